/*
 * Declares an empty final class with no fields or methods.
 */
package com.android.contacts.common;

public final class ContactsPlaceholder {
}
