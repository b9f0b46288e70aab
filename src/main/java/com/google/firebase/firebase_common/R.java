package com.google.firebase.firebase_common;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 2130903277;
        public static final int fontProviderAuthority = 2130903279;
        public static final int fontProviderCerts = 2130903280;
        public static final int fontProviderFetchStrategy = 2130903281;
        public static final int fontProviderFetchTimeout = 2130903282;
        public static final int fontProviderPackage = 2130903283;
        public static final int fontProviderQuery = 2130903284;
        public static final int fontStyle = 2130903285;
        public static final int fontWeight = 2130903287;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034241;
        public static final int notification_icon_bg_color = 2131034242;
        public static final int notification_material_background_media_default_color = 2131034243;
        public static final int primary_text_default_material_dark = 2131034258;
        public static final int ripple_material_light = 2131034263;
        public static final int secondary_text_default_material_dark = 2131034265;
        public static final int secondary_text_default_material_light = 2131034266;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099734;
        public static final int compat_button_inset_vertical_material = 2131099735;
        public static final int compat_button_padding_horizontal_material = 2131099736;
        public static final int compat_button_padding_vertical_material = 2131099737;
        public static final int compat_control_corner_material = 2131099738;
        public static final int notification_action_icon_size = 2131099853;
        public static final int notification_action_text_size = 2131099854;
        public static final int notification_big_circle_margin = 2131099855;
        public static final int notification_content_margin_start = 2131099856;
        public static final int notification_large_icon_height = 2131099857;
        public static final int notification_large_icon_width = 2131099858;
        public static final int notification_main_column_padding_top = 2131099859;
        public static final int notification_media_narrow_margin = 2131099860;
        public static final int notification_right_icon_size = 2131099861;
        public static final int notification_right_side_padding_top = 2131099862;
        public static final int notification_small_icon_background_padding = 2131099863;
        public static final int notification_small_icon_size_as_large = 2131099864;
        public static final int notification_subtext_size = 2131099865;
        public static final int notification_top_pad = 2131099866;
        public static final int notification_top_pad_large_text = 2131099867;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165366;
        public static final int notification_bg = 2131165367;
        public static final int notification_bg_low = 2131165368;
        public static final int notification_bg_low_normal = 2131165369;
        public static final int notification_bg_low_pressed = 2131165370;
        public static final int notification_bg_normal = 2131165371;
        public static final int notification_bg_normal_pressed = 2131165372;
        public static final int notification_icon_background = 2131165373;
        public static final int notification_template_icon_bg = 2131165374;
        public static final int notification_template_icon_low_bg = 2131165375;
        public static final int notification_tile_bg = 2131165376;
        public static final int notify_panel_notification_icon_bg = 2131165377;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 2131230729;
        public static final int action_container = 2131230737;
        public static final int action_divider = 2131230739;
        public static final int action_image = 2131230740;
        public static final int action_text = 2131230746;
        public static final int actions = 2131230747;
        public static final int async = 2131230757;
        public static final int blocking = 2131230764;
        public static final int cancel_action = 2131230791;
        public static final int chronometer = 2131230800;
        public static final int end_padder = 2131230861;
        public static final int forever = 2131230881;
        public static final int icon = 2131230897;
        public static final int icon_group = 2131230898;
        public static final int info = 2131230910;
        public static final int italic = 2131230912;
        public static final int line1 = 2131230930;
        public static final int line3 = 2131230931;
        public static final int media_actions = 2131230976;
        public static final int normal = 2131230993;
        public static final int notification_background = 2131230994;
        public static final int notification_main_column = 2131230995;
        public static final int notification_main_column_container = 2131230996;
        public static final int right_icon = 2131231038;
        public static final int right_side = 2131231039;
        public static final int status_bar_latest_event_content = 2131231101;
        public static final int text = 2131231115;
        public static final int text2 = 2131231116;
        public static final int time = 2131231148;
        public static final int title = 2131231152;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296264;
        public static final int status_bar_notification_info_maxnum = 2131296275;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131427441;
        public static final int notification_action_tombstone = 2131427442;
        public static final int notification_media_action = 2131427443;
        public static final int notification_media_cancel_action = 2131427444;
        public static final int notification_template_big_media = 2131427445;
        public static final int notification_template_big_media_custom = 2131427446;
        public static final int notification_template_big_media_narrow = 2131427447;
        public static final int notification_template_big_media_narrow_custom = 2131427448;
        public static final int notification_template_custom_big = 2131427449;
        public static final int notification_template_icon_group = 2131427450;
        public static final int notification_template_lines_media = 2131427451;
        public static final int notification_template_media = 2131427452;
        public static final int notification_template_media_custom = 2131427453;
        public static final int notification_template_part_chronometer = 2131427454;
        public static final int notification_template_part_time = 2131427455;

        private layout() {}
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131755076;
        public static final int status_bar_notification_info_overflow = 2131755148;

        private string() {}
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903279, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903277, 2130903285, 2130903286, 2130903287, 2130903625};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820824;
        public static final int TextAppearance_Compat_Notification_Info = 2131820825;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820826;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820827;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820828;
        public static final int TextAppearance_Compat_Notification_Media = 2131820829;
        public static final int TextAppearance_Compat_Notification_Time = 2131820830;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820831;
        public static final int TextAppearance_Compat_Notification_Title = 2131820832;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820833;
        public static final int Widget_Compat_NotificationActionContainer = 2131821014;
        public static final int Widget_Compat_NotificationActionText = 2131821015;

        private style() {}
    }
}
