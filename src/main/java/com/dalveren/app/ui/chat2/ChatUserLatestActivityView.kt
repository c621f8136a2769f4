/*
 * A white panel showing a friend's latest activity through a ReactController, opened and closed by
 * toggle. Opening rotates the chat view's background image to 180 degrees and logs a click event
 * when both ids are known. Closing rotates it back and removes any pending dismissAction from the
 * handler. The panel's height is always 65% of the screen width.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.domain.interactor.ContactFriendActivityDetailViewModel
import com.dalveren.ar.R
import com.dalveren.sdk.modules.ui.react.ReactController

class ChatUserLatestActivityView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs, 0) {

    /**
     * It has no members. show and hide cast onVisibilityChange to ChatLatestActivityListener, so
     * any other implementation makes them throw.
     */
    interface VisibilityListener

    var reactController: ReactController? = null

    var userData: UserData? = null

    var relationInteractor: ContactFriendActivityDetailViewModel? = null

    var onVisibilityChange: VisibilityListener? = null

    /**
     * Created once per view, so hide can remove the same instance that was posted.
     */
    val dismissAction: () -> Unit = LatestActivityAction(this)

    init {
        this.setBackgroundColor(context.resources.getColor(R.color.white))
    }

    fun hide() {
        this.visibility = View.GONE
        // hide latest activity
        reactController?.hide()
        onVisibilityChange?.apply {
            (onVisibilityChange as ChatLatestActivityListener).chatView.backgroundImage.animate()?.rotation(0f)?.start()
        }
        // handler is null while the view is detached, in which case nothing is removed.
        handler?.removeCallbacks(dismissAction)
    }

    fun show() {
        this.visibility = View.VISIBLE
        reactController?.show()
        onVisibilityChange?.apply {
            (onVisibilityChange as ChatLatestActivityListener).chatView.backgroundImage.animate()?.rotation(180f)?.start()
        }
    }

    fun toggle() {
        // Without a controller, toggle can only hide. A view that is INVISIBLE matches no branch,
        // so toggle does nothing.
        if (reactController == null) {
            hide()
        } else if (visibility == View.VISIBLE) {
            hide()
        } else if (visibility == View.GONE) {
            show()
            val userId = userData?.userId
            val activityId = relationInteractor?.data?.activity
            if (userId != null && activityId != null) {
                val additionalInfo = JsonObject()
                additionalInfo.addProperty("friend_userid", userId)
                additionalInfo.addProperty("status_banner", activityId)
                ChatTracker.logTrackingEvent("chat_window", "click",
                        targetType = "status_banner", data = additionalInfo)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, a 1080 px screen gives an exact height of 702 px, whatever the parent
        // offers. The width spec is passed through unchanged.
        val height = (AppKitTools.getScreenWidth() * 0.65).toInt()
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        height, MeasureSpec.EXACTLY
                )
        )
    }
}
