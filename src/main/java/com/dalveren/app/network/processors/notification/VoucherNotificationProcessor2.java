/*
 * Builds a voucher from the notification's user id, code, minimum spend and discount, and saves it
 * in the voucher store. It then dispatches PROMOTION_VOUCHER on the UI bus, but only when the
 * voucher's user matches the user info in the session's holder. The save happens whichever user
 * the voucher names.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.VoucherInfo;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.protocol.action.Notification;

public class VoucherNotificationProcessor2 implements NotificationProcessor.Handler {

    public static class VoucherDependencies {
        public final UiEventBus bus;
        public final UserInfo userInfo;
        public final DataStore userStore;

        public VoucherDependencies(UiEventBus bus, UserInfo userInfo, DataStore userStore) {
            this.bus = bus;
            this.userInfo = userInfo;
            this.userStore = userStore;
        }
    }

    @Override
    public void process(Notification n) {
        VoucherDependencies di = ShopeeApplication.get().appSession.voucherDependencies();
        UserInfo userInfo = di.userInfo;
        DataStore userStore = di.userStore;

        VoucherInfo v = new VoucherInfo();
        v.userId = AppKitTools.toLong(n.userid);
        // A missing code is stored as an empty string, while the three numeric fields go through
        // the toolkit's converters.
        v.voucherCode = n.voucher_code != null ? n.voucher_code : "";
        v.minSpend = AppKitTools.toLong(n.voucher_min_spend);
        v.discountValue = AppKitTools.toLong(n.voucher_discount_value);

        userStore.voucherStore.save(v);

        // Compares against v.userId, the converted value, so the check uses the same number that
        // was saved.
        if (userInfo.getUserId() == v.userId) {
            // Sent on the UI bus, as in the top-up handler, whereas the other handlers here that
            // use EventDispatcher send on the network bus.
            EventDispatcher.dispatch("PROMOTION_VOUCHER", new BusEvent(), BusType.UI_BUS);
        }
    }

}
