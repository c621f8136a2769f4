/*
 * Builds the product-picking screen: a tab view of product lists above a send-link button. The
 * init block first injects the lateinit dependencies, then binds the presenter so its handler can
 * update the button from check-change events. Sellers get three tabs (my shop, the other user's
 * shop, latest) and others get two (user shop, latest). The user-shop title is replaced with
 * "@username", and tab changes update the action bar's search placeholder. onStart, onStop and
 * onDestroy are passed on to the tab view.
 */
package com.dalveren.android.pluginchat.ui.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.uikit.tab.TabAdapter
import com.ixtefen.android.uikit.tab.TabView
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.ui.base.ItemBinder
import com.dalveren.android.pluginchat.ui.base.LifecycleContent
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.android.pluginchat.ui.common.MaterialTabView
import com.dalveren.android.pluginchat.ui.common.TabIndicatorDrawer
import com.ixtefen.android.uikit.tab.cell.TabTitleCell
import com.dalveren.android.pluginchat.ui.product.myshop.MyShopListView
import com.dalveren.android.pluginchat.ui.product.recentall.RecentAllView
import com.dalveren.android.pluginchat.ui.product.usershop.UserShopView
import com.dalveren.ar.R
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo

class ProductSelectionView(context: Context, val userId: Long, val shopId: Long, val
username: String): FrameLayout(context), LifecycleContent,
    TabView.TabChangeListener {

    lateinit var scope: ItemBinder
    lateinit var presenter: ProductSelectPresenter
    lateinit var actionBar: ActionBarView
    lateinit var userInfo: SdkUserInfo
    lateinit var navigator: ChatNavigator
    lateinit var chatProductSelectManager: ChatProductSelectManager
    val tabView : TabView
    val sendLinkButton: Button

    /**
     * Injection must run first, because every lateinit field below is read later in this block; a
     * component that does not implement Injector makes the cast throw.
     */
    init {
        (context as ComponentProvider).component.let{
            (it as Injector).inject(this)
        }
        val rootView = LayoutInflater.from(context).inflate(R.layout
                .cpl_product_selection_layout, this, false)

        addView(rootView)
        val sendLink = rootView.findViewById<RelativeLayout>(R.id.send_link)
        sendLinkButton = rootView.findViewById(R.id.send_link_btn)
        tabView = rootView.findViewById<MaterialTabView>(R.id.tabView)

        // The send-link bar is made visible here whatever visibility the layout gives it.
        sendLink.visibility = View.VISIBLE

        scope.bind(presenter)
        // The handler's listener reads presenter.item with !!, so this must be set before any
        // check-change event arrives.
        presenter.item = this
        // For ProductSelectEventHandler, register is empty; the button listener is attached only
        // by registerUI.
        presenter.eventHandler.register()

        // The user-shop tab is index 1 for sellers and index 0 otherwise, matching the adapter's
        // position mapping.
        if (userInfo.seller) {
            // The title arrays live in the companion object, so this write is seen by every
            // instance and by onTabChanged.
            tabTitlesWithShop[1] = "@$username"
        } else {
            tabTitles[0] = "@$username"
        }

        val tabAdapter = ProductTabAdapter(userInfo.seller)
        tabView.setAdapter(tabAdapter)
        // The indicator is sized to the tab count: 3 for sellers, 2 otherwise.
        tabView.setTabIndicator(TabIndicatorDrawer(tabAdapter.titles.size))
        tabView.refresh()
        tabView.setTabChangeListener(this)

        // The button starts with a count of 0, a disabled background and a click listener that
        // does nothing, until the first check-change event replaces them.
        sendLinkButton.text = AppKitTools.getFormattedString(R.string.sp_send_link,  0)
        sendLinkButton.setBackgroundResource(R.drawable.cpl_btn_disabled)
        sendLinkButton.setOnClickListener {  }
    }

    override fun onStart() {
        tabView.onStart()
    }

    override fun onPageScrollStateChanged(p0: Int) {

    }

    /**
     * position indexes the same title array the adapter uses. For a non-seller on position 1, the
     * placeholder is the search label, a space, then the latest label.
     */
    override fun onTabChanged(page: Int, position: Int) {
        actionBar.setSearchPlaceholder(AppKitTools.getString(R.string.sp_label_search).run {
            if (userInfo.seller) {
                this + " " + tabTitlesWithShop[position]
            } else {
                this + " " + tabTitles[position]
            }
        })
    }

    override fun onStop() {
        tabView.onStop()
    }

    override fun onDestroy() {
        tabView.onDestroy()
    }
    /**
     * showMyShop picks both the title array and the position-to-view mapping, so the tab count and
     * the content views stay the same length.
     */
    inner class ProductTabAdapter(val showMyShop: Boolean) : TabAdapter() {
        val titles = if (showMyShop) tabTitlesWithShop else tabTitles

        override fun getCount(): Int = titles.size

        /**
         * Sellers map positions 0 to 2, others 0 to 1; any other position throws.
         */
        override fun getContentView(context: Context, position: Int): TabCell =
            if (showMyShop) when (position) {
                0 -> MyShopListView(context)
                1 -> UserShopView(context, shopId)
                2 -> RecentAllView(context, userId, username)
                else -> throw IllegalArgumentException("Invalid position")
            } else when (position) {
                0 -> UserShopView(context, shopId)
                1 -> RecentAllView(context, userId, username)
                else -> throw IllegalArgumentException("Invalid position")
            }

        override fun getHeaderView(context: Context, position: Int): TabCell =
            TabTitleCell(context, titles[position]).apply {
                setTitle(titles[position])
            }

        override fun getExtraView(context: Context): View? = null
    }

    interface Injector {
        fun inject(view: ProductSelectionView)
    }

    /**
     * The titles are read once, when the companion object is first used, and are then shared by
     * all instances.
     */
    companion object {
        val tabTitlesWithShop = arrayOf(
            AppKitTools.getString(R.string.sp_label_my_shop),
            AppKitTools.getString(R.string.sp_label_products),
            AppKitTools.getString(R.string.sp_label_latest)
        )

        val tabTitles = arrayOf(
            AppKitTools.getString(R.string.sp_label_products),
            AppKitTools.getString(R.string.sp_label_latest)
        )
    }
}
