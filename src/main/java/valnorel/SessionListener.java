package valnorel;

/**
 * The VoIP context whose calls the call logger follows.
 */
public class SessionListener {
    final VoipContext context;

    public SessionListener(VoipContext context) {
        this.context = context;
    }
}
