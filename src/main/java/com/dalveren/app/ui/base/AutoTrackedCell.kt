/*
 * Reports a tab cell's visibility to the auto tracker as the cell is shown, hidden and destroyed.
 * Each event builds a key from the class name and hashCode, and keeps that key in
 * AutoTrackConfig.visibleViewKeys, which holds the cells currently counted as visible. Show and
 * hide are reported only while the tracker is initialized and in the foreground. Destroy only
 * needs the tracker to be initialized.
 */
package com.dalveren.app.ui.base

import android.content.Context
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.autotracker.AutoTrackConfig
import com.dalveren.autotracker.AutoTracker
import com.dalveren.shopeetracker.ShopeeTracker

abstract class AutoTrackedCell(context: Context) : TabCell(context) {

    override fun onDestroy() {
        if (ShopeeTracker.isInitialized()) {
            val autoTracerFlag = if ((this as Any) is String) {
                "$this${this.hashCode()}"
            } else {
                "${javaClass.name}${this.hashCode()}"
            }

            if (autoTracerFlag.isNotEmpty()) {
                AutoTrackConfig.visibleViewKeys.remove(autoTracerFlag)

                AutoTracker.onViewDestroyed(this)
            }
        }

    }

    override fun onHide() {
        val isForeground =
                ShopeeTracker.isInitialized() && ShopeeTracker.getInstance().isForeground
        if (isForeground) {
            val autoTracerFlag = if ((this as Any) is String) {
                "$this${this.hashCode()}"
            } else {
                "${javaClass.name}${this.hashCode()}"
            }
            if (autoTracerFlag.isNotEmpty()) {
                // A hide is reported only when the key was present. A cell hidden twice, or hidden
                // without a show first, sends no extra onViewHidden.
                if (AutoTrackConfig.visibleViewKeys.remove(autoTracerFlag)) {
                    AutoTracker.onViewHidden(this)
                }
            }
        }
    }

    override fun onShow() {
        val isForeground =
                ShopeeTracker.isInitialized() && ShopeeTracker.getInstance().isForeground
        if (isForeground) {
            val autoTracerFlag = if ((this as Any) is String) {
                "$this${this.hashCode()}"
            } else {
                "${javaClass.name}${this.hashCode()}"
            }
            if (autoTracerFlag.isNotEmpty()) {
                AutoTrackConfig.visibleViewKeys.add(autoTracerFlag)
                AutoTracker.onViewShown(this)
            }
        }
    }
}
