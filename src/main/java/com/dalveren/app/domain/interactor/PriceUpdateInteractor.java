package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.network.request.order.ConfirmDeliveryRequest;
import com.dalveren.app.network.request.order.ExtendOrderRequest;
import com.dalveren.app.network.request.order.ShipOrderRequest;
import com.dalveren.app.util.EventBus;

/**
 * Sends one action on an order to the server: the caller sets order and action right before each
 * execute. Action 1 ships the order with its carrier and tracking number, 2 confirms delivery,
 * 5 extends the escrow. Other actions have no request here and send nothing.
 */
public class PriceUpdateInteractor extends BaseInteractor {

    public OrderDetail order;
    public int action;

    public PriceUpdateInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        OrderDetail order = this.order;
        if (order == null) {
            return;
        }
        switch (action) {
            case 1: {
                ShipOrderRequest request = new ShipOrderRequest();
                request.orderId = order.getOrderId();
                request.shippingCarrier = order.getActualCarrier();
                request.shippingTraceNo = order.getShippingTraceNo();
                request.send();
                break;
            }
            case 2: {
                ConfirmDeliveryRequest request = new ConfirmDeliveryRequest();
                request.shopId = order.getShopId();
                request.orderId = order.getOrderId();
                request.send();
                break;
            }
            case 5: {
                ExtendOrderRequest request = new ExtendOrderRequest();
                request.orderId = order.getOrderId();
                request.send();
                break;
            }
            default:
                break;
        }
    }
}
