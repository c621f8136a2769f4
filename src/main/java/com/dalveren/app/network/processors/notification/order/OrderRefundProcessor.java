package com.dalveren.app.network.processors.notification.order;

/**
 * Handles notification code 25 (order refunded) with the shared order handling of
 * OrderNotificationProcessor.
 */
public class OrderRefundProcessor extends OrderNotificationProcessor {
}
