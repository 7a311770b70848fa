/*
 * Holds 403 public static final int constants and nothing else: no methods, no instance state, and
 * no field reads another. Callers use the fields directly by name. Their values together cover
 * every integer from 2131361792 to 2131362194 exactly once, mostly in rising runs. A few short
 * stretches are declared out of order. Most fields get their value in their own declaration.
 * calendar_date_size, day_of_week_size and calendar_content_size are instead blank finals set in
 * the static initializer at the end. That difference decides where each field may be used as a
 * constant expression and when reading it runs class initialization.
 */
package com.jalvivex.vera.birthdayreminder;

/**
 * The class is final and every member is static, so callers never need an instance. Because no
 * field depends on another, adding, removing or reordering declarations changes no other value. To
 * keep every value distinct, a new field needs a number not already listed here.
 */
public final class Dimens {
    /**
     * This starts the first rising run, and each following declaration takes the previous value
     * plus one. The field k positions below this one therefore holds 2131361792 + k. For example,
     * abc_config_prefDialogWidth sits five below and holds 2131361797. The run ends at
     * mdtp_year_label_text_size with 2131361959, giving 168 fields.
     */
    public static final int disabled_alpha_material_light = 2131361792;
    public static final int disabled_alpha_material_dark = 2131361793;
    public static final int highlight_alpha_material_light = 2131361794;
    public static final int highlight_alpha_material_dark = 2131361795;
    public static final int highlight_alpha_material_colored = 2131361796;
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361798;
    public static final int abc_action_bar_stacked_max_height = 2131361799;
    public static final int abc_action_bar_progress_bar_size = 2131361800;
    public static final int abc_panel_menu_list_width = 2131361801;
    public static final int abc_search_view_text_min_width = 2131361802;
    public static final int abc_search_view_preferred_width = 2131361803;
    public static final int abc_dropdownitem_text_padding_left = 2131361804;
    public static final int abc_dropdownitem_text_padding_right = 2131361805;
    public static final int abc_dropdownitem_icon_width = 2131361806;
    public static final int dialog_fixed_width_major = 2131361807;
    public static final int dialog_fixed_width_minor = 2131361808;
    public static final int dialog_fixed_height_major = 2131361809;
    public static final int dialog_fixed_height_minor = 2131361810;
    public static final int abc_button_inset_vertical_material = 2131361811;
    public static final int abc_button_inset_horizontal_material = 2131361812;
    public static final int abc_button_padding_vertical_material = 2131361813;
    public static final int abc_button_padding_horizontal_material = 2131361814;
    public static final int abc_control_inset_material = 2131361815;
    public static final int abc_control_padding_material = 2131361816;
    public static final int abc_control_corner_material = 2131361817;
    public static final int abc_edit_text_inset_horizontal_material = 2131361818;
    public static final int abc_edit_text_inset_top_material = 2131361819;
    public static final int abc_edit_text_inset_bottom_material = 2131361820;
    public static final int abc_switch_padding = 2131361821;
    public static final int abc_dialog_padding_material = 2131361822;
    public static final int abc_dialog_padding_top_material = 2131361823;
    public static final int abc_alert_dialog_button_bar_height = 2131361824;
    public static final int abc_dialog_list_padding_vertical_material = 2131361825;
    public static final int abc_dialog_min_width_major = 2131361826;
    public static final int abc_dialog_min_width_minor = 2131361827;
    /**
     * This continues the same run, so 2131361792 + 36 gives 2131361828 here.
     */
    public static final int notification_large_icon_width = 2131361828;
    public static final int notification_large_icon_height = 2131361829;
    public static final int notification_subtext_size = 2131361830;
    public static final int abc_text_size_title_material_toolbar = 2131361831;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361832;
    public static final int abc_action_bar_default_height_material = 2131361833;
    public static final int abc_action_bar_content_inset_material = 2131361834;
    public static final int abc_action_bar_default_padding_start_material = 2131361835;
    public static final int abc_action_bar_default_padding_end_material = 2131361836;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361837;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361838;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361839;
    public static final int abc_list_item_padding_horizontal_material = 2131361840;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361841;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361842;
    public static final int abc_action_button_min_width_overflow_material = 2131361843;
    public static final int abc_action_button_min_width_material = 2131361844;
    public static final int abc_action_button_min_height_material = 2131361845;
    /**
     * These fifteen consecutive fields, from display_4 down to small, hold 2131361846 through
     * 2131361860. Their values rise while the number in the display names falls, so a field's
     * value says nothing about the number in its name.
     */
    public static final int abc_text_size_display_4_material = 2131361846;
    public static final int abc_text_size_display_3_material = 2131361847;
    public static final int abc_text_size_display_2_material = 2131361848;
    public static final int abc_text_size_display_1_material = 2131361849;
    public static final int abc_text_size_headline_material = 2131361850;
    public static final int abc_text_size_title_material = 2131361851;
    public static final int abc_text_size_subhead_material = 2131361852;
    public static final int abc_text_size_menu_material = 2131361853;
    public static final int abc_text_size_body_2_material = 2131361854;
    public static final int abc_text_size_body_1_material = 2131361855;
    public static final int abc_text_size_caption_material = 2131361856;
    public static final int abc_text_size_button_material = 2131361857;
    public static final int abc_text_size_large_material = 2131361858;
    public static final int abc_text_size_medium_material = 2131361859;
    public static final int abc_text_size_small_material = 2131361860;
    public static final int abc_floating_window_z = 2131361861;
    public static final int abc_disabled_alpha_material_light = 2131361862;
    public static final int abc_disabled_alpha_material_dark = 2131361863;
    /**
     * These nineteen fields continue the first run unchanged, from 2131361864 through 2131361882.
     */
    public static final int com_facebook_likeview_text_size = 2131361864;
    public static final int com_facebook_likeview_edge_padding = 2131361865;
    public static final int com_facebook_likeview_internal_padding = 2131361866;
    public static final int com_facebook_likeboxcountview_caret_width = 2131361867;
    public static final int com_facebook_likeboxcountview_caret_height = 2131361868;
    public static final int com_facebook_likeboxcountview_border_radius = 2131361869;
    public static final int com_facebook_likeboxcountview_border_width = 2131361870;
    public static final int com_facebook_likeboxcountview_text_size = 2131361871;
    public static final int com_facebook_likeboxcountview_text_padding = 2131361872;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131361873;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131361874;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131361875;
    public static final int com_facebook_share_button_compound_drawable_padding = 2131361876;
    public static final int com_facebook_share_button_padding_bottom = 2131361877;
    public static final int com_facebook_share_button_padding_left = 2131361878;
    public static final int com_facebook_share_button_padding_right = 2131361879;
    public static final int com_facebook_share_button_padding_top = 2131361880;
    public static final int com_facebook_share_button_text_size = 2131361881;
    public static final int com_facebook_tooltip_horizontal_padding = 2131361882;
    /**
     * These 46 fields, ending at grid_card_padding_top, hold 2131361883 through 2131361928. The
     * span works out as 2131361928 - 2131361883 + 1 = 46.
     */
    public static final int card_base_empty_height = 2131361883;
    public static final int card_background_default_radius = 2131361884;
    public static final int card_main_layout_view_margin_top = 2131361885;
    public static final int card_main_layout_view_margin_left = 2131361886;
    public static final int card_main_layout_view_margin_bottom = 2131361887;
    public static final int card_main_layout_view_margin_right = 2131361888;
    public static final int card_header_outer_view_margin_top = 2131361889;
    public static final int card_header_outer_view_margin_left = 2131361890;
    public static final int card_header_outer_view_margin_bottom = 2131361891;
    public static final int card_header_outer_view_margin_right = 2131361892;
    public static final int card_header_button_padding_left = 2131361893;
    public static final int card_header_button_padding_right = 2131361894;
    public static final int card_header_button_padding_bottom = 2131361895;
    public static final int card_header_button_padding_top = 2131361896;
    public static final int card_header_button_margin_right = 2131361897;
    public static final int card_header_button_overflow_margin_right = 2131361898;
    public static final int card_header_simple_title_margin_left = 2131361899;
    public static final int card_header_simple_title_margin_top = 2131361900;
    public static final int card_header_simple_title_text_size = 2131361901;
    public static final int card_header_simple_title_margin_right = 2131361902;
    public static final int card_header_simple_title_margin_bottom = 2131361903;
    public static final int card_content_outer_view_margin_top = 2131361904;
    public static final int card_content_outer_view_margin_left = 2131361905;
    public static final int card_content_outer_view_margin_bottom = 2131361906;
    public static final int card_content_outer_view_margin_right = 2131361907;
    public static final int card_main_simple_title_margin_left = 2131361908;
    public static final int card_main_simple_title_margin_top = 2131361909;
    public static final int card_shadow_height = 2131361910;
    public static final int card_shadow_view_margin_top = 2131361911;
    public static final int card_shadow_view_margin_left = 2131361912;
    public static final int card_shadow_view_margin_bottom = 2131361913;
    public static final int card_shadow_view_margin_right = 2131361914;
    public static final int card_thumbnail_width = 2131361915;
    public static final int card_thumbnail_height = 2131361916;
    public static final int card_expand_layout_padding = 2131361917;
    public static final int card_expand_simple_title_paddingLeft = 2131361918;
    public static final int card_expand_simple_title_paddingRight = 2131361919;
    public static final int card_expand_simple_title_text_size = 2131361920;
    public static final int list_card_padding_left = 2131361921;
    public static final int list_card_padding_right = 2131361922;
    public static final int list_card_padding_bottom = 2131361923;
    public static final int list_card_padding_top = 2131361924;
    public static final int grid_card_padding_left = 2131361925;
    public static final int grid_card_padding_right = 2131361926;
    public static final int grid_card_padding_bottom = 2131361927;
    public static final int grid_card_padding_top = 2131361928;
    /**
     * These 31 fields close the first run, from 2131361929 up to mdtp_year_label_text_size at
     * 2131361959.
     */
    public static final int mdtp_time_label_size = 2131361929;
    public static final int mdtp_extra_time_label_margin = 2131361930;
    public static final int mdtp_ampm_label_size = 2131361931;
    public static final int mdtp_done_label_size = 2131361932;
    public static final int mdtp_ampm_left_padding = 2131361933;
    public static final int mdtp_separator_padding = 2131361934;
    public static final int mdtp_header_height = 2131361935;
    public static final int mdtp_footer_height = 2131361936;
    public static final int mdtp_minimum_margin_sides = 2131361937;
    public static final int mdtp_minimum_margin_top_bottom = 2131361938;
    public static final int mdtp_picker_dimen = 2131361939;
    public static final int mdtp_time_picker_height = 2131361940;
    public static final int mdtp_date_picker_component_width = 2131361941;
    public static final int mdtp_date_picker_header_height = 2131361942;
    public static final int mdtp_selected_calendar_layout_height = 2131361943;
    public static final int mdtp_selected_date_height = 2131361944;
    public static final int mdtp_date_picker_view_animator_height = 2131361945;
    public static final int mdtp_done_button_height = 2131361946;
    public static final int mdtp_month_list_item_header_height = 2131361947;
    public static final int mdtp_month_day_label_text_size = 2131361948;
    public static final int mdtp_day_number_select_circle_radius = 2131361949;
    public static final int mdtp_month_select_circle_radius = 2131361950;
    public static final int mdtp_selected_date_year_size = 2131361951;
    public static final int mdtp_selected_date_day_size = 2131361952;
    public static final int mdtp_selected_date_month_size = 2131361953;
    public static final int mdtp_date_picker_header_text_size = 2131361954;
    public static final int mdtp_time_picker_header_text_size = 2131361955;
    public static final int mdtp_month_label_size = 2131361956;
    public static final int mdtp_day_number_size = 2131361957;
    public static final int mdtp_year_label_height = 2131361958;
    public static final int mdtp_year_label_text_size = 2131361959;
    /**
     * These two fields break the rising order: textsize holds 2131361961 and the height field
     * below it holds 2131361960. Together they fill 2131361960 and 2131361961 with no gap or
     * repeat. Each value is a literal of its own, so declaration order has no effect on either
     * one.
     */
    public static final int mdtp_material_button_textsize = 2131361961;
    public static final int mdtp_material_button_height = 2131361960;
    /**
     * Here the second rising run starts at 2131361962. It climbs by one per declaration through
     * expanding_entry_card_item_icon_width at 2131362131, which gives 170 fields.
     */
    public static final int mdtp_material_button_minwidth = 2131361962;
    public static final int mdtp_material_button_textpadding_horizontal = 2131361963;
    public static final int mdtp_dialog_height = 2131361964;
    public static final int mdtp_left_side_width = 2131361965;
    public static final int mdtp_month_list_item_padding = 2131361966;
    public static final int mdtp_month_list_item_size = 2131361967;
    public static final int mdtp_time_label_right_padding = 2131361968;
    /**
     * The run carries straight on here: mdtp_time_label_right_padding holds 2131361968, and this
     * field holds the next value, 2131361969.
     */
    public static final int cardview_default_radius = 2131361969;
    public static final int cardview_default_elevation = 2131361970;
    public static final int cardview_compat_inset_shadow = 2131361971;
    /**
     * These 23 dialpad fields hold 2131361972 through 2131361994. The span works out as 2131361994
     * - 2131361972 + 1 = 23.
     */
    public static final int dialpad_key_numbers_size = 2131361972;
    public static final int dialpad_key_letters_size = 2131361973;
    public static final int dialpad_key_pound_size = 2131361974;
    public static final int dialpad_key_star_size = 2131361975;
    public static final int dialpad_key_height = 2131361976;
    public static final int dialpad_key_number_margin_bottom = 2131361977;
    public static final int dialpad_zero_key_number_margin_bottom = 2131361978;
    public static final int dialpad_symbol_margin_bottom = 2131361979;
    public static final int dialpad_bottom_key_height = 2131361980;
    public static final int dialpad_key_plus_size = 2131361981;
    public static final int dialpad_horizontal_padding = 2131361982;
    public static final int dialpad_digits_text_size = 2131361983;
    public static final int dialpad_digits_text_min_size = 2131361984;
    public static final int dialpad_digits_height = 2131361985;
    public static final int dialpad_digits_padding = 2131361986;
    public static final int dialpad_digits_menu_left_padding = 2131361987;
    public static final int dialpad_digits_menu_right_padding = 2131361988;
    public static final int dialpad_center_margin = 2131361989;
    public static final int dialpad_button_margin = 2131361990;
    public static final int dialpad_voicemail_icon_padding_top = 2131361991;
    public static final int dialpad_key_button_translate_y = 2131361992;
    public static final int dialpad_overflow_margin = 2131361993;
    public static final int dialpad_space_above_keys = 2131361994;
    /**
     * These eight fields hold 2131361995 through 2131362002. The dialpad key fields that follow
     * pick up at 2131362003, so the run has no gap between the two groups.
     */
    public static final int floating_action_button_height = 2131361995;
    public static final int floating_action_button_width = 2131361996;
    public static final int floating_action_button_radius = 2131361997;
    public static final int floating_action_button_translation_z = 2131361998;
    public static final int floating_action_button_list_bottom_padding = 2131361999;
    public static final int floating_action_button_margin_right = 2131362000;
    public static final int floating_action_button_margin_bottom = 2131362001;
    public static final int floating_action_button_dialpad_margin_bottom_offset = 2131362002;
    public static final int dialpad_key_margin_right = 2131362003;
    public static final int dialpad_key_one_margin_right = 2131362004;
    public static final int dialpad_key_text_width = 2131362005;
    public static final int dialpad_key_number_width = 2131362006;
    /**
     * This continues the second run at 2131362007. It sits 38 places after its start at
     * 2131361969, since 2131361969 + 38 = 2131362007.
     */
    public static final int list_header_extra_top_padding = 2131362007;
    public static final int list_section_divider_min_height = 2131362008;
    public static final int directory_header_extra_top_padding = 2131362009;
    public static final int directory_header_extra_bottom_padding = 2131362010;
    public static final int contact_tile_divider_padding = 2131362011;
    public static final int contact_tile_start_end_whitespace = 2131362012;
    public static final int detail_item_side_margin = 2131362013;
    public static final int contact_tile_shadowbox_height = 2131362014;
    public static final int contact_tile_list_padding_top = 2131362015;
    public static final int contact_filter_left_margin = 2131362016;
    public static final int contact_filter_right_margin = 2131362017;
    public static final int contact_filter_item_min_height = 2131362018;
    public static final int contact_filter_icon_size = 2131362019;
    public static final int list_visible_scrollbar_padding = 2131362020;
    public static final int contact_browser_list_header_left_margin = 2131362021;
    public static final int contact_browser_list_header_right_margin = 2131362022;
    public static final int contact_browser_list_item_text_indent = 2131362023;
    public static final int contact_list_section_header_width = 2131362024;
    public static final int shortcut_icon_size = 2131362025;
    public static final int shortcut_overlay_text_size = 2131362026;
    public static final int shortcut_overlay_text_background_padding = 2131362027;
    public static final int detail_network_icon_size = 2131362028;
    public static final int empty_message_top_margin = 2131362029;
    public static final int contact_browser_list_item_text_size = 2131362030;
    public static final int contact_browser_list_item_photo_size = 2131362031;
    public static final int contact_browser_list_item_gap_between_image_and_text = 2131362032;
    public static final int contact_browser_list_top_margin = 2131362033;
    public static final int contact_phone_list_empty_description_size = 2131362034;
    public static final int contact_phone_list_empty_description_padding = 2131362035;
    public static final int tile_letter_font_size = 2131362036;
    public static final int tile_letter_font_size_small = 2131362037;
    public static final int tile_divider_width = 2131362038;
    public static final int letter_to_tile_ratio = 2131362039;
    public static final int tab_selected_underline_height = 2131362040;
    public static final int tab_text_size = 2131362041;
    public static final int tab_elevation = 2131362042;
    public static final int search_box_icon_margin = 2131362043;
    public static final int search_box_icon_size = 2131362044;
    public static final int search_box_close_icon_size = 2131362045;
    public static final int search_box_navigation_icon_margin = 2131362046;
    public static final int search_box_close_icon_margin = 2131362047;
    public static final int search_box_text_left_margin = 2131362048;
    public static final int search_text_size = 2131362049;
    public static final int frequently_contacted_title_top_margin_when_first_row = 2131362050;
    public static final int frequently_contacted_title_top_margin = 2131362051;
    public static final int frequently_contacted_title_text_size = 2131362052;
    public static final int search_shortcut_radius = 2131362053;
    public static final int contact_list_card_elevation = 2131362054;
    /**
     * This continues the run at 2131362055, which is 2131361969 + 86, 86 declarations after
     * cardview_default_radius.
     */
    public static final int activity_horizontal_margin = 2131362055;
    public static final int activity_vertical_margin = 2131362056;
    public static final int account_selector_popup_width = 2131362057;
    public static final int quickcontact_starting_empty_height = 2131362058;
    public static final int quickcontact_maximum_title_size = 2131362059;
    public static final int quickcontact_title_initial_margin = 2131362060;
    public static final int editor_padding_top = 2131362061;
    public static final int editor_round_button_padding_left = 2131362062;
    public static final int editor_round_button_padding_right = 2131362063;
    public static final int editor_round_button_padding_top = 2131362064;
    public static final int editor_round_button_padding_bottom = 2131362065;
    public static final int editor_min_line_item_height = 2131362066;
    public static final int editor_text_field_top_padding = 2131362067;
    public static final int editor_text_field_bottom_padding = 2131362068;
    public static final int editor_field_right_padding = 2131362069;
    public static final int editor_field_left_padding = 2131362070;
    public static final int editor_spinner_end_padding_workaround = 2131362071;
    public static final int editor_type_label_width = 2131362072;
    public static final int editor_add_field_label_left_padding = 2131362073;
    public static final int detail_contact_photo_expanded_size = 2131362074;
    public static final int expanded_photo_height_offset = 2131362075;
    public static final int photo_action_popup_min_width = 2131362076;
    public static final int detail_item_vertical_margin = 2131362077;
    public static final int detail_min_line_item_height = 2131362078;
    public static final int widget_text_size_name = 2131362079;
    public static final int widget_text_size_snippet = 2131362080;
    public static final int list_section_height = 2131362081;
    public static final int account_container_left_padding = 2131362082;
    public static final int group_member_item_left_padding = 2131362083;
    public static final int group_editor_side_padding = 2131362084;
    public static final int group_editor_member_list_left_margin = 2131362085;
    public static final int group_editor_member_list_right_margin = 2131362086;
    public static final int group_editor_autocomplete_left_padding = 2131362087;
    public static final int group_detail_border_padding = 2131362088;
    public static final int quick_contact_photo_container_height = 2131362089;
    public static final int search_view_width = 2131362090;
    public static final int join_header_left_margin = 2131362091;
    public static final int join_header_right_margin = 2131362092;
    public static final int join_header_top_margin = 2131362093;
    public static final int join_header_bottom_margin = 2131362094;
    public static final int no_accounts_message_margin = 2131362095;
    public static final int contact_filter_header_min_height = 2131362096;
    public static final int contact_picker_search_view_max_width = 2131362097;
    public static final int contact_picker_contact_list_min_height = 2131362098;
    /**
     * From here the run climbs from 2131362099 to its last value, 2131362131, with no break. The
     * two people_activity fields in the middle sit at 2131362128 and 2131362129.
     */
    public static final int expanding_entry_card_marginStartEnd = 2131362099;
    public static final int expanding_entry_card_marginBottom = 2131362100;
    public static final int expanding_entry_card_border_width = 2131362101;
    public static final int first_card_marginTop = 2131362102;
    public static final int expanding_entry_card_elevation = 2131362103;
    public static final int quick_contact_toolbar_elevation = 2131362104;
    public static final int expanding_entry_card_title_text_size = 2131362105;
    public static final int expanding_entry_card_title_padding = 2131362106;
    public static final int expanding_entry_card_null_title_top_extra_padding = 2131362107;
    public static final int expanding_entry_card_item_separator_height = 2131362108;
    public static final int expanding_entry_card_item_padding_start = 2131362109;
    public static final int expanding_entry_card_item_padding_end = 2131362110;
    public static final int expanding_entry_card_item_padding_top = 2131362111;
    public static final int expanding_entry_card_item_padding_bottom = 2131362112;
    public static final int expanding_entry_card_item_image_spacing = 2131362113;
    public static final int expanding_entry_card_button_padding_vertical = 2131362114;
    public static final int expanding_entry_card_item_text_icon_margin_top = 2131362115;
    public static final int expanding_entry_card_item_text_icon_margin_right = 2131362116;
    public static final int expanding_entry_card_item_sub_header_icon_margin_right = 2131362117;
    public static final int expanding_entry_card_item_sub_header_icon_margin_bottom = 2131362118;
    public static final int expanding_entry_card_item_icon_margin_top = 2131362119;
    public static final int expanding_entry_card_item_header_only_margin_top = 2131362120;
    public static final int expanding_entry_card_item_alternate_icon_start_margin = 2131362121;
    public static final int expanding_entry_card_item_alternate_icon_margin_bottom = 2131362122;
    public static final int expanding_entry_card_badge_separator_margin = 2131362123;
    public static final int expanding_entry_card_card_corner_radius = 2131362124;
    public static final int expanding_entry_card_header_margin_bottom = 2131362125;
    public static final int expanding_entry_card_item_header_only_margin_bottom = 2131362126;
    public static final int expanding_entry_card_item_no_icon_margin_top = 2131362127;
    public static final int people_activity_landscape_tabs_width = 2131362128;
    public static final int people_activity_landscape_tabs_text_size = 2131362129;
    public static final int expanding_entry_card_item_icon_height = 2131362130;
    public static final int expanding_entry_card_item_icon_width = 2131362131;
    /**
     * These three fields are out of order: 2131362133, 2131362134, then 2131362132 on
     * tab_focused_stroke_width. Together they fill 2131362132 through 2131362134, the values
     * between the second run's end at 2131362131 and the next run's start at 2131362135.
     */
    public static final int contact_browser_list_item_padding_top_or_bottom = 2131362133;
    public static final int dialpad_digits_margin_bottom = 2131362134;
    public static final int tab_focused_stroke_width = 2131362132;
    /**
     * The third rising run starts here at 2131362135. It goes up by one through
     * calendar_controls_height at 2131362181, which gives 47 fields. For example,
     * color_swatch_large, six below, holds 2131362141.
     */
    public static final int fab_size_normal = 2131362135;
    public static final int fab_size_mini = 2131362136;
    public static final int fab_shadow_size = 2131362137;
    public static final int fab_mini_shadow_size = 2131362138;
    public static final int fab_scroll_threshold = 2131362139;
    public static final int fab_elevation_lollipop = 2131362140;
    /**
     * This continues the third run: 2131362135 + 6 gives 2131362141 here.
     */
    public static final int color_swatch_large = 2131362141;
    public static final int color_swatch_small = 2131362142;
    public static final int color_swatch_margins_large = 2131362143;
    public static final int color_swatch_margins_small = 2131362144;
    public static final int actionbar_home_width = 2131362145;
    public static final int list_padding = 2131362146;
    public static final int shadow_width = 2131362147;
    public static final int slidingmenu_offset = 2131362148;
    /**
     * This continues the third run at 2131362149, fourteen places after fab_size_normal.
     */
    public static final int day_label_text_size = 2131362149;
    public static final int all_day_bottom_margin = 2131362150;
    public static final int one_day_header_height = 2131362151;
    public static final int day_header_bottom_margin = 2131362152;
    public static final int date_header_text_size = 2131362153;
    public static final int hours_text_size = 2131362154;
    public static final int allday_text_size = 2131362155;
    public static final int ampm_text_size = 2131362156;
    public static final int day_view_event_text_size = 2131362157;
    public static final int week_view_event_text_size = 2131362158;
    public static final int event_text_vertical_margin = 2131362159;
    public static final int event_text_horizontal_margin = 2131362160;
    public static final int event_min_height = 2131362161;
    public static final int min_hours_width = 2131362162;
    public static final int hours_left_margin = 2131362163;
    public static final int hours_right_margin = 2131362164;
    public static final int day_header_height = 2131362165;
    public static final int widget_day_num_size = 2131362166;
    public static final int widget_day_num_top_padding = 2131362167;
    public static final int action_bar_date_text_size = 2131362168;
    public static final int new_event_hint_text_size = 2131362169;
    /**
     * This continues the third run at 2131362170, and the run carries on up to
     * calendar_controls_height.
     */
    public static final int edit_event_view_width = 2131362170;
    public static final int edit_event_view_padding_left = 2131362171;
    public static final int edit_event_view_padding_right = 2131362172;
    public static final int edit_reminder_min_size = 2131362173;
    public static final int event_info_text_size = 2131362174;
    public static final int event_info_desc_margin_left = 2131362175;
    public static final int event_info_desc_margin_right = 2131362176;
    public static final int event_info_padding = 2131362177;
    public static final int calendar_controls_width = 2131362178;
    public static final int min_portrait_calendar_controls_width = 2131362179;
    public static final int max_portrait_calendar_controls_width = 2131362180;
    public static final int calendar_controls_height = 2131362181;
    /**
     * This is a blank final with no initializer, like the two below it. The static initializer
     * must assign each of the three exactly once, or the class does not compile. Since none of the
     * three has a constant expression as its initializer, none of them is a constant variable.
     * They cannot serve as switch case labels, and reading one from another class runs this
     * class's static initializer. Reading a field such as chip_height does neither.
     */
    public static final int calendar_date_size;
    public static final int day_of_week_size;
    public static final int calendar_content_size;
    /**
     * These five fields hold 2131362190 through 2131362194, the top of the whole range. They sit
     * directly above the three static-block values, which cover 2131362187 through 2131362189.
     */
    public static final int pie_wedge_font_size = 2131362190;
    public static final int chip_padding = 2131362191;
    public static final int chip_height = 2131362192;
    public static final int chip_text_size = 2131362193;
    public static final int line_spacing_extra = 2131362194;
    /**
     * These three fields are out of order: 2131362186, 2131362184, then 2131362185. Together with
     * the two below they fill the gap between calendar_controls_height at 2131362181 and the
     * static-block values starting at 2131362187.
     */
    public static final int navigation_drawer_width = 2131362186;
    public static final int drawer_width = 2131362184;
    public static final int card_birth_width = 2131362185;

    /**
     * This and the next field fall rather than rise, 2131362183 then 2131362182. They supply the
     * two values just after 2131362181, so with the three fields above they cover 2131362182
     * through 2131362186 with no repeat.
     */
    public static final int today_icon_text_size = 2131362183;
    public static final int agenda_item_right_margin = 2131362182;

    static {
        // These assignments run in a different order from the declarations, but nothing here reads
        // another field, so the order has no effect. The three values, 2131362188, 2131362187 and
        // 2131362189, fill 2131362187 through 2131362189. Removing any assignment leaves a blank
        // final unassigned, and repeating one assigns it twice; both fail to compile.
        calendar_content_size = 2131362188;
        // This takes 2131362187, the lowest of the three static-block values, even though it is
        // assigned second.
        calendar_date_size = 2131362187;
        // This takes 2131362189, the value just below pie_wedge_font_size at 2131362190.
        day_of_week_size = 2131362189;
    }
}
