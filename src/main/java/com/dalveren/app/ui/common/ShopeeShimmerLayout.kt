package com.dalveren.app.ui.common

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import io.supercharge.shimmerlayout.b
import java.util.Locale

open class ShopeeShimmerLayout : b {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun c() {
        // On restricted devices both c() and d() return before doing anything.
        if(isRestrictedDevice()) return
        super.c()
    }

    override fun d() {
        if(isRestrictedDevice()) return
        if (u != null) {
            viewTreeObserver.removeOnPreDrawListener(u)
        }
        b()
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
