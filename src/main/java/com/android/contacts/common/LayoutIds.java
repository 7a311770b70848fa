/*
 * Re-exports layout ids from com.example.appcompattoolbar.LayoutIds, writing that class out in
 * full at every field because a single-type import of a class sharing this class's simple name
 * would not compile. Each field copies the source field with the same name when this class is
 * initialized; there are no methods and no state beyond these ints. Several names, such as
 * dialpad, dialpad_view, directory_header and account_filter_header, also appear in ViewIds with a
 * different source class. The class a caller writes before the name therefore decides which id it
 * gets.
 */
package com.android.contacts.common;

/**
 * Final and without methods; the only contract with the source is field-by-field name matching, so
 * removing a source field breaks compilation here.
 */
public final class LayoutIds {
    /**
     * If the source field is a compile-time constant, its number is inlined into this class and
     * into callers at compile time. Otherwise it is read when LayoutIds is first used, and that
     * read also initializes the source class.
     */
    public static final int abc_action_bar_title_item = com.example.appcompattoolbar.LayoutIds.abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = com.example.appcompattoolbar.LayoutIds.abc_action_bar_up_container;
    public static final int abc_action_bar_view_list_nav_layout = com.example.appcompattoolbar.LayoutIds.abc_action_bar_view_list_nav_layout;
    public static final int abc_action_menu_item_layout = com.example.appcompattoolbar.LayoutIds.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout = com.example.appcompattoolbar.LayoutIds.abc_action_menu_layout;
    public static final int abc_action_mode_bar = com.example.appcompattoolbar.LayoutIds.abc_action_mode_bar;
    public static final int abc_action_mode_close_item_material = com.example.appcompattoolbar.LayoutIds.abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = com.example.appcompattoolbar.LayoutIds.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item = com.example.appcompattoolbar.LayoutIds.abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_material = com.example.appcompattoolbar.LayoutIds.abc_alert_dialog_material;
    public static final int abc_dialog_title_material = com.example.appcompattoolbar.LayoutIds.abc_dialog_title_material;
    public static final int abc_expanded_menu_layout = com.example.appcompattoolbar.LayoutIds.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox = com.example.appcompattoolbar.LayoutIds.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon = com.example.appcompattoolbar.LayoutIds.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout = com.example.appcompattoolbar.LayoutIds.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio = com.example.appcompattoolbar.LayoutIds.abc_list_menu_item_radio;
    public static final int abc_popup_menu_item_layout = com.example.appcompattoolbar.LayoutIds.abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = com.example.appcompattoolbar.LayoutIds.abc_screen_content_include;
    public static final int abc_screen_simple = com.example.appcompattoolbar.LayoutIds.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode = com.example.appcompattoolbar.LayoutIds.abc_screen_simple_overlay_action_mode;

    public static final int abc_screen_toolbar = com.example.appcompattoolbar.LayoutIds.abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line = com.example.appcompattoolbar.LayoutIds.abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view = com.example.appcompattoolbar.LayoutIds.abc_search_view;
    public static final int abc_select_dialog_material = com.example.appcompattoolbar.LayoutIds.abc_select_dialog_material;
    /**
     * ViewIds also has a field named account_filter_header with a different source, and the two
     * need not be equal. Use this one where a layout id is expected and the ViewIds one where a
     * view id is expected.
     */
    public static final int account_filter_header = com.example.appcompattoolbar.LayoutIds.account_filter_header;
    public static final int account_selector_list_item = com.example.appcompattoolbar.LayoutIds.account_selector_list_item;


    /**
     * contact_detail_list_padding exists in ViewIds as well, reading a different source class, so
     * the qualifying class matters here just as it does for account_filter_header.
     */
    public static final int contact_detail_list_padding = com.example.appcompattoolbar.LayoutIds.contact_detail_list_padding;
    public static final int contact_list_card = com.example.appcompattoolbar.LayoutIds.contact_list_card;
    /**
     * contact_list_content here and contacts_list_content further down differ by one letter but
     * read separate source fields, so a mix-up between them still compiles.
     */
    public static final int contact_list_content = com.example.appcompattoolbar.LayoutIds.contact_list_content;
    public static final int contact_list_filter = com.example.appcompattoolbar.LayoutIds.contact_list_filter;
    public static final int contact_list_filter_custom = com.example.appcompattoolbar.LayoutIds.contact_list_filter_custom;
    public static final int contact_list_filter_item = com.example.appcompattoolbar.LayoutIds.contact_list_filter_item;

    /**
     * The four tile layouts (frequent, frequent_phone, starred, starred_quick_contact) are
     * independent ids. ViewIds.contact_tile_frequent_phone is a different field with the same
     * name.
     */
    public static final int contact_tile_frequent = com.example.appcompattoolbar.LayoutIds.contact_tile_frequent;
    public static final int contact_tile_frequent_phone = com.example.appcompattoolbar.LayoutIds.contact_tile_frequent_phone;
    public static final int contact_tile_starred = com.example.appcompattoolbar.LayoutIds.contact_tile_starred;

    public static final int contact_tile_starred_quick_contact = com.example.appcompattoolbar.LayoutIds.contact_tile_starred_quick_contact;

    public static final int contacts_list_content = com.example.appcompattoolbar.LayoutIds.contacts_list_content;


    /**
     * The account and group entries for the custom filter are separate ids that callers choose
     * between; nothing here links one to the other.
     */
    public static final int custom_contact_list_filter_account = com.example.appcompattoolbar.LayoutIds.custom_contact_list_filter_account;
    public static final int custom_contact_list_filter_group = com.example.appcompattoolbar.LayoutIds.custom_contact_list_filter_group;

    /**
     * Besides the general dialpad_key layout, there are dedicated fields for the one, zero, star
     * and pound keys; the other digits have none here. The digit ids in ViewIds are a separate set
     * of fields.
     */
    public static final int dialpad = com.example.appcompattoolbar.LayoutIds.dialpad;
    public static final int dialpad_key = com.example.appcompattoolbar.LayoutIds.dialpad_key;
    public static final int dialpad_key_one = com.example.appcompattoolbar.LayoutIds.dialpad_key_one;
    public static final int dialpad_key_pound = com.example.appcompattoolbar.LayoutIds.dialpad_key_pound;
    public static final int dialpad_key_star = com.example.appcompattoolbar.LayoutIds.dialpad_key_star;
    public static final int dialpad_key_zero = com.example.appcompattoolbar.LayoutIds.dialpad_key_zero;
    /**
     * dialpad_view and directory_header are also field names in ViewIds, each there with its own
     * source value.
     */
    public static final int dialpad_view = com.example.appcompattoolbar.LayoutIds.dialpad_view;
    public static final int directory_header = com.example.appcompattoolbar.LayoutIds.directory_header;

    public static final int list_separator = com.example.appcompattoolbar.LayoutIds.list_separator;
    /**
     * The notification entries are plain copies like the rest; any pairing of a big template with
     * a narrow one is left to the code that uses them.
     */
    public static final int notification_media_action = com.example.appcompattoolbar.LayoutIds.notification_media_action;
    public static final int notification_media_cancel_action = com.example.appcompattoolbar.LayoutIds.notification_media_cancel_action;
    public static final int notification_template_big_media = com.example.appcompattoolbar.LayoutIds.notification_template_big_media;
    public static final int notification_template_big_media_narrow = com.example.appcompattoolbar.LayoutIds.notification_template_big_media_narrow;
    public static final int notification_template_lines = com.example.appcompattoolbar.LayoutIds.notification_template_lines;
    public static final int notification_template_media = com.example.appcompattoolbar.LayoutIds.notification_template_media;
    public static final int notification_template_part_chronometer = com.example.appcompattoolbar.LayoutIds.notification_template_part_chronometer;
    public static final int notification_template_part_time = com.example.appcompattoolbar.LayoutIds.notification_template_part_time;

    /**
     * select_dialog_item at the end and select_dialog_item_material here share a stem but are
     * separate fields with separate source values.
     */
    public static final int search_bar_expanded = com.example.appcompattoolbar.LayoutIds.search_bar_expanded;
    public static final int support_simple_spinner_dropdown_item = com.example.appcompattoolbar.LayoutIds.support_simple_spinner_dropdown_item;
    public static final int select_dialog_item_material = com.example.appcompattoolbar.LayoutIds.select_dialog_item_material;

    public static final int select_dialog_multichoice_material = com.example.appcompattoolbar.LayoutIds.select_dialog_multichoice_material;
    public static final int select_dialog_singlechoice_material = com.example.appcompattoolbar.LayoutIds.select_dialog_singlechoice_material;
    public static final int select_dialog_item = com.example.appcompattoolbar.LayoutIds.select_dialog_item;
}
