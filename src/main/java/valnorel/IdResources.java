package valnorel;

/**
 * Id resource identifiers. <br>
 */
public final class IdResources {

    /** Resource identifier: about_brand. */
    public static final int about_brand = 0x7f070017;
    /** Resource identifier: about_copy. */
    public static final int about_copy = 0x7f070019;
    /** Resource identifier: about_manufacturer. */
    public static final int about_manufacturer = 0x7f070016;
    /** Resource identifier: about_model. */
    public static final int about_model = 0x7f070018;
    /** Resource identifier: about_revision. */
    public static final int about_revision = 0x7f070015;
    /** Resource identifier: about_site. */
    public static final int about_site = 0x7f07001a;
    /** Resource identifier: about_title. */
    public static final int about_title = 0x7f070014;
    /** Resource identifier: accountName. */
    public static final int accountName = 0x7f070025;
    /** Resource identifier: accountStatus. */
    public static final int accountStatus = 0x7f070026;
    /** Resource identifier: account_list_iax. */
    public static final int account_list_iax = 0x7f070022;
    /** Resource identifier: account_list_row_id. */
    public static final int account_list_row_id = 0x7f070023;
    /** Resource identifier: account_list_sip. */
    public static final int account_list_sip = 0x7f070020;
    /** Resource identifier: account_selection_name. */
    public static final int account_selection_name = 0x7f07002d;
    /** Resource identifier: account_selection_title. */
    public static final int account_selection_title = 0x7f070029;
    /** Resource identifier: actions_view_container. */
    public static final int actions_view_container = 0x7f070098;
    /** Resource identifier: add_account. */
    public static final int add_account = 0x7f07001e;
    /** Resource identifier: answerButton. */
    public static final int answerButton = 0x7f070008;
    /** Resource identifier: auto_focus. */
    public static final int auto_focus = 0x7f07000a;
    /** Resource identifier: backspaceButton. */
    public static final int backspaceButton = 0x7f070074;
    /** Resource identifier: bottomButtons. */
    public static final int bottomButtons = 0x7f070081;
    /** Resource identifier: button_diagnostics. */
    public static final int button_diagnostics = 0x7f07005f;
    /** Resource identifier: button_send_log. */
    public static final int button_send_log = 0x7f070060;
    /** Resource identifier: callCard. */
    public static final int callCard = 0x7f07007b;
    /** Resource identifier: call_icon. */
    public static final int call_icon = 0x7f0700a7;
    /** Resource identifier: call_type_icon. */
    public static final int call_type_icon = 0x7f0700a8;
    /** Resource identifier: calls_list_row_id. */
    public static final int calls_list_row_id = 0x7f0700a6;
    /** Resource identifier: cancelButton. */
    public static final int cancelButton = 0x7f07004d;
    /** Resource identifier: cancel_delete_call. */
    public static final int cancel_delete_call = 0x7f07008d;
    /** Resource identifier: catalogItemName. */
    public static final int catalogItemName = 0x7f070093;
    /** Resource identifier: catalogItemPrice. */
    public static final int catalogItemPrice = 0x7f070094;
    /** Resource identifier: catalogListView. */
    public static final int catalogListView = 0x7f070092;
    /** Resource identifier: checkBox_diagnostics. */
    public static final int checkBox_diagnostics = 0x7f07005e;
    /** Resource identifier: codecItemGrabberIconId. */
    public static final int codecItemGrabberIconId = 0x7f070045;
    /** Resource identifier: codecItemIsActiveId. */
    public static final int codecItemIsActiveId = 0x7f070048;
    /** Resource identifier: codecItemNameId. */
    public static final int codecItemNameId = 0x7f070047;
    /** Resource identifier: codecItemRowId. */
    public static final int codecItemRowId = 0x7f070046;
    /** Resource identifier: configImageItemId. */
    public static final int configImageItemId = 0x7f070049;
    /** Resource identifier: configTextItemId. */
    public static final int configTextItemId = 0x7f07004a;
    /** Resource identifier: confirmButtonsContainer. */
    public static final int confirmButtonsContainer = 0x7f07004b;
    /** Resource identifier: contact_tile_frequent_phone. */
    public static final int contact_tile_frequent_phone = 0x7f070054;
    /** Resource identifier: contact_tile_horizontal_divider. */
    public static final int contact_tile_horizontal_divider = 0x7f070053;
    /** Resource identifier: contact_tile_image. */
    public static final int contact_tile_image = 0x7f070058;
    /** Resource identifier: contact_tile_layout. */
    public static final int contact_tile_layout = 0x7f070057;
    /** Resource identifier: contact_tile_list. */
    public static final int contact_tile_list = 0x7f070091;
    /** Resource identifier: contact_tile_name. */
    public static final int contact_tile_name = 0x7f070051;
    /** Resource identifier: contact_tile_phone_number. */
    public static final int contact_tile_phone_number = 0x7f070055;
    /** Resource identifier: contact_tile_phone_type. */
    public static final int contact_tile_phone_type = 0x7f070056;
    /** Resource identifier: contact_tile_push_state. */
    public static final int contact_tile_push_state = 0x7f070059;
    /** Resource identifier: contact_tile_quick. */
    public static final int contact_tile_quick = 0x7f07004f;
    /** Resource identifier: contact_tile_status. */
    public static final int contact_tile_status = 0x7f070052;
    /** Resource identifier: contacts_layout. */
    public static final int contacts_layout = 0x7f07005a;
    /** Resource identifier: count. */
    public static final int count = 0x7f070075;
    /** Resource identifier: count_down_time_left. */
    public static final int count_down_time_left = 0x7f070043;
    /** Resource identifier: date. */
    public static final int date = 0x7f0700a9;
    /** Resource identifier: decode. */
    public static final int decode = 0x7f07000b;
    /** Resource identifier: decode_failed. */
    public static final int decode_failed = 0x7f07000c;
    /** Resource identifier: decode_succeeded. */
    public static final int decode_succeeded = 0x7f07000d;
    /** Resource identifier: default_account_selection_isDefaultAccount. */
    public static final int default_account_selection_isDefaultAccount = 0x7f07002c;
    /** Resource identifier: default_account_selection_statusIcon. */
    public static final int default_account_selection_statusIcon = 0x7f07002e;
    /** Resource identifier: dialButton. */
    public static final int dialButton = 0x7f070073;
    /** Resource identifier: dialogPassword. */
    public static final int dialogPassword = 0x7f07001d;
    /** Resource identifier: dialogUsername. */
    public static final int dialogUsername = 0x7f07001c;
    /** Resource identifier: dialpad. */
    public static final int dialpad = 0x7f070065;
    /** Resource identifier: dialpadButton. */
    public static final int dialpadButton = 0x7f070088;
    /** Resource identifier: digits. */
    public static final int digits = 0x7f070064;
    /** Resource identifier: display_name. */
    public static final int display_name = 0x7f070076;
    /** Resource identifier: dtmfDialerField. */
    public static final int dtmfDialerField = 0x7f070078;
    /** Resource identifier: dtmf_dialer_id. */
    public static final int dtmf_dialer_id = 0x7f070077;
    /** Resource identifier: duration. */
    public static final int duration = 0x7f070039;
    /** Resource identifier: eight. */
    public static final int eight = 0x7f07006d;
    /** Resource identifier: elapsedTime. */
    public static final int elapsedTime = 0x7f070032;
    /** Resource identifier: emptyText. */
    public static final int emptyText = 0x7f07003a;
    /** Resource identifier: enable_row. */
    public static final int enable_row = 0x7f07005d;
    /** Resource identifier: endButton. */
    public static final int endButton = 0x7f070082;
    /** Resource identifier: fill_parent. */
    public static final int fill_parent = 0x7f070005;
    /** Resource identifier: five. */
    public static final int five = 0x7f07006a;
    /** Resource identifier: fling. */
    public static final int fling = 0x7f070001;
    /** Resource identifier: floating_layout. */
    public static final int floating_layout = 0x7f070095;
    /** Resource identifier: four. */
    public static final int four = 0x7f070069;
    /** Resource identifier: holdButton. */
    public static final int holdButton = 0x7f070086;
    /** Resource identifier: icon. */
    public static final int icon = 0x7f070036;
    /** Resource identifier: imageButton_play_recording. */
    public static final int imageButton_play_recording = 0x7f0700ac;
    /** Resource identifier: imageButton_send_recording. */
    public static final int imageButton_send_recording = 0x7f0700ad;
    /** Resource identifier: image_container. */
    public static final int image_container = 0x7f070050;
    /** Resource identifier: inCallControls. */
    public static final int inCallControls = 0x7f070080;
    /** Resource identifier: inCallControlsRow1. */
    public static final int inCallControlsRow1 = 0x7f070083;
    /** Resource identifier: inCallControlsRow2. */
    public static final int inCallControlsRow2 = 0x7f070087;
    /** Resource identifier: inCallPanel. */
    public static final int inCallPanel = 0x7f07007a;
    /** Resource identifier: inCallTouchUi. */
    public static final int inCallTouchUi = 0x7f07007c;
    /** Resource identifier: incomingCallWidget. */
    public static final int incomingCallWidget = 0x7f07007f;
    /** Resource identifier: isDefaultAccount. */
    public static final int isDefaultAccount = 0x7f070027;
    /** Resource identifier: item_list_pager. */
    public static final int item_list_pager = 0x7f070096;
    /** Resource identifier: label. */
    public static final int label = 0x7f070034;
    /** Resource identifier: label_iax_id. */
    public static final int label_iax_id = 0x7f070021;
    /** Resource identifier: label_sip_id. */
    public static final int label_sip_id = 0x7f07001f;
    /** Resource identifier: launch_product_query. */
    public static final int launch_product_query = 0x7f07000e;
    /** Resource identifier: line1. */
    public static final int line1 = 0x7f0700aa;
    /** Resource identifier: line2. */
    public static final int line2 = 0x7f07003b;
    /** Resource identifier: link_view. */
    public static final int link_view = 0x7f070044;
    /** Resource identifier: list. */
    public static final int list = 0x7f070097;
    /** Resource identifier: log_file_name. */
    public static final int log_file_name = 0x7f070061;
    /** Resource identifier: mainFrame. */
    public static final int mainFrame = 0x7f070079;
    /** Resource identifier: match_parent. */
    public static final int match_parent = 0x7f070006;
    /** Resource identifier: muteButton. */
    public static final int muteButton = 0x7f070085;
    /** Resource identifier: name. */
    public static final int name = 0x7f070033;
    /** Resource identifier: nine. */
    public static final int nine = 0x7f07006e;
    /** Resource identifier: none. */
    public static final int none = 0x7f070000;
    /** Resource identifier: number. */
    public static final int number = 0x7f07003c;
    /** Resource identifier: ok_cancel_buttons. */
    public static final int ok_cancel_buttons = 0x7f07008b;
    /** Resource identifier: ok_delete_call. */
    public static final int ok_delete_call = 0x7f07008e;
    /** Resource identifier: one. */
    public static final int one = 0x7f070066;
    /** Resource identifier: phoneNumber. */
    public static final int phoneNumber = 0x7f070035;
    /** Resource identifier: photo. */
    public static final int photo = 0x7f070031;
    /** Resource identifier: photo_container. */
    public static final int photo_container = 0x7f070099;
    /** Resource identifier: photo_text_bar. */
    public static final int photo_text_bar = 0x7f07009a;
    /** Resource identifier: pinned_header_list_layout. */
    public static final int pinned_header_list_layout = 0x7f07004e;
    /** Resource identifier: pound. */
    public static final int pound = 0x7f070071;
    /** Resource identifier: preview_view. */
    public static final int preview_view = 0x7f070040;
    /** Resource identifier: primaryCallInfo. */
    public static final int primaryCallInfo = 0x7f07002f;
    /** Resource identifier: progressBarUserWait. */
    public static final int progressBarUserWait = 0x7f0700ae;
    /** Resource identifier: qrButton. */
    public static final int qrButton = 0x7f070072;
    /** Resource identifier: quit. */
    public static final int quit = 0x7f07000f;
    /** Resource identifier: rating_button_no. */
    public static final int rating_button_no = 0x7f0700a5;
    /** Resource identifier: rating_button_yes. */
    public static final int rating_button_yes = 0x7f0700a3;
    /** Resource identifier: rating_button_yes_but_no. */
    public static final int rating_button_yes_but_no = 0x7f0700a4;
    /** Resource identifier: rating_email_body. */
    public static final int rating_email_body = 0x7f07009f;
    /** Resource identifier: rating_email_from. */
    public static final int rating_email_from = 0x7f07009e;
    /** Resource identifier: rating_email_subject. */
    public static final int rating_email_subject = 0x7f07009d;
    /** Resource identifier: rating_mail_body. */
    public static final int rating_mail_body = 0x7f0700a0;
    /** Resource identifier: rating_send_email. */
    public static final int rating_send_email = 0x7f0700a1;
    /** Resource identifier: recordButton. */
    public static final int recordButton = 0x7f070089;
    /** Resource identifier: recorded_call_name. */
    public static final int recorded_call_name = 0x7f0700ab;
    /** Resource identifier: recording_text. */
    public static final int recording_text = 0x7f07003d;
    /** Resource identifier: record_all_calls_checkbox. */
    public static final int record_all_calls_checkbox = 0x7f07003e;
    /** Resource identifier: registered_account_name. */
    public static final int registered_account_name = 0x7f0700b1;
    /** Resource identifier: rejectButton. */
    public static final int rejectButton = 0x7f070009;
    /** Resource identifier: restart_preview. */
    public static final int restart_preview = 0x7f070010;
    /** Resource identifier: return_scan_result. */
    public static final int return_scan_result = 0x7f070011;
    /** Resource identifier: saveButton. */
    public static final int saveButton = 0x7f07004c;
    /** Resource identifier: search_book_contents_failed. */
    public static final int search_book_contents_failed = 0x7f070012;
    /** Resource identifier: search_book_contents_succeeded. */
    public static final int search_book_contents_succeeded = 0x7f070013;
    /** Resource identifier: search_edit_text. */
    public static final int search_edit_text = 0x7f07005b;
    /** Resource identifier: select_default_account. */
    public static final int select_default_account = 0x7f07002b;
    /** Resource identifier: settings_container. */
    public static final int settings_container = 0x7f070028;
    /** Resource identifier: seven. */
    public static final int seven = 0x7f07006c;
    /** Resource identifier: six. */
    public static final int six = 0x7f07006b;
    /** Resource identifier: slide. */
    public static final int slide = 0x7f070002;
    /** Resource identifier: slideLeft. */
    public static final int slideLeft = 0x7f070004;
    /** Resource identifier: slideRight. */
    public static final int slideRight = 0x7f070003;
    /** Resource identifier: speakerButton. */
    public static final int speakerButton = 0x7f070084;
    /** Resource identifier: star. */
    public static final int star = 0x7f07006f;
    /** Resource identifier: statusBar. */
    public static final int statusBar = 0x7f070063;
    /** Resource identifier: statusIcon. */
    public static final int statusIcon = 0x7f070024;
    /** Resource identifier: status_view. */
    public static final int status_view = 0x7f070041;
    /** Resource identifier: tab_text. */
    public static final int tab_text = 0x7f0700af;
    /** Resource identifier: text1. */
    public static final int text1 = 0x7f07008f;
    /** Resource identifier: text2. */
    public static final int text2 = 0x7f070090;
    /** Resource identifier: three. */
    public static final int three = 0x7f070068;
    /** Resource identifier: time. */
    public static final int time = 0x7f070038;
    /** Resource identifier: title. */
    public static final int title = 0x7f07008a;
    /** Resource identifier: titleDivider. */
    public static final int titleDivider = 0x7f07008c;
    /** Resource identifier: title_rating_email. */
    public static final int title_rating_email = 0x7f07009b;
    /** Resource identifier: title_rating_one. */
    public static final int title_rating_one = 0x7f0700a2;
    /** Resource identifier: toastTextViewId. */
    public static final int toastTextViewId = 0x7f07005c;
    /** Resource identifier: top. */
    public static final int top = 0x7f070062;
    /** Resource identifier: touchLockIcon. */
    public static final int touchLockIcon = 0x7f07007e;
    /** Resource identifier: touchLockOverlay. */
    public static final int touchLockOverlay = 0x7f07007d;
    /** Resource identifier: two. */
    public static final int two = 0x7f070067;
    /** Resource identifier: type. */
    public static final int type = 0x7f070037;
    /** Resource identifier: upperTitle. */
    public static final int upperTitle = 0x7f070030;
    /** Resource identifier: view1. */
    public static final int view1 = 0x7f07009c;
    /** Resource identifier: view_separator. */
    public static final int view_separator = 0x7f07003f;
    /** Resource identifier: viewfinder_view. */
    public static final int viewfinder_view = 0x7f070042;
    /** Resource identifier: webview. */
    public static final int webview = 0x7f07001b;
    /** Resource identifier: white_line. */
    public static final int white_line = 0x7f07002a;
    /** Resource identifier: wrap_content. */
    public static final int wrap_content = 0x7f070007;
    /** Resource identifier: zero. */
    public static final int zero = 0x7f070070;
    /** Resource identifier: valnorel_icon. */
    public static final int valnorel_icon = 0x7f0700b0;
}
