/*
 * Wallet bar item with a red dot image whose visibility follows the item data.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView;
import com.dalveren.ar.R;
import com.dalveren.leego.dataparser.concrete.Style;

public class WalletBarRedDotItem extends WalletView {
    public SimpleImgView redDotImage;

    public WalletBarRedDotItem(final Context context, final WalletBarView walletBarView) {
        super(context, walletBarView);
    }

    @Override
    public void reset() {
        final WalletBarView walletBar = this.walletBar;
        if (walletBar != null) {
            walletBar.hideRedDot();
        }
    }

    @Override
    public void isBadgeShown() {
        super.isBadgeShown();
        // Looks up the red dot view that applyInactiveStyle later resizes and shows or hides.
        this.redDotImage = (SimpleImgView)this.contentView.findViewById(R.id.layout_wallet_red_dot);
        ProgressBar loadingBar = (ProgressBar)this.contentView.findViewById(R.id.layout_wallet_loading);
    }

    @Override
    public void applyInactiveStyle() {
        super.applyInactiveStyle();
        // Any exception in this block is logged and leaves the dot as it was, including when
        // redDotImage is still null because isBadgeShown has not run.
        try {
            final ViewGroup.LayoutParams layoutParams = this.redDotImage.getLayoutParams();
            // The dot is forced to 8 by 8 dp, converted to pixels with Style.dp2px.
            layoutParams.width = Style.dp2px(8.0);
            layoutParams.height = Style.dp2px(8.0);
            this.redDotImage.setLayoutParams(layoutParams);
            // getRedDotShow chooses VISIBLE (0) or GONE (8) for the dot.
            if (this.itemData.getRedDotShow()) {
                this.redDotImage.setVisibility(0);
            }
            else {
                this.redDotImage.setVisibility(8);
            }
        }
        catch (Exception ex) {
            Logger2.logException(ex);
        }
    }
}
