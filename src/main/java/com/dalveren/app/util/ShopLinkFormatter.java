/*
 * Builds a click formatter whose listener opens the shop page for a fixed shop id, reaching the
 * app utilities through the given context.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.view.View;

import com.dalveren.app.activity.ActivityComponent;

public class ShopLinkFormatter extends ClickSpanFormatter {

    public ShopLinkFormatter(Context context, long shopId) {
        super(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must implement ValueProvider and its get() must return an
                // ActivityComponent. Otherwise the click throws ClassCastException.
                ActivityComponent component = (ActivityComponent) ((ValueProvider) context).get();
                component.getAppUtil().openShopPage(shopId);
            }
        });
    }
}
