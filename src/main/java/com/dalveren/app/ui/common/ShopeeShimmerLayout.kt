package com.dalveren.app.ui.common

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import io.supercharge.shimmerlayout.ShimmerLayout
import java.util.Locale

open class ShopeeShimmerLayout : ShimmerLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun startShimmerAnimation() {
        // On restricted devices both start and stop return before doing anything.
        if(isRestrictedDevice()) return
        super.startShimmerAnimation()
    }

    override fun stopShimmerAnimation() {
        if(isRestrictedDevice()) return
        // The library's stop drops its pending pre-draw start and resets the shimmer.
        super.stopShimmerAnimation()
    }

    /**
     * This is true only on Android 12 or later for the listed brands. The brand is lowercased with
     * Locale.ROOT.
     */
    private fun isRestrictedDevice(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val restrictedAndroid12Brands = setOf("oppo", "oneplus", "realme")
            return Build.BRAND.lowercase(Locale.ROOT) in restrictedAndroid12Brands
        }
        return false
    }

}
