/*
 * Maps each color resource of the app to its int identifier under the prefix 0x7f0e, which the
 * platform's Resources API resolves to the color resource of that name. Fields are listed by name;
 * most take entries 0x0000 to 0x00c0, ascending in that order, while twenty-five take 0x00c1 to
 * 0x00d9 and sit among the others wherever their names sort. Both runs ascend in field order and
 * together fill 0x0000 to 0x00d9 without gaps. The values are compile-time constants, so classes
 * built against them keep the numbers they were compiled with until rebuilt.
 */
package com.dalderio.android;

/**
 * Final and limited to static constants, so it carries no state.
 */
public final class R$color {
    /**
     * The listing opens in the upper block: 0x7f0e00c1 splits into package 0x7f, type 0x0e and
     * entry 0x00c1.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0e00c1;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0e00c2;
    public static final int abc_color_highlight_material=0x7f0e00c3;
    /**
     * abc_input_method_navigation_guard holds entry 0x0000, the start of the lower run, even
     * though three fields above it have higher entries.
     */
    public static final int abc_input_method_navigation_guard=0x7f0e0000;
    public static final int abc_primary_text_disable_only_material_dark=0x7f0e00c4;
    public static final int abc_primary_text_disable_only_material_light=0x7f0e00c5;
    public static final int abc_primary_text_material_dark=0x7f0e00c6;
    public static final int abc_primary_text_material_light=0x7f0e00c7;
    public static final int abc_search_url_text=0x7f0e00c8;
    /**
     * abc_search_url_text_normal, _pressed and _selected take 0x0001 to 0x0003, while
     * abc_search_url_text above them is in the upper block at 0x00c8, so fields that share a stem
     * need not have nearby IDs.
     */
    public static final int abc_search_url_text_normal=0x7f0e0001;
    public static final int abc_search_url_text_pressed=0x7f0e0002;
    public static final int abc_search_url_text_selected=0x7f0e0003;
    public static final int abc_secondary_text_material_dark=0x7f0e00c9;
    public static final int abc_secondary_text_material_light=0x7f0e00ca;
    public static final int accent_material_dark=0x7f0e0004;
    public static final int accent_material_light=0x7f0e0005;
    /**
     * 主产品色
    */
    public static final int app_color=0x7f0e0006;
    /**
     * 中产品色
    */
    public static final int app_color_dark=0x7f0e0007;
    /**
     * app_color_dark_opacity takes 0x0008 between app_color_dark at 0x0007 and app_color_light at
     * 0x0009, which shows the lower run advancing one entry per field in name order.
     */
    public static final int app_color_dark_opacity=0x7f0e0008;
    /**
     * 淡产品色
    */
    public static final int app_color_light=0x7f0e0009;
    /**
     * 蒙层色
    */
    public static final int app_color_overlay=0x7f0e000a;
    /**
     * 强产品色
    */
    public static final int app_color_pressed=0x7f0e000b;
    /**
     * 全局背景色
    */
    public static final int background=0x7f0e000c;
    public static final int background_floating_material_dark=0x7f0e000d;
    public static final int background_floating_material_light=0x7f0e000e;
    public static final int background_gray=0x7f0e000f;
    public static final int background_material_dark=0x7f0e0010;
    public static final int background_material_light=0x7f0e0011;
    public static final int background_orange_decor=0x7f0e0012;
    public static final int background_tab_pressed=0x7f0e0013;
    public static final int black=0x7f0e0014;
    /**
     * black10 to black85 take 0x0015 to 0x001f, and black_alpha_10 to black_alpha_95 follow at
     * 0x0020 to 0x0028 as separate resources, so black50 (0x001b) and black_alpha_50 (0x0022) are
     * different IDs.
     */
    public static final int black10=0x7f0e0015;
    public static final int black15=0x7f0e0016;
    public static final int black20=0x7f0e0017;
    public static final int black25=0x7f0e0018;
    public static final int black38=0x7f0e0019;
    public static final int black40=0x7f0e001a;
    public static final int black50=0x7f0e001b;
    public static final int black60=0x7f0e001c;
    public static final int black65=0x7f0e001d;
    public static final int black75=0x7f0e001e;
    public static final int black85=0x7f0e001f;
    public static final int black_alpha_10=0x7f0e0020;
    public static final int black_alpha_15=0x7f0e0021;
    public static final int black_alpha_50=0x7f0e0022;
    public static final int black_alpha_60=0x7f0e0023;
    public static final int black_alpha_75=0x7f0e0024;
    public static final int black_alpha_80=0x7f0e0025;
    public static final int black_alpha_85=0x7f0e0026;
    public static final int black_alpha_90=0x7f0e0027;
    public static final int black_alpha_95=0x7f0e0028;
    public static final int blue_decor_color=0x7f0e0029;
    /**
     * border_btn_text_color jumps to the upper block at 0x00cb, while the fields around it keep
     * the lower run going from blue_decor_color at 0x0029 to
     * bright_foreground_disabled_material_dark at 0x002a, as if it were not there.
     */
    public static final int border_btn_text_color=0x7f0e00cb;
    public static final int bright_foreground_disabled_material_dark=0x7f0e002a;
    public static final int bright_foreground_disabled_material_light=0x7f0e002b;
    public static final int bright_foreground_inverse_material_dark=0x7f0e002c;
    public static final int bright_foreground_inverse_material_light=0x7f0e002d;
    public static final int bright_foreground_material_dark=0x7f0e002e;
    public static final int bright_foreground_material_light=0x7f0e002f;
    public static final int btn_blue_normal=0x7f0e0030;
    public static final int btn_blue_pressed=0x7f0e0031;
    public static final int btn_disabled=0x7f0e0032;
    public static final int btn_gray_normal=0x7f0e0033;
    public static final int btn_gray_pressed_status=0x7f0e0034;
    /**
     * btn_reset_text_color and btn_send_code take consecutive upper-block entries 0x00cc and
     * 0x00cd, yet btn_gray_pressed_status before them and button_material_dark after them stay in
     * the lower run at 0x0034 and 0x0035.
     */
    public static final int btn_reset_text_color=0x7f0e00cc;
    public static final int btn_send_code=0x7f0e00cd;
    public static final int button_material_dark=0x7f0e0035;
    public static final int button_material_light=0x7f0e0036;
    public static final int button_normal=0x7f0e0037;
    public static final int button_pressed=0x7f0e0038;
    /**
     * 卡片背景色
    */
    public static final int card_background=0x7f0e0039;
    public static final int champagne_gold_dark=0x7f0e003a;
    public static final int checkout_button=0x7f0e00ce;
    /**
     * color1 to color4 take the consecutive entries 0x003b to 0x003e; checkout_button, above them,
     * is in the upper block at 0x00ce.
     */
    public static final int color1=0x7f0e003b;
    public static final int color2=0x7f0e003c;
    public static final int color3=0x7f0e003d;
    public static final int color4=0x7f0e003e;
    public static final int colored_btn_text_color=0x7f0e00cf;
    /**
     * 弱背景色
    */
    public static final int common_bg=0x7f0e003f;
    public static final int cool_gray=0x7f0e0040;
    public static final int country_bg=0x7f0e0041;
    /**
     * The default_* indicator colors run 0x0042 to 0x004a, and the design_* colors that follow
     * continue at 0x004b to 0x0054.
     */
    public static final int default_circle_indicator_fill_color=0x7f0e0042;
    public static final int default_circle_indicator_page_color=0x7f0e0043;
    public static final int default_circle_indicator_stroke_color=0x7f0e0044;
    public static final int default_line_indicator_selected_color=0x7f0e0045;
    public static final int default_line_indicator_unselected_color=0x7f0e0046;
    public static final int default_title_indicator_footer_color=0x7f0e0047;
    public static final int default_title_indicator_selected_color=0x7f0e0048;
    public static final int default_title_indicator_text_color=0x7f0e0049;
    public static final int default_underline_indicator_selected_color=0x7f0e004a;
    public static final int design_fab_shadow_end_color=0x7f0e004b;
    public static final int design_fab_shadow_mid_color=0x7f0e004c;
    public static final int design_fab_shadow_start_color=0x7f0e004d;
    public static final int design_fab_stroke_end_inner_color=0x7f0e004e;
    public static final int design_fab_stroke_end_outer_color=0x7f0e004f;
    public static final int design_fab_stroke_top_inner_color=0x7f0e0050;
    public static final int design_fab_stroke_top_outer_color=0x7f0e0051;
    public static final int design_snackbar_background_color=0x7f0e0052;
    public static final int design_textinput_error_color_dark=0x7f0e0053;
    public static final int design_textinput_error_color_light=0x7f0e0054;
    public static final int dim_foreground_disabled_material_dark=0x7f0e0055;
    public static final int dim_foreground_disabled_material_light=0x7f0e0056;
    public static final int dim_foreground_material_dark=0x7f0e0057;
    public static final int dim_foreground_material_light=0x7f0e0058;
    public static final int disabled=0x7f0e0059;
    public static final int divider_bg=0x7f0e005a;
    public static final int divider_border=0x7f0e005b;
    public static final int divider_color=0x7f0e005c;
    public static final int divider_list=0x7f0e005d;
    public static final int emojicon_tab_nomal=0x7f0e005e;
    public static final int emojicon_tab_selected=0x7f0e005f;
    public static final int evaluation_red=0x7f0e0060;
    /**
     * 主字色
    */
    public static final int font_primary=0x7f0e0061;
    /**
     * 衬字色，弱字色
    */
    public static final int font_secondary=0x7f0e0062;
    /**
     * font_third follows font_primary (0x0061) and font_secondary (0x0062) in name order at
     * 0x0063.
     */
    public static final int font_third=0x7f0e0063;
    public static final int foreground_material_dark=0x7f0e0064;
    public static final int foreground_material_light=0x7f0e0065;
    public static final int gray_background=0x7f0e0066;
    public static final int gray_little=0x7f0e0067;
    public static final int gray_normal=0x7f0e0068;
    public static final int gray_pressed=0x7f0e0069;
    public static final int highlighted_text_material_dark=0x7f0e006a;
    public static final int highlighted_text_material_light=0x7f0e006b;
    public static final int hint_foreground_material_dark=0x7f0e006c;
    public static final int hint_foreground_material_light=0x7f0e006d;
    public static final int hint_grey=0x7f0e006e;
    public static final int id_card_hint=0x7f0e006f;
    public static final int image_overlay=0x7f0e0070;
    public static final int item_detail_color=0x7f0e0071;
    public static final int itemshow_detailed_tag=0x7f0e0072;
    public static final int light_background=0x7f0e0073;
    public static final int light_black=0x7f0e0074;
    /**
     * light_btn_text_color at 0x00d0 and light_toolbar_action_text_color at 0x00d1 are adjacent in
     * the upper block, while light_gray, listed between them, stays in the lower run at 0x0075.
     */
    public static final int light_btn_text_color=0x7f0e00d0;
    public static final int light_gray=0x7f0e0075;
    public static final int light_toolbar_action_text_color=0x7f0e00d1;
    public static final int list_itease_primary_color=0x7f0e0076;
    public static final int list_itease_secondary_color=0x7f0e0077;
    public static final int logistic_header=0x7f0e0078;
    public static final int material_blue_500=0x7f0e0079;
    public static final int material_blue_grey_800=0x7f0e007a;
    public static final int material_blue_grey_900=0x7f0e007b;
    public static final int material_blue_grey_950=0x7f0e007c;
    public static final int material_deep_teal_200=0x7f0e007d;
    public static final int material_deep_teal_500=0x7f0e007e;
    /**
     * The material_grey_* entries run 0x007f to 0x0085 in text order of their names, so
     * material_grey_50 (0x0081) comes after material_grey_300 (0x0080), not first.
     */
    public static final int material_grey_100=0x7f0e007f;
    public static final int material_grey_300=0x7f0e0080;
    public static final int material_grey_50=0x7f0e0081;
    public static final int material_grey_600=0x7f0e0082;
    public static final int material_grey_800=0x7f0e0083;
    public static final int material_grey_850=0x7f0e0084;
    public static final int material_grey_900=0x7f0e0085;
    public static final int message_is_read=0x7f0e0086;
    public static final int mms_light_btn_text_color=0x7f0e00d2;
    public static final int not_noticable_grey=0x7f0e0087;
    public static final int orange_decor_color=0x7f0e0088;
    public static final int preferential_color_text=0x7f0e0089;
    public static final int preferential_dark_bg=0x7f0e008a;
    public static final int preferential_divider_text=0x7f0e008b;
    public static final int preferential_light_bg=0x7f0e008c;
    public static final int preferential_light_text=0x7f0e008d;
    public static final int preferential_lock_bg=0x7f0e008e;
    public static final int preferential_lock_bg_pressed=0x7f0e008f;
    public static final int primary_dark_material_dark=0x7f0e0090;
    public static final int primary_dark_material_light=0x7f0e0091;
    public static final int primary_material_dark=0x7f0e0092;
    public static final int primary_material_light=0x7f0e0093;
    public static final int primary_text_default_material_dark=0x7f0e0094;
    public static final int primary_text_default_material_light=0x7f0e0095;
    public static final int primary_text_disabled_material_dark=0x7f0e0096;
    public static final int primary_text_disabled_material_light=0x7f0e0097;
    public static final int rank_first=0x7f0e0098;
    public static final int rank_second=0x7f0e0099;
    /**
     * red at 0x009a and red500 at 0x009b are distinct resources with adjacent entries.
     */
    public static final int red=0x7f0e009a;
    public static final int red500=0x7f0e009b;
    public static final int ripple_material_dark=0x7f0e009c;
    public static final int ripple_material_light=0x7f0e009d;
    public static final int secondary_text_default_material_dark=0x7f0e009e;
    public static final int secondary_text_default_material_light=0x7f0e009f;
    public static final int secondary_text_disabled_material_dark=0x7f0e00a0;
    public static final int secondary_text_disabled_material_light=0x7f0e00a1;
    /**
     * 分享背景色
    */
    public static final int share_bg=0x7f0e00a2;
    public static final int share_view=0x7f0e00a3;
    /**
     * sku_label and sku_label_checked take 0x00d3 and 0x00d4 in the upper block, while share_view
     * before them and submit_overlay after them stay in the lower run at 0x00a3 and 0x00a4.
     */
    public static final int sku_label=0x7f0e00d3;
    public static final int sku_label_checked=0x7f0e00d4;
    public static final int submit_overlay=0x7f0e00a4;
    public static final int switch_thumb_disabled_material_dark=0x7f0e00a5;
    public static final int switch_thumb_disabled_material_light=0x7f0e00a6;
    /**
     * switch_thumb_material_dark and _light are in the upper block (0x00d5, 0x00d6), but the
     * switch_thumb_disabled_* and switch_thumb_normal_* fields around them are in the lower run
     * (0x00a5 to 0x00a8), so an ID cannot be found by an offset from a neighboring field.
     */
    public static final int switch_thumb_material_dark=0x7f0e00d5;
    public static final int switch_thumb_material_light=0x7f0e00d6;
    public static final int switch_thumb_normal_material_dark=0x7f0e00a7;
    public static final int switch_thumb_normal_material_light=0x7f0e00a8;
    /**
     * tabStrip
    */
    public static final int tab_bg=0x7f0e00a9;
    /**
     * 分隔线色，描边
    */
    public static final int tab_divider=0x7f0e00aa;
    public static final int tab_overlay=0x7f0e00ab;
    /**
     * tab_text takes 0x00d7, well away from tab_bg, tab_divider and tab_overlay at 0x00a9 to
     * 0x00ab.
     */
    public static final int tab_text=0x7f0e00d7;
    public static final int text_normal_color=0x7f0e00ac;
    public static final int text_yellow=0x7f0e00ad;
    public static final int timeline_share_brand_color=0x7f0e00ae;
    public static final int toolbar_border=0x7f0e00af;
    public static final int top_bar_normal_bg=0x7f0e00b0;
    public static final int transparent=0x7f0e00b1;
    public static final int transparent_black=0x7f0e00b2;
    /**
     * The eight vpi__*_holo_* entries run 0x00b3 to 0x00ba, while vpi__dark_theme and
     * vpi__light_theme take the last two upper-block entries, 0x00d8 and 0x00d9.
     */
    public static final int vpi__background_holo_dark=0x7f0e00b3;
    public static final int vpi__background_holo_light=0x7f0e00b4;
    public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0e00b5;
    public static final int vpi__bright_foreground_disabled_holo_light=0x7f0e00b6;
    public static final int vpi__bright_foreground_holo_dark=0x7f0e00b7;
    public static final int vpi__bright_foreground_holo_light=0x7f0e00b8;
    public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0e00b9;
    public static final int vpi__bright_foreground_inverse_holo_light=0x7f0e00ba;
    public static final int vpi__dark_theme=0x7f0e00d8;
    public static final int vpi__light_theme=0x7f0e00d9;
    public static final int wave_above=0x7f0e00bb;
    public static final int wave_below=0x7f0e00bc;
    public static final int white=0x7f0e00bd;
    public static final int yellow1=0x7f0e00be;
    public static final int yellow2=0x7f0e00bf;
    /**
     * yellow3 at 0x00c0 is the last lower-run entry, just below the first upper-block entry
     * 0x00c1, which makes 218 color constants in all.
     */
    public static final int yellow3=0x7f0e00c0;
}
