package com.valnorel.android.accounts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The token server's reply: the credentials that replace the provisioned ones.
 */
@Root(name = "options", strict = false)
public class TokenXml
{
  @Element(name = "account", required = true)
  private TokenConfig tokenConfig;

  TokenConfig getTokenConfig() {
	return tokenConfig;
  }
}
