/*
 * Builds a lookup from integer notification codes to handlers and routes each incoming TCP
 * notification to one of them. The constructor fills the table held by TcpNotificationProcessor
 * through register, and each code is registered once. process then parses the raw bytes into a
 * Notification and hands it to dispatch, keyed on its noticode. Most handlers are registered as
 * objects. Codes 99, 1232 and 1233 are instead wired through method references to an
 * onNotification method, so handlers of any shape fit the same table. Everything must be
 * registered before process is first called, since lookups only see codes already added.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.chat.BizChatClearedProcessor;
import com.dalveren.app.network.processors.chat.BizChatUpdateProcessor;
import com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor;
import com.dalveren.app.network.processors.notification.order.OrderCancelProcessor;
import com.dalveren.app.network.processors.notification.order.OrderCompletedProcessor;
import com.dalveren.app.network.processors.notification.order.OrderCreatedProcessor;
import com.dalveren.app.network.processors.notification.order.OrderRefundProcessor;
import com.dalveren.app.network.processors.notification.order.OrderShippedProcessor;
import com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor;
import com.dalveren.arch.network.tcp.processor.TcpNotificationProcessor;
import com.dalveren.protocol.action.NotiCode;
import com.dalveren.protocol.action.Notification;

import java.io.IOException;

public class NotificationProcessor2 extends TcpNotificationProcessor {
    public NotificationProcessor2() {
        // Order lifecycle codes come first; codes 7 and 22 go to order handlers from this package
        // rather than the order subpackage.
        register(1, new OrderCreatedProcessor());
        register(5, new OrderShippedProcessor());
        register(15, new OrderCompletedProcessor());
        register(7, new OrderStatusNotificationProcessor());
        register(22, new BaseOrderProcessor());
        register(24, new OrderCancelProcessor());
        register(25, new OrderRefundProcessor());
        register(26, new OrderUpdateProcessor());
        // Checkout codes 18, 20 and 21; code 26 also reaches checkout-paid handling, because
        // OrderUpdateProcessor extends CheckoutPaidProcessor.
        register(18, new CheckoutPaidProcessor());
        register(20, new CheckoutCancelProcessor());
        register(21, new CheckoutUpdateProcessor());
        register(12, new OfferNotificationProcessor());
        register(19, new ReturnUpdateProcessor());
        register(23, new EmailVerifiedProcessor());
        register(11, new ActivityNotificationProcessor());
        register(13, new ChatNotificationProcessor());
        // Wallet and voucher codes: VoucherNotificationProcessor (30) and
        // VoucherNotificationProcessor2 (147) are separate classes on separate codes.
        register(2, new WalletNotificationProcessor());
        register(30, new VoucherNotificationProcessor());
        register(1244, new ForceLogoutProcessor());
        register(14, new FollowRedDotProcessor());
        register(16, new ItemBanProcessor());
        register(4, new InvalidItemProcessor());
        register(17, new UserBanProcessor());
        register(207, new UserDeleteProcessor());
        register(27, new UserInfoRefreshProcessor());
        register(28, new PushNotificationProcessor());
        register(29, new ShopRefreshProcessor());
        register(34, new CartCountProcessor());
        register(33, new ChatReadAllProcessor());
        register(1224, new MassMarkReadNotificationProcessor());
        register(1225, new MassMarkUnreadProcessor());
        register(35, new ChatClearProcessor());
        register(36, new NotificationDeleteProcessor());
        register(37, new ChatReadProcessor());
        // The NotificationProcessor created here is reachable only through this method reference,
        // so that one instance serves every code-99 notification.
        register(99, new NotificationProcessor()::onNotification);
        register(530, new WalletTopupProcessor());
        register(147, new VoucherNotificationProcessor2());
        NotiCode code = NotiCode.TOB_LOGOUT_ACCOUNT_BANNED;
        // Logout-reason handlers take codes 1220 to 1223, registered in the order 1220, 1221,
        // 1223, 1222.
        register(1220, new TobLoginErrorCode9Processor());
        NotiCode code1 = NotiCode.TOB_LOGOUT_ACCOUNT_DELETED;
        register(1221, new LoginErrorCode13Processor());
        NotiCode code2 = NotiCode.TOB_LOGOUT_MULTIPLE_DEVICE_LOGIN;
        register(1223, new LoginErrorCode11Processor());
        NotiCode code3 = NotiCode.TOB_LOGOUT_CREDENTIAL_CHANGED;
        register(1222, new TobLoginErrorCode36Processor());
        register(1232, new BizChatUpdateProcessor()::onNotification);
        register(1233, new BizChatClearedProcessor()::onNotification);
        register(1013, new WalletBarProcessor());
        register(1219, new TaskNotificationProcessor());
    }

    /**
     * Decodes the first length bytes as a Notification and hands it to the handler of its code.
     * Returns whether a handler took it; a notification without a code goes to none.
     */
    public boolean process(byte[] data, int length) throws IOException {
        // Only data[0, length) is parsed, so a reused buffer larger than the message works as long
        // as length is exact.
        Notification notification = NetworkProvider.wire.parseFrom(data, 0, length, Notification.class);
        return notification.noticode != null && dispatch(notification.noticode, notification);
    }
}
