/*
 * Holds int identifiers for style and theme resources, one public static final field per named
 * style, so Java code can refer to a style by a constant rather than by its string name. There are
 * no methods and no mutable state; other code only reads these fields. An int of this kind is what
 * Android calls such as Activity.setTheme, ContextThemeWrapper or a Dialog constructor taking a
 * theme expect. The fields are listed largely by name, not by value, so fields next to each other
 * can hold far-apart numbers. The values shown share the prefix 0x7f0b and range from 0x7f0b0000
 * up to 0x7f0b01ef.
 */
package com.dalderio.android;

/**
 * The class is final and declares only static fields, so it cannot be subclassed and an instance
 * would carry nothing of its own. Callers reach each constant as R$style.Name. The position of a
 * field in this listing has no effect at run time, because each field is set by its own literal
 * rather than by a running counter.
 */
public final class R$style {
        /**
         * Each field is static final and set from an int literal, which makes it a compile-time
         * constant. javac copies the number into every class that reads it, so a changed value
         * here is not seen by readers until they are recompiled. The same property lets any of
         * these fields serve as a case label in a switch over a style ID.
         */
        public static final int ActionCloseButtonStyle = 0x7f0b008a;
        /**
         * ActivityAnimation follows ActionCloseButtonStyle both by name and by value: 0x7f0b008b
         * comes right after 0x7f0b008a. That match is only local. A few fields further down, the
         * order of values breaks away from the order of names, as the entries below show.
         */
        public static final int ActivityAnimation = 0x7f0b008b;
        public static final int AlertDialog_AppCompat = 0x7f0b008c;
        public static final int AlertDialog_AppCompat_Light = 0x7f0b008d;
        public static final int AnimBottom = 0x7f0b008e;
        public static final int AnimFade = 0x7f0b008f;
        public static final int AnimFade2 = 0x7f0b0090;
        public static final int AnimHead = 0x7f0b0091;
        public static final int AnimTop = 0x7f0b0092;
        public static final int AnimTop2 = 0x7f0b0093;
        public static final int Anim_style = 0x7f0b0094;
        /**
         * Anim_style2 holds 0x7f0b000c, far below its neighbours Anim_style at 0x7f0b0094 and
         * Animation_AppCompat_Dialog at 0x7f0b0095. So no ID in this class can be derived from a
         * neighbouring one by adding an offset. Each constant has to be read by name.
         */
        public static final int Anim_style2 = 0x7f0b000c;
        public static final int Animation_AppCompat_Dialog = 0x7f0b0095;
        public static final int Animation_AppCompat_DropDownUp = 0x7f0b0096;
        public static final int Animation_Design_BottomSheetDialog = 0x7f0b0097;
        /**
         * AppBaseTheme through AppTheme_Transparent hold consecutive values, 0x7f0b0098 up to
         * 0x7f0b00a0, one per field in listing order. AppThemeWithoutBg then takes 0x7f0b00a1.
         * Code that needs one of these themes should name the exact field, because adjacency in
         * value is not part of any contract shown here.
         */
        public static final int AppBaseTheme = 0x7f0b0098;
        public static final int AppTheme = 0x7f0b0099;
        public static final int AppTheme_Dark = 0x7f0b009a;
        public static final int AppTheme_Dialog = 0x7f0b009b;
        public static final int AppTheme_NoActionBar = 0x7f0b009c;
        public static final int AppTheme_Settings = 0x7f0b009d;
        public static final int AppTheme_Splash = 0x7f0b009e;
        public static final int AppTheme_Splash_White = 0x7f0b009f;
        public static final int AppTheme_Transparent = 0x7f0b00a0;
        public static final int AppThemeWithoutBg = 0x7f0b00a1;
        public static final int Base_AlertDialog_AppCompat = 0x7f0b00a2;
        public static final int Base_AlertDialog_AppCompat_Light = 0x7f0b00a3;
        public static final int Base_Animation_AppCompat_Dialog = 0x7f0b00a4;
        public static final int Base_Animation_AppCompat_DropDownUp = 0x7f0b00a5;
        /**
         * Base_DialogWindowTitleBackground_AppCompat, at 0x7f0b00a7, is listed before
         * Base_DialogWindowTitle_AppCompat, at 0x7f0b00a6. Comparing the names by character code
         * puts 'B' (0x42) before '_' (0x5f), which gives this listing order, while the values run
         * the other way. Swapping the two lines would change nothing at run time.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f0b00a7;
        public static final int Base_DialogWindowTitle_AppCompat = 0x7f0b00a6;
        /**
         * The Base_TextAppearance_AppCompat group mixes value bands. The base entry is 0x7f0b003a,
         * Base_TextAppearance_AppCompat_Button is 0x7f0b0024, and the six Inverse variants hold
         * 0x7f0b000d through 0x7f0b0012. So a style and its variants are not guaranteed adjacent
         * numbers, even when their names share a long prefix.
         */
        public static final int Base_TextAppearance_AppCompat = 0x7f0b003a;
        public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f0b003b;
        public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f0b003c;
        public static final int Base_TextAppearance_AppCompat_Button = 0x7f0b0024;
        public static final int Base_TextAppearance_AppCompat_Caption = 0x7f0b003d;
        public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f0b003e;
        public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f0b003f;
        public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f0b0040;
        public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f0b0041;
        public static final int Base_TextAppearance_AppCompat_Headline = 0x7f0b0042;
        public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f0b000d;
        public static final int Base_TextAppearance_AppCompat_Large = 0x7f0b0043;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f0b000e;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0b0044;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0b0045;
        public static final int Base_TextAppearance_AppCompat_Medium = 0x7f0b0046;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f0b000f;
        public static final int Base_TextAppearance_AppCompat_Menu = 0x7f0b0047;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f0b00a8;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0b0048;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f0b0049;
        public static final int Base_TextAppearance_AppCompat_Small = 0x7f0b004a;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f0b0010;
        public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f0b004b;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f0b0011;
        public static final int Base_TextAppearance_AppCompat_Title = 0x7f0b004c;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f0b0012;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0b0083;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0b004d;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0b004e;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0b004f;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0b0050;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0b0051;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0b0052;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f0b0053;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f0b0084;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0b00a9;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0b0054;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0b0055;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f0b0056;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0b0057;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0b00aa;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0b0058;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0b0059;
        public static final int Base_ThemeOverlay_AppCompat = 0x7f0b00b3;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f0b00b4;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f0b00b5;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0b00b6;
        public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f0b00b7;
        public static final int Base_Theme_AppCompat = 0x7f0b005a;
        public static final int Base_Theme_AppCompat_CompactMenu = 0x7f0b00ab;
        public static final int Base_Theme_AppCompat_Dialog = 0x7f0b0013;
        /**
         * Base_Theme_AppCompat_DialogWhenLarge holds 0x7f0b0002 and
         * Base_Theme_AppCompat_Light_DialogWhenLarge holds 0x7f0b0003. These are among the lowest
         * values in the class, while the Base_Theme_AppCompat entries around them use 0x7f0b005a,
         * 0x7f0b0013 and 0x7f0b00ab through 0x7f0b00b2.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f0b0002;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f0b00ac;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f0b00ad;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f0b00ae;
        public static final int Base_Theme_AppCompat_Light = 0x7f0b005b;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f0b00af;
        public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f0b0014;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f0b0003;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f0b00b0;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f0b00b1;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0b00b2;
        /**
         * The V11, V12, V21, V22, V23 and V7 markers are simply part of these field names and are
         * used as written. Nothing in this class chooses among them; each is a separate,
         * independent constant. Base_V7_ entries come after Base_V23_ ones because, comparing
         * character by character, '7' (0x37) is greater than '2' (0x32).
         */
        public static final int Base_V11_Theme_AppCompat_Dialog = 0x7f0b0015;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 0x7f0b0016;
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 0x7f0b0020;
        public static final int Base_V12_Widget_AppCompat_EditText = 0x7f0b0021;
        public static final int Base_V21_Theme_AppCompat = 0x7f0b005c;
        public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f0b005d;
        public static final int Base_V21_Theme_AppCompat_Light = 0x7f0b005e;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f0b005f;
        public static final int Base_V22_Theme_AppCompat = 0x7f0b0081;
        public static final int Base_V22_Theme_AppCompat_Light = 0x7f0b0082;
        public static final int Base_V23_Theme_AppCompat = 0x7f0b0085;
        public static final int Base_V23_Theme_AppCompat_Light = 0x7f0b0086;
        public static final int Base_V7_Theme_AppCompat = 0x7f0b00b8;
        public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f0b00b9;
        public static final int Base_V7_Theme_AppCompat_Light = 0x7f0b00ba;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f0b00bb;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f0b00bc;
        public static final int Base_V7_Widget_AppCompat_EditText = 0x7f0b00bd;
        public static final int Base_Widget_AppCompat_ActionBar = 0x7f0b00be;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f0b00bf;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f0b00c0;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f0b0060;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f0b0061;
        public static final int Base_Widget_AppCompat_ActionButton = 0x7f0b0062;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f0b0063;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f0b0064;
        public static final int Base_Widget_AppCompat_ActionMode = 0x7f0b00c1;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f0b00c2;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f0b0022;
        public static final int Base_Widget_AppCompat_Button = 0x7f0b0065;
        public static final int Base_Widget_AppCompat_ButtonBar = 0x7f0b0069;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0b00c4;
        public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f0b0066;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f0b0067;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0b00c3;
        public static final int Base_Widget_AppCompat_Button_Colored = 0x7f0b0087;
        public static final int Base_Widget_AppCompat_Button_Small = 0x7f0b0068;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f0b006a;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f0b006b;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f0b00c5;
        /**
         * Base_Widget_AppCompat_DrawerArrowToggle holds 0x7f0b0000, the lowest value in this
         * class, and Widget_Design_TabLayout near the end holds 0x7f0b0001. Being next to each
         * other in value says nothing about how far apart two fields sit in the listing, nor about
         * any link between the styles they name.
         */
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f0b0000;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f0b00c6;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f0b006c;
        public static final int Base_Widget_AppCompat_EditText = 0x7f0b0023;
        public static final int Base_Widget_AppCompat_ImageButton = 0x7f0b006d;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f0b00c7;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f0b00c8;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0b00c9;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f0b006e;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0b006f;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f0b0070;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f0b0071;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0b0072;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f0b0073;
        public static final int Base_Widget_AppCompat_ListView = 0x7f0b0074;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f0b0075;
        public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f0b0076;
        public static final int Base_Widget_AppCompat_PopupMenu = 0x7f0b0077;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f0b0078;
        public static final int Base_Widget_AppCompat_PopupWindow = 0x7f0b00ca;
        public static final int Base_Widget_AppCompat_ProgressBar = 0x7f0b0017;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f0b0018;
        public static final int Base_Widget_AppCompat_RatingBar = 0x7f0b0079;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f0b0088;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f0b0089;
        public static final int Base_Widget_AppCompat_SearchView = 0x7f0b00cb;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f0b00cc;
        public static final int Base_Widget_AppCompat_SeekBar = 0x7f0b007a;
        public static final int Base_Widget_AppCompat_Spinner = 0x7f0b007b;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f0b0004;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f0b007c;
        public static final int Base_Widget_AppCompat_Toolbar = 0x7f0b00cd;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0b007d;
        public static final int Base_Widget_Design_TabLayout = 0x7f0b00ce;
        /**
         * From Bootstrap onward the values mostly rise by one per listed field. Bootstrap is
         * 0x7f0b00cf, BottomInOutDialogStyle is 0x7f0b00d0 and BottomInOutWindowAnimation is
         * 0x7f0b00d1. The run is broken in places, such as the ItemDetail_Mall_Statics group
         * further down, so it cannot be relied on for arithmetic.
         */
        public static final int Bootstrap = 0x7f0b00cf;
        public static final int BottomInOutDialogStyle = 0x7f0b00d0;
        public static final int BottomInOutWindowAnimation = 0x7f0b00d1;
        public static final int BottomSlideInAndOutAnim = 0x7f0b00d2;
        public static final int Cart = 0x7f0b00d3;
        public static final int DialogNoTitle = 0x7f0b00d4;
        public static final int Edit_Style = 0x7f0b00d5;
        public static final int FloatLabelEditTextStyle = 0x7f0b00d6;
        public static final int FloatLabelTextAppearance = 0x7f0b00d7;
        public static final int FullRoundedButtonStyle = 0x7f0b00d8;
        public static final int FullRoundedButtonStyle_Filled = 0x7f0b00d9;
        public static final int FullRoundedButtonStyle_Small = 0x7f0b00da;
        public static final int FullRoundedButtonStyle_Small_Dark = 0x7f0b00db;
        public static final int FullRoundedButtonStyle_Small_Filled = 0x7f0b00dc;
        public static final int Gallery = 0x7f0b00dd;
        public static final int HeadScale = 0x7f0b00de;
        public static final int HintDialogNoTitle = 0x7f0b00df;
        public static final int HomeTabLayoutTextAppearance = 0x7f0b00e0;
        public static final int ItemDetail = 0x7f0b00e1;
        public static final int ItemDetail_AttrSelector = 0x7f0b00e2;
        public static final int ItemDetail_Brand = 0x7f0b00e3;
        public static final int ItemDetail_Brand_Desc = 0x7f0b00e4;
        public static final int ItemDetail_Brand_GridLayout = 0x7f0b00e5;
        public static final int ItemDetail_Brand_ItemDesc = 0x7f0b00e6;
        public static final int ItemDetail_Brand_Logo = 0x7f0b00e7;
        public static final int ItemDetail_Brand_Search = 0x7f0b00e8;
        public static final int ItemDetail_Brand_Subtitle = 0x7f0b00e9;
        public static final int ItemDetail_Brand_Title = 0x7f0b00ea;
        public static final int ItemDetail_Brand_TitleTextAppearance = 0x7f0b00eb;
        public static final int ItemDetail_BroadcastDesc = 0x7f0b00ec;
        public static final int ItemDetail_ChinaPrice = 0x7f0b00ed;
        public static final int ItemDetail_DiscountDesc = 0x7f0b00ee;
        public static final int ItemDetail_Divider = 0x7f0b00ef;
        public static final int ItemDetail_Gridlayout = 0x7f0b00f0;
        public static final int ItemDetail_Mall = 0x7f0b00f1;
        public static final int ItemDetail_Mall_Container = 0x7f0b00f2;
        public static final int ItemDetail_Mall_Country = 0x7f0b00f3;
        public static final int ItemDetail_Mall_CountryIcon = 0x7f0b00f4;
        public static final int ItemDetail_Mall_Countrylayout = 0x7f0b00f5;
        public static final int ItemDetail_Mall_Countrylayout2 = 0x7f0b00f6;
        public static final int ItemDetail_Mall_Desc = 0x7f0b00f7;
        public static final int ItemDetail_Mall_FrameLayout = 0x7f0b00f8;
        public static final int ItemDetail_Mall_Gridlayout = 0x7f0b00f9;
        public static final int ItemDetail_Mall_Logo = 0x7f0b00fa;
        /**
         * ItemDetail_Mall_Statics is 0x7f0b00fb, yet its _Bottom and _Top variants (0x7f0b00fc and
         * 0x7f0b00fd) are listed after the four Statics…Appearance fields (0x7f0b00fe to
         * 0x7f0b0101). That order matches comparing names by character code, where 'T' (0x54)
         * comes before '_' (0x5f). The values follow a different order.
         */
        public static final int ItemDetail_Mall_Statics = 0x7f0b00fb;
        public static final int ItemDetail_Mall_StaticsTextAppearance = 0x7f0b00fe;
        public static final int ItemDetail_Mall_StaticsTextAppearance_Center = 0x7f0b00ff;
        public static final int ItemDetail_Mall_StaticsTitleAppearance = 0x7f0b0100;
        public static final int ItemDetail_Mall_StaticsTitleAppearance_Center = 0x7f0b0101;
        public static final int ItemDetail_Mall_Statics_Bottom = 0x7f0b00fc;
        public static final int ItemDetail_Mall_Statics_Top = 0x7f0b00fd;
        public static final int ItemDetail_Mall_Url = 0x7f0b0102;
        public static final int ItemDetail_Misc = 0x7f0b0103;
        public static final int ItemDetail_Notice = 0x7f0b0104;
        public static final int ItemDetail_Notice_Content = 0x7f0b0105;
        public static final int ItemDetail_Notice_FlowImage = 0x7f0b0106;
        public static final int ItemDetail_Notice_Layout = 0x7f0b0107;
        public static final int ItemDetail_Notice_Slogan = 0x7f0b0108;
        public static final int ItemDetail_Notice_TitleAppearance = 0x7f0b0109;
        public static final int ItemDetail_PriceFetcher = 0x7f0b010a;
        public static final int ItemDetail_PriceFetcherContainer = 0x7f0b010b;
        public static final int ItemDetail_PriceFetcherProgress = 0x7f0b010c;
        public static final int ItemDetail_RetailPrice = 0x7f0b010d;
        public static final int ItemDetail_SalePrice = 0x7f0b010e;
        public static final int ItemDetail_Selector = 0x7f0b010f;
        public static final int ItemDetail_SizeChart = 0x7f0b0110;
        public static final int ItemDetail_SizeChart_Layout = 0x7f0b0111;
        public static final int ItemDetail_SizeChart_Spinner = 0x7f0b0112;
        public static final int ItemDetail_SizeChart_Table = 0x7f0b0113;
        public static final int ItemDetail_SizeChart_TitleTextAppearance = 0x7f0b0114;
        public static final int ItemDetail_Source = 0x7f0b0115;
        public static final int ItemDetail_SourceLink = 0x7f0b0116;
        public static final int ItemDetail_SourceMisc = 0x7f0b0117;
        public static final int ItemDetail_SourceMisc_Country = 0x7f0b0118;
        public static final int ItemDetail_SourceMisc_Mall = 0x7f0b0119;
        public static final int ItemDetail_SourceMisc_Weight = 0x7f0b011a;
        public static final int ItemDetail_Tags = 0x7f0b011b;
        public static final int LeftSlideInRightSlideOutAnim = 0x7f0b011c;
        public static final int Lightning = 0x7f0b011d;
        public static final int LoadingErrorStyle = 0x7f0b011e;
        /**
         * Material, MaterialGallery and MaterialSplash sit beside widget styles with the same
         * type. This class makes no distinction between a full theme and a style meant for a
         * single view, since both are plain ints. Passing a view style where a theme ID is
         * expected compiles without any warning.
         */
        public static final int Material = 0x7f0b011f;
        public static final int MaterialGallery = 0x7f0b0120;
        public static final int MaterialSplash = 0x7f0b0121;
        public static final int MmsButtonStyle = 0x7f0b0122;
        public static final int MyAlertDialog = 0x7f0b0123;
        public static final int MyDialogStyle = 0x7f0b0124;
        public static final int MyDialogStyleBottom = 0x7f0b0125;
        public static final int MyDialogStyleTop = 0x7f0b0126;
        public static final int NoDisplay = 0x7f0b0127;

        /**
         * No_Animation holds 0x7f0b0128, one above NoDisplay at 0x7f0b0127. The blank line between
         * them has no effect on either value or on how callers reach them.
         */
        public static final int No_Animation = 0x7f0b0128;
        public static final int PayMethodStyle = 0x7f0b0129;
        /**
         * The Platform_ entries are split across two bands. Platform_AppCompat is 0x7f0b0019, the
         * V11 and V14 variants sit between 0x7f0b001b and 0x7f0b0026, and the
         * Platform_ThemeOverlay_ entries use 0x7f0b007e to 0x7f0b0080. So a shared prefix in the
         * name does not imply nearby values.
         */
        public static final int Platform_AppCompat = 0x7f0b0019;
        public static final int Platform_AppCompat_Light = 0x7f0b001a;
        public static final int Platform_ThemeOverlay_AppCompat = 0x7f0b007e;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f0b007f;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f0b0080;
        public static final int Platform_V11_AppCompat = 0x7f0b001b;
        public static final int Platform_V11_AppCompat_Light = 0x7f0b001c;
        public static final int Platform_V14_AppCompat = 0x7f0b0025;
        public static final int Platform_V14_AppCompat_Light = 0x7f0b0026;
        public static final int Platform_Widget_AppCompat_Spinner = 0x7f0b001d;
        public static final int PreferenceCategory = 0x7f0b012a;
        public static final int PriceSummaryTextStyle = 0x7f0b012b;
        public static final int RewardStyle = 0x7f0b012c;
        public static final int RoundCornerButtonStyle = 0x7f0b012d;
        public static final int RoundCornerButtonStyle_Filled = 0x7f0b012e;
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f0b002c;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f0b002d;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f0b002e;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f0b002f;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f0b0030;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f0b0031;
        /**
         * RtlOverlay_Widget_AppCompat_SearchView_MagIcon is 0x7f0b0037 but is listed before the
         * Search_DropDown entries, which hold 0x7f0b0032 to 0x7f0b0036. This matches comparing
         * "SearchView" with "Search_" by character code: 'V' (0x56) sorts before '_' (0x5f).
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f0b0037;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f0b0032;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f0b0033;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f0b0034;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f0b0035;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f0b0036;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f0b0038;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f0b0039;
        public static final int ScaleDialogStyle = 0x7f0b012f;
        public static final int ScaleWindowAnimation = 0x7f0b0130;
        public static final int SearchBar = 0x7f0b0131;
        public static final int SearchViewStyle = 0x7f0b0132;
        public static final int ShareActivityTheme = 0x7f0b0133;
        public static final int ShareDialog = 0x7f0b0134;
        public static final int Splash = 0x7f0b0135;

        /**
         * SwipeBackLayout holds 0x7f0b0136, and the blank lines around it and SwipeBackTheme do
         * not affect either value. The neighbouring constants continue the same band, 0x7f0b0135
         * before it and 0x7f0b0137 after it.
         */
        public static final int SwipeBackLayout = 0x7f0b0136;

        public static final int SwipeBackTheme = 0x7f0b0137;

        /**
         * SwipeBackThemeWithoutBg (0x7f0b0139) and its _White variant (0x7f0b013a) are listed
         * before SwipeBackTheme_Dark (0x7f0b0138). So the values here step 0x139, then 0x13a, then
         * back down to 0x138. Any code that assumes these theme IDs rise in listing order would
         * pick the wrong theme.
         */
        public static final int SwipeBackThemeWithoutBg = 0x7f0b0139;
        public static final int SwipeBackThemeWithoutBg_White = 0x7f0b013a;
        public static final int SwipeBackTheme_Dark = 0x7f0b0138;
        /**
         * TextAppearance_AppCompat starts a long band that rises by one per field, from 0x7f0b013b
         * here to 0x7f0b0173 at TextAppearance_Widget_AppCompat_Toolbar_Title. For example, Body1
         * is 0x7f0b013c and Body2 is 0x7f0b013d. The StatusBar entries are the one break in that
         * band.
         */
        public static final int TextAppearance_AppCompat = 0x7f0b013b;
        public static final int TextAppearance_AppCompat_Body1 = 0x7f0b013c;
        public static final int TextAppearance_AppCompat_Body2 = 0x7f0b013d;
        public static final int TextAppearance_AppCompat_Button = 0x7f0b013e;
        public static final int TextAppearance_AppCompat_Caption = 0x7f0b013f;
        public static final int TextAppearance_AppCompat_Display1 = 0x7f0b0140;
        public static final int TextAppearance_AppCompat_Display2 = 0x7f0b0141;
        public static final int TextAppearance_AppCompat_Display3 = 0x7f0b0142;
        public static final int TextAppearance_AppCompat_Display4 = 0x7f0b0143;
        public static final int TextAppearance_AppCompat_Headline = 0x7f0b0144;
        public static final int TextAppearance_AppCompat_Inverse = 0x7f0b0145;
        public static final int TextAppearance_AppCompat_Large = 0x7f0b0146;
        public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f0b0147;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0b0148;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0b0149;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0b014a;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0b014b;
        public static final int TextAppearance_AppCompat_Medium = 0x7f0b014c;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f0b014d;
        public static final int TextAppearance_AppCompat_Menu = 0x7f0b014e;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0b014f;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0b0150;
        public static final int TextAppearance_AppCompat_Small = 0x7f0b0151;
        public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f0b0152;
        public static final int TextAppearance_AppCompat_Subhead = 0x7f0b0153;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f0b0154;
        public static final int TextAppearance_AppCompat_Title = 0x7f0b0155;
        public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f0b0156;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0b0157;
        /**
         * TextAppearance_AppCompat_Widget_ActionBar_Menu_Momoso sits in the same one-step band as
         * its neighbours. It holds 0x7f0b0158, just after
         * TextAppearance_AppCompat_Widget_ActionBar_Menu at 0x7f0b0157, and is a constant like any
         * other here.
         */
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu_Momoso = 0x7f0b0158;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0b0159;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0b015a;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0b015b;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0b015c;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0b015d;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0b015e;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0b015f;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0b0160;
        public static final int TextAppearance_AppCompat_Widget_Button = 0x7f0b0161;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f0b0162;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0b0163;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0b0164;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0b0165;
        public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f0b0166;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0b0167;
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f0b0168;
        public static final int TextAppearance_Design_Counter = 0x7f0b0169;
        public static final int TextAppearance_Design_Counter_Overflow = 0x7f0b016a;
        public static final int TextAppearance_Design_Error = 0x7f0b016b;
        public static final int TextAppearance_Design_Hint = 0x7f0b016c;
        public static final int TextAppearance_Design_Snackbar_Message = 0x7f0b016d;
        public static final int TextAppearance_Design_Tab = 0x7f0b016e;
        public static final int TextAppearance_Login_FloatLabel = 0x7f0b016f;
        /**
         * The TextAppearance_StatusBar_EventContent entries hold 0x7f0b0027 to 0x7f0b002b, well
         * below the band around them. TextAppearance_TabPageIndicator then resumes that band at
         * 0x7f0b0170, one above TextAppearance_Login_FloatLabel at 0x7f0b016f.
         */
        public static final int TextAppearance_StatusBar_EventContent = 0x7f0b0027;
        public static final int TextAppearance_StatusBar_EventContent_Info = 0x7f0b0028;
        public static final int TextAppearance_StatusBar_EventContent_Line2 = 0x7f0b0029;
        public static final int TextAppearance_StatusBar_EventContent_Time = 0x7f0b002a;
        public static final int TextAppearance_StatusBar_EventContent_Title = 0x7f0b002b;
        public static final int TextAppearance_TabPageIndicator = 0x7f0b0170;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0b0171;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0b0172;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0b0173;
        public static final int TextStyle1 = 0x7f0b0174;
        public static final int TextStyle2 = 0x7f0b0175;
        public static final int TextStyle3 = 0x7f0b0176;
        /**
         * ThemeOverlay_AppCompat entries (0x7f0b018c to 0x7f0b0190) are listed ahead of the
         * Theme_AppCompat entries (from 0x7f0b0177). This matches comparing "ThemeOverlay" with
         * "Theme_" by character code: 'O' (0x4f) sorts before '_' (0x5f). The values again run in
         * the other direction from the listing.
         */
        public static final int ThemeOverlay_AppCompat = 0x7f0b018c;
        public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f0b018d;
        public static final int ThemeOverlay_AppCompat_Dark = 0x7f0b018e;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0b018f;
        public static final int ThemeOverlay_AppCompat_Light = 0x7f0b0190;
        public static final int Theme_AppCompat = 0x7f0b0177;
        public static final int Theme_AppCompat_CompactMenu = 0x7f0b0178;
        /**
         * The Theme_AppCompat_DayNight entries use the low band 0x7f0b0005 to 0x7f0b000b. Within
         * it, DialogWhenLarge (0x7f0b000a) is listed before Dialog_Alert (0x7f0b0008) and
         * Dialog_MinWidth (0x7f0b0009), since 'W' sorts before '_', while its value is higher than
         * both.
         */
        public static final int Theme_AppCompat_DayNight = 0x7f0b0005;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f0b0006;
        public static final int Theme_AppCompat_DayNight_Dialog = 0x7f0b0007;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f0b000a;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f0b0008;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f0b0009;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f0b000b;
        public static final int Theme_AppCompat_Dialog = 0x7f0b0179;
        public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0b017c;
        public static final int Theme_AppCompat_Dialog_Alert = 0x7f0b017a;
        public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f0b017b;
        public static final int Theme_AppCompat_Light = 0x7f0b017d;
        public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0b017e;
        public static final int Theme_AppCompat_Light_Dialog = 0x7f0b017f;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0b0182;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f0b0180;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0b0181;
        public static final int Theme_AppCompat_Light_NoActionBar = 0x7f0b0183;
        public static final int Theme_AppCompat_NoActionBar = 0x7f0b0184;
        public static final int Theme_Design = 0x7f0b0185;
        public static final int Theme_Design_BottomSheetDialog = 0x7f0b0186;
        public static final int Theme_Design_Light = 0x7f0b0187;
        public static final int Theme_Design_Light_BottomSheetDialog = 0x7f0b0188;
        public static final int Theme_Design_Light_NoActionBar = 0x7f0b0189;
        public static final int Theme_Design_NoActionBar = 0x7f0b018a;
        public static final int Theme_PageIndicatorDefaults = 0x7f0b018b;
        /**
         * TimelineTheme is 0x7f0b0191, right after ThemeOverlay_AppCompat_Light at 0x7f0b0190 in
         * value, even though Theme_ entries are listed between them. Toolbar (0x7f0b0192) and
         * Widget (0x7f0b0193) then continue the same one-step run.
         */
        public static final int TimelineTheme = 0x7f0b0191;
        public static final int Toolbar = 0x7f0b0192;
        public static final int Widget = 0x7f0b0193;
        public static final int Widget_AppCompat_ActionBar = 0x7f0b0194;
        public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0b0195;
        public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0b0196;
        public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0b0197;
        public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0b0198;
        public static final int Widget_AppCompat_ActionButton = 0x7f0b0199;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0b019a;
        public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0b019b;
        public static final int Widget_AppCompat_ActionMode = 0x7f0b019c;
        public static final int Widget_AppCompat_ActivityChooserView = 0x7f0b019d;
        public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0b019e;
        public static final int Widget_AppCompat_Button = 0x7f0b019f;
        /**
         * Widget_AppCompat_ButtonBar (0x7f0b01a5) and its AlertDialog variant (0x7f0b01a6) are
         * listed before Widget_AppCompat_Button_Borderless (0x7f0b01a0). This matches comparing
         * "ButtonBar" with "Button_": 'B' (0x42) comes before '_' (0x5f). The Button_ variants
         * fill 0x7f0b01a0 to 0x7f0b01a4.
         */
        public static final int Widget_AppCompat_ButtonBar = 0x7f0b01a5;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0b01a6;
        public static final int Widget_AppCompat_Button_Borderless = 0x7f0b01a0;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f0b01a1;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0b01a2;
        public static final int Widget_AppCompat_Button_Colored = 0x7f0b01a3;
        public static final int Widget_AppCompat_Button_Small = 0x7f0b01a4;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f0b01a7;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f0b01a8;
        public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f0b01a9;
        public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f0b01aa;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0b01ab;
        public static final int Widget_AppCompat_EditText = 0x7f0b01ac;
        public static final int Widget_AppCompat_ImageButton = 0x7f0b01ad;
        public static final int Widget_AppCompat_Light_ActionBar = 0x7f0b01ae;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0b01af;
        /**
         * The _Inverse variants in this group follow their base entry by one. For example,
         * Widget_AppCompat_Light_ActionBar_Solid is 0x7f0b01af and its Inverse variant is
         * 0x7f0b01b0. They are still separate constants, and nothing here maps one to the other.
         */
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0b01b0;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0b01b1;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0b01b2;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0b01b3;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0b01b4;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0b01b5;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0b01b6;
        public static final int Widget_AppCompat_Light_ActionButton = 0x7f0b01b7;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0b01b8;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0b01b9;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0b01ba;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0b01bb;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0b01bc;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0b01bd;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0b01be;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0b01bf;
        public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0b01c0;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0b01c1;
        public static final int Widget_AppCompat_Light_SearchView = 0x7f0b01c2;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0b01c3;
        public static final int Widget_AppCompat_ListPopupWindow = 0x7f0b01c4;
        public static final int Widget_AppCompat_ListView = 0x7f0b01c5;
        public static final int Widget_AppCompat_ListView_DropDown = 0x7f0b01c6;
        public static final int Widget_AppCompat_ListView_Menu = 0x7f0b01c7;
        public static final int Widget_AppCompat_PopupMenu = 0x7f0b01c8;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f0b01c9;
        public static final int Widget_AppCompat_PopupWindow = 0x7f0b01ca;
        public static final int Widget_AppCompat_ProgressBar = 0x7f0b01cb;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0b01cc;
        public static final int Widget_AppCompat_RatingBar = 0x7f0b01cd;
        public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f0b01ce;
        public static final int Widget_AppCompat_RatingBar_Small = 0x7f0b01cf;
        public static final int Widget_AppCompat_SearchView = 0x7f0b01d0;
        public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f0b01d1;
        public static final int Widget_AppCompat_SeekBar = 0x7f0b01d2;
        public static final int Widget_AppCompat_Spinner = 0x7f0b01d3;
        public static final int Widget_AppCompat_Spinner_DropDown = 0x7f0b01d4;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0b01d5;
        public static final int Widget_AppCompat_Spinner_Underlined = 0x7f0b01d6;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f0b01d7;
        public static final int Widget_AppCompat_Toolbar = 0x7f0b01d8;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0b01d9;
        public static final int Widget_Design_AppBarLayout = 0x7f0b01da;
        public static final int Widget_Design_BottomSheet_Modal = 0x7f0b01db;
        public static final int Widget_Design_CollapsingToolbar = 0x7f0b01dc;
        public static final int Widget_Design_CoordinatorLayout = 0x7f0b01dd;
        public static final int Widget_Design_FloatingActionButton = 0x7f0b01de;
        public static final int Widget_Design_NavigationView = 0x7f0b01df;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f0b01e0;
        public static final int Widget_Design_Snackbar = 0x7f0b01e1;
        /**
         * Widget_Design_TabLayout holds 0x7f0b0001, while every other Widget_Design_ entry listed
         * here uses 0x7f0b01da to 0x7f0b01e2. Base_Widget_Design_TabLayout, earlier, is
         * 0x7f0b00ce, so the base and derived names are far apart in value too.
         */
        public static final int Widget_Design_TabLayout = 0x7f0b0001;
        public static final int Widget_Design_TextInputLayout = 0x7f0b01e2;
        public static final int Widget_IconPageIndicator = 0x7f0b01e3;
        public static final int Widget_TabPageIndicator = 0x7f0b01e4;
        /**
         * Names starting with a lowercase letter come after all capitalised ones. This is
         * consistent with character-code order, since 'b' (0x62) is greater than 'W' (0x57). Their
         * values continue from 0x7f0b01e5, one above Widget_TabPageIndicator at 0x7f0b01e4.
         */
        public static final int bottom_line_edit_text_style = 0x7f0b01e5;
        public static final int cart_text = 0x7f0b01e6;
        public static final int chat_content_date_style = 0x7f0b01e7;
        public static final int chat_text_date_style = 0x7f0b01e8;
        public static final int chat_text_name_style = 0x7f0b01e9;
        public static final int drawer_primary_header = 0x7f0b01ea;
        public static final int filter_style = 0x7f0b01eb;
        public static final int filter_text_style = 0x7f0b01ec;
        /**
         * horizontal_slide (0x7f0b001e) and nornal_style (0x7f0b001f) fall in the low band near
         * the Platform_ entries rather than in the 0x7f0b01e5-and-up run of the other lowercase
         * names around them.
         */
        public static final int horizontal_slide = 0x7f0b001e;
        public static final int list_item_padding = 0x7f0b01ed;
        public static final int mallRatingBar = 0x7f0b01ee;
        public static final int nornal_style = 0x7f0b001f;

        /**
         * section_padding holds 0x7f0b01ef, the highest value in this class. Despite the word
         * padding in its name, it is a style ID of the same kind as every other field here.
         * Because it is an int, passing it where a dimension or other resource ID is expected
         * still compiles, and the mismatch would only show up at run time.
         */
        public static final int section_padding = 0x7f0b01ef;

    }
