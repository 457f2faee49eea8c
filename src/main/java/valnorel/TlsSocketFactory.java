/*
 * Supplies TLS sockets to the Apache HTTP client, both new ones and ones layered on an existing
 * connection. Both paths share one lazily built SSL context. Both end in verifyHostname, which
 * completes the handshake and checks the peer's certificate against the requested host. A mismatch
 * closes the socket and throws.
 */
package valnorel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {

    /**
     * Built on first use by getSslContext and reused for every later socket.
     */
    private SSLContext sslContext = null;

    private static SSLContext createDefaultContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null arguments select the platform's default key managers, trust managers and random
            // source.
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            // Any failure is rethrown as an IOException that carries only the original message,
            // not the cause.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        if (this.sslContext == null) {
            this.sslContext = createDefaultContext();
        }
        return this.sslContext;
    }

    private static void verifyHostname(final SSLSocket socket, final String host) throws IOException {
        // The handshake must finish first so the session holds the peer certificates the verifier
        // checks.
        socket.startHandshake();
        // Uses the default hostname verifier of HttpsURLConnection; on a mismatch the socket is
        // closed before the exception is thrown.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
            socket.close();
            throw new SSLPeerUnverifiedException("Host name mismatch: " + host);
        }
    }

    @Override
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose)
            throws IOException {
        final SSLContext context = this.getSslContext();
        // Wraps an already connected socket in TLS; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        final SSLSocket sslSocket = (SSLSocket) context.getSocketFactory().createSocket(socket, host, port, autoClose);
        verifyHostname(sslSocket, host);
        return sslSocket;
    }

    @Override
    public Socket connectSocket(final Socket sock, final String host, final int port, final InetAddress localAddress,
                                int localPort, final HttpParams params) throws IOException {
        // The connect timeout bounds the connect call; the socket timeout is applied to reads
        // afterwards.
        int timeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        Object sslSocket;
        // Reuses a supplied socket, otherwise creates a new unconnected TLS socket.
        if (sock != null) {
            sslSocket = sock;
        } else {
            sslSocket = createSocket();
        }
        if (localAddress != null || localPort > 0) {
            // Binds only when a local address or positive port is given; a negative port becomes
            // 0, so an address with port -1 binds to any free port.
            if (localPort < 0) {
                localPort = 0;
            }
            InetSocketAddress localSocketAddress = new InetSocketAddress(localAddress, localPort);
            ((SSLSocket) sslSocket).bind(localSocketAddress);
        }
        ((SSLSocket) sslSocket).connect(remoteAddress, timeout);
        ((SSLSocket) sslSocket).setSoTimeout(soTimeout);
        // Runs after connect and timeout setup, so the handshake is subject to the read timeout.
        verifyHostname((SSLSocket) sslSocket, host);
        return (Socket)sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(final Socket socket) {
        // Reports every socket as secure, whatever is passed.
        return true;
    }

}
