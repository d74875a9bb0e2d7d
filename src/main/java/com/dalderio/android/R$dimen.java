/*
 * Holds one int constant per dimension resource, each an Android resource ID of the kind the
 * Resources dimension getters accept, not a measurement itself. Nothing here computes anything;
 * each value only links a name to a slot in the packaged resource table, where the size for the
 * current configuration is stored. All 229 fields share the high bytes 0x7F0A, so they differ only
 * in the low 16-bit entry index, which runs from 0 to 228. Each field is a static final int with a
 * literal initializer, so the Java compiler copies its value into every class that refers to it,
 * and a changed value only reaches callers that are recompiled.
 */
package com.dalderio.android;

/**
 * Final and made only of static members, so it acts as a namespace. Its IDs must match the
 * resource table packaged with it: a lookup through Resources with an ID the table lacks throws
 * Resources.NotFoundException, and a shifted ID silently reads some other dimension.
 */
public final class R$dimen {
    /**
     * Worked example of the ID layout: 2131361819 is 0x7F0A001B, which is package byte 0x7F, type
     * byte 0x0A and entry 0x001B, that is 27.
     */
    public static final int Instagram_AvatarBound = 2131361819;
    public static final int Instagram_OverlayOffset = 2131361820;
    /**
     * Entry numbers do not follow field order. This field is entry 15 (2131361807 minus
     * 2131361792), while the next field is entry 1, so the textual order of fields tells nothing
     * about their IDs.
     */
    public static final int abc_action_bar_content_inset_material = 2131361807;
    public static final int abc_action_bar_default_height_material = 2131361793;
    public static final int abc_action_bar_default_padding_end_material = 2131361808;
    public static final int abc_action_bar_default_padding_start_material = 2131361809;
    /**
     * From this field on, most fields that follow one another take consecutive entries. This one
     * is entry 29, just after Instagram_AvatarBound at 27 and Instagram_OverlayOffset at 28.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361821;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361822;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361823;
    public static final int abc_action_bar_progress_bar_size = 2131361794;
    public static final int abc_action_bar_stacked_max_height = 2131361824;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361825;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361826;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361827;
    public static final int abc_action_button_min_height_material = 2131361828;
    public static final int abc_action_button_min_width_material = 2131361829;
    public static final int abc_action_button_min_width_overflow_material = 2131361830;
    /**
     * 2131361792 is the lowest value in the class, 0x7F0A0000, entry 0. Subtracting it from any
     * other field gives that field's entry index; for example, abc_text_size_title_material's
     * 2131361870 gives 78.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361831;
    public static final int abc_button_inset_vertical_material = 2131361832;
    public static final int abc_button_padding_horizontal_material = 2131361833;
    public static final int abc_button_padding_vertical_material = 2131361834;
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_control_corner_material = 2131361835;
    public static final int abc_control_inset_material = 2131361836;
    public static final int abc_control_padding_material = 2131361837;
    public static final int abc_dialog_fixed_height_major = 2131361798;
    public static final int abc_dialog_fixed_height_minor = 2131361799;
    public static final int abc_dialog_fixed_width_major = 2131361800;
    public static final int abc_dialog_fixed_width_minor = 2131361801;
    public static final int abc_dialog_list_padding_vertical_material = 2131361838;
    public static final int abc_dialog_min_width_major = 2131361802;
    public static final int abc_dialog_min_width_minor = 2131361803;
    public static final int abc_dialog_padding_material = 2131361839;
    public static final int abc_dialog_padding_top_material = 2131361840;
    /**
     * This field (entry 49) and disabled_alpha_material_dark further down (entry 132) are separate
     * resources with separate IDs despite their similar names. Editing the value behind one leaves
     * the other unchanged.
     */
    public static final int abc_disabled_alpha_material_dark = 2131361841;
    public static final int abc_disabled_alpha_material_light = 2131361842;
    public static final int abc_dropdownitem_icon_width = 2131361843;
    public static final int abc_dropdownitem_text_padding_left = 2131361844;
    public static final int abc_dropdownitem_text_padding_right = 2131361845;
    public static final int abc_edit_text_inset_bottom_material = 2131361846;
    public static final int abc_edit_text_inset_horizontal_material = 2131361847;
    public static final int abc_edit_text_inset_top_material = 2131361848;
    public static final int abc_floating_window_z = 2131361849;
    public static final int abc_list_item_padding_horizontal_material = 2131361850;
    public static final int abc_panel_menu_list_width = 2131361851;
    public static final int abc_search_view_preferred_width = 2131361852;
    public static final int abc_search_view_text_min_width = 2131361804;
    public static final int abc_seekbar_track_background_height_material = 2131361853;
    public static final int abc_seekbar_track_progress_height_material = 2131361854;
    public static final int abc_select_dialog_padding_start_material = 2131361855;
    /**
     * Entry 26, the highest of the low-numbered block of entries 0 through 26 that is scattered
     * among the alphabetically placed fields. Entry 27 is Instagram_AvatarBound at the top of the
     * class.
     */
    public static final int abc_switch_padding = 2131361818;
    public static final int abc_text_size_body_1_material = 2131361856;
    public static final int abc_text_size_body_2_material = 2131361857;
    public static final int abc_text_size_button_material = 2131361858;
    public static final int abc_text_size_caption_material = 2131361859;
    public static final int abc_text_size_display_1_material = 2131361860;
    public static final int abc_text_size_display_2_material = 2131361861;
    public static final int abc_text_size_display_3_material = 2131361862;
    public static final int abc_text_size_display_4_material = 2131361863;
    public static final int abc_text_size_headline_material = 2131361864;
    public static final int abc_text_size_large_material = 2131361865;
    public static final int abc_text_size_medium_material = 2131361866;
    public static final int abc_text_size_menu_material = 2131361867;
    public static final int abc_text_size_small_material = 2131361868;
    public static final int abc_text_size_subhead_material = 2131361869;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361795;
    public static final int abc_text_size_title_material = 2131361870;
    public static final int abc_text_size_title_material_toolbar = 2131361796;
    public static final int avatar_divider = 2131361871;
    public static final int avatar_radius = 2131361872;
    /**
     * Entry 81 (2131361873 minus 2131361792). The similarly named size_avatar further down is
     * entry 208, so the two are distinct resources and can hold different sizes.
     */
    public static final int avatar_size = 2131361873;
    public static final int bottom_tab_container_height = 2131361874;
    public static final int bottom_tab_divider_height = 2131361875;
    public static final int bottom_tab_height = 2131361876;
    public static final int broadcast_height = 2131361877;
    public static final int camera_padding = 2131361878;
    public static final int camera_photo_size = 2131361879;
    public static final int camera_small_image_margin = 2131361880;
    public static final int cart_image_size = 2131361881;
    public static final int chat_content_max_width = 2131361882;
    public static final int chat_content_min_height = 2131361883;
    public static final int chat_content_padding_left = 2131361884;
    public static final int chat_content_padding_top = 2131361885;
    public static final int chat_content_text_size = 2131361886;
    public static final int chat_nick_margin_left = 2131361887;
    public static final int chat_nick_text_size = 2131361888;
    public static final int chat_order_text_max_width = 2131361889;
    public static final int default_circle_indicator_radius = 2131361890;
    public static final int default_circle_indicator_stroke_width = 2131361891;
    public static final int default_line_indicator_gap_width = 2131361892;
    public static final int default_line_indicator_line_width = 2131361893;
    public static final int default_line_indicator_stroke_width = 2131361894;
    public static final int default_title_indicator_clip_padding = 2131361895;
    public static final int default_title_indicator_footer_indicator_height = 2131361896;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131361897;
    public static final int default_title_indicator_footer_line_height = 2131361898;
    public static final int default_title_indicator_footer_padding = 2131361899;
    public static final int default_title_indicator_text_size = 2131361900;
    public static final int default_title_indicator_title_padding = 2131361901;
    public static final int default_title_indicator_top_padding = 2131361902;
    public static final int design_appbar_elevation = 2131361903;
    public static final int design_bottom_sheet_modal_elevation = 2131361904;
    public static final int design_bottom_sheet_modal_peek_height = 2131361905;
    public static final int design_fab_border_width = 2131361906;
    public static final int design_fab_elevation = 2131361907;
    public static final int design_fab_image_size = 2131361908;
    /**
     * Entry 117, while fab_size_mini further down is entry 139. The two names point at different
     * table slots, so code reading one does not see changes made to the other.
     */
    public static final int design_fab_size_mini = 2131361909;
    public static final int design_fab_size_normal = 2131361910;
    public static final int design_fab_translation_z_pressed = 2131361911;
    public static final int design_navigation_elevation = 2131361912;
    public static final int design_navigation_icon_padding = 2131361913;
    public static final int design_navigation_icon_size = 2131361914;
    /**
     * Like several abc_ and design_ fields, this one sits in the low block rather than in the run
     * its neighbours follow. It is entry 18 here, whereas the next field,
     * design_navigation_padding_bottom, is entry 123.
     */
    public static final int design_navigation_max_width = 2131361810;
    public static final int design_navigation_padding_bottom = 2131361915;
    public static final int design_navigation_separator_vertical_padding = 2131361916;
    public static final int design_snackbar_action_inline_max_width = 2131361811;
    public static final int design_snackbar_background_corner_radius = 2131361812;
    public static final int design_snackbar_elevation = 2131361917;
    public static final int design_snackbar_extra_spacing_horizontal = 2131361813;
    public static final int design_snackbar_max_width = 2131361814;
    public static final int design_snackbar_min_width = 2131361815;
    public static final int design_snackbar_padding_horizontal = 2131361918;
    public static final int design_snackbar_padding_vertical = 2131361919;
    public static final int design_snackbar_padding_vertical_2lines = 2131361816;
    public static final int design_snackbar_text_size = 2131361920;
    public static final int design_tab_max_width = 2131361921;
    /**
     * Entry 25 of the low block; its neighbours design_tab_max_width and design_tab_text_size are
     * entries 129 and 130.
     */
    public static final int design_tab_scrollable_min_width = 2131361817;
    public static final int design_tab_text_size = 2131361922;
    public static final int design_tab_text_size_2line = 2131361923;
    public static final int disabled_alpha_material_dark = 2131361924;
    public static final int disabled_alpha_material_light = 2131361925;
    public static final int divider_peace_2 = 2131361926;
    public static final int divider_peace_20 = 2131361927;
    public static final int fab_elevation_lollipop = 2131361928;
    public static final int fab_scroll_threshold = 2131361929;
    public static final int fab_shadow_size = 2131361930;
    public static final int fab_size_mini = 2131361931;
    public static final int fab_size_normal = 2131361932;
    public static final int fans_font_normal = 2131361933;
    /**
     * The 11 is part of the name only. The field's value is the ID 2131361934, entry 142, and the
     * actual text size comes from the resource table when read through Resources.
     */
    public static final int font_11 = 2131361934;
    public static final int font_12 = 2131361935;
    public static final int font_14 = 2131361936;
    public static final int font_16 = 2131361937;
    public static final int font_18 = 2131361938;
    public static final int gallery_item_thumb_bound = 2131361939;
    public static final int highlight_alpha_material_colored = 2131361940;
    public static final int highlight_alpha_material_dark = 2131361941;
    public static final int highlight_alpha_material_light = 2131361942;
    public static final int huanxin_order_img_size = 2131361943;
    public static final int ic_item_detail_size = 2131361944;
    /**
     * As with the font_ fields, the number in the name is not the value. This field holds the ID
     * 2131361945, entry 153.
     */
    public static final int image_170 = 2131361945;
    public static final int item_detail_default_dimen = 2131361946;
    public static final int item_detail_text_size_medium = 2131361947;
    public static final int item_detail_text_size_small = 2131361948;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361949;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131361950;
    public static final int item_touch_helper_swipe_escape_velocity = 2131361951;
    public static final int itemshow_detail_title_padding = 2131361952;
    public static final int itemshow_flow_divider_margin_top = 2131361953;
    public static final int itemshow_flow_divider_size = 2131361954;
    public static final int itemshow_flow_margin_left = 2131361955;
    public static final int itemshow_flow_margin_right = 2131361956;
    public static final int itemshow_flow_margin_top = 2131361957;
    public static final int itemshow_tag_left = 2131361958;
    public static final int itemshow_tag_padding_left = 2131361959;
    public static final int itemshow_tag_padding_top = 2131361960;
    public static final int itemshow_tag_text_height = 2131361961;
    public static final int itemshow_tag_top = 2131361962;
    public static final int large = 2131361963;
    public static final int like_user_diameter = 2131361964;
    public static final int mall_image_size = 2131361965;
    public static final int margin_chat_activity = 2131361966;
    public static final int margin_chat_context_left = 2131361967;
    public static final int medium = 2131361968;
    public static final int notification_large_icon_height = 2131361969;
    public static final int notification_large_icon_width = 2131361970;
    public static final int notification_subtext_size = 2131361971;
    public static final int padding_search_bar = 2131361972;
    public static final int pager_tab_indicator_height = 2131361973;
    public static final int paging_board_margin_left = 2131361974;
    public static final int paging_board_margin_top = 2131361975;
    public static final int poster_avatar = 2131361976;
    /**
     * Entry 13, in the low block, while the fields around it, poster_avatar and profile_avatar,
     * are entries 184 and 185. Anything that assumes IDs rise with alphabetical position would
     * misplace this field.
     */
    public static final int preference_fragment_padding_bottom = 2131361805;
    public static final int preference_fragment_padding_side = 2131361806;
    public static final int profile_avatar = 2131361977;
    public static final int send_icon_size = 2131361978;
    public static final int share_avatar_size = 2131361979;
    public static final int share_content_bottom_height = 2131361980;
    public static final int share_content_margin_left = 2131361981;
    public static final int share_divider = 2131361982;
    public static final int share_image_margin_left = 2131361983;
    public static final int share_image_margin_top = 2131361984;
    public static final int share_image_size = 2131361985;
    public static final int share_item = 2131361986;
    public static final int share_item_image_padding = 2131361987;
    public static final int share_item_image_size = 2131361988;
    public static final int share_item_logo_size = 2131361989;
    public static final int share_item_margin_left = 2131361990;
    public static final int share_pic_top_height = 2131361991;
    public static final int share_pic_width = 2131361992;
    public static final int share_price_left = 2131361993;
    public static final int share_qrcode_size = 2131361994;
    public static final int share_text_margin_top = 2131361995;
    public static final int share_text_size = 2131361996;
    public static final int share_text_size_big = 2131361997;
    public static final int share_text_size_middle = 2131361998;
    public static final int share_text_size_small = 2131361999;
    /**
     * Entry 208. With size_avatar_big at 209 and size_avatar_middle at 210, this shows the
     * consecutive numbering of most fields that follow one another.
     */
    public static final int size_avatar = 2131362000;
    public static final int size_avatar_big = 2131362001;
    public static final int size_avatar_middle = 2131362002;
    public static final int small = 2131362003;
    public static final int span_divider = 2131362004;
    public static final int thin = 2131362005;
    public static final int timestamp_size = 2131362006;
    public static final int tiny = 2131362007;
    public static final int toolbar_height = 2131362008;
    public static final int toolbar_icon_size = 2131362009;
    public static final int touch_raise = 2131362010;
    public static final int txt_big = 2131362011;
    public static final int txt_huge = 2131362012;
    public static final int txt_normal = 2131362013;
    public static final int txt_small = 2131362014;
    public static final int txt_tiny = 2131362015;
    public static final int upload_id_card_height = 2131362016;
    public static final int upload_id_card_width = 2131362017;
    public static final int wardrobe_toolbar_height = 2131362018;
    public static final int xlarge = 2131362019;
    /**
     * Highest value here, 2131362020, which is 0x7F0A00E4, entry 228. With entry 0 at the low end,
     * the 229 fields fill entries 0 through 228 with one ID each.
     */
    public static final int xxlarge = 2131362020;

    /**
     * Does nothing. An instance carries no state of its own because every field is static, so the
     * fields are read through the class name.
     */
    public R$dimen() {
    }
}
