/*
 * Singleton that receives the VoIP engine's callbacks and maps them onto the app's phone, account
 * and call objects, and supplies the engine's configuration. Registration callbacks set an
 * Account's registration state and error, start, schedule or stop refresh on its SipAccount, and
 * notify the manager. Call callbacks find the Phone for a call id and move its CallConnection
 * through DIALING, INCOMING, ALERTING, ACTIVE and HOLDING, then refresh the phone. Rejection,
 * hangup and failure all go through forwardResponse, which stops recording for that call before
 * the base class handles the response. Ports, RTP names, codecs and audio-processing flags come
 * from resources, settings and shared preferences.
 */
package valnorel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;
import java.util.List;

public class VoipContext extends EngineBase
{
	private static final String LOG_TAG                    = "VoipContext";
	private static final boolean DEBUG_ENABLED = false;
	/**
	 * Added to the engine's retry time; for example, retryTime 30 schedules the refresh in 32
	 * seconds.
	 */
	private static final int REGISTRATION_RETRY_DELAY_SECONDS = 2;
	/**
	 * 20 × 1024 = 20480 bytes; recording is allowed only when free external storage is strictly
	 * above this.
	 */
	private static final int MIN_FREE_STORAGE_BYTES        = 20 * 1024;

	/**
	 * Built eagerly at class load. The constructor reads ValnorelApp's application context, so the
	 * app instance must exist before this class is first touched.
	 */
	private static final VoipContext instance = new VoipContext();
	/**
	 * Replaced with a new instance on each registration failure, so an account's stored error is
	 * never overwritten by a later failure of another account.
	 */
	private RegistrationStatus registrationError = new RegistrationStatus();
	/**
	 * Turned on in onClose, so the PlaybackTuner there is created at most once per instance.
	 */
	protected boolean                externalAudioStarted = false;
	private SessionListener     sessionListener = new SessionListener(this);

	SettingsStore   settingsStore = SettingsStore.getInstance();


	private boolean recordingEnabled = false;
	/**
	 * Set by onCallCreate together with currentPhone; findPhone returns currentPhone for this id
	 * without a lookup. It starts at -1 before any call is created.
	 */
	private int currentCallId = -1;
	private Phone currentPhone;
	private CallRecorder recorder;
	private final SettingsStore settings;
	private Context appContext;
	WakeLockHolder wakeLock;
	private CallLogger callLogger;


	/**
	 * appContext must be set before the wake lock and call logger are built from it, and
	 * sessionListener is already initialised as a field when CallLogger receives it.
	 */
	private VoipContext()
	{
		sessions = CallManager.getInstance();
		settings = SettingsStore.getInstance();
		appContext = ValnorelApp.getInstance().getApplicationContext();
		wakeLock = new WakeLockHolder((PowerManager)appContext.getSystemService(Context.POWER_SERVICE));
		callLogger = new CallLogger(appContext,
				sessionListener);
		recorder = new CallRecorder(this);
	}

	String number;

	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}
	
	public boolean isRecordingEnabled()
	{
		return recordingEnabled;
	}

	public void setRecordingEnabled(boolean enabled)
	{
		recordingEnabled = enabled;
	}
	
	
	@Override
	public void onAudioBuffer(short buffer[])
	{
	}

	/**
	 * Returns the instance that was built eagerly at class load.
	 */
	public static VoipContext getInstance()
	{
		synchronized (VoipContext.instance)
		{
			return VoipContext.instance;
		}
	}

	@Override
	public void initSession()
	{
		ValnorelLog.info   (LOG_TAG, " - initDefaultConfiguration");
		SharedPreferences sharedPreferences = ValnorelApp.getInstance().getPreferences();
		Context           applicationContext = ValnorelApp.getInstance().getApplicationContext();
		
		// The sample rate and frame count from PlaybackTuner are applied before the base session
		// setup runs.
		analogicUpdated(PlaybackTuner.getSampleRate(), PlaybackTuner.getPlaybackFrames());
	
		super.initSession();
					
		// Echo cancellation, gain control and noise suppression each default to true when the
		// preference has never been stored.
		boolean echoCancellationEnabed = sharedPreferences.getBoolean(applicationContext.getText(R.string.pref_key_echo_cancellation).toString(), true);
		setEchoCancellation(echoCancellationEnabed);
		
		boolean automaticGainControlEnabed = sharedPreferences.getBoolean(applicationContext.getText(R.string.pref_key_automatic_gain_control).toString(), true);
		setAutomaticGainControl(automaticGainControlEnabed);
		
		boolean noiseSuppressionEnabed = sharedPreferences.getBoolean(applicationContext.getText(R.string.pref_key_noise_suppression).toString(), true);
		setNoiseSuppression(noiseSuppressionEnabed);
		
		setAudioProcessingEnabled(true);
	}

	@Override
	public void onInit() {
		ValnorelLog.info(LOG_TAG, " - initCodecs");
		List<Codec> enabledCodecs = settings.getCodecs();
		for (int i = 0, size = enabledCodecs.size(); i < size; i++) {
			CodecSettings codec = (CodecSettings) enabledCodecs
					.get(i);

			// A codec is added only when it is both enabled and has silenceSuppression set; any
			// other entry is skipped.
			if (codec.enabled) {
				if (codec.silenceSuppression) {
					addCodec(Codec2.fromName(codec.mimeType));
				}
			}
		}

		// The telephone-event codec is always added, after the ones from settings.
		addCodec(Codec2.CODEC_TEL_EVENT);
	}

	@Override
	public void onUserRegistered(int userId, String config, int internalRequestId, int externalRequestId) {
		ValnorelLog.infof(LOG_TAG, " - onUserRegistered : userId=%d", userId);

		// A known user id becomes READY; an id with no account here is unregistered from the
		// engine instead, and any AudioException from that is ignored.
		if (sessions.hasAccountWithId(userId))         {
			Account account = sessions.getPhoneInfoById(userId);

			SipAccount sessionAccount = (SipAccount)sessions.findPhoneById(userId);
			// The call logger is attached before refresh starts.
			sessionAccount.setCallLogger(callLogger);

			try {

				sessionAccount.startRefresh();
			} catch (SipAccountException e) {
				PhoneUtils.logAndReport (LOG_TAG, e);
			}

			// Reached even when startRefresh threw, since that exception is caught and reported
			// above.
			account.setRegistrationState(RegistrationState.READY);

			// Clear the last registration error
			account.clearRegistrationError();

			// The manager is notified only after both the state and the cleared error are in
			// place, so observers see them together.
			account.notifyManager();
		}
		else{
			try {
				unregisterUser(userId);
			}
			catch (AudioException e) {
			}
		}
	}

	@Override
	public void onUserUnregistered(int userId)
	{
		ValnorelLog.infof(LOG_TAG, " - onUserUnregistered : userId=%d", userId);

		try
		{
			SipAccount sessionAccount = (SipAccount) sessions.findPhoneById(userId);
			if(sessionAccount != null){
				sessionAccount.stopRefresh();
			}
			// removeUser runs whether or not a SipAccount was found for the id.
			removeUser(userId);
		}
		catch (AudioException e)
		{
			ValnorelLog.warn(LOG_TAG, "Failed to remove user");
		}
	}

	@Override
	public void onUserRegistrationFailure(int userId, int errorCode, int accountIndex)  {
		ValnorelLog.infof(LOG_TAG, " - onUserRegistrationFailure userId=%d", userId);
		Account account = sessions.getPhoneInfoById(userId);

		try {
			if (account != null) {
				// FAILED is written only on a change of state.
				if(account.getRegistrationState() != RegistrationState.FAILED) {
					account.setRegistrationState(RegistrationState.FAILED);
				} 

				((SipAccount) sessions.findPhoneById(userId)).stopRefresh();

				// The engine's error code is translated through getResponse, and the resulting
				// name and index become the stored message and code.
				ContactInfo contactInfo = getResponse(errorCode);

				// Each failure gets its own status, so each account keeps its own message and code.
				registrationError = new RegistrationStatus();
				registrationError.setMessage(contactInfo.getNameWithCount());
				registrationError.setCode(contactInfo.index);

				account.setRegistrationError(registrationError);

				account.notifyManager();				
			}

			// The user is removed from the engine even when no Account matches the id.
			removeUser(userId);
		} catch (AudioException e) {
			PhoneUtils.logAndReport(LOG_TAG, e);
		}
	}

	@Override
	public void onUserRegistrationRetrying(int userId, int errorCode, int retryTime) {
		ValnorelLog.infof(LOG_TAG, " - onUserRegistrationRetrying : retrySeconds=%d", retryTime);

		// Nothing happens for an id with no account info.
		if (sessions.getPhoneInfoById(userId) != null) {
			SipAccount sessionAccount = (SipAccount)sessions.findPhoneById(userId);

			sessionAccount.setCallLogger(callLogger);

			try {

				sessionAccount.scheduleRefresh(retryTime + REGISTRATION_RETRY_DELAY_SECONDS);
			} catch (SipAccountException e) {
				PhoneUtils.logAndReport(LOG_TAG, e);
			}
		}
	}

	@Override
	public void onMessagesWaiting(int userId, int callId,
			int waitingMessagesCount, int newMessagesCount, int oldMessagesCount, int urgentNewMessagesCount, String contactInfo) {
		ValnorelLog.info(LOG_TAG, " - onMessagesWaiting");
	}

	@Override
	public void onCallCreate(int userId, int callId, String callType) {
		ValnorelLog.infof (LOG_TAG, " - onCallCreate : callId=%d; userId=%d", callId, userId);
		
		
		RecordingSession recordingSession = new RecordingSession();

		// Cached for findPhone, so later callbacks for this call id reuse this phone without a
		// lookup.
		currentPhone = sessions.findPhoneById(userId);
		currentCallId = callId;

		ValnorelLog.infof(LOG_TAG, "Phone by callId : %s", String.valueOf(currentPhone));

		if(isRecordingEnabled() && currentPhone != null){
			recordingSession.setAccountName(currentPhone.getAccount().getDisplayName());
		}

		if(currentPhone == null){
			return;
		}

		Call call = currentPhone.getForegroundCall();

		// DIALING is applied only when the foreground call already holds this engine call id.
		if(call.getConnectionId() == callId){

			CallConnection callConnection = (CallConnection) call.getConnection();

			if(callConnection != null){
				callConnection.handleState(CallState.DIALING, call);
			}

		}
	}

	@Override
	public void onCallCreated(int userId, int callId, String displayName, String username, String domain, String dialedNumber, int incoming) {
		ValnorelLog.infof (LOG_TAG, " - onCallCreated : userId=%d callId=%d", userId, callId);
        
		NamedAddress namedAddress = new NamedAddress();

		namedAddress.setDisplayName(displayName);
		namedAddress.setAddress(username);
		namedAddress.setAlias(dialedNumber);

		try {
                        
			Phone phone = sessions.findPhoneById(userId);

			// Calls for users with no phone are rejected straight away.
			if(phone == null) {
				rejectCall(callId);
			} else {
				RecordingSession recordingSession = new RecordingSession();
                
				if(isRecordingEnabled()){
					recordingSession.setAccountName(phone.getAccount().getDisplayName());
				}
                
				Call phoneCall = phone.getRingingCall();
				CallController callController = (CallController) phoneCall.getTracker();

				// Only an available call id is taken as the incoming call; otherwise the call is
				// rejected as a second incoming call.
				if (sessions.isCallIdAvailable(callId)) {
					// Ringing is signalled to the engine before the local call takes the id and
					// the INCOMING state.
					sendRinging(callId);

					phoneCall.setConnectionId(callId);
					phoneCall.setState(CallState.INCOMING);

					CallConnection connection = new CallConnection(namedAddress, callController, phoneCall);

					callController.activate();

					// The connection is set before refresh, so listeners see it.
					phone.setIncomingConnection(connection);      
					phone.refresh();
					return;
				}else{
					ValnorelLog.info(LOG_TAG, "Reject second incoming call.");
					
					rejectCall(callId);
				}	
			}
		} catch (AudioException e) {
		}
	}

	@Override
	public void onCallAccepted(int callId, Codec2 codec, CallDirection callType) {
		ValnorelLog.infof(LOG_TAG, " - onCallAccepted : callId = %d", callId);

		Phone phone = findPhone(callId); 

		// When the recorder is enabled, recording starts as soon as the call is accepted.
		if (recorder.isRecordingEnabled()){
			startRecordingCall(callId, phone.getAccount().getUsername());
		}		

		// For an outgoing call, the foreground call's connection becomes ACTIVE only if that call
		// has this id.
		if (callType.equals(CallDirection.OUTGOING_CALL)) {
			Call activeCall = phone.getForegroundCall();
			if (activeCall.getConnectionId() == callId) {
				CallConnection conn = (CallConnection) activeCall.getConnection();
				conn.handleState(CallState.ACTIVE, activeCall);
				phone.refresh();
			}
		} else if (callType.equals(CallDirection.INCOMMING_CALL)){

			// The incoming connection becomes ACTIVE against the current call. The current call
			// then takes the incoming id, so later callbacks for this id match getForegroundCall().
			Call incomingCall = phone.getRingingCall();
			Call activeCall = phone.getForegroundCall();

			if (incomingCall.getConnectionId() == callId) {
				CallConnection conn = (CallConnection) incomingCall.getConnection();
				conn.handleState(CallState.ACTIVE, activeCall);

				activeCall.setConnectionId(callId);
				((CallController) activeCall.getTracker()).activate();

				phone.refresh();
				return;
			}
		}
	}

	@Override
	public void onCallEarlyMedia(int callId, Codec2 codec) {
		ValnorelLog.infof(LOG_TAG, " - onCallEarlyMedia callId: %d", callId);
		Phone phone = findPhone(callId);
		Call phoneCall = phone.getForegroundCall();

		if (recorder.isRecordingEnabled()){
			startRecordingCall(callId, phone.getAccount().getUsername());
		}		

		// Early media marks the foreground call ALERTING and clears the ringing flag; a different
		// id returns before either change.
		if(phoneCall.getConnectionId() == callId) {
			CallConnection connection = (CallConnection)phoneCall.getConnection();
			connection.handleState(CallState.ALERTING, phoneCall);
		} else {
			return;
		}

		phone.setRinging(false);
		phone.refresh();
	}

	@Override
	public void onCallCodecNegotiated(int callId, Codec2 codec) {
		ValnorelLog.infof(
				LOG_TAG, 
				" - onCallCodecNegotiated callId: %d",
				callId);   
	}

	@Override
	public void onCallRinging(int callId) {
		ValnorelLog.infof(LOG_TAG, " - onCallRinging : callId: %d", callId);

		Phone phone = findPhone(callId);
		Call activeCall = phone.getForegroundCall();

		// The ringing flag is set only when the foreground call has this id.
		if (activeCall.getConnectionId() != callId) {
			return;
		} else {
			phone.setRinging(true);
		}
	}

	@Override
	public void onCallRejected(int callId, int statusCode) {
		ValnorelLog.info (LOG_TAG, " - onCallRejected");         
		try {
			// Routed through forwardResponse, so any recording of this call stops first.
			forwardResponse(callId, statusCode);
		} catch (AudioException e) {
			PhoneUtils.logAndReport(LOG_TAG, e);
		}
	}

	@Override
	public void onCallHold(int callId) {
		ValnorelLog.info (LOG_TAG, " - onCallHold");

		// Hold and unhold look up both the phone and the call by engine id, not through the
		// currentCallId cache.
		Phone phone = sessions.findAccountByCallId(callId);
		Call call = sessions.findCallById(callId);

		CallConnection connection = (CallConnection) call.getConnection();

		connection.handleState(CallState.HOLDING, call);

		phone.refresh();
	}

	@Override
	public void onCallUnhold(int callId) {
		ValnorelLog.info (LOG_TAG, " - onCallUnhold");

		Phone phone = sessions.findAccountByCallId(callId);
		Call call = sessions.findCallById(callId);

		CallConnection connection = (CallConnection) call.getConnection();

		connection.handleState(CallState.ACTIVE, call);

		phone.refresh();
	}

	@Override
	public void onCallHangup(int callId, int  statusCode) {
		ValnorelLog.infof ( LOG_TAG, " - onCallHangup: callId=%d", callId);

		try {
			// Hangup uses the same path as rejection and failure, stopping recording before the
			// response is forwarded.
			forwardResponse(callId, statusCode);
		} catch (AudioException e) {
			PhoneUtils.logAndReport(LOG_TAG, e);
		}
	}

	@Override
	public void onCallTransferStarted(int callId, String target, String arg, String protocol) {
		ValnorelLog.info(LOG_TAG, " - onCallTransferStarted");
	}

	@Override
	public void onCallTransferRequest(int callId, String targetCallID, String arg, String protocol) {
	}

	@Override
	public void onCallTransferSucceeded(int callId) {
		ValnorelLog.info(LOG_TAG, " - onCallTransferSucceeded");         
	}


	@Override
	public void onCallTransferFailure(int callId, int reason) {
		ValnorelLog.info(LOG_TAG, " - onCallTransferFailure");         
	}

	@Override
	public void onCallRecvDTMF(int callId, DtmfTone event) {
		ValnorelLog.info (LOG_TAG, " - onCallRecvDTMF");         
	}

	@Override
	public void onCallDTMFResult(int callId, int result) {
		ValnorelLog.infof(LOG_TAG, " - onCallDTMFResult : result=%d", result);

		Phone phone = sessions.findAccountByCallId(callId);
		Account currentAccount = phone.getAccount();
		try {
			// Each DTMF result asks the account's DTMF sender to play its next tone.
			currentAccount.getDtmfSender().playNext();
		} catch (AudioException e) {
			ValnorelLog.errorWithCause (LOG_TAG, "Failed to send DTMF", e);
		}
	}

	@Override
	public void onCallCodecChanged(int callId, Codec2 codec) {
		ValnorelLog.info (LOG_TAG, " - onCallCodecChanged");
	}

	@Override
	public void onCallFailure(int callId, int reason) {
		ValnorelLog.infof(LOG_TAG, " - onCallFailure: callId=%d", callId);
		try {
			forwardResponse(callId, reason);
		} catch (AudioException e) {
			PhoneUtils.logAndReport (LOG_TAG, e);
		}
	}

	@Override
	public void onUnknownCall(int userId, String displayName, String username, String domain, String dialedNumber) {
		ValnorelLog.info(LOG_TAG, " - onUnknownCall");
	}

	@Override
	public void onCallRecvURL(int callId, String url) {
		ValnorelLog.info(LOG_TAG, " - onCallRecvURL");
	}

	@Override
	public void onCallRecvText(int callId, String text) {
		ValnorelLog.info(LOG_TAG, " - onCallRecvText");
	}

	@Override
	public void onCallRedirected(int callId, String target, String arg, String protocol) {
		ValnorelLog.info(LOG_TAG, " - onCallRedirected");
	}

	@Override
	public void onCallReplace(int callId, int replacingCallId, int userId, String displayName, String username, String domain) {
		ValnorelLog.info(LOG_TAG, " - onCallReplace");
	}

	@Override
	public void onClose() {
		ValnorelLog.info(LOG_TAG, " - onExternalAudioRequested");

		// The tuner is created only on the first call; later calls do nothing.
		if(!externalAudioStarted) {
			externalAudioStarted = true;
			@SuppressWarnings("unused")
			PlaybackTuner tuner = new PlaybackTuner(this);
		}
	}

	@Override
	public void onStunPortReady(int seconds, String account, int regState) {
		ValnorelLog.infof(LOG_TAG, " - onStunPortReady : userId=%d", seconds);
		Phone phone = sessions.getActiveAccount();
		
		// Nothing is done while the active phone is idle or has no foreground call.
		if (phone.getPhoneState().equals(PhoneState.IDLE)){
			return;
		}
		
		Call call = phone.getForegroundCall();
		
		if (call == null){
			return;
		}
		
		CallController callController = (CallController) call.getTracker();

		try {
			// The account string is handed to the foreground call's controller as its STUN
			// address.
			callController.setStunAddress(account);
		} catch (AudioException e) {
			PhoneUtils.logAndReport (LOG_TAG, e);
		}
	}

	@Override
	protected void debugLog(String log)
	{
		SystemUtils.logDebug(LOG_TAG, log);
	}

	@Override
	protected short getSipPort()
	{
		// The resource string must parse as a short (-32768 to 32767), or Short.parseShort throws
		// NumberFormatException.
		return Short
				.parseShort(appContext.getResources().getString(R.string.default_sip_port));
	}

	@Override
	protected short getIaxPort()
	{
		return Short
				.parseShort(appContext.getResources().getString(R.string.default_iax_port));
	}

	@Override
	protected String getRtpSessionName()
	{
		return appContext.getResources().getString(R.string.rtp_session_name);
	}

	@Override
	protected String getRtpUsername()
	{
		return appContext.getResources().getString(R.string.rtp_username);
	}

	@Override
	protected StunServer getServerInfo()
	{
		return new StunServer(
				"stun.dialer.example",
				3478,
				3478L);
	}

	static Looper createExecutorLooper() {

		// Each call starts a new HandlerThread; getLooper waits until that thread's looper exists.
		HandlerThread handlerThread = new HandlerThread("VoipService.Executor");
		handlerThread.start();

		return handlerThread.getLooper();
	}
	
	@Override
	public void onDtmfCompleted(int callId){
		// The DTMF sender is taken from the foreground call's account; the callId argument is not
		// used to pick it.
		Account currentPhoneAccount = sessions.getForegroundCall().getAccount().getAccount();
	
		try {
			currentPhoneAccount.getDtmfSender().playNext();
		}
		catch (AudioException e) {
			ValnorelLog.errorWithCause(LOG_TAG, "Failed to send DTMF", e);
		}
	}

	@Override
	public void onActivationResult(ActivationStatus status, final String username, final String domain,
			String regStatus, String actionInfo, String yearFinish,
			String aditionalInfo) {
		// On successful activation, a purchase request with a fresh id and a single product id is
		// passed to the app's purchase manager.
		if (status == ActivationStatus.SUCCESS) {
			PurchaseRequest request = new PurchaseRequest();
			request.requestId = Long.toString(RequestIdGenerator.nextId());
			request.productIds = new ArrayList<String>();
			request.productIds.add("codec_g729");
			((ValnorelApp)ValnorelApp.getInstance()).purchaseManager.purchase(request);
		}            
	}

	private Phone findPhone(int callId){
		Phone phone = null;

		/*
		 * The phone of the call created last is cached; any other call is
		 * looked up by its id.
		 */

		if(callId == currentCallId){
			phone = currentPhone;
		}else{
			phone = sessions.findAccountByCallId(callId); 
		}

		return phone;
	}

	@Override
	public void onSdkError(int level, int category,
			SdkErrorCode errorCode, String reason) {
	}

	@Override
	public void onSdkWarning(int level, int category,
			SdkWarningCode warningCode, String reason) {
	}
	
	@Override
	public void onAccountStateChanged(int accountId, int state) {
	}
	
	@Override
	public void onMessageReceived(int accountId, int messageId,
			String fromAddress, String destinationAddress, String contentDispositionHeader,
			int messageSize, String data) {
	}
	
	@Override
	public void onMediaStatus(int callId, int messageId,
			int mediaType, int mediaDirection, String info) {
	}
	
	@Override
	public void onMediaStateChanged(int callId, int messageId,
			int mediaType, int mediaDirection, String info, int state) {
	}

	@Override
	public void onContactStatus(int accountId, int contactId,
			String uri, String status, boolean online,
			String note, String extra) {
	}

	public void startRecording(){
		// Does nothing when there is no foreground call; otherwise it records the foreground call
		// under its account's username.
		if(sessions.hasForegroundCall()){
			int currentCallId = sessions.getForegroundCall().getConnectionId();
			startRecordingCall(currentCallId,sessions.findAccountByCallId(currentCallId).getAccount().getUsername());
		}
	}
	
	private void startRecordingCall(int callId, String userName){
		// Recording starts only when storage allows it and DeviceCompat does not block recording
		// on this device.
		if(isRecordingAllowed() && !DeviceCompat.isRecordingBlocked()){
			recorder.startRecording(callId, RecordingSource.E_RECORDING_MIXED, userName);
		}
	}
    
	public boolean isRecordingAllowed(){
		// Requires mounted external storage with more than MIN_FREE_STORAGE_BYTES free.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && 
				SystemUtils.getFreeStorageBytes()>MIN_FREE_STORAGE_BYTES;
	};
    
	public void stopRecording(){
		if(sessions.hasForegroundCall()){
			int currentCallId = sessions.getForegroundCall().getConnectionId();
			stopRecordingCall(currentCallId);
		}
	}
    
	public void stopRecordingCall(int callId){
		recorder.stopRecording(callId);
	}
	
	@Override
	public void forwardResponse(int callId, int statusCode) {
		// Recording is stopped before the base class handles the response.
		stopRecordingCall(callId);
    	
		super.forwardResponse(callId, statusCode);
	}
    
	public boolean isRecording()
	{
		return recorder.isRecording();
	}

	/**
	 * Sets the recorder's enabled flag, which onCallAccepted and onCallEarlyMedia check before
	 * starting a recording.
	 */
	public void setMixedRecording(boolean enabled) {
		recorder.setRecordingEnabled(enabled);
	}
}
