/*
 * Supplies CoinAnimationBase with a CoinAnimator built from the injected formatter and adds
 * nothing else.
 */
package com.dalveren.addon.coinanimation.impl

import com.dalveren.addon.coinanimation.CoinAnimationBase
import com.dalveren.app.application.CoinMultiplierFormatter

class CoinAnimationImpl(formatter: CoinMultiplierFormatter) : CoinAnimationBase(CoinAnimator(formatter))
