package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base of an order's product row: the views the subclass binds after inflation, the new-and-old
 * price format, the font size and the horizontal padding it resolves.
 */
public class OrderProductBaseView extends RelativeLayout {

    public ImageView productImage;
    public TextView productTitle;
    public TextView productVariation;
    public TextView productPrice;
    public TextView bundlePrice;
    public TextView productQuantity;
    public View returnRefund15days;
    public TextView returnRefundText;
    public View divider;
    public View bundleSection;
    public String newOldPriceFormat;
    public int fontSize;
    public int horizontalPadding;

    public OrderProductBaseView(Context context) {
        super(context);
    }
}
