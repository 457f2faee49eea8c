/*
 * Forwards NAT binding activation and deactivation events to Account's static handlers, passing
 * along the account this listener was built for.
 */
package valnorel;

class AccountBindingListener implements BindingStateListener
{
  final Account account;

  private AccountBindingListener(Account account)
  {
    this.account = account;
  }

  AccountBindingListener(Account account, byte unused)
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
