/*
 * Gives names to drawable resource numbers as int constants, so code can pass a name wherever a
 * resource number is expected. The class has only static fields and no methods. Most fields are
 * literals fixed when compiled, and four are blank finals set once when the class is initialized.
 * No two fields share a number. Within each run of related names the numbers climb by one from
 * line to line.
 */
package com.google.android.gms;

/**
 * Every value keeps the upper half 0x7F02. abc_ab_share_pack_mtrl_alpha = 2130837507 is
 * 0x7F020003, and the highest, notification_template_icon_bg = 2130837892, is 0x7F020184. Order
 * here is by name, not by value: notification_template_icon_bg comes before powered_by_google_dark
 * even though 2130837892 is larger than 2130837847.
 */
public final class DrawableIds {
    /**
     * Starts the abc_ run of 62 names, from 2130837507 here to 2130837568 at
     * abc_textfield_search_material, each one above the line before. A name added inside the run
     * needs a number that no other constant in this class uses.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837507;
    public static final int abc_action_bar_item_background_material = 2130837508;
    public static final int abc_btn_borderless_material = 2130837509;
    public static final int abc_btn_check_material = 2130837510;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_colored_material = 2130837513;
    public static final int abc_btn_default_mtrl_shape = 2130837514;
    public static final int abc_btn_radio_material = 2130837515;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837516;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837517;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837518;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837519;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837520;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837521;
    public static final int abc_cab_background_internal_bg = 2130837522;
    public static final int abc_cab_background_top_material = 2130837523;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837524;
    public static final int abc_control_background_material = 2130837525;
    public static final int abc_dialog_material_background_dark = 2130837526;
    public static final int abc_dialog_material_background_light = 2130837527;
    public static final int abc_edit_text_material = 2130837528;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837529;
    public static final int abc_ic_clear_mtrl_alpha = 2130837530;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837531;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837532;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837533;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837534;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837535;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837536;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837537;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837538;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837539;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837540;
    public static final int abc_item_background_holo_dark = 2130837541;
    public static final int abc_item_background_holo_light = 2130837542;
    public static final int abc_list_divider_mtrl_alpha = 2130837543;
    public static final int abc_list_focused_holo = 2130837544;
    public static final int abc_list_longpressed_holo = 2130837545;
    public static final int abc_list_pressed_holo_dark = 2130837546;
    public static final int abc_list_pressed_holo_light = 2130837547;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837548;
    public static final int abc_list_selector_background_transition_holo_light = 2130837549;
    public static final int abc_list_selector_disabled_holo_dark = 2130837550;
    public static final int abc_list_selector_disabled_holo_light = 2130837551;
    public static final int abc_list_selector_holo_dark = 2130837552;
    public static final int abc_list_selector_holo_light = 2130837553;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837554;
    public static final int abc_popup_background_mtrl_mult = 2130837555;
    public static final int abc_ratingbar_full_material = 2130837556;
    public static final int abc_spinner_mtrl_am_alpha = 2130837557;
    public static final int abc_spinner_textfield_background_material = 2130837558;
    public static final int abc_switch_thumb_material = 2130837559;
    public static final int abc_switch_track_mtrl_alpha = 2130837560;
    public static final int abc_tab_indicator_material = 2130837561;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837562;
    public static final int abc_text_cursor_material = 2130837563;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837564;
    public static final int abc_textfield_default_mtrl_alpha = 2130837565;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837566;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837567;
    /**
     * Last of the abc_ run. The next field, cast_ic_notification_0, is 2130837610, which is 42
     * higher, and no field in this class takes a number in between.
     */
    public static final int abc_textfield_search_material = 2130837568;
    /**
     * The five cast_ic_notification names take 2130837610 to 2130837614 in the order written.
     */
    public static final int cast_ic_notification_0 = 2130837610;
    public static final int cast_ic_notification_1 = 2130837611;
    public static final int cast_ic_notification_2 = 2130837612;
    public static final int cast_ic_notification_connecting = 2130837613;
    public static final int cast_ic_notification_on = 2130837614;
    /**
     * The common_ run starts here at 2130837645. Counting the four values set in the static block,
     * it runs without a gap to 2130837670 at common_signin_btn_text_pressed_light, 26 names in
     * all.
     */
    public static final int common_full_open_on_phone = 2130837645;
    public static final int common_ic_googleplayservices = 2130837646;
    /**
     * Four blank finals in this group are filled in the static block. Each one takes the number
     * between its declared neighbours; for example, common_signin_btn_icon_dark is 2130837647,
     * between 2130837646 and 2130837648.
     */
    public static final int common_signin_btn_icon_dark;
    /**
     * This is a literal constant, unlike common_signin_btn_icon_dark just above. Its number is
     * copied into any class that reads it, so a change here reaches those classes only when they
     * are recompiled.
     */
    public static final int common_signin_btn_icon_disabled_dark = 2130837648;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837649;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837650;
    public static final int common_signin_btn_icon_disabled_light = 2130837651;
    public static final int common_signin_btn_icon_focus_dark = 2130837652;
    public static final int common_signin_btn_icon_focus_light = 2130837653;
    /**
     * This is 2130837654 from the static block, between focus_light (2130837653) and normal_dark
     * (2130837655).
     */
    public static final int common_signin_btn_icon_light;
    /**
     * The icon states follow a fixed order: disabled, disabled_focus, focus, normal, pressed, with
     * dark before light in each pair.
     */
    public static final int common_signin_btn_icon_normal_dark = 2130837655;
    public static final int common_signin_btn_icon_normal_light = 2130837656;
    public static final int common_signin_btn_icon_pressed_dark = 2130837657;
    public static final int common_signin_btn_icon_pressed_light = 2130837658;
    /**
     * This is 2130837659 from the static block, between the pressed_light icon (2130837658) and
     * text_disabled_dark (2130837660).
     */
    public static final int common_signin_btn_text_dark;
    /**
     * Each text_ number is its icon_ counterpart plus 12. For example, text_normal_dark 2130837667
     * is icon_normal_dark 2130837655 plus 12, and text_dark 2130837659 is icon_dark 2130837647
     * plus 12.
     */
    public static final int common_signin_btn_text_disabled_dark = 2130837660;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837661;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837662;
    public static final int common_signin_btn_text_disabled_light = 2130837663;
    public static final int common_signin_btn_text_focus_dark = 2130837664;
    public static final int common_signin_btn_text_focus_light = 2130837665;
    /**
     * This is 2130837666 from the static block, between text_focus_light (2130837665) and
     * text_normal_dark (2130837667).
     */
    public static final int common_signin_btn_text_light;
    public static final int common_signin_btn_text_normal_dark = 2130837667;
    public static final int common_signin_btn_text_normal_light = 2130837668;
    public static final int common_signin_btn_text_pressed_dark = 2130837669;
    public static final int common_signin_btn_text_pressed_light = 2130837670;
    /**
     * The four ic_plusone *_off_client names take 2130837770 to 2130837773 in name order: medium,
     * small, standard, tall.
     */
    public static final int ic_plusone_medium_off_client = 2130837770;
    public static final int ic_plusone_small_off_client = 2130837771;
    public static final int ic_plusone_standard_off_client = 2130837772;
    public static final int ic_plusone_tall_off_client = 2130837773;
    public static final int notification_template_icon_bg = 2130837892;
    /**
     * The dark and light pair takes the adjacent numbers 2130837847 and 2130837848, dark first, as
     * the pairs in the common_ run do.
     */
    public static final int powered_by_google_dark = 2130837847;
    public static final int powered_by_google_light = 2130837848;

    static {
        // Assignment in the static block makes these four non-constant expressions. Other classes
        // read the current value at run time instead of a copy fixed when they were compiled, and
        // none of the four can serve as a switch case label. A blank final left unassigned here
        // fails to compile.
        common_signin_btn_icon_dark = 2130837647;
        // None of the four assignments reads another field, so their order among themselves has no
        // effect. Each must stay the only assignment to its field, since Java lets a blank final
        // be assigned just once.
        common_signin_btn_icon_light = 2130837654;
        common_signin_btn_text_dark = 2130837659;
        common_signin_btn_text_light = 2130837666;
    }
}
