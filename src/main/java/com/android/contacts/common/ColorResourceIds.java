/*
 * Declares a flat table of public int constants keyed by name, with no methods or instance state,
 * so callers only read fields statically. Most values are compile-time constants written on their
 * declarations. Five are blank finals given a value once, in the static initializer at the end.
 * Javac copies the inline values into every class that reads them. The blank finals are read from
 * this class at run time, which makes it initialize first. Changing an inline value therefore
 * needs its readers recompiled, while changing a blank final does not.
 */
package com.android.contacts.common;

/**
 * Final, so it cannot be subclassed; every member is static, so an instance of it would carry no
 * data.
 */
public final class ColorResourceIds {

    /**
     * Values do not follow the alphabetical order of names: this one is 2131296568 while
     * abc_input_method_navigation_guard below is 2131296259, so code must not sort or range-check
     * these expecting name order.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131296568;
    public static final int abc_background_cache_hint_selector_material_light = 2131296569;
    public static final int abc_color_highlight_material = 2131296570;
    public static final int abc_input_method_navigation_guard = 2131296259;
    public static final int abc_primary_text_disable_only_material_dark = 2131296571;
    public static final int abc_primary_text_disable_only_material_light = 2131296572;
    public static final int abc_primary_text_material_dark = 2131296573;
    public static final int abc_primary_text_material_light = 2131296574;
    public static final int abc_search_url_text = 2131296575;
    /**
     * Among the three search url text variants the numbers run normal 2131296256, selected
     * 2131296257, pressed 2131296258, which differs from their listing order of normal, pressed,
     * selected.
     */
    public static final int abc_search_url_text_normal = 2131296256;
    public static final int abc_search_url_text_pressed = 2131296258;
    public static final int abc_search_url_text_selected = 2131296257;
    public static final int abc_secondary_text_material_dark = 2131296576;
    public static final int abc_secondary_text_material_light = 2131296577;
    /**
     * Dark and light pairs are not always in the same numeric order: accent_material_dark
     * 2131296273 is above accent_material_light 2131296272, yet background_material_dark
     * 2131296262 is below its light twin 2131296263.
     */
    public static final int accent_material_dark = 2131296273;
    public static final int accent_material_light = 2131296272;
    public static final int actionbar_background_color = 2131296428;
    public static final int actionbar_background_color_dark = 2131296430;
    public static final int actionbar_icon_color = 2131296429;
    public static final int actionbar_text_color = 2131296435;
    public static final int actionbar_unselected_text_color = 2131296436;
    public static final int background_dialpad = 2131296400;
    public static final int background_dialpad_pressed = 2131296401;
    public static final int background_floating_material_dark = 2131296264;
    public static final int background_floating_material_light = 2131296265;
    public static final int background_material_dark = 2131296262;
    public static final int background_material_light = 2131296263;
    public static final int background_primary = 2131296443;
    public static final int bright_foreground_disabled_material_dark = 2131296282;
    public static final int bright_foreground_disabled_material_light = 2131296283;
    public static final int bright_foreground_inverse_material_dark = 2131296284;
    public static final int bright_foreground_inverse_material_light = 2131296285;
    public static final int bright_foreground_material_dark = 2131296280;
    public static final int bright_foreground_material_light = 2131296281;
    public static final int button_material_dark = 2131296274;
    public static final int button_material_light = 2131296275;
    public static final int contact_all_list_background_color = 2131296444;
    public static final int contact_tile_shadow_box_color = 2131296419;
    public static final int dialer_theme_color = 2131296398;
    public static final int dialer_theme_color_dark = 2131296399;
    public static final int dialpad_digits_text_color = 2131296404;
    public static final int dialpad_icon_tint = 2131296406;
    public static final int dialpad_primary_text_color = 2131296402;
    public static final int dialpad_secondary_text_color = 2131296403;
    public static final int dialpad_separator_line_color = 2131296405;
    public static final int dialpad_voicemail_tint = 2131296407;
    public static final int dialtacts_secondary_text_color = 2131296418;
    public static final int dialtacts_theme_color = 2131296416;
    public static final int dim_foreground_disabled_material_dark = 2131296288;
    public static final int dim_foreground_disabled_material_light = 2131296289;
    public static final int dim_foreground_material_dark = 2131296286;
    public static final int dim_foreground_material_light = 2131296287;
    public static final int focus_color = 2131296409;
    public static final int foreground_material_dark = 2131296260;
    public static final int foreground_material_light = 2131296261;
    public static final int frequently_contacted_title_color = 2131296434;
    public static final int highlighted_text_material_dark = 2131296292;
    public static final int highlighted_text_material_light = 2131296293;
    public static final int hint_foreground_material_dark = 2131296290;
    public static final int hint_foreground_material_light = 2131296291;
    public static final int holo_list_background_color = 2131296408;
    /**
     * Blank final: it has no value here and gets one only in the static block, so it is not a
     * constant expression and cannot serve as a switch case label, unlike the inline fields around
     * it.
     */
    public static final int image_placeholder;
    public static final int letter_tile_default_color;
    public static final int letter_tile_font_color;
    public static final int main_header_separator_color = 2131296413;
    public static final int material_blue_grey_800 = 2131296311;
    public static final int material_blue_grey_900 = 2131296312;
    public static final int material_blue_grey_950 = 2131296313;
    public static final int material_deep_teal_200 = 2131296309;
    public static final int material_deep_teal_500 = 2131296310;
    /**
     * The grey shades run the other way numerically: grey_50 is 2131296308 and each darker-named
     * step down to grey_900 at 2131296302 is one lower, while the listing here is textual, putting
     * 100 and 300 before 50.
     */
    public static final int material_grey_100 = 2131296307;
    public static final int material_grey_300 = 2131296306;
    public static final int material_grey_50 = 2131296308;
    public static final int material_grey_600 = 2131296305;
    public static final int material_grey_800 = 2131296304;
    public static final int material_grey_850 = 2131296303;
    public static final int material_grey_900 = 2131296302;
    public static final int people_app_theme_color = 2131296415;
    public static final int people_contact_tile_status_color = 2131296420;
    public static final int popup_menu_color = 2131296584;
    public static final int primary_dark_material_dark = 2131296268;
    public static final int primary_dark_material_light = 2131296269;
    public static final int primary_material_dark = 2131296266;
    public static final int primary_material_light = 2131296267;
    public static final int primary_text_color = 2131296410;
    public static final int primary_text_default_material_dark = 2131296296;
    public static final int primary_text_default_material_light = 2131296294;
    public static final int primary_text_disabled_material_dark = 2131296300;
    public static final int primary_text_disabled_material_light = 2131296298;
    /**
     * A second pair of blank finals; like image_placeholder and the letter tile fields, they are
     * read from this class at run time rather than copied into readers.
     */
    public static final int quickcontact_default_photo_tint_color;
    public static final int quickcontact_default_photo_tint_color_dark;
    public static final int ripple_material_dark = 2131296270;
    public static final int ripple_material_light = 2131296271;
    public static final int search_shortcut_background_color = 2131296441;
    public static final int search_shortcut_icon_color = 2131296442;
    public static final int searchbox_background_color = 2131296438;
    public static final int searchbox_hint_text_color = 2131296439;
    public static final int searchbox_icon_tint = 2131296440;
    public static final int searchbox_text_color = 2131296437;
    public static final int secondary_header_separator_color = 2131296414;
    public static final int secondary_text_color = 2131296411;
    public static final int secondary_text_default_material_dark = 2131296297;
    public static final int secondary_text_default_material_light = 2131296295;
    public static final int secondary_text_disabled_material_dark = 2131296301;
    public static final int secondary_text_disabled_material_light = 2131296299;
    public static final int section_header_text_color = 2131296412;
    public static final int shortcut_overlay_text_background = 2131296421;
    public static final int switch_thumb_disabled_material_dark = 2131296278;
    public static final int switch_thumb_disabled_material_light = 2131296279;
    public static final int switch_thumb_material_dark = 2131296585;
    public static final int switch_thumb_material_light = 2131296586;
    public static final int switch_thumb_normal_material_dark = 2131296276;
    public static final int switch_thumb_normal_material_light = 2131296277;
    public static final int tab_accent_color = 2131296432;
    public static final int tab_ripple_color = 2131296431;
    public static final int tab_selected_underline_color = 2131296433;
    public static final int tab_text_color = 2131296587;
    /**
     * These last two names break the lower-case pattern of the rest, but the name is the only
     * handle readers have, so renaming one means editing every reference.
     */
    public static final int textColorIconOverlay = 2131296422;
    public static final int textColorIconOverlayShadow = 2131296423;

    static {
        // Each blank final must be assigned exactly once here; dropping or doubling an assignment
        // is a compile error. Values such as 2131296417 take effect when the class first
        // initializes.
        image_placeholder = 2131296417;
        letter_tile_default_color = 2131296426;
        letter_tile_font_color = 2131296427;
        quickcontact_default_photo_tint_color = 2131296424;
        // No assignment in this block reads another field, so their order has no effect on the
        // results.
        quickcontact_default_photo_tint_color_dark = 2131296425;
    }
}
