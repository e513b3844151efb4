/*
 * Lazily builds and caches, in static fields, an X509 trust manager taken from the platform's
 * default trust store and a TLS socket factory set up with that manager. Both getters are
 * synchronized on the class, so concurrent first calls build each object only once.
 * getSocketFactory calls getTrustManager to get its manager.
 */
package tv.lornerex.app.lib.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The SSL socket factory and trust manager the app's HTTP clients use: the platform's default
 * trust.
 */
public final class SslConfig {
    private static X509TrustManager trustManager;
    private static SSLSocketFactory socketFactory;

    private SslConfig() {
    }

    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // If several X509 managers are returned, the last one is kept; if none is
                // returned, the field stays null and the next call searches again.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    public static synchronized SSLSocketFactory getSocketFactory() {
        if (socketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is presented; a null SecureRandom
                // uses the default source.
                context.init(null, new TrustManager[]{getTrustManager()}, null);
                socketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return socketFactory;
    }
}
