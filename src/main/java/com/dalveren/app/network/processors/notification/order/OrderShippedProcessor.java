package com.dalveren.app.network.processors.notification.order;

/**
 * Handles notification code 5 (order shipped) with the shared order handling of
 * OrderNotificationProcessor.
 */
public class OrderShippedProcessor extends OrderNotificationProcessor {
}
