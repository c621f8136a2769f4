package com.dalveren.app.helper;

/**
 * The currency formats of {@link CurrencyFormatter} under the names the home page, the web bridges
 * and the buyer chat call them by.
 */
public class BSCurrencyHelper extends CurrencyFormatter {

    public static String formatCurrency(long amount, String currencyCode, boolean appendSymbol) {
        return formatLong(amount, currencyCode, appendSymbol);
    }

    /** With a fixed number of decimals, rounded down. */
    public static String formatCurrency(long amount, String currencyCode, boolean appendSymbol, int decimals) {
        return formatDouble(amount, currencyCode, appendSymbol, decimals);
    }

    public static String formatCurrencyString(long amount, String currencyCode, boolean appendSymbol,
            boolean shouldAddDecimalPlaces) {
        return formatLongWith(amount, currencyCode, appendSymbol, shouldAddDecimalPlaces);
    }

    public static String getCurrencySymbol(String currencyCode) {
        return getSymbol(currencyCode);
    }

    /** Puts a currency symbol (not a code) before a figure. */
    public static String applyCurrencySymbol(String symbol, String figure) {
        return symbol + figure;
    }
}
