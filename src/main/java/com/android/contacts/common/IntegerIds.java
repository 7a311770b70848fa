/*
 * Re-exports the ids of integer resources from the imported R class's integer table, keeping each
 * name and reading each value when this class is initialized. These fields are resource ids, not
 * the configured numbers: to get a number such as an animation duration or a column count, a
 * caller passes the id to Resources.getInteger.
 */
package com.android.contacts.common;

import com.jalvivex.vera.birthdayreminder.R;

public final class IntegerIds {
    public static final int abc_config_activityDefaultDur = R.integer.abc_config_activityDefaultDur;
    public static final int abc_config_activityShortDur = R.integer.abc_config_activityShortDur;
    public static final int abc_max_action_buttons = R.integer.abc_max_action_buttons;
    public static final int cancel_button_image_alpha = R.integer.cancel_button_image_alpha;
    /**
     * The min and max export-index fields are two separate resource ids. Their configured bounds
     * come only from Resources.getInteger, so comparing an index directly against these fields
     * compares it with ids, not with bounds.
     */
    public static final int config_export_file_max_index = R.integer.config_export_file_max_index;
    public static final int config_export_file_min_index = R.integer.config_export_file_min_index;
    public static final int contact_list_card_layout_weight = R.integer.contact_list_card_layout_weight;
    public static final int contact_list_space_layout_weight = R.integer.contact_list_space_layout_weight;
    public static final int contact_tile_column_count_in_favorites = R.integer.contact_tile_column_count_in_favorites;
    public static final int contact_tile_column_count_in_favorites_new = R.integer.contact_tile_column_count_in_favorites_new;
    public static final int dialpad_slide_in_duration = R.integer.dialpad_slide_in_duration;
    public static final int dialpad_slide_out_duration = R.integer.dialpad_slide_out_duration;
    public static final int floating_action_button_animation_duration = R.integer.floating_action_button_animation_duration;
    public static final int snippet_length_before_tokenize = R.integer.snippet_length_before_tokenize;

    public static final int status_bar_notification_info_maxnum = R.integer.status_bar_notification_info_maxnum;
}
