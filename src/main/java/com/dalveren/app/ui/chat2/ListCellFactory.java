/*
 * Builds the view for system-cell key 1206 as an OrderBannerView, with no wrapping cell.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.OrderBannerView;

public class ListCellFactory extends ChatCellRegistry.ViewFactory {
    public ListCellFactory(ChatCellRegistry chatCellRegistry) {
    }

    @Override
    public View create(Context context) {
        OrderBannerView orderBannerView = new OrderBannerView(context);
        // The view is built in code, so onFinishInflate is called by hand before use.
        orderBannerView.onFinishInflate();
        return orderBannerView;
    }
}
