/*
 * Maps named string entries to fixed int ids, held as public static final fields that callers read
 * by name. Most fields carry their value in the declaration, which makes them compile-time
 * constants that the Java compiler copies into every class that reads them. The rest are blank
 * finals filled in by the static initializer at the end. Those are read from this class at run
 * time, and only after it has been initialized. The class holds no mutable state or logic, and the
 * numeric values are not in declaration order.
 */
package com.example.appcompattoolbar;

/**
 * Final, so it cannot be subclassed, and every member is static, so callers write the class name
 * directly: StringResourceIds.app_name yields 2131558484. Fields appear sorted by name in
 * character-code order, which puts uppercase letters before the underscore, so addPeopleToGroup
 * precedes add_account. Keeping new entries in that order makes a name easy to find, but the
 * numbers do not follow it.
 */
public final class StringResourceIds {
	/**
	 * The abc_ entries, together with status_bar_notification_info_overflow, fill every value from
	 * 2131558400 to 2131558417, the lowest in the class. Sorting by name scatters them, so
	 * abc_action_mode_done, the smallest at 2131558400, sits sixth in the list.
	 */
	public static final int abc_action_bar_home_description = 2131558401;
	public static final int abc_action_bar_home_description_format = 2131558405;
	public static final int abc_action_bar_home_subtitle_description_format = 2131558406;
	public static final int abc_action_bar_up_description = 2131558402;
	public static final int abc_action_menu_overflow_description = 2131558403;
	public static final int abc_action_mode_done = 2131558400;
	public static final int abc_activity_chooser_view_see_all = 2131558414;
	public static final int abc_activitychooserview_choose_application = 2131558413;
	public static final int abc_search_hint = 2131558408;
	public static final int abc_searchview_description_clear = 2131558410;
	public static final int abc_searchview_description_query = 2131558409;
	public static final int abc_searchview_description_search = 2131558407;
	public static final int abc_searchview_description_submit = 2131558411;
	public static final int abc_searchview_description_voice = 2131558412;
	public static final int abc_shareactionprovider_share_with = 2131558416;
	public static final int abc_shareactionprovider_share_with_application = 2131558415;
	public static final int abc_toolbar_collapse_description = 2131558404;
	/**
	 * First of the blank finals. It has no initializer here, so its value, 2131558975, is assigned
	 * in the static block below. Because it is not a compile-time constant, it cannot be a case
	 * label in a switch, and a class that reads it gets the value at run time rather than a copy
	 * made when that class was compiled.
	 */
	public static final int about_card_title;
	/**
	 * Like every field declared with a literal, this is a compile-time constant. A reader compiled
	 * against 2131558634 keeps that number in its own bytecode, so editing the literal here does
	 * not reach it until the reader is recompiled.
	 */
	public static final int account_phone = 2131558634;
	public static final int account_type_format = 2131558896;
	public static final int action_menu_add_new_contact_button = 2131558970;
	public static final int action_menu_back_from_search = 2131558791;
	public static final int action_settings = 2131558798;
	public static final int activity_title_confirm_add_detail = 2131558934;
	public static final int activity_title_contacts_filter = 2131558775;
	public static final int activity_title_settings = 2131558927;
	public static final int addPeopleToGroup = 2131558864;
	public static final int add_account = 2131558967;
	public static final int add_connection_button = 2131558893;
	public static final int add_contact_dlg_message_fmt = 2131558876;
	public static final int add_field = 2131558914;
	public static final int add_new_account = 2131558968;
	public static final int add_new_entry_for_section = 2131558915;
	public static final int add_organization = 2131558916;
	public static final int add_to_my_contacts = 2131558924;
	public static final int aggregation_suggestion_edit_dialog_message = 2131558922;
	public static final int aggregation_suggestion_join_dialog_message = 2131558921;
	public static final int all_contacts_tab_label = 2131558871;
	/**
	 * app_name (2131558484) and applicationLabel (2131558799) are separate fields with different
	 * values. Nothing here links them, so changing one leaves the other as it is.
	 */
	public static final int app_name = 2131558484;
	public static final int applicationLabel = 2131558799;
	public static final int attach_photo_dialog_title = 2131558856;
	public static final int audio_chat = 2131558890;
	public static final int birthday_wish_action = 2131559002;
	public static final int blurbJoinContactDataWith = 2131558839;
	public static final int caching_vcard_message = 2131558748;
	public static final int caching_vcard_title = 2131558759;
	public static final int callAgain = 2131558874;
	public static final int callBack = 2131558873;
	/**
	 * The callFailed_ entries fill the run 2131558543 to 2131558561 with no gaps, but value order
	 * does not follow name order. callFailed_userBusy holds the lowest, 2131558543, while
	 * callFailed_cb_enabled holds 2131558557, so look each one up by name rather than by offset
	 * from another.
	 */
	public static final int callFailed_cb_enabled = 2131558557;
	public static final int callFailed_congestion = 2131558544;
	public static final int callFailed_dsac_restricted = 2131558558;
	public static final int callFailed_dsac_restricted_emergency = 2131558559;
	public static final int callFailed_dsac_restricted_normal = 2131558560;
	public static final int callFailed_fdn_only = 2131558556;
	public static final int callFailed_invalid_credentials = 2131558548;
	public static final int callFailed_limitExceeded = 2131558552;
	public static final int callFailed_noSignal = 2131558551;
	public static final int callFailed_number_unreachable = 2131558547;
	public static final int callFailed_outOfService = 2131558555;
	public static final int callFailed_out_of_network = 2131558549;
	public static final int callFailed_powerOff = 2131558553;
	public static final int callFailed_server_error = 2131558550;
	public static final int callFailed_server_unreachable = 2131558546;
	public static final int callFailed_simError = 2131558554;
	public static final int callFailed_timedOut = 2131558545;
	public static final int callFailed_unobtainable_number = 2131558561;
	public static final int callFailed_userBusy = 2131558543;
	public static final int callShortcutActivityTitle = 2131558805;
	public static final int call_assistant = 2131558589;
	public static final int call_callback = 2131558578;
	public static final int call_car = 2131558579;
	public static final int call_company_main = 2131558580;
	public static final int call_custom = 2131558570;
	public static final int call_fax_home = 2131558575;
	public static final int call_fax_work = 2131558574;
	public static final int call_home = 2131558571;
	public static final int call_isdn = 2131558581;
	public static final int call_main = 2131558582;
	public static final int call_mms = 2131558590;
	public static final int call_mobile = 2131558572;
	/**
	 * The only blank call_ field, set in the static block to 2131558577. That falls between
	 * call_pager at 2131558576 and call_callback at 2131558578, so a switch over call_ ids can use
	 * each sibling as a case label but not this one.
	 */
	public static final int call_other;
	public static final int call_other_fax = 2131558583;
	public static final int call_pager = 2131558576;
	public static final int call_radio = 2131558584;
	public static final int call_telex = 2131558585;
	public static final int call_tty_tdd = 2131558586;
	public static final int call_type_and_date = 2131558951;
	public static final int call_work = 2131558573;
	public static final int call_work_mobile = 2131558587;
	public static final int call_work_pager = 2131558588;
	public static final int cancel_confirmation_dialog_message = 2131558950;
	public static final int cancel_export_confirmation_message = 2131558711;
	public static final int cancel_import_confirmation_message = 2131558710;
	public static final int cancel_vcard_import_or_export_failed = 2131558712;
	/**
	 * chat sits at 2131558687, one past the eight chat_ entries, which together take 2131558679 to
	 * 2131558686 in an order unrelated to their names.
	 */
	public static final int chat = 2131558687;
	public static final int chat_aim = 2131558679;
	public static final int chat_gtalk = 2131558684;
	public static final int chat_icq = 2131558685;
	public static final int chat_jabber = 2131558686;
	public static final int chat_msn = 2131558680;
	public static final int chat_qq = 2131558683;
	public static final int chat_skype = 2131558682;
	public static final int chat_yahoo = 2131558681;
	public static final int clearFrequentsConfirmation = 2131558614;
	public static final int clearFrequentsConfirmation_title = 2131558613;
	public static final int clearFrequentsProgress_title = 2131558615;
	public static final int clear_default = 2131558949;
	public static final int composer_failed_to_get_database_infomation = 2131558730;
	public static final int composer_has_no_exportable_contact = 2131558731;
	public static final int composer_not_initialized = 2131558732;
	/**
	 * The config_ entries are int ids like the rest. The text they name is not stored in this
	 * class, only the number that identifies it.
	 */
	public static final int config_export_extensions_to_consider = 2131558568;
	public static final int config_export_file_extension = 2131558567;
	public static final int config_export_file_prefix = 2131558565;
	public static final int config_export_file_suffix = 2131558566;
	public static final int config_export_vcard_type = 2131558563;
	public static final int config_import_vcard_type = 2131558564;
	public static final int confirm_export_message = 2131558736;
	public static final int confirm_export_title = 2131558753;
	public static final int connections = 2131558892;
	public static final int contactDetailAbout = 2131558817;
	public static final int contactDetailUpdates = 2131558818;
	public static final int contactPickerActivityTitle = 2131558807;
	public static final int contactSavedErrorToast = 2131558867;
	public static final int contactSavedToast = 2131558866;
	public static final int contact_directory_description = 2131558925;
	public static final int contact_editor_prompt_multiple_accounts = 2131558963;
	public static final int contact_editor_prompt_one_account = 2131558962;
	public static final int contact_editor_prompt_zero_accounts = 2131558961;
	public static final int contact_editor_title_existing_contact = 2131558965;
	public static final int contact_editor_title_new_contact = 2131558964;
	public static final int contact_read_only = 2131558899;
	public static final int contact_status_update_attribution = 2131558788;
	public static final int contact_status_update_attribution_with_date = 2131558789;
	public static final int contactsFavoritesLabel = 2131558778;
	public static final int contactsJoinedMessage = 2131558843;
	public static final int contactsList = 2131558619;
	public static final int contacts_unavailable_add_account = 2131558941;
	public static final int contacts_unavailable_create_contact = 2131558940;
	public static final int contacts_unavailable_import_contacts = 2131558942;
	/**
	 * Six content_description_ fields in a row are blank finals whose static-block values span
	 * 2131558993 to 2131558998. Each must be assigned there exactly once, or the class fails to
	 * compile.
	 */
	public static final int content_description_directions;
	public static final int content_description_recent_call;
	public static final int content_description_recent_call_type_incoming;
	public static final int content_description_recent_call_type_missed;
	public static final int content_description_recent_call_type_outgoing;
	public static final int content_description_recent_sms;
	public static final int copy_text;
	public static final int createContactShortcutSuccessful = 2131558852;
	public static final int create_group_dialog_title = 2131558943;
	public static final int create_group_item_label = 2131558944;
	public static final int customLabelPickerTitle = 2131558857;
	public static final int custom_list_filter = 2131558776;
	/**
	 * Gets 2131558983 in the static block, while date_time_set just below is the literal
	 * 2131558985. Neighbours by name can differ in kind, so check a declaration before using the
	 * field as a switch case label.
	 */
	public static final int date_time_fmt;
	public static final int date_time_set = 2131558985;
	public static final int date_year_toggle = 2131558937;
	public static final int default_birthday_request_message;
	public static final int default_notification_description = 2131558542;
	public static final int deleteConfirmation = 2131558849;
	public static final int delete_group_dialog_message = 2131558945;
	public static final int description_action_menu_add_star = 2131558824;
	public static final int description_action_menu_remove_star = 2131558823;
	public static final int description_clear_search = 2131558792;
	public static final int description_contact_photo = 2131558877;
	public static final int description_delete_button = 2131558539;
	public static final int description_dial_phone_number = 2131558796;
	public static final int description_dialpad_overflow = 2131558538;
	public static final int description_image_button_plus = 2131558540;
	public static final int description_minus_button = 2131558688;
	public static final int description_plus_button = 2131558878;
	public static final int description_quick_contact_for = 2131558627;
	public static final int description_send_message = 2131558795;
	public static final int description_star = 2131558919;
	public static final int description_video_call;
	public static final int description_view_contact_detail = 2131558631;
	public static final int description_voicemail_button = 2131558541;
	public static final int dialog_import = 2131558771;
	public static final int dialog_import_export = 2131558770;
	public static final int dialog_new_contact_account = 2131558706;
	public static final int dialog_new_group_account = 2131558889;
	public static final int dialog_sync_add = 2131558697;
	/**
	 * Each key has a _number and a _letters id. For digits 0 to 9 the numbers run 2131558514 to
	 * 2131558523 and the letters 2131558526 to 2131558535, with star and pound after each run, so
	 * digit d has number id 2131558514 + d as written. Nothing enforces that spacing, so read the
	 * named field instead of adding an offset.
	 */
	public static final int dialpad_0_letters = 2131558526;
	public static final int dialpad_0_number = 2131558514;
	public static final int dialpad_1_letters = 2131558527;
	public static final int dialpad_1_number = 2131558515;
	public static final int dialpad_2_letters = 2131558528;
	public static final int dialpad_2_number = 2131558516;
	public static final int dialpad_3_letters = 2131558529;
	public static final int dialpad_3_number = 2131558517;
	public static final int dialpad_4_letters = 2131558530;
	public static final int dialpad_4_number = 2131558518;
	public static final int dialpad_5_letters = 2131558531;
	public static final int dialpad_5_number = 2131558519;
	public static final int dialpad_6_letters = 2131558532;
	public static final int dialpad_6_number = 2131558520;
	public static final int dialpad_7_letters = 2131558533;
	public static final int dialpad_7_number = 2131558521;
	public static final int dialpad_8_letters = 2131558534;
	public static final int dialpad_8_number = 2131558522;
	public static final int dialpad_9_letters = 2131558535;
	public static final int dialpad_9_number = 2131558523;
	public static final int dialpad_pound_letters = 2131558537;
	public static final int dialpad_pound_number = 2131558525;
	public static final int dialpad_star_letters = 2131558536;
	public static final int dialpad_star_number = 2131558524;
	public static final int directory_search_label = 2131558621;
	public static final int display_all_contacts = 2131558695;
	public static final int display_more_groups = 2131558698;
	public static final int display_options_sort_by_family_name = 2131558765;
	public static final int display_options_sort_by_given_name = 2131558764;
	public static final int display_options_sort_list_by = 2131558763;
	public static final int display_options_view_family_name_first = 2131558768;
	public static final int display_options_view_given_name_first = 2131558767;
	public static final int display_options_view_names_as = 2131558766;
	public static final int display_ungrouped = 2131558694;
	public static final int display_warn_remove_ungrouped = 2131558699;
	public static final int editContactDescription = 2131558813;
	public static final int editGroupDescription = 2131558815;
	public static final int edit_contact = 2131558920;
	public static final int email = 2131558667;
	/**
	 * Blank final set to 2131558648 in the static block, between phoneLabelsGroup at 2131558647
	 * and postalLabelsGroup at 2131558649, which are also blank. The other ...LabelsGroup fields,
	 * such as nameLabelsGroup and imLabelsGroup, are literals.
	 */
	public static final int emailLabelsGroup;
	public static final int email_custom = 2131558666;
	public static final int email_home = 2131558662;
	public static final int email_mobile = 2131558663;
	/**
	 * Blank final given 2131558665 in the static block, right after email_home, email_mobile and
	 * email_work, which hold the literals 2131558662 to 2131558664. Reading this field forces
	 * class initialization, while reading its siblings does not.
	 */
	public static final int email_other;
	public static final int email_work = 2131558664;
	public static final int emptyGroup = 2131558863;
	public static final int enter_contact_name = 2131558953;
	public static final int eventLabelsGroup = 2131558653;
	public static final int event_edit_field_hint_text = 2131558917;
	public static final int expand_collapse_name_fields_description = 2131558689;
	/**
	 * The three see_ fields are blank finals numbered in reverse of their names: see_more gets
	 * 2131558971, see_less 2131558972 and see_all 2131558973 in the static block.
	 */
	public static final int expanding_entry_card_view_see_all;
	public static final int expanding_entry_card_view_see_less;
	public static final int expanding_entry_card_view_see_more;
	public static final int export_to_sdcard = 2131558762;
	public static final int exporting_contact_failed_message = 2131558734;
	public static final int exporting_contact_failed_title = 2131558733;
	public static final int exporting_contact_list_message = 2131558729;
	public static final int exporting_contact_list_progress = 2131558879;
	public static final int exporting_contact_list_title = 2131558728;
	public static final int exporting_vcard_canceled_title = 2131558727;
	public static final int exporting_vcard_finished_title = 2131558726;
	public static final int external_profile_title = 2131558956;
	/**
	 * The fail_reason_ entries take the unbroken run 2131558713 to 2131558725. fail_reason_unknown
	 * is the lowest and fail_reason_failed_to_read_files the highest, so their positions in the
	 * list say nothing about their values.
	 */
	public static final int fail_reason_could_not_initialize_exporter = 2131558715;
	public static final int fail_reason_could_not_open_file = 2131558714;
	public static final int fail_reason_error_occurred_during_export = 2131558717;
	public static final int fail_reason_failed_to_collect_vcard_meta_info = 2131558724;
	public static final int fail_reason_failed_to_read_files = 2131558725;
	public static final int fail_reason_io_error = 2131558720;
	public static final int fail_reason_low_memory_during_import = 2131558721;
	public static final int fail_reason_no_exportable_contact = 2131558716;
	public static final int fail_reason_not_supported = 2131558723;
	public static final int fail_reason_too_long_filename = 2131558718;
	public static final int fail_reason_too_many_vcard = 2131558719;
	public static final int fail_reason_unknown = 2131558713;
	public static final int fail_reason_vcard_parse_error = 2131558722;
	public static final int favoritesFrequentCalled = 2131558629;
	public static final int favoritesFrequentContacted = 2131558630;
	public static final int favorites_tab_label = 2131558872;
	public static final int foundTooManyContacts = 2131558625;
	public static final int frequentList = 2131558810;
	public static final int from_account_format = 2131558897;
	public static final int full_name = 2131558637;
	public static final int generic_no_account_prompt = 2131558959;
	public static final int generic_no_account_prompt_title = 2131558960;
	public static final int ghostData_company = 2131558656;
	public static final int ghostData_title = 2131558657;
	public static final int groupSavedErrorToast = 2131558869;
	public static final int groupSavedToast = 2131558868;
	public static final int group_edit_field_hint_text = 2131558918;
	public static final int group_name_hint = 2131558954;
	public static final int group_read_only = 2131558900;
	public static final int groupsLabel = 2131558661;
	/**
	 * Set to 2131559001 in the static block, with default_birthday_request_message at 2131559003
	 * also set there. birthday_wish_action, at 2131559002 between them, is a literal. 2131559003
	 * is the largest value in the class.
	 */
	public static final int happy_birthday;
	public static final int header_entry_contact_list_adapter_header_title = 2131558808;
	/**
	 * The seven header_..._entry fields, leaving out
	 * header_entry_contact_list_adapter_header_title, are blank finals assigned 2131558986 to
	 * 2131558992. For example, header_im_entry gets 2131558986 and header_relation_entry
	 * 2131558992.
	 */
	public static final int header_event_entry;
	public static final int header_im_entry;
	public static final int header_nickname_entry;
	public static final int header_note_entry;
	public static final int header_organization_entry;
	public static final int header_relation_entry;
	public static final int header_website_entry;
	public static final int hello_world = 2131558797;
	public static final int hint_findContacts = 2131558777;
	public static final int imLabelsGroup = 2131558650;
	public static final int import_all_vcard_string = 2131558757;
	public static final int import_failure_no_vcard_file = 2131558751;
	public static final int import_from_sdcard = 2131558709;
	public static final int import_from_sim = 2131558707;
	public static final int import_from_sim_number = 2131558708;
	public static final int import_multiple_vcard_string = 2131558756;
	public static final int import_one_vcard_string = 2131558755;
	public static final int importing_vcard_canceled_title = 2131558741;
	public static final int importing_vcard_description = 2131558737;
	public static final int importing_vcard_finished_title = 2131558740;
	public static final int incall_error_missing_voicemail_number = 2131558562;
	public static final int insertContactDescription = 2131558814;
	public static final int insertGroupDescription = 2131558816;
	/**
	 * Blank final assigned 2131558851 in the static block. Its neighbours by value, such as
	 * menu_discard at 2131558850, are literals.
	 */
	public static final int invalidContactMessage;
	public static final int keep_local = 2131558966;
	public static final int label_notes = 2131558658;
	public static final int label_sip_address = 2131558659;
	public static final int launcherActivityLabel = 2131558800;
	/**
	 * Holds only an int. The font family name itself is not in this class, and the same holds for
	 * search_font_family and tab_font_family.
	 */
	public static final int letter_tile_letter_font_family = 2131558790;
	public static final int listAllContactsInAccount = 2131558703;
	public static final int listCustomView = 2131558704;
	public static final int listFoundAllContactsZero = 2131558626;
	public static final int listSingleContact = 2131558705;
	public static final int listTotalAllContactsZero = 2131558779;
	public static final int listTotalAllContactsZeroCustom = 2131558780;
	public static final int listTotalAllContactsZeroGroup = 2131558782;
	public static final int listTotalAllContactsZeroStarred = 2131558781;
	public static final int listTotalPhoneContactsZero = 2131558870;
	public static final int list_filter_all_accounts = 2131558690;
	public static final int list_filter_all_starred = 2131558691;
	public static final int list_filter_custom = 2131558926;
	public static final int list_filter_customize = 2131558692;
	public static final int list_filter_phones = 2131558632;
	public static final int list_filter_single = 2131558693;
	public static final int local_invisible_directory = 2131558620;
	public static final int local_profile_title = 2131558955;
	public static final int local_search_label = 2131558622;
	public static final int locale_change_in_progress = 2131558905;
	public static final int map_custom = 2131558678;
	public static final int map_home = 2131558675;
	/**
	 * Blank final set to 2131558677 in the static block, between map_work at 2131558676 and
	 * map_custom at 2131558678, which are literals. map_home at 2131558675 starts that short run.
	 */
	public static final int map_other;
	public static final int map_work = 2131558676;
	public static final int menu_accounts = 2131558785;
	public static final int menu_addStar = 2131558821;
	public static final int menu_add_contact = 2131558887;
	public static final int menu_call = 2131558828;
	public static final int menu_clear_frequents = 2131558783;
	public static final int menu_contacts_filter = 2131558774;
	public static final int menu_copyContact = 2131558923;
	public static final int menu_create_contact_shortcut = 2131558827;
	public static final int menu_deleteContact = 2131558826;
	public static final int menu_deleteGroup = 2131558832;
	public static final int menu_discard = 2131558850;
	public static final int menu_display_all = 2131558911;
	public static final int menu_display_selected = 2131558910;
	public static final int menu_doNotSave = 2131558702;
	public static final int menu_done = 2131558701;
	/**
	 * The only menu_ field set in the static block, to 2131558825. A switch over menu ids cannot
	 * use it as a case label, although menu_editGroup at 2131558831 can be one.
	 */
	public static final int menu_editContact;
	public static final int menu_editGroup = 2131558831;
	public static final int menu_export_database = 2131558969;
	public static final int menu_help = 2131558929;
	public static final int menu_import_export = 2131558786;
	public static final int menu_joinAggregate = 2131558837;
	public static final int menu_new_contact_action_bar = 2131558833;
	public static final int menu_new_group_action_bar = 2131558834;
	public static final int menu_redirect_calls_to_vm = 2131558845;
	public static final int menu_removeStar = 2131558822;
	public static final int menu_search = 2131558773;
	public static final int menu_select_all = 2131558912;
	public static final int menu_select_none = 2131558913;
	public static final int menu_select_sim = 2131558784;
	public static final int menu_sendSMS = 2131558829;
	public static final int menu_set_ring_tone = 2131558844;
	public static final int menu_settings = 2131558928;
	public static final int menu_share = 2131558886;
	public static final int menu_splitAggregate = 2131558830;
	public static final int menu_sync_remove = 2131558696;
	public static final int menu_viewContact = 2131558820;
	public static final int messageShortcutActivityTitle = 2131558806;
	/**
	 * Blank final assigned 2131558999 in the static block, just below
	 * photo_file_provider_authority at 2131559000.
	 */
	public static final int message_from_you_prefix;
	public static final int missing_app = 2131558885;
	/**
	 * Blank final given 2131558628 in the static block, between description_quick_contact_for at
	 * 2131558627 and favoritesFrequentCalled at 2131558629.
	 */
	public static final int missing_name;
	public static final int multipleContactDeleteConfirmation = 2131558848;
	public static final int nameLabelsGroup = 2131558635;
	public static final int name_family = 2131558639;
	public static final int name_given = 2131558638;
	public static final int name_middle = 2131558641;
	/**
	 * Blank, receiving 2131558643 in the static block. name_phonetic_given, name_phonetic_middle
	 * and name_phonetic_family are literals 2131558644 to 2131558646, so the base name sits just
	 * below its three parts.
	 */
	public static final int name_phonetic;
	public static final int name_phonetic_family = 2131558646;
	public static final int name_phonetic_given = 2131558644;
	public static final int name_phonetic_middle = 2131558645;
	public static final int name_prefix = 2131558640;
	public static final int name_suffix = 2131558642;
	public static final int nfc_vcard_file_name = 2131558752;
	public static final int nicknameLabelsGroup = 2131558636;
	public static final int noAccounts = 2131558862;
	public static final int noContacts = 2131558860;
	public static final int noGroups = 2131558861;
	public static final int no_account_prompt = 2131558958;
	public static final int no_sdcard_message = 2131558735;
	public static final int non_phone_add_to_contacts = 2131558933;
	public static final int non_phone_caption = 2131558932;
	public static final int non_phone_close = 2131558935;
	public static final int organizationLabelsGroup = 2131558651;
	public static final int organization_company_and_title = 2131558931;
	public static final int percentage = 2131558749;
	public static final int phoneLabelsGroup;
	public static final int photoPickerNotFoundText = 2131558855;
	/**
	 * The field is the int 2131559000, not authority text, so it has to be resolved before it can
	 * serve as an authority string.
	 */
	public static final int photo_file_provider_authority = 2131559000;
	public static final int pick_new_photo = 2131558904;
	public static final int pick_photo = 2131558903;
	public static final int pickerNewContactHeader = 2131558853;
	public static final int pickerNewContactText = 2131558854;
	public static final int postalLabelsGroup;
	public static final int postal_address = 2131558655;
	public static final int postal_city = 2131558671;
	public static final int postal_country = 2131558674;
	public static final int postal_neighborhood = 2131558670;
	public static final int postal_pobox = 2131558669;
	public static final int postal_postcode = 2131558673;
	public static final int postal_region = 2131558672;
	public static final int postal_street = 2131558668;
	public static final int preference_displayOptions = 2131558930;
	public static final int profile_display_name = 2131558952;
	public static final int progress_notifier_message = 2131558761;
	public static final int quickcontact_add_email = 2131558884;
	public static final int quickcontact_add_phone_number = 2131558883;
	public static final int quickcontact_missing_app = 2131558881;
	public static final int quickcontact_transparent_view_description = 2131558882;
	public static final int readOnlyContactDeleteConfirmation = 2131558847;
	public static final int readOnlyContactWarning = 2131558846;
	public static final int reading_vcard_canceled_title = 2131558739;
	public static final int reading_vcard_failed_title = 2131558738;
	public static final int recent = 2131558894;
	/**
	 * Blank final set to 2131558974, one below about_card_title at 2131558975, both in the static
	 * block.
	 */
	public static final int recent_card_title;
	public static final int recent_updates = 2131558895;
	public static final int relationLabelsGroup = 2131558652;
	public static final int removePhoto = 2131558859;
	public static final int returnCall = 2131558875;
	public static final int savingContact = 2131558865;
	public static final int savingDisplayGroups = 2131558700;
	public static final int scanning_sdcard_failed_message = 2131558760;
	public static final int searchHint = 2131558819;
	public static final int search_font_family = 2131558793;
	public static final int search_results_searching = 2131558624;
	public static final int search_settings_description = 2131558880;
	public static final int searching_vcard_message = 2131558758;
	public static final int select_vcard_title = 2131558754;
	public static final int send_message = 2131558976;
	public static final int send_to_voicemail_checkbox = 2131558858;
	public static final int separatorJoinAggregateAll = 2131558842;
	public static final int separatorJoinAggregateSuggestions = 2131558841;
	public static final int set_default = 2131558948;
	public static final int settings_contact_display_options_title = 2131558794;
	public static final int share_error = 2131558772;
	public static final int share_via = 2131558888;
	public static final int share_visible_contacts = 2131558769;
	public static final int shortcutActivityTitle = 2131558804;
	public static final int shortcutContact = 2131558801;
	public static final int shortcutDialContact = 2131558802;
	public static final int shortcutMessageContact = 2131558803;
	public static final int showAllContactsJoinItem = 2131558840;
	public static final int sms = 2131558654;
	/**
	 * Each sms_ suffix from custom to mms sits exactly 21 above the call_ field with the same
	 * suffix. For example, call_home is 2131558571 and sms_home is 2131558592. The gap holds only
	 * as the literals stand, so read both fields rather than adding 21.
	 */
	public static final int sms_assistant = 2131558610;
	public static final int sms_callback = 2131558599;
	public static final int sms_car = 2131558600;
	public static final int sms_company_main = 2131558601;
	/**
	 * Blank final set to 2131558591, the lowest of the sms_ suffix run. It follows call_mms at
	 * 2131558590, which ends the call_ run.
	 */
	public static final int sms_custom;
	public static final int sms_fax_home = 2131558596;
	public static final int sms_fax_work = 2131558595;
	public static final int sms_home = 2131558592;
	public static final int sms_isdn = 2131558602;
	public static final int sms_main = 2131558603;
	public static final int sms_mms = 2131558611;
	public static final int sms_mobile = 2131558593;
	public static final int sms_other = 2131558598;
	public static final int sms_other_fax = 2131558604;
	public static final int sms_pager = 2131558597;
	public static final int sms_radio = 2131558605;
	public static final int sms_telex = 2131558606;
	public static final int sms_tty_tdd = 2131558607;
	public static final int sms_work = 2131558594;
	public static final int sms_work_mobile = 2131558608;
	public static final int sms_work_pager = 2131558609;
	public static final int social_widget_label = 2131558938;
	public static final int social_widget_loading = 2131558939;
	public static final int splitConfirmation = 2131558836;
	public static final int splitConfirmation_title = 2131558835;
	public static final int starredList = 2131558809;
	public static final int status_available = 2131558616;
	public static final int status_away = 2131558617;
	public static final int status_bar_notification_info_overflow = 2131558417;
	public static final int status_busy = 2131558618;
	public static final int strequentList = 2131558811;
	public static final int tab_font_family = 2131558787;
	public static final int take_new_photo = 2131558902;
	public static final int take_photo = 2131558901;
	public static final int titleJoinContactDataWith = 2131558838;
	public static final int toast_displaying_all_contacts = 2131558957;
	public static final int toast_join_with_empty_contact = 2131558946;
	public static final int toast_making_personal_copy = 2131558977;
	public static final int toast_text_copied = 2131558569;
	/**
	 * The static block gives yesterday 2131558978, tomorrow 2131558979, today 2131558980,
	 * today_at_time_fmt 2131558981 and tomorrow_at_time_fmt 2131558982. Their value order
	 * therefore differs from their name order.
	 */
	public static final int today;
	public static final int today_at_time_fmt;
	public static final int tomorrow;
	public static final int tomorrow_at_time_fmt;
	/**
	 * Blank final assigned 2131558984, between date_time_fmt at 2131558983 and date_time_set at
	 * 2131558985.
	 */
	public static final int untitled_event;
	public static final int upgrade_in_progress = 2131558906;
	public static final int upgrade_out_of_memory = 2131558907;
	public static final int upgrade_out_of_memory_retry = 2131558909;
	public static final int upgrade_out_of_memory_uninstall = 2131558908;
	public static final int use_photo_as_primary = 2131558898;
	public static final int user_profile_contacts_list_header = 2131558623;
	public static final int vcard_export_request_rejected_message = 2131558746;
	public static final int vcard_export_will_start_message = 2131558745;
	public static final int vcard_import_failed = 2131558750;
	public static final int vcard_import_request_rejected_message = 2131558744;
	public static final int vcard_import_will_start_message = 2131558742;
	public static final int vcard_import_will_start_message_with_default_name = 2131558743;
	public static final int vcard_unknown_filename = 2131558747;
	public static final int video_chat = 2131558891;
	public static final int viewContactTitle = 2131558812;
	public static final int view_updates_from_group = 2131558633;
	public static final int websiteLabelsGroup = 2131558660;
	public static final int widget_name_and_phonetic = 2131558936;
	public static final int yesterday;

	static {
		// Runs once, when the class is initialized, for instance on the first read of any field
		// assigned here. Reading a literal field does not trigger it, because that value is
		// already copied into the reader. Each blank final above needs exactly one assignment
		// here; the compiler rejects a missing one, a second one, or one made in addition to an
		// initializer at the declaration. Moving a value into its declaration turns it into a
		// compile-time constant, after which callers must be recompiled to see later edits.
		about_card_title = 2131558975;
		call_other = 2131558577;
		content_description_directions = 2131558993;
		content_description_recent_call = 2131558998;
		content_description_recent_call_type_incoming = 2131558995;
		content_description_recent_call_type_missed = 2131558997;
		content_description_recent_call_type_outgoing = 2131558996;
		content_description_recent_sms = 2131558994;
		// Takes 2131558947, between toast_join_with_empty_contact at 2131558946 and set_default at
		// 2131558948. Giving it a number another field already uses would make two names share one
		// value without any compile error.
		copy_text = 2131558947;
		date_time_fmt = 2131558983;
		default_birthday_request_message = 2131559003;
		// Gets 2131558612, the value right after sms_mms at 2131558611. The other description_
		// fields, such as description_voicemail_button, are literals set at their declarations.
		description_video_call = 2131558612;
		emailLabelsGroup = 2131558648;
		email_other = 2131558665;
		expanding_entry_card_view_see_all = 2131558973;
		expanding_entry_card_view_see_less = 2131558972;
		expanding_entry_card_view_see_more = 2131558971;
		happy_birthday = 2131559001;
		header_event_entry = 2131558991;
		header_im_entry = 2131558986;
		header_nickname_entry = 2131558988;
		header_note_entry = 2131558989;
		header_organization_entry = 2131558987;
		header_relation_entry = 2131558992;
		header_website_entry = 2131558990;
		invalidContactMessage = 2131558851;
		map_other = 2131558677;
		menu_editContact = 2131558825;
		message_from_you_prefix = 2131558999;
		missing_name = 2131558628;
		name_phonetic = 2131558643;
		phoneLabelsGroup = 2131558647;
		postalLabelsGroup = 2131558649;
		recent_card_title = 2131558974;
		sms_custom = 2131558591;
		today = 2131558980;
		today_at_time_fmt = 2131558981;
		tomorrow = 2131558979;
		tomorrow_at_time_fmt = 2131558982;
		untitled_event = 2131558984;
		// Last assignment. The block follows the same alphabetical order as the declarations, but
		// that order does not change the result, since each statement stores one literal into its
		// own field and none reads another.
		yesterday = 2131558978;
	}
}
