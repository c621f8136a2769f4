package com.dalveren.app.react.view.effectimage

import com.dalveren.core.context.ComponentContext

/**
 * The effect image view of the new image view family (registered when the image loader toggle is
 * on): the same view and props, loading through the given context's image loader configuration.
 */
internal class RNNewEffectImageViewManager(componentContext: ComponentContext) :
    RNEffectImageViewManager(componentContext) {

    override fun getName() = "RNNewEffectImageView"
}
