/*
 * Registers an account with the VoIP engine on a background thread, once any earlier registration
 * under the same account id has cleared. For SIP it adds the account with an outbound proxy, then
 * applies codec, authentication, expiry, transport, rport and ICE settings, and attaches the
 * account to a shared NAT binding when STUN is in use; IAX gets a shorter set of settings.
 * Afterwards it copies billing URLs and credentials onto the account and calls
 * Account.finishSetup. Checked failures are rethrown as RuntimeException carrying only the
 * message.
 */
package valnorel;

class AccountRegisterThread extends Thread
{
  final Account account;

  private AccountRegisterThread(Account account)
  {
    this.account = account;
  }

  AccountRegisterThread(Account account, byte unused)
  {
    this(account);
  }

  @Override
  public void run()
  {
    super.run();
    try {
      if (false) {
        throw (AccountException) null;
      }
      if (false) {
        throw (EngineException) null;
      }
      // Wait until the previous registration is gone
      while (this.account.engine.hasCallId(this.account.config.getAccountId())) {
        // Polls every 50 ms with no upper bound, so a call id that never clears keeps this thread
        // waiting.
        Thread.sleep(50L);
      }
      if (this.account.config.getProtocol().equals(Protocol.PROTO_SIP)) {
        String outboundProxy = this.account.config.getOutboundProxy();
        // A null proxy becomes an empty string, so addAccount always receives a non-null value.
        if (outboundProxy == null)
          outboundProxy = new String("");
        int accountId = this.account.engine.addAccount(this.account.config.getProtocol(), this.account.config.getUsername(), this.account.config.getPassword(), outboundProxy, this.account.config.getHost(), this.account.config.getCallerId(), this.account.config.getCallerId());
        // The engine-assigned id replaces the account's id. Later engine calls and the binding
        // listener registration use this id.
        this.account.id = accountId;
        if (this.account.config.isUseSpecificCodec()) {
          this.account.applyCodecs(this.account.config);
        }
        String authUsername = this.account.config.getAuthenticationUser();
        // The auth username is sent only when it is non-null and non-empty; otherwise no call is
        // made.
        if ((authUsername != null) && (!authUsername.equals(""))) {
          this.account.engine.setAuthUsername(accountId, authUsername);
        }
        this.account.engine.setRegistrationExpiry(accountId, new Integer(this.account.config.getRegistrationExpiry()));
        this.account.engine.setTransport(accountId, TransportType.fromName(this.account.config.getTransportType()));
        // Boolean options are passed to the engine as 1 or 0.
        this.account.engine.setRport(accountId, this.account.config.isUseRportForSignalling() ? 1 : 0);
        this.account.engine.setIce(accountId, this.account.config.isUseRportForMedia() ? 1 : 0);
        this.account.applyDtmfStyle(this.account.config);

        StunServer stunServer = null;
        // USE_CUSTOM builds a server from the account's STUN host, parsed port and refresh period,
        // and USE_DEFAULT asks the engine. Any other mode leaves it null, which clears natBinding
        // below.
        if (StunMode.fromValue(this.account.config.getUseStun()).equals(StunMode.USE_CUSTOM)) {
          stunServer = new StunServer(this.account.config.getStunHost(), Account.parseStunPort(this.account, this.account.config.getStunPort()), new Long(this.account.config.getStunRefreshPeriod()));
        }
        else if (StunMode.fromValue(this.account.config.getUseStun()).equals(StunMode.USE_DEFAULT)) {
          stunServer = this.account.engine.getServerInfo();
        }
        if (stunServer == null) {
          this.account.natBinding = null;
        } else {
          // Accounts whose STUN host and port match share one pooled binding.
          NatBindingPool pool = NatBindingPool.getInstance();
          this.account.natBinding = pool.obtain(this.account.engine, stunServer);
          // The account is marked inactive before subscribing. addListener then calls onActivated
          // at once if the binding is already active, or starts the binding.
          Account.handleBindingInactive(this.account);
          this.account.natBinding.addListener(this.account.id, this.account.bindingListener);
        }
      }
      else if (this.account.config.getProtocol().equals(Protocol.PROTO_IAX))
      {
        int accountId = this.account.engine.addAccount(this.account.config.getProtocol(), this.account.config.getUsername(), this.account.config.getPassword(), this.account.config.getHost(), this.account.config.getContext(), this.account.config.getCallerId(), this.account.config.getCallerNumber());
        this.account.id = accountId;
        if (this.account.config.isUseSpecificCodec()) {
          this.account.applyCodecs(this.account.config);
        }
        this.account.engine.setRegistrationExpiry(accountId, new Integer(this.account.config.getRegistrationExpiry()));
      }
      // Runs for both protocols, including SIP, which already called applyDtmfStyle above.
      this.account.updateDtmfStyle(this.account.config);

      this.account.balanceUrl = this.account.config.getBalanceUrl();
      this.account.rateUrl = this.account.config.getRateUrl();
      this.account.username = this.account.config.getUsername();
      this.account.password = this.account.config.getPassword();

      Account.finishSetup(this.account);
    } catch (AccountException e) {
      throw new RuntimeException(e.getMessage());
    } catch (EngineException e) {
      throw new RuntimeException(e.getMessage());
    } catch (InterruptedException e) {
      throw new RuntimeException(e.getMessage());
    }
  }
}
