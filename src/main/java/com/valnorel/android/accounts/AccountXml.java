/*
 * Simple XML mapping for one account entry of a provisioning document. Every child element is kept
 * as raw text in a String field, and package-private getters hand the values back unchanged.
 * ProvisioningConfig reads them and does all parsing and defaulting. Only host and
 * register_on_startup are required, so any other field is null when its element is absent.
 */
package com.valnorel.android.accounts;

import org.simpleframework.xml.Element;

@Element(name = "account")
public class AccountXml{
	@Element(name = "tech", required = false)
	private String tech;

	@Element(name = "username", required = false)
	private String username;

	@Element(name = "password", required = false)
	private String password;

	/**
	 * Required, so reading a document without a host element fails in the persister; getAccount
	 * still treats an empty host as no host.
	 */
	@Element(name = "host", required = true)
	private String host;

	@Element(name = "context", required = false)
	private String context;

	/**
	 * Kept as text; getAccount appends it to the host as host:port only when both are non-empty.
	 */
	@Element(name = "port", required = false)
	private String port;

	@Element(name = "transport_type", required = false)
	private String transportType;

	@Element(name = "outbound_proxy", required = false)
	private String outboundProxy;

	@Element(name = "outbound_proxy_port", required = false)
	private String outboundProxyPort;

	@Element(name = "use_rport", required = false)
	private String useRport;

	@Element(name = "use_rport_media", required = false)
	private String useRportMedia;

	@Element(name = "reregistration_time", required = false)
	private String reregistrationTime;

	@Element(name = "use_stun", required = false)
	private String useStun;

	@Element(name = "stun_host", required = false)
	private String stunHost;

	@Element(name = "stun_port", required = false)
	private String stunPort;

	@Element(name = "stun_refresh_period", required = false)
	private String stunRefreshPeriod;

	@Element(name = "dtmf_style", required = false)
	private String dtmfStyle;

	/**
	 * Required because getAccount calls equals on it without a null check; only "1" turns
	 * auto-registration on, and any other text turns it off.
	 */
	@Element(name = "register_on_startup", required = true)
	private String registerOnStartup;

	@Element(name = "balance_url", required = false)
	private String balanceUrl;

	@Element(name = "rate_url", required = false)
	private String rateUrl;

	/**
	 * Used only together with token: getAccount fetches the URL formed by appending the token
	 * directly to this value.
	 */
	@Element(name = "token_url", required = false)
	private String tokenUrl;

	@Element(name = "token", required = false)
	private String token;

	/**
	 * Overwritten by the token reply's authentication username whenever a token fetch runs.
	 */
	@Element(name = "authentication_username", required = false)
	private String authenticationUsername;

	@Element(name = "requires_authentication_username", required = false)
	private String requiresAuthenticationUsername;

	// Tech string - supported values: "0" = sip, "1" = IAX.
	String getTech() {
		return tech;
	}

	String getContext() {
		// A null context here becomes an empty string in getAccount.
		return context;
	}

	// Domain/host
	String getHost() {
		return host;
	}

	String getPort() {
		return port;
	}

	String getUsername() {
		return username;
	}

	String getPassword() {
		return password;
	}

	// string. 0 = UDP, 1 = TCP.
	String getTransportType() {
		return transportType;
	}


	/*
	 * <use_stun>
	 * 0 - no stun
	 * 1 - stun using default settings
	 * 2 - use user defined server and port
	 * </use_stun>
	 */
	String getUseStun() {
		// A missing value is treated as mode 1 by getAccount.
		return useStun;
	}

	// string. user defined
	String getStunHost() {
		return stunHost;
	}

	// string
	String getStunPort() {
		return stunPort;
	}

	// 0 = no, 1 = yes
	String getUseRport() {
		return useRport;
	}

	// 0 = no, 1 = yes
	String getUseRportMedia() {
		return useRportMedia;
	}

	String getOutboundProxy() {
		return outboundProxy;
	}

	String getOutboundProxyPort() {
		return outboundProxyPort;
	}

	String getReregistrationTime() {
		return reregistrationTime;
	}

	String getDtmfStyle() {
		return dtmfStyle;
	}

	String getRegisterOnStartup() {
		return registerOnStartup;
	}

	String getStunRefreshPeriod() {
		return stunRefreshPeriod;
	}

	String getBalanceUrl() {
		return balanceUrl;
	}

	String getRateUrl() {
		return rateUrl;
	}

	String getTokenUrl() {
		return tokenUrl;
	}

	String getToken() {
		return token;
	}

	String getAuthenticationUsername() {
		return authenticationUsername;
	}

	String getRequiresAuthenticationUsername() {
		return requiresAuthenticationUsername;
	}
}
