package com.dalveren.addon.coinanimation

/**
 * What the host hands the coin animation add-on: the provider that shows the animation.
 */
open class CoinAnimationBase(@JvmField val provider: CoinAnimationProvider)
