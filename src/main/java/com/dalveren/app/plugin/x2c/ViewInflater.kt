/*
 * Inflates a layout either through X2C or through the platform LayoutInflater. The choice is made
 * on each call from a feature toggle that defaults to off, so the path can differ between calls.
 */
package com.dalveren.app.plugin.x2c

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.xmltransform.x2c.X2C

object ViewInflater {

    /**
     * Uses the two-argument LayoutInflater form, which attaches the inflated view to root whenever
     * root is non-null.
     */
    @JvmStatic
    fun inflate2(
        context: Context,
        layoutRes: Int,
        root: ViewGroup?
    ): View {
        val view =
            if (ShopeeApplication.get().component.featureToggleManager().isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
                Logger2.debug("handle by X2C module inflate")
                X2C.inflate(context, layoutRes, root)
            } else {
                LayoutInflater.from(context).inflate(layoutRes, root)
            }
        return view
    }
    /**
     * Makes the same toggle check as inflate2, but the caller sets attachToRoot explicitly.
     */
    @JvmStatic
    fun inflateAttach(
        context: Context,
        layoutRes: Int,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        val view =
            if (ShopeeApplication.get().component.featureToggleManager().isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
                Logger2.debug("handle by X2C module inflate")
                X2C.inflate(context, layoutRes, root, attachToRoot)
            } else {
                LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot)
            }
        return view
    }


}
