package com.jalvivex.vera.adapter;

import android.widget.AbsListView;

/**
 * Receives scroll updates from SectionedAdapter. When the top row is hidden under the pinned
 * header, firstVisibleItem is already advanced by one.
 */
public interface ScrollHeaderListener {
    /**
     * @param av                Adapter view instance
     * @param firstVisibleItem  the position of the first visible item you need use this
     *                          position to get the section by calling getSectionForPosition
     * @param visibleItemCount  the number of visible items
     * @param totalItemCount  the total number of items
     */
    void onScrolled(AbsListView av, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
