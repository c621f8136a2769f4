/*
 * Chooses an X509 trust manager for each certificate chain by matching the chain's subject
 * alternative names against domains registered through addTrustManager. The matching manager runs
 * the check. Chains with no registered name fall back to the platform default trust manager, when
 * one could be built. Registrations are kept in a concurrent map, so they can be added while
 * handshakes run. Accepted issuers combine those of the default and of every registered manager.
 */
package com.dalveren.app.network.keymanagers

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class DomainTrustManager2(specialDomains: Set<String>) : X509TrustManager, DomainTrustRegistry {
    /**
     * Keyed by the domain string exactly as it appears in a subject alternative name entry.
     */
    private val trustManagers = ConcurrentHashMap<String, X509TrustManager>()
    private val defaultTrustManager: X509TrustManager?

    init {
        // A default-algorithm factory initialised with a null KeyStore uses the system trust
        // store. Any failure leaves the fallback null.
        defaultTrustManager = try {
            val trustManagerFactory: TrustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

            trustManagerFactory.init(null as KeyStore?)
            trustManagerFactory.trustManagers.firstOrNull() as X509TrustManager?
        } catch (ex: Exception) {
            null
        }
    }

    override fun containsDomain(domain: String): Boolean = trustManagers.containsKey(domain)

    override fun addTrustManager(domain: String, trustManager: X509TrustManager) {
        trustManagers[domain] = trustManager
    }

    // Returns the first subject alternative name of the chain that has a registered trust manager.
    private fun findDomain(certificates: Array<out X509Certificate>?): String? {
        if (certificates == null) {
            return null
        }
        return try {
            for (certificate in certificates) {
                val alternativeNames: Collection<List<*>>? =
                        certificate.subjectAlternativeNames

                // Each entry is a list whose index 0 is the name type and index 1 the value, a
                // String for DNS names. A null collection means the certificate has no such
                // extension.
                for (data in alternativeNames ?: arrayListOf()) {
                    if (trustManagers.keys.contains(data[1])) {
                        return (data[1] as? String)
                    }
                }
            }
            null
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    override fun checkClientTrusted(certificates: Array<out X509Certificate>, authType: String) {
        val domain = findDomain(certificates)

        // With no matching name, the default decides. If there is no default, the null domain
        // reaches the exception below.
        if (domain == null && defaultTrustManager != null) {
            defaultTrustManager.checkClientTrusted(certificates, authType)
            return
        }

        try {
            (domain?.let { trustManagers[it] }
                    ?: throw CertificateException("Trust manager required for this domain"))
                    .checkClientTrusted(certificates, authType)
        } catch (ex: CertificateException) {
            // Any rejection from the registered manager is replaced by this generic message.
            throw CertificateException("None of the TrustManagers trust this certificate chain")
        }
    }

    override fun checkServerTrusted(certificates: Array<out X509Certificate>, authType: String) {
        val domain = findDomain(certificates)

        // Unlike the client path, an exception from a registered manager here propagates with its
        // own message.
        if (domain == null && defaultTrustManager != null) {
            defaultTrustManager.checkServerTrusted(certificates, authType)
        } else domain?.let { trustManagers[it] }?.checkServerTrusted(certificates, authType)
                ?: throw CertificateException("Trust manager required for this domain")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val certificates = ArrayList<X509Certificate>()

        if (defaultTrustManager != null) {
            defaultTrustManager.acceptedIssuers?.let { certificates.addAll(it) }
        }

        for (trustManager in trustManagers.values) {
            trustManager.acceptedIssuers?.let { certificates.addAll(it) }
        }

        return certificates.toTypedArray()
    }
}
