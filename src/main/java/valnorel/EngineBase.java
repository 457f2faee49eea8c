/*
 * Both directions of the engine boundary pass through here without changing any value. Each
 * overridden short-named callback from EngineListener forwards its arguments in the same order to
 * one named hook, except the call-creation callback, and each public named method forwards to one
 * short-named inherited call and returns its result as is. The four configuration getters read
 * overridable hooks whose base values are 0 or null. The class keeps no fields, so any state lives
 * in EngineListener or in the subclass that overrides the hooks.
 */
package valnorel;

/**
 * Turns the engine's raw callbacks into the named hooks that VoipContext overrides, and gives the
 * engine calls the rest of the code makes their names. Every hook does nothing here.
 * <p>
 * The engine calls back only from pollEvents (du) and getResponse (G8), on the calling thread.
 * Callback table (the stand-in stubs/jniwrapper.c follows the same one):
 * <pre>
 * a(I,I,I,I,I,I,S) onMessagesWaiting      a(I,I,I,I,S) onMediaStatus
 * a(I,I,I,I,S,I) onMediaStateChanged      a(I,I,I,S,S,S) onCallReplace
 * a(I,I,S) onCallCreate: raw (callId, accountId, remote), hook (userId = accountId, callId, remote)
 * a(I,I,S,S,S,S,I) onCallCreated          a(I,I,S,S,S,I,S) onMessageReceived
 * a(I,I,S,S,Z,S,S) onContactStatus        a(I,I,SdkErrorCode,S) onSdkError
 * a(I,I,SdkWarningCode,S) onSdkWarning    a(I,S,I,I) onUserRegistered
 * a(I,S,I) onStunPortReady                a(I,S,S,S,S) onUnknownCall
 * a(I,Codec2,CallDirection) onCallAccepted  a(I,DtmfTone) onCallRecvDTMF
 * a(ActivationStatus,S,S,S,S,S,S) onActivationResult   a(short[]) onAudioBuffer
 * handleText(S) debugLog                  onClose() external audio request
 * a(I,NatType) NAT type of a binding (EngineListener)
 * a(I,I,S,S,I,S) response record (EngineListener; only G8 calls it)
 * (I)       h onUserUnregistered, e onCallRinging, f onCallHold, g onCallUnhold,
 *           i onDtmfCompleted, bv onCallTransferSucceeded
 * (I,I)     O onCallRejected, c onCallHangup, d onCallFailure, e onCallDTMFResult,
 *           f onCallTransferFailure, b onAccountStateChanged
 * (I,I,I)   a onUserRegistrationFailure (userId, errorCode, accountIndex),
 *           b onUserRegistrationRetrying (userId, errorCode, retrySeconds)
 * (I,S)     a onCallRecvURL, b onCallRecvText
 * (I,S,S,S) a onCallTransferStarted, b onCallTransferRequest, c onCallRedirected
 * (I,Codec2) a onCallEarlyMedia, b onCallCodecNegotiated, c onCallCodecChanged
 * </pre>
 */
public class EngineBase extends EngineListener {

    // ---- raw callbacks ----

    @Override
    public void a(int userId, int errorCode, int accountIndex) {
        // Same (int, int, int) shape as b below, whose third argument is retry seconds; the two
        // are told apart only by method name, so swapping the names a and b would route
        // registration failures to the retry hook.
        onUserRegistrationFailure(userId, errorCode, accountIndex);
    }

    @Override
    public void a(int userId, int callId, int waiting, int newCount, int oldCount, int urgentCount, String contactInfo) {
        onMessagesWaiting(userId, callId, waiting, newCount, oldCount, urgentCount, contactInfo);
    }

    @Override
    public void a(int callId, int messageId, int mediaType, int mediaDirection, String info) {
        // Differs from the next overload only by the trailing state argument, which selects
        // onMediaStateChanged instead of onMediaStatus.
        onMediaStatus(callId, messageId, mediaType, mediaDirection, info);
    }

    @Override
    public void a(int callId, int messageId, int mediaType, int mediaDirection, String info, int state) {
        onMediaStateChanged(callId, messageId, mediaType, mediaDirection, info, state);
    }

    @Override
    public void a(int callId, int replacingCallId, int userId, String displayName, String username, String domain) {
        onCallReplace(callId, replacingCallId, userId, displayName, username, domain);
    }

    @Override
    public void a(int callId, int accountId, String remote) {
        // The first two arguments change places, so overrides of onCallCreate see the account id
        // first, in the same position onCallCreated gives its user id; for raw arguments (7, 2,
        // remote) the hook gets (2, 7, remote).
        onCallCreate(accountId, callId, remote);
    }

    @Override
    public void a(int userId, int callId, String displayName, String username, String domain, String dialedNumber, int incoming) {
        // incoming stays an int; no conversion to boolean happens here, so overrides test its
        // value themselves.
        onCallCreated(userId, callId, displayName, username, domain, dialedNumber, incoming);
    }

    @Override
    public void a(int accountId, int messageId, String from, String to, String disposition, int size, String data) {
        onMessageReceived(accountId, messageId, from, to, disposition, size, data);
    }

    @Override
    public void a(int accountId, int contactId, String uri, String status, boolean online, String note, String extra) {
        onContactStatus(accountId, contactId, uri, status, online, note, extra);
    }

    @Override
    public void a(int level, int category, SdkErrorCode code, String reason) {
        // This and the next overload share name and arity and differ only by the enum type of the
        // third argument, so SdkErrorCode and SdkWarningCode values reach separate hooks.
        onSdkError(level, category, code, reason);
    }

    @Override
    public void a(int level, int category, SdkWarningCode code, String reason) {
        onSdkWarning(level, category, code, reason);
    }

    @Override
    public void a(int userId, String config, int internalRequestId, int externalRequestId) {
        onUserRegistered(userId, config, internalRequestId, externalRequestId);
    }

    @Override
    public void a(int callId, String url) {
        // Same (int, String) shape as b below, which goes to onCallRecvText; only the method name
        // separates a URL from text.
        onCallRecvURL(callId, url);
    }

    @Override
    public void a(int seconds, String account, int regState) {
        onStunPortReady(seconds, account, regState);
    }

    @Override
    public void a(int callId, String target, String arg, String protocol) {
        onCallTransferStarted(callId, target, arg, protocol);
    }

    @Override
    public void a(int userId, String displayName, String username, String domain, String dialedNumber) {
        onUnknownCall(userId, displayName, username, domain, dialedNumber);
    }

    @Override
    public void a(int callId, Codec2 codec) {
        onCallEarlyMedia(callId, codec);
    }

    @Override
    public void a(int callId, Codec2 codec, CallDirection direction) {
        onCallAccepted(callId, codec, direction);
    }

    @Override
    public void a(int callId, DtmfTone tone) {
        // The tone already arrives as a DtmfTone, so no fromChar lookup runs on this path.
        onCallRecvDTMF(callId, tone);
    }

    @Override
    public void a(ActivationStatus status, String username, String domain, String regStatus, String actionInfo, String yearFinish, String additionalInfo) {
        onActivationResult(status, username, domain, regStatus, actionInfo, yearFinish, additionalInfo);
    }

    @Override
    public void a(short[] buffer) {
        // The hook receives the same array object that was passed in, not a copy, so an override
        // that keeps it for later sees whatever the array holds at that later time.
        onAudioBuffer(buffer);
    }

    @Override
    public void O(int callId, int code) {
        onCallRejected(callId, code);
    }

    @Override
    public void b(int accountId, int state) {
        // Shares the name b with the (int, int, int) retry overload and the other b overloads; the
        // argument types alone decide which hook runs.
        onAccountStateChanged(accountId, state);
    }

    @Override
    public void b(int userId, int errorCode, int retrySeconds) {
        onUserRegistrationRetrying(userId, errorCode, retrySeconds);
    }

    @Override
    public void b(int callId, String text) {
        onCallRecvText(callId, text);
    }

    @Override
    public void b(int callId, String target, String arg, String protocol) {
        onCallTransferRequest(callId, target, arg, protocol);
    }

    @Override
    public void b(int callId, Codec2 codec) {
        onCallCodecNegotiated(callId, codec);
    }

    @Override
    public void bv(int callId) {
        onCallTransferSucceeded(callId);
    }

    @Override
    public void c(int callId, int code) {
        onCallHangup(callId, code);
    }

    @Override
    public void c(int callId, String target, String arg, String protocol) {
        onCallRedirected(callId, target, arg, protocol);
    }

    @Override
    public void c(int callId, Codec2 codec) {
        onCallCodecChanged(callId, codec);
    }

    @Override
    public void d(int callId, int code) {
        onCallFailure(callId, code);
    }

    @Override
    public void e(int callId) {
        onCallRinging(callId);
    }

    @Override
    public void e(int callId, int result) {
        onCallDTMFResult(callId, result);
    }

    @Override
    public void f(int callId) {
        onCallHold(callId);
    }

    @Override
    public void f(int callId, int reason) {
        onCallTransferFailure(callId, reason);
    }

    @Override
    public void g(int callId) {
        onCallUnhold(callId);
    }

    @Override
    public void h(int userId) {
        onUserUnregistered(userId);
    }

    @Override
    public void i(int callId) {
        onDtmfCompleted(callId);
    }

    @Override
    protected void handleText(String text) {
        // Engine text lands in debugLog, whose base body is empty, so these lines are dropped
        // unless a subclass overrides debugLog.
        debugLog(text);
    }

    @Override
    protected short getPortMin() {
        // Yields whatever getSipPort returns, unchanged; with the base getSipPort that is 0.
        return getSipPort();
    }

    @Override
    protected short getPortMax() {
        // Likewise 0 unless getIaxPort is overridden.
        return getIaxPort();
    }

    @Override
    protected String getSipPrefix() {
        // Null unless getRtpSessionName is overridden.
        return getRtpSessionName();
    }

    @Override
    protected String getProxyUrl() {
        // Null unless getRtpUsername is overridden.
        return getRtpUsername();
    }

    // ---- named hooks ----

    @Override
    public void onInit() {
    }

    @Override
    public void onClose() {
    }

    @Override
    protected StunServer getServerInfo() {
        // Null by default; a subclass provides the server object by overriding this method.
        return null;
    }

    /**
     * Base value read by getPortMin.
     */
    protected short getSipPort() {
        return 0;
    }

    /**
     * Base value read by getPortMax.
     */
    protected short getIaxPort() {
        return 0;
    }

    /**
     * Read by getSipPrefix.
     */
    protected String getRtpSessionName() {
        return null;
    }

    /**
     * Read by getProxyUrl.
     */
    protected String getRtpUsername() {
        return null;
    }

    protected void debugLog(String log) {
    }

    /**
     * Every base body from here to onAudioBuffer is empty, so an unhandled event is simply ignored
     * and an override needs no super call.
     */
    public void onUserRegistered(int userId, String config, int internalRequestId, int externalRequestId) {
    }

    public void onUserUnregistered(int userId) {
    }

    public void onUserRegistrationFailure(int userId, int errorCode, int accountIndex) {
    }

    /**
     * retryTime is the third argument of the b(int, int, int) callback, which names it
     * retrySeconds.
     */
    public void onUserRegistrationRetrying(int userId, int errorCode, int retryTime) {
    }

    public void onAccountStateChanged(int accountId, int state) {
    }

    public void onMessagesWaiting(int userId, int callId, int waitingMessagesCount, int newMessagesCount, int oldMessagesCount, int urgentNewMessagesCount, String contactInfo) {
    }

    public void onMessageReceived(int accountId, int messageId, String fromAddress, String destinationAddress, String contentDispositionHeader, int messageSize, String data) {
    }

    public void onContactStatus(int accountId, int contactId, String uri, String status, boolean online, String note, String extra) {
    }

    public void onMediaStatus(int callId, int messageId, int mediaType, int mediaDirection, String info) {
    }

    public void onMediaStateChanged(int callId, int messageId, int mediaType, int mediaDirection, String info, int state) {
    }

    public void onSdkError(int level, int category, SdkErrorCode errorCode, String reason) {
    }

    public void onSdkWarning(int level, int category, SdkWarningCode warningCode, String reason) {
    }

    public void onCallCreate(int userId, int callId, String remote) {
    }

    public void onCallCreated(int userId, int callId, String displayName, String username, String domain, String dialedNumber, int incoming) {
    }

    public void onCallAccepted(int callId, Codec2 codec, CallDirection direction) {
    }

    public void onCallEarlyMedia(int callId, Codec2 codec) {
    }

    public void onCallCodecNegotiated(int callId, Codec2 codec) {
    }

    public void onCallCodecChanged(int callId, Codec2 codec) {
    }

    public void onCallRinging(int callId) {
    }

    /**
     * Status codes and reasons pass through as raw ints; no mapping to DisconnectCause happens in
     * this class.
     */
    public void onCallRejected(int callId, int statusCode) {
    }

    public void onCallHangup(int callId, int statusCode) {
    }

    public void onCallFailure(int callId, int reason) {
    }

    public void onCallHold(int callId) {
    }

    public void onCallUnhold(int callId) {
    }

    public void onCallTransferStarted(int callId, String target, String arg, String protocol) {
    }

    public void onCallTransferRequest(int callId, String targetCallID, String arg, String protocol) {
    }

    public void onCallTransferSucceeded(int callId) {
    }

    public void onCallTransferFailure(int callId, int reason) {
    }

    public void onCallRedirected(int callId, String target, String arg, String protocol) {
    }

    public void onCallReplace(int callId, int replacingCallId, int userId, String displayName, String username, String domain) {
    }

    public void onCallRecvDTMF(int callId, DtmfTone tone) {
    }

    public void onCallDTMFResult(int callId, int result) {
    }

    public void onDtmfCompleted(int callId) {
    }

    public void onCallRecvURL(int callId, String url) {
    }

    public void onCallRecvText(int callId, String text) {
    }

    public void onUnknownCall(int userId, String displayName, String username, String domain, String dialedNumber) {
    }

    public void onStunPortReady(int seconds, String account, int regState) {
    }

    /**
     * All six strings arrive exactly as the engine sent them, with no null checks on the way.
     */
    public void onActivationResult(ActivationStatus status, String username, String domain, String regStatus, String actionInfo, String yearFinish, String aditionalInfo) {
    }

    public void onAudioBuffer(short[] buffer) {
    }

    // ---- engine calls ----

    /** Hands at most one queued engine event to the hooks above. */
    public void pollEvents() {
        // Hooks run inside this call, so a hook that blocks holds up the polling thread and delays
        // every later event until it returns.
        du();
    }

    public void reconnect() throws VoipException {
        // Declares VoipException, the only checked exception among these engine calls, so callers
        // must catch or declare it.
        dw();
    }

    /** Clears the engine's codec list; onInit adds the configured codecs again. */
    public void reloadCodecs() {
        // Add codecs with addCodec only after this call; any added before it are cleared with the
        // rest.
        dy();
    }

    public void addCodec(Codec2 codec) {
        a2(codec);
    }

    public void analogicUpdated(int sampleRate, int frames) {
        p(sampleRate, frames);
    }

    public void setEchoCancellation(boolean enabled) {
        // These five audio toggles pass their boolean straight through and none keeps the value,
        // so the current setting cannot be read back from this class.
        G2(enabled);
    }

    public void setAutomaticGainControl(boolean enabled) {
        G3(enabled);
    }

    public void setNoiseSuppression(boolean enabled) {
        G5(enabled);
    }

    public void setAudioProcessingEnabled(boolean enabled) {
        G6(enabled);
    }

    public void setMicMuted(boolean muted) {
        G7(muted);
    }

    public String getLibraryRevision() {
        return G4();
    }

    /** Returns the engine's id for the new account. */
    public int addAccount(Protocol protocol, String user, String password, String v3, String v4, String v5, String v6) {
        // The four strings after the password pass through by position only, so swapping two of
        // them changes the account without any error here.
        return a3(protocol, user, password, v3, v4, v5, v6);
    }

    public void setAuthUsername(int accountId, String username) {
        // This and the four setters below take the account id that addAccount returns as their
        // first argument.
        d1(accountId, username);
    }

    public void setRegistrationExpiry(int accountId, int seconds) {
        // seconds passes through unchecked, so zero or negative values reach the engine as given.
        k(accountId, seconds);
    }

    public void setRport(int accountId, int enabled) {
        // enabled is an int here and in setIce, unlike the boolean audio toggles, and is passed on
        // as given.
        l(accountId, enabled);
    }

    public void setIce(int accountId, int enabled) {
        m(accountId, enabled);
    }

    public void setTransport(int accountId, TransportType transport) {
        a8(accountId, transport);
    }

    public void registerUser(int userId) {
        // These four return void and declare no checked exception, so a caller learns nothing
        // about the outcome from the call itself.
        P(userId);
    }

    public void unregisterUser(int userId) {
        I(userId);
    }

    public void removeUser(int userId) {
        G(userId);
    }

    public void destroyUser(int userId) {
        N(userId);
    }

    @Override
    public void initStun() {
        // The STUN methods below are keyed by the id given as their first argument;
        // bindStunAccount ties that id to an account id.
        h2();
    }

    @Override
    public void setStunHost(int id, String host) {
        e(id, host);
    }

    @Override
    public void setStunPort(int id, int port) {
        n(id, port);
    }

    @Override
    public void setStunRefreshPeriod(int id, long seconds) {
        // The long seconds value passes through as given; no range check happens here.
        a10(id, seconds);
    }

    @Override
    public void bindStunAccount(int id, int accountId) {
        o(id, accountId);
    }

    @Override
    public void startStun(int id) {
        M(id);
    }

    @Override
    public void stopStun(int id) {
        Q(id);
    }

    /** Places a call; the engine appends the new call id to callId. */
    public void normalizeNumber(int accountId, String number, StringBuffer callId) {
        // Because the id is appended, start from an empty StringBuffer: a buffer already holding
        // "12" that receives call id 5 ends up as "125".
        a4(accountId, number, callId);
    }

    public void sendRinging(int callId) {
        S(callId);
    }

    public void answerSession(int callId) {
        V(callId);
    }

    public void hangupSession(int callId) {
        // hangupSession and releaseSession are separate engine calls; this class never calls one
        // from the other, so the caller decides whether both are needed.
        T(callId);
    }

    public void releaseSession(int callId) {
        K(callId);
    }

    public void rejectCall(int callId) {
        R(callId);
    }

    public void holdSession(int callId) {
        H(callId);
    }

    public void resumeSession(int callId) {
        U(callId);
    }

    @Override
    public void sendDtmf(int callId, DtmfTone tone) {
        // Unlike playInbandDtmf below, this takes a call id; both accept any DtmfTone, including
        // DTMF_A to DTMF_D.
        b(callId, tone);
    }

    @Override
    public void playInbandDtmf(DtmfTone tone) {
        h3(tone);
    }

    public void setupRecording(int callId, String path, RecordingSource source) {
        // Only setupRecording takes the file path and RecordingSource; the start, stop and release
        // calls after it carry just the call id.
        a5(callId, path, source);
    }

    public void startRecording(int callId) {
        g2(callId);
    }

    public void stopRecording(int callId) {
        g3(callId);
    }

    public void releaseRecording(int callId) {
        // As with every engine call here, nothing is returned and no state changes in this class.
        L(callId);
    }
}
