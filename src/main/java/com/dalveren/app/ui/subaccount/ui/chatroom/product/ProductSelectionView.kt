/*
 * A RelativeLayout for picking products in a chat that implements ProductListView, so the injected
 * ProductListPresenter can push items, load-more state and empty-text changes into it. Its
 * dependencies are injected in init from the hosting context's component. If that component is not
 * a ChatActivityComponent, nothing is injected and the lateinit fields stay unset. mAdapter and
 * mLoadMoreHelper are also lateinit and must be assigned, as the subclass does, before the
 * presenter calls any callback. The selected count comes from ChatProductFragment.productCache, so
 * selection state lives outside this view.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.order.BaseRecyclerAdapter
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.HasComponent
import com.dalveren.ar.R
import javax.inject.Inject

open class ProductSelectionView(
    context: Context,
    val conversationId: Long,
    val region: String
) : RelativeLayout(context), ProductListView {

    @Inject
    lateinit var mScope: ActivityScope

    @Inject
    lateinit var mPresenter: ProductListPresenter

    @Inject
    lateinit var mActionBar: ActionBar

    /**
     * Each row is a ProductSelectItemView built with true. onFinishInflate is called directly
     * because the framework calls it only for views inflated from XML.
     */
    class SelectProductAdapter : BaseRecyclerAdapter<CplItemDetail>() {
        override fun createItemView(parent: ViewGroup): View {
            val itemView = ProductSelectItemView(parent.context, true)
            itemView.onFinishInflate()
            return itemView
        }
    }

    lateinit var mAdapter: SelectProductAdapter
    lateinit var mLoadMoreHelper: LoadMoreScrollListener

    /**
     * The cast to HasComponent throws a ClassCastException if the context does not implement it.
     * The safe cast on the component means a different component silently skips injection.
     */
    init {
        ((context as HasComponent<*>).get() as? ChatActivityComponent)?.inject(this)
    }

    override fun resetLoadMore() {
        mLoadMoreHelper.resetAndScrollToTop()
    }

    /**
     * count is read once per call and captured by the click handler, so this must be called again
     * whenever the cache changes. For example, with 3 cached products the button shows the text
     * formatted with 3 and the primary background. A tap then tracks product_select_cnt 3, sets
     * RESULT_OK and finishes the host.
     */
    override fun updateSendButton() {
        val count = ChatProductFragment.productCache.size
        if (count > 0) {
            findViewById<Button>(R.id.sendLinkBtn).text = AppKitTools.getFormattedString(R.string.sp_send_link, count)
            findViewById<Button>(R.id.sendLinkBtn).setBackgroundResource(R.drawable.btn_primary)

            findViewById<Button>(R.id.sendLinkBtn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("conversation_id", SubaccountTrackingHelper.conversationId)
                    jsonObject.addProperty(
                        "conversation_type",
                        SubaccountTrackingHelper.toConversationTypeName(SubaccountTrackingHelper.conversationType)
                    )
                    jsonObject.addProperty("shopid", SubaccountTrackingHelper.shopId)
                    jsonObject.addProperty("product_select_cnt", count)
                    SubaccountTrackingHelper.sendTrackingEvent(
                        "subacc_chat_products",
                        "click",
                        targetType = "send",
                        data = jsonObject
                    )
                    (context as Activity).setResult(Activity.RESULT_OK)
                    (context as Activity).finish()
                }
            })
        } else {
            // With nothing selected, the listener is removed so taps do nothing, and the disabled
            // background matches that state.
            findViewById<Button>(R.id.sendLinkBtn).text = AppKitTools.getFormattedString(R.string.sp_send_link, 0)
            findViewById<Button>(R.id.sendLinkBtn).setBackgroundResource(R.drawable.btn_disabled)
            findViewById<Button>(R.id.sendLinkBtn).setOnClickListener(null)
        }
    }

    override fun startLoadMore() {
        mLoadMoreHelper.hideLoadingIndicator()
    }

    override fun stopLoadMore() {
        mLoadMoreHelper.resetLoadMoreView()
    }

    override fun showProducts(data: List<CplItemDetail>) {
        mAdapter.items = data
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The delay is fixed at 500 ms, and the runnable runs on this view's UI thread.
     */
    override fun runDelayed(runnable: Runnable) {
        postDelayed(runnable, 500)
    }

    override fun updateEmptyText() {
        // The message is chosen by the presenter's search mode at the moment of the call, so it
        // should be refreshed after the mode changes.
        if (mPresenter.isSearchMode) {
            findViewById<TextView>(R.id.emptyViewText).setText(R.string.sp_search_product_not_found)
        } else {
            findViewById<TextView>(R.id.emptyViewText).setText(R.string.sp_no_product_yet)
        }
    }
}
