/*
 * Gives int identifiers for boolean resources under the prefix 0x7f09. The thirteen entries cover
 * 0x0000 to 0x000c without gaps, but unlike the fields they are not in ascending order.
 */
package com.dalderio.android;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs=0x7f090003;
    public static final int abc_action_bar_embed_tabs_pre_jb=0x7f090001;
    public static final int abc_action_bar_expanded_action_views_exclusive=0x7f090004;
    /**
     * abc_allow_stacked_button_bar holds entry 0x0000 although it is listed fourth, so a field's
     * position does not predict its number here.
     */
    public static final int abc_allow_stacked_button_bar=0x7f090000;
    public static final int abc_config_actionMenuItemAllCaps=0x7f090005;
    public static final int abc_config_allowActionMenuItemTextWithIcon=0x7f090002;
    public static final int abc_config_closeDialogWhenTouchOutside=0x7f090006;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f090007;
    public static final int default_circle_indicator_centered=0x7f090008;
    public static final int default_circle_indicator_snap=0x7f090009;
    public static final int default_line_indicator_centered=0x7f09000a;
    public static final int default_title_indicator_selected_bold=0x7f09000b;
    public static final int default_underline_indicator_fades=0x7f09000c;
}
