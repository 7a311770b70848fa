/*
 * Holds one snapshot of a widget's appearance settings as plain ints, tied to the settings
 * activity that owns it. copy, also reached through clone, duplicates every setting and shares the
 * same activity. isSameAs compares the seven settings and ignores the activity, so a snapshot can
 * be checked against a later one for changes; its argument must not be null.
 */
package com.jalvivex.vera.birthdayreminder.widget;

class WidgetSettingsState {
    int theme;
    int transparency;
    int dateSize;
    int blur;
    int titleSize;
    int headerResource;
    int alpha;
    final CalendarWidgetSettingsActivity activity;

    /**
     * Returns copy() instead of calling Object.clone, so the class does not need to implement
     * Cloneable.
     */
    @Override
    public Object clone() {
        return copy();
    }

    WidgetSettingsState(CalendarWidgetSettingsActivity activity) {
        this.activity = activity;
    }

    public WidgetSettingsState copy() {
        WidgetSettingsState newObj = new WidgetSettingsState(activity);
        newObj.theme = this.theme;
        newObj.transparency = this.transparency;
        newObj.blur = this.blur;
        newObj.dateSize = this.dateSize;
        newObj.titleSize = this.titleSize;
        newObj.headerResource = this.headerResource;
        newObj.alpha = this.alpha;
        return newObj;
    }

    public boolean isSameAs(WidgetSettingsState other) {
        return other.theme == theme && other.transparency == transparency
                && other.blur == blur
                && other.dateSize == dateSize && other.titleSize == titleSize
                && other.headerResource == headerResource && other.alpha == alpha;
    }

}
