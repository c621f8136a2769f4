/*
 * Shows a message bubble anchored to a bottom tab, dismisses it, and reports it to tracking.
 * Construction creates a BottomBarMessageSubscriber over this handler and a VideoBottomBarHandler
 * that holds the current tooltip item, then registers the subscriber. onDestroy unregisters it.
 * showAnimation puts the bubble's views into the activity's content frame, positions them against
 * the target tab and fades them in. For the video tab it also posts avatar payload events, and in
 * every case it sends one tracking event. dismissAnimation posts the item's tab redirect, if there
 * is one, then clears both tooltips and all per-animation fields.
 */
package com.dalveren.app.ui.home.handler

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.application.MainApplication
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.native_home.view.bottomtab.message.BottomTabMessageView
import com.dalveren.app.ui.home.native_home.view.bottomtab.message.ShowTooltipAction
import com.dalveren.app.ui.home.native_home.view.bottomtab.message.StartTabAnimation
import com.dalveren.design.common.dpToPx
import com.dalveren.design.tooltip.Tooltip
import com.dalveren.sdk.getEventBus
import com.dalveren.sdk.event.SdkEvent

class BottomTabAnimationHandler(val homeActivity: HomeActivity) : BaseHomeHandler() {

    /**
     * Each lazy resolves its service from the application session on the first read of value, not
     * at construction.
     */
    val coreServiceLazy = lazy {
        MainApplication.get().appSession.apiService()
    }
    val appComponentLazy = lazy {
        MainApplication.get().appSession.getNavigator()
    }

    val deviceStoreLazy = lazy {
        MainApplication.get().appSession.deviceStore()
    }

    val bottomTabStoreLazy = lazy {
        MainApplication.get().appSession.bottomTabBarStore()
    }

    /**
     * Read through the tracker property, so homeActivity.biTracker is fetched once, on first use.
     */
    val trackerLazy = lazy {
        homeActivity.biTracker
    }

    val eventListener: EventHandler
    /**
     * Holds toolTipItem, whose tab redirect dismissAnimation posts before setting the item to
     * null.
     */
    val tooltipState: VideoBottomBarHandler

    var tooltip: Tooltip? = null
    var messageTooltip: BottomTabMessageView? = null

    /**
     * -1 means no tab is selected, and dismissAnimation restores it.
     */
    var selectedTabIndex = -1
    var animation: BottomTabBarMessage.Animation? = null
    /**
     * Copied into the video-tab tracking data as animation_title. A null value is added as a JSON
     * null.
     */
    var animationTitle: String? = null

    /**
     * The subscriber is registered at construction, so onDestroy() must be called to unregister it.
     */
    init {
        eventListener = BottomBarMessageSubscriber(this)
        tooltipState = VideoBottomBarHandler(homeActivity)
        eventListener.register()
    }

    override fun onDestroy() {
        eventListener.unregister()
    }

    /**
     * Runs only for a deleted account. The current animation id is read before dismissAnimation
     * sets animation to null, and is removed from the stored shown ids so the animation counts as
     * unseen again.
     */
    fun clearSeenAnimation(isAccountDeleted: Boolean) {
        if (isAccountDeleted) {
            bottomTabStoreLazy.value.let { store ->
                val seenAnimationId = animation?.animationId
                val showedIds = store.showedAnimationIds.get()
                showedIds.remove(seenAnimationId)
                store.showedAnimationIds.set(showedIds)
            }

            dismissAnimation(false)
        }
    }

    fun isAnimationShowing(): Boolean {
        // A null tooltip counts as not showing, so this is true only when one of the two tooltips
        // reports itself showing or active.
        return tooltip?.isShowing == true || messageTooltip?.isActive() == true
    }

    fun isVideoTab(tabName: String?): Boolean {
        return tabName == "video"
    }

    /**
     * Maps the numeric type in a JSON context string to a source label. Example: {"type":2} gives
     * video_friends_like, while {"type":7} falls to the else branch and gives video_dl_platform.
     */
    fun resolveAnimationSource(context: String?): String {
        try {
            val json = JsonParser.parseString(context).asJsonObject

            return when (json["type"].asInt) {
                1 -> AnimationSource.VIDEO_FRIENDS_POST
                2 -> AnimationSource.VIDEO_FRIENDS_LIKE
                3 -> AnimationSource.VIDEO_FOLLOWING_POST
                else -> {
                    AnimationSource.VIDEO_DL_PLATFORM
                }
            }
        } catch (e: Exception) {
            return AnimationSource.VIDEO_DL_PLATFORM
        }
    }

    fun dismissAnimation(animated: Boolean) {
        // The redirect is posted before toolTipItem is cleared below, because clearing it first
        // would lose the redirect.
        tooltipState.toolTipItem?.animation?.tabRedirect?.let { redirect ->
            getEventBus()
                .post("videoTabClick", SdkEvent(redirect as JsonObject))
        }

        tooltipState.toolTipItem = null
        // also runs even when tooltip is null, so the field always ends up null.
        tooltip?.dismiss(animated).also { tooltip = null }
        messageTooltip?.dismiss(animated).also { messageTooltip = null }
        selectedTabIndex = -1
        animation = null
        animationTitle = null
    }

    /**
     * The bubble part runs only when messageTooltip is set. Tracking below runs either way, and
     * the animation parameter shadows the field of the same name.
     */
    fun showAnimation(tabName: String?, animation: BottomTabBarMessage.Animation) {
        messageTooltip?.let { msgTooltip ->
            var decorView: ViewGroup? = null
            var view: View? = msgTooltip.config.targetView

            // walk up to the activity's content frame
            while (view != null) {
                if (view is FrameLayout && view.id == android.R.id.content) {
                    decorView = view
                    break
                }
                view = view.parent as? View
            }

            // The bubble is skipped when the target is not under the content frame, is hidden, or
            // is already active. This keeps the views from being added twice.
            if (decorView == null ||
                msgTooltip.config.targetView.visibility == View.GONE ||
                msgTooltip.config.targetView.visibility == View.INVISIBLE ||
                msgTooltip.isActive()
            ) {
                return@let
            }

            msgTooltip.state = BottomTabMessageView.State.Showing

            val messageView = msgTooltip.messageView
            val targetView = msgTooltip.config.targetView

            // The bubble and arrow are added straight to the content frame with no gravity. Their
            // real placement comes from position() below.
            decorView.addView(
                messageView.bubbleLayout,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.NO_GRAVITY
                )
            )

            // The spare arrow is added first, so it sits before the message text in bubbleLayout
            // as a 30dp square.
            messageView.bubbleLayout.addView(
                messageView.spareArrowView,
                LinearLayout.LayoutParams(
                    targetView.context.dpToPx(30),
                    targetView.context.dpToPx(30)
                )
            )

            messageView.bubbleLayout.addView(
                messageView.messageView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )

            decorView.addView(
                messageView.arrowView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.NO_GRAVITY
                )
            )

            // add margins around the icon, shifted by the message offset
            if (messageView.spareArrowView.visibility == View.VISIBLE) {
                messageView.spareArrowView.apply {
                    layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
                        // Example: with margin 4.5 at a density of 2, the start margin is 40 + 4 =
                        // 44px and the top and bottom margins are 20 + 4 = 24px. toInt drops the
                        // fraction.
                        val marginStart = messageView.spareArrowView.context.dpToPx(20) +
                            messageView.margin.toInt()

                        val marginVertical = messageView.spareArrowView.context.dpToPx(10) +
                            messageView.margin.toInt()

                        setMargins(marginStart, marginVertical, 0, marginVertical)
                    }
                }
            }

            val listener = StartTabAnimation(messageView)

            // Lays out the bubble and arrow against the target view, and passes StartTabAnimation
            // as the listener.
            messageView.position(decorView, targetView, listener)

            // A plain tooltip that is still up is closed at once, so that only the bubble shows.
            tooltip?.dismiss(false)

            // Any running fade is cancelled before the fade-in starts. The fade-in finishes with
            // ShowTooltipAction on the message tooltip.
            messageView.cancelFade()
            messageView.animateFade(true, ShowTooltipAction(msgTooltip))
        }

        // special track data for video tab
        var trackData: JsonObject? = null

        if (isVideoTab(tabName)) {
            trackData = JsonObject()
            trackData.addProperty(
                "animation_type",
                resolveAnimationSource(animation.externalData?.videoData?.context)
            )
            trackData.addProperty("animation_title", animationTitle)
            trackData.addProperty(KEY_ANIMATION_ID, animation.animationId)

            // The same object is placed under both roots. The payload is turned into a string
            // while fromSource is still video_tab. Only after that is fromSource overwritten with
            // channel_animationtext for the second event, so the order of these steps matters.
            JsonObject().also {
                it.addProperty(
                    "animationType",
                    resolveAnimationSource(animation.externalData?.videoData?.context)
                )
                it.addProperty("context", animation.externalData?.videoData?.context)

                MainApplication.get().appSession
                    .eventBus()
                    .events()
                    .videoPayload.apply {
                        data = JsonObject().also { root ->
                            it.addProperty("fromSource", "video_tab")
                            root.add("avatarRedirect", it)
                        }.toString()
                        post()
                    }

                getEventBus()
                    .post(
                        "videoBottomAnimationTextAvatar",
                        SdkEvent(JsonObject().also { root ->
                            it.addProperty("fromSource", "channel_animationtext")
                            root.add("avatarRedirect", it)
                        })
                    )
            }
        }

        // The url key is added only when the bubble has a redirect URL.
        val redirectJson = animation.bubbleRedirect?.url
        tracker?.let { tracker ->
            val eventData = JsonObject().also { data ->
                data.addProperty("tab_name", tabName)
                if (redirectJson != null) {
                    data.addProperty("url", redirectJson)
                }
                // Every video-tab key is copied into the event, so one tracking event carries both
                // sets of fields.
                trackData?.let { extra ->
                    extra.keySet().forEach { key ->
                        data.add(key, extra[key])
                    }
                }
            }
            tracker.track(
                Info.InfoBuilder.builder()
                    .withPageType("home")
                    .withPageSection("tab_bar")
                    .withTargetType("animation_text"),
                listOf(eventData)
            )
        }
    }

    /**
     * Nullable. When it is null, no tracking event is sent.
     */
    val tracker: BiTracker?
        get() = trackerLazy.value

    companion object {
        private const val KEY_ANIMATION_ID = "animation_id"
    }

    internal object AnimationSource {
        const val VIDEO_DL_PLATFORM = "video_dl_platform"
        const val VIDEO_FRIENDS_POST = "video_friends_post"
        const val VIDEO_FRIENDS_LIKE = "video_friends_like"
        const val VIDEO_FOLLOWING_POST = "video_following_post"
    }
}
