/*
 * Holds 565 public static final int fields, one per attribute resource name, in the attr class of
 * the Android R resource index for the com.dalderio.android package. Each field has a literal
 * initializer, so it is a compile-time constant: Java copies the number into each class that names
 * the field, such as R$attr.colorPrimary, instead of reading this class at run time. The values
 * run from 2130771968 (SwipeBackLayoutStyle) up to 2130772532 (tab_top). Fields whose names look
 * alike but hold different numbers, such as border_color and riv_border_color, are separate
 * constants and cannot stand in for each other. There are no methods and no mutable state, and the
 * order of the declarations affects no value.
 */
package com.dalderio.android;

/**
 * A final class with only static constants, so nothing can subclass it and no instance is needed
 * to reach a value. Because the fields are compile-time constants, they can serve as case labels
 * in a switch. A class compiled against an older value keeps that older number until it is
 * compiled again. Any edit to a number here therefore has to be followed by a rebuild of every
 * class that uses it.
 */
public final class R$attr
{
  /**
   * The action-bar fields are declared alphabetically but their values are not in that order:
   * actionBarTabStyle is 2130772025 while actionBarDivider, declared first, is 2130772036. A
   * field's position in this list tells nothing about how its value compares with its neighbours'
   * values.
   */
  public static final int actionBarDivider = 2130772036;
  public static final int actionBarItemBackground = 2130772037;
  public static final int actionBarPopupTheme = 2130772030;
  public static final int actionBarSize = 2130772035;
  public static final int actionBarSplitStyle = 2130772032;
  public static final int actionBarStyle = 2130772031;
  public static final int actionBarTabBarStyle = 2130772026;
  public static final int actionBarTabStyle = 2130772025;
  public static final int actionBarTabTextStyle = 2130772027;
  public static final int actionBarTheme = 2130772033;
  public static final int actionBarWidgetTheme = 2130772034;
  public static final int actionButtonStyle = 2130772062;
  public static final int actionDropDownStyle = 2130772058;
  /**
   * actionLayout sits in a consecutive run with showAsAction (2130772342), actionViewClass
   * (2130772344) and actionProviderClass (2130772345). That run is far from the actionBar values
   * near 2130772030, even though the names share a prefix.
   */
  public static final int actionLayout = 2130772343;
  public static final int actionMenuTextAppearance = 2130772038;
  public static final int actionMenuTextColor = 2130772039;
  public static final int actionModeBackground = 2130772042;
  public static final int actionModeCloseButtonStyle = 2130772041;
  public static final int actionModeCloseDrawable = 2130772044;
  public static final int actionModeCopyDrawable = 2130772046;
  public static final int actionModeCutDrawable = 2130772045;
  public static final int actionModeFindDrawable = 2130772050;
  public static final int actionModePasteDrawable = 2130772047;
  public static final int actionModePopupWindowStyle = 2130772052;
  public static final int actionModeSelectAllDrawable = 2130772048;
  public static final int actionModeShareDrawable = 2130772049;
  public static final int actionModeSplitBackground = 2130772043;
  public static final int actionModeStyle = 2130772040;
  public static final int actionModeWebSearchDrawable = 2130772051;
  public static final int actionOverflowButtonStyle = 2130772028;
  public static final int actionOverflowMenuStyle = 2130772029;
  public static final int actionProviderClass = 2130772345;
  public static final int actionViewClass = 2130772344;
  public static final int activityChooserViewStyle = 2130772070;
  public static final int alertDialogButtonGroupStyle = 2130772105;
  public static final int alertDialogCenterButtons = 2130772106;
  public static final int alertDialogStyle = 2130772104;
  public static final int alertDialogTheme = 2130772107;
  public static final int arrowHeadLength = 2130772243;
  public static final int arrowShaftLength = 2130772244;
  public static final int autoCompleteTextViewStyle = 2130772112;
  /**
   * The six axis_tick_ fields fill 2130772176 to 2130772181 with no gaps. count is the lowest at
   * 2130772176, stroke_width is 2130772177 and margin is the highest at 2130772181.
   */
  public static final int axis_tick_color = 2130772180;
  public static final int axis_tick_count = 2130772176;
  public static final int axis_tick_long_length = 2130772179;
  public static final int axis_tick_margin = 2130772181;
  public static final int axis_tick_short_length = 2130772178;
  public static final int axis_tick_stroke_width = 2130772177;
  /**
   * background, backgroundStacked and backgroundSplit are the consecutive values 2130771985,
   * 2130771986 and 2130771987. backgroundColorValue (2130772151) and backgroundTint (2130772502)
   * are unrelated constants despite the shared prefix.
   */
  public static final int background = 2130771985;
  public static final int backgroundColorValue = 2130772151;
  public static final int backgroundSplit = 2130771987;
  public static final int backgroundStacked = 2130771986;
  public static final int backgroundTint = 2130772502;
  public static final int backgroundTintMode = 2130772503;
  /**
   * The badge fields fill 2130772228 to 2130772233 with no gaps. badge_color is 2130772228,
   * normal_badge_radius 2130772229, small_badge_radius 2130772230, badge_margin 2130772231,
   * show_badge 2130772232 and badge_location 2130772233.
   */
  public static final int badge_color = 2130772228;
  public static final int badge_location = 2130772233;
  public static final int badge_margin = 2130772231;
  public static final int barLength = 2130772245;
  /**
   * behavior_peekHeight (2130772126) and behavior_hideable (2130772127) are adjacent.
   * behavior_overlapTop, at 2130772409, is unrelated to them by value.
   */
  public static final int behavior_peekHeight = 2130772126;
  public static final int behavior_hideable = 2130772127;
  public static final int behavior_overlapTop = 2130772409;
  public static final int bigEmojiconRows = 2130772267;
  /**
   * border_width (2130772130) and borderWidth (2130772299) differ only in spelling style but are
   * distinct constants. border_color (2130772131) likewise differs from ease_border_color
   * (2130772269), round_border_color (2130772393), riv_border_color (2130772402) and
   * sriv_border_color (2130772429). Pick the one whose prefix matches the group you are working
   * on.
   */
  public static final int border = 2130772378;
  public static final int borderWidth = 2130772299;
  public static final int border_color = 2130772131;
  public static final int border_width = 2130772130;
  public static final int borderlessButtonStyle = 2130772067;
  public static final int bottomSheetDialogTheme = 2130772216;
  public static final int bottomSheetStyle = 2130772217;
  public static final int buttonBarButtonStyle = 2130772064;
  public static final int buttonBarNegativeButtonStyle = 2130772110;
  public static final int buttonBarNeutralButtonStyle = 2130772111;
  public static final int buttonBarPositiveButtonStyle = 2130772109;
  public static final int buttonBarStyle = 2130772063;
  public static final int buttonPanelSideLayout = 2130772004;
  public static final int buttonStyle = 2130772113;
  public static final int buttonStyleSmall = 2130772114;
  public static final int buttonTint = 2130772167;
  public static final int buttonTintMode = 2130772168;
  public static final int checkboxStyle = 2130772115;
  public static final int checkedTextViewStyle = 2130772116;
  public static final int circleCrop = 2130772328;
  public static final int clipPadding = 2130772470;
  public static final int clock_bg = 2130772175;
  public static final int closeIcon = 2130772414;
  public static final int closeItemLayout = 2130772001;
  public static final int collapseContentDescription = 2130772490;
  public static final int collapseIcon = 2130772489;
  public static final int collapsedTitleGravity = 2130772164;
  public static final int collapsedTitleTextAppearance = 2130772160;
  /**
   * color opens a consecutive run of eight values, from 2130772239 up to thickness at 2130772246.
   * The run includes spinBars 2130772240, drawableSize 2130772241, gapBetweenBars 2130772242,
   * arrowHeadLength 2130772243, arrowShaftLength 2130772244 and barLength 2130772245.
   */
  public static final int color = 2130772239;
  /**
   * colorPrimary (2130772095) through controlBackground (2130772103) form one consecutive block of
   * nine. The block holds colorPrimaryDark 2130772096, colorAccent 2130772097, the three
   * colorControl fields at 2130772098 to 2130772100, colorButtonNormal 2130772101 and
   * colorSwitchThumbNormal 2130772102.
   */
  public static final int colorAccent = 2130772097;
  public static final int colorButtonNormal = 2130772101;
  public static final int colorControlActivated = 2130772099;
  public static final int colorControlHighlight = 2130772100;
  public static final int colorControlNormal = 2130772098;
  public static final int colorPrimary = 2130772095;
  public static final int colorPrimaryDark = 2130772096;
  public static final int colorSwitchThumbNormal = 2130772102;
  public static final int commitIcon = 2130772419;
  public static final int contentInsetEnd = 2130771996;
  public static final int contentInsetLeft = 2130771997;
  public static final int contentInsetRight = 2130771998;
  public static final int contentInsetStart = 2130771995;
  public static final int contentScrim = 2130772161;
  public static final int controlBackground = 2130772103;
  public static final int count = 2130772386;
  /**
   * The five coupon_ fields fill 2130772207 to 2130772211: text_color, text_size,
   * background_color, text and radius in that value order. coupon_radius is distinct from every
   * other radius field in this class.
   */
  public static final int coupon_background_color = 2130772209;
  public static final int coupon_radius = 2130772211;
  public static final int coupon_text = 2130772210;
  public static final int coupon_text_color = 2130772207;
  public static final int coupon_text_size = 2130772208;
  /**
   * Three similar prefixes name separate sets of constants. countDown_ has nine fields from
   * textColor at 2130772198 to titleText at 2130772206. count_down_ has four fields at 2130772189
   * to 2130772192. countdown_interval stands alone at 2130772377, next to millis_in_future at
   * 2130772376.
   */
  public static final int countDown_colonColor = 2130772203;
  public static final int countDown_spacing = 2130772204;
  public static final int countDown_textBackgroudColor = 2130772202;
  public static final int countDown_textColor = 2130772198;
  public static final int countDown_textPadding = 2130772205;
  public static final int countDown_textSize = 2130772200;
  public static final int countDown_titleColor = 2130772199;
  public static final int countDown_titleText = 2130772206;
  public static final int countDown_totalMillis = 2130772201;
  public static final int count_down_background = 2130772189;
  public static final int count_down_radius = 2130772192;
  public static final int count_down_text_color = 2130772190;
  public static final int count_down_text_size = 2130772191;
  public static final int countdown_interval = 2130772377;
  /**
   * The counter fields sit inside the run 2130772461 to 2130772469, together with
   * hintTextAppearance, hintEnabled, errorEnabled, errorTextAppearance and hintAnimationEnabled.
   * counterEnabled is 2130772465 and counterOverflowTextAppearance is 2130772468.
   */
  public static final int counterEnabled = 2130772465;
  public static final int counterMaxLength = 2130772466;
  public static final int counterOverflowTextAppearance = 2130772468;
  public static final int counterTextAppearance = 2130772467;
  /**
   * The ctsList fields fill 2130772256 to 2130772260 and the cvsList fields fill 2130772261 to
   * 2130772266, with no value shared between the two groups. Only the ctsList group has an entry
   * for the initial letter and the sider bar.
   */
  public static final int ctsListInitialLetterBg = 2130772259;
  public static final int ctsListInitialLetterColor = 2130772260;
  public static final int ctsListPrimaryTextColor = 2130772256;
  public static final int ctsListPrimaryTextSize = 2130772257;
  public static final int ctsListShowSiderBar = 2130772258;
  public static final int customNavigationLayout = 2130771988;
  public static final int cvsListPrimaryTextColor = 2130772261;
  public static final int cvsListPrimaryTextSize = 2130772264;
  public static final int cvsListSecondaryTextColor = 2130772262;
  public static final int cvsListSecondaryTextSize = 2130772265;
  public static final int cvsListTimeTextColor = 2130772263;
  public static final int cvsListTimeTextSize = 2130772266;
  public static final int debugDraw = 2130772308;
  public static final int defaultQueryHint = 2130772413;
  public static final int dialogPreferredPadding = 2130772056;
  public static final int dialogTheme = 2130772055;
  /**
   * The dialog_ fields fill 2130772219 to 2130772225: backgroundColor, textColor, text, radius,
   * textSize, tineHeight and tinePosition. They are separate from dialogTheme (2130772055) and
   * dialogPreferredPadding (2130772056) despite the shared word.
   */
  public static final int dialog_backgroundColor = 2130772219;
  public static final int dialog_radius = 2130772222;
  public static final int dialog_text = 2130772221;
  public static final int dialog_textColor = 2130772220;
  public static final int dialog_textSize = 2130772223;
  public static final int dialog_tineHeight = 2130772224;
  public static final int dialog_tinePosition = 2130772225;
  public static final int discountText = 2130772380;
  public static final int discoverPattern = 2130772324;
  public static final int displayOptions = 2130771978;
  public static final int divider = 2130771984;
  public static final int dividerHorizontal = 2130772069;
  public static final int dividerPadding = 2130772323;
  public static final int dividerVertical = 2130772068;
  public static final int dot_color = 2130772226;
  public static final int dot_radius = 2130772227;
  public static final int drawableSize = 2130772241;
  public static final int drawerArrowStyle = 2130771970;
  public static final int dropDownListViewStyle = 2130772087;
  public static final int dropdownListPreferredItemHeight = 2130772059;
  /**
   * The five dtl fields fill 2130772234 to 2130772238 in the order CollapseOffset, OverDrag, Open,
   * TopView and DragContentView. This differs from the alphabetical order in which they are
   * declared.
   */
  public static final int dtlCollapseOffset = 2130772234;
  public static final int dtlDragContentView = 2130772238;
  public static final int dtlOpen = 2130772236;
  public static final int dtlOverDrag = 2130772235;
  public static final int dtlTopView = 2130772237;
  /**
   * The six ease_ fields fill 2130772269 to 2130772274. They come directly after bigEmojiconRows
   * (2130772267) and emojiconColumns (2130772268) in value.
   */
  public static final int ease_border_color = 2130772269;
  public static final int ease_border_width = 2130772270;
  public static final int ease_press_alpha = 2130772271;
  public static final int ease_press_color = 2130772272;
  public static final int ease_radius = 2130772273;
  public static final int ease_shape_type = 2130772274;
  public static final int edge_flag = 2130772434;
  public static final int edge_size = 2130772433;
  public static final int editTextBackground = 2130772076;
  public static final int editTextColor = 2130772075;
  public static final int editTextStyle = 2130772117;
  public static final int elevation = 2130771999;
  public static final int emojiconColumns = 2130772268;
  /**
   * The enable_ values run in the opposite order to their declaration. enable_second is lowest at
   * 2130772193, then minute 2130772194, hour 2130772195 and day 2130772196. field_labels follows
   * at 2130772197.
   */
  public static final int enable_day = 2130772196;
  public static final int enable_hour = 2130772195;
  public static final int enable_minute = 2130772194;
  public static final int enable_second = 2130772193;
  public static final int errorEnabled = 2130772463;
  public static final int errorTextAppearance = 2130772464;
  public static final int expandActivityOverflowButtonDrawable = 2130772003;
  public static final int expanded = 2130772010;
  public static final int expandedTitleGravity = 2130772165;
  public static final int expandedTitleMargin = 2130772154;
  public static final int expandedTitleMarginBottom = 2130772158;
  public static final int expandedTitleMarginEnd = 2130772157;
  public static final int expandedTitleMarginStart = 2130772155;
  public static final int expandedTitleMarginTop = 2130772156;
  public static final int expandedTitleTextAppearance = 2130772159;
  /**
   * fabSize (2130772297) and the fab_ fields from fab_colorPressed (2130772301) to fab_type
   * (2130772306) share one run from 2130772296 to 2130772306. That run also holds rippleColor,
   * pressedTranslationZ, borderWidth and useCompatPadding.
   */
  public static final int fabSize = 2130772297;
  public static final int fab_colorDisabled = 2130772304;
  public static final int fab_colorNormal = 2130772302;
  public static final int fab_colorPressed = 2130772301;
  public static final int fab_colorRipple = 2130772303;
  public static final int fab_shadow = 2130772305;
  public static final int fab_type = 2130772306;
  /**
   * fades, fadeDelay and fadeLength are the consecutive values 2130772496, 2130772497 and
   * 2130772498.
   */
  public static final int fadeDelay = 2130772497;
  public static final int fadeLength = 2130772498;
  public static final int fades = 2130772496;
  public static final int field_labels = 2130772197;
  public static final int fillColorValue = 2130772149;
  public static final int fillRadius = 2130772146;
  /**
   * The six filter_ fields fill 2130772282 to 2130772287, with filter_title the lowest and
   * filter_item_text_color_selected the highest.
   */
  public static final int filter_column_count = 2130772283;
  public static final int filter_item_height = 2130772285;
  public static final int filter_item_text_color = 2130772286;
  public static final int filter_item_text_color_selected = 2130772287;
  public static final int filter_spacing = 2130772284;
  public static final int filter_title = 2130772282;
  /**
   * The eight floatLabel fields fill 2130772288 to 2130772295. The order is TextAppearance, the
   * four paddings (left, right, top, bottom), Hint, ColorNormal and ColorActivated.
   */
  public static final int floatLabelColorActivated = 2130772295;
  public static final int floatLabelColorNormal = 2130772294;
  public static final int floatLabelHint = 2130772293;
  public static final int floatLabelPaddingBottom = 2130772292;
  public static final int floatLabelPaddingLeft = 2130772289;
  public static final int floatLabelPaddingRight = 2130772290;
  public static final int floatLabelPaddingTop = 2130772291;
  public static final int floatLabelTextAppearance = 2130772288;
  /**
   * The footer fields sit in a run from clipPadding (2130772470) to topPadding (2130772480). The
   * run also holds linePosition, selectedBold and titlePadding. footerColor is 2130772471 and
   * footerPadding is 2130772476.
   */
  public static final int footerColor = 2130772471;
  public static final int footerIndicatorHeight = 2130772474;
  public static final int footerIndicatorStyle = 2130772473;
  public static final int footerIndicatorUnderlinePadding = 2130772475;
  public static final int footerLineHeight = 2130772472;
  public static final int footerPadding = 2130772476;
  public static final int foregroundInsidePadding = 2130772312;
  public static final int gapBetweenBars = 2130772242;
  public static final int goIcon = 2130772415;
  public static final int headerLayout = 2130772352;
  public static final int height = 2130771971;
  public static final int hideOnContentScroll = 2130771994;
  /**
   * Five separate highlight constants exist: highlightColor 2130772212, line_highlight_color
   * 2130772335, highlightIndex 2130772340, highlight_color 2130772375 and tab_text_highlight_color
   * 2130772525. Only highlightIndex lacks the word color.
   */
  public static final int highlightColor = 2130772212;
  public static final int highlightIndex = 2130772340;
  public static final int highlight_color = 2130772375;
  public static final int hintAnimationEnabled = 2130772469;
  public static final int hintBackground = 2130772009;
  public static final int hintEnabled = 2130772462;
  public static final int hintTextAppearance = 2130772461;
  public static final int hint_icon = 2130772510;
  public static final int homeAsUpIndicator = 2130772061;
  public static final int homeLayout = 2130771989;
  public static final int icon = 2130771982;
  public static final int iconifiedByDefault = 2130772411;
  public static final int imageButtonStyle = 2130772077;
  public static final int image_column_count = 2130772313;
  public static final int indeterminateProgressStyle = 2130771991;
  public static final int indicator_color = 2130772250;
  public static final int initialActivityCount = 2130772002;
  public static final int innerPadding = 2130772382;
  public static final int input_background = 2130772383;
  public static final int insetForeground = 2130772408;
  public static final int isLightTheme = 2130771972;
  public static final int itemBackground = 2130772350;
  public static final int itemIconTint = 2130772348;
  public static final int itemPadding = 2130771993;
  public static final int itemTextAppearance = 2130772351;
  public static final int itemTextColor = 2130772349;
  public static final int item_inner_padding = 2130772129;
  public static final int keylines = 2130772169;
  public static final int label = 2130772186;
  public static final int label_text_color = 2130772188;
  public static final int label_text_size = 2130772187;
  /**
   * The circle and line fields fill 2130772329 to 2130772341, from large_circle_radius up to
   * vertical_spacing. large_radius (2130772372) and small_radius (2130772371) are outside that run
   * and distinct from the circle radii.
   */
  public static final int large_circle_color = 2130772331;
  public static final int large_circle_radius = 2130772329;
  public static final int large_radius = 2130772372;
  public static final int layout = 2130772410;
  public static final int layoutDirection = 2130772307;
  public static final int layoutManager = 2130772387;
  public static final int layout_anchor = 2130772172;
  public static final int layout_anchorGravity = 2130772174;
  public static final int layout_behavior = 2130772171;
  public static final int layout_collapseMode = 2130772152;
  public static final int layout_collapseParallaxMultiplier = 2130772153;
  public static final int layout_keyline = 2130772173;
  /**
   * layout_newLine (2130772310) and layout_weight (2130772311) share the run 2130772307 to
   * 2130772312 with layoutDirection, debugDraw, weightDefault and foregroundInsidePadding. They
   * are not in the block of other layout_ fields such as layout_anchor at 2130772172.
   */
  public static final int layout_newLine = 2130772310;
  public static final int layout_scrollFlags = 2130772011;
  public static final int layout_scrollInterpolator = 2130772012;
  public static final int layout_weight = 2130772311;
  /**
   * The left_text and right_text fields fill 2130772517 to 2130772523. Directly below them sit
   * hint_icon and the primary_text and secondary_text fields from 2130772510 to 2130772516.
   */
  public static final int left_text = 2130772520;
  public static final int left_text_color = 2130772521;
  public static final int left_text_drawable_left = 2130772517;
  public static final int left_text_drawable_padding = 2130772518;
  public static final int left_text_size = 2130772519;
  /**
   * lineWidth (2130772316) and lineHeight (2130772319) are distinct from line_width (2130772333)
   * and line_height (2130772334). lineColor is 2130772320, next to textPadding at 2130772318.
   */
  public static final int lineColor = 2130772320;
  public static final int lineHeight = 2130772319;
  public static final int linePosition = 2130772477;
  public static final int line_disabled_color = 2130772336;
  public static final int line_height = 2130772334;
  public static final int line_highlight_color = 2130772335;
  public static final int line_width = 2130772333;
  public static final int listChoiceBackgroundIndicator = 2130772094;
  public static final int listDividerAlertDialog = 2130772057;
  public static final int listItemLayout = 2130772008;
  public static final int listLayout = 2130772005;
  public static final int listPopupWindowStyle = 2130772088;
  public static final int listPreferredItemHeight = 2130772082;
  public static final int listPreferredItemHeightLarge = 2130772084;
  public static final int listPreferredItemHeightSmall = 2130772083;
  public static final int listPreferredItemPaddingLeft = 2130772085;
  public static final int listPreferredItemPaddingRight = 2130772086;
  public static final int logo = 2130771983;
  public static final int logoDescription = 2130772493;
  public static final int maxActionInlineWidth = 2130772432;
  public static final int maxButtonHeight = 2130772488;
  public static final int measureWithLargestChild = 2130772321;
  public static final int menu = 2130772347;
  public static final int millis_in_future = 2130772376;
  public static final int msgListMyBubbleBackground = 2130772252;
  public static final int msgListOtherBubbleBackground = 2130772253;
  public static final int msgListShowUserAvatar = 2130772254;
  public static final int msgListShowUserNick = 2130772255;
  public static final int multiChoiceItemLayout = 2130772006;
  public static final int navigationContentDescription = 2130772492;
  public static final int navigationIcon = 2130772491;
  public static final int navigationMode = 2130771977;
  public static final int normal_badge_radius = 2130772229;
  public static final int numColumns = 2130772251;
  public static final int overlapAnchor = 2130772369;
  public static final int paddingEnd = 2130772500;
  public static final int paddingStart = 2130772499;
  public static final int panelBackground = 2130772091;
  public static final int panelMenuListTheme = 2130772093;
  public static final int panelMenuListWidth = 2130772092;
  public static final int popupMenuStyle = 2130772073;
  public static final int popupTheme = 2130772000;
  public static final int popupWindowStyle = 2130772074;
  public static final int prefix_text = 2130772431;
  public static final int preserveIconSpacing = 2130772346;
  public static final int pressedTranslationZ = 2130772298;
  public static final int primaryColor = 2130772379;
  public static final int primary_text = 2130772511;
  public static final int primary_text_color = 2130772513;
  public static final int primary_text_size = 2130772515;
  public static final int progress = 2130772183;
  public static final int progressBarPadding = 2130771992;
  public static final int progressBarStyle = 2130771990;
  public static final int progress_max = 2130772182;
  /**
   * The sixteen psts fields fill exactly 2130772353 to 2130772368. pstsIndicatorColor is the
   * lowest and pstsShowDivider the highest, so adding one more psts value would fall outside this
   * span.
   */
  public static final int pstsActivateTextColor = 2130772365;
  public static final int pstsDeactivateTextColor = 2130772366;
  public static final int pstsDividerColor = 2130772355;
  public static final int pstsDividerPadding = 2130772358;
  public static final int pstsIndicatorColor = 2130772353;
  public static final int pstsIndicatorHeight = 2130772356;
  public static final int pstsScrollOffset = 2130772360;
  public static final int pstsShouldExpand = 2130772362;
  public static final int pstsShowDivider = 2130772368;
  public static final int pstsShowUnderline = 2130772367;
  public static final int pstsTabBackground = 2130772361;
  public static final int pstsTabPaddingLeftRight = 2130772359;
  public static final int pstsTabSwitch = 2130772364;
  public static final int pstsTextAllCaps = 2130772363;
  public static final int pstsUnderlineColor = 2130772354;
  public static final int pstsUnderlineHeight = 2130772357;
  public static final int queryBackground = 2130772421;
  public static final int queryHint = 2130772412;
  public static final int radioButtonStyle = 2130772118;
  public static final int ratingBarStyle = 2130772119;
  public static final int ratingBarStyleIndicator = 2130772120;
  public static final int ratingBarStyleSmall = 2130772121;
  /**
   * The rebound fields fill 2130772137 to 2130772140 in the order Radius, BackgroundColor, Speed
   * and Bounciness. They directly follow strokeColor at 2130772136.
   */
  public static final int reboundBackgroundColor = 2130772138;
  public static final int reboundBounciness = 2130772140;
  public static final int reboundRadius = 2130772137;
  public static final int reboundSpeed = 2130772139;
  public static final int reverseLayout = 2130772389;
  public static final int right_text_color = 2130772523;
  public static final int right_text_size = 2130772522;
  public static final int rippleColor = 2130772296;
  /**
   * The twelve riv_ fields fill 2130772396 to 2130772407. The run starts with the five corner
   * radius values and ends with tile_mode, tile_mode_x and tile_mode_y.
   */
  public static final int riv_border_color = 2130772402;
  public static final int riv_border_width = 2130772401;
  public static final int riv_corner_radius = 2130772396;
  public static final int riv_corner_radius_bottom_left = 2130772399;
  public static final int riv_corner_radius_bottom_right = 2130772400;
  public static final int riv_corner_radius_top_left = 2130772397;
  public static final int riv_corner_radius_top_right = 2130772398;
  public static final int riv_mutate_background = 2130772403;
  public static final int riv_oval = 2130772404;
  public static final int riv_tile_mode = 2130772405;
  public static final int riv_tile_mode_x = 2130772406;
  public static final int riv_tile_mode_y = 2130772407;
  /**
   * The five round_ fields fill 2130772391 to 2130772395: corner_radius, border_width,
   * border_color, bg_color and mode. They sit just below the riv_ block.
   */
  public static final int round_bg_color = 2130772394;
  public static final int round_border_color = 2130772393;
  public static final int round_border_width = 2130772392;
  public static final int round_corner_radius = 2130772391;
  public static final int round_mode = 2130772395;
  public static final int savingText = 2130772381;
  public static final int searchHintIcon = 2130772417;
  public static final int searchIcon = 2130772416;
  public static final int searchViewStyle = 2130772081;
  public static final int secondary_text = 2130772512;
  public static final int secondary_text_color = 2130772514;
  public static final int secondary_text_size = 2130772516;
  public static final int sector_color = 2130772423;
  public static final int seekBarStyle = 2130772122;
  public static final int selectableItemBackground = 2130772065;
  public static final int selectableItemBackgroundBorderless = 2130772066;
  public static final int selectedBold = 2130772478;
  public static final int selectedColor = 2130771973;
  public static final int selectedDrawable = 2130772384;
  public static final int shadow_bottom = 2130772437;
  public static final int shadow_left = 2130772435;
  public static final int shadow_right = 2130772436;
  public static final int showAsAction = 2130772342;
  public static final int showCircle = 2130772214;
  public static final int showDividers = 2130772322;
  public static final int showHandles = 2130772215;
  public static final int showText = 2130772444;
  public static final int showThirds = 2130772213;
  public static final int show_badge = 2130772232;
  public static final int singleChoiceItemLayout = 2130772007;
  public static final int small_badge_radius = 2130772230;
  public static final int small_circle_color = 2130772332;
  public static final int small_circle_radius = 2130772330;
  public static final int small_radius = 2130772371;
  public static final int spanCount = 2130772388;
  public static final int spinBars = 2130772240;
  public static final int spinnerDropDownItemStyle = 2130772060;
  public static final int spinnerStyle = 2130772123;
  public static final int splitTrack = 2130772443;
  public static final int srcCompat = 2130772013;
  /**
   * The seven sriv_ fields fill 2130772424 to 2130772430, with sector_color directly below them at
   * 2130772423. sriv_oval (2130772430) and riv_oval (2130772404) are different constants.
   */
  public static final int sriv_border_color = 2130772429;
  public static final int sriv_border_width = 2130772428;
  public static final int sriv_left_bottom_corner_radius = 2130772426;
  public static final int sriv_left_top_corner_radius = 2130772424;
  public static final int sriv_oval = 2130772430;
  public static final int sriv_right_bottom_corner_radius = 2130772427;
  public static final int sriv_right_top_corner_radius = 2130772425;
  public static final int stackFromEnd = 2130772390;
  public static final int state_above_anchor = 2130772370;
  public static final int statusBarBackground = 2130772170;
  public static final int statusBarScrim = 2130772162;
  public static final int strokeColorValue = 2130772150;
  public static final int strokeWidthSize = 2130772145;
  public static final int submitBackground = 2130772422;
  public static final int subtitle = 2130771979;
  public static final int subtitleColor = 2130772148;
  public static final int subtitleSize = 2130772144;
  public static final int subtitleText = 2130772142;
  public static final int subtitleTextAppearance = 2130772482;
  public static final int subtitleTextColor = 2130772495;
  public static final int subtitleTextStyle = 2130771981;
  public static final int suggestionRowLayout = 2130772420;
  /**
   * switchOpenImage, switchCloseImage and switchStatus are 2130772275 to 2130772277. They are
   * separate from switchMinWidth (2130772441), switchPadding (2130772442) and switchTextAppearance
   * (2130772440).
   */
  public static final int switchCloseImage = 2130772276;
  public static final int switchMinWidth = 2130772441;
  public static final int switchOpenImage = 2130772275;
  public static final int switchPadding = 2130772442;
  public static final int switchStatus = 2130772277;
  public static final int switchStyle = 2130772124;
  public static final int switchTextAppearance = 2130772440;
  /**
   * The tab camel-case fields fill 2130772445 to 2130772460, from tabIndicatorColor up to
   * tabPadding. tabIndicatorColor is a separate constant from tab_indicator_color (2130772527),
   * indicator_color (2130772250) and pstsIndicatorColor (2130772353).
   */
  public static final int tabBackground = 2130772448;
  public static final int tabContentStart = 2130772447;
  public static final int tabGravity = 2130772450;
  public static final int tabIndicatorColor = 2130772445;
  public static final int tabIndicatorHeight = 2130772446;
  public static final int tabMaxWidth = 2130772452;
  public static final int tabMinWidth = 2130772451;
  public static final int tabMode = 2130772449;
  public static final int tabPadding = 2130772460;
  public static final int tabPaddingBottom = 2130772459;
  public static final int tabPaddingEnd = 2130772458;
  public static final int tabPaddingStart = 2130772456;
  public static final int tabPaddingTop = 2130772457;
  public static final int tabSelectedTextColor = 2130772455;
  public static final int tabTextAppearance = 2130772453;
  public static final int tabTextColor = 2130772454;
  /**
   * The tab_ snake-case fields fall into two blocks. tab_text_color, tab_text_color_selected and
   * tab_title_array are at 2130772247 to 2130772249. The rest, from tab_text at 2130772524 up to
   * tab_top at 2130772532, form the highest values in this class.
   */
  public static final int tab_drawable_left = 2130772530;
  public static final int tab_drawable_padding = 2130772531;
  public static final int tab_drawable_right = 2130772529;
  public static final int tab_indicator_color = 2130772527;
  public static final int tab_selected = 2130772528;
  public static final int tab_text = 2130772524;
  public static final int tab_text_color = 2130772247;
  public static final int tab_text_color_selected = 2130772248;
  public static final int tab_text_default_color = 2130772526;
  public static final int tab_text_highlight_color = 2130772525;
  public static final int tab_title_array = 2130772249;
  public static final int tab_top = 2130772532;
  public static final int textAllCaps = 2130772014;
  public static final int textAppearanceLargePopupMenu = 2130772053;
  public static final int textAppearanceListItem = 2130772089;
  public static final int textAppearanceListItemSmall = 2130772090;
  public static final int textAppearanceSearchResultSubtitle = 2130772079;
  public static final int textAppearanceSearchResultTitle = 2130772078;
  public static final int textAppearanceSmallPopupMenu = 2130772054;
  public static final int textColorAlertDialogListItem = 2130772108;
  public static final int textColorError = 2130772218;
  public static final int textColorSearchUrl = 2130772080;
  public static final int textPadding = 2130772318;
  public static final int text_color = 2130772337;
  public static final int text_size = 2130772338;
  public static final int theme = 2130772501;
  public static final int thickness = 2130772246;
  public static final int thumbTextPadding = 2130772439;
  public static final int timelines = 2130772339;
  /**
   * timer_text_size (2130772184) and timer_text_color (2130772185) sit in the run 2130772175 to
   * 2130772188. That run also holds clock_bg, the axis_tick_ fields, progress_max, progress and
   * the label fields.
   */
  public static final int timer_text_color = 2130772185;
  public static final int timer_text_size = 2130772184;
  /**
   * title (2130771975), titleText (2130772141) and titleBarTitle (2130772278) are three distinct
   * constants. titleText starts the run up to backgroundColorValue (2130772151), which mixes
   * title, subtitle, fill and stroke fields.
   */
  public static final int title = 2130771975;
  public static final int titleBarBackground = 2130772281;
  public static final int titleBarLeftImage = 2130772279;
  public static final int titleBarRightImage = 2130772280;
  public static final int titleBarTitle = 2130772278;
  public static final int titleColor = 2130772147;
  public static final int titleEnabled = 2130772166;
  public static final int titleMarginBottom = 2130772487;
  public static final int titleMarginEnd = 2130772485;
  public static final int titleMarginStart = 2130772484;
  public static final int titleMarginTop = 2130772486;
  public static final int titleMargins = 2130772483;
  public static final int titlePadding = 2130772479;
  public static final int titleSize = 2130772143;
  public static final int titleTextAppearance = 2130772481;
  public static final int titleTextColor = 2130772494;
  public static final int titleTextStyle = 2130771980;
  public static final int toolbarId = 2130772163;
  public static final int toolbarNavigationButtonStyle = 2130772072;
  public static final int toolbarStyle = 2130772071;
  public static final int topPadding = 2130772480;
  public static final int track = 2130772438;
  public static final int unselectedColor = 2130771976;
  public static final int unselectedDrawable = 2130772385;
  public static final int useCompatPadding = 2130772300;
  public static final int vertical_spacing = 2130772341;
  public static final int voiceIcon = 2130772418;
  /**
   * The six vpi fields fill 2130772504 to 2130772509 as Circle, Icon, Line, Title, Tab and
   * Underline. Their value order differs from their alphabetical declaration order at Tab and
   * Title.
   */
  public static final int vpiCirclePageIndicatorStyle = 2130772504;
  public static final int vpiIconPageIndicatorStyle = 2130772505;
  public static final int vpiLinePageIndicatorStyle = 2130772506;
  public static final int vpiTabPageIndicatorStyle = 2130772508;
  public static final int vpiTitlePageIndicatorStyle = 2130772507;
  public static final int vpiUnderlinePageIndicatorStyle = 2130772509;
  public static final int weightDefault = 2130772309;
  /**
   * The ten window fields fill 2130772015 to 2130772024. windowNoTitle (2130772016) falls between
   * windowActionBar and windowActionBarOverlay in value.
   */
  public static final int windowActionBar = 2130772015;
  public static final int windowActionBarOverlay = 2130772017;
  public static final int windowActionModeOverlay = 2130772018;
  public static final int windowFixedHeightMajor = 2130772022;
  public static final int windowFixedHeightMinor = 2130772020;
  public static final int windowFixedWidthMajor = 2130772019;
  public static final int windowFixedWidthMinor = 2130772021;
  public static final int windowMinWidthMajor = 2130772023;
  public static final int windowMinWidthMinor = 2130772024;
  public static final int windowNoTitle = 2130772016;
  /**
   * The fields from here to the end are outside the alphabetical sequence above. Java reaches each
   * constant by name, so this placement does not change any lookup. NoConnectionImage,
   * checkedTextColor, lineWidth and gapWidth are the consecutive values 2130772314 to 2130772317.
   */
  public static final int NoConnectionImage = 2130772314;
  public static final int checkedTextColor = 2130772315;
  public static final int gapWidth = 2130772317;
  public static final int lineWidth = 2130772316;
  public static final int titleText = 2130772141;
  /**
   * SwipeBackLayoutStyle holds the lowest value in the class, 2130771968, and centered follows at
   * 2130771969.
   */
  public static final int SwipeBackLayoutStyle = 2130771968;
  public static final int allowStacking = 2130772128;
  public static final int centered = 2130771969;
  public static final int aspectRatio = 2130772125;
  public static final int imageAspectRatio = 2130772327;
  public static final int imageAspectRatioAdjust = 2130772326;
  public static final int circle_background_color = 2130772374;
  public static final int circle_spacing = 2130772373;
  /**
   * fillColor (2130772132), strokeColor (2130772136) and strokeWidth (2130771974) are distinct
   * from fillColorValue (2130772149), strokeColorValue (2130772150) and strokeWidthSize
   * (2130772145). The fields from fillColor through strokeColor fill 2130772132 to 2130772136,
   * except strokeWidth, which lies near the bottom of the range.
   */
  public static final int fillColor = 2130772132;
  public static final int pageColor = 2130772133;
  public static final int radius = 2130772134;
  public static final int snap = 2130772135;
  public static final int strokeColor = 2130772136;
  public static final int strokeWidth = 2130771974;
  /**
   * linkColor (2130772325) sits in the run from discoverPattern (2130772324) to circleCrop
   * (2130772328), next to imageAspectRatioAdjust and imageAspectRatio.
   */
  public static final int linkColor = 2130772325;
}
