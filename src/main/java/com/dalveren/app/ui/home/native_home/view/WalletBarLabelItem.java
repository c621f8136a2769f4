/*
 * Wallet bar item with no behavior beyond what WalletView provides.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;

public class WalletBarLabelItem extends WalletView {

    public WalletBarLabelItem(final Context context, final WalletBarView walletBarView) {
        super(context, walletBarView);
    }
}
