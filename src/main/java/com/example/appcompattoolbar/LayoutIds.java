/*
 * Maps layout names to fixed int values through public static final fields, so callers can refer
 * to a layout by name. Most fields get their value in the declaration, which makes them
 * compile-time constants that javac copies into calling classes. Five are blank finals set in the
 * static block, so callers read those from this class at run time. In declaration order every
 * value rises strictly, so no two fields share a value.
 */
package com.example.appcompattoolbar;

public final class LayoutIds {
    /**
     * Values step by one per line from here to select_dialog_material at 2130968599. Because these
     * are inlined constants, a caller that is not recompiled after a change keeps the old value.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int account_filter_header = 2130968600;
    public static final int account_selector_list_item = 2130968601;
    /**
     * Values are not contiguous: account_selector_list_item is 2130968601 and this is 2130968603,
     * so 2130968602 is unused here, and the next field jumps to 2130968636.
     */
    public static final int activity_main = 2130968603;
    public static final int contact_detail_list_padding = 2130968636;
    public static final int contact_list_card = 2130968637;
    public static final int contact_list_content = 2130968638;
    public static final int contact_list_filter = 2130968639;
    public static final int contact_list_filter_custom = 2130968640;
    public static final int contact_list_filter_item = 2130968641;
    public static final int contact_tile_frequent = 2130968642;
    public static final int contact_tile_frequent_phone = 2130968643;
    public static final int contact_tile_starred = 2130968644;
    public static final int contact_tile_starred_quick_contact = 2130968645;
    public static final int contacts_list_content = 2130968646;
    public static final int content = 2130968647;
    public static final int contentb = 2130968649;
    public static final int custom_contact_list_filter_account = 2130968650;
    public static final int custom_contact_list_filter_group = 2130968651;
    public static final int dialpad = 2130968658;
    public static final int dialpad_key = 2130968659;
    public static final int dialpad_key_one = 2130968660;
    public static final int dialpad_key_pound = 2130968661;
    public static final int dialpad_key_star = 2130968662;
    public static final int dialpad_key_zero = 2130968663;
    public static final int dialpad_view = 2130968664;
    public static final int directory_header = 2130968665;
    /**
     * Blank final: it must be assigned exactly once in the static block or the class fails to
     * compile. Since it is not a constant expression, it cannot be used as a switch case label.
     */
    public static final int expanding_entry_card_item;
    public static final int expanding_entry_card_view;
    public static final int group_account_header_horizontal = 2130968676;
    public static final int group_account_header_vertical = 2130968677;
    public static final int group_browse_list_account_header = 2130968678;
    public static final int group_name_dialog = 2130968679;
    public static final int list_section = 2130968692;
    public static final int list_separator = 2130968693;
    /**
     * The notification values run by one from 2130968719 to 2130968726, after a gap that follows
     * list_separator at 2130968693.
     */
    public static final int notification_media_action = 2130968719;
    public static final int notification_media_cancel_action = 2130968720;
    public static final int notification_template_big_media = 2130968721;
    public static final int notification_template_big_media_narrow = 2130968722;
    public static final int notification_template_lines = 2130968723;
    public static final int notification_template_media = 2130968724;
    public static final int notification_template_part_chronometer = 2130968725;
    public static final int notification_template_part_time = 2130968726;
    public static final int people_activity = 2130968728;
    public static final int people_activity_toolbar = 2130968729;
    public static final int pinned_header_list_demo = 2130968731;
    /**
     * Blank final whose static-block value, 2130968734, falls between pinned_header_list_demo and
     * quickcontact_activity_landscape, which keeps the ascending order.
     */
    public static final int quickcontact_activity;
    public static final int quickcontact_activity_landscape = 2130968735;
    public static final int quickcontact_content = 2130968736;
    /**
     * Set to 2130968737 in the static block, one above quickcontact_content and one below
     * quickcontact_header.
     */
    public static final int quickcontact_expanding_entry_card_button;
    public static final int quickcontact_header = 2130968738;
    public static final int quickcontact_title = 2130968739;
    /**
     * Blank final set to 2130968740; moving that value into this declaration would turn it into an
     * inlined compile-time constant.
     */
    public static final int quickcontact_title_placeholder;
    public static final int search_bar_expanded = 2130968743;
    public static final int select_dialog_item = 2130968745;
    public static final int select_dialog_item_material = 2130968746;
    public static final int select_dialog_multichoice_material = 2130968747;
    public static final int select_dialog_singlechoice_material = 2130968748;
    /**
     * Last and largest value in the class; adding a field after it with a smaller value would
     * break the ascending order the other declarations keep.
     */
    public static final int support_simple_spinner_dropdown_item = 2130968752;

    static {
        // Runs once, when the class is first initialized. Reading one of the five blank finals
        // triggers that, but reading an inlined constant field does not.
        expanding_entry_card_item = 2130968669;
        expanding_entry_card_view = 2130968670;
        quickcontact_activity = 2130968734;
        quickcontact_expanding_entry_card_button = 2130968737;
        quickcontact_title_placeholder = 2130968740;
    }
}
