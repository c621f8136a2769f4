/*
 * Shared base for action-box list views whose adapter carries a header row. initAdapter builds an
 * ImpressionAdapter wired to this view as item-action listener and holder callback, then calls the
 * subclass's initHeaderView, which must assign mHeaderView. After that, the header is switched
 * between its empty and read-all states by updateEmptyState and receives badge updates. Its
 * tracker is started and stopped together with the list's impression tracking. Item impression
 * positions passed to the parent are reduced by one so they count from the first real item rather
 * than the header.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.view.View
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.tracking.actionbox.ActionBoxTracking
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.actionbox2.ActionBoxView
import com.dalveren.app.ui.actionbox2.ImpressionAdapter
import com.dalveren.app.ui.actionbox2.view.head.NotiHeadView
import com.dalveren.ar.R

abstract class BaseActionBoxView(context: Context, type: Int) : ActionBoxView(context, type) {
    /**
     * Assigned only inside initHeaderView, so any method here that runs before initAdapter throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mHeaderView: NotiHeadView

    /**
     * adapter must be set before initHeaderView, because subclasses cast it and attach the header
     * to it.
     */
    override fun initAdapter() {
        val impressionAdapter = ImpressionAdapter(impressionObserver)
        adapter = impressionAdapter
        impressionAdapter.itemActionListener = this
        impressionAdapter.holderCallback = this

        initHeaderView()
    }

    override fun updateEmptyState() {
        // With no items, the background starts white and the read-all control is hidden; if the
        // header itself is not visible, the background is then replaced with the two-tier variant
        // colour.
        if (adapter.isEmptyList) {
            recyclerView.setBackgroundColor(BBAppResource.color(R.color.white))
            mHeaderView.setReadAllViewVisibility(View.GONE)
            if (!mHeaderView.isVisible()) {
                mHeaderView.setEmptyViewVisibility(View.VISIBLE)
                recyclerView.setBackgroundColor(BBAppResource.color(R.color.two_tier_variant_bg))
            } else {
                mHeaderView.setEmptyViewVisibility(View.VISIBLE)
            }
        } else {
            recyclerView.setBackgroundColor(BBAppResource.color(R.color.transparent))
            mHeaderView.setReadAllViewVisibility(View.VISIBLE)
            mHeaderView.setEmptyViewVisibility(View.GONE)
        }

    }

    fun updateBadge(badgeInfo: NotiBadgeInfo) {
        mHeaderView.setNotiBadge(badgeInfo)
    }

    fun setHeaderBadge(badgePosition: Int, badgeCount: String?) {
        mHeaderView.updateCategoryBadge(badgePosition, badgeCount)
    }

    override fun stopImpressionTracking() {
        super.stopImpressionTracking()
        // The header's tracker follows the same lifecycle as the list tracker, stopping right
        // after the parent and starting right after it below.
        mHeaderView.getTracker().onStop()
    }

    override fun startImpressionTracking() {
        super.startImpressionTracking()
        mHeaderView.getTracker().onStart()
        // Each start also records one impression of the notifications page, tagged with the tab
        // name looked up by this view's actionType.
        trackingV3.trackImpression(
            Info.InfoBuilder.Companion.builder().withTargetType("main_tab")
                .withPageSection("").withPageType("notifications"),
            arrayListOf(
                JsonObject().apply {
                    addProperty("noti_tab", ActionBoxTracking.tabNames[actionType])
                }
            )
        )
    }

    // Item positions are shifted by one because the header takes the first row
    override fun trackDropdownImpression(
        biTracker: BiTracker?,
        notiType: Int,
        contentInfo: ActionContentInfo?,
        dropdownModuleShown: Boolean,
        position: Int
    ) {
        // For example, adapter position 3 is reported to the parent as item index 2.
        super.trackDropdownImpression(biTracker, notiType, contentInfo, dropdownModuleShown, position - 1)
    }

    override fun trackActionImpression(biTracker: BiTracker?, notiType: Int, contentInfo: ActionContentInfo?, position: Int) {
        super.trackActionImpression(biTracker, notiType, contentInfo, position - 1)
    }

    abstract fun initHeaderView()
    companion object {
        const val defaultTabId: Int = 0
    }
}
