package com.dalveren.app.apm.network.tcp;

import com.dalveren.app.helper.CurrencyFormatter;

/**
 * Prices as shown to the user: the amount in its currency's format with the currency symbol.
 * Without a currency the app's currency, ARS, is used, as the order screens do.
 */
public final class PriceFormatter {

    private static final String DEFAULT_CURRENCY = "ARS";

    private PriceFormatter() {
    }

    public static String format(long amount) {
        return formatAmountWithCode(amount, DEFAULT_CURRENCY);
    }

    public static String formatAmountWithCode(long amount, String currencyCode) {
        return CurrencyFormatter.formatLong(amount, currencyCode, true);
    }
}
