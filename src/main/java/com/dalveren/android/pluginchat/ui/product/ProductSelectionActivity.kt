package com.dalveren.android.pluginchat.ui.product

import android.os.Bundle
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.plugins.chatinterface.product.param.ChatUserParam

/**
 * The product picker of a chat, opened on CHAT_PRODUCT_SELECTION with the chat partner's
 * ChatUserParam.
 */
class ProductSelectionActivity : BaseActivity2<ProductSelectionView>(), ComponentProvider {
    private lateinit var activityComponent: ChatComponent

    private val params by lazy(LazyThreadSafetyMode.NONE) {
        NavigationUtil.paramFromIntent(intent, ChatUserParam::class.java)
    }

    override fun initComponent(component: UserComponent) {
        activityComponent = ComponentFactory.createChatComponent(this)
    }

    override val component: Any get() {
        return activityComponent
    }

    override fun createContentLayout(savedInstanceState: Bundle?): ProductSelectionView =
        ProductSelectionView(this, params.userId, params.shopId, params.userName)

    override fun setupActionBar(actionBar: ActionBarView) {
        actionBar.setTitle(AppKitTools.getString(R.string.sp_label_products))
        actionBar.setHomeButtonVisible(true)
    }

    override val screenName: String
        get() = "chat_product_selection"
}
