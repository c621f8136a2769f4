package com.dalveren.app.network.processors.notification.order;

/**
 * Handles notification code 1 (order created) with the shared order handling of
 * OrderNotificationProcessor.
 */
public class OrderCreatedProcessor extends OrderNotificationProcessor {
}
