/*
 * Extends the base account settings with fields only the stored record has: caller number,
 * registration expiry, STUN host, ringtone, rport flags, a start-up flag and a local bind address.
 * Each field sits behind plain final accessors. The copy constructor lets a caller take a separate
 * object from a stored account and change its fields without touching the source, except for the
 * codec list it shares.
 */
package valnorel;

/**
 * An account as SettingsStore keeps it: the settings of AccountSettings plus the ones only the
 * stored record has. Values are stored and returned as given.
 */
public class AccountConfig extends AccountSettings {
	protected String callerNumber;
	/**
	 * Kept as a string; no parsing or range check happens in this class.
	 */
	protected String registrationExpiry;
	protected String stunHost;
	protected String ringtoneUrl;
	protected boolean useSpecificCodec;
	protected boolean useRportForSignalling;
	protected boolean useRportForMedia;
	protected boolean enableOnStart;
	/**
	 * Only setters are declared for these two; as protected fields they are read directly by
	 * subclasses or by code in this package.
	 */
	protected String localHost;
	protected String localPort;

	/**
	 * Leaves every field at its Java default: null strings and false flags.
	 */
	public AccountConfig() {
	}

	/**
	 * A copy of the given account's settings; the codec list is shared.
	 */
	public AccountConfig(AccountConfig other) {
		// Copies field by field, base-class fields first. A field added to AccountSettings or to
		// this class must also be added here, or copies will silently lose it.
		accountId = other.accountId;
		name = other.name;
		context = other.context;
		isDefault = other.isDefault;
		sessionTimer = other.sessionTimer;
		dtmfStyle = other.dtmfStyle;
		host = other.host;
		outboundProxy = other.outboundProxy;
		useStun = other.useStun;
		stunPort = other.stunPort;
		stunRefreshPeriod = other.stunRefreshPeriod;
		registered = other.registered;
		autoAnswer = other.autoAnswer;
		dialPrefix = other.dialPrefix;
		active = other.active;
		videoEnabled = other.videoEnabled;
		balanceUrl = other.balanceUrl;
		rateUrl = other.rateUrl;
		registrar = other.registrar;
		srtpMode = other.srtpMode;
		tlsEnabled = other.tlsEnabled;
		transportType = other.transportType;
		protocol = other.protocol;
		authName = other.authName;
		username = other.username;
		password = other.password;
		callerId = other.callerId;
		codecList = other.codecList;
		callerNumber = other.callerNumber;
		registrationExpiry = other.registrationExpiry;
		stunHost = other.stunHost;
		ringtoneUrl = other.ringtoneUrl;
		useSpecificCodec = other.useSpecificCodec;
		useRportForSignalling = other.useRportForSignalling;
		useRportForMedia = other.useRportForMedia;
		enableOnStart = other.enableOnStart;
		localHost = other.localHost;
		localPort = other.localPort;
	}

	/** Local address to bind to; not stored. */
	public final void setLocalHost(String localHost) {
		this.localHost = localHost;
	}

	public final void setLocalPort(String localPort) {
		this.localPort = localPort;
	}

	public final String getCallerNumber() {
		return callerNumber;
	}

	public final void setCallerNumber(String callerNumber) {
		this.callerNumber = callerNumber;
	}

	public final String getRegistrationExpiry() {
		return registrationExpiry;
	}

	public final void setRegistrationExpiry(String registrationExpiry) {
		this.registrationExpiry = registrationExpiry;
	}

	public final String getStunHost() {
		return stunHost;
	}

	public final void setStunHost(String stunHost) {
		this.stunHost = stunHost;
	}

	public final String getRingtoneUrl() {
		return ringtoneUrl;
	}

	public final void setRingtoneUrl(String ringtoneUrl) {
		this.ringtoneUrl = ringtoneUrl;
	}

	/**
	 * True when the account uses its own codec list (account_codec) instead of the general one.
	 */
	public final boolean isUseSpecificCodec() {
		// AccountController.registerAccount checks this flag and, when it is true, replaces the
		// codec list with the one read from the settings store before building the account's
		// SipAccount manager.
		return useSpecificCodec;
	}

	public final void setUseSpecificCodec(boolean useSpecificCodec) {
		this.useSpecificCodec = useSpecificCodec;
	}

	public final boolean isUseRportForSignalling() {
		return useRportForSignalling;
	}

	public final void setUseRportForSignalling(boolean useRportForSignalling) {
		this.useRportForSignalling = useRportForSignalling;
	}

	public final boolean isUseRportForMedia() {
		return useRportForMedia;
	}

	public final void setUseRportForMedia(boolean useRportForMedia) {
		this.useRportForMedia = useRportForMedia;
	}

	public final boolean isEnableOnStart() {
		return enableOnStart;
	}

	public final void setEnableOnStart(boolean enableOnStart) {
		this.enableOnStart = enableOnStart;
	}
}
