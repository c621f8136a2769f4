/*
 * Feeds a JSONArray of items into a RecyclerView, rendering each item with a virtual-view
 * container that the ContainerService supplies for the item's "type" string. getItemViewType
 * assigns each new type string the next integer and records the reverse mapping in typeNames,
 * which onCreateViewHolder reads back, so a type must pass through getItemViewType before a holder
 * of that type is created. Binding pushes the item's JSON into the holder's virtual view, rebuilds
 * its layout params and reports impressions, and recycling withdraws them. A scroll listener
 * registered at construction asks the container to auto-refresh once scrolling gets within
 * preloadOffset items of the end.
 */
package com.dalveren.marketplacecomponents.view.spscroller

import android.view.View
import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.dalveren.impression.ImpressionTracker
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.framework.cm.ContainerService
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.marketplacecomponents.impression.ImpressionHelper
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.marketplacecomponents.toHexString

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class ScrollRecyclerAdapter(
    var vafContext: VafContext,
    var container: ScrollContainer,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items shown by the list; while null the adapter reports zero items and binds nothing.
     */
    var data: JSONArray? = null

    /**
     * While null, trackImpression only records the bound position in pendingImpressionPositions,
     * and onViewRecycled removes it again.
     */
    var impressionTracker: ImpressionTracker? = null
    /**
     * How many items before the end the scroll listener starts calling callAutoRefresh.
     */
    var preloadOffset = 5

    /**
     * Next integer to hand out as a view type, starting at 0.
     */
    val viewTypeCounter = AtomicInteger(0)
    /**
     * typeIndexMap maps a type string to its view type and typeNames maps it back; both are
     * written only together, in getItemViewType.
     */
    val typeIndexMap = ConcurrentHashMap<String, Int>()
    val typeNames = SparseArrayCompat<String>(10)
    /**
     * When false, onBindViewHolder marks each holder non-recyclable and onViewDetachedFromWindow
     * clears the flag again.
     */
    var recyclableEnabled = true
    val pendingImpressionPositions = HashSet<Int>()

    var containerService: ContainerService = vafContext.getContainerService()

    /**
     * Pairs the native container view returned by the ContainerService with the root virtual view
     * it hosts.
     */
    class ItemViewHolder(itemView: View, val virtualView: ViewBase) : RecyclerView.ViewHolder(itemView)

    /**
     * Reports each impression view inside the holder's virtual view to the tracker, under a token
     * derived from the view's identity and data.
     */
    fun trackImpression(holder: ItemViewHolder) {
        val tracker = impressionTracker
        if (tracker == null) {
            pendingImpressionPositions.add(holder.getBindingAdapterPosition())
            return
        }

        for (virtualView in ImpressionHelper.collectImpressionViews(holder.virtualView)) {
            // Impression key built from the container id, the view id and the view's impression data
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(ByteBuffer.allocate(4).putInt(container.getVirtualView().getId()).array())
            messageDigest.update(ByteBuffer.allocate(4).putInt(virtualView.getId()).array())
            messageDigest.update(virtualView.getUbtImpressionData().toByteArray(Charsets.UTF_8))
            // Hashing the 4-byte big-endian container id, the 4-byte view id and the UTF-8
            // impression data gives the same hex token whenever the same view shows the same data
            // in the same container.
            val token = messageDigest.digest().toHexString()
            // If the impression data is not valid JSON, that view is skipped silently and the loop
            // moves on to the next one.
            try {
                val configuredData = ImpressionHelper.applyImpressionConfig(
                    JSONObject(virtualView.getUbtImpressionData()),
                    token,
                    false,
                )
                tracker.trackVirtualImpression(virtualView, configuredData)
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * Checks on every scroll callback whether the list is near its end, so callAutoRefresh can run
     * repeatedly while the condition holds.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.getLayoutManager()
            // GridLayoutManager extends LinearLayoutManager, so grid lists also take this branch.
            if (layoutManager is LinearLayoutManager) {
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val totalItemCount = getItemCount()

                // With 20 items and preloadOffset 5, refresh is requested once the last completely
                // visible position reaches 14.
                if (lastVisibleItemPosition >= totalItemCount - preloadOffset - 1) {
                    container?.callAutoRefresh()
                }
            } else if (layoutManager is StaggeredGridLayoutManager) {
                try {
                    val visibleItemCount = layoutManager.getChildCount()
                    val totalItemCount = layoutManager.getItemCount()
                    // The array has one entry per span; only the first span's first visible
                    // position is used, or 0 if the array is empty.
                    val lastVisiblePositions = layoutManager.findFirstVisibleItemPositions(null)
                    val lastVisibleItemPosition =
                        lastVisiblePositions.size.let { if (it > 0) lastVisiblePositions[0] else 0 }
                    val pastVisibleItems = visibleItemCount + lastVisibleItemPosition

                    // With 8 attached children, a first visible position of 10, 20 items and
                    // preloadOffset 5, the sum 18 is at least 15, so refresh is requested; any
                    // exception from the layout manager just skips the check.
                    if (pastVisibleItems >= totalItemCount - preloadOffset) {
                        container?.callAutoRefresh()
                    }
                } catch (_: Exception) {}
            }
        }
    }

    var scrollListener = ScrollListener()

    init {
        // scrollListener is declared above this block, and property initializers and init blocks
        // run in textual order, so the listener is already built when it is registered.
        container.addOnScrollListener(scrollListener)
    }

    /**
     * Uses the item JSONObject's hashCode as the id, and falls back to the position when data is
     * null, the position is past the end, or the entry is not a JSONObject.
     */
    override fun getItemId(position: Int): Long {
        val data = data
        var item: JSONObject? = null

        if (data != null && position < data.length()) {
            try {
                item = data.getJSONObject(position)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return if (item != null) {
            item.hashCode().toLong()
        } else {
            position.toLong()
        }
    }

    /**
     * The first occurrence of a type string claims the next counter value, so types a, b, a yield
     * 0, 1, 0; -1 is returned when data is null or the entry cannot be read as a JSONObject.
     */
    override fun getItemViewType(position: Int): Int {
        val data = data
        if (data != null) {
            try {
                val item = data.getJSONObject(position)
                val type = item.optString("type")

                if (typeIndexMap.containsKey(type)) {
                    return typeIndexMap[type]!!
                } else {
                    val newIndex = viewTypeCounter.getAndIncrement()
                    typeIndexMap[type] = newIndex
                    typeNames.put(newIndex, type);
                    return newIndex
                }
            } catch (e: JSONException) {
                Logger2.logError("ScrRecyAdapter_TMTEST", "getItemViewType:$e")
                return -1
            }
        } else {
            Logger2.logError("ScrRecyAdapter_TMTEST", "getItemViewType data is null")
            return -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // typeNames.get returns null for a view type it never recorded, such as -1.
        val type = typeNames.get(viewType, null)

        // For grid lists the container is requested with false as second argument and given
        // GridLayoutManager.LayoutParams sized from its virtual view's width and height; other
        // layout managers get the container from the one-argument call unchanged.
        return if (container.getLayoutManager() is GridLayoutManager) {
            val holder = containerService.getContainer(type, false)
            val mParams = ((holder as IContainer).getVirtualView().getComLayoutParams())
            holder.setLayoutParams(
                GridLayoutManager.LayoutParams(
                    mParams.mLayoutWidth,
                    mParams.mLayoutHeight
                ),
            )
            ItemViewHolder(holder, holder.getVirtualView())
        } else {
            val containerItem = containerService.getContainer(type)
            ItemViewHolder(containerItem, (containerItem as IContainer).getVirtualView())
        }
    }

    /**
     * Undoes the setIsRecyclable(false) applied in onBindViewHolder so a detached holder can be
     * recycled; the cast holds because onCreateViewHolder creates only ItemViewHolder instances.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val itemViewHolder = holder as ItemViewHolder
        if (!itemViewHolder.isRecyclable()) {
            itemViewHolder.setIsRecyclable(true)
        }
        super.onViewDetachedFromWindow(itemViewHolder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val itemViewHolder = holder as ItemViewHolder
        if (!recyclableEnabled) {
            itemViewHolder.setIsRecyclable(false)
        }

        var item: Any? = null
        try {
            val data = data
            if (data != null) {
                item = data.get(position)
            }

            // The position is stored as the item view's tag on every bind, before the item's type
            // is checked.
            itemViewHolder.itemView.setTag(position)

            if (item is JSONObject) {
                itemViewHolder.virtualView.setVData(item)
                // Event 1 is emitted only for virtual views that report supportExposure.
                if (itemViewHolder.virtualView.supportExposure()) {
                    vafContext.getEventManager()
                        .emitEvent(
                            1,
                            EventData.obtainData(vafContext, itemViewHolder.virtualView)
                        )
                }

                val mParams = ((itemViewHolder.virtualView).getComLayoutParams())

                // Layout params are rebuilt from the virtual view's size and margins on each bind,
                // replacing those set in onCreateViewHolder.
                val layoutParams = ViewGroup.MarginLayoutParams(
                    mParams.mLayoutWidth,
                    mParams.mLayoutHeight,
                )

                layoutParams.leftMargin = mParams.mLayoutMarginLeft
                layoutParams.topMargin = mParams.mLayoutMarginTop
                layoutParams.rightMargin = mParams.mLayoutMarginRight
                layoutParams.bottomMargin = mParams.mLayoutMarginBottom

                itemViewHolder.itemView.setLayoutParams(layoutParams)

                // ready is called only after the data and layout params are applied, and
                // impressions are reported last.
                itemViewHolder.virtualView.ready()
                trackImpression(itemViewHolder)
            } else {
                Logger2.logError("ScrRecyAdapter_TMTEST", "failed")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Logger2.logError("ScrRecyAdapter_TMTEST", "onBindViewHolder:$e")
        }
    }

    /**
     * Replaces data with a new array holding the same element objects, skipping any entry that
     * cannot be read; later changes to the passed array's length do not reach the adapter.
     */
    fun initData(jsonArray: JSONArray) {
        data = JSONArray()
        for (i in 0..<jsonArray.length()) {
            try {
                data?.put(jsonArray.get(i))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
    override fun getItemCount(): Int {
        return if (data != null) {
            data!!.length()
        } else {
            0
        }
    }

    /**
     * Drops what trackImpression registered for this holder: the pending position when there is no
     * tracker, otherwise every collected impression view.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val itemViewHolder = holder as ItemViewHolder
        super.onViewRecycled(itemViewHolder)

        itemViewHolder.virtualView.onViewRecycled()

        val tracker = impressionTracker
        if (tracker == null) {
            pendingImpressionPositions.remove(itemViewHolder.getBindingAdapterPosition())
        } else {
            val virtualViews = ImpressionHelper.collectImpressionViews(itemViewHolder.virtualView)
            for (virtualView in virtualViews) {
                tracker.removeVirtualImpression(virtualView)
            }
        }
    }
}
