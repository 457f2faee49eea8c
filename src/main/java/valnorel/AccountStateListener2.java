package valnorel;

/**
 * Forwards binding activation and deactivation to the account's handlers. The byte constructor
 * argument is ignored.
 */
class AccountStateListener2 implements BindingStateListener
{
  final Account account;

  private AccountStateListener2(Account account)
  {
    this.account = account;
  }

  AccountStateListener2(Account account, byte marker)
  {
    this(account);
  }

  @Override
  public final void onActivated()
  {
    Account.handleBindingActive(this.account);
  }

  @Override
  public final void onDeactivated() {
    Account.handleBindingInactive(this.account);
  }
}
