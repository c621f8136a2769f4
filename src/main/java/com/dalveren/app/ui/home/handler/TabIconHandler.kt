/*
 * Handles the icon animations of the home bottom tabs for both the native tab bar
 * (bottomTabLayout) and bottomNavView, and useNativeTabBar picks the path. tabIndex remembers
 * which tab has a pinned icon animation, and the one lazy runnable is the callback removed from
 * that tab's view. stopPinAnimation fades the pinned icon out and clears the index, while
 * switchTabIcon moves the current tab's icon to a requested state, updating its title and playing
 * its animation. The event handler is registered when the handler is built and unregistered in
 * onDestroy.
 */
package com.dalveren.app.ui.home.handler

import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.bottom.AnimatedIconCallback
import com.dalveren.app.ui.home.bottom.ImageLoadCallback
import com.dalveren.app.ui.home.bottom.TabFadeInListener
import com.dalveren.app.ui.home.bottom.TabIconController
import com.dalveren.app.ui.home.native_home.view.bottomtab.DataTitleWidthFitter
import com.dalveren.app.ui.home.native_home.view.bottomtab.LottieErrorLogger
import com.dalveren.app.ui.home.native_home.view.bottomtab.LottieIconAnimatorListener
import com.dalveren.app.ui.home.native_home.view.bottomtab.PinnedIconFadeListener
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.core.imageloader.ImageListener
import com.dalveren.ar.R
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest
import kotlin.jvm.internal.Ref

class TabIconHandler constructor(@JvmField val homeActivity: HomeActivity) : BaseHomeHandler() {
    @JvmField
    var tabIndex = -1
    @JvmField
    val delayedRunnableLazy: Lazy<Runnable> = lazy { HomeRefreshTask(this) }

    @JvmField
    val eventHandler: EventHandler = BottomTabEventHandler(this)

    init {
        (eventHandler as BottomTabEventHandler).register()
    }

    override fun onDestroy() {
        eventHandler.unregister()
        // Removes the delayed runnable from the view at tabIndex in both bars, whichever one is in
        // use.
        val controller = homeActivity.homeViewController
        controller?.bottomNavView?.getItem(tabIndex)?.removeCallbacks(delayedRunnableLazy.value)
        controller?.bottomTabLayout?.getTabView(tabIndex)?.removeCallbacks(delayedRunnableLazy.value)
    }

    fun getDelayedRunnable(): Runnable = delayedRunnableLazy.value

    fun stopPinAnimation() {
        // Does nothing when no view exists at tabIndex. Otherwise tabIndex is reset to -1 and the
        // pending runnable is cancelled. Only if the view is animating is its pinned icon made
        // visible and faded out, with a listener attached to the fade.
        val controller = homeActivity.homeViewController ?: return
        if (controller.useNativeTabBar) {
            controller.bottomTabLayout!!.getTabView(tabIndex)?.let {
                tabIndex = -1
                it.removeCallbacks(delayedRunnableLazy.value)
                if (it.animating) {
                    AnimationUtils.loadAnimation(it.context, R.anim.bottom_nav_fade_out).apply {
                        setAnimationListener(PinnedIconFadeListener(it))
                    }.also { animation ->
                        it.mPinnedIcon!!.visibility = View.VISIBLE
                        it.mPinnedIcon!!.startAnimation(animation)
                    }
                }
            }
        } else {
            controller.bottomNavView!!.getItem(tabIndex)?.let {
                tabIndex = -1
                it.removeCallbacks(delayedRunnableLazy.value)
                if (it.animating) {
                    AnimationUtils.loadAnimation(it.context, R.anim.bottom_nav_fade_out).apply {
                        setAnimationListener(TabFadeInListener(it))
                    }.also { animation ->
                        it.pinnedIconView.visibility = View.VISIBLE
                        it.pinnedIconView.startAnimation(animation)
                    }
                }
            }
        }
    }

    fun switchTabIcon(tabRequest: SwitchTabIconRequest) {
        // Acts only when the request names the current tab. iconState must lie between 0 and the
        // number of states and differ from the current state. For example, with 3 states and state
        // 0 showing, a request for 2 plays, while a request for 0 or 3 goes to resetIcon.
        tabRequest.tab.let {
            val iconState = tabRequest.iconState
            val homeViewController = this.homeActivity.homeViewController
            homeViewController ?: return
            if (homeViewController.currentTab?.tabId == it) {
                if (homeViewController.useNativeTabBar) {
                    val tabView = homeViewController.bottomTabLayout!!.getTabView(homeViewController.currentIndex)
                    tabView ?: return
                    // This controller never swaps the icon, and its prepare and reset steps do
                    // nothing, so the resetIcon calls below leave the screen unchanged.
                    val controller = object : TabIconController {
                        override fun shouldSwapIcon(animationIcon: ImageView): Boolean {
                            return false
                        }

                        override fun prepareIcon(animationIcon: ImageView) {
                        }

                        override fun resetIcon(animationIcon: ImageView) {
                        }
                    }
                    val previousState = tabView.playedAnimationNum
                    if (iconState != previousState && iconState < tabView.animations.size && iconState >= 0) {
                        tabView.playedAnimationNum = iconState
                        if (iconState < tabView.animations.size && iconState >= 0) {
                            // The title comes from the state's text for the device locale tag. A
                            // null text becomes an empty string, which keeps the old title.
                            tabView.animText = tabView.animations[iconState].getLocalizedText(ShopeeApplication.get().component.deviceStore().localeTag) ?: ""
                        }
                        if (!tabView.animText.isNullOrBlank()) {
                            tabView.titleView!!.text = tabView.animText
                        }
                        // Posted, so the width fit runs later on the UI thread, after the new text
                        // is set.
                        tabView.titleView?.post(DataTitleWidthFitter(tabView))
                        // Skipped while animation is disabled or pending; the state number and
                        // title above are updated either way.
                        if (tabView.animationEnabled && !tabView.animationPending) {
                            // Old listeners are cleared so that callbacks from a previous
                            // animation do not fire for this one.
                            tabView.mLottieIcon!!.removeAllAnimatorListeners()
                            tabView.mLottieIcon!!.removeAllLottieOnCompositionLoadedListener()
                            tabView.mLottieIcon!!.removeAllUpdateListeners()
                            tabView.iconView!!.visibility = View.GONE
                            tabView.mLottieIcon!!.visibility = View.VISIBLE
                            // The hidden static icon is still loaded, as the active or inactive
                            // icon of the new state.
                            tabView.loadIcon(if (tabView.isActive) tabView.animations[tabView.playedAnimationNum].activeIcon else tabView.animations[tabView.playedAnimationNum].inactiveIcon, tabView.iconView)
                            // the animation of the new icon state is played
                            val url = Ref.ObjectRef<String>()
                            // Held in a Ref so LottieErrorLogger reports the final URL. A value
                            // without an http prefix, such as "a.json", gets the image host
                            // prepended.
                            url.element = tabView.animations[iconState].animationUrl
                            if (!url.element!!.startsWith("http")) {
                                url.element = AppConstants.imageUrl() + url.element
                            }
                            tabView.mLottieIcon!!.setAnimationFromUrl(url.element)
                            tabView.mLottieIcon!!.setFailureListener(LottieErrorLogger(url))
                            tabView.mLottieIcon!!.addAnimatorListener(LottieIconAnimatorListener(tabView, controller))
                            tabView.mLottieIcon!!.playAnimation()
                        }
                    } else {
                        controller.resetIcon(tabView.mLottieIcon!!)
                    }
                } else {
                    val itemView = homeViewController.bottomNavView!!.getItem(homeViewController.currentIndex) ?: return
                    val controller = object : TabIconController {
                        override fun shouldSwapIcon(animationIcon: ImageView): Boolean {
                            return false
                        }

                        override fun prepareIcon(animationIcon: ImageView) {
                        }

                        override fun resetIcon(animationIcon: ImageView) {
                        }
                    }
                    // Same rules as the native path, but the current state lives in the item's own
                    // tabIndex, which is separate from this handler's tabIndex.
                    if (iconState != itemView.tabIndex && iconState < itemView.menuItems.size && iconState >= 0) {
                        itemView.tabIndex = iconState
                        if (iconState < itemView.menuItems.size && iconState >= 0) {
                            itemView.titleResId = itemView.menuItems[iconState].titleRes
                        }
                        val titleResId = itemView.titleResId
                        // 0 is never a valid resource ID, so a state without a title keeps the old
                        // text.
                        if (titleResId != 0) {
                            itemView.titleView.setText(titleResId)
                        }
                        // Hides the static icon and loads the state's animation resource into
                        // animationIconView. ImageLoadCallback receives the load result, and the
                        // item keeps an AnimatedIconCallback as its current callback.
                        if (itemView.useAnimatedIcon) {
                            val drawable = itemView.menuItems[iconState].animationRes
                            itemView.currentCallback = AnimatedIconCallback(itemView, controller)
                            itemView.iconView.visibility = View.GONE
                            itemView.animationIconView.visibility = View.VISIBLE
                            val placeholder = ImageLoaderFactory.imageLoader.with(itemView.getContext()).load(drawable)
                            placeholder.addRequestListener(ImageLoadCallback(itemView, controller) as ImageListener<Drawable>)
                            placeholder.into(itemView.animationIconView)
                        }
                    } else {
                        controller.resetIcon(itemView.animationIconView)
                    }
                }
            }
        }
    }

}
