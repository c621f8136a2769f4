/*
 * Hosts the order selection screen for a chat. It builds a chat component, injects itself with it
 * and exposes that component through ValueProvider. It then creates the order selection layout in
 * code, and the layout's view reads the component back from this activity while it is being
 * constructed.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import android.os.Bundle
import com.dalveren.ar.R
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.util.ValueProvider

open class SubAccountChatOrderActivity : BaseActivity2(), ValueProvider<Any> {
    lateinit var mComponent: ChatActivityComponent

    @JvmField
    var chatId: Long = 0
    @JvmField
    var listType: Int = 0
    @JvmField
    var userId: Long = 0
    @JvmField
    var orderId: Long = 0

    /**
     * Process-wide mutable slot shared by every instance of this activity.
     */
    companion object {
        @JvmField
        var sharedOrderDetail: OrderDetail? = null
    }

    /**
     * Returns the lateinit component, so a call before initComponent throws
     * UninitializedPropertyAccessException.
     */
    override fun get(): Any {
        return mComponent
    }

    /**
     * The component must exist before onCreateContent, because the view's constructor asks this
     * activity for it.
     */
    override fun initComponent(component: UserComponent) {
        this.mComponent = ChatComponentImpl.newBuilder()
            .appComponent(ReactApplication.get().component)
            .activityComponent(ActivityHolder(this))
            .build()
        mComponent.inject(this)
    }

    override fun onCreateContent(bundle: Bundle?) {
        // The layout is built in code rather than inflated from XML, so onFinishInflate is called
        // by hand to inflate its content and bind the list.
        val view = SubAccountOrderSelectionLayout(this, chatId, listType, userId, orderId)
        view.onFinishInflate()
        setContentLayout(view)
    }

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder) {
        builder.setType(1)
        builder.titleRes = R.string.sp_label_orders
        builder.flags = 0
    }

    override fun getPageName(): String {
        return "sub_account_chat_orders"
    }
}
