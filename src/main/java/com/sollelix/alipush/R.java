package com.sollelix.alipush;

public final class R {

    private R() { /*Empty Constructor*/ }

    public static final class string {

        private string() { /* Empty Constructor */}

        public static final int hms_abort = 2131755134;
        public static final int hms_abort_message = 2131755135;
        public static final int hms_bindfaildlg_message = 2131755136;
        public static final int hms_bindfaildlg_title = 2131755137;
        public static final int hms_cancel = 2131755138;
        public static final int hms_check_failure = 2131755139;
        public static final int hms_check_no_update = 2131755140;
        public static final int hms_checking = 2131755141;
        public static final int hms_confirm = 2131755142;
        public static final int hms_download_failure = 2131755143;
        public static final int hms_download_no_space = 2131755144;
        public static final int hms_download_retry = 2131755145;
        public static final int hms_downloading = 2131755146;
        public static final int hms_downloading_loading = 2131755147;
        public static final int hms_downloading_new = 2131755148;
        public static final int hms_gamebox_name = 2131755149;
        public static final int hms_install = 2131755150;
        public static final int hms_install_message = 2131755151;
        public static final int hms_push_channel = 2131755152;
        public static final int hms_retry = 2131755153;
        public static final int hms_update = 2131755154;
        public static final int hms_update_message = 2131755155;
        public static final int hms_update_message_new = 2131755156;
        public static final int hms_update_title = 2131755157;

        public static final int app_name = 2131755053;

        public static final int upsdk_app_dl_installing = 2131755285;
        public static final int upsdk_app_download_info_new = 2131755286;
        public static final int upsdk_app_size = 2131755287;
        public static final int upsdk_app_version = 2131755288;
        public static final int upsdk_cancel = 2131755289;
        public static final int upsdk_checking_update_prompt = 2131755290;
        public static final int upsdk_choice_update = 2131755291;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131755292;
        public static final int upsdk_detail = 2131755293;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131755294;
        public static final int upsdk_install = 2131755295;
        public static final int upsdk_no_available_network_prompt_toast = 2131755296;
        public static final int upsdk_ota_app_name = 2131755297;
        public static final int upsdk_ota_cancel = 2131755298;
        public static final int upsdk_ota_force_cancel_new = 2131755299;
        public static final int upsdk_ota_notify_updatebtn = 2131755300;
        public static final int upsdk_ota_title = 2131755301;
        public static final int upsdk_storage_utils = 2131755302;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131755303;
        public static final int upsdk_third_app_dl_install_failed = 2131755304;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131755305;
        public static final int upsdk_update_check_no_new_version = 2131755306;
        public static final int upsdk_updating = 2131755307;
    }

    public static final class layout {
        private layout() {}
        public static final int upsdk_ota_update_view = 2131492959;
        public static final int hwpush_layout2 = 2131492923;
        public static final int hwpush_layout4 = 2131492924;
        public static final int hwpush_layout7 = 2131492925;
        public static final int hwpush_layout8 = 2131492926;
        public static final int hwpush_icons_layout = 2131492922;
        public static final int hwpush_buttons_layout = 2131492921;

        public static final int hms_download_progress = 2131492920;

        public static final int upsdk_app_dl_progress_dialog = 2131492958;
    }

    public static final class drawable {
        private drawable() {}
        public static final int upsdk_update_all_button = 2131230898;
        public static final int upsdk_cancel_bg = 2131230894;
        public static final int upsdk_cancel_normal = 2131230895;
        public static final int upsdk_cancel_pressed_bg = 2131230896;
        public static final int upsdk_third_download_bg = 2131230897;
        public static final int upsdk_btn_emphasis_normal_layer = 2131230893;
    }

    public static final class color {
        private color() {}
        public static final int upsdk_category_button_select_pressed = 2131099842;
        public static final int upsdk_blue_text_007dff = 2131099841;
        public static final int upsdk_white = 2131099843;
        public static final int emui_color_gray_10 = 2131099717;
        public static final int emui_color_gray_1 = 2131099716;
        public static final int emui_color_gray_7 = 2131099718;
    }

    public static final class dimen {
        private dimen() {}
        public static final int emui_master_subtitle = 2131165320;
        public static final int emui_master_body_2 = 2131165319;
        public static final int margin_xs = 2131165341;
        public static final int margin_l = 2131165336;
        public static final int margin_m = 2131165338;
    }

    public static final class style {
        private style() {}
        public static final int upsdkDlDialog = 2131821061;
    }

    public static final class id {
        private id() {}
        public static final int third_app_warn_text = 2131296543;
        public static final int third_app_dl_progress_text = 2131296541;
        public static final int cancel_imageview = 2131296305;
        public static final int cancel_bg = 2131296304;
        public static final int version_textview = 2131296580;
        public static final int title = 2131296545;
        public static final int status_bar_latest_event_content = 2131296519;
        public static final int smallicon = 2131296502;
        public static final int small_btn = 2131296501;
        public static final int size_layout = 2131296499;
        public static final int scroll_layout = 2131296478;
        public static final int right_btn = 2131296463;
        public static final int name_textview = 2131296427;
        public static final int name_layout = 2131296426;
        public static final int linear_icons = 2131296409;
        public static final int linear_buttons = 2131296408;
        public static final int line3 = 2131296407;
        public static final int line1 = 2131296406;
        public static final int action = 2131296262;
        public static final int icon = 2131296377;
        public static final int big_pic = 2131296295;
        public static final int hms_progress_text = 2131296373;
        public static final int hms_progress_bar = 2131296372;
        public static final int hms_message_text = 2131296371;
        public static final int divider = 2131296346;
        public static final int download_info_progress = 2131296347;
        public static final int content_textview = 2131296327;
        public static final int content_layout = 2131296326;
        public static final int appsize_textview = 2131296289;
        public static final int allsize_textview = 2131296287;
        public static final int version_layout = 2131296579;
        public static final int third_app_dl_progressbar = 2131296542;

        public static final int text = 2131296529;
    }
}
