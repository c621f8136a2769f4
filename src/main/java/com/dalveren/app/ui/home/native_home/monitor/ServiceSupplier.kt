/*
 * Supplier used with lazy that returns the screen height for type 0 and the screen width for type
 * 1; any other type throws NullPointerException.
 */
package com.dalveren.app.ui.home.native_home.monitor

import com.ixtefen.android.appkit.tools.AppKitTools

class ServiceSupplier(private val type: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> return AppKitTools.getScreenHeight()
            1 -> return AppKitTools.getScreenWidth()
            else -> throw NullPointerException()
        }
    }

    companion object {
        val screenHeight = ServiceSupplier(0)
        val screenWidth = ServiceSupplier(1)
    }
}
