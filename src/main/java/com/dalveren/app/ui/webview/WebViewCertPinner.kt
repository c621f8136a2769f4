/*
 * Builds certificate pinning for web view traffic on top of a shared OkHttpClient. The threshold
 * and feature toggle are read once at construction to fix isPinningEnabled. pinnedClient then gets
 * the PINS table only when that flag is true. pinnedClientProvider defers building a separate
 * HttpCertificatePinner from the same table until first use, and also requires the network data
 * source to report itself secure.
 */
package com.dalveren.app.ui.webview

import android.os.Build
import android.webkit.WebResourceResponse
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.arch.network.NetworkManager as ShopeeNetworkDataSource
import com.dalveren.shopeenetwork.common.http.HttpCertificatePinner
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * Manager for handling pinning of certs of WebViews
 *
 * @param okHttpClient Base OkHttpClient to use. Pins will be added on top of this base client.
 */
class WebViewCertPinner(
        okHttpClient: OkHttpClient,
        settingConfigStore: SettingConfigStore,
        featureToggleManager: FeatureToggleManager,
        shopeeNetworkDataSource: ShopeeNetworkDataSource
) {
    var fallbackEnabled = false
    var retryCount = 0
    private val networkDataSource: ShopeeNetworkDataSource = shopeeNetworkDataSource
    /**
     * Read once when constructed; a value of zero or less keeps pinning off for this instance.
     */
    val pinningThreshold = settingConfigStore.getWebviewCertPinningThreshold()

    // Pinning is limited to Android 6.0 and below, a positive threshold, the MY region and a feature toggle
    private val isPinningEnabled: Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M &&
            pinningThreshold > 0 &&
            "AR" == "MY" &&
            featureToggleManager.isEnabledWithDefault(CERT_PINNING_WEBVIEW_FEATURE, null)

    /**
     * Client with the certificate pins applied
     */
    val pinnedClient: OkHttpClient = okHttpClient.newBuilder().certificatePinner((CertificatePinner.Builder()
            .apply {
                // Property initializers run in declaration order, so isPinningEnabled must stay
                // above pinnedClient. When the flag is false the builder gets no entries, and the
                // client adds no pinning to its base configuration.
                if (isPinningEnabled) {
                    for (pin in PINS) {
                        // The spread passes every pin of a host as varargs. OkHttp accepts that
                        // host when the served chain matches any one of them; for example,
                        // partner.lending.example lists four pins and one match suffices.
                        add(pin.key, *pin.value)
                    }
                }
            }
            ).build()
    )
            .build()

    /**
     * Kotlin's lazy runs getPinner on first access and caches the result for the life of this
     * instance, including a null result.
     */
    val pinnedClientProvider: Lazy<HttpCertificatePinner?> = lazy { getPinner() }

    companion object {
        private const val CERT_PINNING_WEBVIEW_FEATURE = "c12209ce813e9a495221efeddac5ba1af0dfa29f102fa1d80319ac836c452494"

        val EMPTY_RESPONSE = WebResourceResponse("application/html", "UTF-8", null)

        /**
         * Lists the same four hosts that key PINS, so a host change needs both tables updated.
         */
        val PINNED_DOMAINS = arrayListOf(
                "portal.lending.example",
                "partner-console.lending.example",
                "partner.lending.example",
                "staging.lending.example"
        )

        /**
         * Several hosts share some pins, while staging.lending.example has two of its own.
         */
        val PINS = hashMapOf(
                "portal.lending.example" to
                            arrayOf(
                                    "sha256/NQCpipodY9DCgNAXtvQYHh4FJwrRWq2mPxctv15j7Hw=",
                                    "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
                                    "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
                            ),
                "partner-console.lending.example" to
                            arrayOf(
                                     "sha256/f43xxp1W9avXRuDKqgNtG1PvEp05RltiEI3He9G6z3Q=",
                                    "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
                                    "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
                            ),
                "partner.lending.example" to
                            arrayOf(
                                    "sha256/9HDNqjhlV3eV6/TdvJNX16bHXDOFumiHTirJnJ2HYas=",
                                    "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
                                    "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
                                    "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
                            ),
                "staging.lending.example" to
                        arrayOf(
                                "sha256/9buWY82FVfw2VPVzOFwelehwbSwOX2fMkTiQ1mcO/Z0=",
                                "sha256/jQJTbIh0grw0/1TkHSumWb+Fs0Ggogr621gT3PvPKG0="

                )
        )

    }

    /**
     * Builds the [HttpCertificatePinner] from [PINS], or returns null when pinning is disabled
     * or the data source is not secure.
     */
    private fun getPinner(): HttpCertificatePinner? {
        // Null means either pinning is off or the data source is not secure, so callers must
        // handle a missing pinner.
        var pinner: HttpCertificatePinner? = null
        if (isPinningEnabled && networkDataSource.isSecure()) {
            val builder = HttpCertificatePinner.Builder()
            // This reads the same table as pinnedClient, so any edit to PINS changes both.
            for (pin in PINS) {
                builder.add(pin.key, *pin.value)
            }
            pinner = builder.build()
        }
        return pinner
    }


}
