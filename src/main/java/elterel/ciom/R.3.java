package elterel.ciom;

public final class R {

    public static final class string {
        public static int title_pricing_similar_offer=0x7f13046d;

        public static int title_problem_add_data_missions=0x7f13046e;

        public static int title_problem_add_data_missions_dashboard=0x7f13046f;

        public static int title_problem_add_data_missions_deks=0x7f130470;

        public static int title_problem_add_data_missions_locations=0x7f130471;

        public static int title_problem_add_data_missions_repetitions=0x7f130472;

        public static int title_problem_data_results=0x7f130473;

        public static int title_problem_load_mission_available=0x7f130474;

        public static int title_problem_load_perfil=0x7f130475;

        public static int title_product_found=0x7f130476;

        public static int title_product_not_found=0x7f130477;

        public static int title_product_not_relieve=0x7f130478;

        public static int title_product_relevate=0x7f130479;

        public static int title_product_relevate_not_price=0x7f13047a;

        public static int title_product_relevate_not_stock=0x7f13047b;

        public static int title_profile=0x7f13047c;

        public static int title_profile_failed_save_info_general=0x7f13047d;

        public static int title_profile_save_info_general=0x7f13047e;

        public static int title_progress_limited_reached=0x7f13047f;

        public static int title_quality=0x7f130480;

        public static int title_rang_detail=0x7f130481;

        public static int title_range=0x7f130482;

        public static int title_refund=0x7f130483;

        public static int title_register_account_retiremnt=0x7f130484;

        public static int title_rejected=0x7f130485;

        public static int title_repetitions=0x7f130486;

        public static int title_retry_loading_missions=0x7f130487;

        public static int title_save=0x7f130488;

        public static int title_schedule=0x7f130489;

        public static int title_schedule_not_available=0x7f13048a;

        public static int title_search=0x7f13048b;

        public static int title_search_range=0x7f13048c;

        public static int title_select_register_account_bank=0x7f13048d;

        public static int title_send=0x7f13048e;

        public static int title_send_id=0x7f13048f;

        public static int title_sending_code_otp=0x7f130490;

        public static int title_sending_id=0x7f130491;

        public static int title_sent_id=0x7f130492;

        public static int title_services_done=0x7f130493;

        public static int title_set_phone_number_to_complete=0x7f130494;

        public static int title_set_tree_fields_to_complete=0x7f130495;

        public static int title_show_desk_quest=0x7f130496;

        public static int title_show_history=0x7f130497;

        public static int title_show_info=0x7f130498;

        public static int title_show_map=0x7f130499;

        public static int title_show_missions=0x7f13049a;

        public static int title_show_profile=0x7f13049b;

        public static int title_show_schedules=0x7f13049c;

        public static int title_sidebar_confirm_delete_account=0x7f13049d;

        public static int title_sidebar_delete_account=0x7f13049e;

        public static int title_sidebar_delete_account_action=0x7f13049f;

        public static int title_sidebar_delete_account_done=0x7f1304a0;

        public static int title_sidebar_delete_account_error=0x7f1304a1;

        public static int title_signin_with_facebook=0x7f1304a2;

        public static int title_signin_with_google=0x7f1304a3;

        public static int title_signup_account_exist=0x7f1304a4;

        public static int title_signup_detail_register_welcome=0x7f1304a5;

        public static int title_signup_login_welcome=0x7f1304a6;

        public static int title_signup_register_welcome=0x7f1304a7;

        public static int title_signup_title_register_welcome=0x7f1304a8;

        public static int title_signup_with_facebook=0x7f1304a9;

        public static int title_signup_with_google=0x7f1304aa;

        public static int title_similar_field_incomplete=0x7f1304ab;

        public static int title_similar_field_mandatory=0x7f1304ac;

        public static int title_similar_hide=0x7f1304ad;

        public static int title_similar_instruccions=0x7f1304ae;

        public static int title_similar_product_found=0x7f1304af;

        public static int title_similar_product_not_found=0x7f1304b0;

        public static int title_similar_product_not_relevate=0x7f1304b1;

        public static int title_similar_product_price_incomplete=0x7f1304b2;

        public static int title_similar_product_relevate_not_price=0x7f1304b3;

        public static int title_similar_product_relevate_not_stock=0x7f1304b4;

        public static int title_similar_view_more=0x7f1304b5;

        public static int title_skip_general_explanation=0x7f1304b6;

        public static int title_snack_available_mission_list=0x7f1304b7;

        public static int title_snack_available_mission_yes=0x7f1304b8;

        public static int title_sort_by=0x7f1304b9;

        public static int title_state=0x7f1304ba;

        public static int title_status_account_bank_approved=0x7f1304bb;

        public static int title_status_account_bank_pending=0x7f1304bc;

        public static int title_status_account_bank_rejected=0x7f1304bd;

        public static int title_stock_not_price=0x7f1304be;

        public static int title_support=0x7f1304bf;

        public static int title_take_photo_pricing=0x7f1304c0;

        public static int title_take_prices_full=0x7f1304c1;

        public static int title_take_video_pricing=0x7f1304c2;

        public static int title_to=0x7f1304c3;

        public static int title_toast_error_get_data_google_account=0x7f1304c4;

        public static int title_transferred=0x7f1304c5;

        public static int title_try_notifications=0x7f1304c6;

        public static int title_type_account=0x7f1304c7;

        public static int title_type_account_retiretment=0x7f1304c8;

        public static int title_type_document_hint=0x7f1304c9;

        public static int title_type_identification=0x7f1304ca;

        public static int title_type_nro_identification=0x7f1304cb;

        public static int title_ubication_invalidate=0x7f1304cc;

        public static int title_ubication_location=0x7f1304cd;

        public static int title_ubication_not_found=0x7f1304ce;

        public static int title_ubication_user=0x7f1304cf;

        public static int title_ubication_validate=0x7f1304d0;

        public static int title_update_id=0x7f1304d1;

        public static int title_updload_id=0x7f1304d2;

        public static int title_user_registered_1=0x7f1304d3;

        public static int title_user_registered_2=0x7f1304d4;

        public static int title_user_unregistered_1=0x7f1304d5;

        public static int title_user_unregistered_2=0x7f1304d6;

        public static int title_validate=0x7f1304d7;

        public static int title_validation_size_phone=0x7f1304d8;

        public static int title_venc=0x7f1304d9;

        public static int title_verify_ubication=0x7f1304da;

        public static int title_video_next=0x7f1304db;

        public static int title_video_required=0x7f1304dc;

        public static int title_video_required_continue=0x7f1304dd;

        public static int title_video_required_not_internet=0x7f1304de;

        public static int title_view_excel=0x7f1304df;

        public static int title_view_pdf=0x7f1304e0;

        public static int title_want_to_create_account=0x7f1304e1;

        public static int title_welcome_ciom_v1=0x7f1304e2;

        public static int title_welcome_ciom_v2=0x7f1304e3;

        public static int title_welcome_ciom_v3=0x7f1304e4;

        public static int title_well_done=0x7f1304e5;

        public static int title_what_are_name_and_lastname=0x7f1304e6;

        public static int title_what_are_your_phone=0x7f1304e7;

        public static int title_what_do_you_do=0x7f1304e8;

        public static int title_what_is_your_email=0x7f1304e9;

        public static int title_what_is_your_place_of_residence=0x7f1304ea;

        public static int title_without_location_permission=0x7f1304eb;

        public static int title_write_here_why=0x7f1304ec;

        public static int title_your_multimedia=0x7f1304ed;

        public static int tittle_message_total=0x7f1304ee;

        public static int toast_not_internet=0x7f1304ef;

        public static int toast_unavailable_list_account_retirement=0x7f1304f0;

        public static int toast_upload_retry=0x7f1304f1;

        public static int transcoding_file=0x7f1304f3;

        public static int txt_bites_size=0x7f1304f5;

        public static int txt_gb_size=0x7f1304f6;

        public static int txt_info_brand=0x7f1304f7;

        public static int txt_info_measure=0x7f1304f8;

        public static int txt_info_package=0x7f1304f9;

        public static int txt_info_quantity=0x7f1304fa;

        public static int txt_info_size=0x7f1304fb;

        public static int txt_info_type=0x7f1304fc;

        public static int txt_kb_size=0x7f1304fd;

        public static int txt_mb_size=0x7f1304fe;

        public static int txt_no=0x7f1304ff;

        public static int txt_not_apply=0x7f130500;

        public static int txt_product_find=0x7f130501;

        public static int txt_product_found_similar=0x7f130502;

        public static int txt_required_photo_no=0x7f130503;

        public static int txt_required_photo_yes=0x7f130504;

        public static int txt_required_price_no=0x7f130505;

        public static int txt_required_price_yes=0x7f130506;

        public static int txt_saving_profile=0x7f130507;

        public static int txt_wait=0x7f130508;

        public static int txt_yes=0x7f130509;

        public static int unknown_issue=0x7f13050a;

        public static int very_hard=0x7f13050b;

        public static int video_trim_failed=0x7f13050c;

        public static int view_detail=0x7f13050d;

        public static int view_list=0x7f13050e;

        public static int view_map=0x7f13050f;

        public static int wizard_applies=0x7f130510;

        public static int wizard_comments_hint=0x7f130511;

        public static int wizard_error_fields=0x7f130512;

        public static int wizard_goals_tpl=0x7f130513;

        public static int wizard_group_applies=0x7f130514;

        public static int wizard_group_header=0x7f130515;

        public static int wizard_group_label=0x7f130516;

        public static int wizard_next=0x7f130517;

        public static int wizard_prev=0x7f130518;

        public static int wizard_subgroup_label=0x7f130519;

        public static int youneed_cam=0x7f13051a;

        public static int youneed_car=0x7f13051b;

        public static int youneed_gps=0x7f13051c;

        public static int youneed_mic=0x7f13051d;

        public static int youneed_rec=0x7f13051e;

        private string() {}
    }

    public static final class style {
        public static int AnimationFromBottomToUp=0x7f140008;

        public static int AppBaseTheme=0x7f140009;

        public static int AppBaseThemeV2=0x7f14000a;

        public static int AppTheme=0x7f14000b;

        public static int BottomSheetDialogTheme=0x7f1400e6;

        public static int BottomSheetStyle=0x7f1400e7;

        public static int CustomSwitch_Control=0x7f1400eb;

        public static int DialogAnimation=0x7f1400ed;

        public static int DialogAnimationV2=0x7f1400ee;

        public static int DialogAnimationV3=0x7f1400ef;

        public static int DialogTheme=0x7f1400f0;

        public static int OptOutEdgeToEdgeEnforcement=0x7f140104;

        public static int PauseDialog=0x7f140105;

        public static int PauseDialogAnimation=0x7f140106;

        public static int PinViewTheme=0x7f140107;

        public static int Switch=0x7f140143;

        public static int TextInputLayoutAppearance=0x7f1401a8;

        public static int TextInputLayoutStyle=0x7f1401a9;

        public static int ThemeOverlay_AppTheme_TextInputEditText_Outlined=0x7f140200;

        public static int customTabText=0x7f1402f6;

        public static int customTabTheme=0x7f1402f7;

        public static int login_input=0x7f1402f8;

        public static int login_input2=0x7f1402f9;

        private style() {}
    }

    public static final class styleable {
        public static int GoalCommentsView_disableCommentsWhenApplies=0;

        public static int[] GoalCommentsView=new int[]{
      0x7f04014d
    };

        public static int YouNeedView_type=0;

        public static int[] YouNeedView=new int[]{
      0x7f040456
    };

        private styleable() {}
    }

    public static final class xml {
        public static int network_security=0x7f160002;

        public static int provider_paths=0x7f160003;

        private xml() {}
    }
}
