/*
 * Order notification handler that adds nothing to OrderNotificationProcessor's shared handling.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor;

public class OrderStatusNotificationProcessor extends OrderNotificationProcessor {
}
