/*
 * Table of named integer constants, grouped loosely by name prefix and listed mostly in
 * alphabetical order of name, not of value. Each is a compile-time constant, so the Java compiler
 * copies its value into every class that reads it; a changed value takes effect in those classes
 * only once they are recompiled.
 */
package valnorel;

/**
 * Final and holding only static constants, so it is used through field names alone; renaming a
 * field breaks every reference to it, while reordering lines changes nothing.
 */
public final class ResourceIds {
    /**
     * Neighbouring names do not have neighbouring values: about_label_copyright is 2131427547
     * while about_label_brand, listed first, is 2131427551, so never derive one constant from
     * another by arithmetic.
     */
    public static final int about_label_brand = 2131427551;
    public static final int about_label_copyright = 2131427547;
    public static final int about_label_library_revision = 2131427549;
    public static final int about_label_manufacturer = 2131427550;
    public static final int about_label_model = 2131427552;
    public static final int about_label_site = 2131427553;
    public static final int about_title = 2131427548;
    public static final int add_account = 2131427432;
    public static final int app_name = 2131427385;
    public static final int are_you_happy_with = 2131427650;
    public static final int attachment_error = 2131427661;
    /**
     * The fifteen billing_ values lie between 2131427584 and 2131427605 but not in name order;
     * refer to each one by its name.
     */
    public static final int billing_dismissed_purchase_dialog = 2131427596;
    public static final int billing_error_message_general = 2131427594;
    public static final int billing_failed_verification = 2131427601;
    public static final int billing_not_supported_message = 2131427585;
    public static final int billing_not_supported_short = 2131427593;
    public static final int billing_not_supported_title = 2131427584;
    public static final int billing_package_not_available = 2131427600;
    public static final int billing_request_purchase_returned = 2131427597;
    public static final int billing_restore_failed = 2131427598;
    public static final int billing_restore_successful = 2131427599;
    public static final int billing_result_billing_unavailable = 2131427603;
    public static final int billing_result_error = 2131427605;
    public static final int billing_result_item_unavailable = 2131427604;
    public static final int billing_result_service_unavailable = 2131427602;
    public static final int billing_sending_purchase_request = 2131427595;
    public static final int body = 2131427644;
    /**
     * button_ok at 2131427556 sits far from button_cancel at 2131427433, so the button_ group
     * shares only a prefix, not a value range.
     */
    public static final int button_cancel = 2131427433;
    public static final int button_create_new = 2131427574;
    public static final int button_diagnostics = 2131427655;
    public static final int button_ok = 2131427556;
    public static final int button_overwrite = 2131427573;
    public static final int button_save = 2131427434;
    /**
     * Some names use camelCase, such as callAgain and callDetailTitle, and others use underscores;
     * callers must spell each exactly as written here.
     */
    public static final int callAgain = 2131427428;
    public static final int callBack = 2131427427;
    public static final int callDetailTitle = 2131427423;
    public static final int callDetailsDurationFormat = 2131427431;
    public static final int callFailed_congestion = 2131427412;
    public static final int callFailed_outOfService = 2131427413;
    public static final int callFailed_userBusy = 2131427411;
    public static final int call_recording = 2131427664;
    public static final int cannot_connect_message = 2131427587;
    public static final int cannot_connect_title = 2131427586;
    /**
     * The six card_title_ values fill exactly 2131427397 to 2131427402 but in a different order
     * from the names: dialing is the lowest and hanging_up the highest.
     */
    public static final int card_title_call_ended = 2131427400;
    public static final int card_title_dialing = 2131427397;
    public static final int card_title_hanging_up = 2131427402;
    public static final int card_title_in_progress = 2131427398;
    public static final int card_title_incoming_call = 2131427399;
    public static final int card_title_on_hold = 2131427401;
    public static final int common_content_desc = 2131427517;
    /**
     * config_background_opacity, at 2131427328, holds the smallest value in this class; the field
     * is this large int, not an opacity level.
     */
    public static final int config_background_opacity = 2131427328;
    /**
     * ConfigTabs builds its tabs from R.string fields with these config_label_ names, not from
     * this class, so editing a value here does not change the tabs; config_label_codecs has no tab
     * there.
     */
    public static final int config_label_about = 2131427531;
    public static final int config_label_accounts = 2131427527;
    public static final int config_label_advanced = 2131427530;
    public static final int config_label_audio = 2131427540;
    public static final int config_label_codecs = 2131427528;
    public static final int config_label_connectivity = 2131427529;
    public static final int config_label_exit = 2131427533;
    public static final int config_label_premium_features = 2131427532;
    public static final int config_qr_url_scheme = 2131427333;
    /**
     * Passed straight to SplashDelayThread as its delay, this value would keep the splash sleeping
     * for 2131427336 ms, more than 24 days.
     */
    public static final int config_splash_screen_wait_time = 2131427336;
    public static final int contactPhoto = 2131427388;
    public static final int contact_display_name = 2131427518;
    public static final int contactsList = 2131427617;
    /**
     * default_iax_port is 2131427330 and default_sip_port 2131427329, both above 65535, the
     * largest TCP or UDP port, so neither works as a port number directly.
     */
    public static final int default_iax_port = 2131427330;
    public static final int default_sip_port = 2131427329;
    public static final int delayed_re_register = 2131427341;
    public static final int delayed_ui_call_hangup = 2131427340;
    public static final int delete_recorded_file = 2131427667;
    public static final int description_contact_image = 2131427632;
    public static final int description_dial_phone_number = 2131427636;
    public static final int description_quick_contact_for = 2131427625;
    public static final int diagnostics_dialog_title = 2131427656;
    public static final int diagnostics_done = 2131427659;
    public static final int diagnostics_enable = 2131427660;
    /**
     * dialer_label_registering, registration_failed, ready and not_registered run 2131427463 to
     * 2131427466 in that order, apart from the status_ constants with similar names.
     */
    public static final int dialer_label_not_registered = 2131427466;
    public static final int dialer_label_ready = 2131427465;
    public static final int dialer_label_registering = 2131427463;
    public static final int dialer_label_registration_failed = 2131427464;
    /**
     * Digit constants are not in digit order: dialpad_num_2 is 2131427496 and dialpad_num_3
     * 2131427497, but dialpad_num_4 is 2131427500, and dialpad_num_0 plus 1 gives 2131427513,
     * which is dialpad_star; map digits through an explicit table.
     */
    public static final int dialpad_button_content_desc = 2131427516;
    public static final int dialpad_num_0 = 2131427512;
    public static final int dialpad_num_0_text = 2131427515;
    /**
     * dialpad_num_1 has no dialpad_num_1_text partner, while 0 and 2 to 9 each have one, so code
     * pairing digit and text constants must handle 1 on its own.
     */
    public static final int dialpad_num_1 = 2131427495;
    public static final int dialpad_num_2 = 2131427496;
    public static final int dialpad_num_2_text = 2131427499;
    public static final int dialpad_num_3 = 2131427497;
    public static final int dialpad_num_3_text = 2131427498;
    public static final int dialpad_num_4 = 2131427500;
    public static final int dialpad_num_4_text = 2131427502;
    public static final int dialpad_num_5 = 2131427501;
    public static final int dialpad_num_5_text = 2131427503;
    public static final int dialpad_num_6 = 2131427507;
    public static final int dialpad_num_6_text = 2131427511;
    public static final int dialpad_num_7 = 2131427506;
    public static final int dialpad_num_7_text = 2131427509;
    public static final int dialpad_num_8 = 2131427505;
    public static final int dialpad_num_8_text = 2131427510;
    public static final int dialpad_num_9 = 2131427508;
    public static final int dialpad_num_9_text = 2131427504;
    /**
     * dialpad_star and dialpad_pound sit at 2131427513 and 2131427514, between dialpad_num_0 and
     * dialpad_num_0_text.
     */
    public static final int dialpad_pound = 2131427514;
    public static final int dialpad_star = 2131427513;
    public static final int directory_search_label = 2131427620;
    public static final int enable_recording = 2131427663;
    public static final int favoritesFrequentCalled = 2131427630;
    public static final int favoritesFrequentContacted = 2131427631;
    public static final int foundTooManyContacts = 2131427622;
    public static final int from = 2131427643;
    /**
     * help_url is an int like the rest, not a link, so it cannot be passed where a String URI is
     * expected.
     */
    public static final int help_url = 2131427589;
    /**
     * incall_label_record, at 2131427665, lies far from the other incall_label_ values, 2131427535
     * to 2131427539, so value ranges do not mark feature groups.
     */
    public static final int incall_error_call_failed = 2131427525;
    public static final int incall_error_no_phone_number_supplied = 2131427524;
    public static final int incall_error_out_of_service = 2131427523;
    public static final int incall_label_end_call = 2131427535;
    public static final int incall_label_hold = 2131427539;
    public static final int incall_label_keypad = 2131427537;
    public static final int incall_label_mute = 2131427536;
    public static final int incall_label_record = 2131427665;
    public static final int incall_label_speaker = 2131427538;
    public static final int invalidContactMessage = 2131427637;
    /**
     * Account types come in iax and sip pairs: key_account_type_iax 2131427439 with
     * key_account_type_sip 2131427438, and label_iax 2131427435 with label_sip 2131427436; which
     * member is lower differs between the pairs.
     */
    public static final int key_account_type_iax = 2131427439;
    public static final int key_account_type_sip = 2131427438;
    public static final int label_catalog_price = 2131427583;
    public static final int label_codec_g729 = 2131427582;
    public static final int label_iax = 2131427435;
    public static final int label_pending = 2131427591;
    public static final int label_purchased = 2131427590;
    public static final int label_sip = 2131427436;
    public static final int later = 2131427648;
    public static final int learn_more = 2131427588;
    public static final int leave_feedback = 2131427642;
    public static final int leave_recomendation = 2131427646;
    public static final int listFoundAllContactsZero = 2131427623;
    public static final int listTotalAllContactsZero = 2131427633;
    public static final int local_invisible_directory = 2131427624;
    public static final int local_search_label = 2131427619;
    public static final int lock_host_value = 2131427339;
    /**
     * The four menu_context_ values run from 2131427467 to 2131427470 in alphabetical order of
     * name: activate, deactivate, delete_account, modify_account.
     */
    public static final int menu_context_activate = 2131427467;
    public static final int menu_context_deactivate = 2131427468;
    public static final int menu_context_delete_account = 2131427469;
    public static final int menu_context_modify_account = 2131427470;
    public static final int menu_title_advanced_options = 2131427478;
    public static final int menu_title_phone_options = 2131427493;
    public static final int menu_viewContact = 2131427418;
    public static final int missing_name = 2131427629;
    public static final int msg_account_exists = 2131427571;
    public static final int msg_camera_framework_bug = 2131427557;
    public static final int msg_default_status = 2131427554;
    public static final int msg_enter_credentials = 2131427572;
    public static final int msg_insert_account_failed = 2131427570;
    public static final int msg_qr_click_here = 2131427555;
    public static final int msg_qr_close_scanner = 2131427558;
    public static final int never = 2131427649;
    public static final int noMatchingContacts = 2131427634;
    public static final int no_active_account = 2131427670;
    public static final int no_email_client = 2131427662;
    public static final int no_external_storage = 2131427671;
    public static final int no_registered_account = 2131427658;
    public static final int not_at_all = 2131427653;
    /**
     * notification_missedCallTitle, notification_missedCallsTitle, notification_missedCallsMsg and
     * notification_missedCallTicker run 2131427390 to 2131427393; the singular and plural names
     * differ by one letter, so check which one a caller needs.
     */
    public static final int notification_incoming_call = 2131427396;
    public static final int notification_missedCallTicker = 2131427393;
    public static final int notification_missedCallTitle = 2131427390;
    public static final int notification_missedCallsMsg = 2131427392;
    public static final int notification_missedCallsTitle = 2131427391;
    public static final int notification_on_hold = 2131427395;
    public static final int notification_ongoing_call_format = 2131427394;
    public static final int notification_user_registered = 2131427479;
    public static final int now = 2131427647;
    public static final int ok = 2131427526;
    public static final int payphone = 2131427406;
    /**
     * predefined_qr_customer_sid is 2131427334 and valnorel_test_qr_customer_sid, listed last, is
     * 2131427335; the two share a suffix, so pick by full name.
     */
    public static final int predefined_qr_customer_sid = 2131427334;
    public static final int pref_hint_host = 2131427546;
    /**
     * The 43 pref_key_ constants take each value from 2131427342 to 2131427384 exactly once, so a
     * new key placed in that range would repeat a value already used.
     */
    public static final int pref_key_account_name = 2131427344;
    public static final int pref_key_account_type_chooser = 2131427369;
    public static final int pref_key_advanced_options_iax = 2131427376;
    public static final int pref_key_advanced_options_sip = 2131427377;
    public static final int pref_key_authentication_iax = 2131427380;
    public static final int pref_key_authentication_sip = 2131427379;
    public static final int pref_key_authentication_user = 2131427342;
    public static final int pref_key_automatic_gain_control = 2131427370;
    public static final int pref_key_caller_id = 2131427348;
    public static final int pref_key_caller_number = 2131427349;
    public static final int pref_key_codec_settings = 2131427366;
    public static final int pref_key_context = 2131427363;
    public static final int pref_key_diagnostics = 2131427382;
    public static final int pref_key_dialer_integration = 2131427362;
    public static final int pref_key_disable_proximity_sensor = 2131427374;
    public static final int pref_key_dtmf_style = 2131427358;
    public static final int pref_key_echo_cancellation = 2131427365;
    public static final int pref_key_enable_on_start = 2131427350;
    public static final int pref_key_host = 2131427347;
    public static final int pref_key_keep_alive_wifi = 2131427368;
    public static final int pref_key_keypad_tones = 2131427361;
    public static final int pref_key_keypad_vibration = 2131427360;
    public static final int pref_key_latency_reduction = 2131427373;
    public static final int pref_key_noise_suppression = 2131427371;
    public static final int pref_key_outbound_proxy = 2131427343;
    public static final int pref_key_password = 2131427346;
    public static final int pref_key_record_all_calls = 2131427383;
    public static final int pref_key_record_list = 2131427384;
    public static final int pref_key_registration_expiry_time = 2131427351;
    public static final int pref_key_ringtone = 2131427381;
    public static final int pref_key_run_in_background = 2131427359;
    public static final int pref_key_start_with_android = 2131427378;
    public static final int pref_key_stay_awake = 2131427375;
    public static final int pref_key_strip_chars = 2131427372;
    public static final int pref_key_stun_port = 2131427355;
    public static final int pref_key_stun_refresh_period = 2131427364;
    public static final int pref_key_stun_server = 2131427354;
    public static final int pref_key_transport_type = 2131427352;
    public static final int pref_key_use_rport_for_media = 2131427357;
    public static final int pref_key_use_rport_for_signalling = 2131427356;
    /**
     * ConfigTabs.hiddenPrefKeys lists R.string fields named pref_key_use_specific_codec_setup and
     * pref_key_diagnostics; the copies in this class are not read there.
     */
    public static final int pref_key_use_specific_codec_setup = 2131427367;
    public static final int pref_key_use_stun = 2131427353;
    public static final int pref_key_username = 2131427345;
    /**
     * Not every pref_key_ suffix has a pref_label_ partner: pref_key_record_list and
     * pref_key_account_type_chooser have none, so a label cannot be found by swapping the prefix.
     */
    public static final int pref_label_account_name = 2131427445;
    public static final int pref_label_authentication_user = 2131427442;
    public static final int pref_label_automatic_gain_control = 2131427568;
    public static final int pref_label_caller_id = 2131427451;
    public static final int pref_label_caller_number = 2131427450;
    public static final int pref_label_context = 2131427487;
    public static final int pref_label_diagnostics_description = 2131427486;
    public static final int pref_label_dialer_integration = 2131427483;
    public static final int pref_label_dignostics = 2131427484;
    public static final int pref_label_disable_proximity_sensor = 2131427609;
    public static final int pref_label_dtmf_style = 2131427460;
    public static final int pref_label_echo_cancellation = 2131427492;
    public static final int pref_label_enable_on_start = 2131427453;
    public static final int pref_label_host = 2131427448;
    public static final int pref_label_iax_account = 2131427477;
    public static final int pref_label_keep_alive_wifi = 2131427545;
    public static final int pref_label_keypad_tones = 2131427472;
    public static final int pref_label_keypad_vibration = 2131427473;
    public static final int pref_label_latency_reduction = 2131427608;
    public static final int pref_label_noise_suppression = 2131427569;
    public static final int pref_label_outbound_proxy = 2131427443;
    public static final int pref_label_password = 2131427447;
    public static final int pref_label_registration_expiry_time = 2131427454;
    public static final int pref_label_ringtone = 2131427641;
    public static final int pref_label_run_in_background = 2131427475;
    public static final int pref_label_sip_account = 2131427476;
    public static final int pref_label_start_with_android = 2131427615;
    public static final int pref_label_stay_awake = 2131427611;
    public static final int pref_label_strip_chars = 2131427579;
    public static final int pref_label_stun_port = 2131427462;
    public static final int pref_label_stun_refresh_period = 2131427491;
    public static final int pref_label_stun_server = 2131427461;
    public static final int pref_label_transport_type = 2131427455;
    public static final int pref_label_use_rport_for_media = 2131427459;
    public static final int pref_label_use_rport_for_signalling = 2131427458;
    public static final int pref_label_use_specific_codec_setup = 2131427534;
    public static final int pref_label_use_stun = 2131427457;
    public static final int pref_label_username = 2131427446;
    public static final int pref_summary_dialer_integration = 2131427485;
    /**
     * pref_summary_off is 2131427614 and pref_summary_on 2131427613; code that shows one per
     * switch state must choose between the two names.
     */
    public static final int pref_summary_off = 2131427614;
    public static final int pref_summary_on = 2131427613;
    public static final int pref_summary_stay_awake = 2131427612;
    /**
     * pref_title_ values range from 2131427440 to 2131427610 with no order by name;
     * pref_title_advanced, 2131427606, and pref_title_advanced_options, 2131427482, are distinct
     * constants.
     */
    public static final int pref_title_advanced = 2131427606;
    public static final int pref_title_advanced_options = 2131427482;
    public static final int pref_title_audio = 2131427607;
    public static final int pref_title_audio_latency = 2131427610;
    public static final int pref_title_authentication = 2131427441;
    public static final int pref_title_call = 2131427541;
    public static final int pref_title_codec_settings = 2131427444;
    public static final int pref_title_connectivity = 2131427543;
    public static final int pref_title_dialer = 2131427471;
    public static final int pref_title_features = 2131427452;
    public static final int pref_title_nat = 2131427456;
    public static final int pref_title_network = 2131427474;
    public static final int pref_title_network_settings = 2131427449;
    public static final int pref_title_optional = 2131427440;
    public static final int pref_title_recording = 2131427544;
    public static final int private_num = 2131427405;
    public static final int quickcontact_missing_app = 2131427638;
    public static final int rates_per_minute = 2131427640;
    /**
     * recentCalls_ values lie between 2131427414 and 2131427421, where 2131427415 and 2131427418
     * belong to voicemail and menu_viewContact instead.
     */
    public static final int recentCallsIconLabel = 2131427422;
    public static final int recentCalls_addToContact = 2131427420;
    public static final int recentCalls_callNumber = 2131427417;
    public static final int recentCalls_deleteAll = 2131427416;
    public static final int recentCalls_editNumberBeforeCall = 2131427419;
    public static final int recentCalls_empty = 2131427414;
    public static final int recentCalls_removeFromRecentList = 2131427421;
    public static final int recorded_calls = 2131427666;
    public static final int recording_error = 2131427639;
    public static final int restoring_transactions = 2131427592;
    public static final int returnCall = 2131427429;
    public static final int ringtone_silent = 2131427654;
    /**
     * rtp_session_name and rtp_username are 2131427331 and 2131427332, ints rather than text, so
     * they cannot stand in for a String name.
     */
    public static final int rtp_session_name = 2131427331;
    public static final int rtp_username = 2131427332;
    /**
     * rule_phone_number_length, at 2131427337, is far beyond any phone number length, so it cannot
     * serve as the length limit itself.
     */
    public static final int rule_phone_number_length = 2131427337;
    public static final int rule_phone_number_prefix = 2131427338;
    public static final int searchHint = 2131427635;
    public static final int search_results_searching = 2131427621;
    public static final int select_default_account = 2131427669;
    public static final int send = 2131427645;
    public static final int send_log_report = 2131427657;
    /**
     * The four slide_to_ values fill 2131427407 to 2131427410 in the order answer, decline,
     * answer_hint, decline_hint.
     */
    public static final int slide_to_answer = 2131427407;
    public static final int slide_to_answer_hint = 2131427409;
    public static final int slide_to_decline = 2131427408;
    public static final int slide_to_decline_hint = 2131427410;
    public static final int something_not_supported = 2131427668;
    /**
     * status_available, status_away and status_busy run 2131427626 to 2131427628, apart from
     * status_not_registered 2131427386, status_ready 2131427387, status_register_failed 2131427403
     * and status_registering 2131427404.
     */
    public static final int status_available = 2131427626;
    public static final int status_away = 2131427627;
    public static final int status_busy = 2131427628;
    public static final int status_not_registered = 2131427386;
    public static final int status_ready = 2131427387;
    public static final int status_register_failed = 2131427403;
    public static final int status_registering = 2131427404;
    /**
     * The tab_title_ values run 2131427519 to 2131427522 in the order dialer, config, contacts,
     * call_log, which differs from the alphabetical order of these lines.
     */
    public static final int tab_title_call_log = 2131427522;
    public static final int tab_title_config = 2131427520;
    public static final int tab_title_contacts = 2131427521;
    public static final int tab_title_dialer = 2131427519;
    public static final int title_account_type_chooser = 2131427437;
    public static final int title_premium_features = 2131427581;
    /**
     * toast_has_active_call, at 2131427672, holds the largest value here;
     * toast_account_has_active_call, 2131427561, is a different constant despite the similar name.
     */
    public static final int toast_account_has_active_call = 2131427561;
    public static final int toast_add_user_failed = 2131427566;
    public static final int toast_call_detail_error = 2131427430;
    public static final int toast_cannot_exit = 2131427562;
    public static final int toast_change_default_account = 2131427480;
    public static final int toast_general_error = 2131427542;
    public static final int toast_has_active_call = 2131427672;
    /**
     * toast_integer_max_number_exceeded and toast_integer_min_number_exceeded are 2131427575 and
     * 2131427576, while toast_max_port_number and toast_min_port_number are 2131427489 and
     * 2131427488: in the port pair min is lower, in the integer pair max is.
     */
    public static final int toast_integer_max_number_exceeded = 2131427575;
    public static final int toast_integer_min_number_exceeded = 2131427576;
    public static final int toast_invalid_fqdn = 2131427567;
    public static final int toast_max_port_number = 2131427489;
    public static final int toast_min_port_number = 2131427488;
    public static final int toast_native_error = 2131427494;
    public static final int toast_no_account_to_dial = 2131427481;
    public static final int toast_no_connection = 2131427560;
    public static final int toast_port_number_length = 2131427490;
    public static final int toast_qr_account_create_success = 2131427565;
    public static final int toast_qr_create_account_failed = 2131427564;
    public static final int toast_qr_general_parse_error = 2131427563;
    public static final int toast_qr_no_network_connection = 2131427578;
    public static final int toast_qr_provider_mismatch = 2131427580;
    public static final int toast_qr_url_not_valid = 2131427559;
    public static final int toast_some_fields_are_missing = 2131427616;
    public static final int touchLockText = 2131427577;
    /**
     * type_incoming, type_outgoing and type_missed are 2131427424, 2131427425 and 2131427426, so
     * sorting by value puts outgoing before missed while sorting by name does not.
     */
    public static final int type_incoming = 2131427424;
    public static final int type_missed = 2131427426;
    public static final int type_outgoing = 2131427425;
    public static final int unknown = 2131427389;
    public static final int user_profile_contacts_list_header = 2131427618;
    public static final int voicemail = 2131427415;
    /**
     * are_you_happy_with, yes, yes_but_no and not_at_all run 2131427650 to 2131427653, and now,
     * later and never sit just below at 2131427647 to 2131427649.
     */
    public static final int yes = 2131427651;
    public static final int yes_but_no = 2131427652;
    /**
     * Listed after yes_but_no and out of alphabetical order; its place has no effect, since each
     * field is reached by name.
     */
    public static final int valnorel_test_qr_customer_sid = 2131427335;
}
