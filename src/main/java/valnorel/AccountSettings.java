/*
 * Holds one account's settings as protected fields that subclasses may fill directly and that
 * other code reads through the getters and changes through the public setters. No method reads or
 * changes another field, so the fields are independent of each other and any order of calls gives
 * the same state. Nothing here validates or converts a value.
 */
package valnorel;

import java.util.List;

/**
 * Plain holder for one account's settings. The accessors are final, so subclasses cannot override
 * them, and they store and return values as given, with no checks.
 */
public abstract class AccountSettings {
	
	/**
	 * Stays 0 until setAccountId or a subclass assigns it; nothing here keeps ids unique.
	 */
	protected int accountId;
	protected String name;
	protected String context;
	/**
	 * The field shares its name with the getter isDefault(); it is false unless a subclass or
	 * package code sets it.
	 */
	protected boolean isDefault;
	/**
	 * Like dtmfStyle, srtpMode and transportType, this is a free-form string; nothing here limits
	 * it to known values.
	 */
	protected String sessionTimer;
	protected String dtmfStyle;
	protected String host;
	protected String outboundProxy;
	/**
	 * STUN settings are kept as strings, so the port and the refresh period are never checked as
	 * numbers here.
	 */
	protected String useStun;
	protected String stunPort;
	protected String stunRefreshPeriod;
	/**
	 * registered has a public setter; active and isDefault have getters only, so they can be set
	 * only from inside the class hierarchy or package.
	 */
	protected boolean registered;
	protected boolean autoAnswer;
	protected String dialPrefix;
	protected boolean active;
	protected boolean videoEnabled;
	protected String balanceUrl;
	protected String rateUrl;
	protected String registrar;
        /**
         * srtpMode, tlsEnabled and transportType are stored separately, so a TLS flag does not
         * change the transport string, and the reverse holds too.
         */
        protected String srtpMode;
        protected boolean tlsEnabled;
	protected String transportType;
	protected Protocol protocol;
	/**
	 * Exposed only as getAuthenticationUser and setAuthenticationUser, and kept apart from
	 * username, so the two may differ.
	 */
	protected String authName;
	protected String username;
	protected String password;
	protected String callerId;
	
	/**
	 * Null until setCodecList is called or a subclass assigns it.
	 */
	protected List<Codec> codecList;

    public final void setStunRefreshPeriod(final String stunRefreshPeriod) {
    	this.stunRefreshPeriod=stunRefreshPeriod;
    }

    public final void setDtmfStyle(final String dtmfStyle) {
        this.dtmfStyle=dtmfStyle;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getCodecList.
     */
    public final void setCodecList(final List<Codec> codecList) {
        this.codecList=codecList;
    }

    public final void setProtocol(final Protocol protocol) {
        this.protocol=protocol;
    }

    public final void setBalanceUrl(final String balanceUrl) {
        this.balanceUrl=balanceUrl;
    }

    public final void setRateUrl(final String rateUrl) {
        this.rateUrl=rateUrl;
    }

    public final void setRegistrar(final String registrar) {
        this.registrar=registrar;
    }

    public final void setAccountId(final int accountId) {
        this.accountId=accountId;
    }

	public final int getAccountId() {
		return accountId;
	}
	
	public final String getCallerId() {
		return callerId;
	}

	public final String getDialPrefix() {
		return dialPrefix;
	}

	/**
	 * Returns authName, the value given to setAuthenticationUser.
	 */
	public final String getAuthenticationUser() {
		return authName;
	}
	
	public final Protocol getProtocol() {
		return protocol;
	}

	public final boolean isRegistered() {
		return registered;
	}

	public final boolean isTlsEnabled() {
		return tlsEnabled;
	}

	public final String getSrtpMode() {
		return srtpMode;
	}

	public final String getSessionTimer() {
		return sessionTimer;
	}

	public final boolean isAutoAnswer() {
		return autoAnswer;
	}

	public final boolean isVideoEnabled() {
		return videoEnabled;
	}

	public final String getBalanceUrl() {
		return balanceUrl;
	}

	public final String getContext() {
		return context;
	}

	public final String getDtmfStyle() {
		return dtmfStyle;
	}

	public final String getHost() {
		return host;
	}

	public final String getName() {
		return name;
	}

	public final String getOutboundProxy() {
		return outboundProxy;
	}

	public final String getPassword() {
		return password;
	}

	public final String getRateUrl() {
		return rateUrl;
	}

	public final String getStunPort() {
		return stunPort;
	}

	public final String getStunRefreshPeriod() {
		return stunRefreshPeriod;
	}

	public final String getTransportType() {
		return transportType;
	}

	public final String getUseStun() {
		return useStun;
	}

	public final String getUsername() {
		return username;
	}

	/**
	 * There is no setter here, so this stays false unless code in the hierarchy or package sets
	 * active.
	 */
	public final boolean isActive() {
		return active;
	}

	public final boolean isDefault() {
		return isDefault;
	}

	public final void setRegistered(final boolean registered) {
		this.registered = registered;
	}

	/**
	 * Returns the stored reference itself, so a change made through the returned list also changes
	 * this account's list. It may be null.
	 */
	public final List<Codec> getCodecList() {
		return codecList;
	}

	public final String getRegistrar() {
		return registrar;
	}

	public final void setTlsEnabled(boolean tlsEnabled) {
		this.tlsEnabled = tlsEnabled;
	}

	public final void setHost(String host) {
		this.host = host;
	}

	public final void setAutoAnswer(boolean autoAnswer) {
		this.autoAnswer = autoAnswer;
	}

	public final void setVideoEnabled(boolean videoEnabled) {
		this.videoEnabled = videoEnabled;
	}

	public final void setCallerId(String callerId) {
		this.callerId = callerId;
	}

	public final void setOutboundProxy(String outboundProxy) {
		this.outboundProxy = outboundProxy;
	}

	public final void setDialPrefix(String dialPrefix) {
		this.dialPrefix = dialPrefix;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setAuthenticationUser(String authName) {
		this.authName = authName;
	}

	public final void setContext(String context) {
		this.context = context;
	}

	public final void setSrtpMode(String srtpMode) {
		this.srtpMode = srtpMode;
	}

	public final void setTransportType(String transportType) {
		this.transportType = transportType;
	}

	public final void setUseStun(String useStun) {
		this.useStun = useStun;
	}

	public final void setSessionTimer(String sessionTimer) {
		this.sessionTimer = sessionTimer;
	}

	public final void setStunPort(String stunPort) {
		this.stunPort = stunPort;
	}
	
}
