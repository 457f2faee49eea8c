package valnorel;

/**
 * Keeps track of the user -> account -> call mapping of an account
 * that waits to be reconnected.
 * 
 * Used on disconnect to remember the call to hang up before the account
 * is unregistered and registered again.
 */
class AccountCallKey {
    
    final AccountController accountManager;
    
    public int userId;
    public int accountId;
    public int callId;

    public AccountCallKey(AccountController accountManager, int userId, int accountId) {
        this.accountManager = accountManager;
        // -1 means no call to hang up. disconnectAccounts overwrites it when the account is busy.
        this.callId = -1;
        this.userId = userId;
        this.accountId = accountId;
    }

    /**
     * Ignores callId and accountManager, so ArrayList.remove finds the key by user and account
     * alone.
     */
    @Override
    public boolean equals(final Object o) {
        boolean equal = false;

        if (null != o) {
            if (this == o) {
                equal = true;
            } else if (o instanceof AccountCallKey) {
                final AccountCallKey key = (AccountCallKey) o;
                if (this.userId == key.userId
                        && this.accountId == key.accountId) {
                    equal = true;
                }
            }
        }
        return equal;
    }

    @Override
    public String toString() {
        return "userId=" + String.valueOf(userId) + ";accountId=" + String.valueOf(accountId) + ";callId=" + String.valueOf(callId) + ";";
    }
}
