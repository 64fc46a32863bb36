package com.teldetro.tvinstaller;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int background_dark = 2131034141;
        public static int brand_accent = 2131034146;
        public static int brand_highlight = 2131034147;
        public static int brand_primary = 2131034148;
        public static int card_background = 2131034159;
        public static int card_focused = 2131034160;
        public static int ic_launcher_background = 2131034214;
        public static int progress_bar = 2131034363;
        public static int status_installed = 2131034371;
        public static int status_not_installed = 2131034372;
        public static int status_update = 2131034373;
        public static int text_primary = 2131034382;
        public static int text_secondary = 2131034383;
    }
    public static final class drawable {
        private drawable() {}
        public static int app_banner = 2131165269;
        public static int bg_check_now_button = 2131165272;
        public static int card_background = 2131165281;
        public static int cbe_logo = 2131165282;
        public static int ic_launcher_foreground = 2131165296;
        public static int ic_launcher_legacy = 2131165297;
    }
    public static final class id {
        private id() {}
        public static int action_appDetailsFragment_to_browseFragment = 2131296314;
        public static int action_authFragment_to_blockedFragment = 2131296315;
        public static int action_authFragment_to_browseFragment = 2131296316;
        public static int action_authFragment_to_updateRequiredFragment = 2131296317;
        public static int action_blockedFragment_to_browseFragment = 2131296325;
        public static int action_browseFragment_to_appDetailsFragment = 2131296326;
        public static int action_browseFragment_to_batchInstallFragment = 2131296327;
        public static int action_browseFragment_to_errorFragment = 2131296328;
        public static int appDetailsFragment = 2131296356;
        public static int authFragment = 2131296360;
        public static int batchInstallFragment = 2131296374;
        public static int blockedFragment = 2131296378;
        public static int browseFragment = 2131296386;
        public static int btnCancelClose = 2131296396;
        public static int btnCheckNow = 2131296397;
        public static int btnRow = 2131296398;
        public static int btnStart = 2131296399;
        public static int btn_retry = 2131296400;
        public static int cardDeviceInfo = 2131296408;
        public static int errorFragment = 2131296512;
        public static int nav_graph = 2131296717;
        public static int nav_host_fragment = 2131296718;
        public static int pbDownload = 2131296756;
        public static int progressBar = 2131296769;
        public static int progressOverall = 2131296770;
        public static int rvBatchApps = 2131296788;
        public static int tvAppName = 2131296915;
        public static int tvBatchTitle = 2131296916;
        public static int tvChecking = 2131296917;
        public static int tvContactAdmin = 2131296918;
        public static int tvCountdown = 2131296919;
        public static int tvDeviceValue = 2131296920;
        public static int tvLockIcon = 2131296921;
        public static int tvMacValue = 2131296922;
        public static int tvOverallProgress = 2131296923;
        public static int tvStatus = 2131296924;
        public static int tvSubtitle = 2131296925;
        public static int tvTitle = 2131296926;
        public static int tv_error_message = 2131296927;
        public static int updateFootnote = 2131296932;
        public static int updateMessage = 2131296933;
        public static int updateNowButton = 2131296934;
        public static int updateProgressBar = 2131296935;
        public static int updateProgressText = 2131296936;
        public static int updateRequiredFragment = 2131296937;
        public static int updateTitle = 2131296938;
        public static int updateVersionText = 2131296939;
        public static int updateWarningIcon = 2131296940;
    }
    public static final class layout {
        private layout() {}
        public static int activity_main = 2131492892;
        public static int fragment_auth_check = 2131492909;
        public static int fragment_batch_install = 2131492910;
        public static int fragment_blocked = 2131492911;
        public static int fragment_error = 2131492912;
        public static int fragment_update_required = 2131492913;
        public static int item_batch_app = 2131492916;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }
    public static final class navigation {
        private navigation() {}
        public static int nav_graph = 2131623936;
    }
    public static final class string {
        private string() {}
        public static int action_cancel = 2131820571;
        public static int action_install = 2131820572;
        public static int action_installed = 2131820573;
        public static int action_update = 2131820574;
        public static int app_name = 2131820576;
        public static int auth_blocked_subtitle = 2131820578;
        public static int auth_blocked_title = 2131820579;
        public static int auth_check_now = 2131820580;
        public static int auth_checking = 2131820581;
        public static int auth_contact_admin = 2131820582;
        public static int auth_device_label = 2131820583;
        public static int auth_error = 2131820584;
        public static int auth_mac_label = 2131820585;
        public static int auth_retry_in = 2131820586;
        public static int auth_status_label = 2131820587;
        public static int auth_status_pending = 2131820588;
        public static int batch_all_uptodate = 2131820589;
        public static int batch_cancel = 2131820590;
        public static int batch_close = 2131820591;
        public static int batch_install_desc = 2131820592;
        public static int batch_install_title = 2131820593;
        public static int batch_start = 2131820594;
        public static int batch_status_done = 2131820595;
        public static int batch_status_installing = 2131820596;
        public static int batch_status_queued = 2131820597;
        public static int batch_status_skipped = 2131820598;
        public static int category_general = 2131820608;
        public static int category_installed = 2131820609;
        public static int category_kodi = 2131820610;
        public static int category_not_installed = 2131820611;
        public static int category_tv = 2131820612;
        public static int category_updates = 2131820613;
        public static int category_vod = 2131820614;
        public static int category_vpn = 2131820615;
        public static int download_complete = 2131820622;
        public static int download_failed = 2131820623;
        public static int downloading = 2131820624;
        public static int error_loading = 2131820626;
        public static int file_size = 2131820630;
        public static int install_all = 2131820633;
        public static int install_all_category = 2131820634;
        public static int install_failed = 2131820635;
        public static int install_success = 2131820636;
        public static int installing = 2131820637;
        public static int insufficient_storage = 2131820638;
        public static int loading_apps = 2131820678;
        public static int no_apps_to_install = 2131820736;
        public static int no_internet = 2131820737;
        public static int overall_progress = 2131820739;
        public static int permission_denied = 2131820745;
        public static int retry = 2131820746;
        public static int sha_mismatch = 2131820748;
        public static int status_installed = 2131820750;
        public static int status_not_installed = 2131820751;
        public static int status_update_available = 2131820752;
        public static int verifying = 2131820753;
        public static int version_available = 2131820754;
        public static int version_installed = 2131820755;
    }
    public static final class style {
        private style() {}
        public static int Theme_TvInstaller = 2131886597;
    }
    public static final class xml {
        private xml() {}
        public static int file_paths = 2132082688;
        public static int network_security_config = 2132082689;
    }
}
