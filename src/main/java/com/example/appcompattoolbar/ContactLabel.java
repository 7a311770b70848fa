/*
 * Holds one public label string, which stays null until a caller assigns it.
 */
package com.example.appcompattoolbar;

class ContactLabel {

    public String label;
}
