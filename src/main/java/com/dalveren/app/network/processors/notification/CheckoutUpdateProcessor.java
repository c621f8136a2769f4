/*
 * Handles a checkout update. It posts a fetch of the unpaid order for the notified checkout id,
 * then sends the session event bus's checkoutUpdated payload with that id attached.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.order.GetUnpaidOrderInteractor;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class CheckoutUpdateProcessor implements NotificationProcessor.Handler {

    public static class CheckoutDependencies {
        public final GetUnpaidOrderInteractor orderInteractor;

        public CheckoutDependencies(GetUnpaidOrderInteractor orderInteractor) {
            this.orderInteractor = orderInteractor;
        }
    }

    @Override
    public void process(Notification n) {
        CheckoutDependencies di = ShopeeApplication.get().appSession.notificationOrderProcessor();
        GetUnpaidOrderInteractor orderInteractor = di.orderInteractor;

        long checkoutId = n.checkoutid;
        // The fetch is posted before the event is sent, so the request is already queued when
        // listeners react.
        orderInteractor.post2(new GetUnpaidOrderInteractor.Data(checkoutId));
        EventBusPayload checkoutUpdated = ShopeeApplication.get().appSession.eventBus().events().checkoutUpdated;
        // checkoutUpdated is a shared payload object taken from the bus, so data must be set on it
        // just before send for listeners to see this checkout's id.
        checkoutUpdated.data = n.checkoutid;
        checkoutUpdated.send();
    }
}
