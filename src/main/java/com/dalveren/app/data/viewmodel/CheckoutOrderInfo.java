package com.dalveren.app.data.viewmodel;

/**
 * One order of a checkout, in the list a {@link CheckoutItem} holds.
 */
public class CheckoutOrderInfo {
}
