package com.baidu.xifan.flutter.fans;

public final class R {
    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130771986;

        public static final int font = 2130772497;

        public static final int fontProviderAuthority = 2130772490;

        public static final int fontProviderCerts = 2130772493;

        public static final int fontProviderFetchStrategy = 2130772494;

        public static final int fontProviderFetchTimeout = 2130772495;

        public static final int fontProviderPackage = 2130772491;

        public static final int fontProviderQuery = 2130772492;

        public static final int fontStyle = 2130772496;

        public static final int fontWeight = 2130772498;

        public static final int keylines = 2130772353;

        public static final int layout_anchor = 2130772356;

        public static final int layout_anchorGravity = 2130772358;

        public static final int layout_behavior = 2130772355;

        public static final int layout_dodgeInsetEdges = 2130772360;

        public static final int layout_insetEdge = 2130772359;

        public static final int layout_keyline = 2130772357;

        public static final int statusBarBackground = 2130772354;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131492864;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131623936;

        public static final int notification_icon_bg_color = 2131624521;

        public static final int notification_material_background_media_default_color = 2131624522;

        public static final int primary_text_default_material_dark = 2131624584;

        public static final int ripple_material_light = 2131624604;

        public static final int secondary_text_default_material_dark = 2131624642;

        public static final int secondary_text_default_material_light = 2131624643;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131362676;

        public static final int compat_button_inset_vertical_material = 2131362677;

        public static final int compat_button_padding_horizontal_material = 2131362678;

        public static final int compat_button_padding_vertical_material = 2131362679;

        public static final int compat_control_corner_material = 2131362680;

        public static final int notification_action_icon_size = 2131363031;

        public static final int notification_action_text_size = 2131363032;

        public static final int notification_big_circle_margin = 2131363033;

        public static final int notification_content_margin_start = 2131362109;

        public static final int notification_large_icon_height = 2131363034;

        public static final int notification_large_icon_width = 2131363035;

        public static final int notification_main_column_padding_top = 2131362110;

        public static final int notification_media_narrow_margin = 2131362111;

        public static final int notification_right_icon_size = 2131363036;

        public static final int notification_right_side_padding_top = 2131362107;

        public static final int notification_small_icon_background_padding = 2131363037;

        public static final int notification_small_icon_size_as_large = 2131363038;

        public static final int notification_subtext_size = 2131363039;

        public static final int notification_top_pad = 2131363040;

        public static final int notification_top_pad_large_text = 2131363041;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130838702;

        public static final int notification_bg = 2130838703;

        public static final int notification_bg_low = 2130838704;

        public static final int notification_bg_low_normal = 2130838705;

        public static final int notification_bg_low_pressed = 2130838706;

        public static final int notification_bg_normal = 2130838707;

        public static final int notification_bg_normal_pressed = 2130838708;

        public static final int notification_icon_background = 2130838709;

        public static final int notification_template_icon_bg = 2130839429;

        public static final int notification_template_icon_low_bg = 2130839430;

        public static final int notification_tile_bg = 2130838710;

        public static final int notify_panel_notification_icon_bg = 2130838711;

        public static final int toast_bg = 2130839037;
    }

    public static final class id {
        public static final int action0 = 2131756565;

        public static final int action_container = 2131756562;

        public static final int action_divider = 2131756569;

        public static final int action_image = 2131756563;

        public static final int action_text = 2131756564;

        public static final int actions = 2131756578;

        public static final int async = 2131755204;

        public static final int blocking = 2131755205;

        public static final int bottom = 2131755111;

        public static final int cancel_action = 2131756566;

        public static final int chronometer = 2131756574;

        public static final int custom_toast_container = 2131756713;

        public static final int end = 2131755173;

        public static final int end_padder = 2131756580;

        public static final int forever = 2131755206;

        public static final int icon = 2131755290;

        public static final int icon_group = 2131756579;

        public static final int info = 2131756575;

        public static final int italic = 2131755207;

        public static final int left = 2131755120;

        public static final int line1 = 2131755070;

        public static final int line3 = 2131755071;

        public static final int media_actions = 2131756568;

        public static final int none = 2131755124;

        public static final int normal = 2131755136;

        public static final int notification_background = 2131756576;

        public static final int notification_main_column = 2131756571;

        public static final int notification_main_column_container = 2131756570;

        public static final int right = 2131755121;

        public static final int right_icon = 2131756577;

        public static final int right_side = 2131756572;

        public static final int start = 2131755174;

        public static final int status_bar_latest_event_content = 2131756567;

        public static final int tag_transition_group = 2131755094;

        public static final int text = 2131755097;

        public static final int text2 = 2131755098;

        public static final int time = 2131756573;

        public static final int title = 2131755102;

        public static final int top = 2131755122;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131558406;

        public static final int status_bar_notification_info_maxnum = 2131558421;
    }

    public static final class layout {
        public static final int notification_action = 2130968927;

        public static final int notification_action_tombstone = 2130968928;

        public static final int notification_media_action = 2130968929;

        public static final int notification_media_cancel_action = 2130968930;

        public static final int notification_template_big_media = 2130968931;

        public static final int notification_template_big_media_custom = 2130968932;

        public static final int notification_template_big_media_narrow = 2130968933;

        public static final int notification_template_big_media_narrow_custom = 2130968934;

        public static final int notification_template_custom_big = 2130968935;

        public static final int notification_template_icon_group = 2130968936;

        public static final int notification_template_lines_media = 2130968937;

        public static final int notification_template_media = 2130968938;

        public static final int notification_template_media_custom = 2130968939;

        public static final int notification_template_part_chronometer = 2130968940;

        public static final int notification_template_part_time = 2130968941;

        public static final int toast_custom = 2130968996;
    }

    public static final class string {
        public static final int activity_not_found = 2131296311;

        public static final int app_name = 2131296330;

        public static final int liveshow_teletext_time_day_before = 2131296926;

        public static final int liveshow_teletext_time_hour_before = 2131296927;

        public static final int liveshow_teletext_time_min_before = 2131296928;

        public static final int liveshow_teletext_time_sec_before = 2131296929;

        public static final int status_bar_notification_info_overflow = 2131296285;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427448;

        public static final int TextAppearance_Compat_Notification_Info = 2131427449;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427450;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131427683;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427684;

        public static final int TextAppearance_Compat_Notification_Media = 2131427451;

        public static final int TextAppearance_Compat_Notification_Time = 2131427452;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427453;

        public static final int TextAppearance_Compat_Notification_Title = 2131427454;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427455;

        public static final int Widget_Compat_NotificationActionContainer = 2131427457;

        public static final int Widget_Compat_NotificationActionText = 2131427458;

        public static final int Widget_Support_CoordinatorLayout = 2131427814;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {
                2130772353,
                2130772354
        };

        public static final int[] CoordinatorLayout_Layout = {
                16842931,
                2130772355,
                2130772356,
                2130772357,
                2130772358,
                2130772359,
                2130772360
        };

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

        public static final int CoordinatorLayout_Layout_layout_anchor = 2;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;

        public static final int CoordinatorLayout_Layout_layout_behavior = 1;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

        public static final int CoordinatorLayout_Layout_layout_keyline = 3;

        public static final int CoordinatorLayout_keylines = 0;

        public static final int CoordinatorLayout_statusBarBackground = 1;

        public static final int[] FontFamily = {
                2130772490,
                2130772491,
                2130772492,
                2130772493,
                2130772494,
                2130772495
        };

        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                2130772496,
                2130772497,
                2130772498
        };

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_font = 4;

        public static final int FontFamilyFont_fontStyle = 3;

        public static final int FontFamilyFont_fontWeight = 5;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 3;

        public static final int FontFamily_fontProviderFetchStrategy = 4;

        public static final int FontFamily_fontProviderFetchTimeout = 5;

        public static final int FontFamily_fontProviderPackage = 1;

        public static final int FontFamily_fontProviderQuery = 2;
    }
}
