/*
 * Lists the states a call slot can be in, with helpers that group them; IDLE, DISCONNECTED and
 * DISCONNECTING count as not alive, and every other state counts as alive.
 */
package valnorel;

public enum CallState {
	IDLE(), 
	ACTIVE(), 
	HOLDING(), 
	DIALING(), 
	ALERTING(), 
	INCOMING(), 
	WAITING(), 
	DISCONNECTED(), 
	DISCONNECTING();
	
	public final boolean isIncomingOrWaiting() {
        return this == INCOMING || this == WAITING;
    }
	
	public final boolean isDialingOrAlerting() {
        return this == DIALING  || this  == ALERTING;
    }
	
	public final boolean isAlive(){
		return this!=IDLE&&this!=DISCONNECTED&&this!=DISCONNECTING;
	}
}
