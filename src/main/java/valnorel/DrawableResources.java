package valnorel;

/**
 * Drawable resource identifiers. <br>
 */
public final class DrawableResources {

    /** Resource identifier: add_account. */
    public static final int add_account = 0x7f020000;
    /** Resource identifier: app_background. */
    public static final int app_background = 0x7f020001;
    /** Resource identifier: background. */
    public static final int background = 0x7f020002;
    /** Resource identifier: btn_dial_green. */
    public static final int btn_dial_green = 0x7f020003;
    /** Resource identifier: btn_dial_normal_green. */
    public static final int btn_dial_normal_green = 0x7f020004;
    /** Resource identifier: btn_in_call_main_disable. */
    public static final int btn_in_call_main_disable = 0x7f020005;
    /** Resource identifier: btn_in_call_main_disable_focused. */
    public static final int btn_in_call_main_disable_focused = 0x7f020006;
    /** Resource identifier: btn_in_call_main_normal. */
    public static final int btn_in_call_main_normal = 0x7f020007;
    /** Resource identifier: btn_in_call_main_pressed. */
    public static final int btn_in_call_main_pressed = 0x7f020008;
    /** Resource identifier: btn_in_call_main_selected. */
    public static final int btn_in_call_main_selected = 0x7f020009;
    /** Resource identifier: btn_in_call_round_disable. */
    public static final int btn_in_call_round_disable = 0x7f02000a;
    /** Resource identifier: btn_in_call_round_disable_focused. */
    public static final int btn_in_call_round_disable_focused = 0x7f02000b;
    /** Resource identifier: btn_in_call_round_normal. */
    public static final int btn_in_call_round_normal = 0x7f02000c;
    /** Resource identifier: btn_in_call_round_pressed. */
    public static final int btn_in_call_round_pressed = 0x7f02000d;
    /** Resource identifier: btn_in_call_round_selected. */
    public static final int btn_in_call_round_selected = 0x7f02000e;
    /** Resource identifier: btn_in_call_switch_off_disable. */
    public static final int btn_in_call_switch_off_disable = 0x7f02000f;
    /** Resource identifier: btn_in_call_switch_off_disable_focused. */
    public static final int btn_in_call_switch_off_disable_focused = 0x7f020010;
    /** Resource identifier: btn_in_call_switch_off_normal. */
    public static final int btn_in_call_switch_off_normal = 0x7f020011;
    /** Resource identifier: btn_in_call_switch_off_pressed. */
    public static final int btn_in_call_switch_off_pressed = 0x7f020012;
    /** Resource identifier: btn_in_call_switch_off_selected. */
    public static final int btn_in_call_switch_off_selected = 0x7f020013;
    /** Resource identifier: btn_in_call_switch_on_disable. */
    public static final int btn_in_call_switch_on_disable = 0x7f020014;
    /** Resource identifier: btn_in_call_switch_on_disable_focused. */
    public static final int btn_in_call_switch_on_disable_focused = 0x7f020015;
    /** Resource identifier: btn_in_call_switch_on_normal. */
    public static final int btn_in_call_switch_on_normal = 0x7f020016;
    /** Resource identifier: btn_in_call_switch_on_pressed. */
    public static final int btn_in_call_switch_on_pressed = 0x7f020017;
    /** Resource identifier: btn_in_call_switch_on_selected. */
    public static final int btn_in_call_switch_on_selected = 0x7f020018;
    /** Resource identifier: config_list_row_gradient. */
    public static final int config_list_row_gradient = 0x7f020019;
    /** Resource identifier: default_account_checked. */
    public static final int default_account_checked = 0x7f02001a;
    /** Resource identifier: default_account_normal. */
    public static final int default_account_normal = 0x7f02001b;
    /** Resource identifier: dial_num_0. */
    public static final int dial_num_0 = 0x7f02001c;
    /** Resource identifier: dial_num_0_blk. */
    public static final int dial_num_0_blk = 0x7f02001d;
    /** Resource identifier: dial_num_0_wht. */
    public static final int dial_num_0_wht = 0x7f02001e;
    /** Resource identifier: dial_num_1_no_vm. */
    public static final int dial_num_1_no_vm = 0x7f02001f;
    /** Resource identifier: dial_num_1_no_vm_blk. */
    public static final int dial_num_1_no_vm_blk = 0x7f020020;
    /** Resource identifier: dial_num_1_no_vm_wht. */
    public static final int dial_num_1_no_vm_wht = 0x7f020021;
    /** Resource identifier: dial_num_2. */
    public static final int dial_num_2 = 0x7f020022;
    /** Resource identifier: dial_num_2_blk. */
    public static final int dial_num_2_blk = 0x7f020023;
    /** Resource identifier: dial_num_2_wht. */
    public static final int dial_num_2_wht = 0x7f020024;
    /** Resource identifier: dial_num_3. */
    public static final int dial_num_3 = 0x7f020025;
    /** Resource identifier: dial_num_3_blk. */
    public static final int dial_num_3_blk = 0x7f020026;
    /** Resource identifier: dial_num_3_wht. */
    public static final int dial_num_3_wht = 0x7f020027;
    /** Resource identifier: dial_num_4. */
    public static final int dial_num_4 = 0x7f020028;
    /** Resource identifier: dial_num_4_blk. */
    public static final int dial_num_4_blk = 0x7f020029;
    /** Resource identifier: dial_num_4_wht. */
    public static final int dial_num_4_wht = 0x7f02002a;
    /** Resource identifier: dial_num_5. */
    public static final int dial_num_5 = 0x7f02002b;
    /** Resource identifier: dial_num_5_blk. */
    public static final int dial_num_5_blk = 0x7f02002c;
    /** Resource identifier: dial_num_5_wht. */
    public static final int dial_num_5_wht = 0x7f02002d;
    /** Resource identifier: dial_num_6. */
    public static final int dial_num_6 = 0x7f02002e;
    /** Resource identifier: dial_num_6_blk. */
    public static final int dial_num_6_blk = 0x7f02002f;
    /** Resource identifier: dial_num_6_wht. */
    public static final int dial_num_6_wht = 0x7f020030;
    /** Resource identifier: dial_num_7. */
    public static final int dial_num_7 = 0x7f020031;
    /** Resource identifier: dial_num_7_blk. */
    public static final int dial_num_7_blk = 0x7f020032;
    /** Resource identifier: dial_num_7_wht. */
    public static final int dial_num_7_wht = 0x7f020033;
    /** Resource identifier: dial_num_8. */
    public static final int dial_num_8 = 0x7f020034;
    /** Resource identifier: dial_num_8_blk. */
    public static final int dial_num_8_blk = 0x7f020035;
    /** Resource identifier: dial_num_8_wht. */
    public static final int dial_num_8_wht = 0x7f020036;
    /** Resource identifier: dial_num_9. */
    public static final int dial_num_9 = 0x7f020037;
    /** Resource identifier: dial_num_9_blk. */
    public static final int dial_num_9_blk = 0x7f020038;
    /** Resource identifier: dial_num_9_wht. */
    public static final int dial_num_9_wht = 0x7f020039;
    /** Resource identifier: dial_num_pound. */
    public static final int dial_num_pound = 0x7f02003a;
    /** Resource identifier: dial_num_pound_blk. */
    public static final int dial_num_pound_blk = 0x7f02003b;
    /** Resource identifier: dial_num_pound_wht. */
    public static final int dial_num_pound_wht = 0x7f02003c;
    /** Resource identifier: dial_num_star. */
    public static final int dial_num_star = 0x7f02003d;
    /** Resource identifier: dial_num_star_blk. */
    public static final int dial_num_star_blk = 0x7f02003e;
    /** Resource identifier: dial_num_star_wht. */
    public static final int dial_num_star_wht = 0x7f02003f;
    /** Resource identifier: dialpad_back_button. */
    public static final int dialpad_back_button = 0x7f020040;
    /** Resource identifier: dialpad_back_button_pressed. */
    public static final int dialpad_back_button_pressed = 0x7f020041;
    /** Resource identifier: dialpad_dial_button. */
    public static final int dialpad_dial_button = 0x7f020042;
    /** Resource identifier: dialpad_dial_button_pressed. */
    public static final int dialpad_dial_button_pressed = 0x7f020043;
    /** Resource identifier: dialpad_divider_x. */
    public static final int dialpad_divider_x = 0x7f020044;
    /** Resource identifier: dialpad_divider_xy. */
    public static final int dialpad_divider_xy = 0x7f020045;
    /** Resource identifier: dialpad_divider_y. */
    public static final int dialpad_divider_y = 0x7f020046;
    /** Resource identifier: dialpad_gradient_row_1. */
    public static final int dialpad_gradient_row_1 = 0x7f020047;
    /** Resource identifier: dialpad_gradient_row_2. */
    public static final int dialpad_gradient_row_2 = 0x7f020048;
    /** Resource identifier: dialpad_gradient_row_3. */
    public static final int dialpad_gradient_row_3 = 0x7f020049;
    /** Resource identifier: dialpad_gradient_row_4. */
    public static final int dialpad_gradient_row_4 = 0x7f02004a;
    /** Resource identifier: dialpad_gradient_row_5. */
    public static final int dialpad_gradient_row_5 = 0x7f02004b;
    /** Resource identifier: dialpad_lock. */
    public static final int dialpad_lock = 0x7f02004c;
    /** Resource identifier: dialpad_qr_button. */
    public static final int dialpad_qr_button = 0x7f02004d;
    /** Resource identifier: dialpad_qr_button_pressed. */
    public static final int dialpad_qr_button_pressed = 0x7f02004e;
    /** Resource identifier: divider_horizontal_dark. */
    public static final int divider_horizontal_dark = 0x7f02004f;
    /** Resource identifier: ic_account_failed. */
    public static final int ic_account_failed = 0x7f020050;
    /** Resource identifier: ic_account_not_registered. */
    public static final int ic_account_not_registered = 0x7f020051;
    /** Resource identifier: ic_account_registered. */
    public static final int ic_account_registered = 0x7f020052;
    /** Resource identifier: ic_account_registering. */
    public static final int ic_account_registering = 0x7f020053;
    /** Resource identifier: ic_add. */
    public static final int ic_add = 0x7f020054;
    /** Resource identifier: ic_add_selected. */
    public static final int ic_add_selected = 0x7f020055;
    /** Resource identifier: ic_application. */
    public static final int ic_application = 0x7f020056;
    /** Resource identifier: ic_call_log_header_incoming_call. */
    public static final int ic_call_log_header_incoming_call = 0x7f020057;
    /** Resource identifier: ic_call_log_header_missed_call. */
    public static final int ic_call_log_header_missed_call = 0x7f020058;
    /** Resource identifier: ic_call_log_header_outgoing_call. */
    public static final int ic_call_log_header_outgoing_call = 0x7f020059;
    /** Resource identifier: ic_call_log_list_incoming_call. */
    public static final int ic_call_log_list_incoming_call = 0x7f02005a;
    /** Resource identifier: ic_call_log_list_missed_call. */
    public static final int ic_call_log_list_missed_call = 0x7f02005b;
    /** Resource identifier: ic_call_log_list_outgoing_call. */
    public static final int ic_call_log_list_outgoing_call = 0x7f02005c;
    /** Resource identifier: ic_config_about. */
    public static final int ic_config_about = 0x7f02005d;
    /** Resource identifier: ic_config_accounts. */
    public static final int ic_config_accounts = 0x7f02005e;
    /** Resource identifier: ic_config_advanced. */
    public static final int ic_config_advanced = 0x7f02005f;
    /** Resource identifier: ic_config_arrow. */
    public static final int ic_config_arrow = 0x7f020060;
    /** Resource identifier: ic_config_audio. */
    public static final int ic_config_audio = 0x7f020061;
    /** Resource identifier: ic_config_codecs. */
    public static final int ic_config_codecs = 0x7f020062;
    /** Resource identifier: ic_config_connectivity. */
    public static final int ic_config_connectivity = 0x7f020063;
    /** Resource identifier: ic_config_exit. */
    public static final int ic_config_exit = 0x7f020064;
    /** Resource identifier: ic_config_premium_features. */
    public static final int ic_config_premium_features = 0x7f020065;
    /** Resource identifier: ic_contact_picture_180_holo_light. */
    public static final int ic_contact_picture_180_holo_light = 0x7f020066;
    /** Resource identifier: ic_contact_picture_holo_light. */
    public static final int ic_contact_picture_holo_light = 0x7f020067;
    /** Resource identifier: ic_grabber. */
    public static final int ic_grabber = 0x7f020068;
    /** Resource identifier: ic_incall_dialpad. */
    public static final int ic_incall_dialpad = 0x7f020069;
    /** Resource identifier: ic_incall_dialpad_disabled. */
    public static final int ic_incall_dialpad_disabled = 0x7f02006a;
    /** Resource identifier: ic_incall_hold. */
    public static final int ic_incall_hold = 0x7f02006b;
    /** Resource identifier: ic_incall_hold_disabled. */
    public static final int ic_incall_hold_disabled = 0x7f02006c;
    /** Resource identifier: ic_incall_mute. */
    public static final int ic_incall_mute = 0x7f02006d;
    /** Resource identifier: ic_incall_mute_disabled. */
    public static final int ic_incall_mute_disabled = 0x7f02006e;
    /** Resource identifier: ic_incall_record. */
    public static final int ic_incall_record = 0x7f02006f;
    /** Resource identifier: ic_incall_record_disabled. */
    public static final int ic_incall_record_disabled = 0x7f020070;
    /** Resource identifier: ic_incall_record_on. */
    public static final int ic_incall_record_on = 0x7f020071;
    /** Resource identifier: ic_incall_speaker. */
    public static final int ic_incall_speaker = 0x7f020072;
    /** Resource identifier: ic_incall_speaker_disabled. */
    public static final int ic_incall_speaker_disabled = 0x7f020073;
    /** Resource identifier: ic_jog_dial_answer. */
    public static final int ic_jog_dial_answer = 0x7f020074;
    /** Resource identifier: ic_jog_dial_decline. */
    public static final int ic_jog_dial_decline = 0x7f020075;
    /** Resource identifier: ic_notification_user. */
    public static final int ic_notification_user = 0x7f020076;
    /** Resource identifier: ic_notification_user_shortcut. */
    public static final int ic_notification_user_shortcut = 0x7f020077;
    /** Resource identifier: ic_splash_screen. */
    public static final int ic_splash_screen = 0x7f020078;
    /** Resource identifier: ic_tab_call_log_normal. */
    public static final int ic_tab_call_log_normal = 0x7f020079;
    /** Resource identifier: ic_tab_call_log_pressed. */
    public static final int ic_tab_call_log_pressed = 0x7f02007a;
    /** Resource identifier: ic_tab_config_normal. */
    public static final int ic_tab_config_normal = 0x7f02007b;
    /** Resource identifier: ic_tab_config_pressed. */
    public static final int ic_tab_config_pressed = 0x7f02007c;
    /** Resource identifier: ic_tab_contacts_normal. */
    public static final int ic_tab_contacts_normal = 0x7f02007d;
    /** Resource identifier: ic_tab_contacts_pressed. */
    public static final int ic_tab_contacts_pressed = 0x7f02007e;
    /** Resource identifier: ic_tab_dialer_normal. */
    public static final int ic_tab_dialer_normal = 0x7f02007f;
    /** Resource identifier: ic_tab_dialer_pressed. */
    public static final int ic_tab_dialer_pressed = 0x7f020080;
    /** Resource identifier: incall_button. */
    public static final int incall_button = 0x7f020081;
    /** Resource identifier: incall_button_gradient. */
    public static final int incall_button_gradient = 0x7f020082;
    /** Resource identifier: incall_button_pressed_gradient. */
    public static final int incall_button_pressed_gradient = 0x7f020083;
    /** Resource identifier: incall_photo_border_lg. */
    public static final int incall_photo_border_lg = 0x7f020084;
    /** Resource identifier: incall_round_button. */
    public static final int incall_round_button = 0x7f020085;
    /** Resource identifier: incall_toggle_button. */
    public static final int incall_toggle_button = 0x7f020086;

    /* JOG DIAL */
    /** Resource identifier: jog_tab_bar_left_answer. */
    public static final int jog_tab_bar_left_answer = 0x7f020087;
    /** Resource identifier: jog_tab_bar_left_end_confirm_gray. */
    public static final int jog_tab_bar_left_end_confirm_gray = 0x7f020088;
    /** Resource identifier: jog_tab_bar_left_end_confirm_green. */
    public static final int jog_tab_bar_left_end_confirm_green = 0x7f020089;
    /** Resource identifier: jog_tab_bar_left_end_normal. */
    public static final int jog_tab_bar_left_end_normal = 0x7f02008a;
    /** Resource identifier: jog_tab_bar_left_end_pressed. */
    public static final int jog_tab_bar_left_end_pressed = 0x7f02008b;
    /** Resource identifier: jog_tab_bar_left_generic. */
    public static final int jog_tab_bar_left_generic = 0x7f02008c;
    /** Resource identifier: jog_tab_bar_right_decline. */
    public static final int jog_tab_bar_right_decline = 0x7f02008d;
    /** Resource identifier: jog_tab_bar_right_end_confirm_gray. */
    public static final int jog_tab_bar_right_end_confirm_gray = 0x7f02008e;
    /** Resource identifier: jog_tab_bar_right_end_confirm_red. */
    public static final int jog_tab_bar_right_end_confirm_red = 0x7f02008f;
    /** Resource identifier: jog_tab_bar_right_end_normal. */
    public static final int jog_tab_bar_right_end_normal = 0x7f020090;
    /** Resource identifier: jog_tab_bar_right_end_pressed. */
    public static final int jog_tab_bar_right_end_pressed = 0x7f020091;
    /** Resource identifier: jog_tab_bar_right_generic. */
    public static final int jog_tab_bar_right_generic = 0x7f020092;
    /** Resource identifier: jog_tab_left_answer. */
    public static final int jog_tab_left_answer = 0x7f020093;
    /** Resource identifier: jog_tab_left_confirm_gray. */
    public static final int jog_tab_left_confirm_gray = 0x7f020094;
    /** Resource identifier: jog_tab_left_confirm_green. */
    public static final int jog_tab_left_confirm_green = 0x7f020095;
    /** Resource identifier: jog_tab_left_generic. */
    public static final int jog_tab_left_generic = 0x7f020096;
    /** Resource identifier: jog_tab_left_normal. */
    public static final int jog_tab_left_normal = 0x7f020097;
    /** Resource identifier: jog_tab_left_pressed. */
    public static final int jog_tab_left_pressed = 0x7f020098;
    /** Resource identifier: jog_tab_right_confirm_gray. */
    public static final int jog_tab_right_confirm_gray = 0x7f020099;
    /** Resource identifier: jog_tab_right_confirm_red. */
    public static final int jog_tab_right_confirm_red = 0x7f02009a;
    /** Resource identifier: jog_tab_right_decline. */
    public static final int jog_tab_right_decline = 0x7f02009b;
    /** Resource identifier: jog_tab_right_generic. */
    public static final int jog_tab_right_generic = 0x7f02009c;
    /** Resource identifier: jog_tab_right_normal. */
    public static final int jog_tab_right_normal = 0x7f02009d;
    /** Resource identifier: jog_tab_right_pressed. */
    public static final int jog_tab_right_pressed = 0x7f02009e;
    /** Resource identifier: jog_tab_target_gray. */
    public static final int jog_tab_target_gray = 0x7f02009f;
    /** Resource identifier: jog_tab_target_green. */
    public static final int jog_tab_target_green = 0x7f0200a0;
    /** Resource identifier: jog_tab_target_red. */
    public static final int jog_tab_target_red = 0x7f0200a1;
    /** Resource identifier: list_activated_holo. */
    public static final int list_activated_holo = 0x7f0200a2;
    /** Resource identifier: list_background_holo. */
    public static final int list_background_holo = 0x7f0200a3;
    /** Resource identifier: list_divider. */
    public static final int list_divider = 0x7f0200a4;
    /** Resource identifier: list_even_row. */
    public static final int list_even_row = 0x7f0200c2;
    /** Resource identifier: list_item_activated_background. */
    public static final int list_item_activated_background = 0x7f0200a5;
    /** Resource identifier: list_odd_row_gradient. */
    public static final int list_odd_row_gradient = 0x7f0200a6;
    /** Resource identifier: list_section_divider_holo_custom. */
    public static final int list_section_divider_holo_custom = 0x7f0200a7;
    /** Resource identifier: list_title_holo. */
    public static final int list_title_holo = 0x7f0200a8;
    /** Resource identifier: listview_divider_x. */
    public static final int listview_divider_x = 0x7f0200a9;
    /** Resource identifier: menu_submenu_background. */
    public static final int menu_submenu_background = 0x7f0200aa;
    /** Resource identifier: no_pic. */
    public static final int no_pic = 0x7f0200ab;
    /** Resource identifier: panel_background. */
    public static final int panel_background = 0x7f0200ac;
    /** Resource identifier: picture_busy. */
    public static final int picture_busy = 0x7f0200ad;
    /** Resource identifier: play. */
    public static final int play = 0x7f0200ae;
    /** Resource identifier: quickcontact_badge_overlay_dark. */
    public static final int quickcontact_badge_overlay_dark = 0x7f0200af;
    /** Resource identifier: quickcontact_badge_overlay_focused_dark. */
    public static final int quickcontact_badge_overlay_focused_dark = 0x7f0200b0;
    /** Resource identifier: quickcontact_badge_overlay_normal_dark. */
    public static final int quickcontact_badge_overlay_normal_dark = 0x7f0200b1;
    /** Resource identifier: quickcontact_badge_overlay_pressed_dark. */
    public static final int quickcontact_badge_overlay_pressed_dark = 0x7f0200b2;
    /** Resource identifier: quickcontact_list_item_divider. */
    public static final int quickcontact_list_item_divider = 0x7f0200b3;
    /** Resource identifier: record. */
    public static final int record = 0x7f0200b4;
    /** Resource identifier: scrollbar_handle_accelerated_anim2. */
    public static final int scrollbar_handle_accelerated_anim2 = 0x7f0200b5;
    /** Resource identifier: send. */
    public static final int send = 0x7f0200b6;
    /** Resource identifier: stat_sys_phone_call. */
    public static final int stat_sys_phone_call = 0x7f0200b7;
    /** Resource identifier: stat_sys_phone_call_on_hold. */
    public static final int stat_sys_phone_call_on_hold = 0x7f0200b8;
    /** Resource identifier: stat_sys_phone_call_ringing. */
    public static final int stat_sys_phone_call_ringing = 0x7f0200b9;
    /** Resource identifier: sym_action_add. */
    public static final int sym_action_add = 0x7f0200ba;
    /** Resource identifier: sym_action_view_contact. */
    public static final int sym_action_view_contact = 0x7f0200bb;
    /** Resource identifier: tab_call_log_image_selector. */
    public static final int tab_call_log_image_selector = 0x7f0200bc;
    /** Resource identifier: tab_config_image_selector. */
    public static final int tab_config_image_selector = 0x7f0200bd;
    /** Resource identifier: tab_contacts_image_selector. */
    public static final int tab_contacts_image_selector = 0x7f0200be;
    /** Resource identifier: tab_dialer_image_selector. */
    public static final int tab_dialer_image_selector = 0x7f0200bf;
    /** Resource identifier: tab_text_selector. */
    public static final int tab_text_selector = 0x7f0200c0;
    /** Resource identifier: title_bar_shadow. */
    public static final int title_bar_shadow = 0x7f0200c1;
}
