/*
 * Holds values computed once, when the object is first accessed, that the tab list builder shares:
 * a region gate for the feed tab, whether React Native tabs may run on this device, a feature
 * flag, and the default JSON parameter for React Native tabs.
 */
package com.dalveren.app.ui.home.tabcontroller

import android.annotation.SuppressLint
import android.os.Build
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.FeatureToggleManager

//shared data between tabControllers
object TabConfig {

    /**
     * Fetched from the application session when the object initialises, so the application must
     * exist before TabConfig is first read.
     */
    val featureToggleManager: FeatureToggleManager = ShopeeApplication.get().appSession.featureToggleManager()

    //Region check
    val isTabEnabledInRegion: Boolean =
        "AR" != "BR" || (
            featureToggleManager.isEnabledWithDefault(
                "171b882559c4adbb8cfcf1a83e9a9af8e4eeeaea16058beceb4ef451a71ca865",
                null
            ) &&
                featureToggleManager.isEnabledWithDefault(
                    "a244296a2ca9d8d1ad180653e1418cd1ace7f5e1de1088371fae4b7a87417f28",
                    null
                )
            )

    //System requirement check: RN is not used on x86 devices
    @SuppressLint("NewApi")
    val isRnEnabledOnDevice: Boolean = !try {
        // A primary ABI of x86 or x86_64 marks the device as x86; the negated result must also
        // meet the toggle below for React Native to count as enabled.
        if (Build.VERSION.SDK_INT < 21) { // below Lollipop
            "x86" == Build.CPU_ABI
        } else {
            val cpuAbi = if (Build.SUPPORTED_ABIS != null) {
                Build.SUPPORTED_ABIS?.get(0)
            } else null
            cpuAbi == "x86_64" || cpuAbi == "x86"
        }
    } catch (e: Exception) {
        Logger2.d(e)
        // An empty ABI array or any other exception is logged and treated as not x86, so detection
        // failures do not by themselves disable React Native.
        false
    } && featureToggleManager.isEnabledWithDefault(
        "f46cb33d2d42f666452112455b2e572ae848e72ad0fd7a3e7d1e1449342996b2",
        null
    )

    //Shared Property
    val isFeatureEnabled: Boolean =
        featureToggleManager.isEnabledWithDefault("501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef", null)

    val simpleRnTabParam = JsonObject().apply {
        addProperty("is_tab", true)
    }
}
