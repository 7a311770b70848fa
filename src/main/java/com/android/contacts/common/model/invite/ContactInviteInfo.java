/*
 * Pairs a package name, left as a public mutable field, with an activity class name that is set
 * once in the constructor and read only through its getter.
 */
package com.android.contacts.common.model.invite;

/**
 * The app and activity that invite a contact from an account type.
 */
public class ContactInviteInfo {
    public String packageName;
    private String inviteActivityClassName;

    public ContactInviteInfo(String packageName, String inviteActivityClassName) {
        this.packageName = packageName;
        this.inviteActivityClassName = inviteActivityClassName;
    }

    public String getInviteActivityClassName() {
        return inviteActivityClassName;
    }
}
