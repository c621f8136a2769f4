/*
 * Exposes RNImageView to React Native under the RCTImageView name and turns JS props into calls on
 * the view. Most setters forward a value straight through. Border radii, colors, resize settings
 * and a JSON payload carried in the accessibility live region prop are translated first. Props are
 * applied one by one during an update, and onAfterUpdateTransaction then calls refreshImage once,
 * so the image reloads with the whole batch. At construction, an OkHttp client from the
 * component's image loader config, if present, is stored in the shared ImageViewConfig.
 */
package com.dalveren.react.modules.imageview

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Shader
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.annotations.ReactPropGroup
import com.facebook.react.views.image.ImageLoadEvent
import com.facebook.react.views.image.ImageResizeMethod
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.ImageLoaderConfig
import org.json.JSONObject

internal open class RNImageViewManager(
    private val baseContext: ComponentContext,
    private val onImageAccessedCallback: ImageAccessedCallback?,
    private val onRNPageRescaleValidator: ReactSourceProvider?
) : SimpleViewManager<RNImageView>() {

    /**
     * The config entry is used only if it is an ImageLoaderConfig with a non-null client;
     * otherwise ImageViewConfig.client keeps whatever value it already had.
     */
    init {
        (baseContext.configMap["image_loader_config"] as? ImageLoaderConfig)?.okHttpClient?.run {
            ImageViewConfig.client = this
        }
    }

    override fun getName() = "RCTImageView"

    override fun createViewInstance(reactContext: ThemedReactContext) =
        RNImageView(reactContext, baseContext, onRNPageRescaleValidator)

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        // Pairs each ImageLoadEvent type with the JS handler name it is delivered to; for example,
        // the type 2 event name maps to onLoad.
        return MapBuilder.of(
            ImageLoadEvent.eventNameForType(4),
            MapBuilder.of("registrationName", "onLoadStart"),
            ImageLoadEvent.eventNameForType(2),
            MapBuilder.of("registrationName", "onLoad"),
            ImageLoadEvent.eventNameForType(1),
            MapBuilder.of("registrationName", "onError"),
            ImageLoadEvent.eventNameForType(3),
            MapBuilder.of("registrationName", "onLoadEnd")
        )
    }

    @ReactProp(name = "blurRadius")
    fun setBlurRadius(view: RNImageView, blurRadius: Float) {
        view.setBlurRadius(blurRadius)
    }

    @ReactProp(name = "borderColor", customType = "Color")
    fun setBorderColor(view: RNImageView, @ColorInt borderColor: Int?) {
        // A null color sets the border to transparent rather than keeping the previous color.
        if (borderColor == null) {
            view.setBorderColor(Color.TRANSPARENT)
        } else {
            view.setBorderColor(borderColor)
        }
    }

    @ReactPropGroup(
        names = [
            "borderRadius",
            "borderTopLeftRadius",
            "borderTopRightRadius",
            "borderBottomRightRadius",
            "borderBottomLeftRadius"
        ]
    )
    fun setBorderRadius(view: RNImageView, index: Int, borderRadius: Float) {
        // Radii arrive in dip and are stored in pixels.
        val radius = PixelUtil.toPixelFromDIP(borderRadius)
        // Index 0 is the uniform borderRadius. Indices 1 to 4 map to borderRadii slots 0 to 3 in
        // top-left, top-right, bottom-right, bottom-left order, so borderTopRightRadius (index 2)
        // writes slot 1.
        if (index == 0) {
            view.setBorderRadius(radius)
        } else {
            val position = index - 1
            // Skips the rebuild and redraw when the corner value is unchanged.
            if (view.borderRadii[position] != radius) {
                view.borderRadii[position] = radius
                view.updateRadii()
                view.rebuildBorder(false)
                view.invalidate()
            }
        }
    }

    @ReactProp(name = "borderWidth")
    fun setBorderWidth(view: RNImageView, borderWidth: Float) {
        view.setBorderWidth(borderWidth)
    }

    @ReactProp(name = "internal_analyticTag")
    fun setInternalAnalyticsTag(view: RNImageView, analyticTag: String?) {
        // nothing to do
    }

    @ReactProp(name = "defaultSrc")
    fun setDefaultSource(view: RNImageView, defaultSource: String?) {
        view.setDefaultSource(defaultSource)
    }

    @ReactProp(name = "fadeDuration")
    fun setFadeDuration(view: RNImageView, durationMs: Int) {
        view.setFadeDuration(durationMs)
    }

    @ReactProp(name = "headers")
    fun setHeaders(view: RNImageView, headers: ReadableMap?) {
        view.setHeaders(headers)
    }

    @ReactProp(name = "shouldNotifyLoadEvents")
    fun setLoadHandlersRegistered(view: RNImageView, shouldNotifyLoadEvents: Boolean) {
        view.setShouldNotifyLoadEvents(shouldNotifyLoadEvents)
    }

    @ReactProp(name = "loadingIndicatorSrc")
    fun setLoadingIndicatorSource(view: RNImageView, name: String?) {
        view.setLoadingIndicatorSource(name)
    }

    @ReactProp(name = "optimalSize")
    fun setOptimalSize(view: RNImageView, size: ReadableMap?) {
        view.setOptimalSize(size)
    }

    @ReactProp(name = "overlayColor", customType = "Color")
    fun setOverlayColor(view: RNImageView, @ColorInt overlayColor: Int?) {
        if (overlayColor == null) {
            view.setOverlayColor(Color.TRANSPARENT)
        } else {
            view.setOverlayColor(overlayColor)
        }
    }

    @ReactProp(name = "progressiveRenderingEnabled", defaultBoolean = false)
    fun setProgressiveRenderingEnabled(view: RNImageView, enabled: Boolean) {
        // no-op
    }

    @ReactProp(name = "resizeMethod")
    fun setResizeMethod(view: RNImageView, resizeMethod: String?) {
        // Null and "auto" both map to AUTO; any other unrecognised string throws.
        if (resizeMethod == null || "auto" == resizeMethod) {
            view.setResizeMethod(ImageResizeMethod.AUTO)
        } else if ("resize" == resizeMethod) {
            view.setResizeMethod(ImageResizeMethod.RESIZE)
        } else if ("scale" == resizeMethod) {
            view.setResizeMethod(ImageResizeMethod.SCALE)
        } else {
            throw JSApplicationIllegalArgumentException("Invalid resize method: '$resizeMethod'")
        }
    }

    @ReactProp(name = "resizeMode")
    fun setResizeMode(view: RNImageView, resizeMode: String?) {
        // "repeat" pairs ScaleType CENTER with a REPEAT tile mode, the other valid modes use
        // CLAMP, and null behaves like "cover". An unknown mode throws from the first when before
        // anything is assigned, so the view keeps its previous settings.
        view.scaleType = when (resizeMode) {
            "center" -> ImageView.ScaleType.CENTER_INSIDE
            "contain" -> ImageView.ScaleType.FIT_CENTER
            "cover" -> ImageView.ScaleType.CENTER_CROP
            "stretch" -> ImageView.ScaleType.FIT_XY
            "repeat" -> ImageView.ScaleType.CENTER
            null -> ImageView.ScaleType.CENTER_CROP // default to cover
            else -> throw JSApplicationIllegalArgumentException("Invalid resize mode: '$resizeMode'")
        }
        view.setTileMode(
            when (resizeMode) {
                "contain", "cover", "stretch", "center" -> Shader.TileMode.CLAMP
                "repeat" -> Shader.TileMode.REPEAT
                null -> Shader.TileMode.CLAMP // default to cover
                else -> throw JSApplicationIllegalArgumentException("Invalid resize mode: '$resizeMode'")
            }
        )
    }

    @ReactProp(name = "src")
    fun setSource(view: RNImageView, sources: ReadableArray?) {
        // The accessed-image callback given to the manager is handed to each view along with its
        // sources.
        view.setSource(sources, onImageAccessedCallback)
    }

    @ReactProp(name = "tintColor", customType = "Color")
    fun setTintColor(view: RNImageView, tintColor: Int?) {
        // SRC_IN paints the tint over the image's non-transparent pixels; null removes any filter.
        if (tintColor == null) {
            view.clearColorFilter()
        } else {
            view.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
    }

    override fun onAfterUpdateTransaction(view: RNImageView) {
        super.onAfterUpdateTransaction(view)
        view.refreshImage()
    }

    // The live region prop carries a JSON string with extra image settings
    override fun setAccessibilityLiveRegion(view: RNImageView, accessibilityLiveRegion: String?) {
        // The base class is always given null, so the JSON text is never applied as a real live
        // region value.
        super.setAccessibilityLiveRegion(view, null)
        // Keys are applied in order: resize, bitmapConfig, optimizeEnabled, then forceDisplayGif.
        // Malformed JSON or a wrongly typed value is swallowed, but settings applied before the
        // failing key stay in effect.
        try {
            // With a null string, imageSettings is null, every has-check fails, and nothing
            // changes.
            val imageSettings = if (null == accessibilityLiveRegion) null else JSONObject(accessibilityLiveRegion)
            // Both resize keys must be present. Their values are converted from dip to pixels and
            // truncated; for example, 50.3 dip at density 3 gives 150.9 and then 150 px.
            // needsUpdate marks the view for reload.
            if (imageSettings?.has("resizeWidth") == true &&
                imageSettings.has("resizeHeight")
            ) {
                val resizeWidth = PixelUtil.toPixelFromDIP(
                    imageSettings.getDouble("resizeWidth")
                )
                val resizeHeight = PixelUtil.toPixelFromDIP(
                    imageSettings.getDouble("resizeHeight")
                )
                view.overrideWidth = resizeWidth.toInt()
                view.overrideHeight = resizeHeight.toInt()
                view.needsUpdate = true
            }
            if (imageSettings?.has("bitmapConfig") == true) {
                view.setBitmapConfig(imageSettings.getString("bitmapConfig"))
            }
            if (imageSettings?.has("optimizeEnabled") == true) {
                view.setOptimizeEnabled(imageSettings.getBoolean("optimizeEnabled"))
            }
            if (imageSettings?.has("forceDisplayGif") == true) {
                view.forceDisplayGif = imageSettings.getBoolean("forceDisplayGif")
            }
        } catch (e: Exception) {
        }
    }
}
