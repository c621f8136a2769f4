/*
 * Lists every bottom tab bar animation in a debug screen and shows whether each one has already
 * been shown. Dependencies are injected from the hosting context at construction.
 * refreshAnimationItems flattens the stored messages into animationItems and takes a snapshot of
 * the shown IDs. The inner adapter reads both fields directly when it binds rows, so a refresh
 * must come before the rows are bound again. onDestroy disposes the shared CompositeDisposable.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.web.WebRegister
import com.dalveren.ar.R
import io.reactivex.disposables.CompositeDisposable

/**
 * The context must implement ValueProvider and return a SettingComponent, or the casts in init
 * throw ClassCastException; injection fills every lateinit field below.
 */
open class BottomTabBarDebugView(context: Context?) : FrameLayout(context), DestroyableController {
    lateinit var recyclerView: RecyclerView
    lateinit var emptyText: TextView
    var adapter = AnimationListAdapter()
    lateinit var tabMessagesInteractor: FetchBottomBarMessageInteractor
    lateinit var bottomTabBarStore: BottomTabBarMessageStore
    var disposables = CompositeDisposable()
    lateinit var localeStore: DeviceStore
    lateinit var viewHelper: LoadingOverlay
    /**
     * Holds one entry per animation, not per message, so its indices match adapter positions.
     */
    var animationItems = mutableListOf<TabAnimationEntry>()
    /**
     * Snapshot taken at each refresh, so it does not follow later store changes until
     * refreshAnimationItems runs again.
     */
    var shownAnimationIds: Set<String> = HashSet()

    init {
        ((context as ValueProvider<*>).get() as SettingComponent).injectBottomTabBarDebugView(this)
    }

    /**
     * Each message contributes one entry per animation, and the tab name is copied into every
     * entry. For example, messages with 2 and 1 animations give 3 entries, and the first two share
     * the first message's tab name. A null tabName becomes an empty string.
     */
    fun refreshAnimationItems() {
        animationItems.clear()
        val messages: List<BottomTabBarMessage> = bottomTabBarStore.messages.get()
        shownAnimationIds = bottomTabBarStore.showedAnimationIds.get()
        for (m in messages) {
            for (animation in m.animations) {
                animationItems.add(TabAnimationEntry(m.tabName.orEmpty(), animation))
            }
        }
    }

    /**
     * It is an inner class so it can read animationItems, shownAnimationIds and localeStore of the
     * enclosing view.
     */
    inner class AnimationListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return animationItems.size
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // The cast holds because onCreateViewHolder only ever creates ThemePreviewItemView
            // rows.
            val itemView = viewHolder.itemView as ThemePreviewItemView
            val entry = animationItems[i]
            val animation = entry.animation
            val tabId = entry.tabId
            val showed = shownAnimationIds.contains(animation.animationId)
            // The locale is read on every bind, so the text follows the current locale tag each
            // time a row binds.
            val locale = localeStore.localeTag

            itemView.apply {
                val icon = findViewById<ImageView>(com.facebook.R.id.icon)
                // Without an icon the view is hidden rather than left showing an image from a
                // recycled row.
                if (animation.icon != null) {
                    val request = ImageLoaderFactory.imageLoader
                        .with(context)
                        .load("http://cf.storefront.example/file/${animation.icon}")
                    request.placeholder(R.drawable.me_page_option_place_holder)
                    request.into(icon)
                    icon.visibility = View.VISIBLE
                } else {
                    icon.visibility = View.GONE
                }
                // Active period of the theme, start and end given in seconds
                findViewById<TextView>(R.id.titleTheme).text =
                    TimeHelper.formatDate(animation.startTime?.toInt() ?: 0, "AR") + " to " +
                            TimeHelper.formatDate(animation.endTime?.toInt() ?: 0, "AR")
                findViewById<TextView>(R.id.tvTabId).text = "TabId: $tabId"
                findViewById<TextView>(R.id.tvPriority).text = "Priority: ${animation.priority}"
                findViewById<TextView>(R.id.tvContent).text =
                    "TextContent: ${animation.getDisplayText(locale)}"
                // Redirect objects are serialized to JSON so their full structure is shown as
                // text.
                findViewById<TextView>(R.id.tvTabRedirect).text =
                    "TabRedirectData: ${WebRegister.GSON.toJson(animation.tabRedirect)}"
                findViewById<TextView>(R.id.tvBubbleRedirect).text =
                    "BubbleRedirectData: ${WebRegister.GSON.toJson(animation.bubbleRedirect)}"
                // Both branches set the colour and the text, because a recycled row keeps whatever
                // it showed before.
                if (showed) {
                    findViewById<TextView>(R.id.tvShowStatus).apply {
                        setTextColor(AppKitTools.getColor(R.color.complement))
                        text = "Showed"
                    }
                } else {
                    findViewById<TextView>(R.id.tvShowStatus).apply {
                        setTextColor(AppKitTools.getColor(R.color.primary87))
                        text = "Not Showed"
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // viewType is ignored, since every row uses the same item view; the context is the
            // enclosing view's.
            val itemView = ThemePreviewItemView(
                context
            );
            return object : RecyclerView.ViewHolder(itemView) {
            }
        }
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    /**
     * The subscriptions cannot be reused once they are disposed.
     */
    override fun onDestroy() {
        disposables.dispose()
    }

    class TabAnimationEntry constructor(
        val tabId: String,
        val animation: BottomTabBarMessage.Animation
    )

}
