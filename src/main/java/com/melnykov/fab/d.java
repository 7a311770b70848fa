package com.melnykov.fab;

/**
 * Holds only int constants and cannot be subclassed. Declaration order says nothing about value
 * order: abc_action_bar_default_height_material is 2131361833, one below
 * abc_action_bar_content_inset_material at 2131361834. As in the sibling classes, fields with a
 * value on their declaration are compile-time constants and get copied into the classes that read
 * them.
 */
public final class d {
    /**
     * Generated value.
     */
    public static final int abc_action_bar_content_inset_material = 2131361834;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_default_height_material = 2131361833;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_default_padding_end_material = 2131361836;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_default_padding_start_material = 2131361835;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361837;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_overflow_padding_end_material = 2131361842;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_overflow_padding_start_material = 2131361841;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_progress_bar_size = 2131361800;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_stacked_max_height = 2131361799;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_stacked_tab_max_width = 2131361798;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361839;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361838;
    /**
     * Generated value.
     */
    public static final int abc_action_button_min_height_material = 2131361845;
    /**
     * Generated value.
     */
    public static final int abc_action_button_min_width_material = 2131361844;
    /**
     * Generated value.
     */
    public static final int abc_action_button_min_width_overflow_material = 2131361843;
    /**
     * Generated value.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131361824;
    /**
     * Generated value.
     */
    public static final int abc_button_inset_horizontal_material = 2131361812;
    /**
     * Generated value.
     */
    public static final int abc_button_inset_vertical_material = 2131361811;
    /**
     * Generated value.
     */
    public static final int abc_button_padding_horizontal_material = 2131361814;
    /**
     * Generated value.
     */
    public static final int abc_button_padding_vertical_material = 2131361813;
    /**
     * Generated value.
     */
    public static final int abc_config_prefDialogWidth = 2131361797;
    /**
     * Generated value.
     */
    public static final int abc_control_corner_material = 2131361817;
    /**
     * Generated value.
     */
    public static final int abc_control_inset_material = 2131361815;
    /**
     * Generated value.
     */
    public static final int abc_control_padding_material = 2131361816;
    /**
     * Generated value.
     */
    public static final int abc_dialog_list_padding_vertical_material = 2131361825;
    /**
     * Generated value.
     */
    public static final int abc_dialog_min_width_major = 2131361826;
    /**
     * Generated value.
     */
    public static final int abc_dialog_min_width_minor = 2131361827;
    /**
     * Generated value.
     */
    public static final int abc_dialog_padding_material = 2131361822;
    /**
     * Generated value.
     */
    public static final int abc_dialog_padding_top_material = 2131361823;
    /**
     * Generated value.
     */
    public static final int abc_disabled_alpha_material_dark = 2131361863;

    /**
     * Generated value.
     */
    public static final int abc_disabled_alpha_material_light = 2131361862;
    /**
     * Generated value.
     */
    public static final int abc_dropdownitem_icon_width = 2131361806;
    /**
     * Generated value.
     */
    public static final int abc_dropdownitem_text_padding_left = 2131361804;
    /**
     * Generated value.
     */
    public static final int abc_dropdownitem_text_padding_right = 2131361805;

    /**
     * Generated value.
     */
    public static final int abc_edit_text_inset_bottom_material = 2131361820;

    /**
     * Generated value.
     */
    public static final int abc_edit_text_inset_horizontal_material = 2131361818;
    /**
     * Generated value.
     */
    public static final int abc_edit_text_inset_top_material = 2131361819;
    /**
     * Generated value.
     */
    public static final int abc_floating_window_z = 2131361861;

    /**
     * Generated value.
     */
    public static final int abc_list_item_padding_horizontal_material = 2131361840;
    /**
     * Generated value.
     */
    public static final int abc_panel_menu_list_width = 2131361801;
    /**
     * Generated value.
     */
    public static final int abc_search_view_preferred_width = 2131361803;
    /**
     * Generated value.
     */
    public static final int abc_search_view_text_min_width = 2131361802;
    /**
     * Generated value.
     */
    public static final int abc_switch_padding = 2131361821;
    /**
     * Generated value.
     */
    public static final int abc_text_size_body_1_material = 2131361855;
    /**
     * Generated value.
     */
    public static final int abc_text_size_body_2_material = 2131361854;
    /**
     * Generated value.
     */
    public static final int abc_text_size_button_material = 2131361857;
    /**
     * Generated value.
     */
    public static final int abc_text_size_caption_material = 2131361856;
    /**
     * Generated value.
     */
    public static final int abc_text_size_display_1_material = 2131361849;
    /**
     * Generated value.
     */
    public static final int abc_text_size_display_2_material = 2131361848;
    /**
     * Generated value.
     */
    public static final int abc_text_size_display_3_material = 2131361847;
    /**
     * Generated value.
     */
    public static final int abc_text_size_display_4_material = 2131361846;
    /**
     * Generated value.
     */
    public static final int abc_text_size_headline_material = 2131361850;
    /**
     * Generated value.
     */
    public static final int abc_text_size_large_material = 2131361858;
    /**
     * Generated value.
     */
    public static final int abc_text_size_medium_material = 2131361859;
    /**
     * Generated value.
     */
    public static final int abc_text_size_menu_material = 2131361853;
    /**
     * Generated value.
     */
    public static final int abc_text_size_small_material = 2131361860;
    /**
     * Generated value.
     */
    public static final int abc_text_size_subhead_material = 2131361852;
    /**
     * Generated value.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131361832;
    /**
     * Generated value.
     */
    public static final int abc_text_size_title_material = 2131361851;
    /**
     * Generated value.
     */
    public static final int abc_text_size_title_material_toolbar = 2131361831;
    /**
     * Generated value.
     */
    public static final int dialog_fixed_height_major = 2131361809;
    /**
     * Generated value.
     */
    public static final int dialog_fixed_height_minor = 2131361810;
    /**
     * Generated value.
     */
    public static final int dialog_fixed_width_major = 2131361807;
    /**
     * Generated value.
     */
    public static final int dialog_fixed_width_minor = 2131361808;
    /**
     * Generated value.
     */
    public static final int disabled_alpha_material_dark = 2131361793;
    /**
     * Generated value.
     */
    public static final int disabled_alpha_material_light = 2131361792;
    /**
     * Generated value.
     */
    public static final int fab_elevation_lollipop;
    /**
     * Generated value.
     */
    public static final int fab_mini_shadow_size;
    /**
     * Generated value.
     */
    public static final int fab_scroll_threshold;
    /**
     * Generated value.
     */
    public static final int fab_shadow_size;
    /**
     * Generated value.
     */
    public static final int fab_size_mini;
    /**
     * Generated value.
     */
    public static final int fab_size_normal;
    /**
     * Generated value.
     */
    public static final int highlight_alpha_material_colored = 2131361796;
    /**
     * Generated value.
     */
    public static final int highlight_alpha_material_dark = 2131361795;
    /**
     * Generated value.
     */
    public static final int highlight_alpha_material_light = 2131361794;
    /**
     * Generated value.
     */
    public static final int notification_large_icon_height = 2131361829;
    /**
     * Generated value.
     */
    public static final int notification_large_icon_width = 2131361828;
    /**
     * Generated value.
     */
    public static final int notification_subtext_size = 2131361830;

    static {
        // The six fab_ fields are blank finals set only in this block. That keeps them out of
        // constant inlining, so callers always read the current values at run time. The first such
        // read initializes this class, and none of them can serve as a switch case label.
        fab_elevation_lollipop = 2131362140;
        // Like the other fab_ fields, this must be assigned exactly once here. Removing or
        // repeating the assignment fails compilation.
        fab_mini_shadow_size = 2131362138;
        // fab_scroll_threshold follows the same rule: one assignment here, and it is read at run
        // time rather than inlined.
        fab_scroll_threshold = 2131362139;
        // fab_shadow_size and fab_mini_shadow_size are separate fields with different values,
        // 2131362137 and 2131362138.
        fab_shadow_size = 2131362137;
        // fab_size_mini and fab_size_normal are likewise distinct values, 2131362136 and
        // 2131362135. Do not swap them when editing.
        fab_size_mini = 2131362136;
        // This is the last blank final in this class. Every declared fab_ field must appear in
        // this block for the class to compile.
        fab_size_normal = 2131362135;
    }
}
