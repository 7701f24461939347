package com.baidu.searchbox.publisher.utils;

/**
 * auto generated class. please don't modify this file.
 */

public final class R {

    public static final class styleable {

        public final static int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout
        };
        public final static int FontFamily_fontProviderAuthority = 0;
        public final static int FontFamily_fontProviderCerts = 3;
        public final static int FontFamily_fontProviderFetchStrategy = 4;
        public final static int FontFamily_fontProviderFetchTimeout = 5;
        public final static int FontFamily_fontProviderPackage = 1;
        public final static int FontFamily_fontProviderQuery = 2;
        public final static int[] FontFamilyFont = {
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                R.attr.fontStyle,
                R.attr.font,
                R.attr.fontWeight
        };
        public final static int FontFamilyFont_android_font = 0;
        public final static int FontFamilyFont_android_fontStyle = 2;
        public final static int FontFamilyFont_android_fontWeight = 1;
        public final static int FontFamilyFont_font = 4;
        public final static int FontFamilyFont_fontStyle = 3;
        public final static int FontFamilyFont_fontWeight = 5;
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
    }

    public static final class string {
        public static final int activity_not_found = 0x7f090037;
        public static final int app_name = 0x7f09004a;
        public static final int liveshow_teletext_time_day_before = 0x7f09029e;
        public static final int liveshow_teletext_time_hour_before = 0x7f09029f;
        public static final int liveshow_teletext_time_min_before = 0x7f0902a0;
        public static final int liveshow_teletext_time_sec_before = 0x7f0902a1;
        public static final int status_bar_notification_info_overflow = 0x7f09001d;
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
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0d0006;
        public static final int status_bar_notification_info_maxnum = 0x7f0d0015;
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
        public static final int cancel_action = 0x7f100616;
        public static final int chronometer = 0x7f10061e;
        public static final int end_padder = 0x7f100624;
        public static final int forever = 0x7f1000c6;
        public static final int icon = 0x7f10011a;
        public static final int icon_group = 0x7f100623;
        public static final int info = 0x7f10061f;
        public static final int italic = 0x7f1000c7;
        public static final int line1 = 0x7f10003e;
        public static final int line3 = 0x7f10003f;
        public static final int media_actions = 0x7f100618;
        public static final int normal = 0x7f100080;
        public static final int notification_background = 0x7f100620;
        public static final int notification_main_column = 0x7f10061b;
        public static final int notification_main_column_container = 0x7f10061a;
        public static final int right_icon = 0x7f100621;
        public static final int right_side = 0x7f10061c;
        public static final int status_bar_latest_event_content = 0x7f100617;
        public static final int text = 0x7f100059;
        public static final int text2 = 0x7f10005a;
        public static final int time = 0x7f10061d;
        public static final int title = 0x7f10005e;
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

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0e0000;
        public static final int notification_icon_bg_color = 0x7f0e0249;
        public static final int notification_material_background_media_default_color = 0x7f0e024a;
        public static final int primary_text_default_material_dark = 0x7f0e0288;
        public static final int ripple_material_light = 0x7f0e029c;
        public static final int secondary_text_default_material_dark = 0x7f0e02c2;
        public static final int secondary_text_default_material_light = 0x7f0e02c3;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f0c0000;
    }

    public static final class attr {
        public static final int font = 0x7f010211;
        public static final int fontProviderAuthority = 0x7f01020a;
        public static final int fontProviderCerts = 0x7f01020d;
        public static final int fontProviderFetchStrategy = 0x7f01020e;
        public static final int fontProviderFetchTimeout = 0x7f01020f;
        public static final int fontProviderPackage = 0x7f01020b;
        public static final int fontProviderQuery = 0x7f01020c;
        public static final int fontStyle = 0x7f010210;
        public static final int fontWeight = 0x7f010212;
    }

}
