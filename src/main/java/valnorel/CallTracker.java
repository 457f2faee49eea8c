/*
 * Base for per-account call tracking: it owns a ringing, a foreground and a background slot, all
 * bound to one account, and drives the engine's session operations on them. Subclasses supply
 * dialing, answering, DTMF and connection handling. After a slot changes, the code recomputes the
 * aggregate phone state from the slots and then asks the account to refresh, in that order.
 */
package valnorel;

public abstract class CallTracker {
	/**
	 * The slots are built in field initializers, before the constructor runs, so the constructor
	 * binds each one to the account afterward.
	 */
	public Call ringingCall = new Call(this);
	protected Call foregroundCall = new Call(this);
	protected Call backgroundCall = new Call(this);
	private PhoneState aggregateState = PhoneState.IDLE;
	protected Phone account;
	protected EngineBase telephony;
	protected Connection lastConnection;

	public CallTracker(final EngineBase telephony, final Phone account) {
		super();
		this.account=account;
		this.telephony=telephony;
		ringingCall.setAccount(account);
		foregroundCall.setAccount(account);
		backgroundCall.setAccount(account);
	}

	/**
	 * Refuses a connection whose tracker is another one. Otherwise it releases the engine
	 * session by connection id, then marks the connection as locally ended.
	 */
	private void releaseConnection(final Connection conn) throws CallException {
		if(conn.tracker!=this) throw new CallException("AndroidConnection " + conn + "does not belong to AndroidCallTracker " + this);
		
		telephony.releaseSession(conn.getSession().getConnectionId());
		conn.markLocal();
	}
	
	public final Call getBackgroundCall() {
		return backgroundCall;
	}

	public final Call getRingingCall() {
		return ringingCall;
	}

	/**
	 * Sets the foreground slot's id from the recorder text, or from sessionId when the engine has
	 * no recorder, normalized for this account into number. A normalized text that is not a
	 * decimal integer makes Integer.valueOf throw NumberFormatException.
	 */
	public final void updateForegroundId(final String sessionId) {
		final Account myAccount = this.account.getAccount();
		StringBuffer number = new StringBuffer();
		synchronized (foregroundCall) {
			final TextSource recorder = telephony.sessions.getRecorder();
			final String dialedNumber = recorder != null ? recorder.getText() : sessionId;
			telephony.normalizeNumber((myAccount.getId()), dialedNumber, number);
				foregroundCall.setConnectionId(Integer.valueOf(number.toString()));
		}
	}

	public final PhoneState getAggregateState() {
		return aggregateState;
	}

	/**
	 * The slots are refreshed first, so updateAggregateState works from their current states.
	 */
	public final void refresh() {
		ringingCall.refreshState(); // keep ringingCall up to date
		foregroundCall.refreshState(); // keep foregroundCall up to date
		backgroundCall.refreshState(); // keep backgroundCall up to date
		updateAggregateState();

		account.refresh();
	}

	public abstract void sendDtmf(char c);

	public abstract void handleConnection(Connection connection);

	public final Phone getAccount() {
		return account;
	}

	public abstract Connection dial(String dialString) throws CallException;

	/**
	 * True unless a call is incoming or waiting, or both the foreground and background slots are
	 * alive; && binds tighter than ||.
	 */
	protected final boolean hasSwitchableCalls() {
		return !(ringingCall.isIncomingOrWaiting() || foregroundCall.getState().isAlive() && backgroundCall.getState().isAlive());
	}

	/**
	 * Holds the foreground session when it is ACTIVE with a nonzero id; otherwise resumes a
	 * HOLDING background session with a nonzero id, and its connection gets the new state plus the
	 * other slot. With neither, nothing happens.
	 */
	public final void swapHoldAndActive() throws CallException {
		if (ringingCall.getState() == CallState.INCOMING) {
			throw new CallException("cannot be in the incoming state");
		}
		if (foregroundCall.state == CallState.ACTIVE && foregroundCall.getConnectionId() != 0) {
			telephony.holdSession(foregroundCall.getConnectionId());
			foregroundCall.getConnection().handleState(CallState.HOLDING, backgroundCall);
		} else if (backgroundCall.state == CallState.HOLDING && backgroundCall.getConnectionId() != 0) {
			telephony.resumeSession(backgroundCall.getConnectionId());
			backgroundCall.getConnection().handleState(CallState.ACTIVE, foregroundCall);
		}

	}

	/**
	 * Hangup call.
	 * 
	 * @param call
	 */
	public void hangup(final Call call) throws CallException{
		if (call.getConnection() == null)
			throw new CallException ("no connection in call");

		int id;

		// A ringing call is hung up on the engine rather than released, and applyResponse gets
		// null.
		if (call == ringingCall) {
			Connection conn = call.getConnection();
			if(conn.tracker!=this) throw new CallException("AndroidConnection " + conn + "does not belong to AndroidCallTracker " + this);
						
			id = conn.getSession().getConnectionId();
			telephony.hangupSession(id);
			
			conn.markLocal();
			conn.applyResponse( null);
			
		} else if (call == foregroundCall) {
			if (call.isDialingOrAlerting()) {
				releaseConnection(call.getConnection());
			} else {
				releaseConnection(call.getConnection());
			}
		} else if (call == backgroundCall) {
			// A background call is released only while nothing is incoming or waiting, yet the
			// slot still moves to DISCONNECTING below.
			if (!ringingCall.isIncomingOrWaiting()) {
					releaseConnection(call.getConnection());
				}			
		} else {
		throw new RuntimeException("Call " + call + "does not belong to CallTracker " + this);
		}
		call.disconnect();
		
		updateAggregateState();

		account.refresh();

	}
	
	/**
	 * Unlike hangup, touches no engine session; a slot with no connection is left unchanged.
	 */
	public final void disconnectCall(final Call call){
		
		final Connection conn = call.getConnection();
		if(conn != null){
			conn.markLocal();
			call.disconnect();
			updateAggregateState();
			account.refresh();
		}
	}


	public abstract void answer() throws CallException;

	/**
	 * RINGING while a call is incoming or waiting; otherwise IDLE only when the foreground and
	 * background slots are both not alive, else OFFHOOK.
	 */
	public void updateAggregateState() {
		final PhoneState prevState = aggregateState;
		
		if (ringingCall.isIncomingOrWaiting()) {
			aggregateState = PhoneState.RINGING;
		} else {
			if (foregroundCall.isTerminated() && backgroundCall.isTerminated()) {
				aggregateState = PhoneState.IDLE;
			} else {
				aggregateState = PhoneState.OFFHOOK;
			}
		}

		if (aggregateState != prevState) {
			final Phone currentAccount = account;
		}
	}

	public final Call getForegroundCall() {
		return foregroundCall;
	}


}
