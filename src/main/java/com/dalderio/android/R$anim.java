/*
 * Lists the animation resources of the app as int constants, one per animation, each an Android
 * resource identifier that the platform's Resources API resolves to the animation of the same
 * name. All values share the high bytes 0x7f05 and differ only in the low 16 bits, which run from
 * 0x0000 to 0x0031 in field order. Every field is static final with a constant initializer, so
 * Java copies the value into each class compiled against it, and a changed value reaches those
 * classes only when they are recompiled.
 */
package com.dalderio.android;

/**
 * Final and made only of static constants, so it holds no state between calls.
 */
public final class R$anim {
    /**
     * Worked layout: 0x7f050000 splits into package byte 0x7f, type byte 0x05 and entry 0x0000,
     * the Android resource ID layout, so abc_fade_out at 0x7f050001 is entry 1 of the same type.
     */
    public static final int abc_fade_in=0x7f050000;
    public static final int abc_fade_out=0x7f050001;
    public static final int abc_grow_fade_in_from_bottom=0x7f050002;
    public static final int abc_popup_enter=0x7f050003;
    public static final int abc_popup_exit=0x7f050004;
    public static final int abc_shrink_fade_out_from_bottom=0x7f050005;
    public static final int abc_slide_in_bottom=0x7f050006;
    public static final int abc_slide_in_top=0x7f050007;
    public static final int abc_slide_out_bottom=0x7f050008;
    public static final int abc_slide_out_top=0x7f050009;
    public static final int activity_close_scale=0x7f05000a;
    public static final int activity_close_translate=0x7f05000b;
    public static final int activity_open_scale=0x7f05000c;
    public static final int activity_open_translate=0x7f05000d;
    public static final int activity_slide_in_from_bottom=0x7f05000e;
    public static final int activity_slide_out_to_bottom=0x7f05000f;
    public static final int design_bottom_sheet_slide_in=0x7f050010;
    public static final int design_bottom_sheet_slide_out=0x7f050011;
    public static final int design_fab_in=0x7f050012;
    public static final int design_fab_out=0x7f050013;
    public static final int design_snackbar_in=0x7f050014;
    public static final int design_snackbar_out=0x7f050015;
    public static final int fade_in=0x7f050016;
    public static final int fade_out=0x7f050017;
    public static final int head_in=0x7f050018;
    public static final int head_out=0x7f050019;
    public static final int hold=0x7f05001a;
    public static final int huanxin_activity_close=0x7f05001b;
    public static final int huanxin_activity_open=0x7f05001c;
    public static final int push_bottom_in=0x7f05001d;
    public static final int push_bottom_out=0x7f05001e;
    public static final int push_top_in=0x7f05001f;
    /**
     * push_top_in2 and push_top_out2 are resources of their own at 0x7f050020 and 0x7f050022, not
     * variants of the fields without the suffix.
     */
    public static final int push_top_in2=0x7f050020;
    public static final int push_top_out=0x7f050021;
    public static final int push_top_out2=0x7f050022;
    public static final int raise=0x7f050023;
    public static final int rotation_360=0x7f050024;
    public static final int scale_in=0x7f050025;
    public static final int scale_out=0x7f050026;
    public static final int shake=0x7f050027;
    public static final int slide_in=0x7f050028;
    public static final int slide_in_from_bottom=0x7f050029;
    public static final int slide_in_from_left=0x7f05002a;
    public static final int slide_in_from_right=0x7f05002b;
    public static final int slide_in_from_top=0x7f05002c;
    public static final int slide_out=0x7f05002d;
    public static final int slide_out_to_bottom=0x7f05002e;
    public static final int slide_out_to_left=0x7f05002f;
    public static final int slide_out_to_right=0x7f050030;
    /**
     * slide_out_to_top takes entry 0x0031, the last, which gives fifty animation constants with no
     * gaps.
     */
    public static final int slide_out_to_top=0x7f050031;
}
