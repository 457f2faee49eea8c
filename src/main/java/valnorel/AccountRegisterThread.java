package valnorel;

/**
 * Adds the account to the engine on a background thread and applies its settings. Checked failures
 * end the thread as a RuntimeException.
 */
class AccountRegisterThread extends Thread
{
  final Account account;

  private AccountRegisterThread(Account account)
  {
    this.account = account;
  }

  /**
   * The byte parameter is ignored.
   */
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
      while (this.account.engine.hasCallId(this.account.codecConfig.getAccountId())) {
        // Polls every 50 ms; an interruption ends the thread.
        Thread.sleep(50L);
      }
      if (this.account.codecConfig.getProtocol().equals(Protocol.PROTO_SIP)) {
        String outboundProxy = this.account.codecConfig.getOutboundProxy();
        // A missing outbound proxy is passed as an empty string.
        if (outboundProxy == null)
          outboundProxy = new String("");
        int accountId = this.account.engine.addAccount(this.account.codecConfig.getProtocol(), this.account.codecConfig.getUsername(), this.account.codecConfig.getPassword(), outboundProxy, this.account.codecConfig.getHost(), this.account.codecConfig.getCallerId(), this.account.codecConfig.getCallerId());
        this.account.id = accountId;
        // Codecs are applied only after the engine has assigned the account id.
        if (this.account.codecConfig.isUseSpecificCodec()) {
          this.account.applyCodecs(this.account.codecConfig);
        }
        String authUsername = this.account.codecConfig.getAuthenticationUser();
        // An empty auth username is left unset.
        if ((authUsername != null) && (!authUsername.equals(""))) {
          this.account.engine.setAuthUsername(accountId, authUsername);
        }
        this.account.engine.setRegistrationExpiry(accountId, new Integer(this.account.codecConfig.getRegistrationExpiry()));
        this.account.engine.setTransport(accountId, TransportType.fromName(this.account.codecConfig.getTransportType()));
        this.account.engine.setRport(accountId, this.account.codecConfig.isUseRportForSignalling() ? 1 : 0);
        this.account.engine.setIce(accountId, this.account.codecConfig.isUseRportForMedia() ? 1 : 0);
        this.account.applyDtmfStyle(this.account.codecConfig);

        StunServer stunServer = null;
        // Custom STUN uses the account's own host, port and refresh period, and default uses the
        // engine's server. Any other choice means no binding.
        if (StunMode.fromValue(this.account.codecConfig.getUseStun()).equals(StunMode.USE_CUSTOM)) {
          stunServer = new StunServer(this.account.codecConfig.getStunHost(), Account.parseStunPort(this.account, this.account.codecConfig.getStunPort()), new Long(this.account.codecConfig.getStunRefreshPeriod()));
        }
        else if (StunMode.fromValue(this.account.codecConfig.getUseStun()).equals(StunMode.USE_DEFAULT)) {
          stunServer = this.account.engine.getServerInfo();
        }
        if (stunServer == null) {
          this.account.balanceInfo = null;
        } else {
          NatBindingPool pool = NatBindingPool.getInstance();
          this.account.balanceInfo = pool.obtain(this.account.engine, stunServer);
          // The account is marked inactive before the listener is added. addListener calls
          // onActivated at once on an active binding, and that call must come last.
          Account.handleBindingInactive(this.account);
          this.account.balanceInfo.addListener(this.account.id, this.account.sipTimer);
        }
      }
      else if (this.account.codecConfig.getProtocol().equals(Protocol.PROTO_IAX))
      {
        int accountId = this.account.engine.addAccount(this.account.codecConfig.getProtocol(), this.account.codecConfig.getUsername(), this.account.codecConfig.getPassword(), this.account.codecConfig.getHost(), this.account.codecConfig.getContext(), this.account.codecConfig.getCallerId(), this.account.codecConfig.getCallerNumber());
        this.account.id = accountId;
        if (this.account.codecConfig.isUseSpecificCodec()) {
          this.account.applyCodecs(this.account.codecConfig);
        }
        this.account.engine.setRegistrationExpiry(accountId, new Integer(this.account.codecConfig.getRegistrationExpiry()));
      }
      this.account.updateDtmfStyle(this.account.codecConfig);

      // URLs and credentials are copied only after the engine has accepted the account.
      this.account.balanceUrl = this.account.codecConfig.getBalanceUrl();
      this.account.rateUrl = this.account.codecConfig.getRateUrl();
      this.account.username = this.account.codecConfig.getUsername();
      this.account.password = this.account.codecConfig.getPassword();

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
