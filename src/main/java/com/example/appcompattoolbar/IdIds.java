/*
 * Holds two int ids: main is a compile-time constant, while quickcontact is a blank final set in
 * the static block.
 */
package com.example.appcompattoolbar;

public final class IdIds {
    public static final int main = 2131886084;
    public static final int quickcontact;

    static {
        quickcontact = 2131886085;
    }
}
