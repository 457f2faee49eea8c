/*
 * Holds the account element of a token service reply as read by Simple XML: an optional error
 * message, or the replacement username, password and authentication username that getAccount
 * copies over the provisioned ones.
 */
package com.valnorel.android.accounts;

import org.simpleframework.xml.Element;

@Element(name = "account")
class TokenConfig
{
  @Element(name = "username", required = false)
  private String username;
  
  @Element(name = "error", required = false)
  private String error;
  
  @Element(name = "password", required = false)
  private String password;
  
  @Element(name = "authentication_username", required = false)
  private String authenticationUsername;
  
  String getError() {
	return error;
  }

  String getUsername() {
	return username;
  }
  
  String getPassword() {
	return password;
  }
  
  String getAuthenticationUsername() {
	return authenticationUsername;
  }
}
