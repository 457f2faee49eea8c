package valnorel;

/**
 * The call slots of one SipAccount and the engine calls that place, answer and end its calls.
 */
public class CallController extends CallTracker {
    private String stunAddress;

    public CallController(EngineBase telephony, Phone account) {
        super(telephony, account);
    }

    /** Makes this account the session manager's active one. */
    public final void activate() {
        telephony.sessions.setActiveAccount(account);
    }

    public final void setStunAddress(String address) {
        stunAddress = address;
    }

    /**
     * The connection is in the foreground slot before the engine is asked, so the engine's first
     * events for the call find it.
     */
    @Override
    public Connection dial(String dialString) throws CallException {
        final NamedAddress address = new NamedAddress();
        address.setAddress(dialString);
        foregroundCall.setState(CallState.DIALING);
        final CallConnection connection = new CallConnection(address, this, foregroundCall);
        updateForegroundId(dialString);
        updateAggregateState();
        return connection;
    }

    @Override
    public void answer() throws CallException {
        if (!ringingCall.isIncomingOrWaiting()) throw new CallException("no incoming call");
        telephony.answerSession(ringingCall.getConnectionId());
    }

    @Override
    public void sendDtmf(char c) {
        try {
            account.getAccount().getDtmfSender().queueTone(c);
        } catch (InterruptedException e) {
            ValnorelLog.warn("CallController", "DTMF interrupted");
        }
    }

    @Override
    public void handleConnection(Connection connection) {
        lastConnection = connection;
    }
}
