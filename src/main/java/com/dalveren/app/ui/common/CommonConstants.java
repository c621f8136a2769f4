package com.dalveren.app.ui.common;

/**
 * Scales of the server's money amounts: prices, balances and discounts come as whole numbers, the
 * value times 100000.
 */
public final class CommonConstants {

    /** Server amount per unit of money. */
    public static final long AMOUNT_SCALE = 100000L;

    public static final long PRICE_MULTIPLIER = AMOUNT_SCALE;

    public static final long CURRENCY_MULTIPLIER = AMOUNT_SCALE;

    /** Turns a server amount into money. */
    public static final double RATE = 1.0 / AMOUNT_SCALE;

    private CommonConstants() {
    }
}
