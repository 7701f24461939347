package com.baidu.xifan.libflutter;

public final class R {
    public static final class attr {
        public static final int coordinatorLayoutStyle = 0x7f010012;
        public static final int font = 0x7f010211;
        public static final int fontProviderAuthority = 0x7f01020a;
        public static final int fontProviderCerts = 0x7f01020d;
        public static final int fontProviderFetchStrategy = 0x7f01020e;
        public static final int fontProviderFetchTimeout = 0x7f01020f;
        public static final int fontProviderPackage = 0x7f01020b;
        public static final int fontProviderQuery = 0x7f01020c;
        public static final int fontStyle = 0x7f010210;
        public static final int fontWeight = 0x7f010212;
        public static final int keylines = 0x7f010181;
        public static final int layout_anchor = 0x7f010184;
        public static final int layout_anchorGravity = 0x7f010186;
        public static final int layout_behavior = 0x7f010183;
        public static final int layout_dodgeInsetEdges = 0x7f010188;
        public static final int layout_insetEdge = 0x7f010187;
        public static final int layout_keyline = 0x7f010185;
        public static final int statusBarBackground = 0x7f010182;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f0c0000;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0e0000;
        public static final int notification_icon_bg_color = 0x7f0e0249;
        public static final int notification_material_background_media_default_color = 0x7f0e024a;
        public static final int primary_text_default_material_dark = 0x7f0e0288;
        public static final int ripple_material_light = 0x7f0e029c;
        public static final int secondary_text_default_material_dark = 0x7f0e02c2;
        public static final int secondary_text_default_material_light = 0x7f0e02c3;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f0a0374;
        public static final int compat_button_inset_vertical_material = 0x7f0a0375;
        public static final int compat_button_padding_horizontal_material = 0x7f0a0376;
        public static final int compat_button_padding_vertical_material = 0x7f0a0377;
        public static final int compat_control_corner_material = 0x7f0a0378;
        public static final int notification_action_icon_size = 0x7f0a04d7;
        public static final int notification_action_text_size = 0x7f0a04d8;
        public static final int notification_big_circle_margin = 0x7f0a04d9;
        public static final int notification_content_margin_start = 0x7f0a013d;
        public static final int notification_large_icon_height = 0x7f0a04da;
        public static final int notification_large_icon_width = 0x7f0a04db;
        public static final int notification_main_column_padding_top = 0x7f0a013e;
        public static final int notification_media_narrow_margin = 0x7f0a013f;
        public static final int notification_right_icon_size = 0x7f0a04dc;
        public static final int notification_right_side_padding_top = 0x7f0a013b;
        public static final int notification_small_icon_background_padding = 0x7f0a04dd;
        public static final int notification_small_icon_size_as_large = 0x7f0a04de;
        public static final int notification_subtext_size = 0x7f0a04df;
        public static final int notification_top_pad = 0x7f0a04e0;
        public static final int notification_top_pad_large_text = 0x7f0a04e1;
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0204ae;
        public static final int notification_bg = 0x7f0204af;
        public static final int notification_bg_low = 0x7f0204b0;
        public static final int notification_bg_low_normal = 0x7f0204b1;
        public static final int notification_bg_low_pressed = 0x7f0204b2;
        public static final int notification_bg_normal = 0x7f0204b3;
        public static final int notification_bg_normal_pressed = 0x7f0204b4;
        public static final int notification_icon_background = 0x7f0204b5;
        public static final int notification_template_icon_bg = 0x7f020785;
        public static final int notification_template_icon_low_bg = 0x7f020786;
        public static final int notification_tile_bg = 0x7f0204b6;
        public static final int notify_panel_notification_icon_bg = 0x7f0204b7;
        public static final int toast_bg = 0x7f0205fd;
    }

    public static final class id {
        public static final int action0 = 0x7f100615;
        public static final int action_container = 0x7f100612;
        public static final int action_divider = 0x7f100619;
        public static final int action_image = 0x7f100613;
        public static final int action_text = 0x7f100614;
        public static final int actions = 0x7f100622;
        public static final int async = 0x7f1000c4;
        public static final int blocking = 0x7f1000c5;
        public static final int bottom = 0x7f100067;
        public static final int cancel_action = 0x7f100616;
        public static final int chronometer = 0x7f10061e;
        public static final int custom_toast_container = 0x7f1006a9;
        public static final int end = 0x7f1000a5;
        public static final int end_padder = 0x7f100624;
        public static final int forever = 0x7f1000c6;
        public static final int icon = 0x7f10011a;
        public static final int icon_group = 0x7f100623;
        public static final int info = 0x7f10061f;
        public static final int italic = 0x7f1000c7;
        public static final int left = 0x7f100070;
        public static final int line1 = 0x7f10003e;
        public static final int line3 = 0x7f10003f;
        public static final int media_actions = 0x7f100618;
        public static final int none = 0x7f100074;
        public static final int normal = 0x7f100080;
        public static final int notification_background = 0x7f100620;
        public static final int notification_main_column = 0x7f10061b;
        public static final int notification_main_column_container = 0x7f10061a;
        public static final int right = 0x7f100071;
        public static final int right_icon = 0x7f100621;
        public static final int right_side = 0x7f10061c;
        public static final int start = 0x7f1000a6;
        public static final int status_bar_latest_event_content = 0x7f100617;
        public static final int tag_transition_group = 0x7f100056;
        public static final int text = 0x7f100059;
        public static final int text2 = 0x7f10005a;
        public static final int time = 0x7f10061d;
        public static final int title = 0x7f10005e;
        public static final int top = 0x7f100072;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0d0006;
        public static final int status_bar_notification_info_maxnum = 0x7f0d0015;
    }

    public static final class layout {
        public static final int notification_action = 0x7f04015f;
        public static final int notification_action_tombstone = 0x7f040160;
        public static final int notification_media_action = 0x7f040161;
        public static final int notification_media_cancel_action = 0x7f040162;
        public static final int notification_template_big_media = 0x7f040163;
        public static final int notification_template_big_media_custom = 0x7f040164;
        public static final int notification_template_big_media_narrow = 0x7f040165;
        public static final int notification_template_big_media_narrow_custom = 0x7f040166;
        public static final int notification_template_custom_big = 0x7f040167;
        public static final int notification_template_icon_group = 0x7f040168;
        public static final int notification_template_lines_media = 0x7f040169;
        public static final int notification_template_media = 0x7f04016a;
        public static final int notification_template_media_custom = 0x7f04016b;
        public static final int notification_template_part_chronometer = 0x7f04016c;
        public static final int notification_template_part_time = 0x7f04016d;
        public static final int toast_custom = 0x7f0401a4;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f09001d;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0b0078;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0b0079;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0b007a;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b0163;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0b0164;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0b007b;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0b007c;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0b007d;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0b007e;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0b007f;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0b0081;
        public static final int Widget_Compat_NotificationActionText = 0x7f0b0082;
        public static final int Widget_Support_CoordinatorLayout = 0x7f0b01e6;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = { 0x7f010181, 0x7f010182 };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = { 0x10100b3, 0x7f010183, 0x7f010184, 0x7f010185,
                0x7f010186, 0x7f010187, 0x7f010188 };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int[] FontFamily = { 0x7f01020a, 0x7f01020b, 0x7f01020c, 0x7f01020d, 0x7f01020e,
                0x7f01020f };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x7f010210, 0x7f010211,
                0x7f010212 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
