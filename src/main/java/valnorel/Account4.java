package valnorel;

/**
 * An account as SettingsStore keeps it: Account2's settings plus the ones only the stored record
 * has. Values are stored and returned as given.
 */
public class Account4 extends Account2 {
	protected String callerNumber;
	protected String registrationExpiry;
	protected String stunHost;
	protected String ringtoneUrl;
	protected boolean useSpecificCodec;
	protected boolean useRportForSignalling;
	protected boolean useRportForMedia;
	protected boolean enableOnStart;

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
