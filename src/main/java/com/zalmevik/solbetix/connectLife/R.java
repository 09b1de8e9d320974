package com.zalmevik.solbetix.connectlife;

public final class R {

    private R() {
    }

    public static final class color {
        public static int colorAccent = 2131034163;
        public static int colorBackground_82 = 2131034164;
        public static int colorBackground_a2 = 2131034165;
        public static int colorBackground_cancel = 2131034166;
        public static int colorBackground_d8 = 2131034167;
        public static int colorBackground_dc = 2131034168;
        public static int colorBackground_dialog = 2131034169;
        public static int colorBackground_e = 2131034170;
        public static int colorBackground_e9 = 2131034171;
        public static int colorBackgrounf_1c = 2131034172;
        public static int colorBlack = 2131034173;
        public static int colorBlack_de = 2131034174;
        public static int colorButton = 2131034175;
        public static int colorButtonUnSelect = 2131034176;
        public static int colorButton_9e = 2131034177;
        public static int colorDivider = 2131034178;
        public static int colorFontGreen = 2131034179;
        public static int colorFontGreyDark = 2131034180;
        public static int colorFontGreyLight = 2131034181;
        public static int colorFontRed = 2131034182;
        public static int colorLayoutBackground = 2131034183;
        public static int colorLine = 2131034184;
        public static int colorLink = 2131034185;
        public static int colorLogout = 2131034186;
        public static int colorPrimary = 2131034187;
        public static int colorPrimaryDark = 2131034188;
        public static int colorStatus = 2131034189;
        public static int colorText_4a = 2131034190;
        public static int colorText_7b = 2131034191;
        public static int colorText_86 = 2131034192;
        public static int colorText_90 = 2131034193;
        public static int colorText_c4 = 2131034194;
        public static int colorText_e5 = 2131034195;
        public static int colorText_next_unselect = 2131034196;
        public static int colorTrans_80 = 2131034197;
        public static int colorWarning = 2131034198;
        public static int colorWhite = 2131034199;
        public static int color_00b3aa = 2131034200;
        public static int color_166ec4 = 2131034201;
        public static int color_333333 = 2131034202;
        public static int color_999999 = 2131034203;
        public static int color_b00020 = 2131034204;
        public static int color_bebebe = 2131034205;
        public static int color_button_cancel = 2131034207;
        public static int color_button_cancel_de = 2131034208;
        public static int color_defalut = 2131034209;
        public static int color_ededed = 2131034210;
        public static int color_error_text = 2131034212;
        public static int color_error_text_02 = 2131034213;
        public static int light_transparent = 2131034276;
        public static int myTransparent = 2131034901;
        public static int shimmer_color_for_image = 2131034920;
        public static int transparent = 2131034929;
        public static int transparent_61 = 2131034930;
        public static int transparent_99 = 2131034931;
        public static int transparent_b4 = 2131034932;
        public static int transparent_qr = 2131034933;
        public static int transparent_wine_type = 2131034934;
        public static int user_bg_1 = 2131034935;
        public static int user_bg_10 = 2131034936;
        public static int user_bg_2 = 2131034937;
        public static int user_bg_3 = 2131034938;
        public static int user_bg_4 = 2131034939;
        public static int user_bg_5 = 2131034940;
        public static int user_bg_6 = 2131034941;
        public static int user_bg_7 = 2131034942;
        public static int user_bg_8 = 2131034943;
        public static int user_bg_9 = 2131034944;
        public static int white = 2131034947;

        private color() {
        }
    }

    public static final class drawable {
        public static int icon_notification_small = 2131165374;
        public static int launch_background = 2131165376;
        public static int pic_splash_logo = 2131165457;
        public static int pic_splash_logo_1 = 2131165458;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int bg_connect_life_screen = 2131623936;
        public static int ic_launcher = 2131623937;
        public static int ic_launcher_background = 2131623938;
        public static int ic_launcher_cl = 2131623939;
        public static int ic_launcher_foreground = 2131623940;
        public static int ic_launcher_round = 2131623941;
        public static int ic_launcher_round_cl = 2131623942;

        private mipmap() {
        }
    }

    public static final class string {
        public static int default_web_client_id = 2131820642;
        public static int gcm_defaultSenderId = 2131820698;
        public static int google_api_key = 2131820713;
        public static int google_app_id = 2131820714;
        public static int google_client_id = 2131820715;
        public static int google_crash_reporting_api_key = 2131820716;
        public static int google_storage_bucket = 2131820717;
        public static int project_id = 2131820835;
        public static int server_client_id = 2131820843;

        private string() {
        }
    }

    public static final class style {
        public static int LaunchTheme = 2131886392;
        public static int NormalTheme = 2131886413;
        public static int Theme_AppCompat_Translucent = 2131886685;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132017153;
        public static int network_security_config = 2132017157;

        private xml() {
        }
    }
}
