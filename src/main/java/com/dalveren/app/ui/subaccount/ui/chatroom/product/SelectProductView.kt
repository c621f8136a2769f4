/*
 * A concrete product-selection view that builds its own content. On the first onFinishInflate it
 * inflates the selection layout into itself and fires its own OnViewChangedNotifier. That calls
 * back onViewChanged, which wires the list, adapter, load-more listener and presenter, then starts
 * the first fetch. The alreadyInflated flag stops a second call from adding the layout twice.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.helper.PermissionHelper
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class SelectProductView(
    context: Context,
    conversationId: Long,
    region: String
) : ProductSelectionView(context, conversationId, region), HasViews, OnViewChangedListener {

    @JvmField
    var alreadyInflated = false

    @JvmField
    val onViewChangedNotifier = OnViewChangedNotifier()

    init {
        // Register with this view's own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    /**
     * The layout must be inflated before the notification, so that the findViewById calls in
     * onViewChanged find the child views.
     */
    public override fun onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true
            View.inflate(context, R.layout.sa_product_selection_layout, this)
            onViewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    /**
     * Registers the presenter with the activity scope and hands it this view as data. onStop is
     * called on it before any fetch begins.
     */
    override fun onViewChanged(hasViews: HasViews?) {
        mScope.register(mPresenter)
        mPresenter.data = this
        mPresenter.onStop()

        mActionBar.setSearchPlaceholder(AppKitTools.getString(R.string.sp_search_product))

        findViewById<RelativeLayout>(R.id.sendLinkPanel).setVisibility(View.VISIBLE)
        findViewById<Button>(R.id.sendLinkBtn).text = AppKitTools.getFormattedString(R.string.sp_send_link, 0)
        findViewById<Button>(R.id.sendLinkBtn).setBackgroundResource(R.drawable.btn_disabled)

        // The adapter is created only here, so any presenter callback that touches mAdapter before
        // this point fails as an uninitialized property.
        mAdapter = ProductSelectionView.SelectProductAdapter()
        PermissionHelper.bindEmptyViewObserver(
            findViewById<RecyclerView>(R.id.list),
            findViewById<RelativeLayout>(R.id.emptyView),
            mAdapter
        )

        findViewById<RecyclerView>(R.id.list)
            .setLayoutManager(NPALinearLayoutManager(context))
        (findViewById<RecyclerView>(R.id.list).getItemAnimator() as? SimpleItemAnimator)
            ?.setSupportsChangeAnimations(false)
        // Scroll-driven load-more events go to the presenter, which also owns the offset.
        mLoadMoreHelper = LoadMoreScrollListener(findViewById<RecyclerView>(R.id.list), mAdapter)
            .apply {
                listener = mPresenter
            }
        findViewById<RecyclerView>(R.id.list).setAdapter(mAdapter)

        // shopId takes the conversationId, and offset is reset to 0 so the first page is fetched
        // through both fetch calls.
        mPresenter.shopId = conversationId
        mPresenter.offset = 0
        mPresenter.fetchItems(true)
        mPresenter.fetchItemList(conversationId, 0)
    }
}
