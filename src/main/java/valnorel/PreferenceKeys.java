/*
 * Seven fixed integer ids, each named after a preference section; the values are consecutive and
 * each one is distinct.
 */
package valnorel;

public final class PreferenceKeys {
  public static final int account_type_preference = 2131034112;
  public static final int advanced_preferences = 2131034113;
  public static final int audio_preferences = 2131034114;
  public static final int connectivity_preference = 2131034115;
  public static final int iax_preferences = 2131034116;
  public static final int recording_preference = 2131034117;
  public static final int sip_preferences = 2131034118;
}
