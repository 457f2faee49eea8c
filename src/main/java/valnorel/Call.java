/*
 * Holds one call slot of a CallTracker: its state, its current connection, its owning account and
 * a numeric connection id. A tracker creates each slot in IDLE, then changes it through the
 * setters, disconnect and reset. hangup passes the slot back to its tracker, which tells the slots
 * apart by identity. equals compares only connection ids, so two different slots that both hold id
 * 0 are equal.
 */
package valnorel;

public class Call{
	
	public CallState state;
	private Connection connection;
	private CallTracker tracker;
	private Phone account;
	private int connectionId;

	
	public Call(final CallTracker tracker) {
		super();
		this.state=CallState.IDLE;
		this.tracker=tracker;
	}

	/**
	 * Moves to IDLE only when no connection is held. A connection that is disconnecting or
	 * disconnected is dropped here without changing the state, so IDLE follows on the next
	 * refresh, once the connection is null.
	 */
	protected final void refreshState() {
		if(connection==null) state=CallState.IDLE;
		else if (connection.getState()==CallState.DISCONNECTED||connection.getState()==CallState.DISCONNECTING) connection=null;
	}

	public final boolean isIncomingOrWaiting() {
		return state.isIncomingOrWaiting();
	}

	public final void setConnectionAndState(final Connection connection, final CallState state) {
		this.connection = connection;
		this.state = state;
	}
	public final void setConnectionStateAndId(final Connection connection, final CallState state, final int connectionId){
		this.connection=connection;
		this.state=state;
		this.connectionId=connectionId;
	}
	public final Phone getAccount() {
		return account;
	}
	public final void setState(final CallState state) {
		this.state = state;
	}

	public final CallState getState() {
		return state;
	}

	public final boolean isTerminated() {
 		return !state.isAlive();
	}

	public final boolean isDialingOrAlerting() {
		return state.isDialingOrAlerting();
	}

	public final void hangup() throws CallException {
		tracker.hangup(this);
	}

	public final void reset() {
		this.connection=null;
		this.state=CallState.IDLE;
		this.connectionId=0;
	}

	public final Connection getConnection() {
		return connection;
	}

	public final Connection getActiveConnection() {
		return connection;
	}

	
	/**
	 * Marks the held connection, if there is one, as locally ended, and moves to DISCONNECTING
	 * even when no connection is held.
	 */
	protected final void disconnect() {
		if(connection!=null) connection.markLocal();
		state=CallState.DISCONNECTING;
	}

	public final void markDisconnected() {
		if (state!=CallState.DISCONNECTED) state=CallState.DISCONNECTED;
	}

	public final CallTracker getTracker() {
		return tracker;
	}

	public final Connection getCurrentConnection() {
		return connection;
	}

	public final void setAccount(final Phone account) {
		this.account = account;
	}
	
	@Override
	public boolean equals(Object other) {
		return other==this||(other instanceof Call)&&((Call)other).getConnectionId()==getConnectionId();
	}
	
	@Override
    public String toString() {
        return state.toString();
    }

	public final synchronized int getConnectionId() {
		return connectionId;
	}

	public final synchronized void setConnectionId(final int connectionId) {
		this.connectionId=connectionId;
	}
}
