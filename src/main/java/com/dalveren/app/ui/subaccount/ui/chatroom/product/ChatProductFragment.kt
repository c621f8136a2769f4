/*
 * Shows the product picker for a sub-account chat by building a SelectProductView in code for the
 * current shopId and region and making it the whole screen. initComponent builds and injects the
 * chat component, which get() then hands out through ValueProvider. onStart sends one page-view
 * tracking event per launch, using conversation and shop values read from
 * SubaccountTrackingHelper. The action bar carries one search item; a click on it logs a tracking
 * event and switches the bar into search mode.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.ScreenTrackingActivity
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class ChatProductFragment :
    ScreenTrackingActivity(),
    ValueProvider<ChatActivityComponent> {

    /**
     * shopId and region go to SelectProductView when the view is created, so both must be set
     * before onCreateContent runs.
     */
    @JvmField
    var shopId: Long = 0
    /**
     * Defaults to "AR" when the caller does not set another region.
     */
    @JvmField
    var region: String = "AR"

    companion object {
        /**
         * Always null, since it is a val set to null.
         */
        @JvmField
        val NONE: ChatProductFragment? = null

        /**
         * Held in the companion object, so every instance shares one map, keyed by a Long.
         */
        @JvmField
        var productCache = HashMap<Long, CplItemDetail>()
    }


    /**
     * Set only by initComponent, so calling get() before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: ChatActivityComponent

    override fun initComponent(component: UserComponent) {
        // The component is assigned before inject(this) runs, so anything resolved during
        // injection can already reach it through get().
        this.component = ChatComponentImpl.newBuilder()
            .appComponent(ReactApplication.get().component)
            .activityComponent(ActivityHolder(this)).build()
        this.component.inject(this)
    }

    override fun get(): ChatActivityComponent = component

    override fun onStart() {
        super.onStart()
        // The flag is cleared at once, so later onStart calls, such as a return from another
        // screen, send no event until it is set true again.
        if(activityLaunched) {
            activityLaunched = false
            val data = JsonObject()
            data.addProperty("pageType", "subacc_chat_products")
            data.addProperty("conversation_id", SubaccountTrackingHelper.conversationId)
            data.addProperty(
                "conversation_type",
                SubaccountTrackingHelper.toConversationTypeName(SubaccountTrackingHelper.conversationType)
            )
            data.addProperty("shopid", SubaccountTrackingHelper.shopId)
            SubaccountTrackingHelper.sendTrackingEvent("subacc_chat_products", "view", data = data)
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        // The view is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand before the view is attached.
        SelectProductView(
                this,
                shopId,
                region
        ).also {
            it.onFinishInflate()
            setContentView(it)
        }
    }

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder) {
        builder.setMode(1)
        builder.titleRes = R.string.sp_label_products
        builder.displayOption = 0
        // SearchProductAction is an inner class, so it can reach this screen's action bar view.
        builder.items.add(SearchProductAction())
    }

    override val isFeatureLoadingEnabled: Boolean = false

    override fun getPageName(): String {
        return "sub_account_chat_products"
    }

    inner class SearchProductAction : ActionBar.ActionBarItem(
            "ACTIVITY_SEARCH_PRODUCT",
            R.drawable.com_ixtefen_shopee_ic_search
    ) {
        override fun onActionClicked() {
            val data = JsonObject()
            data.addProperty("conversation_id", SubaccountTrackingHelper.conversationId)
            data.addProperty(
                "conversation_type",
                SubaccountTrackingHelper.toConversationTypeName(SubaccountTrackingHelper.conversationType)
            )
            data.addProperty("shopid", SubaccountTrackingHelper.shopId)
            SubaccountTrackingHelper.sendTrackingEvent("subacc_chat_products", "click", "search_bar", data = data)
            // The qualified this is needed because a plain this here would be the action item
            // itself.
            this@ChatProductFragment.getActionBarView().enterSearchMode()
        }
    }
}
