package valnorel;

/**
 * One row of the general_codec or account_codec table, as SettingsStore reads it.
 */
public class CodecSettings extends Codec {
}
