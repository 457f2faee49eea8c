/*
 * Both public calls share request, which opens a connection, adds a Basic Authorization header
 * from the stored user and password, writes the body when one is given, reads the whole reply into
 * memory and decodes it as UTF-8. The connection is disconnected in a finally block whether the
 * exchange succeeds or throws.
 */
package valnorel;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests with optional basic authentication (a null or empty user sends none). The
 * reply body is returned as text; a failed request throws IOException.
 */
public class HttpRequester {

    private final String user;
    private final String password;

    public HttpRequester(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /** GET; returns the reply body. */
    public final String fetch(String url) throws IOException {
        return request(url, null);
    }

    /** POST of a form-urlencoded body; returns the reply body. */
    public final String post(String url, String body) throws IOException {
        return request(url, body);
    }

    private String request(String url, String body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (user != null && user.length() > 0) {
                // A null password becomes empty, so user "u" with a null password sends "u:"
                // encoded in Base64.
                final String credentials = user + ":" + (password == null ? "" : password);
                connection.setRequestProperty("Authorization",
                        "Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP));
            }
            if (body != null) {
                // A null body keeps the default GET; any non-null body, even an empty one,
                // switches to POST.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                final OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // HttpURLConnection throws IOException here for error status codes such as 404, so
            // error reply bodies are never returned.
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream reply = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
