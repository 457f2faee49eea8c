package valnorel;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/**
 * Nonces sent to the billing and purchase servers, so that only replies carrying one of them are
 * trusted, each once.
 */
public final class NonceStore {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<Long> known = new HashSet<Long>();

    private NonceStore() {
    }

    public static synchronized long generateNonce() {
        final long nonce = RANDOM.nextLong();
        known.add(nonce);
        return nonce;
    }

    public static synchronized boolean isNonceKnown(long nonce) {
        return known.contains(nonce);
    }

    public static synchronized void removeNonce(long nonce) {
        known.remove(nonce);
    }
}
