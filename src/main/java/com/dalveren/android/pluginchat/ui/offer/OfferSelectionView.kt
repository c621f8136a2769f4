/*
 * Hosts a two-tab view inflated from the offer selection layout, whose root must be a
 * MaterialTabView. An inner adapter supplies the tab titles and builds each tab's content. Tab 0
 * shows the offer history for the item in the given view mode. Tab 1 shows the product selection
 * for making an offer. The constructor arguments are held only to pass to those content views.
 */
package com.dalveren.android.pluginchat.ui.offer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.uikit.tab.TabAdapter
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.android.pluginchat.ui.common.MaterialTabView
import com.dalveren.android.pluginchat.ui.common.TabIndicatorDrawer
import com.ixtefen.android.uikit.tab.cell.TabTitleCell
import com.dalveren.android.pluginchat.ui.offer.history.OfferHistoryView
import com.dalveren.android.pluginchat.ui.offer.make.OfferProductSelectionView
import com.dalveren.ar.R
import java.util.Objects

class OfferSelectionView(
    context: Context,
    private val shopId: Long,
    private val itemId: Long,
    private val isSeller: Boolean,
    private val viewMode: Int
) : FrameLayout(context) {
    companion object {
        /**
         * The titles are resolved once, when the companion object is initialized, and then stay
         * fixed for the life of the process.
         */
        @JvmField
        val TAB_TITLES = arrayOf(
            AppKitTools.getString(R.string.sp_history),
            AppKitTools.getString(R.string.sp_make_an_offer)
        )
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.cpl_offer_selection_layout, this, false)
        addView(view)
        // The cast fails unless the inflated layout's root is a MaterialTabView.
        val rootView: MaterialTabView = Objects.requireNonNull(view, "rootView") as MaterialTabView
        rootView.setAdapter(OfferTabAdapter())
        rootView.setTabIndicator(TabIndicatorDrawer(2))
        rootView.refresh()
    }

    private inner class OfferTabAdapter : TabAdapter() {

        override fun getCount(): Int {
            // Must match TAB_TITLES, since getHeaderView indexes that array with the same
            // positions.
            return 2
        }

        override fun getExtraView(context: Context): View? {
            return null
        }

        /**
         * Any index other than 0 yields the make-offer tab.
         */
        override fun getContentView(context: Context, i: Int): TabCell {
            if (i != 0) {
                return OfferProductSelectionView(context, shopId, itemId, isSeller)
            }
            return OfferHistoryView(context, itemId, viewMode)
        }

        override fun getHeaderView(
            context: Context,
            i: Int
        ): TabCell {
            // The title is given to the constructor and then set again through setTitle.
            return TabTitleCell(context, TAB_TITLES[i]).apply {
                setTitle(TAB_TITLES[i])
            }
        }
    }
}
