package com.melnykov.fab;

/**
 * Holds only int constants and cannot be subclassed. Most values rise by one in declaration order,
 * from abc_ab_share_pack_mtrl_alpha at 2130837507 up to abc_textfield_search_material at
 * 2130837568. ic_launcher, notification_template_icon_bg and shadow break that run, so no value
 * can be inferred from its position.
 */
public final class e {
    /**
     * Generated value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837507;
    /**
     * Generated value.
     */
    public static final int abc_action_bar_item_background_material = 2130837508;
    /**
     * Generated value.
     */
    public static final int abc_btn_borderless_material = 2130837509;
    /**
     * Generated value.
     */
    public static final int abc_btn_check_material = 2130837510;
    /**
     * Generated value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837511;
    /**
     * Generated value.
     */
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837512;
    /**
     * Generated value.
     */
    public static final int abc_btn_colored_material = 2130837513;
    /**
     * Generated value.
     */
    public static final int abc_btn_default_mtrl_shape = 2130837514;
    /**
     * Generated value.
     */
    public static final int abc_btn_radio_material = 2130837515;
    /**
     * Generated value.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837516;
    /**
     * Generated value.
     */
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837517;
    /**
     * Generated value.
     */
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837518;
    /**
     * Generated value.
     */
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837519;
    /**
     * Generated value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837520;
    /**
     * Generated value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837521;
    /**
     * Generated value.
     */
    public static final int abc_cab_background_internal_bg = 2130837522;
    /**
     * Generated value.
     */
    public static final int abc_cab_background_top_material = 2130837523;
    /**
     * Generated value.
     */
    public static final int abc_cab_background_top_mtrl_alpha = 2130837524;
    /**
     * Generated value.
     */
    public static final int abc_control_background_material = 2130837525;
    /**
     * Generated value.
     */
    public static final int abc_dialog_material_background_dark = 2130837526;
    /**
     * Generated value.
     */
    public static final int abc_dialog_material_background_light = 2130837527;
    /**
     * Generated value.
     */
    public static final int abc_edit_text_material = 2130837528;
    /**
     * Generated value.
     */
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837529;
    /**
     * Generated value.
     */
    public static final int abc_ic_clear_mtrl_alpha = 2130837530;
    /**
     * Generated value.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837531;
    /**
     * Generated value.
     */
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837532;
    /**
     * Generated value.
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837533;
    /**
     * Generated value.
     */
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837534;
    /**
     * Generated value.
     */
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837535;
    /**
     * Generated value.
     */
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837536;
    /**
     * Generated value.
     */
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837537;
    /**
     * Generated value.
     */
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837538;
    /**
     * Generated value.
     */
    public static final int abc_ic_search_api_mtrl_alpha = 2130837539;
    /**
     * Generated value.
     */
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837540;
    /**
     * Generated value.
     */
    public static final int abc_item_background_holo_dark = 2130837541;
    /**
     * Generated value.
     */
    public static final int abc_item_background_holo_light = 2130837542;
    /**
     * Generated value.
     */
    public static final int abc_list_divider_mtrl_alpha = 2130837543;
    /**
     * Generated value.
     */
    public static final int abc_list_focused_holo = 2130837544;
    /**
     * Generated value.
     */
    public static final int abc_list_longpressed_holo = 2130837545;
    /**
     * Generated value.
     */
    public static final int abc_list_pressed_holo_dark = 2130837546;
    /**
     * Generated value.
     */
    public static final int abc_list_pressed_holo_light = 2130837547;
    /**
     * Generated value.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2130837548;
    /**
     * Generated value.
     */
    public static final int abc_list_selector_background_transition_holo_light = 2130837549;
    /**
     * Generated value.
     */
    public static final int abc_list_selector_disabled_holo_dark = 2130837550;
    /**
     * Generated value.
     */
    public static final int abc_list_selector_disabled_holo_light = 2130837551;
    /**
     * Generated value.
     */
    public static final int abc_list_selector_holo_dark = 2130837552;
    /**
     * Generated value.
     */
    public static final int abc_list_selector_holo_light = 2130837553;
    /**
     * Generated value.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837554;
    /**
     * Generated value.
     */
    public static final int abc_popup_background_mtrl_mult = 2130837555;
    /**
     * Generated value.
     */
    public static final int abc_ratingbar_full_material = 2130837556;

    /**
     * Generated value.
     */
    public static final int abc_spinner_mtrl_am_alpha = 2130837557;
    /**
     * Generated value.
     */
    public static final int abc_spinner_textfield_background_material = 2130837558;
    /**
     * Generated value.
     */
    public static final int abc_switch_thumb_material = 2130837559;
    /**
     * Generated value.
     */
    public static final int abc_switch_track_mtrl_alpha = 2130837560;
    /**
     * Generated value.
     */
    public static final int abc_tab_indicator_material = 2130837561;
    /**
     * Generated value.
     */
    public static final int abc_tab_indicator_mtrl_alpha = 2130837562;
    /**
     * Generated value.
     */
    public static final int abc_text_cursor_material = 2130837563;
    /**
     * Generated value.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2130837564;
    /**
     * Generated value.
     */
    public static final int abc_textfield_default_mtrl_alpha = 2130837565;
    /**
     * Generated value.
     */
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837566;
    /**
     * Generated value.
     */
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837567;
    /**
     * Generated value.
     */
    public static final int abc_textfield_search_material = 2130837568;
    /**
     * Generated value.
     */
    public static final int ic_launcher = 2130837740;
    /**
     * Generated value.
     */
    public static final int notification_template_icon_bg = 2130837892;
    /**
     * Generated value.
     */
    public static final int shadow;

    static {
        // shadow is the only blank final in this class. It is assigned here, so it is not inlined
        // into readers and reading it first triggers initialization of this class. It must be
        // assigned exactly once, and it cannot appear as a switch case label.
        shadow = 2130837859;
    }
}
