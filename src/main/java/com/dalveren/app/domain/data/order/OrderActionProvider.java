package com.dalveren.app.domain.data.order;

import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;

/**
 * Builds the detail button of the cancelled orders whose services ask the user graph for it
 * (appSession.orderActionProvider()): "check details", which opens the order's cancellation
 * details, as the other cancelled-order actions do.
 */
public class OrderActionProvider {

    public OrderAction.ActionButton createAction(final OrderDetail order, final UiEventBus helper) {
        return new OrderAction.ActionButton(AppKitTools.getString(R.string.sp_check_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post("ORDER_GOTO_CANCEL_DETAIL", new BusEvent(order), EventBus.BusType.UI_BUS);
            }
        });
    }
}
