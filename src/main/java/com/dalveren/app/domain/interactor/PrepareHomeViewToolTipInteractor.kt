/*
 * Picks at most one bottom tab bar animation and posts it, together with two tooltip flags, as a
 * ToolTipHomeViewItem on homeViewToolTipReady. onExecute reads the stored tab bar messages and
 * keeps animations for tabs in tabIds that are valid, active and not yet shown. Among those it
 * selects the one with the lowest priority value. The chosen id is added to the stored shown set
 * right away, so later runs skip it. The event is posted even when no animation qualifies.
 */
package com.dalveren.app.domain.interactor

import android.text.TextUtils
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.ToolTipStore
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.util.EventBus

class PrepareHomeViewToolTipInteractor(
    eventBus: EventBus,
    val mConfigStore: SettingConfigStore,
    private val mBottomTabBarStore: BottomTabBarMessageStore,
    private val mToolTipStore: ToolTipStore,
) : BaseInteractor(eventBus) {

    /**
     * Normalized tab names to consider. The empty default means no animation can be chosen.
     */
    var tabIds = emptyList<String>()

    override fun getName(): String = "PrepareHomeViewToolTipItem"

    override fun onExecute() {
        val bottomTabBarMessages = mBottomTabBarStore.messages.get()
        val allShowedAnimationIds = mBottomTabBarStore.showedAnimationIds.get()

        val validAnimations = bottomTabBarMessages
            .flatMap { bottomTabBarMessage ->
                val tabId = bottomTabBarMessage.getNormalizedTabName()
                if (tabIds.contains(tabId)) {
                    return@flatMap bottomTabBarMessage.animations
                        .filter { animation ->
                            if (!TextUtils.isEmpty(animation?.externalData?.videoData?.id) && TextUtils.isEmpty(
                                    animation?.animationId,
                                )
                            ) {
                                // An animation that has only a video id gets that id copied into
                                // animationId. This changes the stored object, and the shown-set
                                // check and the marking below then use the video id.
                                animation?.animationId = animation?.externalData?.videoData?.id
                            }

                            val isValidAnimation = animation?.isValid() ?: false
                            val isNotShowedBefore =
                                !allShowedAnimationIds.contains(animation?.animationId)
                            val isActive = animation?.isActive() ?: false

                            isValidAnimation && isNotShowedBefore && isActive
                        }
                        .map { PrepareData(tabId, it) }
                }
                // Messages for tabs outside tabIds contribute nothing.
                emptyList()
            }

        val currentAnimation =
            validAnimations.minByOrNull { it.animation?.priority ?: Long.MAX_VALUE }

        // Mark prepared animation as showed
        if (currentAnimation?.animation != null) {
            // Takes the stored set, adds the id, and writes the set back with set so the store
            // records the change.
            mBottomTabBarStore.showedAnimationIds.apply {
                this.get().run {
                    add(currentAnimation.animation.animationId)
                    this
                }.also { set(it) }
            }
        }

        val toolTipItem = ToolTipHomeViewItem(
            mConfigStore.showMallTabTooltip(),
            mToolTipStore.isFirstPurchaseChannelShowed.get(),
            currentAnimation?.tabId,
            currentAnimation?.animation,
        )

        with(eventBus.events().homeViewToolTipReady) {
            value = toolTipItem
            post()
        }
    }

    /**
     * Pairs an animation with the tab it came from, so the winner's tab can be reported with it.
     */
    data class PrepareData(
        val tabId: String?,
        val animation: BottomTabBarMessage.Animation?,
    )
}
