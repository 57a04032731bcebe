package com.doodlemobile.helper.admobhigh;

public final class R {

  public static final class attr {

    public static final int adSize = 0x7f010000;

    public static final int adSizes = 0x7f010001;

    public static final int adUnitId = 0x7f010002;

    public static final int font = 0x7f010005;

    public static final int fontProviderAuthority = 0x7f010006;

    public static final int fontProviderCerts = 0x7f010007;

    public static final int fontProviderFetchStrategy = 0x7f010008;

    public static final int fontProviderFetchTimeout = 0x7f010009;

    public static final int fontProviderPackage = 0x7f01000a;

    public static final int fontProviderQuery = 0x7f01000b;

    public static final int fontStyle = 0x7f01000c;

    public static final int fontWeight = 0x7f01000e;

    private attr() {
    }
  }

  public static final class color {

    public static final int notification_action_color_filter = 0x7f020002;

    public static final int notification_icon_bg_color = 0x7f020003;

    public static final int notification_material_background_media_default_color = 0x7f020004;

    public static final int primary_text_default_material_dark = 0x7f020005;

    public static final int ripple_material_light = 0x7f020006;

    public static final int secondary_text_default_material_dark = 0x7f020007;

    public static final int secondary_text_default_material_light = 0x7f020008;

    private color() {
    }
  }

  public static final class dimen {

    public static final int compat_button_inset_horizontal_material = 0x7f030000;

    public static final int compat_button_inset_vertical_material = 0x7f030001;

    public static final int compat_button_padding_horizontal_material = 0x7f030002;

    public static final int compat_button_padding_vertical_material = 0x7f030003;

    public static final int compat_control_corner_material = 0x7f030004;

    public static final int notification_action_icon_size = 0x7f030007;

    public static final int notification_action_text_size = 0x7f030008;

    public static final int notification_big_circle_margin = 0x7f030009;

    public static final int notification_content_margin_start = 0x7f03000a;

    public static final int notification_large_icon_height = 0x7f03000b;

    public static final int notification_large_icon_width = 0x7f03000c;

    public static final int notification_main_column_padding_top = 0x7f03000d;

    public static final int notification_media_narrow_margin = 0x7f03000e;

    public static final int notification_right_icon_size = 0x7f03000f;

    public static final int notification_right_side_padding_top = 0x7f030010;

    public static final int notification_small_icon_background_padding = 0x7f030011;

    public static final int notification_small_icon_size_as_large = 0x7f030012;

    public static final int notification_subtext_size = 0x7f030013;

    public static final int notification_top_pad = 0x7f030014;

    public static final int notification_top_pad_large_text = 0x7f030015;

    private dimen() {
    }
  }

  public static final class drawable {

    public static final int notification_action_background = 0x7f040001;

    public static final int notification_bg = 0x7f040002;

    public static final int notification_bg_low = 0x7f040003;

    public static final int notification_bg_low_normal = 0x7f040004;

    public static final int notification_bg_low_pressed = 0x7f040005;

    public static final int notification_bg_normal = 0x7f040006;

    public static final int notification_bg_normal_pressed = 0x7f040007;

    public static final int notification_icon_background = 0x7f040008;

    public static final int notification_template_icon_bg = 0x7f040009;

    public static final int notification_template_icon_low_bg = 0x7f04000a;

    public static final int notification_tile_bg = 0x7f04000b;

    public static final int notify_panel_notification_icon_bg = 0x7f04000c;

    private drawable() {
    }
  }

  public static final class id {

    public static final int action0 = 0x7f050021;

    public static final int action_container = 0x7f050022;

    public static final int action_divider = 0x7f050023;

    public static final int action_image = 0x7f050024;

    public static final int action_text = 0x7f050025;

    public static final int actions = 0x7f050026;

    public static final int adContainerBottom = 0x7f050027;

    public static final int adContainerTop = 0x7f050028;

    public static final int async = 0x7f05002a;

    public static final int blocking = 0x7f05002b;

    public static final int cancel_action = 0x7f05002d;

    public static final int center = 0x7f05002e;

    public static final int chronometer = 0x7f050031;

    public static final int end_padder = 0x7f050036;

    public static final int forever = 0x7f05003a;

    public static final int icon = 0x7f05003b;

    public static final int icon_group = 0x7f05003c;

    public static final int info = 0x7f05003d;

    public static final int italic = 0x7f05003e;

    public static final int line1 = 0x7f050040;

    public static final int line3 = 0x7f050041;

    public static final int media_actions = 0x7f050042;

    public static final int none = 0x7f050043;

    public static final int normal = 0x7f050044;

    public static final int notification_background = 0x7f050045;

    public static final int notification_main_column = 0x7f050046;

    public static final int notification_main_column_container = 0x7f050047;

    public static final int right_icon = 0x7f050049;

    public static final int right_side = 0x7f05004a;

    public static final int status_bar_latest_event_content = 0x7f05004c;

    public static final int text = 0x7f050055;

    public static final int text2 = 0x7f050056;

    public static final int time = 0x7f050057;

    public static final int title = 0x7f050058;

    private id() {
    }
  }

  public static final class integer {

    public static final int cancel_button_image_alpha = 0x7f060000;

    public static final int google_play_services_version = 0x7f060001;

    public static final int status_bar_notification_info_maxnum = 0x7f060002;

    private integer() {
    }
  }

  public static final class layout {

    public static final int doodleads_admob = 0x7f070002;

    public static final int notification_action = 0x7f070003;

    public static final int notification_action_tombstone = 0x7f070004;

    public static final int notification_media_action = 0x7f070005;

    public static final int notification_media_cancel_action = 0x7f070006;

    public static final int notification_template_big_media = 0x7f070007;

    public static final int notification_template_big_media_custom = 0x7f070008;

    public static final int notification_template_big_media_narrow = 0x7f070009;

    public static final int notification_template_big_media_narrow_custom = 0x7f07000a;

    public static final int notification_template_custom_big = 0x7f07000b;

    public static final int notification_template_icon_group = 0x7f07000c;

    public static final int notification_template_lines_media = 0x7f07000d;

    public static final int notification_template_media = 0x7f07000e;

    public static final int notification_template_media_custom = 0x7f07000f;

    public static final int notification_template_part_chronometer = 0x7f070010;

    public static final int notification_template_part_time = 0x7f070011;

    private layout() {
    }
  }

  public static final class string {

    public static final int app_name = 0x7f090001;

    public static final int common_google_play_services_unknown_issue = 0x7f090002;

    public static final int status_bar_notification_info_overflow = 0x7f090004;

    private string() {
    }
  }

  public static final class style {

    public static final int TextAppearance_Compat_Notification = 0x7f0a0001;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f0a0002;

    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0a0003;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0a0004;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0a0005;

    public static final int TextAppearance_Compat_Notification_Media = 0x7f0a0006;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f0a0007;

    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0a0008;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f0a0009;

    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0a000a;

    public static final int Theme_IAPTheme = 0x7f0a000b;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f0a000d;

    public static final int Widget_Compat_NotificationActionText = 0x7f0a000e;

    private style() {
    }
  }

  public static final class styleable {

    public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };

    public static final int AdsAttrs_adSize = 0;

    public static final int AdsAttrs_adSizes = 1;

    public static final int AdsAttrs_adUnitId = 2;

    public static final int[] FontFamily = {
        0x7f010006,
        0x7f010007,
        0x7f010008,
        0x7f010009,
        0x7f01000a,
        0x7f01000b
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {
        0x1010532,
        0x1010533,
        0x101053f,
        0x101056f,
        0x1010570,
        0x7f010005,
        0x7f01000c,
        0x7f01000d,
        0x7f01000e,
        0x7f010017
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    private styleable() {
    }
  }

  private R() {
  }
}
