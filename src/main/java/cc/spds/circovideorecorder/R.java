package cc.spds.circovideorecorder;

@SuppressWarnings("all")
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int background_dark = 2131099681;
        public static int black = 2131099689;
        public static int black_transparent10 = 2131099699;
        public static int black_transparent61 = 2131099701;
        public static int black_transparent8A = 2131099702;
        public static int colorAccent = 2131099726;
        public static int colorPrimary = 2131099727;
        public static int colorPrimaryDark = 2131099728;
        public static int complement = 2131099740;
        public static int danger = 2131099744;
        public static int fontDefault = 2131099792;
        public static int gray = 2131099800;
        public static int grayF5 = 2131099809;
        public static int grayF5_transparent8A = 2131099810;
        public static int green = 2131099814;
        public static int light_blue_100 = 2131099822;
        public static int primaryColor = 2131099964;
        public static int semitransparent = 2131100329;
        public static int system_background = 2131100343;
        public static int text = 2131100357;
        public static int white = 2131100377;
        public static int white66 = 2131100380;
        public static int white99 = 2131100383;
        public static int yellow = 2131100385;

    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131165926;
        public static int activity_vertical_margin = 2131165927;

    }

    public static final class drawable {
        private drawable() {}

        public static int bg_camera_spy_help = 2131232120;
        public static int bg_cameraswitch = 2131232121;
        public static int bg_circle = 2131232126;
        public static int bg_playpause = 2131232155;
        public static int bg_record_button = 2131232160;
        public static int bg_trimmer_save = 2131232168;
        public static int btn_camera_switch = 2131232183;
        public static int btn_flash = 2131232188;
        public static int btn_record = 2131232193;
        public static int btn_stop = 2131232194;
        public static int fg_record_button = 2131232297;
        public static int fg_stop_button = 2131232298;
        public static int ic_arrow_back_black_24dp = 2131232340;
        public static int ic_audio = 2131232341;
        public static int ic_back = 2131232342;
        public static int ic_camera_front = 2131232352;
        public static int ic_camera_rear = 2131232353;
        public static int ic_camera_switch = 2131232354;
        public static int ic_cancel = 2131232355;
        public static int ic_check_black_24dp = 2131232359;
        public static int ic_cloud_upload_black_24dp = 2131232375;
        public static int ic_directory = 2131232388;
        public static int ic_flash_off = 2131232396;
        public static int ic_flash_on = 2131232397;
        public static int ic_flashlight_off = 2131232398;
        public static int ic_flashlight_on = 2131232399;
        public static int ic_hourglass_empty = 2131232426;
        public static int ic_hourglass_empty_black_24dp = 2131232427;
        public static int ic_icon_material_rounded_av_ic_pause = 2131232434;
        public static int ic_icon_material_rounded_av_ic_play = 2131232435;
        public static int ic_icon_material_rounded_image_ic_camera_front = 2131232436;
        public static int ic_icon_material_rounded_image_ic_camera_rear = 2131232437;
        public static int ic_icon_material_rounded_navigation_ic_close = 2131232438;
        public static int ic_image = 2131232440;
        public static int ic_mic = 2131232454;
        public static int ic_notification_spy = 2131232485;
        public static int ic_ok = 2131232486;
        public static int ic_save_black_24dp = 2131232509;
        public static int ic_spy = 2131232513;
        public static int ic_video = 2131232522;
        public static int ic_videocam = 2131232523;
        public static int ic_warning = 2131232524;
        public static int stop_start_rec_bg = 2131232714;
        public static int triangle_down = 2131232740;

    }

    public static final class id {
        private id() {}

        public static int back = 2131361940;
        public static int back_button = 2131361942;
        public static int black_screen_rationale = 2131361960;
        public static int blocker = 2131361961;
        public static int btn_camera_switch = 2131362035;
        public static int btn_cancel = 2131362037;
        public static int btn_flash = 2131362041;
        public static int btn_front_camera = 2131362042;
        public static int btn_ok = 2131362043;
        public static int btn_record = 2131362046;
        public static int btn_spy = 2131362048;
        public static int btn_stop = 2131362049;
        public static int camera_container = 2131362060;
        public static int camera_indicator = 2131362061;
        public static int camera_indicator_recording = 2131362063;
        public static int camera_selector_container = 2131362064;
        public static int camera_spy_bg = 2131362066;
        public static int camera_spy_help = 2131362067;
        public static int camera_spy_help_ok = 2131362068;
        public static int camera_spy_help_text = 2131362069;
        public static int cancelButton = 2131362071;
        public static int clearButton = 2131362128;
        public static int close = 2131362135;
        public static int current_seek_position = 2131362212;
        public static int current_size_selection = 2131362213;
        public static int current_time_selection = 2131362214;
        public static int empty = 2131362336;
        public static int fake_ok_button = 2131362382;
        public static int fake_spy_mode = 2131362383;
        public static int files_list = 2131362389;
        public static int flash_container = 2131362414;
        public static int front_camera_label = 2131362428;
        public static int graphicOverlay = 2131362474;
        public static int ic_camera_front = 2131362514;
        public static int ic_camera_rear = 2131362516;
        public static int image = 2131362538;
        public static int imgFlash = 2131362561;
        public static int input_player = 2131362630;
        public static int layoutOk = 2131362687;
        public static int loading = 2131362727;
        public static int name = 2131362957;
        public static int nospy_cameraview = 2131362996;
        public static int ok_button = 2131363017;
        public static int orientation_advice = 2131363031;
        public static int overlay_cameraview = 2131363035;
        public static int pause_button = 2131363058;
        public static int play_button = 2131363121;
        public static int play_pause_button = 2131363122;
        public static int preview = 2131363129;
        public static int recording_indicator = 2131363183;
        public static int saving_overlay = 2131363248;
        public static int signature_pad = 2131363326;
        public static int spy_container = 2131363366;
        public static int spy_overlay = 2131363367;
        public static int spy_overlay_text = 2131363368;
        public static int textureView = 2131363507;
        public static int thumbnail = 2131363510;
        public static int timer = 2131363522;
        public static int toolbar = 2131363549;
        public static int toolbarSignature = 2131363554;
        public static int topLayout = 2131363557;
        public static int txvFlash = 2131363713;
        public static int type = 2131363787;
        public static int ui_container = 2131363793;
        public static int video_frames = 2131363817;
        public static int video_trimmer = 2131363819;
        public static int waveform = 2131363839;

    }

    public static final class layout {
        private layout() {}

        public static int activity_audio_recorder = 2131558429;
        public static int activity_nospy = 2131558436;
        public static int activity_overlay = 2131558437;
        public static int activity_recorder = 2131558439;
        public static int activity_signature = 2131558440;
        public static int api1_nopreview = 2131558446;
        public static int api2_nopreview = 2131558447;
        public static int barcode_capture = 2131558449;
        public static int barcode_capture2 = 2131558450;
        public static int dialog_video_preview = 2131558541;
        public static int file_picker = 2131558551;
        public static int layout_camera = 2131558609;
        public static int video_trimmer = 2131558754;
        public static int view_dir_pickable = 2131558758;
        public static int view_pickable = 2131558777;

    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131689472;

    }

    public static final class string {
        private string() {}

        public static int advice_dismiss_overlay = 2131951645;
        public static int advice_orientation_landscape = 2131951646;
        public static int advice_orientation_portrait = 2131951647;
        public static int black_screen_rationale = 2131951659;
        public static int btn_cancel = 2131951663;
        public static int btn_front_camera = 2131951664;
        public static int btn_ok = 2131951666;
        public static int btn_rear_camera = 2131951667;
        public static int camera_flash_active = 2131951680;
        public static int camera_flash_inactive = 2131951681;
        public static int camera_front_camera = 2131951682;
        public static int camera_rear_camera = 2131951683;
        public static int camera_spy_help = 2131951684;
        public static int camera_spy_help_ok = 2131951685;
        public static int camera_spy_mode = 2131951686;
        public static int camera_using_front_camera = 2131951687;
        public static int camera_using_rear_camera = 2131951688;
        public static int err = 2131951881;
        public static int err_audio_recorder = 2131951882;
        public static int err_camera = 2131951883;
        public static int err_camera_preview_size = 2131951884;
        public static int err_low_storage_error = 2131951885;
        public static int err_no_camera_permission = 2131951886;
        public static int err_open_camera = 2131951887;
        public static int err_video_recorder = 2131951888;
        public static int err_video_recorder_try_again = 2131951889;
        public static int filepicker_empty = 2131951940;
        public static int filepicker_title_audio = 2131951941;
        public static int filepicker_title_image = 2131951942;
        public static int filepicker_title_other = 2131951943;
        public static int filepicker_title_video = 2131951944;
        public static int lbl_camera_permission = 2131952047;
        public static int lbl_recording = 2131952048;
        public static int message_not_flash = 2131952147;
        public static int notification_audio_recording = 2131952308;
        public static int notification_video_recording = 2131952317;
        public static int popup_no_callback_message = 2131952355;
        public static int popup_no_callback_title = 2131952356;
        public static int request_permission_denied = 2131952451;
        public static int signature_cancel_confirmation = 2131952483;
        public static int tplt_video_recording_exceeded = 2131952882;
        public static int trimmer_save = 2131952884;

    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2132017163;

    }
}
