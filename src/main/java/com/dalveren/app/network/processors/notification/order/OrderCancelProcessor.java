package com.dalveren.app.network.processors.notification.order;

/**
 * Handles notification code 24 (order cancelled) with the shared order handling of
 * OrderNotificationProcessor.
 */
public class OrderCancelProcessor extends OrderNotificationProcessor {
}
