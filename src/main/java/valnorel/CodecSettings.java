package valnorel;

/**
 * One row of the general_codec or account_codec table, as SettingsStore reads it, or one codec of
 * a provisioning file. codecId is the codec's Codec2 ordinal (codec_conf_id).
 */
public class CodecSettings extends Codec {
    public int codecId;
}
