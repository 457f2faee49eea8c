package valnorel;

/**
 * Forwards binding activation and deactivation to the account's handlers. The byte constructor
 * argument is ignored.
 */
class AccountStateListener2 implements BindingStateListener
{
  final Account3 account;

  private AccountStateListener2(Account3 account)
  {
    this.account = account;
  }

  AccountStateListener2(Account3 account, byte unused)
  {
    this(account);
  }

  @Override
  public final void onActivated()
  {
    Account3.handleBindingActive(this.account);
  }

  @Override
  public final void onDeactivated() {
    Account3.handleBindingInactive(this.account);
  }
}
