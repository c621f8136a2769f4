/*
 * Sends X.509 trust checks to a trust manager registered for a domain, or to the platform default
 * when no domain entry applies. The two-argument checks find the domain by matching subject
 * alternative names in the presented chain against registered keys. The socket and SSLEngine
 * checks use the peer host name instead. All checks read the same concurrent domain map, which
 * addTrustManager fills, so entries should be registered before handshakes that need them.
 */
package com.dalveren.app.network.keymanagers

import android.annotation.SuppressLint
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLEngine
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
class DomainTrustManager(specialDomains: Set<String>) : X509ExtendedTrustManager(), DomainTrustRegistry {

    /**
     * Keys are domain names; values must be extended managers, because addTrustManager drops any
     * other kind.
     */
    @JvmField
    val trustManagers = ConcurrentHashMap<String, X509ExtendedTrustManager>()

    /**
     * Null when the platform default cannot be built or is not extended; checks for unregistered
     * domains then end in a CertificateException.
     */
    @JvmField
    val defaultTrustManager: X509ExtendedTrustManager?

    init {
        val trustManager = try {
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            // An empty list or a non-X509 entry makes this cast throw, and the catch below turns
            // that into null.
            trustManagerFactory.trustManagers?.asList()?.firstOrNull() as X509TrustManager
        } catch (e: Exception) {
            null
        }

        // A plain X509TrustManager is discarded because the socket and engine overloads need the
        // extended API.
        defaultTrustManager = if (trustManager is X509ExtendedTrustManager) {
            trustManager
        } else {
            null
        }
    }

    override fun containsDomain(domain: String?): Boolean {
        return trustManagers.containsKey(domain)
    }

    /**
     * A second call for the same domain replaces the earlier manager.
     */
    override fun addTrustManager(domain: String, trustManager: X509TrustManager) {
        if (trustManager is X509ExtendedTrustManager) {
            trustManagers[domain] = trustManager
        }
    }

    /**
     * Scans certificates in chain order and returns the first alternative-name value that is a
     * registered key. For example, with "api.example.com" registered and a leaf whose names are
     * [[2, "api.example.com"]], the result is "api.example.com".
     */
    fun findDomainFromCertificates(certs: Array<out X509Certificate>?): String? {
        if (certs != null) {
            try {
                certs.forEach { cert ->
                    // The second entry of each subject alternative name is its value
                    cert.subjectAlternativeNames?.forEach {
                        if (trustManagers.keys.contains(it[1])) {
                            return it[1] as? String
                        }
                    }
                }
            } catch (e: Exception) {
                // A parsing failure is only printed, and the method returns null, so the caller
                // takes the default path.
                e.printStackTrace()
            }
        }
        return null
    }

    override fun checkClientTrusted(certs: Array<out X509Certificate>?, authType: String?) {
        val domain = findDomainFromCertificates(certs)
        // With no default manager, a null domain falls through to the block below and is rejected
        // there.
        if (domain == null) {
            // Can't find domain, use the default trust manager
            if (defaultTrustManager != null) {
                defaultTrustManager.checkClientTrusted(certs, authType)
                return
            }
        }

        // The catch replaces any CertificateException with one generic message, including a
        // rejection from the registered manager itself.
        try {
            (domain?.let { trustManagers[it] }
                ?: throw CertificateException("Trust manager required for this domain"))
                .checkClientTrusted(certs, authType)
        } catch (e: CertificateException) {
            throw CertificateException("None of the TrustManagers trust this certificate chain")
        }
    }

    override fun checkServerTrusted(certs: Array<out X509Certificate>?, authType: String?) {
        val domain = findDomainFromCertificates(certs)
        if (domain == null) {
            if (defaultTrustManager != null) {
                defaultTrustManager.checkServerTrusted(certs, authType)
                return
            }
        }

        // The elvis throws only when no manager is found, since a successful check returns Unit.
        domain?.let { trustManagers[it] }?.checkServerTrusted(certs, authType)
            ?: throw CertificateException("Trust manager required for this domain")
    }

    /**
     * Default issuers come first, then those of each domain manager; duplicates are kept.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val aggregateIssuers: ArrayList<X509Certificate> = ArrayList()
        if (defaultTrustManager != null) {
            defaultTrustManager.acceptedIssuers?.let {
                aggregateIssuers.addAll(it)
            }
        }

        trustManagers.values.forEach {
            it.acceptedIssuers?.let { aggregateIssuers.addAll(it) }
        }

        return aggregateIssuers.toTypedArray()
    }

    override fun checkClientTrusted(
        certs: Array<out X509Certificate>?,
        authType: String?,
        socket: Socket?
    ) {
        // getHostName may do a reverse lookup when the socket was opened by address.
        val domain: String? = socket?.inetAddress?.hostName
        // An unregistered host goes to the default's socket overload; only registered hosts reach
        // the domain manager.
        if (!containsDomain(domain)) {
            if (defaultTrustManager != null) {
                defaultTrustManager.checkClientTrusted(certs, authType, socket)
                return
            }
        }

        try {
            trustManagers[domain]?.checkClientTrusted(certs, authType, socket)
                ?: throw CertificateException("None of the TrustManagers trust this certificate chain")
        } catch (e: CertificateException) {
            throw CertificateException("None of the TrustManagers trust this certificate chain")
        }
    }

    override fun checkServerTrusted(
        certs: Array<out X509Certificate>?,
        authType: String?,
        socket: Socket?
    ) {
        val domain: String? = socket?.inetAddress?.hostName
        if (!containsDomain(domain)) {
            if (defaultTrustManager != null) {
                defaultTrustManager.checkServerTrusted(certs, authType, socket)
                return
            }
        }

        trustManagers[domain]?.checkServerTrusted(certs, authType, socket)
            ?: throw CertificateException("Trust manager required for this domain")
    }

    override fun checkClientTrusted(
        certs: Array<out X509Certificate>?,
        authType: String?,
        engine: SSLEngine?
    ) {
        // peerHost is the host hint given when the engine was created.
        val domain: String? = engine?.peerHost
        if (!containsDomain(domain)) {
            if (defaultTrustManager != null) {
                defaultTrustManager.checkClientTrusted(certs, authType, engine)
                return
            }
        }

        try {
            // A missing manager and a failed check both surface as the same generic exception.
            trustManagers[domain]?.checkClientTrusted(certs, authType, engine)
                ?: throw CertificateException("None of the TrustManagers trust this certificate chain")
        } catch (e: CertificateException) {
            throw CertificateException("None of the TrustManagers trust this certificate chain")
        }
    }

    override fun checkServerTrusted(
        certs: Array<out X509Certificate>?,
        authType: String?,
        engine: SSLEngine?
    ) {
        val domain: String? = engine?.peerHost
        if (!containsDomain(domain)) {
            if (defaultTrustManager != null) {
                defaultTrustManager.checkServerTrusted(certs, authType, engine)
                return
            }
        }

        // As in the socket overload, a host without an entry is rejected here only when no default
        // exists.
        trustManagers[domain]?.checkServerTrusted(certs, authType, engine)
            ?: throw CertificateException("Trust manager required for this domain")
    }
}
