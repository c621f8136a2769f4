/*
 * Hosts the full-screen chat media pager: initComponent builds a chat component and injects it
 * into this activity, then onCreateContent creates ChatMediaBrowserView2 from browserData and
 * wires its callbacks to the postponed shared-element transitions, or finishes at once if
 * browserData is null. Pause and resume reach only the page on screen. Each page container is
 * tagged with its adapter position, so the current page is found by looking up the tag equal to
 * currentPosition. On destroy, the page items are released, and on save the presenter's paging
 * limits are written into a nested bundle.
 */
package com.dalveren.app.ui.chat2.mediabrowser

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.app.ActivityCompat
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.tracking.trackingv3.PermissionResponseTracker
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat2.mediabrowser.base.MediaPageLifecycle
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

/**
 * Full-screen browser for chat media. It finishes at once when browserData is null, and it exposes
 * its chat component to callers through get().
 */
open class ChatMediaBrowserActivity : BaseActivity2(), ValueProvider<Any> {

    lateinit var view: ChatMediaBrowserView
    lateinit var component: ChatActivityComponent
    @JvmField
    var browserData: BrowserData? = null

    /**
     * The component is lateinit, so this must run before get() is called, or the access throws.
     */
    override fun initComponent(userComponent: UserComponent) {
        component = ChatComponentImpl.newBuilder()
            .appComponent(ReactApplication.get().component)
            .activityComponent(ActivityHolder(this))
            .build()
        component.inject(this)
    }

    /**
     * Tracks the media entry whose chatId equals the message the browser opened on; find yields
     * null when no entry matches, and that null is passed to the tracker unchanged.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        view.trackingSession.trackMediaClick(
            view.presenter.mediaList.find { data -> data.chatId == view.browserData.msgId }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // view stays unset when onCreateContent finished early on null browserData, and reading a
        // lateinit property before it is set throws.
        if (!::view.isInitialized) return
        val player = view.findViewById<ChatMediaBrowserPageView>(R.id.browser)
        // Looks up the container tagged with each index from 0 to size minus 1; pages that are not
        // attached give null and are skipped by the safe calls.
        for (i in 0 until player.adapter.mediaList.size) {
            (player.findViewWithTag<View>(i) as ChatMediaBrowserPageView.MediaPagerAdapter.ItemContainer?)?.itemView?.release()
        }
    }

    override fun onPause() {
        // Only an item view that implements MediaPageLifecycle is paused; the as? cast turns any
        // other item type into a no-op.
        super.onPause()
        (view.findViewById<ChatMediaBrowserPageView>(R.id.browser).let {
            (it.findViewWithTag<View>(it.currentPosition) as ChatMediaBrowserPageView.MediaPagerAdapter.ItemContainer?)?.itemView
        } as? MediaPageLifecycle)?.pauseForBackground()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // 64 is the request code the presenter passes when the user asks to save an image; only
        // the first grant result decides whether the save runs.
        if (requestCode == 64) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                view.presenter.saveSelectedImage()
            }
        }
        // The tracker receives every permission result, whatever the request code.
        PermissionResponseTracker.onRequestPermissionsResult(
            this,
            arrayOf(*permissions),
            grantResults
        )
    }

    override fun onResume() {
        super.onResume()
        (view.findViewById<ChatMediaBrowserPageView>(R.id.browser).let {
            (it.findViewWithTag<View>(it.currentPosition) as ChatMediaBrowserPageView.MediaPagerAdapter.ItemContainer?)?.itemView
        } as? MediaPageLifecycle)?.resumeAfterBackground()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view.let {
            // The four values go under fixed keys inside "presenter_save_state", so any code that
            // reads them back must use the same key names.
            val state = it.presenter.stateData
            val bundle = Bundle()
            bundle.putBoolean("video_muted", state.videoMuted)
            bundle.putInt("older_limit", state.olderLimit)
            bundle.putInt("newer_limit", state.newerLimit)
            bundle.putBoolean("more_older", state.moreOlder)
            outState.putParcelable("presenter_save_state", bundle)
        }
    }

    override fun get(): Any = component

    // Ignores the requested value and always follows the user's rotation preference.
    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
    }

    override fun finishAfterTransition() {
        // The return transition runs only while the pager still shows the message the browser
        // opened on; after a swipe to another message, the activity finishes without it.
        if (view.findViewById<ChatMediaBrowserPageView>(R.id.browser).currentMsgId == browserData?.msgId) {
            super.finishAfterTransition()
        } else {
            super.finish()
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // On null browserData, the elvis branch calls finish() and view is never assigned.
        browserData?.let {
            view = ChatMediaBrowserView2(this, it, savedInstanceState,
                object :
                    ChatMediaBrowserView.ChatMediaBrowserViewCallback {
                    override fun onReady() {
                        ActivityCompat.finishAfterTransition(this@ChatMediaBrowserActivity)
                    }

                    override fun onPreviewShown() {
                        ActivityCompat.startPostponedEnterTransition(this@ChatMediaBrowserActivity)
                    }

                    override fun onDismissed() {
                        ActivityCompat.postponeEnterTransition(this@ChatMediaBrowserActivity)
                    }
                })
            (view as ChatMediaBrowserView2).onFinishInflate()
            setContentLayout(view)
            actionBar.visibility = View.GONE

            // The window stays transparent and the black is painted by the view, so anything
            // behind the window shows wherever the view does not cover it.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            view.background = ColorDrawable(Color.BLACK)
        } ?: finish()
    }

    override fun getScreenName(): String {
        return "ChatMediaBrowserActivity"
    }

    /**
     * writeToParcel and createFromParcel must keep the same order: convId, msgId, then the
     * nullable msgRequestId.
     */
    data class BrowserData(val convId: Long, val msgId: Long, val msgRequestId: String?) : Parcelable {

        /**
         * Both ids must be positive; for example, convId 5 with msgId 0 is invalid, and the
         * presenter then looks the media up by msgRequestId instead.
         */
        fun isValid() = convId > 0 && msgId > 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(convId)
            parcel.writeLong(msgId)
            parcel.writeString(msgRequestId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class BrowserDataCreator : Parcelable.Creator<BrowserData> {
            override fun createFromParcel(parcel: Parcel): BrowserData {
                return BrowserData(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BrowserData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BrowserData> = BrowserDataCreator()
        }
    }
}
