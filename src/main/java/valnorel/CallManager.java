/*
 * A single shared instance tracks every registered account. It keeps three parallel lists with
 * each account's ringing, background and foreground call slots; addAccount fills them and
 * removeAccount empties them. Queries scan those lists for a live slot and fall back to the active
 * account's slot, so the call getters return null only when no slot matches and no active account
 * is set. The call control methods find the account that holds the foreground call, then hang that
 * call up or reconnect its account before dialing, answering or activating on another account.
 * Handlers registered for an event kind are notified through notifyRegistrants.
 */
package valnorel;

import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class CallManager
{
   
    /**
     * Always null; the connection getters return it when no slot or connection is found.
     */
    private final Connection noConnection = null;
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final CallManager instance = new CallManager();

    public LinkedBlockingQueue<Character> keyQueue = new LinkedBlockingQueue<Character>();
    private final List<Phone> accounts = new CopyOnWriteArrayList<Phone>();
    /**
     * Each list holds one slot per account, added and removed together with the account, so their
     * order follows the order in which accounts were added.
     */
    private final List<Call> ringingCalls = new CopyOnWriteArrayList<Call>();
    private final List<Call> backgroundCalls = new CopyOnWriteArrayList<Call>();
    private final List<Call> foregroundCalls = new CopyOnWriteArrayList<Call>();
	
    /**
     * Set to the first account added and moved to the first remaining account when it is removed;
     * the call getters fall back to it.
     */
    private Phone activeAccount = null;
    private TextSource recorder;

    /**
     * Returns the first slot, in list order, whose state is searchState, or null.
     */
    private static Call findCallByState(List<Call> calls, CallState searchState){        
    	int i;
    	final int size = calls.size();
        for(i = 0 ; i < size ; i++) {
            final Call call = calls.get(i);
            if(call.getState() == searchState) return call;
        }

        return null;
    }
    
    // Returns the first live call, else the first terminated call that is not idle
    private static Call findActiveCall(List<Call> calls){
    	Call tempCall = null;
    	int i;
    	final int size = calls.size();
        for(i = 0 ; i < size ; i++) {
            final Call call = calls.get(i);
            if(!call.isTerminated())
            	return call;
            // Only the first terminated, non-idle slot is kept, but any live slot found later
            // still wins. For example, [DISCONNECTED A, IDLE B, ACTIVE C] gives C, and
            // [DISCONNECTED A, DISCONNECTING B] gives A.
            if(call.getState() != CallState.IDLE && tempCall == null)
            	tempCall = call;
        }
        return tempCall;
    }


    /**
     * Returns the connection of the slot that getForegroundCall picks, or null when there is no
     * slot or the slot holds no connection.
     */
    private Connection getForegroundConnection() {

        Call call;
        Connection connection;

        call = getForegroundCall();
        if (null != call) {
            connection = call.getConnection();
            if( null != connection) {
                return connection;
            }
        }
        return noConnection;
    }

    /**
     * Same as the foreground variant, for the slot that getBackgroundCall picks.
     */
    private Connection getBackgroundConnection() {

        Call call;
        Connection connection;

        call = getBackgroundCall();
        if (null != call) {
            connection = call.getConnection();
            if( null != connection) {
                return connection;
            }
        }
        return noConnection;
    }

    /**
     * Unlike findActiveCall, skips every terminated slot, so the has... checks report only alive
     * states.
     */
    private static Call findLiveCall(List<Call> calls){
    	int i;
    	final int size = calls.size();
        for(i = 0 ; i < size ; i++) {
            final Call call = calls.get(i);
            if(!call.isTerminated()) return call;
        }
        return null;
    }

    public static CallManager getInstance(){
        return instance;
    }

    /**
     * Handlers told of events: 1 account state, 2 phone state, 3 call waiting, 4 disconnect, 5 new
     * ringing connection. Each message carries an AsyncResult whose result is the event's object.
     */
    private final List<WeakHandlerRef> registrants = new CopyOnWriteArrayList<WeakHandlerRef>();

    /**
     * Each registration adds a new entry tagged with its event kind, so a handler registered twice
     * for one kind is dispatched to twice.
     */
    public void registerHandler(final Handler h){
        registrants.add(new WeakHandlerRef(h, 1));
    }

    /**
     * Removes every entry for this handler, across all kinds, compared by identity; removing
     * inside the loop works because the copy-on-write iterator walks a snapshot.
     */
    public void unregisterHandler(final Handler h){
        for (WeakHandlerRef r : registrants) {
            if (r.getHandler() == h) registrants.remove(r);
        }
    }

    public void registerForPhoneStateChanged(final Handler h){
        registrants.add(new WeakHandlerRef(h, 2));
    }

    public void registerForCallWaiting(final Handler h){
        registrants.add(new WeakHandlerRef(h, 3));
    }

    public void registerForDisconnect(final Handler h){
        registrants.add(new WeakHandlerRef(h, 4));
    }

    public void registerForNewRingingConnection(final Handler h){
        registrants.add(new WeakHandlerRef(h, 5));
    }

    /**
     * Dispatches result, with null as the second argument, to every entry whose kind equals what,
     * in registration order.
     */
    final void notifyRegistrants(final int what, final Object result){
        for (WeakHandlerRef r : registrants) {
            if (r.what == what) r.dispatch(result, null);
        }
    }




    /**
     * Matches on getAccountId, whereas hasAccountWithId, findPhoneById and getPhoneInfoById match
     * on getId.
     */
    public final Account getAccountInfoByAccountId(final int id){
    	int i;
    	final int size = accounts.size();
    	for(i = 0 ; i < size ; i++) {
    		 final Phone phone = accounts.get(i);
    		 if(phone.getAccount().getAccountId() == id) return phone.getAccount();
    	}
    	return null;
    }

    
    /**
     * RINGING on any account wins; otherwise OFFHOOK if any account is off hook; otherwise IDLE,
     * which is also the result with no accounts. For example, IDLE, OFFHOOK, RINGING gives
     * RINGING, and IDLE, OFFHOOK gives OFFHOOK.
     */
    public final PhoneState getAggregateState(){
    	PhoneState retVal = PhoneState.IDLE;
    	int i;
    	final int size = accounts.size();
        for(i = 0 ; i < size ; i++) {
            final Phone account = accounts.get(i);
            if(account.getPhoneState() == PhoneState.RINGING) retVal = PhoneState.RINGING;
            else if(account.getPhoneState() == PhoneState.OFFHOOK && retVal == PhoneState.IDLE) retVal = PhoneState.OFFHOOK;
        }
        return retVal;
    }
    
    
    
    public final void resetAll(){
    	int i;
    	final int size = accounts.size();
        for(i = 0 ; i < size ; i++) accounts.get(i).reset();
    }

    /**
     * Requires getForegroundCall to return a slot that has an account; that account sends the
     * digit.
     */
    public final void sendDtmf(final char dtmf) {
        getForegroundCall().getAccount().sendDtmf(dtmf);
    }


    public void setActiveAccount(final Phone account){
            activeAccount = account;
    }

    /**
     * If another account holds the foreground call, its live call is hung up first, or else that
     * account is reconnected. The call is then placed through dial on the requested account.
     */
    public final Connection placeCall(final Phone phone, final String peer) throws CallException{
        // A null phone fails before any other account is touched.
        if(phone == null) throw new CallException("No account registered");
        
        if(hasForegroundCall()){
            final Phone fgAccount = getForegroundCall().getAccount();
            if(fgAccount != null){
                boolean hasActiveCall = true;
                // Liveness is judged on the foreground account's background call, not on the
                // foreground call itself.
                if(fgAccount.getBackgroundCall().isTerminated()) hasActiveCall = false;
                
                // When the requested account already owns the foreground call, nothing is released
                // and dial runs on it directly.
                if(fgAccount != phone){
                    if(hasActiveCall) getForegroundCall().hangup(); // release it
                    else fgAccount.connect();
                }
            }else{
                throw new CallException("No active phone available");
            }
        }
        
        return phone.dial(peer);
    }

    /**
     * Returns false for null or for an account already present. The first account added becomes
     * the active one, and the account's three slots are appended to the call lists.
     */
    public boolean addAccount(final Phone phone){
        boolean retval = true;
        
        if(phone == null || accounts.contains(phone)) retval = false;
        else{
            if(accounts.isEmpty())
                activeAccount = phone;
            accounts.add(phone);
            ringingCalls.add(phone.getRingingCall());
            backgroundCalls.add(phone.getBackgroundCall());
            foregroundCalls.add(phone.getForegroundCall());
        }

        return retval;
    }
    
    
    public final boolean hasAccountWithId(final int id){
    	int i;
    	final int size = accounts.size();
        for(i = 0 ; i < size ; i++){
        	final Phone phone = accounts.get(i);
            if(phone.getAccount().getId() == id) return true;
        }

        return false;
    }

    /**
     * A null or unknown account is ignored. When the active account is removed, the first
     * remaining account takes over, or null if none remain.
     */
    public void removeAccount(final Phone phone){
        if(phone != null && accounts.contains(phone)){
            accounts.remove(phone);
            ringingCalls.remove(phone.getRingingCall());
            backgroundCalls.remove(phone.getBackgroundCall());
            foregroundCalls.remove(phone.getForegroundCall());
            if(phone == activeAccount){                
                if(accounts.isEmpty()) activeAccount = null;
                else activeAccount = accounts.get(0);
            }
        }
    }

   
	// --------------- Status API ----------------------
    public final boolean hasForegroundCall() {
        // The has... checks count only alive slots, while the get... methods below may return a
        // terminated slot or the active account's slot.
        return findLiveCall(foregroundCalls) != null;
    }

    public final boolean hasBackgroundCall() {
        return findLiveCall(backgroundCalls) != null;
    }

    public final boolean hasRingingCall() {
        return findLiveCall(ringingCalls) != null;
    }

    public final Call getForegroundCall() {
		// Falls back to the active account's call when no call is found in the list
        Call retCall = findActiveCall(foregroundCalls);
        if(retCall == null) retCall = activeAccount == null ? null : activeAccount.getForegroundCall();
        return retCall;
    }

    public final Call getBackgroundCall() {
        // Falls back to the active account's call when no call is found in the list
        Call retCall = findActiveCall(backgroundCalls);
        if(retCall == null) retCall = activeAccount == null ? null : activeAccount.getBackgroundCall();
        return retCall;
    }

    public final Call getRingingCall() {
        // Falls back to the active account's call when no call is found in the list
        Call retCall = findActiveCall(ringingCalls);
        if(retCall == null) retCall = activeAccount == null ? null : activeAccount.getRingingCall();
        return retCall;
    }

   

    /**
     * Reports IDLE only when no slot is found at all: no live or non-idle slot and no active
     * account.
     */
    public final CallState getForegroundState() {
        Call call = getForegroundCall();
        return (null != call) ? call.getState() : CallState.IDLE;
    }



   
    /**
     * Matches only DISCONNECTED, not DISCONNECTING.
     */
    public final boolean hasDisconnectedForeground() {
        return findCallByState(foregroundCalls, CallState.DISCONNECTED) != null;
    }
    
    public final boolean hasDisconnectedBackground() {
        return findCallByState(backgroundCalls, CallState.DISCONNECTED) != null;
    }
    
    
    public final Phone getActiveAccount(){        
        return activeAccount;
    }
    
    /**
     * Both expect a slot from their getter; when no slot is found and no active account is set,
     * they throw NullPointerException.
     */
    public final Phone getForegroundAccount(){        
        return getForegroundCall().getAccount();
    }
    
    public final Phone getRingingAccount(){
        return getRingingCall().getAccount();
    }

    /**
     * Reconnects the account that holds a live foreground call, then connects the account of call
     * if it differs, so the same account is not connected twice here. A null call, or a call
     * without an account, affects only the old account.
     */
    public final void activateCall(Call call) throws CallException {
        // It can be null
        Phone oldAccount = hasForegroundCall() ? getForegroundCall().getAccount() : null;

        Phone newAccount = null;
        if(call != null){
            newAccount = call.getAccount();
        }

        if(oldAccount != null){
            oldAccount.connect();
        }
        
        if(newAccount != null){
             if(newAccount != oldAccount) newAccount.connect();
        }
    }

    /**
     * Does nothing without a live foreground call or with a null call. The foreground call is hung
     * up either way. When call belongs to another account, the hangup leaves that slot
     * DISCONNECTING, so activateCall connects the new account, plus any other account that still
     * has a live foreground call.
     */
    public final void replaceForegroundCall(Call call) throws CallException {
        if(hasForegroundCall()){
            Phone fgAccount = getForegroundCall().getAccount();

            if(call != null){                
                Phone newAccount = call.getAccount();
                if(fgAccount == newAccount) getForegroundCall().hangup(); // release it
                else{
                    getForegroundCall().hangup(); // release it
                    activateCall(call);
                }
            }
        }
    }


    /**
     * call must be non-null and have an account. With the same account and a live background
     * call, the foreground call is hung up. With another account and a live background call, it is
     * also hung up; with another account and a terminated background call, that account is
     * reconnected instead. The same account with a terminated background call does nothing.
     * acceptCall always runs last.
     */
    public final void answerCall(Call call) throws CallException {
        boolean hasActiveCall = true;
        Phone account = call.getAccount();
        if(hasForegroundCall()){
            Phone fgAccount = getForegroundCall().getAccount();
            if(fgAccount.getBackgroundCall().isTerminated()) hasActiveCall = false;

            boolean sameAccount = fgAccount == account;
            if(sameAccount && hasActiveCall)
                getForegroundCall().hangup(); // release it
            else if(sameAccount == false && (hasActiveCall == false)) 
                fgAccount.connect();
            else if(sameAccount == false)
                getForegroundCall().hangup(); // release it
        }

        account.acceptCall();
    }

    public final TextSource getRecorder(){
        return recorder;
    }

    /**
     * Builds a multi-line dump: the aggregate state, the chosen foreground, background and ringing
     * slots with their accounts, then one line per non-null account with its three slots.
     */
    @Override
    public String toString(){
        final StringBuilder buf = new StringBuilder();
        buf.append("########### Dump CallManager ############");
        buf.append("\nCallManager state = " + getAggregateState());

        // List all the Call and Connection objects
        Call fgCall = getForegroundCall();
        if(fgCall!=null) {
            buf.append("\n   - Foreground: " + getForegroundState());
            buf.append(" from "+ fgCall.getAccount());
            buf.append("\n     Conn: ").append(getForegroundConnection());
        }
        Call bgCall = getBackgroundCall();
        if(bgCall!=null) {
            buf.append("\n   - Background: " + bgCall.getState());
            buf.append(" from "+ bgCall.getAccount());
            buf.append("\n     Conn: ").append(getBackgroundConnection());
        }
        Call ringCall = getRingingCall();
        if(ringCall!=null) {
            buf.append("\n   - Ringing: " + ringCall.getState());
            buf.append(" from "+ ringCall.getAccount());
        }
        
        // List all the phones in the system
        Iterator<Phone> phones = Collections.unmodifiableList(accounts).iterator();
        while(phones.hasNext()){
        	final Phone phone = phones.next();
            if(phone != null){
                buf.append("\n Phone: " + phone + ", state = " + phone.getPhoneState());

                Call call = phone.getForegroundCall();
                buf.append("\n   - Foreground: ").append(call);
                call = phone.getBackgroundCall();
                buf.append(" Background: ").append(call);
                call = phone.getRingingCall();
                buf.append(" Ringing: ").append(call);
            }
        }

        buf.append("\n########## End Dump CallManager ##########");
        return buf.toString();
    }

    /**
     * Returns false as soon as a live foreground, ringing or background slot, checked in that
     * order, carries a nonzero id different from callID; an id of 0 never blocks. For example,
     * with a live foreground id 5, callID 5 passes and callID 7 fails.
     */
    public final boolean isCallIdAvailable(int callID) {

	    boolean    isAvailable;
	    int        regCallID;

	    isAvailable = false;

	    if (true == hasForegroundCall()) {
	        regCallID = getForegroundCall().getConnectionId();
	        if ((regCallID != callID) && (0 != regCallID)) {
	            return false;
	        }
	    }

	    if (true == hasRingingCall()) {
	        regCallID = getRingingCall().getConnectionId();
	        if ((regCallID != callID) && (0 != regCallID)) {
	            return false;
	        }
	    }

	    if (true == hasBackgroundCall()) {
	        regCallID = getBackgroundCall().getConnectionId();
	        if ((regCallID != callID) && (0 != regCallID)) {
	            return false;
	        }
	    }

	    return true;
	}

   

    /**
     * Searches the foreground, then the background, then the ringing slots of all accounts, live
     * or not, and returns the first id match. Slots whose id was never set or was reset hold 0, so
     * connId 0 matches them.
     */
    public final Call findCallById(final int connId){
    	int i;
    	int size = foregroundCalls.size();
        for(i = 0 ; i < size ; i++){
        	final Call call = foregroundCalls.get(i);
            if(call.getConnectionId() == connId) return call;
        }
        size = backgroundCalls.size();
        for(i = 0 ; i < size ; i++){
        	final Call call = backgroundCalls.get(i);
            if(call.getConnectionId() == connId) return call;
        }
        size = ringingCalls.size();
        for(i = 0 ; i < size ; i++){
        	final Call call = ringingCalls.get(i);
            if(call.getConnectionId() == connId) return call;
        }
        return null;
    }
    
    
    /**
     * Null when no slot carries connId.
     */
    public final Phone findAccountByCallId(final int connId){
        Call call = findCallById(connId);
        Phone retphone = null;
        if(call != null) retphone = call.getAccount();

        return retphone;
    }
    
    /**
     * Returns the first account whose getId equals id, or null; getPhoneInfoById does the same
     * search but returns that account's Account.
     */
    public final Phone findPhoneById(final int id){
    	int i;
    	final int size = accounts.size();
        for(i = 0 ; i < size ; i++){
        	final Phone phone = accounts.get(i);
            if(phone.getAccount().getId() == id) return phone;
        }
        return null;
    }
    
    
    public final Account getPhoneInfoById(final int id){
    	int i;
    	final int size = accounts.size();
        for(i = 0 ; i < size ; i++){
        	final Phone phone = accounts.get(i);
            if(phone.getAccount().getId() == id) return phone.getAccount();
        }
        return null;
    }

}
