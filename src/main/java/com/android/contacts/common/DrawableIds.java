/*
 * Re-exports the drawable ids held by BirthdayReminderDrawables as public static final ints, so
 * code in this package can read them through one class instead of naming the source. Each field
 * takes its value from the source field with the same name, in the order written, when this class
 * is initialized. There are no methods, no mutable state and no call order to respect beyond the
 * JVM's own class initialization. The only link between the two classes is the matching names, so
 * renaming or removing a source field stops this class from compiling rather than failing at run
 * time.
 */
package com.android.contacts.common;

import com.jalvivex.vera.birthdayreminder.BirthdayReminderDrawables;

/**
 * Declared final with only static fields, so every id is reached as DrawableIds.name, and a
 * subclass cannot hide any of them with a field of its own.
 */
public final class DrawableIds {
    /**
     * Whether these copies are compile-time constants depends on the source field. If it is final
     * with a constant initializer, javac inlines the number here and into every caller, and
     * callers keep the old number until they are recompiled. Otherwise the value is read when
     * DrawableIds is initialized, and such a field cannot be used as a switch case label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = BirthdayReminderDrawables.abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = BirthdayReminderDrawables.abc_action_bar_item_background_material;
    public static final int abc_btn_borderless_material = BirthdayReminderDrawables.abc_btn_borderless_material;
    public static final int abc_btn_check_material = BirthdayReminderDrawables.abc_btn_check_material;
    /**
     * The suffixes such as 000 and 015 are only part of the declared names. Each is its own id,
     * and nothing in this class orders them or derives one from another.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = BirthdayReminderDrawables.abc_btn_check_to_on_mtrl_000;
    public static final int abc_btn_check_to_on_mtrl_015 = BirthdayReminderDrawables.abc_btn_check_to_on_mtrl_015;
    public static final int abc_btn_colored_material = BirthdayReminderDrawables.abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape = BirthdayReminderDrawables.abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material = BirthdayReminderDrawables.abc_btn_radio_material;
    public static final int abc_btn_radio_to_on_mtrl_000 = BirthdayReminderDrawables.abc_btn_radio_to_on_mtrl_000;
    public static final int abc_btn_radio_to_on_mtrl_015 = BirthdayReminderDrawables.abc_btn_radio_to_on_mtrl_015;
    public static final int abc_btn_rating_star_off_mtrl_alpha = BirthdayReminderDrawables.abc_btn_rating_star_off_mtrl_alpha;
    public static final int abc_btn_rating_star_on_mtrl_alpha = BirthdayReminderDrawables.abc_btn_rating_star_on_mtrl_alpha;
    /**
     * As with 000 and 015 above, 00001 and 00012 are two unrelated fields, each copied from its
     * own source field.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = BirthdayReminderDrawables.abc_btn_switch_to_on_mtrl_00001;
    public static final int abc_btn_switch_to_on_mtrl_00012 = BirthdayReminderDrawables.abc_btn_switch_to_on_mtrl_00012;
    public static final int abc_cab_background_internal_bg = BirthdayReminderDrawables.abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material = BirthdayReminderDrawables.abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha = BirthdayReminderDrawables.abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = BirthdayReminderDrawables.abc_control_background_material;
    /**
     * The dark and light variants are separate fields, and nothing here picks one by theme, so the
     * caller must name the variant it wants.
     */
    public static final int abc_dialog_material_background_dark = BirthdayReminderDrawables.abc_dialog_material_background_dark;
    public static final int abc_dialog_material_background_light = BirthdayReminderDrawables.abc_dialog_material_background_light;
    public static final int abc_edit_text_material = BirthdayReminderDrawables.abc_edit_text_material;
    public static final int abc_ic_ab_back_mtrl_am_alpha = BirthdayReminderDrawables.abc_ic_ab_back_mtrl_am_alpha;
    public static final int abc_ic_clear_mtrl_alpha = BirthdayReminderDrawables.abc_ic_clear_mtrl_alpha;
    public static final int abc_ic_commit_search_api_mtrl_alpha = BirthdayReminderDrawables.abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_mtrl_alpha = BirthdayReminderDrawables.abc_ic_go_search_api_mtrl_alpha;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = BirthdayReminderDrawables.abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha = BirthdayReminderDrawables.abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = BirthdayReminderDrawables.abc_ic_menu_moreoverflow_mtrl_alpha;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = BirthdayReminderDrawables.abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha = BirthdayReminderDrawables.abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha = BirthdayReminderDrawables.abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_mtrl_alpha = BirthdayReminderDrawables.abc_ic_search_api_mtrl_alpha;
    public static final int abc_ic_voice_search_api_mtrl_alpha = BirthdayReminderDrawables.abc_ic_voice_search_api_mtrl_alpha;
    /**
     * The holo item, list and selector entries come in dark and light pairs, and each half reads
     * its own source field. Swapping _dark for _light still compiles and simply references the
     * other resource.
     */
    public static final int abc_item_background_holo_dark = BirthdayReminderDrawables.abc_item_background_holo_dark;
    public static final int abc_item_background_holo_light = BirthdayReminderDrawables.abc_item_background_holo_light;
    public static final int abc_list_divider_mtrl_alpha = BirthdayReminderDrawables.abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = BirthdayReminderDrawables.abc_list_focused_holo;
    public static final int abc_list_longpressed_holo = BirthdayReminderDrawables.abc_list_longpressed_holo;
    public static final int abc_list_pressed_holo_dark = BirthdayReminderDrawables.abc_list_pressed_holo_dark;
    public static final int abc_list_pressed_holo_light = BirthdayReminderDrawables.abc_list_pressed_holo_light;
    public static final int abc_list_selector_background_transition_holo_dark = BirthdayReminderDrawables.abc_list_selector_background_transition_holo_dark;
    public static final int abc_list_selector_background_transition_holo_light = BirthdayReminderDrawables.abc_list_selector_background_transition_holo_light;
    public static final int abc_list_selector_disabled_holo_dark = BirthdayReminderDrawables.abc_list_selector_disabled_holo_dark;
    public static final int abc_list_selector_disabled_holo_light = BirthdayReminderDrawables.abc_list_selector_disabled_holo_light;
    public static final int abc_list_selector_holo_dark = BirthdayReminderDrawables.abc_list_selector_holo_dark;
    public static final int abc_list_selector_holo_light = BirthdayReminderDrawables.abc_list_selector_holo_light;
    /**
     * The _mult and _alpha endings are part of the names as declared; this class attaches no
     * meaning to them.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = BirthdayReminderDrawables.abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult = BirthdayReminderDrawables.abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_full_material = BirthdayReminderDrawables.abc_ratingbar_full_material;
    public static final int abc_spinner_mtrl_am_alpha = BirthdayReminderDrawables.abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material = BirthdayReminderDrawables.abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material = BirthdayReminderDrawables.abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha = BirthdayReminderDrawables.abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material = BirthdayReminderDrawables.abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = BirthdayReminderDrawables.abc_tab_indicator_mtrl_alpha;
    public static final int abc_text_cursor_material = BirthdayReminderDrawables.abc_text_cursor_material;
    public static final int abc_textfield_activated_mtrl_alpha = BirthdayReminderDrawables.abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha = BirthdayReminderDrawables.abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha = BirthdayReminderDrawables.abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha = BirthdayReminderDrawables.abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material = BirthdayReminderDrawables.abc_textfield_search_material;

    /**
     * The blank lines only group fields for reading. Static initializers still run top to bottom
     * across the whole class, so every field is assigned in textual order.
     */
    public static final int badge_action_call = BirthdayReminderDrawables.badge_action_call;
    public static final int badge_action_sms = BirthdayReminderDrawables.badge_action_sms;

    public static final int btn_dialpad_key = BirthdayReminderDrawables.btn_dialpad_key;

    public static final int fab_green = BirthdayReminderDrawables.fab_green;

    /**
     * The fast-scroll entries split into three thumb fields (plain, default, pressed) and four
     * track fields (default and pressed, each dark and light). A caller that handles touch state
     * has to switch between these ids itself.
     */
    public static final int fastscroll_thumb = BirthdayReminderDrawables.fastscroll_thumb;
    public static final int fastscroll_thumb_default_holo = BirthdayReminderDrawables.fastscroll_thumb_default_holo;
    public static final int fastscroll_thumb_pressed_holo = BirthdayReminderDrawables.fastscroll_thumb_pressed_holo;
    public static final int fastscroll_track_default_holo_dark = BirthdayReminderDrawables.fastscroll_track_default_holo_dark;
    public static final int fastscroll_track_default_holo_light = BirthdayReminderDrawables.fastscroll_track_default_holo_light;
    public static final int fastscroll_track_pressed_holo_dark = BirthdayReminderDrawables.fastscroll_track_pressed_holo_dark;
    public static final int fastscroll_track_pressed_holo_light = BirthdayReminderDrawables.fastscroll_track_pressed_holo_light;

    /**
     * Size tags such as 24dp and 120dp and endings such as dk and lt are only part of the names.
     * This class does no scaling or lookup; it just holds whatever int the source declares.
     */
    public static final int ic_ab_search = BirthdayReminderDrawables.ic_ab_search;
    public static final int ic_add_contact_holo_dark = BirthdayReminderDrawables.ic_add_contact_holo_dark;

    public static final int ic_arrow_back_24dp = BirthdayReminderDrawables.ic_arrow_back_24dp;

    public static final int ic_back_arrow = BirthdayReminderDrawables.ic_back_arrow;
    public static final int ic_business_white_120dp = BirthdayReminderDrawables.ic_business_white_120dp;

    public static final int ic_call_voicemail_holo_dark = BirthdayReminderDrawables.ic_call_voicemail_holo_dark;
    public static final int ic_close_dk = BirthdayReminderDrawables.ic_close_dk;

    public static final int ic_contacts_holo_dark = BirthdayReminderDrawables.ic_contacts_holo_dark;

    public static final int ic_dialpad_delete = BirthdayReminderDrawables.ic_dialpad_delete;
    public static final int ic_dialpad_voicemail = BirthdayReminderDrawables.ic_dialpad_voicemail;

    public static final int ic_facebook = BirthdayReminderDrawables.ic_facebook;

    public static final int ic_group_white_24dp = BirthdayReminderDrawables.ic_group_white_24dp;

    /**
     * ic_menu_back and ic_back_arrow above are separate fields, as are ic_overflow_menu and the
     * ic_menu_overflow_* entries below. Names that look alike do not imply equal values.
     */
    public static final int ic_menu_back = BirthdayReminderDrawables.ic_menu_back;
    public static final int ic_menu_group_dk = BirthdayReminderDrawables.ic_menu_group_dk;
    public static final int ic_menu_group_lt = BirthdayReminderDrawables.ic_menu_group_lt;

    public static final int ic_menu_overflow_card_rounded_dark_normal = BirthdayReminderDrawables.ic_menu_overflow_card_rounded_dark_normal;
    public static final int ic_menu_overflow_lt = BirthdayReminderDrawables.ic_menu_overflow_lt;

    public static final int ic_menu_person_dk = BirthdayReminderDrawables.ic_menu_person_dk;
    public static final int ic_menu_person_lt = BirthdayReminderDrawables.ic_menu_person_lt;
    public static final int ic_menu_remove_field_holo_light = BirthdayReminderDrawables.ic_menu_remove_field_holo_light;
    public static final int ic_menu_settings_holo_light = BirthdayReminderDrawables.ic_menu_settings_holo_light;
    /**
     * Three star variants (dk, holo_light, lt) are kept apart, so code choosing a star icon must
     * pick the variant explicitly.
     */
    public static final int ic_menu_star_dk = BirthdayReminderDrawables.ic_menu_star_dk;
    public static final int ic_menu_star_holo_light = BirthdayReminderDrawables.ic_menu_star_holo_light;
    public static final int ic_menu_star_lt = BirthdayReminderDrawables.ic_menu_star_lt;

    public static final int ic_overflow_menu = BirthdayReminderDrawables.ic_overflow_menu;

    public static final int ic_person_add_24dp = BirthdayReminderDrawables.ic_person_add_24dp;
    public static final int ic_person_add_tinted_24dp = BirthdayReminderDrawables.ic_person_add_tinted_24dp;
    public static final int ic_person_white_120dp = BirthdayReminderDrawables.ic_person_white_120dp;

    /**
     * The scroll handle has a plain id plus default and pressed ids, much like the fast-scroll
     * thumb above, but these are distinct fields with their own source values.
     */
    public static final int ic_scroll_handle = BirthdayReminderDrawables.ic_scroll_handle;
    public static final int ic_scroll_handle_default = BirthdayReminderDrawables.ic_scroll_handle_default;
    public static final int ic_scroll_handle_pressed = BirthdayReminderDrawables.ic_scroll_handle_pressed;
    public static final int ic_search_add_contact = BirthdayReminderDrawables.ic_search_add_contact;
    public static final int ic_settings_white_24dp = BirthdayReminderDrawables.ic_settings_white_24dp;
    public static final int ic_tab_all = BirthdayReminderDrawables.ic_tab_all;
    public static final int ic_tab_groups = BirthdayReminderDrawables.ic_tab_groups;
    public static final int ic_tab_starred = BirthdayReminderDrawables.ic_tab_starred;
    public static final int ic_text_holo_dark = BirthdayReminderDrawables.ic_text_holo_dark;
    public static final int ic_text_holo_light = BirthdayReminderDrawables.ic_text_holo_light;

    public static final int ic_videocam = BirthdayReminderDrawables.ic_videocam;
    public static final int ic_voicemail_avatar = BirthdayReminderDrawables.ic_voicemail_avatar;

    /**
     * These list_* ids sit beside the abc_list_* ids above but come from different source fields.
     * For example, list_focused_holo and abc_list_focused_holo, or list_pressed_holo_light and
     * abc_list_pressed_holo_light, are separate entries, so replacing one with the other changes
     * which resource is referenced.
     */
    public static final int item_background_material_borderless_dark = BirthdayReminderDrawables.item_background_material_borderless_dark;
    public static final int item_background_material_dark = BirthdayReminderDrawables.item_background_material_dark;
    public static final int list_activated_holo = BirthdayReminderDrawables.list_activated_holo;
    public static final int list_background_holo = BirthdayReminderDrawables.list_background_holo;
    public static final int list_focused_holo = BirthdayReminderDrawables.list_focused_holo;
    public static final int list_item_activated_background = BirthdayReminderDrawables.list_item_activated_background;
    public static final int list_longpressed_holo_light = BirthdayReminderDrawables.list_longpressed_holo_light;
    public static final int list_pressed_holo_light = BirthdayReminderDrawables.list_pressed_holo_light;
    public static final int list_section_divider_holo_custom = BirthdayReminderDrawables.list_section_divider_holo_custom;
    public static final int list_selector_background_transition_holo_light = BirthdayReminderDrawables.list_selector_background_transition_holo_light;
    public static final int list_title_holo = BirthdayReminderDrawables.list_title_holo;

    /**
     * To add an id, first declare a field with the same name in BirthdayReminderDrawables, because
     * each initializer here names its source field directly and this class will not compile
     * without it.
     */
    public static final int notification_template_icon_bg = BirthdayReminderDrawables.notification_template_icon_bg;
    public static final int search_shortcut_background = BirthdayReminderDrawables.search_shortcut_background;
    public static final int searchedittext_custom_cursor = BirthdayReminderDrawables.searchedittext_custom_cursor;
    public static final int unknown_source = BirthdayReminderDrawables.unknown_source;
    public static final int view_pager_tab_background = BirthdayReminderDrawables.view_pager_tab_background;
}
