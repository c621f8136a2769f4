/*
 * Frame layout holding a tab view for income lists, plus the adapter that decides how many tabs
 * appear and which income cell each one shows. The constructor casts the context to ValueProvider
 * and its value to TabViewInjector to fill in dependencies such as userInfo. tabView is not
 * assigned here.
 */
package com.dalveren.app.ui.income;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.ui.common.BadgeTabItemView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.income.list.IncomeCellFactory;
import com.dalveren.app.ui.view.PrimaryColorCell;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class IncomeTabLayout extends FrameLayout {
    public MaterialTabView tabView;
    public UserInfo userInfo;
    public final int tabType;

    public IncomeTabLayout(Context context, int tabType) {
        super(context);
        this.tabType = tabType;
        // A context that is not a ValueProvider, or whose value is not a TabViewInjector, fails
        // here with a ClassCastException.
        final ValueProvider injectHolder = (ValueProvider) context;
        ((TabViewInjector) injectHolder.get()).inject(this);
    }

    public interface TabViewInjector {
        void inject(IncomeTabLayout tabLayout);
    }

    public static class TabAdapter extends com.ixtefen.android.uikit.tab.TabAdapter {
        /**
         * Both title arrays are resolved once, when the class is initialised, and hold exactly two
         * entries, so getHeaderView accepts only indices 0 and 1.
         */
        public static final String[] escrowTabTitles = {
                AppKitTools.getString(R.string.sp_label_escrow_income),
                AppKitTools.getString(R.string.sp_label_offline_income)
        };
        public static final String[] walletTabTitles = {
                AppKitTools.getString(R.string.sp_label_wallet_ongoing_orders),
                AppKitTools.getString(R.string.sp_label_wallet_completed_orders)
        };
        public final boolean walletEnabled;
        public final int tabMode;

        public TabAdapter(boolean walletEnabled, int tabMode) {
            this.walletEnabled = walletEnabled;
            this.tabMode = tabMode;
        }

        @Override
        public View getExtraView(Context context) {
            return null;
        }

        @Override
        public int getCount() {
            // Mode 1 shows a single tab; every other mode shows two.
            return tabMode == 1 ? 1 : 2;
        }

        @Override
        public TabCell getContentView(Context context, int i) {
            // In mode 0, index 1 shows type 0 when the wallet is on and type 1 otherwise; any
            // non-zero mode shows the type 2 cell for every index.
            if (tabMode != 0) {
                return IncomeCellFactory.build(context, 2);
            }
            switch (i) {
                case 0:
                    return IncomeCellFactory.build(context, 2);
                case 1:
                    return IncomeCellFactory.build(context, walletEnabled ? 0 : 1);
                default:
                    return new PrimaryColorCell(context);
            }
        }

        @Override
        public TabCell getHeaderView(Context context, int i) {
            BadgeTabItemView tab = new BadgeTabItemView(context);
            tab.setTitle(walletEnabled ? walletTabTitles[i] : escrowTabTitles[i]);
            // hide the tabs if there is only one
            if (getCount() <= 1) {
                tab.setVisibility(View.GONE);
            }
            return tab;
        }
    }

}
