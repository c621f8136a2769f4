/*
 * Wallet bar item that keeps all of WalletView's behavior and adds only a constructor.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;

public class WalletBarDefaultItem extends WalletView {
    public WalletBarDefaultItem(final Context context, final WalletBarView walletBarView) {
        super(context, walletBarView);
    }
}
