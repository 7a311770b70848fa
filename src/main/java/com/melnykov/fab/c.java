package com.melnykov.fab;

/**
 * Holds only int constants and cannot be subclassed. Most names come in _dark/_light pairs. The
 * values do not follow declaration order, so never work out one value from its neighbour. For
 * example, abc_search_url_text_normal is 2131296256, abc_search_url_text_selected is 2131296257
 * and abc_search_url_text_pressed is 2131296258. Fields given a value at their declaration are
 * compile-time constants, so the Java compiler copies them into every class that reads them.
 * Changing one therefore needs those readers recompiled too.
 */
public final class c {
    /**
     * Generated value.
     */
    public static final int abc_input_method_navigation_guard = 2131296259;

    /**
     * Generated value.
     */
    public static final int abc_search_url_text_normal = 2131296256;

    /**
     * Generated value.
     */
    public static final int abc_search_url_text_pressed = 2131296258;

    /**
     * Generated value.
     */
    public static final int abc_search_url_text_selected = 2131296257;


    /**
     * Generated value.
     */
    public static final int background_floating_material_dark = 2131296264;
    /**
     * Generated value.
     */
    public static final int background_floating_material_light = 2131296265;
    /**
     * Generated value.
     */
    public static final int background_material_dark = 2131296262;
    /**
     * Generated value.
     */
    public static final int background_material_light = 2131296263;

    /**
     * Generated value.
     */
    public static final int bright_foreground_disabled_material_dark = 2131296282;
    /**
     * Generated value.
     */
    public static final int bright_foreground_disabled_material_light = 2131296283;
    /**
     * Generated value.
     */
    public static final int bright_foreground_inverse_material_dark = 2131296284;
    /**
     * Generated value.
     */
    public static final int bright_foreground_inverse_material_light = 2131296285;
    /**
     * Generated value.
     */
    public static final int bright_foreground_material_dark = 2131296280;
    /**
     * Generated value.
     */
    public static final int bright_foreground_material_light = 2131296281;
    /**
     * Generated value.
     */
    public static final int button_material_dark = 2131296274;
    /**
     * Generated value.
     */
    public static final int button_material_light = 2131296275;

    /**
     * Generated value.
     */
    public static final int dim_foreground_disabled_material_dark = 2131296288;
    /**
     * Generated value.
     */
    public static final int dim_foreground_disabled_material_light = 2131296289;
    /**
     * Generated value.
     */
    public static final int dim_foreground_material_dark = 2131296286;
    /**
     * Generated value.
     */
    public static final int dim_foreground_material_light = 2131296287;
    /**
     * Generated value.
     */
    public static final int foreground_material_dark = 2131296260;
    /**
     * Generated value.
     */
    public static final int foreground_material_light = 2131296261;
    /**
     * Generated value.
     */
    public static final int highlighted_text_material_dark = 2131296292;
    /**
     * Generated value.
     */
    public static final int highlighted_text_material_light = 2131296293;
    /**
     * Generated value.
     */
    public static final int hint_foreground_material_dark = 2131296290;
    /**
     * Generated value.
     */
    public static final int hint_foreground_material_light = 2131296291;

    /**
     * Generated value.
     */
    public static final int primary_dark_material_dark = 2131296268;
    /**
     * Generated value.
     */
    public static final int primary_dark_material_light = 2131296269;
    /**
     * Generated value.
     */
    public static final int primary_material_dark = 2131296266;
    /**
     * Generated value.
     */
    public static final int primary_material_light = 2131296267;
    /**
     * Generated value.
     */
    public static final int primary_text_default_material_dark = 2131296296;
    /**
     * Generated value.
     */
    public static final int primary_text_default_material_light = 2131296294;
    /**
     * Generated value.
     */
    public static final int primary_text_disabled_material_dark = 2131296300;
    /**
     * Generated value.
     */
    public static final int primary_text_disabled_material_light = 2131296298;
    /**
     * Generated value.
     */
    public static final int ripple_material_dark = 2131296270;
    /**
     * Generated value.
     */
    public static final int ripple_material_light = 2131296271;
    /**
     * Generated value.
     */
    public static final int secondary_text_default_material_dark = 2131296297;
    /**
     * Generated value.
     */
    public static final int secondary_text_default_material_light = 2131296295;
    /**
     * Generated value.
     */
    public static final int secondary_text_disabled_material_dark = 2131296301;
    /**
     * Generated value.
     */
    public static final int secondary_text_disabled_material_light = 2131296299;
    /**
     * Generated value.
     */
    public static final int switch_thumb_disabled_material_dark = 2131296278;
    /**
     * Generated value.
     */
    public static final int switch_thumb_disabled_material_light = 2131296279;

    /**
     * Generated value.
     */
    public static final int switch_thumb_normal_material_dark = 2131296276;
    /**
     * Generated value.
     */
    public static final int switch_thumb_normal_material_light = 2131296277;

    /**
     * Generated value.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131296568;
    /**
     * Generated value.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131296569;
    /**
     * Generated value.
     */
    public static final int abc_color_highlight_material = 2131296570;
    /**
     * Generated value.
     */
    public static final int abc_primary_text_disable_only_material_dark = 2131296571;
    /**
     * Generated value.
     */
    public static final int abc_primary_text_disable_only_material_light = 2131296572;
    /**
     * Generated value.
     */
    public static final int abc_primary_text_material_dark = 2131296573;
    /**
     * Generated value.
     */
    public static final int abc_primary_text_material_light = 2131296574;
    /**
     * Generated value.
     */
    public static final int abc_search_url_text = 2131296575;
    /**
     * Generated value.
     */
    public static final int abc_secondary_text_material_dark = 2131296576;
    /**
     * Generated value.
     */
    public static final int abc_secondary_text_material_light = 2131296577;

    /**
     * Generated value.
     */
    public static final int accent_material_dark = 2131296273;
    /**
     * Generated value.
     */
    public static final int accent_material_light = 2131296272;
    /**
     * Generated value.
     */
    public static final int switch_thumb_material_dark = 2131296585;
    /**
     * Generated value.
     */
    public static final int switch_thumb_material_light = 2131296586;

    /**
     * Generated value.
     */
    public static final int material_deep_teal_200 = 2131296309;
    /**
     * Generated value.
     */
    public static final int material_deep_teal_500 = 2131296310;
    /**
     * Generated value.
     */
    public static final int material_grey_50 = 2131296308;
    /**
     * Generated value.
     */
    public static final int material_grey_100 = 2131296307;
    /**
     * Generated value.
     */
    public static final int material_grey_300 = 2131296306;
    /**
     * Generated value.
     */
    public static final int material_grey_600 = 2131296305;
    /**
     * Generated value.
     */
    public static final int material_grey_800 = 2131296304;
    /**
     * Generated value.
     */
    public static final int material_grey_850 = 2131296303;
    /**
     * Generated value.
     */
    public static final int material_grey_900 = 2131296302;

    /**
     * Generated value.
     */
    public static final int material_blue_600;

    /**
     * Generated value.
     */
    public static final int material_blue_500;

    /**
     * Generated value.
     */
    public static final int material_blue_grey_900 = 2131296312;
    /**
     * Generated value.
     */
    public static final int material_blue_grey_800 = 2131296311;
    /**
     * Generated value.
     */
    public static final int material_blue_grey_950 = 2131296313;

    static {
        // material_blue_500 and material_blue_600 are blank finals assigned here rather than at
        // their declarations. That means they are not compile-time constants. Readers fetch them
        // at run time, and the first read triggers static initialization of this class. They also
        // cannot be used as switch case labels. Moving the value onto the declaration would change
        // all three of these behaviours.
        material_blue_500 = 2131296463;
        // Each blank static final must be assigned exactly once before this block ends. Dropping
        // or repeating either assignment is a compile error.
        material_blue_600 = 2131296464;
    }
}
