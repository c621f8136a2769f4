/*
 * Collects device and app facts for components: platform, SDK level, app and React Native
 * versions, region, and screen size in dp. Each value is read once, when the object is
 * constructed.
 */
package com.dalveren.app.marketplacecomponents.context

import android.os.Build
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils

class GlobalInfoContext(
    val appLanguage: String
) {
    val platform = "android"

    val platformVersion = Build.VERSION.SDK_INT

    val appVersionName = "2.92.27"

    /**
     * The version code is derived from the same hard-coded version name string.
     */
    val appVersionCode = AppUtils.padVersionSegments("2.92.27")

    val rnVersion = ReactApplication.get().rnVersion

    val region = "AR"

    val screenWidth = ScreenSize.pxToDp(BBAppResource.getScreenWidth())

    val screenHeight = ScreenSize.pxToDp(BBAppResource.screenHeight())
}
