package androidx.navigation.fragment.ktx;

public final class R { private R() {}

  public static final class attr { private attr() {}

    public static int action = 2130968578;
    public static int alpha = 2130968623;
    public static int argType = 2130968633;
    public static int coordinatorLayoutStyle = 2130968858;
    public static int data = 2130968891;
    public static int dataPattern = 2130968892;
    public static int defaultNavHost = 2130968898;
    public static int destination = 2130968905;
    public static int enterAnim = 2130968950;
    public static int exitAnim = 2130968958;
    public static int font = 2130969005;
    public static int fontProviderAuthority = 2130969007;
    public static int fontProviderCerts = 2130969008;
    public static int fontProviderFetchStrategy = 2130969009;
    public static int fontProviderFetchTimeout = 2130969010;
    public static int fontProviderPackage = 2130969011;
    public static int fontProviderQuery = 2130969012;
    public static int fontStyle = 2130969014;
    public static int fontVariationSettings = 2130969015;
    public static int fontWeight = 2130969016;
    public static int graph = 2130969022;
    public static int keylines = 2130969113;
    public static int launchSingleTop = 2130969123;
    public static int layout_anchor = 2130969128;
    public static int layout_anchorGravity = 2130969129;
    public static int layout_behavior = 2130969130;
    public static int layout_dodgeInsetEdges = 2130969179;
    public static int layout_insetEdge = 2130969189;
    public static int layout_keyline = 2130969190;
    public static int navGraph = 2130969294;
    public static int nullable = 2130969303;
    public static int popEnterAnim = 2130969369;
    public static int popExitAnim = 2130969370;
    public static int popUpTo = 2130969371;
    public static int popUpToInclusive = 2130969372;
    public static int startDestination = 2130969487;
    public static int statusBarBackground = 2130969499;
    public static int ttcIndex = 2130969685;
    public static int uri = 2130969697;
  }

  public static final class color { private color() {}

    public static int notification_action_color_filter = 2131099937;
    public static int notification_icon_bg_color = 2131099938;
    public static int ripple_material_light = 2131100323;
    public static int secondary_text_default_material_light = 2131100325;
  }

  public static final class dimen { private dimen() {}

    public static int compat_button_inset_horizontal_material = 2131165933;
    public static int compat_button_inset_vertical_material = 2131165934;
    public static int compat_button_padding_horizontal_material = 2131165935;
    public static int compat_button_padding_vertical_material = 2131165936;
    public static int compat_control_corner_material = 2131165937;
    public static int compat_notification_large_icon_max_height = 2131165938;
    public static int compat_notification_large_icon_max_width = 2131165939;
    public static int notification_action_icon_size = 2131166228;
    public static int notification_action_text_size = 2131166229;
    public static int notification_big_circle_margin = 2131166230;
    public static int notification_content_margin_start = 2131166231;
    public static int notification_large_icon_height = 2131166232;
    public static int notification_large_icon_width = 2131166233;
    public static int notification_main_column_padding_top = 2131166234;
    public static int notification_media_narrow_margin = 2131166235;
    public static int notification_right_icon_size = 2131166236;
    public static int notification_right_side_padding_top = 2131166237;
    public static int notification_small_icon_background_padding = 2131166238;
    public static int notification_small_icon_size_as_large = 2131166239;
    public static int notification_subtext_size = 2131166240;
    public static int notification_top_pad = 2131166241;
    public static int notification_top_pad_large_text = 2131166242;
  }

  public static final class drawable { private drawable() {}

    public static int notification_action_background = 2131232648;
    public static int notification_bg = 2131232649;
    public static int notification_bg_low = 2131232650;
    public static int notification_bg_low_normal = 2131232651;
    public static int notification_bg_low_pressed = 2131232652;
    public static int notification_bg_normal = 2131232653;
    public static int notification_bg_normal_pressed = 2131232654;
    public static int notification_icon_background = 2131232655;
    public static int notification_template_icon_bg = 2131232656;
    public static int notification_template_icon_low_bg = 2131232657;
    public static int notification_tile_bg = 2131232658;
    public static int notify_panel_notification_icon_bg = 2131232659;
  }

  public static final class id { private id() {}

    public static int action_container = 2131361863;
    public static int action_divider = 2131361865;
    public static int action_image = 2131361870;
    public static int action_text = 2131361879;
    public static int actions = 2131361880;
    public static int async = 2131361914;
    public static int blocking = 2131361962;
    public static int bottom = 2131361964;
    public static int chronometer = 2131362120;
    public static int end = 2131362339;
    public static int forever = 2131362422;
    public static int icon = 2131362519;
    public static int icon_group = 2131362526;
    public static int info = 2131362621;
    public static int italic = 2131362639;
    public static int left = 2131362702;
    public static int line1 = 2131362708;
    public static int line3 = 2131362709;
    public static int nav_controller_view_tag = 2131362964;
    public static int none = 2131362993;
    public static int normal = 2131362994;
    public static int notification_background = 2131363003;
    public static int notification_main_column = 2131363004;
    public static int notification_main_column_container = 2131363005;
    public static int right = 2131363204;
    public static int right_icon = 2131363206;
    public static int right_side = 2131363207;
    public static int start = 2131363374;
    public static int tag_transition_group = 2131363455;
    public static int tag_unhandled_key_event_manager = 2131363456;
    public static int tag_unhandled_key_listeners = 2131363457;
    public static int text = 2131363472;
    public static int text2 = 2131363473;
    public static int time = 2131363511;
    public static int title = 2131363525;
    public static int top = 2131363556;
  }

  public static final class integer { private integer() {}

    public static int status_bar_notification_info_maxnum = 2131427349;
  }

  public static final class layout { private layout() {}

    public static int notification_action = 2131558691;
    public static int notification_action_tombstone = 2131558692;
    public static int notification_template_custom_big = 2131558700;
    public static int notification_template_icon_group = 2131558701;
    public static int notification_template_part_chronometer = 2131558705;
    public static int notification_template_part_time = 2131558706;
  }

  public static final class string { private string() {}

    public static int status_bar_notification_info_overflow = 2131952486;
  }

  public static final class style { private style() {}

    public static int TextAppearance_Compat_Notification = 2132017535;
    public static int TextAppearance_Compat_Notification_Info = 2132017536;
    public static int TextAppearance_Compat_Notification_Line2 = 2132017538;
    public static int TextAppearance_Compat_Notification_Time = 2132017541;
    public static int TextAppearance_Compat_Notification_Title = 2132017543;
    public static int Widget_Compat_NotificationActionContainer = 2132017779;
    public static int Widget_Compat_NotificationActionText = 2132017780;
    public static int Widget_Support_CoordinatorLayout = 2132017906;
  }

  public static final class styleable { private styleable() {}

    public static int ActivityNavigator_action = 1;
    public static int ActivityNavigator_android_name;
    public static int ActivityNavigator_data = 2;
    public static int ActivityNavigator_dataPattern = 3;
    public static int[] ActivityNavigator = new int[]{
      16842755,
      2130968578,
      2130968891,
      2130968892
    };
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    public static int[] ColorStateListItem = new int[]{
      16843173,
      16843551,
      16844359,
      2130968623,
      2130969114
    };
    public static int CoordinatorLayout_Layout_android_layout_gravity;
    public static int CoordinatorLayout_Layout_layout_anchor = 1;
    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static int CoordinatorLayout_Layout_layout_behavior = 3;
    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static int CoordinatorLayout_Layout_layout_keyline = 6;
    public static int CoordinatorLayout_keylines;
    public static int CoordinatorLayout_statusBarBackground = 1;
    public static int[] CoordinatorLayout_Layout = new int[]{
      16842931,
      2130969128,
      2130969129,
      2130969130,
      2130969179,
      2130969189,
      2130969190
    };
    public static int[] CoordinatorLayout = new int[]{
      2130969113,
      2130969499
    };
    public static int FontFamilyFont_android_font;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int[] FontFamilyFont = new int[]{
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969005,
      2130969014,
      2130969015,
      2130969016,
      2130969685
    };
    public static int FontFamily_fontProviderAuthority;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFetchStrategy = 2;
    public static int FontFamily_fontProviderFetchTimeout = 3;
    public static int FontFamily_fontProviderPackage = 4;
    public static int FontFamily_fontProviderQuery = 5;
    public static int FontFamily_fontProviderSystemFontFamily = 6;
    public static int[] FontFamily = new int[]{
      2130969007,
      2130969008,
      2130969009,
      2130969010,
      2130969011,
      2130969012,
      2130969013
    };
    public static int FragmentNavigator_android_name;
    public static int[] FragmentNavigator = new int[]{
      16842755
    };
    public static int GradientColorItem_android_color;
    public static int GradientColorItem_android_offset = 1;
    public static int[] GradientColorItem = new int[]{
      16843173,
      16844052
    };
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    public static int[] GradientColor = new int[]{
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
    };
    public static int NavAction_android_id;
    public static int NavAction_destination = 1;
    public static int NavAction_enterAnim = 2;
    public static int NavAction_exitAnim = 3;
    public static int NavAction_launchSingleTop = 4;
    public static int NavAction_popEnterAnim = 5;
    public static int NavAction_popExitAnim = 6;
    public static int NavAction_popUpTo = 7;
    public static int NavAction_popUpToInclusive = 8;
    public static int[] NavAction = new int[]{
      16842960,
      2130968905,
      2130968950,
      2130968958,
      2130969123,
      2130969369,
      2130969370,
      2130969371,
      2130969372
    };
    public static int NavArgument_android_defaultValue = 1;
    public static int NavArgument_android_name;
    public static int NavArgument_argType = 2;
    public static int NavArgument_nullable = 3;
    public static int[] NavArgument = new int[]{
      16842755,
      16843245,
      2130968633,
      2130969303
    };
    public static int NavDeepLink_android_autoVerify;
    public static int NavDeepLink_uri = 1;
    public static int[] NavDeepLink = new int[]{
      16844014,
      2130969697
    };
    public static int NavGraphNavigator_startDestination;
    public static int[] NavGraphNavigator = new int[]{
      2130969487
    };
    public static int NavHostFragment_defaultNavHost;
    public static int NavHostFragment_navGraph = 1;
    public static int[] NavHostFragment = new int[]{
      2130968898,
      2130969294
    };
    public static int NavInclude_graph;
    public static int[] NavInclude = new int[]{
      2130969022
    };
    public static int Navigator_android_id = 1;
    public static int Navigator_android_label;
    public static int[] Navigator = new int[]{
      16842753,
      16842960
    };
  }
}
