/*
 * Holds integer identifiers for color resources as public static final fields, one per name, with
 * no methods or other state. Most fields are initialised inline; eight are blank finals given
 * their values in the static initializer below. The values rise in the same order as the field
 * names sort as text, and each dark variant comes directly before its light partner.
 */
package unnamed;

/**
 * Abstract with no declared constructor, so it cannot be instantiated directly. Fields assigned a
 * constant expression are compile-time constants that the Java compiler copies into every class
 * that reads them, so a changed value takes effect only in recompiled readers.
 */
public abstract class ColorResources {
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    /**
     * Blank final assigned in the static block, so it is not a constant variable; readers fetch
     * its value from this class at run time instead of holding a compiled-in copy.
     */
    public static final int abc_decor_view_status_guard;
    public static final int abc_decor_view_status_guard_light;
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    /**
     * First of six tint fields that are also blank finals; the static block gives them the
     * consecutive values 2131099667 to 2131099672, which fill the gap between
     * abc_secondary_text_material_light and accent_material_dark.
     */
    public static final int abc_tint_btn_checkable;
    public static final int abc_tint_default;
    public static final int abc_tint_edittext;
    public static final int abc_tint_seek_thumb;
    public static final int abc_tint_spinner;
    public static final int abc_tint_switch_track;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    /**
     * Values are not contiguous across the class: the ids jump here from 2131099674 to 2131099683,
     * so no field's value can be worked out from its position.
     */
    public static final int background_floating_material_dark = 2131099683;
    public static final int background_floating_material_light = 2131099684;
    public static final int background_material_dark = 2131099685;
    public static final int background_material_light = 2131099686;
    public static final int bright_foreground_disabled_material_dark = 2131099704;
    public static final int bright_foreground_disabled_material_light = 2131099705;
    public static final int bright_foreground_inverse_material_dark = 2131099706;
    public static final int bright_foreground_inverse_material_light = 2131099707;
    public static final int bright_foreground_material_dark = 2131099708;
    public static final int bright_foreground_material_light = 2131099709;
    public static final int button_material_dark = 2131099710;
    public static final int button_material_light = 2131099711;
    public static final int dim_foreground_disabled_material_dark = 2131099859;
    public static final int dim_foreground_disabled_material_light = 2131099860;
    public static final int dim_foreground_material_dark = 2131099861;
    public static final int dim_foreground_material_light = 2131099862;
    public static final int error_color_material_dark = 2131099863;
    public static final int error_color_material_light = 2131099864;
    public static final int foreground_material_dark = 2131099866;
    public static final int foreground_material_light = 2131099867;
    public static final int highlighted_text_material_dark = 2131099868;
    public static final int highlighted_text_material_light = 2131099869;
    public static final int material_blue_grey_800 = 2131100314;
    public static final int material_blue_grey_900 = 2131100315;
    public static final int material_blue_grey_950 = 2131100316;
    public static final int material_deep_teal_200 = 2131100318;
    public static final int material_deep_teal_500 = 2131100319;
    public static final int material_grey_100 = 2131100394;
    public static final int material_grey_300 = 2131100395;
    /**
     * Because the order follows the names as text, material_grey_50 sorts after material_grey_300
     * and gets 2131100396, between 2131100395 and 2131100397, rather than the lowest grey value.
     */
    public static final int material_grey_50 = 2131100396;
    public static final int material_grey_600 = 2131100397;
    public static final int material_grey_800 = 2131100398;
    public static final int material_grey_850 = 2131100399;
    public static final int material_grey_900 = 2131100400;
    public static final int primary_dark_material_dark = 2131100540;
    public static final int primary_dark_material_light = 2131100541;
    public static final int primary_material_dark = 2131100542;
    public static final int primary_material_light = 2131100543;
    public static final int primary_text_default_material_dark = 2131100544;
    public static final int primary_text_default_material_light = 2131100545;
    public static final int primary_text_disabled_material_dark = 2131100546;
    public static final int primary_text_disabled_material_light = 2131100547;
    public static final int ripple_material_dark = 2131100548;
    public static final int ripple_material_light = 2131100549;
    public static final int secondary_text_default_material_dark = 2131100562;
    public static final int secondary_text_default_material_light = 2131100563;
    public static final int secondary_text_disabled_material_dark = 2131100564;
    public static final int secondary_text_disabled_material_light = 2131100565;
    public static final int switch_thumb_disabled_material_dark = 2131100579;
    public static final int switch_thumb_disabled_material_light = 2131100580;
    public static final int switch_thumb_material_dark = 2131100581;
    public static final int switch_thumb_material_light = 2131100582;
    public static final int switch_thumb_normal_material_dark = 2131100583;
    public static final int switch_thumb_normal_material_light = 2131100584;
    public static final int tooltip_background_dark = 2131100600;
    public static final int tooltip_background_light = 2131100601;

    static {
        // Runs once during class initialisation, before any of these eight fields can be read.
        // Each value slots into the ascending sequence; for example, 2131099653 and 2131099654 sit
        // between abc_color_highlight_material (2131099652) and abc_hint_foreground_material_dark
        // (2131099655).
        abc_decor_view_status_guard = 2131099653;
        abc_decor_view_status_guard_light = 2131099654;
        abc_tint_btn_checkable = 2131099667;
        abc_tint_default = 2131099668;
        abc_tint_edittext = 2131099669;
        abc_tint_seek_thumb = 2131099670;
        abc_tint_spinner = 2131099671;
        abc_tint_switch_track = 2131099672;
    }
}
