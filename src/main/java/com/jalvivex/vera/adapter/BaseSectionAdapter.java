/*
 * Base list adapter that builds each row through a subclass's createView and then shows or hides
 * that row's section header. A row counts as a section start when its position equals the first
 * position of its own section. Subclasses supply that arithmetic through getPositionForSection and
 * getSectionForPosition, which getView and getPositionType both rely on. As a scroll listener it
 * hands the first visible position to a PinnedHeaderListView so the pinned header can follow the
 * list.
 */
package com.jalvivex.vera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.jalvivex.vera.controls.PinnedHeaderListView;

import java.util.List;

abstract public class BaseSectionAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        SectionIndexer {

    public static final String TAG = BaseSectionAdapter.class.getSimpleName();

    protected Context context;
    protected List<SectionItem> items;
    protected LayoutInflater inflater;
    /**
     * Primitive flag: the Boolean setter unboxes, so passing null throws NullPointerException.
     */
    protected boolean showHeaders;

    public abstract View createView(int position, View v, ViewGroup parent);

    public abstract void bindView(View v, int position, int partition);

    protected abstract void bindHeaderView(View v, int position, boolean sectionStart);

    public BaseSectionAdapter() {
    }

    /**
     * @param context     the context the adapter is operating in
     * @param displayList the items to display
     */
    public BaseSectionAdapter(Context context, List<SectionItem> displayList) {
        this.context = context;
        this.items = displayList;
        // Without a context the inflater stays null, as it does after the no-argument constructor.
        if(context != null)
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Context getContext() {
        return this.context;
    }

    public abstract int getPositionForSection(int sectionIndex);

    public abstract int getSectionForPosition(int position);

    /**
     * Returns 0 at the start of the list, 2 for the last entry of a section and 1 otherwise.
     */
    public int getPositionType(int pos) {
        // With headers on, position 0 is the header row and counts as the list start; with headers
        // off, only negative positions do.
        if ((!getShowHeaders() && pos < 0)
                || (getShowHeaders() && pos <= 0) || getCount() == 0) {
            return 0;
        } else {
            // The last row of a section is one before the next section's start. With sections of 3
            // and 2 rows, position 2 maps to section 0, section 1 starts at 3, so 3 - 1 = 2
            // matches and 2 is returned.
            int nextSectionStart = (getPositionForSection(getSectionForPosition(pos) + 1));
            nextSectionStart = (nextSectionStart == -1) ? -1 : nextSectionStart - 1;
            if (nextSectionStart != -1 && pos == nextSectionStart) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * this calls PinnedHeaderListView.configurePinnedHeader if part of a PinnedHeaderListView
     */
    public void onScroll(AbsListView av, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (av instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) av).configurePinnedHeader(firstVisibleItem);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public View getView(int position, View v, ViewGroup parent) {

        v = createView(position, v, parent);

        this.bindHeaderView(v, position, getPositionForSection(getSectionForPosition(position)) == position);

        return v;
    }

    public void setShowHeaders(Boolean showHeaders) {
        this.showHeaders = showHeaders;
    }

    public Boolean getShowHeaders(){
        return this.showHeaders;
    }
}
