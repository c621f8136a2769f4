/*
 * When a rate-order message reports a good rating, stores the current timestamp and the order ID
 * in the order store's rate fields and resets the rate count to zero.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.RateOrderMessage;

public class RateOrderProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, RateOrderMessage.class);
        RateOrderMessage event = (RateOrderMessage) com.google.gson.internal.Primitives.wrap(RateOrderMessage.class).cast(parsed);

        OrderStore orderStore = ShopeeApplication.get().appSession.getOrderStore();

        // Only a value of exactly 1 leads to the writes; they happen if no orders are unrated and
        // the rate check has not run, or else if rating is enabled. Example: unratedCount 2 with
        // isRateEnabled false leaves all three stores untouched.
        if (event.getHasGoodRate() == 1) {
            if (orderStore.getUnratedCount() == 0 && !orderStore.isRateChecked()) {
                orderStore.rateTimeStore.set(TimeHelper.getTimestamp());
                orderStore.rateOrderIdStore.set(event.getOrderID());
                orderStore.rateCountStore.set(0);
            } else if (orderStore.isRateEnabled()) {
                orderStore.rateTimeStore.set(TimeHelper.getTimestamp());
                orderStore.rateOrderIdStore.set(event.getOrderID());
                orderStore.rateCountStore.set(0);
            }
        }
    }
}
