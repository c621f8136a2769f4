/*
 * Subclass that adds no members to the order notification processor it extends.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor;

public class BaseOrderProcessor extends OrderNotificationProcessor {
}
