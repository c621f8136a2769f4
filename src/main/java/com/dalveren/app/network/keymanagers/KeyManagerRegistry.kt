/*
 * Holds the two-way-authentication setup that ClientCertInterceptor reads, as one instance per
 * process. A stored boolean preference decides, once at construction, whether the feature is
 * enabled. Only then are the special domains, a DomainKeyManager and a trust registry created. Key
 * managers are added afterwards through setKeyManager, and saveCertificateAlias writes a
 * feature-toggle value into the preference.
 */
package com.dalveren.app.network.keymanagers

import android.os.Build
import com.dalveren.app.application.MainApplication
import info.metadude.android.typedpreferences.BooleanPreference
import javax.net.ssl.X509KeyManager

class KeyManagerRegistry private constructor() {

    val preferences: BooleanPreference = BooleanPreference(
            MainApplication.getPreferences("two-way-auth-preferences"),
            "two-way-auth-enabled-key",
            countryCodes.contains(countryCode)
    )
    /**
     * Read only once, so a later write to the preference leaves this instance's enabled flag and
     * domain setup unchanged.
     */
    val enabled = preferences.get()

    var specialDomains: Set<String>? = null
    var keyManagerStore: DomainKeyManager? = null
    var trustManager: DomainTrustRegistry? = null

    object Holder {
        val instance = KeyManagerRegistry()
    }

    companion object {
        private const val countryCode: String = "AR"
        private val countryCodes = setOf("ID", "PH")

        fun getInstance() = Holder.instance
    }

    init {
        if (enabled) {
            specialDomains = setOf(
                    "service-test2.test.alpha.example",
                    "service.alpha.example",
                    "events-test1.test.alpha.example",
                    "events.alpha.example",
                    "service-test1.test.beta.example",
                    "service-test2.test.beta.example",
                    "service.beta.example",
                    "events-test1.test.beta.example",
                    "events.beta.example"
            )
            keyManagerStore = DomainKeyManager()

            // The API level picks the registry: DomainTrustManager on N and above,
            // DomainTrustManager2 below.
            trustManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                DomainTrustManager(specialDomains!!)
            } else {
                DomainTrustManager2(specialDomains!!)
            }
        }
    }

    fun setKeyManager(domain: String, keyManager: X509KeyManager) {
        if (!enabled) {
            return
        }

        if (keyManagerStore != null) {
            // Does nothing when the feature is disabled or the store is null. A repeated domain
            // replaces the earlier key manager.
            keyManagerStore?.domainKeyManagers?.put(domain, keyManager)
        }
    }

    fun saveCertificateAlias() {
        val toggle = MainApplication.get().appSession.getFeatureToggleManager()

        // Holder.instance is this same singleton, so the write changes the stored flag but affects
        // enabled only in a registry built after it.
        Holder.instance.preferences.set(
                toggle.isEnabledWithDefault(
                        "c6f61bf0950ab9d89a22f1996814e3876cf30bee566f1cb770d9f416300b8f32",
                        null
                )
        )
    }
}
