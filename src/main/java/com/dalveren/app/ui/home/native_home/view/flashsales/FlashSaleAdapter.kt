/*
 * Feeds a list of flash sale items into a RecyclerView and adds one trailing "see more" cell after
 * them. The caller fills items and sets sessionEndTime and sessionPromotionId, and every bindItem
 * call receives both, along with the listener and the cell's position. FlashSaleDiffCallback
 * compares two item lists by item, shop and promotion ids, so changes between lists can be worked
 * out as moves and edits. onTrack receives the visible position range and keeps only positions
 * that are real items, are visible and are not yet in FlashSaleTracker.loggedItemIds. It sends
 * those positions as one batched impression event.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.app.ui.home.native_home.tracker.FlashSaleTracker
import com.dalveren.app.ui.home.native_home.tracker.ImpressionTrackable
import com.dalveren.app.ui.home.native_home.tracker.VisibilityCalculator
import com.dalveren.ar.R
import com.dalveren.xmltransform.x2c.X2C

class FlashSaleAdapter(itemClickListener: FlashSaleCellActions) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ImpressionTrackable {

    val clickListener: FlashSaleCellActions = itemClickListener
    /**
     * Holds only the product cells; the see-more cell has no entry here, so positions 0 until
     * items.size map straight to indexes in this list.
     */
    val items: MutableList<FlashSaleData> = mutableListOf()
    var sessionEndTime: Long? = null
    var sessionPromotionId: String = ""


    // one extra cell at the end for "see more"
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 marks the last position as the see-more cell and 0 marks every other one;
        // with 3 items, positions 0 to 2 get type 0 and position 3 gets type 1.
        return if (position == itemCount - 1) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FlashSaleBaseViewHolder).let {
            if (it is SeeMoreViewHolder) {
                // The see-more holder gets a null item but the same listener, session end time and
                // promotion id as the product cells.
                it.bindItem(null, clickListener, sessionEndTime, sessionPromotionId, position)
            } else {
                it.bindItem(items[position], clickListener, sessionEndTime, sessionPromotionId, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.flash_sale_see_more_item_view, parent, false)
            return SeeMoreViewHolder(view)
        } else {
            // toggle for X2C inflation
            val view = if (ShopeeApplication.get().appSession.featureToggleManager()
                    .isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
                // The feature toggle only chooses between X2C and the platform inflater; both
                // branches build the same flash_sale_item_view layout.
                Logger2.debug("handle by X2C module inflate")
                X2C.inflate(parent.context, R.layout.flash_sale_item_view, parent, false)
            } else {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.flash_sale_item_view, parent, false)

            }
            return FlashSaleItemViewHolder(view)
        }
    }


    class FlashSaleDiffCallback(val oldItems: List<FlashSaleData>, val newItems: List<FlashSaleData>) : DiffUtil.Callback(){
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Two entries count as the same item only when item, shop and promotion ids all match;
            // the full equality check above then decides whether that cell must be rebound.
            return oldItems[oldItemPosition].itemId == newItems[newItemPosition].itemId
                && oldItems[oldItemPosition].shopId == newItems[newItemPosition].shopId
                && oldItems[oldItemPosition].promotionId == newItems[newItemPosition].promotionId
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }
    }


    override fun onTrack(firstVisiblePos: Int, lastVisiblePos: Int, recyclerView: RecyclerView?) {
        val itemList = items
        var hasNewUpdated = false

        // Tracking is skipped when either bound is -1, when there is no RecyclerView, or when
        // NativeHomeView reports the home screen as not visible.
        if (recyclerView != null && firstVisiblePos != -1 && lastVisiblePos != -1 && NativeHomeView.isHomeVisible) {
            val visibleIndexes = VisibilityCalculator.getVisiblePositions(recyclerView, firstVisiblePos, lastVisiblePos, true)

            Logger2.debug("Track impression for $firstVisiblePos $lastVisiblePos")
            val listDataToLog = mutableListOf<JsonObject>()
            for (i in firstVisiblePos..lastVisiblePos) {
                // Positions are the keys in loggedItemIds, so each index is reported at most once
                // while that set holds it; the i < itemList.size test drops the see-more cell.
                if (!FlashSaleTracker.loggedItemIds.contains(i) && i < itemList.size && visibleIndexes.contains(i)) {
                    try {
                        listDataToLog.add(FlashSaleTracker.buildFlashSaleData(itemList[i], i))
                    } catch (e: Exception) {
                    }
                    // The position is marked even when building its data throws, so a failed entry
                    // is not tried again on a later call.
                    FlashSaleTracker.loggedItemIds.add(i)
                    hasNewUpdated = true
                }
            }
            if (hasNewUpdated) {
                Logger2.debug("Track batch impression $listDataToLog")
                // hasNewUpdated can be true with an empty list when every build threw, and then no
                // event is sent.
                if (listDataToLog.isNotEmpty()) {
                    val builder = Info.InfoBuilder.create(
                        "item",
                        "flash_sale",
                        "home",
                        "event/home/impression_home_flash_sale_item",
                    )
                    val trackingEvent = TrackingEvent(Info.impression(builder, listDataToLog))
                    UserActionV3.create(trackingEvent).log()
                }
            }
        }
    }
}
