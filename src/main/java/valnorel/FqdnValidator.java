package valnorel;

import java.util.regex.Pattern;

/**
 * Checks host fields: a host name or IPv4 address made of dot-separated labels (letters, digits
 * and inner hyphens, at most 63 characters each), optionally followed by ":port".
 */
public final class FqdnValidator {
    private static final Pattern FQDN = Pattern.compile(
            "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*\\.?(:[0-9]{1,5})?");

    private FqdnValidator() {
    }

    public static boolean isValidFqdn(String host) {
        return host != null && host.length() <= 253 + 6 && FQDN.matcher(host.trim()).matches();
    }
}
