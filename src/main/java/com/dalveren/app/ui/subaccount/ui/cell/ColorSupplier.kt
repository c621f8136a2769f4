/*
 * Looks up a color through AppKitTools on each invoke and can serve as a lazy initializer: kind 0
 * gives black87 and kind 1 gives white.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R

class ColorSupplier(private val kind: Int) : Function0<Any> {
    companion object {
        val BLACK87 = ColorSupplier(0)
        val WHITE = ColorSupplier(1)
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                AppKitTools.getColor(R.color.black87)
            }
            1 -> {
                AppKitTools.getColor(R.color.white)
            }
            else -> {
                // Any other kind throws.
                throw NullPointerException()
            }
        }
    }
}
