package com.jalvivex.vera.birthdayreminder.widget;

/**
 * Holds one set of widget settings so that an edited copy can be compared with the saved one.
 */
class WidgetSettingsState {
    int bgColor;
    int textColor;
    int todayColor;
    int dateSize;
    int titleSize;
    int weekStart;
    int alpha;
    final CalendarWidgetSettingsActivity activity;

    /**
     * Returns copy() rather than the result of super.clone().
     */
    @Override
    public Object clone() {
        return copy();
    }

    WidgetSettingsState(CalendarWidgetSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies every setting field. The new state shares the same activity reference.
     */
    public WidgetSettingsState copy() {
        WidgetSettingsState newObj = new WidgetSettingsState(activity);
        newObj.bgColor = this.bgColor;
        newObj.textColor = this.textColor;
        newObj.dateSize = this.dateSize;
        newObj.todayColor = this.todayColor;
        newObj.titleSize = this.titleSize;
        newObj.weekStart = this.weekStart;
        newObj.alpha = this.alpha;
        return newObj;
    }

    /**
     * Compares only the seven setting fields, not activity. other must not be null.
     */
    public boolean isSameAs(WidgetSettingsState other) {
        return other.bgColor == bgColor && other.textColor == textColor
                && other.dateSize == dateSize
                && other.todayColor == todayColor && other.titleSize == titleSize
                && other.weekStart == weekStart && other.alpha == alpha;
    }

}
