package com.dalveren.marketplacecomponents.view.spscroller

import com.dalveren.impression.ImpressionTracker
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache
import com.dalveren.leego.vaf.virtualview.event.EventData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Scrolling list of template items (view type 20006): its native view is a [ScrollContainer], its
 * items are bound and tracked for impressions by [ScrollRecyclerAdapter]. Data is the items array
 * or an object holding it under getDataTag().
 */
class SpScrollerView(context: VafContext, viewCache: ViewCache) : NativeViewBase(context, viewCache) {

    val container = ScrollContainer(context, this)
    val adapter = ScrollRecyclerAdapter(context, container)

    init {
        adapter.impressionTracker = context.getService(ImpressionTracker::class.java)
        container.adapter = adapter
        __mNative = container
    }

    override fun setData(data: Any?) {
        super.setData(data)
        val items = when (data) {
            is JSONArray -> data
            is JSONObject -> data.optJSONArray(getDataTag())
            else -> null
        } ?: return
        adapter.initData(items)
        adapter.notifyDataSetChanged()
    }

    /** Asks the event processors for more items (a load event of this view). */
    fun callAutoRefresh() {
        mContext.eventManager.emitEvent(EVENT_LOAD, EventData.obtainData(mContext, this))
    }

    companion object {
        const val EVENT_LOAD = 2
    }

    class Builder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase = SpScrollerView(context, viewCache)
    }
}
