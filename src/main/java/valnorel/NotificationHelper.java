package valnorel;

import java.util.ArrayList;
import java.util.List;

/**
 * Handed to the call notifier and the dialer for their notifications; the dialer work fills it.
 */
public class NotificationHelper {
    final List<EventHandler> handlers = new ArrayList<EventHandler>();

    public final void addHandler(EventHandler handler) {
        handlers.add(handler);
    }
}
