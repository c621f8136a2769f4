package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView
import com.dalveren.app.ui.home.native_home.LifeCycleRegistry

/**
 * Tells the React recycler view where the RN container's top edge is on screen. If the last
 * visible adapter position equals the lower bound of the "___rn_container" card range, treated as
 * 0 when absent, it returns that item view's top in pixels. Any other case, and any exception,
 * gives the screen height.
 */
class NativeScrollOffsetProvider(
    private val host: NativeHomeEngine,
    lifeCycleRegistry: LifeCycleRegistry
) : ReactRecyclerView.ScrollState {

    // Top of the RN container when it is the last visible item, else the screen height
    override fun getVisibleTop(): Int = try {
        val lastVisibleItemPosition = host.engine?.layoutManager?.findLastVisibleItemPosition()
        // The range lookup runs only when a last visible position exists, because the lambda is
        // invoked after the null check.
        val containerIndex = engine@{
            host.engine?.getCardRange("___rn_container")?.lower ?: 0
        }
        if (lastVisibleItemPosition != null && lastVisibleItemPosition == containerIndex()) {
            // If that position has no laid-out view, findViewByPosition returns null and the
            // screen height is used instead.
            host.engine?.layoutManager?.findViewByPosition(lastVisibleItemPosition)
                ?.top ?: AppKitTools.getScreenHeight()
        } else {
            AppKitTools.getScreenHeight()
        }
    } catch (e: Exception) {
        Logger2.exception(e)
        AppKitTools.getScreenHeight()
    }
}
