package valnorel;

/**
 * The connection of one engine call. It moves between its account's call slots as the call is
 * answered, held and resumed, and tells the session manager when it ends.
 */
public class CallConnection extends Connection {

    public CallConnection(NamedAddress address, CallTracker tracker, Call call) {
        super(address, tracker, call);
    }

    /**
     * Puts the connection in newCall with the given state. Moving to another slot takes the
     * engine call id along and leaves the old slot idle.
     */
    @Override
    public boolean handleState(CallState state, Call newCall) {
        final boolean changed = newCall != session || newCall.getState() != state;
        if (newCall != session) {
            newCall.setConnectionStateAndId(this, state, session.getConnectionId());
            session.reset();
            session = newCall;
        } else {
            session.setState(state);
        }
        if (state == CallState.ACTIVE && connectTime == 0) {
            connectTime = System.currentTimeMillis();
            if (incomingFlag) answerTime = connectTime;
        }
        tracker.updateAggregateState();
        return changed;
    }

    public final boolean isRinging() {
        return ringing;
    }

    @Override
    public String getAddress() {
        return address.getAddress();
    }

    @Override
    public long getDuration() {
        if (connectTime == 0) return 0;
        return (endTime != 0 ? endTime : System.currentTimeMillis()) - connectTime;
    }

    @Override
    public DisconnectCause getStatus() {
        return status;
    }

    /** A connection ends once: a later end (the engine's after a local hangup) is not announced again. */
    @Override
    protected void updateStatus() {
        if (endTime != 0) return;
        endTime = System.currentTimeMillis();
        session.markDisconnected();
        tracker.telephony.sessions.notifyRegistrants(4, this);
    }
}
