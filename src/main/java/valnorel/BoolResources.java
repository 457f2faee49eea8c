package valnorel;

/**
 * Bool resource identifiers. <br>
 */
public final class BoolResources {

    /** Resource identifier: allow_back_key_to_reject_incoming_call. */
    public static final int allow_back_key_to_reject_incoming_call = 0x7f090002;
    /** Resource identifier: allow_local_dtmf_tones. */
    public static final int allow_local_dtmf_tones = 0x7f090001;
    /** Resource identifier: config_default_display_order_primary. */
    public static final int config_default_display_order_primary = 0x7f09000c;
    /** Resource identifier: config_default_sort_order_primary. */
    public static final int config_default_sort_order_primary = 0x7f09000a;
    /** Resource identifier: config_display_order_user_changeable. */
    public static final int config_display_order_user_changeable = 0x7f09000b;
    /** Resource identifier: config_enable_dialer_key_vibration. */
    public static final int config_enable_dialer_key_vibration = 0x7f090000;
    /** Resource identifier: config_sort_order_user_changeable. */
    public static final int config_sort_order_user_changeable = 0x7f090009;
    /** Resource identifier: enable_qr_button. */
    public static final int enable_qr_button = 0x7f090003;
    /** Resource identifier: iax_account_available. */
    public static final int iax_account_available = 0x7f090007;
    /** Resource identifier: lock_host_field. */
    public static final int lock_host_field = 0x7f090008;
    /** Resource identifier: sip_account_available. */
    public static final int sip_account_available = 0x7f090006;
    /** Resource identifier: start_first_launch_activity. */
    public static final int start_first_launch_activity = 0x7f090005;
    /** Resource identifier: use_phone_number_rule. */
    public static final int use_phone_number_rule = 0x7f090004;
}
