package com.dalveren.app.react.view.effectimage

import android.graphics.Color
import android.graphics.ColorMatrix
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.ComponentContext
import com.dalveren.react.modules.imageview.RNImageView
import com.dalveren.react.modules.imageview.RNImageViewManager
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * The React image view with a color effect (a ColorMatrixEffectImageView, registered when the new
 * image view family is off): the image props of RCTImageView, plus "effect", a map of the tint
 * "color" ("#RRGGBB") and its "intensity" (0 to 1) laid over the image made gray.
 */
internal open class RNEffectImageViewManager(private val componentContext: ComponentContext) :
    RNImageViewManager(componentContext, null, null) {

    constructor() : this(ShopeeApplication.get().coreContext)

    override fun getName() = "RNEffectImageView"

    override fun createViewInstance(reactContext: ThemedReactContext): RNImageView =
        ColorMatrixEffectImageView(reactContext, componentContext)

    @ReactProp(name = "effect")
    fun setEffect(view: RNImageView, effect: ReadableMap?) {
        if (effect == null || !effect.hasKey("color")) {
            view.clearColorFilter()
            return
        }
        val intensity = if (effect.hasKey("intensity")) effect.getDouble("intensity").toFloat() else 1f
        (view as ColorMatrixEffectImageView).applyColorTint(Color.parseColor(effect.getString("color")), intensity)
    }

    companion object {
        /** Drops all color, so the tint is laid over a gray image. */
        @JvmField
        val GRAYSCALE_MATRIX = ColorMatrix().apply { setSaturation(0f) }
    }
}
