/*
 * Waits on a background thread until the account is set up, no longer waiting for a NAT binding,
 * and free of a live call under its account id. It then asks the engine to register the account if
 * it has an id.
 */
package valnorel;

class RegistrationWatchThread extends Thread
{
  final Account account;

  private RegistrationWatchThread(Account account)
  {
    this.account = account;
  }

  RegistrationWatchThread(Account account, byte unused)
  {
    this(account);
  }

  @Override
  public void run()
  {
    super.run();
    long startTime = System.currentTimeMillis();

    long elapsed = 0L;
    int delay = 100;
    boolean slowedDown = false;
    // Wait until registration is possible; poll slower after 5 minutes and give up after 15
    while ((this.account.engine.hasCallId(this.account.config.getAccountId())) || (!this.account.setupFinished) || (this.account.waitingForBinding)) {
      try {
        Thread.sleep(delay);
      } catch (InterruptedException e) {
        throw new RuntimeException(e.getMessage());
      }
      // For example, the 100 ms delay becomes 200 ms once elapsed reaches 300000. When elapsed
      // reaches 900000 after that, the thread returns without registering.
      if ((elapsed >= 300000L) && (!slowedDown)) {
        delay *= 2;
        slowedDown = true;
      }
      if ((!slowedDown) || (elapsed < 900000L)) {
        elapsed = System.currentTimeMillis() - startTime;
      }
      else {
        return;
      }
    }
    try
    {
      if (false) {
        throw (EngineException) null;
      }
      if (this.account.id != -1)
        this.account.engine.registerUser(this.account.id);
    }
    catch (NumberFormatException e) {
      throw new RuntimeException(e.getMessage());
    } catch (EngineException e) {
      // A "registerUser | WAIT" engine failure is tolerated; any other engine message is rethrown.
      if (!e.getMessage().equals("registerUser | WAIT")) {
        throw new RuntimeException(e.getMessage());
      }
    }
  }
}
