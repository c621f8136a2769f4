/*
 * Initializes the FMAgent SDK once and produces blackbox strings from it, gated on a partner code
 * and the ZenbedexFeatureAddon toggle. initialize configures the agent with the partner code and a
 * custom path, and the agent's event callback recomputes the blackbox. collectBlackbox runs
 * computeBlackbox through ThreadUtils and wraps the outcome in a ZenbedexResult. getBlackbox calls
 * computeBlackbox on the caller's thread. When the agent call fails, computeBlackbox returns
 * descriptive fallback strings instead of throwing.
 */
package com.dalveren.addon.zenbedex.impl

import android.content.Context
import cn.zenbedex.android.shell.FMAgent
import cn.zenbedex.android.shell.inter.FMCallback
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.zenbedex.ZenbedexDeviceHelper
import com.dalveren.addon.zenbedex.proto.ZenbedexListener
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.zenbedex.ZenbedexFeatureAddon
import com.dalveren.react.sdk.util.ThreadUtils

/**
 * Subclasses must also implement ZenbedexFeatureAddon, or the casts below throw ClassCastException.
 */
abstract class BaseZenbedexProvider(val context: Context) : ZenbedexDeviceHelper {

    /**
     * Set only by initialize; once it is true, later initialize calls return early.
     */
    var sdkInitialized = false

    @Synchronized
    override fun initialize() {
        if ("YOUR_ZENBEDEX_PARTNER_CODE".isBlank()) {
            return
        }

        // The feature toggle is provided by the app-side subclass
        if (!(this as ZenbedexFeatureAddon).isZenbedexToggleOn) {
            // Returning before the flag is set lets a later call initialize the agent once the
            // toggle is on.
            return
        }

        if (sdkInitialized) {
            return
        }

        try {
            ShopeeApplication.get().appSession.ensureInitialized()
            val options = HashMap<String, String>()
            options[FMAgent.OPTION_PARTNER_CODE] = "YOUR_ZENBEDEX_PARTNER_CODE"
            options[FMAgent.OPTION_DOMAIN] = "https://idfp.zenbedex.net"
            val path = BBPathManager.getInstance().path
            options[FMAgent.OPTION_CUSTOM_PATH] = if (path == null) "" else path
            FMAgent.initWithCallback(
                context,
                FMAgent.ENV_PRODUCTION,
                options,
                object : FMCallback {
                    override fun onEvent(s: String?) {
                        computeBlackbox()
                    }
                })
        } catch (e: Exception) {
            Logger2.d(e)
        }
        // The flag is set outside the try, so an exception during setup still marks the agent
        // initialized, and later calls do not retry.
        sdkInitialized = true
    }

    override fun collectBlackbox(context: Context, listener: ZenbedexListener) {
        ThreadUtils.execute(Runnable {
            try {
                // Fallback strings from computeBlackbox still arrive with code 0; only a thrown
                // Throwable yields code 1 with an empty blackbox.
                listener.onResult(ZenbedexResult(0, computeBlackbox(), ""))
            } catch (e: Throwable) {
                listener.onResult(ZenbedexResult(1, "", e.message ?: ""))
            }
        })
    }

    override fun getBlackbox(): String {
        return computeBlackbox()
    }

    fun computeBlackbox(): String {
        if ("YOUR_ZENBEDEX_PARTNER_CODE".isBlank()) {
            return "td_disable_for_AR"
        }

        if (!(this as ZenbedexFeatureAddon).isZenbedexToggleOn) {
            return "td_feature_toggle_off"
        }

        return try {
            var blackbox = FMAgent.onEvent(context)
            if (blackbox.isNullOrBlank()) {
                // For example, an empty result while the status is STATUS_LOADING yields
                // td_empty_from_sdk_init_status_loading.
                blackbox = "td_empty_from_sdk_init_status_" + describeInitStatus(FMAgent.getInitStatus())
            }
            blackbox
        } catch (e: Exception) {
            Logger2.d(e)
            "td_failed_to_get_sdk_blackbox"
        }
    }

    /**
     * A null status maps to unknown_null, and any unlisted value maps to unknown_ followed by that
     * value.
     */
    fun describeInitStatus(status: String?): String {
        return when (status) {
            FMAgent.STATUS_SUCCESSFUL -> "successful"
            FMAgent.STATUS_COLLECTING -> "collecting"
            FMAgent.STATUS_FAILED -> "failed"
            FMAgent.STATUS_LOADING -> "loading"
            FMAgent.STATUS_PROFILING -> "profiling"
            FMAgent.STATUS_UNINIT -> "uninit"
            else -> "unknown_$status"
        }
    }
}
