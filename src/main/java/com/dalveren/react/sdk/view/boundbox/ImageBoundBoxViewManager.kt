/*
 * Registers ImageBoundBoxView with React Native under the name "ImageBoundBoxView" and applies its
 * "config" prop. The prop arrives as a JSON string, which is parsed with Gson and checked. It is
 * then copied into the view, followed by a layout request that lets the view load the image. The
 * onChanged and onError direct events are exported so JavaScript handlers receive the view's box
 * and error events.
 */
package com.dalveren.react.sdk.view.boundbox

import android.net.Uri
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.core.context.ComponentContext
import com.dalveren.addon.common.JsonUtils
import com.dalveren.react.sdk.view.protocol.ImageBoundBoxViewConfig

class ImageBoundBoxViewManager(private val baseContext: ComponentContext): SimpleViewManager<ImageBoundBoxView>() {

    override fun getName(): String {
        return "ImageBoundBoxView"
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        return MapBuilder.builder<String, Any>().put("onChanged", MapBuilder.of("registrationName", "onChanged")).put("onError", MapBuilder.of("registrationName", "onError")).build();
    }

    @ReactProp(name = "config")
    fun setConfig(view: ImageBoundBoxView, jsonParam: String) {
        val config = JsonUtils.gson.fromJson(jsonParam, ImageBoundBoxViewConfig::class.java)
        var verify = true
        // Checks run in order and only the first failure is reported. A config with no boxes and
        // no URI sends only 22.
        if (config.boxes.size<=0) {
            verify = false
            view.sendError(22)
        } else if (config.uri == null || config.uri.isNullOrEmpty()) {
            verify = false
            view.sendError(21)
        } else if (config.width <= 0) {
            verify = false
            view.sendError(23)
        } else if (config.height <=0) {
            verify = false
            view.sendError(24)
        }
        // After a failed check the view keeps whatever URI, size and boxes it held before.
        if (!verify) {
            return
        }
        try {
            view.imageUri = Uri.parse(config.uri)
        } catch (e: Exception) {
            e.printStackTrace()
            view.sendError(21)
            return
        }
        // The box list is replaced, not appended to.
        view.boxes.clear()
        view.boxes.addAll(config.boxes)
        view.imageHeight = config.height
        view.imageWidth = config.width
        // The layout request leads to a new measure pass, where the view starts the image load.
        view.requestLayout()
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ImageBoundBoxView {
        // Every view instance gets the manager's ComponentContext, which the view passes to
        // ImageLoaderManager.
        return ImageBoundBoxView(reactContext, baseContext)
    }
}
