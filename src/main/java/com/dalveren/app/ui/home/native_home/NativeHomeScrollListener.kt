/*
 * Reacts to scrolling of the native home list in two ways. It forwards throttled scroll data as a
 * JSON event to the React Native tab nested inside the list. It also compares the last visible row
 * with the daily discover title row: it prefetches the section's next batch as the user nears it,
 * notes when the user leaves it, and refetches expired data on entry. Every scroll that is not
 * during a reset ends with the view's cutline check.
 */
package com.dalveren.app.ui.home.native_home

import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.views.scroll.OnScrollDispatchHelper
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.ui.home.native_home.cell.nested_recycle.NestedRecyclerViewHolderCreator
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoveryLoader
import com.dalveren.app.ui.home.react.ReactTabView

class NativeHomeScrollListener (val homeView : NativeHomeView,
                                val scrollDispatchHelper: OnScrollDispatchHelper
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scroll events during a reset are ignored entirely, including the cutline check at the
        // end.
        if (homeView.isResetting) return

        super.onScrolled(recyclerView, dx, dy)
        // Dispatch the scrolling information to parent View
        if (scrollDispatchHelper.onScrollChanged(dx, dy)) {
            var dataSourceId = homeView.id
            var offsetY = recyclerView.computeVerticalScrollOffset()
            // The React Native bridge is reached only after the nested view holder creator is
            // initialised; otherwise nothing is emitted.
            if(NestedRecyclerViewHolderCreator.Companion.initialized){
                var reactTabView = (homeView.leego?.nestedRecyclerViewCreator?.getRNView(homeView.context)?.getChildAt(0) as? ReactTabView)
                val reactinstance = reactTabView?.reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                if (reactinstance != null) {
                    (homeView.leego?.engine?.layoutManager)?.let {
                        var obj = JsonObject().apply {
                            addProperty("dY", dy)
                            addProperty("offsetY", offsetY)
                            addProperty("dataSourceId", dataSourceId)
                            var firstVisibleIndex = it.findFirstVisibleItemPosition()
                            // Offset 0 measures the first row against the top edge, and the layout
                            // height measures the last row against the bottom edge.
                            var firstVisibleHeight = ItemVisibility.calculateVisiblePercentage(0, firstVisibleIndex, it)

                            var lastVisibleIndex = it.findLastVisibleItemPosition()
                            var lastVisibleHeight = ItemVisibility.calculateVisiblePercentage(it.height, lastVisibleIndex, it)

                            add("firstVisible", JsonObject().apply {
                                addProperty("rowIndex", firstVisibleIndex)
                                addProperty("visiblePercentage", firstVisibleHeight.toInt())
                            })
                            add("lastVisible", JsonObject().apply {
                                addProperty("rowIndex", lastVisibleIndex)
                                addProperty("visiblePercentage", lastVisibleHeight.toInt())
                                try {
                                    // The last row is flagged as the React Native row when it is
                                    // the first row of that container card. A missing engine or
                                    // card falls back to row 0, and an exception just leaves the
                                    // flag out.
                                    var rn_row_index = (DSLDataLoader.tangramHolder.engine?.getCardRange("___rn_container")?.lower ?: 0)
                                    addProperty("isRNView", lastVisibleIndex == rn_row_index)
                                }catch (e : Exception){
                                }
                            })
                        }

                        reactinstance.emit("homeParentDidScroll",obj.toString());

                    }
                }

            }
        }
        homeView.leego?.engine?.layoutManager?.let {
            var lastVisible = it.findLastVisibleItemPosition()
            val ddIndex = DSLDataLoader.indexOfComponent("daily_discover")
            // The number of rows before the daily discover title at which prefetching starts. It
            // is 3 unless the endpoint config supplies first_batch_prefetch_pos.
            var behavior = 3
            DailyDiscoveryLoader.instance.getEndpoint3Data()?.let { config ->
                behavior = config.optInt("first_batch_prefetch_pos",3)
            }
            if(ddIndex != -1) {
                var row = DSLDataLoader.tangramHolder.engine?.getCardRange("daily_discover_title")?.lower ?: 0
                // Without a title card position, the title is assumed to be five rows before the
                // adapter's end, or 0 when there is no adapter.
                if(row == 0){
                    row = DSLDataLoader.tangramHolder.engine?.groupBasicAdapter?.run { itemCount - 5} ?: 0
                }

                // Example: with the title at row 40 and a behavior of 3, a prefetch starts once
                // row 37 is the last visible row. This happens only if the loader is ready and not
                // already fetching or waiting.
                if(lastVisible >=  row - behavior && DailyDiscoveryLoader.isReady) {
                    Logger2.debug("test prefretch last:$lastVisible  row:$row cd:$behavior")
                    if(!DailyDiscoveryLoader.isFetching && !DailyDiscoveryLoader.isWaiting){
                        DailyDiscoveryLoader.instance.fetchDailyDiscoverComponentApi(true, false, false)
                    }
                }

                // isDDJumpPending records that the last visible row has reached the title.
                // Scrolling back above it clears the flag once and, if the section is enabled,
                // stores the current time as the last fetch time.
                if(homeView.isDDJumpPending && lastVisible < row) {
                    Logger2.debug("test scroll outof DD last:$lastVisible  row:$row cd:$behavior")
                    homeView.isDDJumpPending = false
                    if(DailyDiscoveryLoader.isDDEnabled) {
                        Logger2.warn("DDLoader scroll or jump outof DD, so set lastVisitDDtime")
                        DailyDiscoveryLoader.lastFetchTime = System.currentTimeMillis()
                    }
                }

                // Entry sets the flag once, so the expiry check and refetch do not repeat on every
                // scroll while the user stays inside the section.
                if(!homeView.isDDJumpPending && lastVisible >= row ) {
                    Logger2.debug("test scroll in last:$lastVisible  row:$row cd:$behavior")
                    homeView.isDDJumpPending = true
                    if(DailyDiscoveryLoader.isDDEnabled && DailyDiscoveryLoader.instance.isDataExpired()) {
                        Logger2.debug("test","scroll in overtime")
                        DailyDiscoveryLoader.instance.fetchDailyDiscoverComponentApi(true, true, true)
                    }
                }

            } else {
                // With no daily discover component, the flag is cleared, so a later appearance of
                // the section counts as a fresh entry.
                homeView.isDDJumpPending = false
            }
        }

        NativeHomeView.checkCutlineScroll(this.homeView)
    }
}
