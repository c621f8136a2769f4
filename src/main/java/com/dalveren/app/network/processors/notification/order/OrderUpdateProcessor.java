/*
 * Order update handler that reuses CheckoutPaidProcessor's handling without change.
 */
package com.dalveren.app.network.processors.notification.order;

import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;

public class OrderUpdateProcessor extends CheckoutPaidProcessor {
}
