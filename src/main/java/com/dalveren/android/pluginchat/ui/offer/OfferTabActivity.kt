/*
 * Activity that shows the offer tabs inside BaseActivity2. It reads OfferParams from the launching
 * intent and builds an OfferSelectionView from them as its content. It sets up the action bar with
 * the offers title and a home button. It also serves as a ComponentProvider by exposing a chat
 * component that it creates in initComponent.
 */
package com.dalveren.android.pluginchat.ui.offer

import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.ar.R
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.plugins.chatinterface.offer.param.OfferParams

class OfferTabActivity : BaseActivity2<View>(), ComponentProvider {
    private lateinit var activityComponent: ChatComponent

    /**
     * The params are parsed from the intent on first access and then cached; NONE mode does no
     * locking, so every read must happen on one thread.
     */
    private val params by lazy(LazyThreadSafetyMode.NONE) {
        NavigationUtil.paramFromIntent(intent, OfferParams::class.java)
    }

    override fun initComponent(component: UserComponent) {
        // component returns this lateinit field, so it must be set before that call.
        activityComponent = ComponentFactory.createChatComponent(this)
    }

    /**
     * Reading this before initComponent has run throws UninitializedPropertyAccessException.
     */
    override val component: Any get() {
        return activityComponent
    }

    override fun createContentLayout(savedInstanceState: Bundle?): View {
        return OfferSelectionView(
            this,
            params.shopId,
            params.userId,
            params.sellerDisabled,
            params.viewMode
        )
    }

    override fun setupActionBar(actionBar: ActionBarView) {
        actionBar.setTitle(AppKitTools.getString(R.string.sp_label_offers))
        actionBar.setHomeButtonVisible(true)
    }

    /**
     * Fixed screen identifier that this activity reports to BaseActivity2.
     */
    override val screenName: String = "chat_offers"
}
