package valnorel;

/**
 * The sixteen DTMF tones.
 */
public enum DtmfTone {
    DTMF_0, DTMF_1, DTMF_2, DTMF_3, DTMF_4, DTMF_5, DTMF_6, DTMF_7, DTMF_8, DTMF_9,
    DTMF_STAR, DTMF_POUND, DTMF_A, DTMF_B, DTMF_C, DTMF_D;

    /**
     * Maps a dial pad character to its tone; an unknown character throws IllegalArgumentException.
     */
    public static DtmfTone fromChar(char tone) {
        switch (Character.toUpperCase(tone)) {
            case '*':
                return DTMF_STAR;
            case '#':
                return DTMF_POUND;
            default:
                return Enum.valueOf(DtmfTone.class, "DTMF_" + Character.toUpperCase(tone));
        }
    }
}
