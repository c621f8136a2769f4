/*
 * Writes a plural-aware "view more" count into countLabel and answers
 * ItemSelectionHelper.Identifiable queries from its id list, as OrderItemView2 does; its subclass
 * OrderViewMoreView assigns countLabel.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.util.ItemSelectionHelper;
import com.dalveren.ar.R;

import java.util.List;

public class OrderProductsView extends RelativeLayout implements ItemSelectionHelper.Identifiable {

    public List<Long> ids;

    public TextView countLabel;

    public OrderProductsView(Context context) {
        super(context);
    }

    @Override
    public boolean containsId(long id) {
        return ids.contains(id);
    }

    @Override
    public long getIdentifier() {
        return ids.get(0);
    }

    public void setIds(List<Long> orderIds) {
        ids = orderIds;
    }

    public void setViewMoreCount(int count) {
        // count is both the plural selector and the format argument, so 2 picks the resource's
        // form for 2 and prints 2; countLabel must already be bound.
        String viewMoreString = getResources()
                .getQuantityString(R.plurals.sp_order_view_n_more_products_plurals, count, count);
        countLabel.setText(viewMoreString);
    }

}
