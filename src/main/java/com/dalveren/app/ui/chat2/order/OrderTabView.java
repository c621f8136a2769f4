/*
 * Container for the order picker's two tabs. OrderTabAdapter is an inner class so it can read
 * sellerId and buyerId. For each tab it builds a header and a list page. One page lists by shop
 * using buyerId and the other lists by conversation using sellerId.
 */
package com.dalveren.app.ui.chat2.order;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.TabView;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.ui.common.BadgeTabItemView;
import com.dalveren.ar.R;

public class OrderTabView
        extends FrameLayout {

    public final long sellerId;
    public final long buyerId;
    public TabView tabView;
    public OrderTabAdapter pagerAdapter;

    /**
     * getContentView and getHeaderView handle positions 0 and 1 only, which match getCount.
     */
    public class OrderTabAdapter extends TabAdapter {

        @Override
        public TabCell getContentView(Context context, int position) {
            switch (position) {
                case 0:
                    // Position 0 passes userId 0 and shopId buyerId, so its presenter takes the
                    // shop branch. Position 1 passes userId sellerId, so its presenter pages by
                    // conversation.
                    return OrderSelectListView.create(context, 0, buyerId);
                case 1:
                    return OrderSelectListView.create(context, sellerId, 0);
            }
            // Any position other than 0 or 1 gets no page.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public TabCell getHeaderView(Context context, int position) {
            // Positions other than 0 or 1 get a tab view with no title set.
            BadgeTabItemView radomTab = new BadgeTabItemView(context);
            switch (position) {
                case 0:
                    radomTab.setTitle(AppKitTools.getString(R.string.sp_purchases));
                    break;
                case 1:
                    radomTab.setTitle(AppKitTools.getString(R.string.sp_sales));
                    break;
            }
            return radomTab;
        }

        @Override
        public View getExtraView(Context context) {
            return null;
        }
    }

    public OrderTabView(Context context, long sellerId, long buyerId) {
        super(context);
        this.sellerId = sellerId;
        this.buyerId = buyerId;
    }
}
