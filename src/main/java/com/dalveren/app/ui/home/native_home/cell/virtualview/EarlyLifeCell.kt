/*
 * Reports a single impression for the early-life view button when the bound view contains the
 * element early_life_view_btn. postBindView reads ubt.impression_view from the data object in the
 * cell extras and passes it to NativeHomeTracker. The hasImpressedViewBtn flag stops repeated
 * binds from reporting again. A bus handler for home tab visibility resets that flag when the tab
 * is hidden, so the next bind after that reports once more; onCellRemoved unregisters the handler.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import org.json.JSONObject

class EarlyLifeCell : VirtualViewCell {

    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Set before the tracker call; reset only when the tab is hidden.
     */
    private var hasImpressedViewBtn = false

    companion object {
        const val TAG = "EarlyLifeCell"
        const val TYPE = "early_life_zone"
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // Routes the visibility event to onHomeTabVisibilityChanged on this object by name.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged",
        )

        val busSupport = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let {
            busSupport?.register(it)
        }
    }

    private fun unbindAll(view: View) {

    }

    /**
     * When data is missing or impression_view is empty, trackViewedObjects is still called once
     * with null, and the flag stays set.
     */
    private fun trackViewImpression(extras: JSONObject) {
        if (!hasImpressedViewBtn) {
            hasImpressedViewBtn = true
            val data = extras.optJSONObject("data")
            val impressionView = data
                ?.optJSONObject("ubt")
                ?.optString("impression_view");

            val dataStr = if (data != null && !impressionView.isNullOrEmpty()) JSONObject(impressionView) else null
            NativeHomeTracker.trackViewedObjects(dataStr)
        }
    }

    fun onHomeTabVisibilityChanged(event: com.dalveren.leego.eventbus.Event) {
        // Only the string "true" keeps the flag; a missing or other value resets it. Showing the
        // tab does not report by itself; that waits for the next postBindView.
        val visible = event.args.getOrDefault("visible", null) as String?
        if (visible != "true") {
            hasImpressedViewBtn = false
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
        (view as IContainer).virtualView.findViewBaseByName("early_life_view_btn")?.let { element ->
            trackViewImpression(cell.extras)
        }

        // Registers on the bus once until the cell is removed. Later binds keep the first wrapper.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun onBindViewException(
        baseCell: BaseCell<*>,
        view: View,
        exception: Exception
    ) {
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
        // Unregisters and clears the wrapper so the next postBindView registers again.
        homeTabVisibilityChangeListener?.let {
            cell.serviceManager?.getService(BusSupport::class.java)?.unregister(it)
        }
        homeTabVisibilityChangeListener = null
    }
}
