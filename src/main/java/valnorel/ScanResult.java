package valnorel;

/**
 * The text read from a scanned QR code.
 */
public class ScanResult {
    private final String text;

    public ScanResult(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }
}
