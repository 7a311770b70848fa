/*
 * Holds named int flags and orders, seven prefixed abc_ and eleven config_, with five of the
 * config_ ones set in the static block instead of inline.
 */
package com.android.contacts.common;

public final class ConfigResourceIds {
  public static final int abc_action_bar_embed_tabs = 2131230720;
  public static final int abc_action_bar_embed_tabs_pre_jb = 2131230721;
  public static final int abc_action_bar_expanded_action_views_exclusive = 2131230722;
  public static final int abc_config_actionMenuItemAllCaps = 2131230725;
  public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230724;
  public static final int abc_config_closeDialogWhenTouchOutside = 2131230726;
  public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230723;

  public static final int config_allow_export_to_sdcard = 2131230736;
  public static final int config_allow_import_from_sdcard = 2131230727;
  public static final int config_allow_share_visible_contacts = 2131230737;
  public static final int config_allow_sim_import = 2131230735;
  public static final int config_allow_users_select_all_vcard_import = 2131230729;
  /**
   * Blank final assigned below, so it is read from this class at run time and cannot be a switch
   * case label.
   */
  public static final int config_default_display_order_primary;
  public static final int config_default_sort_order_primary;
  public static final int config_display_order_user_changeable;
  public static final int config_editor_field_order_primary;
  public static final int config_import_all_vcard_from_sdcard_automatically = 2131230728;
  public static final int config_sort_order_user_changeable;

  static{
    // Each blank final gets exactly one assignment here; 2131230733 and the others become readable
    // only once the class initializes.
    config_default_display_order_primary=2131230733;
    config_default_sort_order_primary=2131230731;
    config_display_order_user_changeable=2131230732;
    config_editor_field_order_primary=2131230734;
    config_sort_order_user_changeable=2131230730;
  }
}
