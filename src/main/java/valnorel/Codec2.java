/*
 * Names the media codecs. fromName maps a name through Enum.valueOf, which needs the exact
 * constant name, such as "CODEC_PCMU". It throws IllegalArgumentException for any other text and
 * NullPointerException for null, and Account feeds codec mimeType values straight into it.
 */
package valnorel;

public enum Codec2
{
    CODEC_PCMU,
    CODEC_GSM,
    CODEC_G723,
    CODEC_DVI4_8K,
    CODEC_DVI4_16K,
    CODEC_LPC,
    CODEC_PCMA,
    CODEC_G722,
    CODEC_L16_2CH,
    CODEC_L16_1CH,
    CODEC_QCELP,
    CODEC_CN,
    CODEC_MPA,
    CODEC_G728,
    CODEC_DVI4_11K,
    CODEC_DVI4_22K,
    CODEC_G729,
    CODEC_CELB,
    CODEC_JPEG,
    CODEC_NV,
    CODEC_H261,
    CODEC_MPV,
    CODEC_MP2T,
    CODEC_H263, 
    CODEC_SPEEX_NARROW,
    CODEC_SPEEX_WIDE,
    CODEC_SPEEX_ULTRA,
    CODEC_iLBC_30,
    CODEC_iLBC_20,
    CODEC_G726,
    CODEC_H263_PLUS,
    /**
     * Account adds this codec for media-outband DTMF.
     */
    CODEC_TEL_EVENT,
    CODEC_COUNT,
    CODEC_UNKNOWN ;

    public static Codec2 fromName(String codec )
    {
        return Enum.valueOf( Codec2.class, codec );
    }

} // enum Codec2
