package com.jalvivex.vera.adapter;

/**
 * Provides section keys for items and decides whether two items
 * belong to the same section.
 */
public interface SectionKeyProvider {
  /**
   * Returns a grouping key for an item.
   *
   * @param item the item.
   */
  public String getSectionKey(Object item);

  /**
   * Returns true if these two items belong to the same section.
   *
   * @param item1 Item 1
   * @param item2 Item 2
   * @return true if both items belong to the same section
   */
  public boolean isSameSection(Object item1, Object item2);
}
