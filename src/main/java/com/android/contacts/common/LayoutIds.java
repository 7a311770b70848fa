package com.android.contacts.common;

/**
 * Aliases for R.layout values, each under the same name as its R field, for LayoutInflater.inflate
 * or setContentView. Several names also appear in ViewIds (account_filter_header,
 * contact_detail_list_padding, contact_tile_frequent_phone, dialpad, dialpad_view,
 * directory_header). Those hold R.id values with different numbers, so take the constant from the
 * class that matches the call.
 */
public final class LayoutIds {
    public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
    public static final int abc_action_bar_view_list_nav_layout = R.layout.abc_action_bar_view_list_nav_layout;
    public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
    public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;
    public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = R.layout.abc_screen_content_include;
    public static final int abc_screen_simple = R.layout.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;

    public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view = R.layout.abc_search_view;
    public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;
    public static final int account_filter_header = R.layout.account_filter_header;
    public static final int account_selector_list_item = R.layout.account_selector_list_item;


    /**
     * A layout id. ViewIds.contact_detail_list_padding names a view with the same name but holds a
     * different int.
     */
    public static final int contact_detail_list_padding = R.layout.contact_detail_list_padding;
    public static final int contact_list_card = R.layout.contact_list_card;
    public static final int contact_list_content = R.layout.contact_list_content;
    public static final int contact_list_filter = R.layout.contact_list_filter;
    public static final int contact_list_filter_custom = R.layout.contact_list_filter_custom;
    public static final int contact_list_filter_item = R.layout.contact_list_filter_item;

    public static final int contact_tile_frequent = R.layout.contact_tile_frequent;
    public static final int contact_tile_frequent_phone = R.layout.contact_tile_frequent_phone;
    public static final int contact_tile_starred = R.layout.contact_tile_starred;

    public static final int contact_tile_starred_quick_contact = R.layout.contact_tile_starred_quick_contact;

    public static final int contacts_list_content = R.layout.contacts_list_content;


    public static final int custom_contact_list_filter_account = R.layout.custom_contact_list_filter_account;
    public static final int custom_contact_list_filter_group = R.layout.custom_contact_list_filter_group;

    /**
     * dialpad and dialpad_view here are layouts to inflate. The ViewIds fields with the same names
     * find views inside them once inflated.
     */
    public static final int dialpad = R.layout.dialpad;
    /**
     * dialpad_key and its one, pound, star and zero forms are separate layouts with separate ids.
     * Choosing which one to inflate for a given key is up to the caller.
     */
    public static final int dialpad_key = R.layout.dialpad_key;
    public static final int dialpad_key_one = R.layout.dialpad_key_one;
    public static final int dialpad_key_pound = R.layout.dialpad_key_pound;
    public static final int dialpad_key_star = R.layout.dialpad_key_star;
    public static final int dialpad_key_zero = R.layout.dialpad_key_zero;
    public static final int dialpad_view = R.layout.dialpad_view;
    public static final int directory_header = R.layout.directory_header;

    public static final int list_separator = R.layout.list_separator;
    public static final int notification_media_action = R.layout.notification_media_action;
    public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
    public static final int notification_template_big_media = R.layout.notification_template_big_media;
    public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
    public static final int notification_template_lines = R.layout.notification_template_lines;
    public static final int notification_template_media = R.layout.notification_template_media;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;

    public static final int search_bar_expanded = R.layout.search_bar_expanded;
    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    public static final int select_dialog_item_material = R.layout.select_dialog_item_material;

    public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
    public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
    public static final int select_dialog_item = R.layout.select_dialog_item;
}
