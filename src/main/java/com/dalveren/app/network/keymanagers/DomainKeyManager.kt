package com.dalveren.app.network.keymanagers

import java.net.Socket
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.X509KeyManager

/**
 * Chooses key material per peer domain, falling back to the platform default key manager.
 */
class DomainKeyManager : X509KeyManager {

    @JvmField
    val domainKeyManagers = ConcurrentHashMap<String, X509KeyManager>()

    @JvmField
    val defaultKeyManager: X509KeyManager?
    init {
        // Any failure, or a first manager that is not an X509KeyManager, leaves this null, so
        // fallbacks then return null.
        defaultKeyManager = try {
            val factory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm()
            )
            factory.init(null, null)
            factory.keyManagers?.asList()?.firstOrNull() as? X509KeyManager
        } catch (e: Exception) {
            null
        }
    }

    override fun chooseClientAlias(
        keyType: Array<out String>?,
        issuers: Array<out Principal>?,
        socket: Socket?
    ): String? {
        // An unregistered host goes straight to the default key manager.
        val domain: String? = socket?.inetAddress?.hostName
        // Try to find the alias associated with the current domain
        domainKeyManagers[domain]?.let {
            return it.chooseClientAlias(keyType, issuers, socket)
        }

        // Fall back to the default
        return defaultKeyManager?.chooseClientAlias(keyType, issuers, socket)
    }

    override fun chooseServerAlias(
        keyType: String?,
        issuers: Array<out Principal>?,
        socket: Socket?
    ): String? {
        val domain: String? = socket?.inetAddress?.hostName
        // Try to find the alias associated with the current domain
        domainKeyManagers[domain]?.let {
            return it.chooseServerAlias(keyType, issuers, socket)
        }

        // Fall back to the default
        return defaultKeyManager?.chooseServerAlias(keyType, issuers, socket)
    }

    /**
     * Aliases are not tied to a domain here, so every domain manager is searched, in the map's
     * unspecified iteration order; the first non-empty chain wins, and the default is asked only
     * if none has one.
     */
    override fun getCertificateChain(alias: String?): Array<X509Certificate>? {
        // Find the first keymanager that has a non-empty chain for the alias.
        domainKeyManagers.values.forEach { domainKeyManager ->
            domainKeyManager.getCertificateChain(alias)?.let {
                if (it.isNotEmpty()) return it
            }
        }

        // Fall back to the default
        return defaultKeyManager?.getCertificateChain(alias)
    }

    /**
     * Default aliases come first, then each domain manager's; the result is never null and is
     * empty when none has aliases.
     */
    override fun getClientAliases(keyType: String?, issuers: Array<out Principal>?): Array<String>? {
        val aggregatedAliases: ArrayList<String> = ArrayList()

        // Add all aliases from the default
        defaultKeyManager?.getClientAliases(keyType, issuers)?.let {
            aggregatedAliases.addAll(it)
        }
        // Add all the aliases from all custom keymanagers
        for (domainKeyManager in domainKeyManagers.values) {
            domainKeyManager.getClientAliases(keyType, issuers)?.let {
                aggregatedAliases.addAll(it)
            }
        }
        return aggregatedAliases.toTypedArray()
    }

    /**
     * Same search as getCertificateChain, but any non-null key is returned, before asking the
     * default.
     */
    override fun getPrivateKey(alias: String?): PrivateKey? {
        domainKeyManagers.values.forEach { domainKeyMananger ->
            domainKeyMananger.getPrivateKey(alias)?.let {
                return it
            }
        }

        return defaultKeyManager?.getPrivateKey(alias)
    }

    override fun getServerAliases(keyType: String?, issuers: Array<out Principal>?): Array<String>? {
        val aggregatedAliases: ArrayList<String> = ArrayList()

        // Add all aliases from the default
        defaultKeyManager?.getServerAliases(keyType, issuers)?.let {
            aggregatedAliases.addAll(it)
        }
        // Add all the aliases from all custom keymanagers
        for (domainKeyManager in domainKeyManagers.values) {
            domainKeyManager.getServerAliases(keyType, issuers)?.let {
                aggregatedAliases.addAll(it)
            }
        }
        return aggregatedAliases.toTypedArray()
    }
}
