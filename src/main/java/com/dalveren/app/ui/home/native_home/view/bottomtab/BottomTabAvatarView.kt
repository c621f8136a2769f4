/*
 * Gives a bottom tab that can switch between its normal look and an avatar look, driven by a
 * red-dot status response. Construction pulls the cart store and event bus from the application
 * component and registers a red-dot event handler for this tab. The badge counts as shown while
 * the status carries an unclicked, non-empty creator avatar. Resetting then queues a background
 * save of that avatar click and returns the tab to its normal look.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.CartStore
import com.dalveren.app.data.store.VideoAvatarStore
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse
import com.dalveren.app.util.EventBus
import com.dalveren.design.badgeview.BadgeView
import org.androidannotations.api.BackgroundExecutor

@SuppressLint("ViewConstructor")
open class BottomTabAvatarView(context: Context) : NewBottomTab(context) {
    var mUnreadStore: CartStore?
    var dataEventBus: EventBus?
    var avatarStore: VideoAvatarStore
    @JvmField
    val eventHandler: EventHandler

    /**
     * These run before the property initializers declared further down, so redDotStatus is only
     * set to null after the handler is registered.
     */
    init {
        mUnreadStore = ShopeeApplication.get().component.getCartStore()
        dataEventBus = ShopeeApplication.get().component.eventBus()
        avatarStore = VideoAvatarStore()
        eventHandler = BottomTabRedDotHandler(this)
        (eventHandler as BottomTabRedDotHandler).register()
    }

    @JvmField
    var redDotStatus: ShopeeVideoTabRedDotStatusResponse? = null
    /**
     * These views are lateinit and must be assigned before setAvatarMode or resetState runs.
     */
    lateinit var viewOldWrapper: View
    lateinit var layoutAvatar: View
    lateinit var avatarView: ImageView
    lateinit var badgeAvatar: BadgeView

    override fun isBadgeShown(): Boolean {
        return hasUnreadAvatar()
    }

    fun setAvatarMode(enable: Boolean) {
        // The two wrappers are switched in opposite directions, so exactly one of them is visible
        // after each call.
        viewOldWrapper.visibility = if (enable) View.GONE else View.VISIBLE
        layoutAvatar.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun hasUnreadAvatar(): Boolean =
        redDotStatus != null && !redDotStatus!!.creatorAvatar.isNullOrEmpty() && !redDotStatus!!.clicked

    override fun resetState() {
        // When there is no unread avatar, nothing is queued and the visibility is left as it is.
        if (hasUnreadAvatar()) {
            // record the avatar click in the background
            val avatarId = redDotStatus!!.avatarId
            BackgroundExecutor.execute(
                AvatarSaveTask(
                    this,
                    avatarId,
                    "save_avatar_click_history",
                    0.toLong(),
                    ""
                )
            )
            //reset ui
            setAvatarMode(false)
        }
    }
}
