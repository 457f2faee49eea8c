package valnorel;

/**
 * Color resource identifiers. <br>
 */
public final class ColorResources {

    /** Resource identifier: contact_count_text_color. */
    public static final int contact_count_text_color = 0x7f08001b;
    /** Resource identifier: contact_tile_shadow_box_color. */
    public static final int contact_tile_shadow_box_color = 0x7f08001c;
    /** Resource identifier: dialer_background_color_pressed. */
    public static final int dialer_background_color_pressed = 0x7f080002;
    /** Resource identifier: dialer_num_gradient_end. */
    public static final int dialer_num_gradient_end = 0x7f080004;
    /** Resource identifier: dialer_num_gradient_start. */
    public static final int dialer_num_gradient_start = 0x7f080003;
    /** Resource identifier: dialer_number_text_color. */
    public static final int dialer_number_text_color = 0x7f080000;
    /** Resource identifier: dialer_text_color_pressed. */
    public static final int dialer_text_color_pressed = 0x7f080001;
    /** Resource identifier: dtmf_dialer_display_text. */
    public static final int dtmf_dialer_display_text = 0x7f08000c;
    /** Resource identifier: image_placeholder. */
    public static final int image_placeholder = 0x7f08001a;
    /** Resource identifier: incall_buttonBorder. */
    public static final int incall_buttonBorder = 0x7f08000a;
    /** Resource identifier: incall_buttonText. */
    public static final int incall_buttonText = 0x7f080008;
    /** Resource identifier: incall_buttonTextDisabled. */
    public static final int incall_buttonTextDisabled = 0x7f080009;
    /** Resource identifier: incall_keypadButtonPressed. */
    public static final int incall_keypadButtonPressed = 0x7f08000b;
    /** Resource identifier: incall_textConnected. */
    public static final int incall_textConnected = 0x7f080005;
    /** Resource identifier: incall_textEnded. */
    public static final int incall_textEnded = 0x7f080006;
    /** Resource identifier: incall_textOnHold. */
    public static final int incall_textOnHold = 0x7f080007;
    /** Resource identifier: list_item_data_color. */
    public static final int list_item_data_color = 0x7f08001e;
    /** Resource identifier: list_item_header_background_color. */
    public static final int list_item_header_background_color = 0x7f080020;
    /** Resource identifier: list_item_header_color. */
    public static final int list_item_header_color = 0x7f08001f;
    /** Resource identifier: list_item_header_underline_color. */
    public static final int list_item_header_underline_color = 0x7f080021;
    /** Resource identifier: people_contact_tile_status_color. */
    public static final int people_contact_tile_status_color = 0x7f08001d;
    /** Resource identifier: possible_result_points. */
    public static final int possible_result_points = 0x7f080011;
    /** Resource identifier: result_image_border. */
    public static final int result_image_border = 0x7f080012;
    /** Resource identifier: result_points. */
    public static final int result_points = 0x7f080013;
    /** Resource identifier: result_view. */
    public static final int result_view = 0x7f080014;
    /** Resource identifier: status_text. */
    public static final int status_text = 0x7f080015;
    /** Resource identifier: transparent. */
    public static final int transparent = 0x7f080016;
    /** Resource identifier: user_failed. */
    public static final int user_failed = 0x7f08000f;
    /** Resource identifier: user_not_registered. */
    public static final int user_not_registered = 0x7f08000e;
    /** Resource identifier: user_ready. */
    public static final int user_ready = 0x7f08000d;
    /** Resource identifier: user_registering. */
    public static final int user_registering = 0x7f080010;
    /** Resource identifier: viewfinder_frame. */
    public static final int viewfinder_frame = 0x7f080017;
    /** Resource identifier: viewfinder_laser. */
    public static final int viewfinder_laser = 0x7f080018;
    /** Resource identifier: viewfinder_mask. */
    public static final int viewfinder_mask = 0x7f080019;
    /** Resource identifier: primary_text_color. */
    public static final int primary_text_color = 0x7f080024;
    /** Resource identifier: quickcontact_list_background. */
    public static final int quickcontact_list_background = 0x7f080023;
    /** Resource identifier: quickcontact_list_divider. */
    public static final int quickcontact_list_divider = 0x7f080022;
    /** Resource identifier: secondary_text_color. */
    public static final int secondary_text_color = 0x7f080025;
}
