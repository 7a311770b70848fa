package com.android.contacts.common;

/**
 * Aliases for R.id values, each under the same name as its R field. A renamed or removed id stops
 * this file from compiling. The same inlining rule applies as for the other alias classes:
 * constant R fields are copied into callers at compile time.
 */
public final class ViewIds {
    /**
     * An R.id value does not promise that a view with that id is on screen. findViewById returns
     * null when no view in the tree being searched carries the id, so check the result when a
     * layout may omit the view.
     */
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;

    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int alertTitle = R.id.alertTitle;
    public static final int always = R.id.always;
    public static final int beginning = R.id.beginning;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int cancel_action = R.id.cancel_action;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;

    public static final int collapseActionView = R.id.collapseActionView;

    public static final int contact_tile_container = R.id.contact_tile_container;
    /**
     * The same name exists in LayoutIds, where it holds an R.layout value. The two ints come from
     * different resource types and cannot stand in for each other.
     */
    public static final int contact_tile_frequent_phone = R.id.contact_tile_frequent_phone;

    public static final int contentPanel = R.id.contentPanel;
    public static final int count = R.id.count;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int deleteButton = R.id.deleteButton;
    /**
     * dialpad and dialpad_view also exist in LayoutIds as layout ids. Use this class for
     * findViewById and LayoutIds for inflating.
     */
    public static final int dialpad = R.id.dialpad;
    public static final int dialpad_key_letters = R.id.dialpad_key_letters;
    public static final int dialpad_key_number = R.id.dialpad_key_number;
    public static final int dialpad_key_voicemail = R.id.dialpad_key_voicemail;
    public static final int dialpad_overflow = R.id.dialpad_overflow;
    public static final int dialpad_view = R.id.dialpad_view;
    public static final int digits = R.id.digits;
    public static final int digits_container = R.id.digits_container;
    /**
     * Same name as LayoutIds.directory_header, but a different number. This one is a view id.
     */
    public static final int directory_header = R.id.directory_header;
    public static final int disableHome = R.id.disableHome;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int icon = R.id.icon;
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int info = R.id.info;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int media_actions = R.id.media_actions;
    public static final int middle = R.id.middle;
    public static final int multiply = R.id.multiply;
    public static final int never = R.id.never;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int parentPanel = R.id.parentPanel;
    public static final int pound = R.id.pound;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int radioButton = R.id.radioButton;
    public static final int screen = R.id.screen;
    public static final int scrollView = R.id.scrollView;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_progress = R.id.search_progress;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_view = R.id.search_view;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int star = R.id.star;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int title_template = R.id.title_template;
    public static final int topPanel = R.id.topPanel;
    public static final int up = R.id.up;
    public static final int useLogo = R.id.useLogo;
    public static final int withText = R.id.withText;
    public static final int wrap_content = R.id.wrap_content;


    /*----------------------------------digits------------------------------*/
    public static final int zero = R.id.zero;
    /**
     * Together with zero above, these are ten separate R.id entries. Their numbers follow no digit
     * order, so do not reach a digit's view by adding it to zero. Map each digit to its own field,
     * and likewise star and pound.
     */
    public static final int one = R.id.one;
    public static final int two = R.id.two;
    public static final int three = R.id.three;
    public static final int four = R.id.four;
    public static final int five = R.id.five;
    public static final int six = R.id.six;
    public static final int seven = R.id.seven;
    public static final int eight = R.id.eight;
    public static final int nine = R.id.nine;

    public static final int accountType = R.id.accountType;
    public static final int accountUserName = R.id.accountUserName;
    /**
     * The dialog_ entries are R.id values used as identifiers, not views on screen. Distinct names
     * within R.id always get distinct numbers, so these can tell dialogs apart. They can serve as
     * case labels only if the R fields are compile-time constants.
     */
    public static final int dialog_cache_vcard = R.id.dialog_cache_vcard;
    public static final int dialog_cancel_confirmation = R.id.dialog_cancel_confirmation;
    public static final int dialog_cancel_failed = R.id.dialog_cancel_failed;
    public static final int dialog_error_with_message = R.id.dialog_error_with_message;
    public static final int dialog_export_confirmation = R.id.dialog_export_confirmation;

    public static final int dialog_exporting_vcard = R.id.dialog_exporting_vcard;
    public static final int dialog_fail_to_export_with_reason = R.id.dialog_fail_to_export_with_reason;
    public static final int dialog_io_exception = R.id.dialog_io_exception;
    public static final int dialog_sdcard_not_found = R.id.dialog_sdcard_not_found;
    public static final int dialog_searching_vcard = R.id.dialog_searching_vcard;
    public static final int dialog_select_import_type = R.id.dialog_select_import_type;
    public static final int dialog_select_multiple_vcard = R.id.dialog_select_multiple_vcard;
    public static final int dialog_select_one_vcard = R.id.dialog_select_one_vcard;
    public static final int dialog_vcard_not_found = R.id.dialog_vcard_not_found;

    public static final int cliv_name_textview = R.id.cliv_name_textview;
    public static final int cliv_phoneticname_textview = R.id.cliv_phoneticname_textview;

    public static final int cliv_data_view = R.id.cliv_data_view;
    public static final int cliv_label_textview = R.id.cliv_label_textview;
    /**
     * If tag_display_name, tag_identifier and tag_contact_type are passed as keys to
     * View.setTag(int, Object), the platform requires the key to be an id declared in the app's
     * resources. R.id values like these meet that rule; plain literals do not.
     */
    public static final int tag_display_name = R.id.tag_display_name;

    public static final int tag_identifier = R.id.tag_identifier;
    public static final int tag_contact_type = R.id.tag_contact_type;
    public static final int btn_discard = R.id.btn_discard;

    public static final int btn_done = R.id.btn_done;
    /**
     * Also defined in LayoutIds as an R.layout value with a different number. Passing one class's
     * value where the other's is expected finds nothing or inflates the wrong thing.
     */
    public static final int contact_detail_list_padding = R.id.contact_detail_list_padding;
    public static final int pinned_header_list_layout = R.id.pinned_header_list_layout;
    public static final int list_card = R.id.list_card;
    public static final int display_name = R.id.display_name;
    public static final int label = R.id.label;
    /**
     * account_filter_header also exists in LayoutIds. Here it is the view id inside that layout,
     * not the layout itself.
     */
    public static final int account_filter_header_container = R.id.account_filter_header_container;
    public static final int account_filter_header = R.id.account_filter_header;
    public static final int contact_tile_image =R.id.contact_tile_image;
    public static final int contact_tile_name =R.id.contact_tile_name;
    public static final int contact_tile_quick = R.id.contact_tile_quick;
    public static final int contact_tile_phone_number = R.id.contact_tile_phone_number;
    public static final int contact_tile_phone_type = R.id.contact_tile_phone_type;
    public static final int contact_tile_horizontal_divider = R.id.contact_tile_horizontal_divider;
    public static final int contact_tile_push_state = R.id.contact_tile_push_state;
    public static final int contact_tile_status = R.id.contact_tile_status;
    public static final int search_box_expanded = R.id.search_box_expanded;
    public static final int search_back_button = R.id.search_back_button;
    public static final int search_close_button = R.id.search_close_button;
}
