/*
 * Holds the three inputs for a default photo tile in final fields. The constructor sets them once,
 * so a request never changes after it is built.
 */
package com.android.contacts.common;

/**
 * What ContactPhotoManager shows for a contact without a photo: a tile with the first letter of
 * the display name, coloured by the identifier, round when isCircular.
 */
public class DefaultImageRequest {
    public final String displayName;
    public final String identifier;
    public final boolean isCircular;

    /**
     * The arguments are stored as given, with no null or empty checks.
     */
    public DefaultImageRequest(String displayName, String identifier, boolean isCircular) {
        this.displayName = displayName;
        this.identifier = identifier;
        this.isCircular = isCircular;
    }
}
