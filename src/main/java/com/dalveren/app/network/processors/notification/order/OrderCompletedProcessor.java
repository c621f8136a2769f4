package com.dalveren.app.network.processors.notification.order;

/**
 * Handles notification code 15 (order completed) with the shared order handling of
 * OrderNotificationProcessor.
 */
public class OrderCompletedProcessor extends OrderNotificationProcessor {
}
