package valnorel;

import java.io.IOException;
import java.net.URL;

/**
 * Helper class to fetch a configuration file from a provided URL.
 *
 */
public class ConfigFetcher {

    /**
     * The URL is parsed first, so a malformed one throws MalformedURLException before any fetch.
     */
    public static String fetchUrl(String url) throws IOException {

        final URL urlObject = new URL(url);

        return new HttpRequester(null, null).fetch(urlObject
                .toString());
    }
}
