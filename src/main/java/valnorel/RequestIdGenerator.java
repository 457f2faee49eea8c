package valnorel;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids for billing requests, unique while the app runs.
 */
public final class RequestIdGenerator {
    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    private RequestIdGenerator() {
    }

    public static long nextId() {
        return lastId.incrementAndGet();
    }
}
