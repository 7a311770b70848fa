/*
 * Supplies named int constants for views and related items in one final class, through a long main
 * declaration, a two-name declaration and a run of single-name declarations. Names with a literal
 * initializer are compile-time constants. The rest are scattered through the first declaration and
 * make up every single-name one. They are blank finals whose values are set once in the static
 * initializer when the class is first initialized. Other code only reads these fields; nothing
 * here derives one value from another.
 */
package com.example.appcompattoolbar;

/**
 * Field names are used as they stand, including ones that match common words such as always,
 * never, none and up; here they are plain int fields with no behaviour of their own.
 */
public final class ViewIds {
  /**
   * Values are not in numeric order: action_bar is 2131493020, while action_bar_activity_content
   * beside it is 2131492867. Names here with no initializer, namely content_area_linear_layout,
   * content_scroller, icon, title, header, icon_text, icon_sub_header, third_icon and
   * icon_alternate, are assigned in the static block. Leaving one out of that block, or assigning
   * it there twice, is a compile error. javac inlines the constant names into reading classes, so
   * a changed value needs those classes rebuilt.
   */
  public static final int action_bar=2131493020,
      action_bar_activity_content=2131492867,
      action_bar_container=2131493019,
      action_menu_divider=2131492869,
      action_menu_presenter=2131492870,
      action_mode_bar=2131493017,
      action_mode_bar_stub=2131493016,
      action_mode_close_button=2131492993,
      activity_chooser_view_content=2131492994,
      alertTitle=2131493004,
      buttonPanel=2131493010,
      checkbox=2131493012,
      content_area_linear_layout,
      content_scroller,
      contentPanel=2131493005,
      custom=2131493009,
      customPanel=2131493008,
      decor_content_parent=2131493018,
      default_activity_button=2131492997,
      expand_activities_button=2131492995,
      expanded_menu=2131493011,
      home=2131492864,
      icon,
      image=2131492996,
      list_item=2131492998,
      progress_circular=2131492871,
      progress_horizontal=2131492872,
      radio=2131493014,
      screen=2131492929,
      scrollView=2131493006,
      search_bar=2131493023,
      search_badge=2131493024,
      search_button=2131493025,
      search_edit_frame=2131493026,
      search_mag_icon=2131493027,
      search_plate=2131493028,
      search_src_text=2131493029,
      search_close_btn=2131493030,
      submit_area=2131493031,
      search_go_btn=2131493032,
      search_voice_btn=2131493033,
      select_dialog_listview=2131493034,
      shortcut=2131493013,
      split_action_bar=2131492868,
      src_atop=2131492930,
      src_in=2131492931,
      src_over=2131492932,
      textSpacerNoButtons=2131493007,
      title,
      title_template=2131493003,
      topPanel=2131493002,
      parentPanel=2131493001,
      action_bar_root=2131493015,
      edit_query=2131493022,
      action_bar_spinner=2131492866,
      action_bar_title=2131492991,
      action_bar_subtitle=2131492992,
      action_context_bar=2131493021,
      search_back_button=2131493346,
      search_view=2131493347,
      search_box_expanded=2131493345,
      search_close_button=2131493348,
      pinned_header_list_layout=2131493170,
      search_progress=2131493171,
      contact_detail_list_padding=2131493168,
      list_card=2131493169,
      dialog_cache_vcard=2131492885,
      dialog_error_with_message=2131492887,
      dialog_io_exception=2131492886,
      dialog_sdcard_not_found=2131492880,
      dialog_searching_vcard=2131492879,
      dialog_vcard_not_found=2131492881,
      dialog_select_import_type=2131492882,
      dialog_select_one_vcard=2131492883,
      dialog_select_multiple_vcard=2131492884,
      dialog_cancel_confirmation=2131492888,
      dialog_cancel_failed=2131492889,
      dialog_export_confirmation=2131492890,
      dialog_exporting_vcard=2131492891,
      dialog_fail_to_export_with_reason=2131492892,
      cliv_name_textview=2131492893,
      cliv_phoneticname_textview=2131492894,
      cliv_label_textview=2131492895,
      cliv_data_view=2131492896,
      tag_display_name=2131492897,
      tag_identifier=2131492898,
      tag_contact_type=2131492899,
      header_phones=2131492901,
      data=2131492900,
      dialog_sync_add=2131492902,
      dialog_delete_contact_confirmation=2131492903,
      dialog_delete_contact_loader_id=2131492904,
      dialog_phone_number_call_disambiguation=2131492905,
      dialog_phone_number_message_disambiguation=2131492906,
      dialog_manager_id_1=2131492907,
      dialog_manager_id_2=2131492908,
      contact_list_filter_loader=2131492909,
      custom_dialog_content=2131492911,
      dialog_event_date_picker=2131492910,
      deleteButton=2131493211,
      header_extra_top_padding=2131493250,
      account_name=2131493137,
      group_label=2131493251,
      account_type=2131493249,
      accountType=2131493174,
      accountUserName=2131493175,
      btn_discard=2131493172,
      btn_done=2131493173,
      media_actions=2131493306,
      cancel_action=2131493304,
      status_bar_latest_event_content=2131493305,
      action_divider=2131493307,
      line1=2131493308,
      time=2131493309,
      chronometer=2131493310,
      text2=2131493311,
      info=2131493313,
      line3=2131493312,
      end_padder=2131493314,
      list_container=2131493316,
      lists_pager_header=2131493321,
      contacts_unavailable_view=2131493319,
      contacts_unavailable_container=2131493320,
      tab_pager=2131493318,
      display_name=2131493214,
      header,
      digits_container=2131493208,
      dialpad_view=2131493207,
      dialpad=2131493201,
      dialpad_key_number=2131493202,
      dialpad_key_letters=2131493203,
      one=2131493095,
      two=2131493096,
      three=2131493097,
      four=2131493098,
      five=2131493099,
      six=2131493100,
      dialpad_key_voicemail=2131493204,
      zero=2131493094,
      pound=2131493205,
      star=2131493206,
      seven=2131493101,
      eight=2131493102,
      nine=2131493103,
      dialpad_overflow=2131493209,
      digits=2131493210,
      label=2131493213,
      count=2131493215,
      directory_header=2131493212,
      contact_tile_container=2131493185,
      contact_tile_frequent_phone=2131493179,
      contact_tile_quick=2131493180,
      contact_tile_phone_number=2131493181,
      contact_tile_phone_type=2131493182,
      contact_tile_horizontal_divider=2131493183,
      contact_tile_name=2131493178,
      contact_tile_image=2131493177,
      contact_tile_push_state=2131493184,
      contact_tile_status=2131493186,
      radioButton=2131493176,
      icon_text,
      left=2131492981,
      top=2131492979,
      right=2131492982,
      bottom=2131492977,
      end=2131492939,
      icon_sub_header,
      header_text=2131493260,
      third_icon,
      icon_alternate,
      action_settings=2131493393,
      current_scene=2131492874,
      transitionPosition=2131492875,
      transitionTransform=2131492876,
      parentMatrix=2131492878,
      transitionName=2131492877,
      showHome=2131492925,
      homeAsUp=2131492922,
      listMode=2131492918,
      normal=2131492919,
      tabMode=2131492920,
      wrap_content=2131492917,
      disableHome=2131492921,
      none=2131492923,
      showCustom=2131492924,
      showTitle=2131492926,
      useLogo=2131492927,
      multiply=2131492928,
      always=2131492933,
      collapseActionView=2131492934,
      ifRoom=2131492935,
      never=2131492936,
      withText=2131492937,
      beginning=2131492938,
      middle=2131492940,
      fade_in=2131492983,
      fade_in_out=2131492984,
      fade_out=2131492985,
      mode_in=2131492986,
      mode_out=2131492987,
      sequential=2131492988,
      together=2131492989,
      up=2131492865,
      action0=2131493303;

  /**
   * account_filter_header_container is listed second but has the lower value, 2131493035 against
   * 2131493036.
   */
  public static final int account_filter_header=2131493036,
      account_filter_header_container=2131493035;

  /**
   * From here on, every declaration carries no initializer, so each is a blank final set in the
   * static block. Unlike the constants above, these cannot serve as switch case labels, and their
   * values are read from this class at run time.
   */
  public static final int recent_card;
  public static final int communication_card;
  public static final int no_contact_data_card;
  public static final int about_card;

  /**
   * Names declared together need not share a range: the static block gives these four 2131493333,
   * 2131493042, 2131493339 and 2131493336.
   */
  public static final int arrow;
  public static final int container;
  public static final int large_title;
  public static final int photo_touch_intercept_overlay;

  public static final int photo;
  public static final int empty_start_column;
  public static final int empty_end_column;

  public static final int toolbar;

  public static final int multiscroller;

  public static final int menu_edit;

  public static final int toolbar_parent;
  public static final int transparent_view;

  public static final int card_container;

  /**
   * badge_container, title_gradient and action_bar_gradient get 2131493334, 2131493337 and
   * 2131493338. title_separator gets 2131493233, which sits next to sub_header and text at
   * 2131493228 and 2131493230 instead.
   */
  public static final int badge_container;
  public static final int title_gradient;
  public static final int action_bar_gradient;
  public static final int title_separator;

  public static final int text;
  public static final int sub_header;

  public static final int placeholder_textview;

  // Assigned here rather than inline, so these are not compile-time constants.
  static {
    // Assignments run in alphabetical order of name, mixing blank finals from the long first
    // declaration with the single-name ones. Order does not matter because no assignment reads
    // another field.
    about_card = 2131493332;
    action_bar_gradient = 2131493338;
    arrow = 2131493333;
    badge_container = 2131493334;
    card_container = 2131493328;
    communication_card = 2131493330;
    container = 2131493042;
    content_area_linear_layout = 2131493234;
    content_scroller = 2131493327;
    empty_end_column = 2131493326;
    empty_start_column = 2131493325;
    header = 2131493226;
    icon = 2131492999;
    icon_alternate = 2131493227;
    icon_sub_header = 2131493229;
    icon_text = 2131493231;
    large_title = 2131493339;
    // At 2131493395, menu_edit gets the largest value set in this block.
    menu_edit = 2131493395;
    multiscroller = 2131493323;
    no_contact_data_card = 2131493329;
    photo = 2131493335;
    photo_touch_intercept_overlay = 2131493336;
    placeholder_textview = 2131493340;
    recent_card = 2131493331;
    sub_header = 2131493228;
    text = 2131493230;
    third_icon = 2131493232;
    title = 2131493000;
    title_gradient = 2131493337;
    title_separator = 2131493233;
    toolbar = 2131493040;
    toolbar_parent = 2131493317;
    // This is the last assignment. A new blank final needs a line added here, and javac rejects
    // the class if any blank final is left unassigned.
    transparent_view = 2131493324;
  }
}
