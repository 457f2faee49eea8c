/*
 * Turns a provisioning options document, read by Simple XML, into the app's account and codec
 * settings. The persister fills the annotated fields first. getAccount then takes the first
 * account entry and rejects documents whose customer SID does not match the configured one. It
 * translates the digit codes into enum names and, when a token and token URL are present, fetches
 * a token reply whose credentials override the provisioned ones. getCodecs converts the codecs
 * list into a CodecSettings array in document order.
 */
package com.valnorel.android.accounts;

import android.text.TextUtils;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import valnorel.AccountConfig;
import valnorel.ConfigFetcher;
import valnorel.CodecSettings;
import valnorel.DtmfMode;
import valnorel.Protocol;
import valnorel.ProvisioningException;
import valnorel.StunMode;
import valnorel.TransportType;

/**
 * strict = false lets the persister skip elements this class does not map, while elements marked
 * required must still be present.
 */
@Root(name = "options", strict = false)
public class ProvisioningConfig {
	@Element(name = "customer_sid", required = true)
	private String customerSid;

	@Element(name = "prov_id", required = true)
	private String provId;

	@Element(name = "prov_name", required = true)
	private String provName;

	@ElementList(name = "accounts", required = true)
	private List<AccountXml> accountList;

	@ElementList(name = "codecs", required = true)
	private List<CodecXml> codecList;

	/**
	 * The document encodes flags and choices as digit strings; several names share "0" or "1", so
	 * in each if-else chain the first matching test decides.
	 */
	private static final String STRING_BOOLEAN_TRUE = "1";
	private static final String STRING_BOOLEAN_FALSE = "0";
	private static final String STRING_TRANSPORT_UDP = STRING_BOOLEAN_FALSE;
	private static final String STRING_TRANSPORT_TCP = STRING_BOOLEAN_TRUE;
	private static final String STRING_USE_STUN_NO = STRING_BOOLEAN_FALSE;
	private static final String STRING_USE_STUN_DEFAULT = STRING_BOOLEAN_TRUE;
	private static final String STRING_USE_STUN_CUSTOM = "2";
	private static final String STRING_PROTO_SIP = STRING_BOOLEAN_FALSE;
	private static final String STRING_PROTO_IAX = STRING_BOOLEAN_TRUE;
	private static final String STRING_DTMF_STYLE_RFC = STRING_BOOLEAN_FALSE;
	private static final String STRING_DTMF_STYLE_DISABLED = STRING_BOOLEAN_FALSE;
	private static final String STRING_DTMF_STYLE_SIP = STRING_BOOLEAN_TRUE;

	/**
	 * A null or empty host yields "", and the port is added only when both parts are non-empty,
	 * e.g. ("pbx", "5060") gives "pbx:5060", ("pbx", null) gives "pbx", and (null, "5060") gives
	 * "".
	 */
	private String getHost(String host, String port){
		String fullHost = TextUtils.isEmpty(host) ? "" : host;
		fullHost += TextUtils.isEmpty(host) || TextUtils.isEmpty(port) ? "" : (port.length() > 0 ? ":" + port : "");
		return fullHost;
	}

	/**
	 * Needs a non-empty accounts list, since only the first entry is read and get(0) throws on an
	 * empty one; a SID mismatch or a token error leaves the method by exception.
	 */
	public AccountConfig getAccount() throws IOException, ClassNotFoundException,
			IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException, ParserConfigurationException,
			XMLStreamException, ConvertException, PersistenceException, NodeException,
			SAXException, XmlPullParserException, ProvisioningException, Exception {
		AccountConfig ai = new AccountConfig();

		// take only the first account in list
		AccountXml ax = accountList.get(0);

		ValnorelApp app = ValnorelApp.getInstance();
		// An empty predefined SID accepts any customer; otherwise only that SID or the test SID
		// passes, and any other SID ends provisioning with the mismatch message.
		final String predefinedQrCsid = app.getResources().getString(R.string.predefined_qr_customer_sid);

		if(!predefinedQrCsid.equals("") && !customerSid.equals(predefinedQrCsid)) {
			String valnorelTestQrCsid = app.getResources().getString(R.string.valnorel_test_qr_customer_sid);
			if(!customerSid.equals(valnorelTestQrCsid)) {
				throw new ProvisioningException(app.getString(R.string.toast_qr_provider_mismatch));
			}
		}

		// for now. we don't parse id
		ai.setAccountId(-1);

		// provider name
		ai.setName(provName);

		// protocol - SIP/IAX
		if(ax.getTech().equals(STRING_PROTO_SIP)){
			// tech is dereferenced without a null check, so a missing tech element raises
			// NullPointerException; codes other than the two known ones give PROTO_UNKNOWN.
			ai.setProtocol(Protocol.PROTO_SIP);
		}else
		if(ax.getTech().equals(STRING_PROTO_IAX)){
			ai.setProtocol(Protocol.PROTO_IAX);
		}else{
			ai.setProtocol(Protocol.PROTO_UNKNOWN);
		}

		// username
		ai.setUsername(ax.getUsername());

		// password
		ai.setPassword(ax.getPassword());

		// host with optional port
		ai.setHost(getHost(ax.getHost(), ax.getPort()));

		// domain context for accounts.
		ai.setContext(ax.getContext() == null ? "" : ax.getContext());

		// reregistration time
		ai.setRegistrationExpiry(ax.getReregistrationTime());

		// authentication
		ai.setAuthenticationUser(ax.getAuthenticationUsername());

		// Local host and port are always cleared, since the document carries no value for them.
		ai.setLocalHost("");

		ai.setLocalPort("");

		// outbound proxy with optional port
		ai.setOutboundProxy(getHost(ax.getOutboundProxy(), ax.getOutboundProxyPort()));

		// transport_type string, supported values: "0"=UDP,"1"=TCP; UDP when left out
		String transport_type = ax.getTransportType() == null ? STRING_TRANSPORT_UDP : ax.getTransportType();
		// A value other than "0" or "1" matches neither branch and leaves the transport type unset
		// on the AccountConfig.
		if(transport_type.equals(STRING_TRANSPORT_UDP)){
			ai.setTransportType(TransportType.E_TRANSPORT_UDP.toString());
		}
		else
		if(transport_type.equals(STRING_TRANSPORT_TCP)){
			ai.setTransportType(TransportType.E_TRANSPORT_TCP.toString());
		}

		// autoregister on startup
		ai.setEnableOnStart(ax.getRegisterOnStartup().equals(STRING_BOOLEAN_TRUE));

		// stun mode.
		// we support:
		// "0" - no
		// "1" - yes, with default settings
		// "2" - yes, with settings from a particular account.
		// Left out, it is "1".
		String use_stun = ax.getUseStun() == null ? STRING_USE_STUN_DEFAULT : ax.getUseStun();
		// As with transport, an unrecognised code sets no STUN mode.
		if(use_stun.equals(STRING_USE_STUN_NO)){
			ai.setUseStun(StunMode.NO.toString());
		}
		else
		if(use_stun.equals(STRING_USE_STUN_DEFAULT)){
			ai.setUseStun(StunMode.USE_DEFAULT.toString());
		}
		else
		if(use_stun.equals(STRING_USE_STUN_CUSTOM)){
			ai.setUseStun(StunMode.USE_CUSTOM.toString());
		}

		// stun host & port
		String stunHost = ax.getStunHost();
		// Host and port are copied whatever the mode, and may be null.
		String stunPort = ax.getStunPort();
		ai.setStunHost(stunHost);
		ai.setStunPort(stunPort);

		// use rport
		ai.setUseRportForSignalling(STRING_BOOLEAN_TRUE.equals(ax.getUseRport()));

		// use rport media
		ai.setUseRportForMedia(STRING_BOOLEAN_TRUE.equals(ax.getUseRportMedia()));

		// dtmf style
		String dtmf_style = ax.getDtmfStyle();
		// Calling equals on the constant keeps a missing dtmf_style from throwing; in that case no
		// DTMF style is set.
		if(STRING_DTMF_STYLE_RFC.equals(dtmf_style)){
			ai.setDtmfStyle(DtmfMode.E_DTMF_MEDIA_OUTBAND.toString());
		}else
		if(STRING_DTMF_STYLE_DISABLED.equals(dtmf_style)){
			ai.setDtmfStyle(DtmfMode.E_DTMF_MEDIA_INBAND.toString());
		}else
		if(STRING_DTMF_STYLE_SIP.equals(dtmf_style)){
			ai.setDtmfStyle(DtmfMode.E_DTMF_SIGNALLING_OUTBAND.toString());
		}
		
		// stun refresh period
		ai.setStunRefreshPeriod(ax.getStunRefreshPeriod());

		// balance url
		ai.setBalanceUrl(ax.getBalanceUrl());

		// rate url
		ai.setRateUrl(ax.getRateUrl());
		
		// handle token
		String tkn = ax.getToken();
		String turl = ax.getTokenUrl();
		
		if( !TextUtils.isEmpty( tkn ) && !TextUtils.isEmpty( turl ) )
		{
		  // The token is appended with no separator, so the URL must end where the token value
		  // belongs, e.g. a URL ending in "token=" plus "abc" requests one ending in "token=abc".
		  String ts = ConfigFetcher.fetchUrl( turl + tkn );
		  
		  Persister persister = new Persister();
		  // A reply that does not parse as TokenXml makes getAccount throw.
		  TokenXml tc = persister.read(TokenXml.class, ts );
		  
		  // credentials returned for the token replace the provisioned ones; an error stops here
		  if (tc.getTokenConfig().getError() != null) {
		    throw new ProvisioningException(tc.getTokenConfig().getError());
		  }
		  // With no error, all three credentials are overwritten, even when the reply leaves them
		  // null.
		  ai.setUsername( tc.getTokenConfig().getUsername() );
		  ai.setPassword( tc.getTokenConfig().getPassword() );
		  ai.setAuthenticationUser(tc.getTokenConfig().getAuthenticationUsername());
		}

		return ai;
	}

	/**
	 * Priority and codec ID must be decimal integer text, because Integer.valueOf throws
	 * NumberFormatException otherwise. selected must be present, since equals is called on it, and
	 * only "1" enables a codec.
	 */
	public CodecSettings[] getCodecs()
	{
		CodecSettings[] codecs = new CodecSettings[codecList.size()];

		for (int i = 0, l = codecList.size(); i < l; i++)
		{
			CodecXml codecXml = codecList.get( i );
			CodecSettings codec = new CodecSettings();
			codec.order = Integer.valueOf( codecXml.getPriority() );
			codec.enabled = (codecXml.getSelected().equals(STRING_BOOLEAN_TRUE));
			codec.name = codecXml.getName();
			codec.codecId = Integer.valueOf( codecXml.getCodecId() );
			codecs[i] = codec;
		}

		return codecs;
	}
}
