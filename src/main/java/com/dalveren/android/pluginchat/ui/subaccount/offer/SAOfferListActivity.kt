/*
 * Hosts the sub-account offer list screen. It reads a ConversationParam from the launching intent,
 * builds an OfferSelectionView from it, and supplies the chat component to child views as a
 * ComponentProvider. The page-view event needs both a launch in progress and a known offer count,
 * so trackViewEvent runs from onStart and again from the presenter after each list load. The first
 * call that finds both conditions logs the event and clears launchingActivity.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer

import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.dagger.chat.ChatComponentImpl
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.helper.ChatTracker
import com.dalveren.android.pluginchat.helper.OfferTrackingHelper
import com.dalveren.android.pluginchat.ui.base.ReopenAwareActivity
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.ar.R
import com.dalveren.materialdialogs.getParam
import com.dalveren.plugins.chatinterface.offer.param.ConversationParam
import java.util.Objects

class SAOfferListActivity : ReopenAwareActivity<View>(), ComponentProvider {
    /**
     * The intent is parsed on first read only; lazy with mode NONE has no locking.
     */
    val offerParam : ConversationParam by lazy(LazyThreadSafetyMode.NONE) {
        getIntent().getParam<ConversationParam>(ConversationParam::class.java)
    }

    override val screenName = "sub_account_chat_offers"

    /**
     * Stays null until the presenter finishes loading the list from the database.
     */
    var offerTotalCount : Int? = null

    lateinit var activityComponent : ChatComponent

    /**
     * Reading this before initComponent sets activityComponent throws.
     */
    override val component get() = activityComponent

    override fun onStart() {
        // The impression state in OfferTrackingHelper is shared, so it is reset only while
        // launchingActivity is still set.
        if (launchingActivity) {
            OfferTrackingHelper.lastImpressionEmpty = false
            OfferTrackingHelper.impressedOfferIds.clear()
        }
        trackViewEvent()
        super.onStart()
    }

    override fun initComponent(component: UserComponent) {
        val chatComponent = ComponentFactory.createChatComponent(this)
        // The cast requires the factory to return a ChatComponentImpl, and the UI event bus is
        // taken from its user component.
        val eventBus = (chatComponent as ChatComponentImpl).userComponent.eventBus()
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method")
        uiEventBus = eventBus
        activityComponent = chatComponent
    }

    override fun createContentLayout(savedInstanceState: Bundle?): View {
        return OfferSelectionView(this, offerParam.conversationId, offerParam.type, offerParam.shopId, offerParam.userId, offerParam.isEnabled)
    }

    override fun setupActionBar(actionBar: ActionBarView) {
        actionBar.setTitle(AppKitTools.getString(R.string.sp_label_offers))
        actionBar.setHomeButtonVisible(true)
    }

    // Sends the page view once per launch, after the offer count is known
    fun trackViewEvent() {
        if (launchingActivity && offerTotalCount != null) {
            // The flag is cleared before logging, so later calls from onStart or the presenter
            // skip the event.
            launchingActivity = false
            val jsonObject = JsonObject()
            jsonObject.addProperty("conversation_id", offerParam.conversationId)
            jsonObject.addProperty("conversation_type", OfferTrackingHelper.getConversationType(offerParam.type))
            jsonObject.addProperty("shopid", offerParam.shopId)
            offerTotalCount?.let {
                jsonObject.addProperty("offer_total_cnt", it)
            }
            ChatTracker.logEvent("subacc_chat_offer", "view", data = jsonObject)
        }
    }
}
