/*
 * Maps names to int values in one final class of static constants, read by name from other code
 * and unchanged after class initialization. Most fields carry their value inline, and javac copies
 * it into each reading class. Five are blank finals whose only assignment is in the static
 * initializer at the end. Readers of those five see them through this class at run time. Numeric
 * order does not follow name order, so the names are the only stable keys.
 */
package com.android.contacts.common;

/**
 * No constructor is declared, so Java supplies a public no-argument one; every member is static,
 * so an instance holds nothing.
 */
public final class DimenResourceIds {

    /**
     * Ids are not sorted: this first field is 2131361834 while the next, default_height, is
     * 2131361833, so alphabetical neighbours can be out of numeric order.
     */
    public static final int abc_action_bar_content_inset_material = 2131361834;
    public static final int abc_action_bar_default_height_material = 2131361833;
    /**
     * Start and end paddings are adjacent, start 2131361835 and end 2131361836, though end is
     * listed first.
     */
    public static final int abc_action_bar_default_padding_end_material = 2131361836;
    public static final int abc_action_bar_default_padding_start_material = 2131361835;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361837;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361842;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361841;
    public static final int abc_action_bar_progress_bar_size = 2131361800;
    public static final int abc_action_bar_stacked_max_height = 2131361799;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361798;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361839;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361838;
    public static final int abc_action_button_min_height_material = 2131361845;
    public static final int abc_action_button_min_width_material = 2131361844;
    public static final int abc_action_button_min_width_overflow_material = 2131361843;
    public static final int abc_alert_dialog_button_bar_height = 2131361824;
    public static final int abc_button_inset_horizontal_material = 2131361812;
    public static final int abc_button_inset_vertical_material = 2131361811;
    public static final int abc_button_padding_horizontal_material = 2131361814;
    public static final int abc_button_padding_vertical_material = 2131361813;
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_control_corner_material = 2131361817;
    public static final int abc_control_inset_material = 2131361815;
    public static final int abc_control_padding_material = 2131361816;
    public static final int abc_dialog_list_padding_vertical_material = 2131361825;
    public static final int abc_dialog_min_width_major = 2131361826;
    public static final int abc_dialog_min_width_minor = 2131361827;
    public static final int abc_dialog_padding_material = 2131361822;
    public static final int abc_dialog_padding_top_material = 2131361823;
    /**
     * Dark and light twins are not ordered consistently: disabled_alpha dark is 2131361863 and
     * light 2131361862. The display text sizes run downward as the level rises, from display_1 at
     * 2131361849 to display_4 at 2131361846.
     */
    public static final int abc_disabled_alpha_material_dark = 2131361863;
    public static final int abc_disabled_alpha_material_light = 2131361862;
    public static final int abc_dropdownitem_icon_width = 2131361806;
    public static final int abc_dropdownitem_text_padding_left = 2131361804;
    public static final int abc_dropdownitem_text_padding_right = 2131361805;
    public static final int abc_edit_text_inset_bottom_material = 2131361820;
    public static final int abc_edit_text_inset_horizontal_material = 2131361818;
    public static final int abc_edit_text_inset_top_material = 2131361819;
    public static final int abc_floating_window_z = 2131361861;
    public static final int abc_list_item_padding_horizontal_material = 2131361840;
    public static final int abc_panel_menu_list_width = 2131361801;
    public static final int abc_search_view_preferred_width = 2131361803;
    public static final int abc_search_view_text_min_width = 2131361802;
    public static final int abc_switch_padding = 2131361821;
    public static final int abc_text_size_body_1_material = 2131361855;
    public static final int abc_text_size_body_2_material = 2131361854;
    public static final int abc_text_size_button_material = 2131361857;
    public static final int abc_text_size_caption_material = 2131361856;
    public static final int abc_text_size_display_1_material = 2131361849;
    public static final int abc_text_size_display_2_material = 2131361848;
    public static final int abc_text_size_display_3_material = 2131361847;
    public static final int abc_text_size_display_4_material = 2131361846;
    public static final int abc_text_size_headline_material = 2131361850;
    public static final int abc_text_size_large_material = 2131361858;
    public static final int abc_text_size_medium_material = 2131361859;
    public static final int abc_text_size_menu_material = 2131361853;
    public static final int abc_text_size_small_material = 2131361860;
    public static final int abc_text_size_subhead_material = 2131361852;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361832;
    public static final int abc_text_size_title_material = 2131361851;
    public static final int abc_text_size_title_material_toolbar = 2131361831;
    public static final int contact_browser_list_header_left_margin = 2131362021;
    public static final int contact_browser_list_header_right_margin = 2131362022;
    public static final int contact_browser_list_item_gap_between_image_and_text = 2131362032;
    /**
     * Blank final with its value supplied in the static block, so it is not a constant expression:
     * it cannot label a switch case or be used where Java demands a compile-time constant, such as
     * an annotation element.
     */
    public static final int contact_browser_list_item_photo_size;
    public static final int contact_browser_list_item_text_indent = 2131362023;
    /**
     * Also a blank final; its value 2131362030 sits one below photo_size's 2131362031, and neither
     * is set until DimenResourceIds initializes.
     */
    public static final int contact_browser_list_item_text_size;
    public static final int contact_browser_list_top_margin = 2131362033;
    public static final int contact_filter_icon_size = 2131362019;
    public static final int contact_filter_item_min_height = 2131362018;
    public static final int contact_filter_left_margin = 2131362016;
    public static final int contact_filter_right_margin = 2131362017;
    public static final int contact_list_card_elevation = 2131362054;
    /**
     * Blank final amid inline constants; reading it from another class compiles to a field access,
     * so editing its value here needs no recompile of that class.
     */
    public static final int contact_list_section_header_width;
    public static final int contact_phone_list_empty_description_padding = 2131362035;
    public static final int contact_phone_list_empty_description_size = 2131362034;
    public static final int contact_tile_divider_padding = 2131362011;
    public static final int contact_tile_list_padding_top = 2131362015;
    public static final int contact_tile_shadowbox_height = 2131362014;
    public static final int contact_tile_start_end_whitespace = 2131362012;
    public static final int detail_item_side_margin = 2131362013;
    public static final int detail_network_icon_size = 2131362028;
    /**
     * The four dialog_fixed fields run width_major 2131361807, width_minor 2131361808,
     * height_major 2131361809, height_minor 2131361810, so width precedes height numerically
     * though height is listed first.
     */
    public static final int dialog_fixed_height_major = 2131361809;
    public static final int dialog_fixed_height_minor = 2131361810;
    public static final int dialog_fixed_width_major = 2131361807;
    public static final int dialog_fixed_width_minor = 2131361808;
    /**
     * Dialpad fields span from 2131361972 for dialpad_key_numbers_size up to 2131362006 for
     * dialpad_key_number_width, with the key margins and widths near the top of that span.
     */
    public static final int dialpad_bottom_key_height = 2131361980;
    public static final int dialpad_button_margin = 2131361990;
    public static final int dialpad_center_margin = 2131361989;
    public static final int dialpad_digits_height = 2131361985;
    public static final int dialpad_digits_menu_left_padding = 2131361987;
    public static final int dialpad_digits_menu_right_padding = 2131361988;
    public static final int dialpad_digits_padding = 2131361986;
    public static final int dialpad_digits_text_min_size = 2131361984;
    public static final int dialpad_digits_text_size = 2131361983;
    public static final int dialpad_horizontal_padding = 2131361982;
    public static final int dialpad_key_button_translate_y = 2131361992;
    public static final int dialpad_key_height = 2131361976;
    public static final int dialpad_key_letters_size = 2131361973;
    public static final int dialpad_key_margin_right = 2131362003;
    public static final int dialpad_key_number_margin_bottom = 2131361977;
    public static final int dialpad_key_number_width = 2131362006;
    public static final int dialpad_key_numbers_size = 2131361972;
    public static final int dialpad_key_one_margin_right = 2131362004;
    public static final int dialpad_key_plus_size = 2131361981;
    public static final int dialpad_key_pound_size = 2131361974;
    public static final int dialpad_key_star_size = 2131361975;
    public static final int dialpad_key_text_width = 2131362005;
    public static final int dialpad_overflow_margin = 2131361993;
    public static final int dialpad_space_above_keys = 2131361994;
    public static final int dialpad_symbol_margin_bottom = 2131361979;
    public static final int dialpad_voicemail_icon_padding_top = 2131361991;
    public static final int dialpad_zero_key_number_margin_bottom = 2131361978;
    public static final int directory_header_extra_bottom_padding = 2131362010;
    /**
     * Blank final; directory_header_extra_bottom_padding just above is inline at 2131362010, while
     * this top padding gets 2131362009 only when the class initializes.
     */
    public static final int directory_header_extra_top_padding;
    public static final int disabled_alpha_material_dark = 2131361793;
    public static final int disabled_alpha_material_light = 2131361792;
    public static final int empty_message_top_margin = 2131362029;
    public static final int floating_action_button_dialpad_margin_bottom_offset = 2131362002;
    /**
     * The floating action button fields are consecutive, from 2131361995 for height through
     * 2131362002 for the dialpad bottom offset, in an order unlike the listing.
     */
    public static final int floating_action_button_height = 2131361995;
    public static final int floating_action_button_list_bottom_padding = 2131361999;
    public static final int floating_action_button_margin_bottom = 2131362001;
    public static final int floating_action_button_margin_right = 2131362000;
    public static final int floating_action_button_radius = 2131361997;
    public static final int floating_action_button_translation_z = 2131361998;
    public static final int floating_action_button_width = 2131361996;
    public static final int frequently_contacted_title_text_size = 2131362052;
    public static final int frequently_contacted_title_top_margin = 2131362051;
    public static final int frequently_contacted_title_top_margin_when_first_row = 2131362050;
    public static final int highlight_alpha_material_colored = 2131361796;
    public static final int highlight_alpha_material_dark = 2131361795;
    public static final int highlight_alpha_material_light = 2131361794;
    /**
     * Blank final; code comparing a value against it must use if tests, since it cannot appear as
     * a case label.
     */
    public static final int letter_to_tile_ratio;
    public static final int list_header_extra_top_padding = 2131362007;
    public static final int list_section_divider_min_height = 2131362008;
    public static final int list_visible_scrollbar_padding = 2131362020;
    /**
     * Width 2131361828 precedes height 2131361829 numerically, reversing the alphabetical listing.
     */
    public static final int notification_large_icon_height = 2131361829;
    public static final int notification_large_icon_width = 2131361828;
    public static final int notification_subtext_size = 2131361830;
    public static final int search_box_close_icon_margin = 2131362047;
    public static final int search_box_close_icon_size = 2131362045;
    public static final int search_box_icon_margin = 2131362043;
    public static final int search_box_icon_size = 2131362044;
    public static final int search_box_navigation_icon_margin = 2131362046;
    public static final int search_box_text_left_margin = 2131362048;
    public static final int search_shortcut_radius = 2131362053;
    public static final int search_text_size = 2131362049;
    public static final int shortcut_icon_size = 2131362025;
    public static final int shortcut_overlay_text_background_padding = 2131362027;
    public static final int shortcut_overlay_text_size = 2131362026;
    public static final int tab_elevation = 2131362042;
    public static final int tab_selected_underline_height = 2131362040;
    public static final int tab_text_size = 2131362041;
    public static final int tile_divider_width = 2131362038;
    /**
     * tile_letter_font_size 2131362036 and its small variant 2131362037 sit next to
     * tile_divider_width 2131362038 and to letter_to_tile_ratio 2131362039, which is set only in
     * the static block.
     */
    public static final int tile_letter_font_size = 2131362036;
    public static final int tile_letter_font_size_small = 2131362037;

    static {
        // Runs once, when the class first initializes, and gives each blank final its single
        // assignment; removing one or assigning it twice fails compilation.
        contact_browser_list_item_photo_size = 2131362031;
        contact_browser_list_item_text_size = 2131362030;
        contact_list_section_header_width = 2131362024;
        directory_header_extra_top_padding = 2131362009;
        // No assignment here reads another field, so reordering these lines changes nothing; a new
        // field that reads one of these must be assigned after it.
        letter_to_tile_ratio = 2131362039;
    }
}
