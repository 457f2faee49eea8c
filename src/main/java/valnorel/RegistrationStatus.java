package valnorel;

/**
 * The last registration error of an account: the engine's reason text and status code. The
 * version goes up with every change.
 */
public class RegistrationStatus {
    private String message;
    private int code;
    private int version;

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
        version++;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
        version++;
    }

    public final int getVersion() {
        return version;
    }
}
