package valnorel;

/**
 * Handed to the call notifier and the dialer for their notifications; the dialer work fills it.
 */
public class NotificationHelper {
}
