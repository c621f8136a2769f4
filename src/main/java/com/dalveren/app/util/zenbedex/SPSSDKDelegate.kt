/*
 * Gates a device-fingerprint SDK behind feature toggles and configuration. initSDK builds the SDK
 * only when the main toggle is on and both the fingerprint host and the host key are set. It
 * passes a callback that, on success, sends device info from an IO coroutine. getDeviceFingerPrint
 * returns a fixed placeholder while the toggle is off and otherwise asks the provider, which asks
 * the SDK singleton. Both stores come from the application session on first access to this object,
 * so the session must exist by then.
 */
package com.dalveren.app.util.zenbedex

import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.sdk.spspdt.SPSCallback
import com.dalveren.sdk.spspdt.SPSSDK
import com.dalveren.sdk.spspdt.SPSType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SPSSDKDelegate {

    private val settingConfigStore: SettingConfigStore =
            ShopeeApplication.get().appSession.settingConfigStore()

    private val featureToggleManager: FeatureToggleManager =
            ShopeeApplication.get().appSession.featureToggleManager()

    private var deviceFingerPrintImpl: DeviceFingerprintProvider = object : DeviceFingerprintProvider {
        override fun getFingerprint(context: Context): String {
            return SPSSDK.getInstance().getDeviceFingerPrint(context)
        }
    }

    /**
     * Queried on every call rather than cached here.
     */
    private fun isFeatureToggleON(): Boolean =
            featureToggleManager.isEnabledWithDefault(
                "e46af15bebfdec3c33eb8256b42c8f210d077b5b01f214cca0341934f1d746c0", null)

    private fun isSensorFeatureToggleON(): Boolean =
            featureToggleManager.isEnabledWithDefault(
                "0d6302e747bc663f9a94dce3c1a71e4eb3b0aff94720b11da2128be22b7a1de6", null)

    fun getDeviceFingerPrint(context: Context): String {
        // With the toggle off, callers get the literal "Toggle OFF" rather than a fingerprint, so
        // the result is never empty on that branch.
        return if (!isFeatureToggleON()) {
            "Toggle OFF"
        } else {
            return deviceFingerPrintImpl.getFingerprint(context)
        }
    }

    fun initSDK() {
        if (!isFeatureToggleON()) {
            return
        }

        val fingerprintHost = settingConfigStore.digitalSignatureSdkFingerprintHost
        val hostKey = settingConfigStore.digitalSignatureSdkHostKey

        // TextUtils.isEmpty is true for null or empty, so missing configuration skips
        // initialisation silently.
        if (TextUtils.isEmpty(fingerprintHost) || TextUtils.isEmpty(hostKey)) {
            return
        }

        SPSSDK.Builder(ShopeeApplication.instance)
                .api("https://$fingerprintHost")
                .appId(1001)
                .toggle(isSensorFeatureToggleON())
                .callback(DeviceFingerprintCallback())
                .build()
    }

    class DeviceFingerprintCallback : SPSCallback {

        override fun onGetDeviceFingerprintSuccess(s: String) {
            // Runs the suspend reqClientStat off the callback thread in GlobalScope, so it is tied
            // to no lifecycle and is never cancelled from here.
            GlobalScope.launch(Dispatchers.IO) {
                reqClientStat(s)
            }
        }

        /**
         * Failures are only logged at debug level; nothing retries initialisation.
         */
        override fun onGetDeviceFingerprintFail(code: Int, s: String) {
            Logger2.debug("CMD_CLIENT_STATS : init Fail %s", s)
        }

        override fun onVerifyCertificationFail(s: String) {
            Logger2.debug("CMD_CLIENT_STATS : onVerifyCertificationFail Fail %s", s)
        }

        override fun spsLog(level: Int, s: String) {
            Logger2.debug("CMD_CLIENT_STATS : spsLog %s", s)
        }

        override fun isReady(ready: Boolean) { }

        override fun pollResult(spsType: SPSType) { }

    }

    /**
     * The fingerprint appears only in the log line; the device-info call receives a fixed status
     * message.
     */
    suspend fun reqClientStat(fingerprint: String?) {
        ShopeeApplication.get().appSession.commonUtils().sendDeviceInfoAsync("SPS SDK init Success")
        Logger2.debug("CMD_CLIENT_STATS : init Success %s", fingerprint)
    }

}
