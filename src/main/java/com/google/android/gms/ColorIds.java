/*
 * Holds color resource ids as int constants, one per name, declared in alphabetical order. All 81
 * values from 2131296256 to 2131296336 are used exactly once, and the other 16 constants are in
 * the higher run, so no two names share an id. All but two constants are compile-time constants.
 * Code that reads one gets the number copied in when it is compiled and does not see a later
 * change here until it is rebuilt.
 */
package com.google.android.gms;

/**
 * Every value keeps the upper half 0x7F09 and falls in one of two runs. The low run is 2131296256
 * to 2131296336, which is 0x7F090000 to 0x7F090050. The high run is 2131296568 to 2131296589,
 * which is 0x7F090138 to 0x7F09014D. Entries from both runs are interleaved here by name, so
 * neighbouring names need not hold neighbouring numbers.
 */
public final class ColorIds {
    /**
     * The first ten high-run names take the consecutive values 2131296568 to 2131296577 in name
     * order, from here through abc_secondary_text_material_light. The low-run input method guard
     * and the three url text states fall among them by name.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131296568;
    public static final int abc_background_cache_hint_selector_material_light = 2131296569;
    public static final int abc_color_highlight_material = 2131296570;
    /**
     * Sits in the low run at 2131296259, just after the three url text states, although its name
     * places it among high-run entries.
     */
    public static final int abc_input_method_navigation_guard = 2131296259;
    public static final int abc_primary_text_disable_only_material_dark = 2131296571;
    public static final int abc_primary_text_disable_only_material_light = 2131296572;
    public static final int abc_primary_text_material_dark = 2131296573;
    public static final int abc_primary_text_material_light = 2131296574;
    public static final int abc_search_url_text = 2131296575;
    /**
     * The three url text states run normal, selected, pressed as 2131296256, 2131296257,
     * 2131296258, not in the order they are declared.
     */
    public static final int abc_search_url_text_normal = 2131296256;
    public static final int abc_search_url_text_pressed = 2131296258;
    public static final int abc_search_url_text_selected = 2131296257;
    public static final int abc_secondary_text_material_dark = 2131296576;
    public static final int abc_secondary_text_material_light = 2131296577;
    /**
     * Here light is one below dark (2131296272 and 2131296273), the reverse of most pairs;
     * background_material, for example, has dark at 2131296262 and light at 2131296263.
     */
    public static final int accent_material_dark = 2131296273;
    public static final int accent_material_light = 2131296272;
    public static final int background_floating_material_dark = 2131296264;
    public static final int background_floating_material_light = 2131296265;
    public static final int background_material_dark = 2131296262;
    public static final int background_material_light = 2131296263;
    public static final int bright_foreground_disabled_material_dark = 2131296282;
    public static final int bright_foreground_disabled_material_light = 2131296283;
    public static final int bright_foreground_inverse_material_dark = 2131296284;
    public static final int bright_foreground_inverse_material_light = 2131296285;
    public static final int bright_foreground_material_dark = 2131296280;
    public static final int bright_foreground_material_light = 2131296281;
    public static final int button_material_dark = 2131296274;
    public static final int button_material_light = 2131296275;
    public static final int common_action_bar_splitter = 2131296323;
    /**
     * The dark sign-in text states run default, pressed, disabled, focused as 2131296314 to
     * 2131296317. The light ones repeat that order at 2131296318 to 2131296321, so name order and
     * number order differ.
     */
    public static final int common_signin_btn_dark_text_default = 2131296314;
    public static final int common_signin_btn_dark_text_disabled = 2131296316;
    public static final int common_signin_btn_dark_text_focused = 2131296317;
    public static final int common_signin_btn_dark_text_pressed = 2131296315;
    public static final int common_signin_btn_default_background = 2131296322;
    public static final int common_signin_btn_light_text_default = 2131296318;
    public static final int common_signin_btn_light_text_disabled = 2131296320;
    public static final int common_signin_btn_light_text_focused = 2131296321;
    public static final int common_signin_btn_light_text_pressed = 2131296319;
    /**
     * These two blank finals take their values in the static block below, and each must be
     * assigned there exactly once.
     */
    public static final int common_signin_btn_text_dark;
    public static final int common_signin_btn_text_light;
    /**
     * The dim pairs run dark then light, 2131296286 and 2131296287, with the disabled pair at
     * 2131296288 and 2131296289, right after the bright block that ends at 2131296285.
     */
    public static final int dim_foreground_disabled_material_dark = 2131296288;
    public static final int dim_foreground_disabled_material_light = 2131296289;
    public static final int dim_foreground_material_dark = 2131296286;
    public static final int dim_foreground_material_light = 2131296287;
    public static final int foreground_material_dark = 2131296260;
    public static final int foreground_material_light = 2131296261;
    public static final int highlighted_text_material_dark = 2131296292;
    public static final int highlighted_text_material_light = 2131296293;
    public static final int hint_foreground_material_dark = 2131296290;
    public static final int hint_foreground_material_light = 2131296291;
    public static final int material_blue_grey_800 = 2131296311;
    public static final int material_blue_grey_900 = 2131296312;
    public static final int material_blue_grey_950 = 2131296313;
    public static final int material_deep_teal_200 = 2131296309;
    public static final int material_deep_teal_500 = 2131296310;
    /**
     * The numbers fall as the shade rises: grey_900 is 2131296302 and grey_50 is 2131296308, while
     * sorting by name puts 100 and 300 before 50.
     */
    public static final int material_grey_100 = 2131296307;
    public static final int material_grey_300 = 2131296306;
    public static final int material_grey_50 = 2131296308;
    public static final int material_grey_600 = 2131296305;
    public static final int material_grey_800 = 2131296304;
    public static final int material_grey_850 = 2131296303;
    public static final int material_grey_900 = 2131296302;
    public static final int primary_dark_material_dark = 2131296268;
    public static final int primary_dark_material_light = 2131296269;
    public static final int primary_material_dark = 2131296266;
    public static final int primary_material_light = 2131296267;
    /**
     * In the text default group light comes first: primary light 2131296294, secondary light
     * 2131296295, then primary dark 2131296296 and secondary dark 2131296297. The disabled four
     * repeat this order at 2131296298 to 2131296301.
     */
    public static final int primary_text_default_material_dark = 2131296296;
    public static final int primary_text_default_material_light = 2131296294;
    public static final int primary_text_disabled_material_dark = 2131296300;
    public static final int primary_text_disabled_material_light = 2131296298;
    public static final int ripple_material_dark = 2131296270;
    public static final int ripple_material_light = 2131296271;
    public static final int secondary_text_default_material_dark = 2131296297;
    public static final int secondary_text_default_material_light = 2131296295;
    public static final int secondary_text_disabled_material_dark = 2131296301;
    public static final int secondary_text_disabled_material_light = 2131296299;
    public static final int switch_thumb_disabled_material_dark = 2131296278;
    public static final int switch_thumb_disabled_material_light = 2131296279;
    /**
     * Only these two switch thumb ids are in the high run, at 2131296585 and 2131296586; the
     * normal and disabled thumbs stay low, at 2131296276 to 2131296279.
     */
    public static final int switch_thumb_material_dark = 2131296585;
    public static final int switch_thumb_material_light = 2131296586;
    public static final int switch_thumb_normal_material_dark = 2131296276;
    public static final int switch_thumb_normal_material_light = 2131296277;
    /**
     * The wallet ids fill the top of the low run, 2131296324 to 2131296336, with
     * wallet_link_text_light at 2131296336 as the highest low-run value.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = 2131296329;
    public static final int wallet_bright_foreground_holo_dark = 2131296324;
    public static final int wallet_bright_foreground_holo_light = 2131296330;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2131296326;
    public static final int wallet_dim_foreground_holo_dark = 2131296325;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131296328;
    public static final int wallet_dim_foreground_inverse_holo_dark = 2131296327;
    public static final int wallet_highlighted_text_holo_dark = 2131296334;
    public static final int wallet_highlighted_text_holo_light = 2131296333;
    public static final int wallet_hint_foreground_holo_dark = 2131296332;
    public static final int wallet_hint_foreground_holo_light = 2131296331;
    public static final int wallet_holo_blue_light = 2131296335;
    public static final int wallet_link_text_light = 2131296336;
    /**
     * These two close the high run at 2131296588 and 2131296589; no constant here holds 2131296587
     * or 2131296580 to 2131296584.
     */
    public static final int wallet_primary_text_holo_light = 2131296588;
    public static final int wallet_secondary_text_holo_dark = 2131296589;

    static {
        // Assigning here rather than at the declaration keeps these two from being constant
        // expressions. Code outside this class reads them at run time and cannot use them as
        // switch case labels. Their values sit in the high run, between
        // abc_secondary_text_material_light (2131296577) and switch_thumb_material_dark
        // (2131296585).
        common_signin_btn_text_dark = 2131296578;
        // Light is one above dark, the same order as the two declarations.
        common_signin_btn_text_light = 2131296579;
    }
}
