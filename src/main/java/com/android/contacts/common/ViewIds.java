/*
 * Re-exports view ids from the ViewIds class of the birthdayreminder package, naming it in full at
 * each field because its simple name is the same as this class's. Each field is a public static
 * final int copied from the source field with the same name when this class is initialized; there
 * are no methods and no mutable state. Alongside toolbar, search and dialpad ids, the fields
 * include names such as always, ifRoom, multiply and src_atop, as well as dialog and tag ids. Each
 * of them is only the int the source holds. Names shared with LayoutIds, such as dialpad and
 * directory_header, are different fields there and must not be interchanged.
 */
package com.android.contacts.common;

/**
 * Final with only static fields; callers read every id as ViewIds.name, and a source field that is
 * missing or renamed makes this class fail to compile.
 */
public final class ViewIds {
    /**
     * Static initializers run in the order written. Reading any field forces this class to
     * initialize, and unless the source fields are compile-time constants, that in turn
     * initializes the source class.
     */
    public static final int action0 = com.jalvivex.vera.birthdayreminder.ViewIds.action0;
    public static final int action_bar = com.jalvivex.vera.birthdayreminder.ViewIds.action_bar;
    public static final int action_bar_activity_content = com.jalvivex.vera.birthdayreminder.ViewIds.action_bar_activity_content;
    public static final int action_bar_container = com.jalvivex.vera.birthdayreminder.ViewIds.action_bar_container;

    public static final int action_bar_root = com.jalvivex.vera.birthdayreminder.ViewIds.action_bar_root;
    public static final int action_bar_spinner = com.jalvivex.vera.birthdayreminder.ViewIds.action_bar_spinner;
    public static final int action_bar_subtitle = com.jalvivex.vera.birthdayreminder.ViewIds.action_bar_subtitle;
    public static final int action_bar_title = com.jalvivex.vera.birthdayreminder.ViewIds.action_bar_title;
    public static final int action_context_bar = com.jalvivex.vera.birthdayreminder.ViewIds.action_context_bar;
    public static final int action_divider = com.jalvivex.vera.birthdayreminder.ViewIds.action_divider;
    public static final int action_menu_divider = com.jalvivex.vera.birthdayreminder.ViewIds.action_menu_divider;
    public static final int action_menu_presenter = com.jalvivex.vera.birthdayreminder.ViewIds.action_menu_presenter;
    public static final int action_mode_bar = com.jalvivex.vera.birthdayreminder.ViewIds.action_mode_bar;
    /**
     * action_mode_bar and action_mode_bar_stub are two ids, and code looking up one cannot find
     * the other by the same number.
     */
    public static final int action_mode_bar_stub = com.jalvivex.vera.birthdayreminder.ViewIds.action_mode_bar_stub;

    public static final int action_mode_close_button = com.jalvivex.vera.birthdayreminder.ViewIds.action_mode_close_button;
    public static final int activity_chooser_view_content = com.jalvivex.vera.birthdayreminder.ViewIds.activity_chooser_view_content;
    public static final int alertTitle = com.jalvivex.vera.birthdayreminder.ViewIds.alertTitle;
    /**
     * always is placed among view ids with no marker setting it apart. Like every field here, it
     * carries only the int that the source declares.
     */
    public static final int always = com.jalvivex.vera.birthdayreminder.ViewIds.always;
    public static final int beginning = com.jalvivex.vera.birthdayreminder.ViewIds.beginning;
    public static final int buttonPanel = com.jalvivex.vera.birthdayreminder.ViewIds.buttonPanel;
    public static final int cancel_action = com.jalvivex.vera.birthdayreminder.ViewIds.cancel_action;
    public static final int checkbox = com.jalvivex.vera.birthdayreminder.ViewIds.checkbox;
    public static final int chronometer = com.jalvivex.vera.birthdayreminder.ViewIds.chronometer;

    public static final int collapseActionView = com.jalvivex.vera.birthdayreminder.ViewIds.collapseActionView;

    /**
     * contact_tile_frequent_phone is also the name of a layout field in LayoutIds with a different
     * source, so the qualifying class decides which value is used.
     */
    public static final int contact_tile_container = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_container;
    public static final int contact_tile_frequent_phone = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_frequent_phone;

    public static final int contentPanel = com.jalvivex.vera.birthdayreminder.ViewIds.contentPanel;
    public static final int count = com.jalvivex.vera.birthdayreminder.ViewIds.count;
    public static final int custom = com.jalvivex.vera.birthdayreminder.ViewIds.custom;
    public static final int customPanel = com.jalvivex.vera.birthdayreminder.ViewIds.customPanel;
    public static final int decor_content_parent = com.jalvivex.vera.birthdayreminder.ViewIds.decor_content_parent;
    public static final int default_activity_button = com.jalvivex.vera.birthdayreminder.ViewIds.default_activity_button;
    public static final int deleteButton = com.jalvivex.vera.birthdayreminder.ViewIds.deleteButton;
    /**
     * dialpad and dialpad_view here are view ids; LayoutIds has fields with the same names for
     * layouts, and the values need not match.
     */
    public static final int dialpad = com.jalvivex.vera.birthdayreminder.ViewIds.dialpad;
    public static final int dialpad_key_letters = com.jalvivex.vera.birthdayreminder.ViewIds.dialpad_key_letters;
    public static final int dialpad_key_number = com.jalvivex.vera.birthdayreminder.ViewIds.dialpad_key_number;
    public static final int dialpad_key_voicemail = com.jalvivex.vera.birthdayreminder.ViewIds.dialpad_key_voicemail;
    public static final int dialpad_overflow = com.jalvivex.vera.birthdayreminder.ViewIds.dialpad_overflow;
    public static final int dialpad_view = com.jalvivex.vera.birthdayreminder.ViewIds.dialpad_view;
    /**
     * digits and digits_container are separate ids, so a lookup for the container will not return
     * the digits view, or the reverse.
     */
    public static final int digits = com.jalvivex.vera.birthdayreminder.ViewIds.digits;
    public static final int digits_container = com.jalvivex.vera.birthdayreminder.ViewIds.digits_container;
    /**
     * directory_header is duplicated by name in LayoutIds; use this one wherever a view id is
     * expected.
     */
    public static final int directory_header = com.jalvivex.vera.birthdayreminder.ViewIds.directory_header;
    public static final int disableHome = com.jalvivex.vera.birthdayreminder.ViewIds.disableHome;
    public static final int edit_query = com.jalvivex.vera.birthdayreminder.ViewIds.edit_query;
    public static final int end = com.jalvivex.vera.birthdayreminder.ViewIds.end;
    public static final int end_padder = com.jalvivex.vera.birthdayreminder.ViewIds.end_padder;
    public static final int expand_activities_button = com.jalvivex.vera.birthdayreminder.ViewIds.expand_activities_button;
    public static final int expanded_menu = com.jalvivex.vera.birthdayreminder.ViewIds.expanded_menu;
    public static final int home = com.jalvivex.vera.birthdayreminder.ViewIds.home;
    public static final int homeAsUp = com.jalvivex.vera.birthdayreminder.ViewIds.homeAsUp;
    public static final int icon = com.jalvivex.vera.birthdayreminder.ViewIds.icon;
    public static final int ifRoom = com.jalvivex.vera.birthdayreminder.ViewIds.ifRoom;
    public static final int image = com.jalvivex.vera.birthdayreminder.ViewIds.image;
    public static final int info = com.jalvivex.vera.birthdayreminder.ViewIds.info;
    public static final int line1 = com.jalvivex.vera.birthdayreminder.ViewIds.line1;
    public static final int line3 = com.jalvivex.vera.birthdayreminder.ViewIds.line3;
    public static final int listMode = com.jalvivex.vera.birthdayreminder.ViewIds.listMode;
    public static final int list_item = com.jalvivex.vera.birthdayreminder.ViewIds.list_item;
    public static final int media_actions = com.jalvivex.vera.birthdayreminder.ViewIds.media_actions;
    public static final int middle = com.jalvivex.vera.birthdayreminder.ViewIds.middle;
    /**
     * multiply and the src_atop, src_in and src_over fields below are ordinary ints copied from
     * the source; this class does not map them to any blending mode.
     */
    public static final int multiply = com.jalvivex.vera.birthdayreminder.ViewIds.multiply;
    public static final int never = com.jalvivex.vera.birthdayreminder.ViewIds.never;
    public static final int none = com.jalvivex.vera.birthdayreminder.ViewIds.none;
    public static final int normal = com.jalvivex.vera.birthdayreminder.ViewIds.normal;
    public static final int parentPanel = com.jalvivex.vera.birthdayreminder.ViewIds.parentPanel;
    /**
     * pound here, star further down and zero through nine below together make twelve key-named
     * fields. Each reads its own source value.
     */
    public static final int pound = com.jalvivex.vera.birthdayreminder.ViewIds.pound;
    public static final int progress_circular = com.jalvivex.vera.birthdayreminder.ViewIds.progress_circular;
    public static final int progress_horizontal = com.jalvivex.vera.birthdayreminder.ViewIds.progress_horizontal;
    public static final int radio = com.jalvivex.vera.birthdayreminder.ViewIds.radio;
    public static final int radioButton = com.jalvivex.vera.birthdayreminder.ViewIds.radioButton;
    public static final int screen = com.jalvivex.vera.birthdayreminder.ViewIds.screen;
    public static final int scrollView = com.jalvivex.vera.birthdayreminder.ViewIds.scrollView;
    public static final int search_badge = com.jalvivex.vera.birthdayreminder.ViewIds.search_badge;
    public static final int search_bar = com.jalvivex.vera.birthdayreminder.ViewIds.search_bar;
    public static final int search_button = com.jalvivex.vera.birthdayreminder.ViewIds.search_button;
    /**
     * search_close_btn here and search_close_button near the end read two different source fields,
     * so they are not interchangeable despite the similar names.
     */
    public static final int search_close_btn = com.jalvivex.vera.birthdayreminder.ViewIds.search_close_btn;
    public static final int search_edit_frame = com.jalvivex.vera.birthdayreminder.ViewIds.search_edit_frame;
    public static final int search_go_btn = com.jalvivex.vera.birthdayreminder.ViewIds.search_go_btn;
    public static final int search_mag_icon = com.jalvivex.vera.birthdayreminder.ViewIds.search_mag_icon;
    public static final int search_plate = com.jalvivex.vera.birthdayreminder.ViewIds.search_plate;
    public static final int search_progress = com.jalvivex.vera.birthdayreminder.ViewIds.search_progress;
    public static final int search_src_text = com.jalvivex.vera.birthdayreminder.ViewIds.search_src_text;
    public static final int search_view = com.jalvivex.vera.birthdayreminder.ViewIds.search_view;
    public static final int search_voice_btn = com.jalvivex.vera.birthdayreminder.ViewIds.search_voice_btn;
    public static final int select_dialog_listview = com.jalvivex.vera.birthdayreminder.ViewIds.select_dialog_listview;
    public static final int shortcut = com.jalvivex.vera.birthdayreminder.ViewIds.shortcut;
    public static final int showCustom = com.jalvivex.vera.birthdayreminder.ViewIds.showCustom;
    public static final int showHome = com.jalvivex.vera.birthdayreminder.ViewIds.showHome;
    public static final int showTitle = com.jalvivex.vera.birthdayreminder.ViewIds.showTitle;
    /**
     * split_action_bar is unrelated to action_bar above; the shared word in the names does not tie
     * their values together.
     */
    public static final int split_action_bar = com.jalvivex.vera.birthdayreminder.ViewIds.split_action_bar;
    public static final int src_atop = com.jalvivex.vera.birthdayreminder.ViewIds.src_atop;
    public static final int src_in = com.jalvivex.vera.birthdayreminder.ViewIds.src_in;
    public static final int src_over = com.jalvivex.vera.birthdayreminder.ViewIds.src_over;
    public static final int star = com.jalvivex.vera.birthdayreminder.ViewIds.star;
    public static final int status_bar_latest_event_content = com.jalvivex.vera.birthdayreminder.ViewIds.status_bar_latest_event_content;
    public static final int submit_area = com.jalvivex.vera.birthdayreminder.ViewIds.submit_area;
    public static final int tabMode = com.jalvivex.vera.birthdayreminder.ViewIds.tabMode;
    public static final int text = com.jalvivex.vera.birthdayreminder.ViewIds.text;
    public static final int text2 = com.jalvivex.vera.birthdayreminder.ViewIds.text2;
    public static final int textSpacerNoButtons = com.jalvivex.vera.birthdayreminder.ViewIds.textSpacerNoButtons;

    public static final int time = com.jalvivex.vera.birthdayreminder.ViewIds.time;
    public static final int title = com.jalvivex.vera.birthdayreminder.ViewIds.title;
    public static final int title_template = com.jalvivex.vera.birthdayreminder.ViewIds.title_template;
    public static final int topPanel = com.jalvivex.vera.birthdayreminder.ViewIds.topPanel;
    public static final int up = com.jalvivex.vera.birthdayreminder.ViewIds.up;
    public static final int useLogo = com.jalvivex.vera.birthdayreminder.ViewIds.useLogo;
    public static final int withText = com.jalvivex.vera.birthdayreminder.ViewIds.withText;
    public static final int wrap_content = com.jalvivex.vera.birthdayreminder.ViewIds.wrap_content;


    /*----------------------------------digits------------------------------*/
    public static final int zero = com.jalvivex.vera.birthdayreminder.ViewIds.zero;
    /**
     * one through nine follow zero in numeric order, but their values come from the source and
     * need not be consecutive, so a digit's id cannot be computed as zero plus n.
     */
    public static final int one = com.jalvivex.vera.birthdayreminder.ViewIds.one;
    public static final int two = com.jalvivex.vera.birthdayreminder.ViewIds.two;
    public static final int three = com.jalvivex.vera.birthdayreminder.ViewIds.three;
    public static final int four = com.jalvivex.vera.birthdayreminder.ViewIds.four;
    public static final int five = com.jalvivex.vera.birthdayreminder.ViewIds.five;
    public static final int six = com.jalvivex.vera.birthdayreminder.ViewIds.six;
    public static final int seven = com.jalvivex.vera.birthdayreminder.ViewIds.seven;
    public static final int eight = com.jalvivex.vera.birthdayreminder.ViewIds.eight;
    public static final int nine = com.jalvivex.vera.birthdayreminder.ViewIds.nine;

    /**
     * accountType and accountUserName are separate ids, one per text field, with no shared value.
     */
    public static final int accountType = com.jalvivex.vera.birthdayreminder.ViewIds.accountType;
    public static final int accountUserName = com.jalvivex.vera.birthdayreminder.ViewIds.accountUserName;
    /**
     * Fourteen dialog_ fields sit together here. Two of them are equal only if the source makes
     * them equal, so any code that switches on these numbers depends on the source keeping them
     * distinct.
     */
    public static final int dialog_cache_vcard = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_cache_vcard;
    public static final int dialog_cancel_confirmation = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_cancel_confirmation;
    public static final int dialog_cancel_failed = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_cancel_failed;
    public static final int dialog_error_with_message = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_error_with_message;
    public static final int dialog_export_confirmation = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_export_confirmation;

    public static final int dialog_exporting_vcard = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_exporting_vcard;
    public static final int dialog_fail_to_export_with_reason = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_fail_to_export_with_reason;
    public static final int dialog_io_exception = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_io_exception;
    public static final int dialog_sdcard_not_found = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_sdcard_not_found;
    public static final int dialog_searching_vcard = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_searching_vcard;
    public static final int dialog_select_import_type = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_select_import_type;
    public static final int dialog_select_multiple_vcard = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_select_multiple_vcard;
    public static final int dialog_select_one_vcard = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_select_one_vcard;
    public static final int dialog_vcard_not_found = com.jalvivex.vera.birthdayreminder.ViewIds.dialog_vcard_not_found;

    /**
     * The cliv_ fields name the text and data views of one item; each is its own id read from the
     * source.
     */
    public static final int cliv_name_textview = com.jalvivex.vera.birthdayreminder.ViewIds.cliv_name_textview;
    public static final int cliv_phoneticname_textview = com.jalvivex.vera.birthdayreminder.ViewIds.cliv_phoneticname_textview;

    public static final int cliv_data_view = com.jalvivex.vera.birthdayreminder.ViewIds.cliv_data_view;
    public static final int cliv_label_textview = com.jalvivex.vera.birthdayreminder.ViewIds.cliv_label_textview;
    /**
     * If the tag_ ids are used as keys for View.setTag(int, Object), Android rejects any key that
     * is not an application resource id, so their source values must be generated ids.
     */
    public static final int tag_display_name = com.jalvivex.vera.birthdayreminder.ViewIds.tag_display_name;

    public static final int tag_identifier = com.jalvivex.vera.birthdayreminder.ViewIds.tag_identifier;
    public static final int tag_contact_type = com.jalvivex.vera.birthdayreminder.ViewIds.tag_contact_type;
    /**
     * btn_discard and btn_done are separate ids, so code that handles clicks can tell the two
     * buttons apart by id.
     */
    public static final int btn_discard = com.jalvivex.vera.birthdayreminder.ViewIds.btn_discard;

    public static final int btn_done = com.jalvivex.vera.birthdayreminder.ViewIds.btn_done;
    /**
     * contact_detail_list_padding also exists in LayoutIds with a different source; this one is
     * the view id.
     */
    public static final int contact_detail_list_padding = com.jalvivex.vera.birthdayreminder.ViewIds.contact_detail_list_padding;
    public static final int pinned_header_list_layout = com.jalvivex.vera.birthdayreminder.ViewIds.pinned_header_list_layout;
    public static final int list_card = com.jalvivex.vera.birthdayreminder.ViewIds.list_card;
    public static final int display_name = com.jalvivex.vera.birthdayreminder.ViewIds.display_name;
    public static final int label = com.jalvivex.vera.birthdayreminder.ViewIds.label;
    public static final int account_filter_header_container = com.jalvivex.vera.birthdayreminder.ViewIds.account_filter_header_container;
    /**
     * account_filter_header_container and account_filter_header are different views, and LayoutIds
     * has its own account_filter_header with a separate value.
     */
    public static final int account_filter_header = com.jalvivex.vera.birthdayreminder.ViewIds.account_filter_header;
    /**
     * The contact_tile_ view ids (image, name, quick, phone number and type, divider, push state,
     * status) are all distinct fields read from the source.
     */
    public static final int contact_tile_image = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_image;
    public static final int contact_tile_name = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_name;
    public static final int contact_tile_quick = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_quick;
    public static final int contact_tile_phone_number = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_phone_number;
    public static final int contact_tile_phone_type = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_phone_type;
    public static final int contact_tile_horizontal_divider = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_horizontal_divider;
    public static final int contact_tile_push_state = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_push_state;
    public static final int contact_tile_status = com.jalvivex.vera.birthdayreminder.ViewIds.contact_tile_status;
    /**
     * search_box_expanded, search_back_button and search_close_button close the list. They are
     * separate from search_bar and search_close_btn above even where the names overlap.
     */
    public static final int search_box_expanded = com.jalvivex.vera.birthdayreminder.ViewIds.search_box_expanded;
    public static final int search_back_button = com.jalvivex.vera.birthdayreminder.ViewIds.search_back_button;
    public static final int search_close_button = com.jalvivex.vera.birthdayreminder.ViewIds.search_close_button;
}
