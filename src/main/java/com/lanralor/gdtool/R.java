package com.lanralor.gdtool;

public final class R {

    public static final class xml {


        public static final int file_paths = 0x7f040000;
    }
    public static final class style {


        public static final int AppBaseTheme = 0x7f050000;

        public static final int AppTheme = 0x7f050001;

        public static final int LodingDialog = 0x7f050002;

        public static final int UnityThemeSelector = 0x7f050003;

        public static final int BaseUnityTheme = 0x7f050004;

        public static final int UnityThemeSelector_Translucent = 0x7f050005;
    }
    public static final class string {


        public static final int app_name = 0x7f070000;

        public static final int game_view_content_description = 0x7f070001;
    }
    public static final class layout {


        public static final int com_6kwsdk_ui_agreement_tip = 0x7f030000;

        public static final int com_6kwsdk_ui_bind_phone = 0x7f030001;

        public static final int com_6kwsdk_ui_bind_tip = 0x7f030002;

        public static final int com_6kwsdk_ui_certification = 0x7f030003;

        public static final int com_6kwsdk_ui_forget = 0x7f030004;

        public static final int com_6kwsdk_ui_loading_phone = 0x7f030005;

        public static final int com_6kwsdk_ui_login_acc = 0x7f030006;

        public static final int com_6kwsdk_ui_login_phone = 0x7f030007;

        public static final int com_6kwsdk_ui_logout_tip = 0x7f030008;

        public static final int com_6kwsdk_ui_new_pass = 0x7f030009;

        public static final int com_6kwsdk_ui_other = 0x7f03000a;

        public static final int com_6kwsdk_ui_pay_realname_tip = 0x7f03000b;

        public static final int com_6kwsdk_ui_realname = 0x7f03000c;

        public static final int com_6kwsdk_ui_realname_agreement = 0x7f03000d;

        public static final int com_6kwsdk_ui_register = 0x7f03000e;

        public static final int com_6kwsdk_ui_tip = 0x7f03000f;

        public static final int com_6kwsdk_wechat_pay_web = 0x7f030010;

        public static final int com_hg6kw_merge_sdk_can_update = 0x7f030011;

        public static final int com_hg6kw_merge_sdk_login = 0x7f030012;

        public static final int com_hg6kw_merge_sdk_permission = 0x7f030013;

        public static final int com_hg6kw_merge_sdk_update = 0x7f030014;

        public static final int layout_progressbar = 0x7f030015;
    }
    public static final class id {


        public static final int com_hg6kw_tv_agreement_tip_agreement = 0x7f080000;

        public static final int com_hg6kw_bt_agreement_tip_disagree = 0x7f080001;

        public static final int com_hg6kw_bt_agreement_tip_agree = 0x7f080002;

        public static final int com_hg6kw_iv_bind_phone_back = 0x7f080003;

        public static final int com_hg6kw_et_bind_phone_phone = 0x7f080004;

        public static final int com_hg6kw_et_bind_phone_auth = 0x7f080005;

        public static final int com_hg6kw_bt_bind_phone_auth = 0x7f080006;

        public static final int com_hg6kw_iv_bind_phone_bind = 0x7f080007;

        public static final int com_hg6kw_tv_bind_tip = 0x7f080008;

        public static final int com_hg6kw_iv_bind_tip_bind = 0x7f080009;

        public static final int com_hg6kw_bt_bind_tip_ignore_now = 0x7f08000a;

        public static final int com_hg6kw_bt_bind_tip_ignore_always = 0x7f08000b;

        public static final int com_hg6kw_iv_certification_back = 0x7f08000c;

        public static final int com_hg6kw_et_certification_name = 0x7f08000d;

        public static final int com_hg6kw_et_certification_id = 0x7f08000e;

        public static final int com_hg6kw_iv_certification_confirm = 0x7f08000f;

        public static final int com_hg6kw_iv_forget_back = 0x7f080010;

        public static final int com_hg6kw_et_forget_auth = 0x7f080013;

        public static final int com_hg6kw_et_forget_acc = 0x7f080011;

        public static final int com_hg6kw_et_forget_phone = 0x7f080012;

        public static final int com_hg6kw_iv_forget_send = 0x7f080015;

        public static final int com_hg6kw_et_forget_other = 0x7f080016;

        public static final int com_hg6kw_bt_forget_auth = 0x7f080014;

        public static final int com_hg6kw_bt_forget_register = 0x7f080019;

        public static final int com_hg6kw_bt_forget_login_phone = 0x7f080017;

        public static final int com_hg6kw_bt_forget_login_acc = 0x7f080018;

        public static final int com_hg6kw_loading = 0x7f08001a;

        public static final int text_loading = 0x7f08001b;

        public static final int switchAcc = 0x7f08001c;

        public static final int com_hg6kw_et_login_acc_fl = 0x7f08001d;

        public static final int com_hg6kw_et_login_acc_acc = 0x7f08001e;

        public static final int com_hg6kw_et_login_acc_loginMore = 0x7f08001f;

        public static final int com_hg6kw_et_login_acc_pass = 0x7f080020;

        public static final int com_hg6kw_et_login_acc_eye = 0x7f080021;

        public static final int com_hg6kw_iv_login_acc_checked = 0x7f080022;

        public static final int com_hg6kw_tv_login_acc_agreement = 0x7f080024;

        public static final int com_hg6kw_tvt_login_acc_forget = 0x7f080025;

        public static final int com_hg6kw_iv_login_acc_login = 0x7f080026;

        public static final int com_hg6kw_bt_login_acc_phone = 0x7f080027;

        public static final int com_hg6kw_bt_login_acc_acc = 0x7f080028;

        public static final int com_hg6kw_bt_login_acc_register = 0x7f080029;

        public static final int com_hg6kw_et_login_phone_phone = 0x7f08002a;

        public static final int com_hg6kw_et_login_phone_auth = 0x7f08002b;

        public static final int com_hg6kw_iv_login_phone_checked = 0x7f08002d;

        public static final int com_hg6kw_iv_login_phone_agreement = 0x7f08002e;

        public static final int com_hg6kw_iv_login_phone_login = 0x7f08002f;

        public static final int com_hg6kw_bt_login_phone_auth = 0x7f08002c;

        public static final int com_hg6kw_bt_login_phone_register = 0x7f080032;

        public static final int com_hg6kw_bt_login_phone = 0x7f080030;

        public static final int com_hg6kw_bt_login_phone_acc = 0x7f080031;

        public static final int com_hg6kw_tip_title = 0x7f08005a;

        public static final int com_hg6kw_tip_content = 0x7f08005b;

        public static final int com_hg6kw_tip_confirm = 0x7f08005c;

        public static final int com_hg6kw_logout_tip_title = 0x7f080033;

        public static final int com_hg6kw_logout_tip_content = 0x7f080034;

        public static final int com_hg6kw_logout_tip_confirm = 0x7f080035;

        public static final int com_hg6kw_et_new_pass_new_pass = 0x7f080037;

        public static final int com_hg6kw_iv_new_pass_eye1 = 0x7f080038;

        public static final int com_hg6kw_et_new_pass_new_pass_ag = 0x7f080039;

        public static final int com_hg6kw_iv_new_pass_eye2 = 0x7f08003a;

        public static final int com_hg6kw_iv_new_pass_back = 0x7f080036;

        public static final int com_hg6kw_bt_new_pass_login_phone = 0x7f08003c;

        public static final int com_hg6kw_bt_new_pass_login_acc = 0x7f08003d;

        public static final int com_hg6kw_iv_new_pass_confirm = 0x7f08003b;

        public static final int com_hg6kw_bt_new_pass_register = 0x7f08003e;

        public static final int com_hg6kw_iv_other_back = 0x7f08003f;

        public static final int com_hg6kw_bt_other_phone = 0x7f080044;

        public static final int com_hg6kw_bt_other_acc = 0x7f080045;

        public static final int com_hg6kw_bt_other_register = 0x7f080046;

        public static final int com_hg6kw_et_other_find_pass = 0x7f080040;

        public static final int com_hg6kw_et_other_hot_line = 0x7f080041;

        public static final int com_hg6kw_et_other_qq = 0x7f080042;

        public static final int com_hg6kw_et_other_wechat = 0x7f080043;

        public static final int com_hg6kw_bt_pay_title = 0x7f080048;

        public static final int com_hg6kw_bt_pay_content = 0x7f080049;

        public static final int com_hg6kw_bt_pay_tip_realname = 0x7f08004a;

        public static final int com_hg6kw_iv_pay_tip_back = 0x7f080047;

        public static final int com_hg6kw_realname_title = 0x7f08004b;

        public static final int com_hg6kw_realname_content = 0x7f08004c;

        public static final int com_hg6kw_realname_confirm = 0x7f08004d;

        public static final int com_hg6kw_iv_realname_agreement_back = 0x7f08004e;

        public static final int com_hg6kw_tv_realname_agreement_title = 0x7f08004f;

        public static final int com_hg6kw_tv_realname_agreement_content = 0x7f080050;

        public static final int com_hg6kw_et_register_acc = 0x7f080051;

        public static final int com_hg6kw_et_register_pass = 0x7f080052;

        public static final int com_hg6kw_iv_register_eye = 0x7f080053;

        public static final int com_hg6kw_iv_register_checked = 0x7f080054;

        public static final int com_hg6kw_tv_register_agreement = 0x7f080055;

        public static final int com_hg6kw_iv_register_register = 0x7f080056;

        public static final int com_hg6kw_bt_register_phone = 0x7f080057;

        public static final int com_hg6kw_bt_register_acc = 0x7f080058;

        public static final int com_hg6kw_bt_register_register = 0x7f080059;

        public static final int wechat_pay_webview = 0x7f08005d;

        public static final int webview_progress = 0x7f08005e;

        public static final int com_hg6kw_merge_sdk_can_canel = 0x7f08005f;

        public static final int com_hg6kw_merge_sdk_can_update = 0x7f080060;

        public static final int com_hg6kw_merge_sdk_login_close = 0x7f080061;

        public static final int com_hg6kw_merge_sdk_login_et_account = 0x7f080062;

        public static final int com_hg6kw_merge_sdk_login_arrow = 0x7f080063;

        public static final int com_hg6kw_merge_sdk_login_et_password = 0x7f080064;

        public static final int com_hg6kw_merge_sdk_login_enter = 0x7f080065;

        public static final int com_hg6kw_merge_sdk_permission_text = 0x7f080066;

        public static final int com_hg6kw_merge_sdk_permission_no_request = 0x7f080067;

        public static final int com_hg6kw_merge_sdk_permission_ok = 0x7f080068;

        public static final int com_hg6kw_merge_sdk_update = 0x7f080069;

        public static final int com_hg6kw_agree = 0x7f080023;
    }
    public static final class drawable {


        public static final int app_banner = 0x7f020000;

        public static final int app_icon = 0x7f020001;

        public static final int com_hg6kw_acc_checked = 0x7f020002;

        public static final int com_hg6kw_acc_login = 0x7f020003;

        public static final int com_hg6kw_acc_nochecked = 0x7f020004;

        public static final int com_hg6kw_back = 0x7f020005;

        public static final int com_hg6kw_bind_phone = 0x7f020006;

        public static final int com_hg6kw_bind_phone_bg = 0x7f020007;

        public static final int com_hg6kw_bind_phone_tip = 0x7f020008;

        public static final int com_hg6kw_bind_tip = 0x7f020009;

        public static final int com_hg6kw_button_bg1 = 0x7f02000a;

        public static final int com_hg6kw_button_bg2 = 0x7f02000b;

        public static final int com_hg6kw_button_bg3 = 0x7f02000c;

        public static final int com_hg6kw_button_bg4 = 0x7f02000d;

        public static final int com_hg6kw_button_bg5 = 0x7f02000e;

        public static final int com_hg6kw_button_bg6 = 0x7f02000f;

        public static final int com_hg6kw_certification = 0x7f020010;

        public static final int com_hg6kw_dialog_bg = 0x7f020011;

        public static final int com_hg6kw_dialog_bg1 = 0x7f020012;

        public static final int com_hg6kw_ed_bg = 0x7f020013;

        public static final int com_hg6kw_ed_bg2 = 0x7f020014;

        public static final int com_hg6kw_ed_bg3 = 0x7f020015;

        public static final int com_hg6kw_iv_acc = 0x7f020016;

        public static final int com_hg6kw_iv_auth = 0x7f020017;

        public static final int com_hg6kw_iv_pass = 0x7f020018;

        public static final int com_hg6kw_iv_phone = 0x7f020019;

        public static final int com_hg6kw_loading = 0x7f02001a;

        public static final int com_hg6kw_logo = 0x7f02001b;

        public static final int com_hg6kw_merge_sdk_arrow_down = 0x7f02001c;

        public static final int com_hg6kw_merge_sdk_button_login = 0x7f02001d;

        public static final int com_hg6kw_merge_sdk_dialog_bg = 0x7f02001e;

        public static final int com_hg6kw_merge_sdk_et_bg = 0x7f02001f;

        public static final int com_hg6kw_merge_sdk_ic_close = 0x7f020020;

        public static final int com_hg6kw_merge_sdk_ic_login = 0x7f020021;

        public static final int com_hg6kw_merge_sdk_ic_password = 0x7f020022;

        public static final int com_hg6kw_merge_sdk_input_bg = 0x7f020023;

        public static final int com_hg6kw_merge_sdk_permission_im = 0x7f020024;

        public static final int com_hg6kw_merge_sdk_permission_no_request = 0x7f020025;

        public static final int com_hg6kw_merge_sdk_permission_ok = 0x7f020026;

        public static final int com_hg6kw_new_pass_confirm = 0x7f020027;

        public static final int com_hg6kw_new_pass_eye_n = 0x7f020028;

        public static final int com_hg6kw_new_pass_eye_y = 0x7f020029;

        public static final int com_hg6kw_realname = 0x7f02002a;

        public static final int com_hg6kw_realname_bg = 0x7f02002b;

        public static final int com_hg6kw_realname_tip = 0x7f02002c;

        public static final int com_hg6kw_register = 0x7f02002d;

        public static final int com_hg6kw_scroller_bg = 0x7f02002e;

        public static final int com_hg6kw_sdk_float_logo = 0x7f02002f;

        public static final int com_hg6kw_sdk_float_logo_left = 0x7f020030;

        public static final int com_hg6kw_sdk_float_logo_right = 0x7f020031;

        public static final int com_hg6kw_send_test = 0x7f020032;

        public static final int com_hg6kw_switchacc = 0x7f020033;

        public static final int com_hg6kw_tip = 0x7f020034;

        public static final int com_hg6kw_tip_bg = 0x7f020035;

        public static final int com_hg6kwan_channel_ysdk_pay_gohead = 0x7f020036;

        public static final int com_hg6kwan_channel_ysdk_pay_small = 0x7f020037;

        public static final int com_hg6kwan_merge_sdk_update = 0x7f020038;

        public static final int com_hg6kwan_merge_sdk_update_close = 0x7f020039;

        public static final int com_tencent_gaeasdk_module_popwindow_gift = 0x7f02003a;

        public static final int com_tencent_gameadsdk_module_popwindow_close_drawable = 0x7f02003b;

        public static final int com_tencent_gameadsdk_module_popwindow_logo_drawable = 0x7f02003c;

        public static final int loading = 0x7f02003d;

        public static final int qiqu_arrow_down = 0x7f02003e;

        public static final int realname = 0x7f02003f;

        public static final int sdk_splash_landscape = 0x7f020040;

        public static final int sdk_splash_portrait = 0x7f020041;

        public static final int splash_img = 0x7f020042;

        public static final int switchacc = 0x7f020043;
    }
    public static final class color {


        public static final int colorPrimary = 0x7f060000;

        public static final int colorPrimaryDark = 0x7f060001;

        public static final int colorAccent = 0x7f060002;

        public static final int main_theme_color = 0x7f060003;

        public static final int gray = 0x7f060004;

        public static final int gray1 = 0x7f060005;

        public static final int gray2 = 0x7f060006;

        public static final int yellow = 0x7f060007;

        public static final int black1 = 0x7f060008;

        public static final int black = 0x7f060009;

        public static final int red = 0x7f06000a;

        public static final int white = 0x7f06000b;

        public static final int scroller = 0x7f06000c;
    }
    public static final class attr {
    }
}
