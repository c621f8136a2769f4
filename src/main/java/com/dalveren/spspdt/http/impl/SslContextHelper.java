/*
 * Builds SSL socket factories and contexts for HTTPS connections. Each instance holds its own
 * socket factory, set directly or by initSocketFactory. When it has none, getSocketFactory returns
 * a lazily built static factory that wraps the platform default and is shared by every such
 * instance. initSocketFactory installs PinningTrustManager as the only trust manager. That manager
 * matches the leaf certificate's subject and public-key hash against host/fingerprint pairs, and
 * it defers to platform validation when no non-empty fingerprint was compared. createSslContext
 * and loadKeyStore read client and trust material from a keystore file.
 */
package com.dalveren.spspdt.http.impl;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.CryptoUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslContextHelper {

    public static final String guardedLabel = StringGuard.decrypt("3C782060752A6F071B3B603C6F622A7A0A0C3B", "o0o00o0OO");
    /**
     * Type passed to KeyStore.getInstance in loadKeyStore, so both keystores read by
     * createSslContext must be of this type.
     */
    public static final String keyStoreType = StringGuard.decrypt("7A2463", "0o0o0Oooo");
    /**
     * Protocol name passed to SSLContext.getInstance by both createSslContext and
     * initSocketFactory.
     */
    public static final String sslProtocol = StringGuard.decrypt("3B031C", "oOOO0O00O");
    public static final String guardedName = StringGuard.decrypt("681E5A5F76", "00ooOOOOo");
    public static final String guardedTag = StringGuard.decrypt("630771627D5A59", "0O0OOooo0");

    /**
     * Static, so one wrapper around the platform default factory is reused by every instance whose
     * own socketFactory stays null; it is created on first use in getDefaultSocketFactory.
     */
    private static SSLSocketFactory sharedSocketFactory;

    /**
     * Set by setSocketFactory or by a successful initSocketFactory; while null, getSocketFactory
     * falls back to the shared default.
     */
    private SSLSocketFactory socketFactory;

    public static class PinningTrustManager implements X509TrustManager {

        public class Pin {
            public String host;
            public String fingerprint;
        }

        private List<Pin> pins = new ArrayList<>();

        /**
         * Each map entry becomes one Pin (key as host, value as fingerprint); a null or empty map
         * leaves pins empty, so every chain goes to the platform check.
         */
        public PinningTrustManager(HashMap<String,String> pinDatas) {
            if (pinDatas != null && pinDatas.size() > 0) {
                Iterator iter = pinDatas.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Pin pin = new Pin();
                    pin.host = (String) entry.getKey();
                    pin.fingerprint = (String) entry.getValue();
                    pins.add(pin);
                }
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // validChain records a pin match; needCompare becomes true once any pin with a
            // non-empty fingerprint is reached, so pins with empty fingerprints never take part in
            // the decision.
            boolean validChain = false;
            boolean needCompare = false;
            try {
                // Only the leaf certificate, chain[0], is examined; intermediates are not compared
                // against pins.
                String certSubject = chain[0].getSubjectDN().getName();
                String hash = CryptoUtils.publicKeyHash(chain[0]);
                Iterator<Pin> iter = pins.iterator();
                while (iter.hasNext()) {
                    Pin pin = iter.next();
                    if (TextUtils.isEmpty(pin.fingerprint)) {
                        continue;
                    }
                    needCompare = true;
                    // A pin matches when the subject DN contains the pin host as a
                    // case-insensitive substring and the hashes are equal ignoring case, e.g. host
                    // "shop" matches subject "CN=Shop-gw,O=Org"; the first match ends the loop.
                    if (!TextUtils.isEmpty(certSubject)
                            && !TextUtils.isEmpty(pin.host)
                            && certSubject.toLowerCase().contains(pin.host.toLowerCase())
                            && !TextUtils.isEmpty(hash)
                            && !TextUtils.isEmpty(pin.fingerprint)
                            && TextUtils.equals(hash.toLowerCase(), pin.fingerprint.toLowerCase())) {
                        validChain = true;
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // At least one fingerprint was compared and none matched, so the chain is rejected
            // without consulting the platform trust store.
            if (needCompare && !validChain) {
                throw new CertificateException(StringGuard.decrypt(
                        "5921390E5C2654103D553E3A0A433BDF8CD56307003F750A6F781B641F1C30620A7A750C64",
                        "0OOo0O00O"));
            }
            // No pin was compared, so the chain still gets the platform's validation
            if (!needCompare && chain != null && chain.length > 0) {
                systemTrustManager().checkServerTrusted(chain, authType);
            }
        }

        /**
         * Builds a default-algorithm factory on each call; init with a null KeyStore makes it use
         * the platform's default trust store, and the first X509TrustManager it offers is
         * returned.
         */
        private static X509TrustManager systemTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // The cast selects the init(KeyStore) overload, since a bare null would be
                // ambiguous with init(ManagerFactoryParameters).
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Creates the shared wrapper on the first call only; later calls from any instance return the
     * same object.
     */
    private synchronized SSLSocketFactory getDefaultSocketFactory() {
        if (sharedSocketFactory == null) {
            SSLSocketFactory originFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            sharedSocketFactory = new TlsSocketFactory(originFactory);
        }
        return sharedSocketFactory;
    }

    /**
     * Reads the same keystore file twice: with p12Password for the key managers that supply the
     * client certificate, and with bksPassword for the trust managers. Both passwords must be
     * non-null because each is converted with toCharArray. Passing null as the random source lets
     * SSLContext use its default.
     */
    public static SSLContext createSslContext( final String p12Password,
                                              final String p12Path,final String bksPassword )
            throws IOException, KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        KeyManagerFactory keyManagerFactory = KeyManagerFactory
                .getInstance(KeyManagerFactory.getDefaultAlgorithm());
        KeyStore ks = loadKeyStore(p12Path,p12Password);
        keyManagerFactory.init(ks, p12Password.toCharArray());
        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        ks = loadKeyStore(p12Path,bksPassword);
        trustManagerFactory.init(ks);
        SSLContext sslContext = SSLContext.getInstance(sslProtocol);
        // Initialize SSLContext
        sslContext.init(keyManagerFactory.getKeyManagers(),
                trustManagerFactory.getTrustManagers(), null);
        return sslContext;
    }

    /**
     * The input stream is closed in the finally block even when load throws, and the exception
     * still reaches the caller.
     */
    public static KeyStore loadKeyStore(String path, String password)
            throws IOException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException {
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        FileInputStream inputStream = new FileInputStream(path);
        try {
            keyStore.load(inputStream, password.toCharArray());
        } finally {
            inputStream.close();
        }
        return keyStore;
    }

    public void setSocketFactory( SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /**
     * keyManagers may be null when no client certificate is needed. Any failure is printed and
     * leaves the previous socketFactory in place, so getSocketFactory may then still return the
     * shared default.
     */
    public void initSocketFactory( HashMap<String,String> pinDatas,
                                   KeyManager[] keyManagers) {
        try {
            SSLContext ssl_context = SSLContext.getInstance(sslProtocol);
            ssl_context.init(keyManagers, new TrustManager[]{new PinningTrustManager(
                    pinDatas)}, new SecureRandom());
            SSLSocketFactory originFactory = ssl_context.getSocketFactory();
            this.socketFactory = new TlsSocketFactory(originFactory);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public SSLSocketFactory getSocketFactory() {
        return this.socketFactory == null ? getDefaultSocketFactory() : this.socketFactory;
    }
}
