/*
 * Extends ListView to draw one extra header view over the rows, kept in step with scrolling.
 * setAdapter makes a BaseSectionAdapter the scroll listener, which presumably calls
 * configurePinnedHeader as the list scrolls; onLayout calls it too. onMeasure sizes the header,
 * onLayout and configurePinnedHeader place it, and dispatchDraw paints it after the rows. The
 * header is not added as a child, so the list itself measures, positions and draws it.
 */
package com.jalvivex.vera.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalvivex.vera.adapter.BaseSectionAdapter;

/**
 * ListView that draws the header of the top section pinned over its top edge. Its
 * BaseSectionAdapter, registered as the scroll listener, tells for the first visible position
 * whether the header is hidden (0), shown (1) or pushed up by the next section (2), and binds it.
 */
public class PinnedHeaderListView extends ListView {

    private BaseSectionAdapter sectionAdapter;
    private View headerView;
    /**
     * Set by configurePinnedHeader and read by dispatchDraw; false until the first configure, so
     * no header is drawn before then.
     */
    private boolean headerVisible;
    private int headerWidth;
    /**
     * The size from the last measure; configurePinnedHeader offsets the header by this height.
     */
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // The pinned header would otherwise fade with the top edge.
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Another kind of adapter leaves the header unused, since configurePinnedHeader returns at
        // once without a section adapter.
        sectionAdapter = adapter instanceof BaseSectionAdapter ? (BaseSectionAdapter) adapter : null;
        if (sectionAdapter != null) {
            // ListView keeps a single scroll listener, so this replaces any set before.
            setOnScrollListener(sectionAdapter);
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs, so it can be as wide as the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top first, then configure moves it for the current first visible
            // position.
            headerView.layout(0, 0, headerWidth, headerHeight);
            configurePinnedHeader(getFirstVisiblePosition());
        }
    }

    public void configurePinnedHeader(int position) {
        if (headerView == null || sectionAdapter == null) {
            return;
        }
        // Type 1, or any value not named below, keeps the header at the top, fully shown.
        int top = 0;
        switch (sectionAdapter.getPositionType(position)) {
            case 0:
                headerVisible = false;
                return;
            case 2:
                // The section's last row is on top: the next header pushes this one up.
                View firstView = getChildAt(0);
                if (firstView != null && firstView.getBottom() < headerHeight) {
                    // The header rides up with the last row: a row bottom at 30 px and a 48 px
                    // header put the header's top at -18, so only its lower 30 px show.
                    top = firstView.getBottom() - headerHeight;
                }
                break;
        }
        // The header is bound again for the current position, so it shows the title of the section
        // now on top.
        sectionAdapter.bindView(headerView, position, 0);
        // The layout is redone only when the top moved, so a scroll within a section does not lay
        // it out again.
        if (headerView.getTop() != top) {
            headerView.layout(0, top, headerWidth, headerHeight + top);
        }
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows, so it covers the top of the list.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
