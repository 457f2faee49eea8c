/*
 * Sends a map as a URL-encoded form body via an authenticated HTTP POST and returns the response
 * text.
 */
package valnorel;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class FormPoster {

    public static String postForm(final Map<?, ?> formData, final URL url, final String user, final String password)
            throws IOException {

        final StringBuilder postData = new StringBuilder();
        for (final Object keyObj : formData.keySet()) {
            // An ampersand goes before every pair but the first; pairs follow the map's key
            // iteration order.
            if (postData.length() != 0) postData.append('&');

            final String key = keyObj.toString();

            Object valObj = formData.get(keyObj);
            // Null values become empty, so {a="x y", b=null} encodes as "a=x+y&b=".
            if (null == valObj) valObj = "";

            final String val = valObj.toString();

            postData.append(URLEncoder.encode(key, "UTF-8"));
            postData.append('=');
            postData.append(URLEncoder.encode(val, "UTF-8"));
        }

        // The credentials are passed straight to HttpRequester, which performs the POST.
        final HttpRequester requester = new HttpRequester(user, password);
        return requester.post(url.toString(), postData.toString());
    }
}
