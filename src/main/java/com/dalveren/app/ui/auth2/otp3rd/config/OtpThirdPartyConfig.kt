/*
 * Decides which third-party messaging apps may be offered for OTP delivery. Each channel setting
 * pairs app package names with a predicate that combines a remote-config flag, the current auth
 * flow and a feature toggle. The getters below only evaluate those predicates. DefaultOtpConfig is
 * a shared instance that has no flow controller.
 */
package com.dalveren.app.ui.auth2.otp3rd.config

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.ui.auth2.flow.PhoneLoginFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.otp.OtpContract
import com.dalveren.app.ui.auth2.otp3rd.OtpChannelSetting
import com.dalveren.app.util.FeatureToggleManager

/**
 * Common otp3rd config
 * */
internal open class OtpThirdPartyConfig(
    private val toggleManager: FeatureToggleManager,
    rnConfigProvider: RnConfigProvider,
    private val flowController: OtpContract? = null
) {
    /**
     * Read once at construction, so this instance does not see later remote-config changes, unlike
     * the toggles, which are checked on every predicate call.
     */
    private val supportsViber: Boolean = rnConfigProvider.isEnabled("supportOtpViber")
    private val supportsZalo: Boolean = rnConfigProvider.isEnabled("supportZaloOtp")

    /**
     * Keyed by the companion ids 0, 1 and 2, which differ from each setting's own id field (3, 6
     * and 5). The predicates run only when queried.
     */
    val channels: HashMap<Int, OtpChannelSetting> = hashMapOf(
        WHATSAPP_CHANNEL_ID to OtpChannelSetting(
            id = 3,
            packageNames = listOf("com.whatsapp", "com.whatsapp.w4b"),
            availablePredicate = {
                supportsViber && isEligibleFlow(this) &&
                    toggleManager.isEnabledWithDefault(
                        "76a50266eb46d20aaa5af953f689c6d9bfb76b72032ad8f63b38c425a50b3aa0",
                        null
                    )
            }
        ),
        VIBER_CHANNEL_ID to OtpChannelSetting(
            id = 6,
            packageNames = listOf("com.viber.voip"),
            availablePredicate = {
                supportsViber && isEligibleFlow(this) &&
                    toggleManager.isEnabledWithDefault(
                        "77a815a29c2526b5b1e63ae83d66ac45723f920645113c02ce64af1378aa3797",
                        null
                    )
            }
        ),
        ZALO_CHANNEL_ID to OtpChannelSetting(
            id = 5,
            packageNames = listOf("com.zing.zalo"),
            availablePredicate = {
                supportsZalo && isEligibleFlow(this) &&
                    toggleManager.isEnabledWithDefault(
                        "638101dd203d2429589fa8429e6838270181331117fae9b817dc9d0ee0f48a74",
                        null
                    )
            }
        )
    )

    /**
     * getValue throws for a missing key, but all three ids are inserted into channels above.
     */
    val isViberEnabled: Boolean get() = channels.getValue(VIBER_CHANNEL_ID).availablePredicate()
    val isWhatsappEnabled: Boolean get() = channels.getValue(WHATSAPP_CHANNEL_ID).availablePredicate()
    val isZaloEnabled: Boolean get() = channels.getValue(ZALO_CHANNEL_ID).availablePredicate()
    /**
     * Stops at the first predicate that returns true, so HashMap iteration order decides which
     * predicates actually run.
     */
    val hasAnyChannel: Boolean get() = channels.any { it.value.availablePredicate() }

    /**
     * Built on first access from the application's component graph, so the application must
     * already be initialized.
     */
    internal object DefaultOtpConfig : OtpThirdPartyConfig(
        toggleManager = ShopeeApplication.get().component.featureToggleManager(),
        rnConfigProvider = ShopeeApplication.get().component.rnConfigProvider(),
        flowController = null
    )

    companion object {
        /**
         * Each id below takes the counter and then increments it, in declaration order: WhatsApp
         * gets 0, Viber 1 and Zalo 2. Reordering the declarations changes these keys.
         */
        private var idCounter = 0

        @JvmField
        val WHATSAPP_CHANNEL_ID = idCounter++

        @JvmField
        val VIBER_CHANNEL_ID = idCounter++

        @JvmField
        val ZALO_CHANNEL_ID = idCounter++

        private fun isEligibleFlow(parent: OtpThirdPartyConfig): Boolean {
            // An explicit controller wins over AuthFlowHolder.current. A null flow fails every
            // type check, so every channel is unavailable.
            val currentFlow = parent.flowController ?: AuthFlowHolder.current
            return currentFlow is SignUpFlow || currentFlow is LoginWithPasswordFlow || currentFlow is PhoneLoginFlow
        }
    }
}
