/*
 * Holds two int ids, both blank finals set in the static initializer.
 */
package com.android.contacts.common;

public final class LetterTileColorIds
{
  public static final int letter_tile_colors;
  public static final int letter_tile_colors_dark;

  static
  {
    letter_tile_colors = 2131755008;
    letter_tile_colors_dark = 2131755009;
  }
}
