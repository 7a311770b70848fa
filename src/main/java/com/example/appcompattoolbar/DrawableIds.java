/*
 * Supplies named int constants for drawables as public static final fields in four multi-name
 * declarations. Nothing in the class computes with them, so other code only reads the fields.
 * Names with a literal initializer are compile-time constants. A few names in the third
 * declaration are declared blank and get their values in the static initializer at the end, which
 * runs once when the class is first initialized. Declaration order does not follow numeric order,
 * so find a name by search rather than by position.
 */
package com.example.appcompattoolbar;

/**
 * The class is final, so the table cannot be extended by subclassing; callers reach members
 * statically, as DrawableIds.name.
 */
public final class DrawableIds {
  /**
   * Here the names run in numeric order, each one greater than the one before by one, from
   * 2130837507 for the first name to 2130837568 for the last. Inserting a name mid-run breaks that
   * pattern unless every later value moves too. Because these are compile-time constants, javac
   * copies their values into the classes that read them, so a changed value takes effect there
   * only after those classes are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=2130837507,
      abc_action_bar_item_background_material=2130837508,
      abc_btn_borderless_material=2130837509,
      abc_btn_check_material=2130837510,
      abc_btn_check_to_on_mtrl_000=2130837511,
      abc_btn_check_to_on_mtrl_015=2130837512,
      abc_btn_colored_material=2130837513,
      abc_btn_default_mtrl_shape=2130837514,
      abc_btn_radio_material=2130837515,
      abc_btn_radio_to_on_mtrl_000=2130837516,
      abc_btn_radio_to_on_mtrl_015=2130837517,
      abc_btn_rating_star_off_mtrl_alpha=2130837518,
      abc_btn_rating_star_on_mtrl_alpha=2130837519,
      abc_btn_switch_to_on_mtrl_00001=2130837520,
      abc_btn_switch_to_on_mtrl_00012=2130837521,
      abc_cab_background_internal_bg=2130837522,
      abc_cab_background_top_material=2130837523,
      abc_cab_background_top_mtrl_alpha=2130837524,
      abc_control_background_material=2130837525,
      abc_dialog_material_background_dark=2130837526,
      abc_dialog_material_background_light=2130837527,
      abc_edit_text_material=2130837528,
      abc_ic_ab_back_mtrl_am_alpha=2130837529,
      abc_ic_clear_mtrl_alpha=2130837530,
      abc_ic_commit_search_api_mtrl_alpha=2130837531,
      abc_ic_go_search_api_mtrl_alpha=2130837532,
      abc_ic_menu_copy_mtrl_am_alpha=2130837533,
      abc_ic_menu_cut_mtrl_alpha=2130837534,
      abc_ic_menu_moreoverflow_mtrl_alpha=2130837535,
      abc_ic_menu_paste_mtrl_am_alpha=2130837536,
      abc_ic_menu_selectall_mtrl_alpha=2130837537,
      abc_ic_menu_share_mtrl_alpha=2130837538,
      abc_ic_search_api_mtrl_alpha=2130837539,
      abc_ic_voice_search_api_mtrl_alpha=2130837540,
      abc_item_background_holo_dark=2130837541,
      abc_item_background_holo_light=2130837542,
      abc_list_divider_mtrl_alpha=2130837543,
      abc_list_focused_holo=2130837544,
      abc_list_longpressed_holo=2130837545,
      abc_list_pressed_holo_dark=2130837546,
      abc_list_pressed_holo_light=2130837547,
      abc_list_selector_background_transition_holo_dark=2130837548,
      abc_list_selector_background_transition_holo_light=2130837549,
      abc_list_selector_disabled_holo_dark=2130837550,
      abc_list_selector_disabled_holo_light=2130837551,
      abc_list_selector_holo_dark=2130837552,
      abc_list_selector_holo_light=2130837553,
      abc_menu_hardkey_panel_mtrl_mult=2130837554,
      abc_popup_background_mtrl_mult=2130837555,
      abc_ratingbar_full_material=2130837556,
      abc_spinner_mtrl_am_alpha=2130837557,
      abc_spinner_textfield_background_material=2130837558,
      abc_switch_thumb_material=2130837559,
      abc_switch_track_mtrl_alpha=2130837560,
      abc_tab_indicator_material=2130837561,
      abc_tab_indicator_mtrl_alpha=2130837562,
      abc_text_cursor_material=2130837563,
      abc_textfield_activated_mtrl_alpha=2130837564,
      abc_textfield_default_mtrl_alpha=2130837565,
      abc_textfield_search_activated_mtrl_alpha=2130837566,
      abc_textfield_search_default_mtrl_alpha=2130837567,
      abc_textfield_search_material=2130837568;
  /**
   * The first three names here, 2130837504 to 2130837506, sit just below the start of the run
   * above, and action_bar_item_background to action_bar_item_pressed, 2130837569 to 2130837571,
   * sit just above its end. Together they cover that range without a gap. The rest of this group
   * is not in numeric order; btn_dialpad_key at 2130837591 is listed after 2130837593.
   */
  public static final int ab_dropdown_navigation_item_background=2130837504,
      ab_dropdown_navigation_item_background_focused=2130837505,
      ab_dropdown_navigation_item_background_pressed=2130837506,
      action_bar_item_background=2130837569,
      action_bar_item_focused=2130837570,
      action_bar_item_pressed=2130837571,
      badge_action_call=2130837577,
      badge_action_sms=2130837578,
      btn_star_off_normal_holo_light=2130837592,
      btn_star_on_normal_holo_light=2130837593,
      btn_dialpad_key=2130837591,
      expanding_entry_card_expand_white_24=2130837679,
      fab_green=2130837680,
      fastscroll_thumb=2130837683,
      fastscroll_thumb_default_holo=2130837684,
      fastscroll_thumb_pressed_holo=2130837685,
      fastscroll_track_default_holo_dark=2130837686,
      fastscroll_track_default_holo_light=2130837687,
      fastscroll_track_pressed_holo_dark=2130837688,
      fastscroll_track_pressed_holo_light=2130837689;
  /**
   * This declaration mixes the two forms. Names with no initializer, such as ic_create_24dp,
   * ic_phone_24dp, ic_google_plus_24dp and the run from generic_business_white_540dp to
   * ic_event_24dp, are blank finals. Each must be given exactly one value in the static
   * initializer below, or the class does not compile. They are not constant expressions, so they
   * cannot be switch case labels, and readers fetch their values at run time instead of having
   * them copied in.
   */
  public static final int ic_menu_settings_holo_light=2130837757,
      ic_menu_remove_field_holo_light=2130837756,
      ic_tab_groups=2130837782,
      ic_person_add_24dp=2130837765,
      ic_menu_overflow_card_rounded_dark_normal=2130837750,
      ic_ab_search=2130837710,
      ic_add_contact_holo_dark=2130837711,
      ic_call_voicemail_holo_dark=2130837719,
      ic_contacts_holo_dark=2130837724,
      ic_dialpad_delete=2130837727,
      ic_dialpad_voicemail=2130837728,
      ic_tab_all=2130837781,
      ic_tab_starred=2130837783,
      ic_text_holo_dark=2130837784,
      ic_text_holo_light=2130837785,
      ic_voicemail_avatar=2130837788,
      ic_menu_star_holo_light=2130837759,
      ic_search_add_contact=2130837777,
      ic_create_24dp,
      ic_person_add_tinted_24dp = 2130837766,
      ic_menu_group_dk = 2130837746,
      ic_menu_group_lt = 2130837747,
      ic_menu_overflow_lt = 2130837752,
      ic_menu_person_dk = 2130837754,
      ic_menu_person_lt = 2130837755,
      ic_menu_star_lt = 2130837760,
      ic_scroll_handle = 2130837774,
      ic_scroll_handle_default = 2130837775,
      ic_scroll_handle_pressed = 2130837776,
      ic_arrow_back_24dp = 2130837715,
      ic_overflow_menu = 2130837764,
      ic_menu_back = 2130837741,
      ic_phone_24dp,
      generic_business_white_540dp,
      ic_dialer_sip_black_24dp,
      ic_hangout_24dp,
      ic_videocam,
      ic_hangout_video_24dp,
      ic_message_24dp,
      ic_email_24dp,
      ic_add_to_circles_black_24,
      person_white_540dp,
      ic_directions_24dp,
      ic_place_24dp,
      ic_call_arrow,
      ic_event_24dp,
      ic_close_dk = 2130837720,
      ic_menu_star_dk = 2130837758,
      ic_done_wht_24dp = 2130837730,
      ic_group_white_24dp = 2130837737,
      ic_facebook = 2130837735,
      ic_google_plus_24dp,
      ic_person_white_120dp = 2130837767,
      ic_business_white_120dp = 2130837717,
      ic_settings_white_24dp = 2130837778,
      ic_star_24dp = 2130837779,
      ic_launcher = 2130837740,
      ic_star_outline_24dp = 2130837780;
  /**
   * Despite its prefix, ic_back_arrow is declared here rather than with the other ic_ names above.
   * Nothing stops two names from sharing one value; a duplicate compiles without complaint.
   */
  public static final int item_background_material_borderless_dark=2130837804,
      item_background_material_dark=2130837805,
      list_activated_holo=2130837809,
      list_background_holo=2130837810,
      list_item_activated_background=2130837815,
      list_selector_background_transition_holo_light=2130837821,
      list_focused_holo=2130837814,
      list_longpressed_holo_light=2130837817,
      list_pressed_holo_light=2130837818,
      list_title_holo=2130837822,
      list_section_divider_holo_custom=2130837819,
      spinner_default_holo_dark=2130837865,
      unknown_source=2130837885,
      sym_action_audiochat_holo_light=2130837870,
      sym_action_videochat_holo_light=2130837871,
      searchedittext_custom_cursor=2130837858,
      search_shortcut_background=2130837857,
      notification_template_icon_bg=2130837892,
      view_pager_tab_background=2130837886,
      ic_back_arrow=2130837716;

  // Assigned here rather than inline, so these are not compile-time constants.
  static {
    // The assignments are in alphabetical order of name, independent of where each name is
    // declared. Their order has no effect, since none reads another field.
    generic_business_white_540dp = 2130837695;
    ic_add_to_circles_black_24 = 2130837712;
    ic_call_arrow = 2130837718;
    ic_create_24dp = 2130837725;
    ic_dialer_sip_black_24dp = 2130837726;
    ic_directions_24dp = 2130837729;
    ic_email_24dp = 2130837732;
    ic_event_24dp = 2130837733;
    ic_google_plus_24dp = 2130837736;
    ic_hangout_24dp = 2130837738;
    ic_hangout_video_24dp = 2130837739;
    ic_message_24dp = 2130837763;
    ic_phone_24dp = 2130837768;
    ic_place_24dp = 2130837769;
    ic_videocam = 2130837787;
    // This is the last blank final of the class; a new blank name in the declarations needs its
    // own assignment added here.
    person_white_540dp = 2130837846;
  }
}
