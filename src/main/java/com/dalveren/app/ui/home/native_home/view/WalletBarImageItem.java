/*
 * Wallet bar item that shows one large image in place of the standard item layout.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;
import android.widget.ImageView;

import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader;
import com.dalveren.ar.R;
import com.dalveren.leego.util.ImageUtils;

public class WalletBarImageItem extends WalletView {
    public ImageView bigImage;

    public WalletBarImageItem(final Context context, final WalletBarView walletBarView) {
        super(context, walletBarView);
    }

    /**
     * After the base setup it shows the big image and hides the standard root layout and the
     * description. The values 0 and 8 are View.VISIBLE and View.GONE.
     */
    @Override
    public void isBadgeShown() {
        super.isBadgeShown();
        this.bigImage = (ImageView)this.contentView.findViewById(R.id.layout_wallet_big_image);
        this.bigImage.setVisibility(0);
        this.contentView.findViewById(R.id.layout_wallet_root).setVisibility(8);
        this.descriptionView.setVisibility(8);
    }

    @Override
    public void loadIconImage() {
        // This uses bigImage as assigned in isBadgeShown, so that method must run first. The image
        // is sized to 32 by 32 before its URL is loaded.
        NativeHomeImageLoader.INSTANCE.setImageSize(this.bigImage, 32, 32);
        ImageUtils.doLoadImageUrl(this.bigImage, this.itemData.getImageUrl());
    }
}
