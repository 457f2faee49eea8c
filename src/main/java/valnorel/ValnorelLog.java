/*
 * Wraps Android's Log with info, warning and error levels. Most levels come in plain, with-cause
 * and printf-style forms; info has no with-cause form. All paths build their text with
 * buildLogMessage, and the printf-style forms first go through formatLogMessage.
 */
package valnorel;

import android.util.Log;

/**
 * Everything is logged under the single tag "Valnorel". The caller's tag goes into the message text
 * together with the thread id.
 */
public final class ValnorelLog {

    private static final String TAG = "Valnorel";

    public static void info(final String tag, final String message) {
        Log.i(TAG, buildLogMessage(tag, message));
    }

    public static void infof(final String tag, final String format, final Object... formatArgs) {
        Log.i(TAG, formatLogMessage(tag, format, formatArgs));
    }

    public static void warn(final String tag, final String message) {
        Log.w(TAG, buildLogMessage(tag, message));
    }

    public static void warnWithCause(final String tag, final String message, final Throwable cause) {
        Log.w(TAG, buildLogMessage(tag, message), cause);
    }

    /**
     * The cause comes before the format string here, unlike warnWithCause, where it comes last.
     */
    public static void warnf(final String tag, final Throwable cause, final String format, final Object... formatArgs) {
        Log.w(TAG, formatLogMessage(tag, format, formatArgs), cause);
    }

    public static void error(final String tag, final String message) {
        Log.e(TAG, buildLogMessage(tag, message));
    }

    public static void errorWithCause(final String tag, final String message, final Throwable cause) {
        Log.e(TAG, buildLogMessage(tag, message), cause);
    }

    public static void errorf(final String tag, final Throwable cause, final String format, final Object... formatArgs) {
        Log.e(TAG, formatLogMessage(tag, format, formatArgs), cause);
    }

    private static String formatLogMessage(final String tag, final String format, final Object... formatArgs) {
        // Replaces each String[] argument in the caller's varargs array with readable text, since
        // an array's own toString shows only its type and hash.
        for (int i = 0; i < formatArgs.length; i++) {
            final Object arg = formatArgs[i];
            if (arg instanceof String[]) {
                formatArgs[i] = arraytoString((String[]) arg);
            }
        }

        // Throws if the format does not match the arguments; the exception reaches the caller.
        final String formattedMessage = String.format(format, formatArgs);
        return buildLogMessage(tag, formattedMessage);
    }

    /**
     * For tag "Net", message "up" on thread 12 this gives "[Net] (tid=12) up".
     */
    private static String buildLogMessage(final String tag, final String message) {
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(tag);
        builder.append("]");
        builder.append(" ");
        builder.append("(tid=").append(Thread.currentThread().getId()).append(")").append(" ");
        builder.append(message);

        return builder.toString();
    }

    private static String arraytoString(final String[] array) {
        // An empty array would make the last-element step below index -1, so it returns early.
        if (array.length == 0) {
            return "[]";
        }

        final StringBuilder builder = new StringBuilder();
        builder.append("[");

        // Stops one short so no trailing separator is added; {"a","b"} becomes "[a, b]", and a
        // null element prints as "null".
        for (int i = 0, length = array.length - 1; i < length; i++) {
            builder.append(array[i]);
            builder.append(", ");
        }
        builder.append(array[array.length - 1]);

        builder.append("]");

        return builder.toString();
    }
}
