/*
 * Splits a flat item list into runs of neighbouring items that a SectionKeyProvider puts in the
 * same section, keeping each run with its key. It maps flat positions to sections, offsets and
 * items by summing run sizes in order, treating a null section list as empty. The sections are
 * rebuilt by the constructor and, on the UI thread, by updateSections. Row headers take their text
 * from the section key, and scroll events go on to an optional listener, with the first position
 * moved on by one when the top row sits under the pinned header.
 */
package com.jalvivex.vera.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.controls.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionedAdapter extends BaseSectionAdapter {

    /**
     * Ordered (key, items) pairs; flat positions run through them in this order, and the field is
     * null when there are no items.
     */
    protected List<Pair<String, List<SectionItem>>> sections = new ArrayList<Pair<String, List<SectionItem>>>();
    List<Pair<String, List<SectionItem>>> pendingSections = null;
    protected SectionKeyProvider keyProvider;
    /**
     * -1 means not yet read; the pinned header's height is fetched on the first scroll that
     * reaches the listener branch and then reused.
     */
    private int headerHeight = -1;
    private ViewGroup topRow;
    private ScrollHeaderListener scrollListener;
    protected int itemLayout, headerLayout;

    public SectionedAdapter(Context context, List<SectionItem> displayItems,
                            SectionKeyProvider keyProvider, int itemLayout, int headerLayout) {
        super(context, displayItems);

        this.keyProvider = keyProvider;
        this.itemLayout = itemLayout;
        this.headerLayout = headerLayout;
        // Sections are built before notifyDataSetChanged so the list's first count query already
        // sees them.
        this.sections = buildSections(displayItems, keyProvider);
        this.notifyDataSetChanged();
    }

    public SectionedAdapter() {
    }

    public void updateSections(final List<SectionItem> displayItems, int filterPos) {
        // Only a different list reference triggers a rebuild; changes made inside the same list
        // object are not picked up here.
        if (this.items != displayItems) {
            this.items = displayItems;

            ((Activity)getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (displayItems == null) {
                        pendingSections = null;
                        sections = null;
                        SectionedAdapter.this.notifyDataSetChanged();
                    } else {
                        SectionedAdapter.this.sections = buildSections(displayItems, keyProvider);
                        pendingSections = null;
                        SectionedAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void bindView(View v, int position, int partition) {
        TextView tView = (TextView) v;
        // With headers shown, row 0 is the header row, so the item position is one less.
        int navPos = (getShowHeaders() ? position - 1 : position);
        tView.setText(getSectionHeaders()[getSectionForPosition(navPos)]);
    }

    @Override
    public Object[] getSections() {
        return getSectionHeaders();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indexes are clamped to the first or last section. The result is the total
        // size of the sections before it, e.g. sizes 3, 2, 4 give 5 for section 2; with no
        // sections the loop never runs and 0 is returned.
        if (sectionIndex < 0) sectionIndex = 0;
        int pos = 0;
        if (sections != null) {
            if (sectionIndex >= sections.size())
                sectionIndex = sections.size() - 1;
            for (int i = 0; i < sections.size(); i++) {
                if (sectionIndex == i) return pos;
                pos += sections.get(i).second.size();
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int sum = 0;
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                // Position 4 with sizes 3, 2, 4: section 0 covers 0–2 and section 1 covers 3–4, so
                // 1 is returned; positions past the end fall back to section 0.
                if ((position >= sum) && (position < sum + sections.get(i).second.size()))
                    return i;
                sum += sections.get(i).second.size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public int getCount() {
        int sum = 0;
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                sum += sections.get(i).second.size();
            }
            return sum;
        } else {
            return 0;
        }
    }

    public SectionItem getItemAt(int index) {
        int sum = 0;
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                // Index minus the preceding sizes is the offset within the section, so index 4
                // with sizes 3, 2 is item 1 of section 1; an out-of-range index gives null.
                if ((index >= sum) && (index < sum + sections.get(i).second.size())) {
                    return sections.get(i).second.get(index - sum);
                }
                sum += sections.get(i).second.size();
            }
        }
        return null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    public String[] getSectionHeaders() {
        String[] tSections = {};

        if (sections != null) {
            tSections = new String[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                tSections[i] = sections.get(i).first;
            }
            return tSections;
        } else {
            return tSections;
        }
    }

    @Override
    protected void bindHeaderView(View v, int position, boolean sectionStart) {
        if (sectionStart) {
            // The row layout needs a TextView with id item_header; rows that do not start a
            // section hide it with GONE so it takes no space.
            v.findViewById(R.id.item_header).setVisibility(View.VISIBLE);
            ((TextView) (v.findViewById(R.id.item_header)))
                    .setText(getSectionHeaders()[getSectionForPosition(position)]);
        } else {
            v.findViewById(R.id.item_header).setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView av, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        super.onScroll(av, firstVisibleItem, visibleItemCount, totalItemCount);
        if (scrollListener != null) {
            // hacking, to determine if header is visible!
            if (av instanceof PinnedHeaderListView) {
                if (headerHeight == -1) {
                    headerHeight = ((PinnedHeaderListView) av).getHeaderHeight();
                }
                topRow = (ViewGroup) av.getChildAt(0);
                // A top child whose bottom edge is at or above the header height lies under the
                // pinned header, so the next position is reported as the first visible one.
                if (topRow != null && topRow.getBottom() <= headerHeight) {
                    scrollListener.onScrolled(av, firstVisibleItem + 1,
                            visibleItemCount, totalItemCount);
                } else {
                    scrollListener.onScrolled(av, firstVisibleItem,
                            visibleItemCount, totalItemCount);
                }
            } else {
                scrollListener.onScrolled(av, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        }
    }

    public static List<Pair<String, List<SectionItem>>> buildSections(List<SectionItem> displayItems,
                                                                      SectionKeyProvider keyProvider) {
        List<Pair<String, List<SectionItem>>> sections = null;
        // A null list yields null sections, and so does an empty one, since the result list is
        // only created for the first item.
        if (displayItems != null) {
            int count = displayItems.size();
            List<SectionItem> list = new ArrayList<SectionItem>();
            for (int i = 0; i < count; i++) {
                String category = null;
                SectionItem item = displayItems.get(i);
                if (keyProvider != null) {
                    category = keyProvider.getSectionKey(item);
                }
                // Items group only with their direct predecessor, so equal keys separated by
                // another key form two sections. Without a key provider every item is its own
                // section with a null key.
                if (i == 0) {
                    sections = new ArrayList<Pair<String, List<SectionItem>>>();
                    list = new ArrayList<SectionItem>();
                    list.add(item);
                    sections.add(new Pair<String, List<SectionItem>>(category, list));
                } else if ((keyProvider != null && displayItems.size() > i - 1)
                        && (keyProvider.isSameSection(item, displayItems.get(i - 1)))) {
                    list.add(item);
                } else {
                    list = new ArrayList<SectionItem>();
                    list.add(item);
                    sections.add(new Pair<String, List<SectionItem>>(category, list));

                }
            }
        }

        return sections;
    }

}
