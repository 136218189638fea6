/*
 * Builds a TLS socket factory whose only trust decision is a public-key pin. The constructor
 * creates an anonymous X509TrustManager that compares the key in the server's leaf certificate
 * with the pinned hex. It initialises a TLS SSLContext with that manager alone and keeps the
 * context's factory. Every socket and cipher-suite method below hands straight to that factory, so
 * each connection it opens gets the pin check during its handshake.
 */
package rallalia.nonstopio.hht.Security;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets that trust a server only when its certificate carries the pinned public key: the
 * hex of the DER-encoded key, as new BigInteger(1, key.getEncoded()).toString(16) gives it.
 */
public class TLSSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public TLSSocketFactory(final String pubKeyHex) throws KeyManagementException, NoSuchAlgorithmException {
        TrustManager pinningTrustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // The socket is used only as a client, so any request to judge a client
                // certificate is refused.
                throw new CertificateException("Client certificates are not accepted");
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // A null or empty chain is rejected before chain[0] is read.
                if (chain == null || chain.length == 0) {
                    throw new CertificateException("No server certificate");
                }
                // Only chain[0], the server's own certificate, is compared. BigInteger(1, ...)
                // reads the bytes as a positive number, and toString(16) prints lower-case hex
                // without leading zeros. For example, bytes 0x0A 0xBC give "abc", not "0abc", so
                // the pin must be made with the same expression. equalsIgnoreCase lets an
                // upper-case pin match.
                String serverKeyHex = new BigInteger(1, chain[0].getPublicKey().getEncoded()).toString(16);
                if (!serverKeyHex.equalsIgnoreCase(pubKeyHex)) {
                    throw new CertificateException("Server public key does not match the pinned key");
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null SecureRandom lets the
        // provider use its default source.
        context.init(null, new TrustManager[]{pinningTrustManager}, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
