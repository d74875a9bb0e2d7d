/*
 * Maps 15 names to integer-resource IDs, all with package byte 0x7F and type byte 0x0C and entries
 * 0 through 14. These numbers are keys into the resource table, not the integers themselves, which
 * Resources.getInteger reads from the table.
 */
package com.dalderio.android;

public final class R$integer {
    /**
     * 2131492866 is 0x7F0C0002, entry 2. Entry 0 is abc_max_action_buttons, two fields below.
     */
    public static final int abc_config_activityDefaultDur = 2131492866;
    public static final int abc_config_activityShortDur = 2131492867;
    public static final int abc_max_action_buttons = 2131492864;
    public static final int bottom_sheet_slide_duration = 2131492868;
    public static final int cancel_button_image_alpha = 2131492869;
    public static final int default_circle_indicator_orientation = 2131492870;
    public static final int default_title_indicator_footer_indicator_style = 2131492871;
    public static final int default_title_indicator_line_position = 2131492872;
    public static final int default_underline_indicator_fade_delay = 2131492873;
    public static final int default_underline_indicator_fade_length = 2131492874;
    public static final int design_snackbar_text_max_lines = 2131492865;
    public static final int google_play_services_version = 2131492875;
    /**
     * Holds an ID, entry 12 (2131492876 minus 2131492864), not a length; the length itself lives
     * in the resource table.
     */
    public static final int phone_number_length = 2131492876;
    public static final int preference_fragment_scrollbarStyle = 2131492877;
    public static final int status_bar_notification_info_maxnum = 2131492878;

    public R$integer() {
    }
}
