/*
 * Click handler for a wallet bar item. It logs the click, then opens the item's link, or sends a
 * user who is not logged in to the login page first.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper;

public final class WalletClickListener implements View.OnClickListener {
    public final WalletView walletItem;
    @Override
    public final void onClick(View view) {
        final WalletView walletView = this.walletItem;
        // The static label is cleared on every click and set to the section id only on the login
        // path below.
        WalletView.label = null;
        HomeCompsHelper.INSTANCE.trackEvent("click_wallet_section", walletView.getUITrackingData());
        // Login is required only when the item disallows unauthenticated redirects and no user is
        // logged in. In that case the item's link is stored in ReactApplication.pendingRedirectUrl
        // with the prefix "home?apprl=".
        if (!walletView.itemData.isUnauthenticatedRedirect() && !ShopeeApplication.get().appSession.getUserInfo().isLoggedIn()) {
            final String label = walletView.itemData.getSectionId();
            WalletView.label = label;
            ReactApplication.pendingRedirectUrl = "home?apprl=" + walletView.itemData.getAppRl();
            HomeCompsHelper.openUrl("/n/LOGIN");
            return;
        }
        // reset runs only on the direct path, just before the item's link is opened.
        walletView.reset();
        HomeCompsHelper.openUrl(walletView.itemData.getAppRl());
    }

    public WalletClickListener(WalletView walletItem) {
        this.walletItem = walletItem;
    }
}
