/*
 * Converts amounts between stored long or BigDecimal values and display strings per currency code.
 * getFormatInfo maps each code to a CurrencyFormat holding the symbol and its position, the
 * decimal and grouping separators, whether decimals show, and a suffix; unknown codes get a
 * fallback entry. Formatting divides by CommonConstants.AMOUNT_SCALE, applies the separators, then
 * applySymbol adds symbol and suffix. parseAmount reverses this by stripping symbol, grouping and
 * suffix and multiplying back by the same scale.
 */
package com.dalveren.app.helper;

import android.text.TextUtils;

import com.dalveren.app.ui.common.CommonConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

public class CurrencyFormatter {

    /**
     * Each value lists symbol, hasDecimals, decimal separator and grouping separator, then
     * optionally symbolAfter and suffix. Keys must be upper case because getFormatInfo upper-cases
     * the code before lookup.
     */
    public static HashMap<String, CurrencyFormat> CURRENCY_FORMATS = new HashMap<String, CurrencyFormat>() {{

        put("", new CurrencyFormat("", false, '.', ','));
        put("", new CurrencyFormat("", true, '.', ','));
        put("", new CurrencyFormat("", false, '.', ','));
        put("", new CurrencyFormat("", false, ',', '.'));
        put("", new CurrencyFormat("$", true, '.', ','));
        put("", new CurrencyFormat("", false, ',', '.'));
        put("", new CurrencyFormat("$", false, '.', ','));
        put("", new CurrencyFormat("", false, '.', ','));
        put("", new CurrencyFormat("$", false, '.', ','));
        put("", new CurrencyFormat("", false, '.', ','));
        put("", new CurrencyFormat("", true, ',', '.'));
        put("", new CurrencyFormat("$", true, '.', ',', false, ""));
        put("", new CurrencyFormat("", false, ',', '.'));
        put("", new CurrencyFormat("", false, ',', '.'));
        put("", new CurrencyFormat("", true, ',', ' ', true));
        // Under EUES, amounts show decimals with ',' as the decimal separator and '.' for
        // grouping, and the symbol goes after the figure, so 1234.5 with decimal places formats as
        // "1.234,50".
        put("EUES", new CurrencyFormat("", true, ',', '.', true));
        put("", new CurrencyFormat("", true, ',', ' ', true));
        put("", new CurrencyFormat("", false, '.', ','));
        put("", new CurrencyFormat("", true, ',', ' ', true));
        put("", new CurrencyFormat("$", true, ',', '.'));
    }};

    public static HashMap<String, CurrencyFormat> ALT_FORMATS = new HashMap<String, CurrencyFormat>() {{
        put("", new CurrencyFormat("", true, '.', ','));
    }};

    public static final HashMap<String, String> CURRENCY_SYMBOLS = new HashMap<String, String>() {
        {
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("MM", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
            put("", "");
        }
    };

    /**
     * This will format a figure with a currency symbol. Can be used if localization of currency symbols needed.
     */
    public static String applySymbol(String countryCode, String figure) {
        // The symbol is joined to the figure with no space, before or after per symbolAfter, and a
        // non-empty suffix follows after one space. With "$" placed before, figure "12.50" gives
        // "$12.50", or "$12.50 S" with suffix "S".
        CurrencyFormat format = CurrencyFormatter.getFormatInfo(countryCode);
        String symbol = format.symbol;
        String formatted;
        if (format.symbolAfter) {
            formatted = figure + "" + symbol;
        } else {
            formatted = symbol + "" + figure;
        }
        if (!format.suffix.isEmpty()) {
            formatted = formatted + " " + format.suffix;
        }
        return formatted;
    }

    /**
     * Format doubles
     */
    public static String formatDouble(double amount, final String countryCode,
                                      boolean appendSymbol, int decimal) {
        CurrencyFormat format = CurrencyFormatter.getFormatInfo(countryCode);
        // new BigDecimal(double) takes the double's exact binary value. divide without a
        // MathContext throws ArithmeticException if the quotient has no terminating decimal form,
        // and the result is then turned back into a double.
        BigDecimal decimalAmount = new BigDecimal(amount);
        decimalAmount = decimalAmount.divide(new BigDecimal(CommonConstants.AMOUNT_SCALE));
        amount = decimalAmount.doubleValue();

        if (format == null) {
            return countryCode + String.valueOf(amount);
        }
        NumberFormat formatter = null;
        if (!TextUtils.isEmpty(countryCode) && countryCode.equals("")) {
            formatter = NumberFormat.getNumberInstance(Locale.ENGLISH);
        } else {
            synchronized (format) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator(format.decimalSeparator);
                symbols.setGroupingSeparator(format.groupingSeparator);
                symbols.setMonetaryDecimalSeparator(format.decimalSeparator);
                DecimalFormat decimalFormat = new DecimalFormat();
                // A negative decimal leaves the fraction digits of the default locale pattern;
                // zero or more fixes the count exactly, so decimal 2 turns 12.5 into "12.50".
                if (decimal >= 0) {
                    decimalFormat.setMaximumFractionDigits(decimal);
                    decimalFormat.setMinimumFractionDigits(decimal);
                }
                decimalFormat.setGroupingUsed(true);
                decimalFormat.setGroupingSize(3);
                // DOWN truncates toward zero instead of rounding, so 12.349 with two decimals
                // shows as "12.34" and -1.999 as "-1.99".
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                // These symbols replace the default-locale separators, so the output uses the
                // currency's own separators whatever the device locale.
                decimalFormat.setDecimalFormatSymbols(symbols);
                formatter = decimalFormat;
            }
        }
        String formatted;
        if (appendSymbol) {
            formatted = formatter.format(amount);
            formatted = applySymbol(countryCode, formatted);
        } else {
            formatted = formatter.format(amount);
        }
        return formatted;
    }

    public static String formatLong(long longAmount, final String countryCode, boolean appendSymbol) {
        return formatLongWith(longAmount, countryCode, appendSymbol, true);
    }

    public static String formatLongWith(long amount, final String countryCode,
                                        boolean appendSymbol, boolean shouldAddDecimalPlaces) {
        BigDecimal decimalAmount = new BigDecimal(amount);
        // The long converts exactly to BigDecimal, so no precision is lost before scaling, unlike
        // the double path in formatDouble.
        return formatDecimal(decimalAmount, countryCode, appendSymbol, shouldAddDecimalPlaces, getFormatInfo(countryCode));
    }

    public static String formatDecimal(BigDecimal decimalAmount,
                                       final String countryCode, boolean appendSymbol,
                                       boolean shouldAddDecimalPlace, CurrencyFormat format) {
        decimalAmount = decimalAmount.divide(new BigDecimal(CommonConstants.AMOUNT_SCALE));
        if (format == null) {
            return countryCode + decimalAmount;
        }
        String format1;
        NumberFormat numberFormat;
        if (!TextUtils.isEmpty(countryCode) && countryCode.equals("")) {
            numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        } else if ("".equals(countryCode)) {
            numberFormat = NumberFormat.getNumberInstance(new Locale("", ""));
        } else {
            // Reuses the CurrencyFormat's cached DecimalFormat. With '.' decimals and ','
            // grouping, 1234.5 gives "1,234.50" with decimal places and "1,234.5" without, and a
            // whole 1234 gives "1,234" without.
            numberFormat = format.getFormat(shouldAddDecimalPlace);
        }
        if (appendSymbol) {
            String formatted = numberFormat.format(decimalAmount);
            format1 = applySymbol(countryCode, formatted);
        } else {
            String formatted = numberFormat.format(decimalAmount);
            format1 = formatted;
        }
        return format1;
    }

    public static String getSuffix(String countryCode) {
        return getFormatInfo(countryCode).suffix;
    }

    public static CurrencyFormat getFormatInfo(String currencyCode) {
        CurrencyFormat format;
        if (currencyCode == null || currencyCode.isEmpty()) {
            // Null is normalised to the same key as empty before the lookup, so upper-casing never
            // sees null.
            currencyCode = "";
        }
        // Upper-casing makes the lookup case-insensitive for callers: "eues" finds the EUES entry,
        // while an unknown code gets the fallback entry.
        format = (CurrencyFormat) CURRENCY_FORMATS.get(currencyCode.toUpperCase());
        if (format == null) {
            format = (CurrencyFormat) CURRENCY_FORMATS.get("".toUpperCase());
        }
        return format;
    }

    public static String getSymbol(String countryCode) {
        return getFormatInfo(countryCode).symbol;
    }

    /**
     * Returns null for null or empty text and for text BigDecimal cannot parse. Otherwise the
     * stripped number is multiplied by AMOUNT_SCALE, and longValue drops any remaining fraction
     * and keeps only the low 64 bits on overflow.
     */
    public static Long parseAmount(String text, String currencyCode) {
        try {
            if (!TextUtils.isEmpty(text)) {
                String purified = stripFormatting(text, currencyCode);
                BigDecimal decimalAmount = new BigDecimal(purified);
                decimalAmount = decimalAmount.multiply(new BigDecimal(CommonConstants.AMOUNT_SCALE));
                long finalLongAmount = decimalAmount.longValue();
                return finalLongAmount;
            }

        } catch (NumberFormatException e) {
        }
        return null;
    }

    /**
     * Removes the currency symbol, grouping separators and suffix from a formatted amount,
     * using '.' as the decimal separator.
     */
    public static String stripFormatting(String amount, String currencyCode) {
        String symbol = getSymbol(currencyCode);
        amount = amount.replace(symbol, "");

        // step 1: filter group
        CurrencyFormat format = getFormatInfo(currencyCode);
        // Grouping is removed before the decimal swap. The other order would turn "1.234,56" (','
        // decimals, '.' grouping) into "1.234.56" and then drop every dot, giving "123456" instead
        // of "1234.56".
        String groupLess = amount.replace(String.valueOf(format.groupingSeparator), "");

        // step 2: swap a comma decimal separator to a dot
        if (format.hasDecimals && ',' == format.decimalSeparator) {
            // A format with ',' decimals but hasDecimals false keeps its comma here, so BigDecimal
            // rejects such text and parseAmount returns null.
            groupLess = groupLess.replaceAll(String.valueOf(format.decimalSeparator), String
                    .valueOf('.'));
        }

        // step 3: remove suffix
        if (!format.suffix.isEmpty()) {
            // The suffix is passed to replaceAll as a regular expression, not as literal text.
            groupLess = groupLess.replaceAll(format.suffix, "");
        }
        // trim removes the space that applySymbol puts before a suffix and any space left around
        // the removed symbol.
        return groupLess.trim();
    }

    /**
     * Counts the number of trailing zeroes present after the decimal separator
     */
    public static int countTrailingZeros(String pureFormat) {
        // Always uses the fallback format rather than one chosen by currency, so the separator and
        // symbol checked are those of that entry.
        CurrencyFormat format = getFormatInfo("");
        if (!format.hasDecimals) {
            return 0;
        }
        // cut off a symbol placed after the amount
        if (format.symbolAfter) {
            int postSymbolIndex = pureFormat.lastIndexOf(getSymbol(""));
            // Index 0 is excluded, so a symbol at the very start is never cut, and a symbol absent
            // from the text (-1) leaves it unchanged.
            if (postSymbolIndex > 0) {
                pureFormat = pureFormat.substring(0, postSymbolIndex).trim();
            }
        }
        if (pureFormat.contains(String.valueOf(format.decimalSeparator))) {
            // Only the final characters are checked, so with '.' as separator "12.00" gives 2,
            // "12.50" gives 1 and "12.05" gives 0, while "1200" without a separator gives 0.
            if (pureFormat.endsWith("00")) {
                return 2;
            } else if (pureFormat.endsWith("0")) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    public static String applySymbolToEmpty(String countryCode) {
        // Yields just the symbol plus any suffix; for example, "$" placed before with no suffix
        // gives "$".
        return applySymbol(countryCode, "");
    }

    /** A masked price: the currency with no amount. */
    public static String formatDefault(String currencyCode) {
        return applySymbolToEmpty(currencyCode);
    }

    /**
     * Formatting rules for one currency. The four-argument constructor places the symbol before
     * the amount, and the four- and five-argument ones leave suffix empty. Only symbolAfter is
     * final, but getFormat caches each DecimalFormat on first use, so later changes to separators
     * or hasDecimals do not reach an already cached instance.
     */
    public static class CurrencyFormat {
        public String symbol;
        public boolean hasDecimals;
        public char decimalSeparator;
        public char groupingSeparator;
        public String suffix;
        public final boolean symbolAfter;
        public DecimalFormat plainFormat;
        public DecimalFormat decimalFormat;

        public CurrencyFormat(String symbol, boolean hasDecimals, char decimalSeparator, char groupingSeparator) {
            this(symbol, hasDecimals, decimalSeparator, groupingSeparator, false);
        }

        /**
         * If symbolAfter is true, the symbol is placed after the amount
         */
        public CurrencyFormat(String symbol, boolean hasDecimals, char decimalSeparator, char groupingSeparator,
                              boolean symbolAfter) {
            this.symbol = symbol;
            this.hasDecimals = hasDecimals;
            this.decimalSeparator = decimalSeparator;
            this.groupingSeparator = groupingSeparator;
            this.symbolAfter = symbolAfter;
            this.suffix = "";
        }

        public CurrencyFormat(String symbol, boolean hasDecimals, char decimalSeparator, char groupingSeparator,
                              boolean symbolAfter, String suffix) {
            this.symbol = symbol;
            this.hasDecimals = hasDecimals;
            this.decimalSeparator = decimalSeparator;
            this.groupingSeparator = groupingSeparator;
            this.symbolAfter = symbolAfter;
            this.suffix = suffix;
        }

        /**
         * synchronized makes each variant get built and stored once per CurrencyFormat; every
         * caller then receives that same cached DecimalFormat object.
         */
        public synchronized DecimalFormat getFormat(boolean shouldAddDecimalPlace) {

            // cached formats are reused
            if (shouldAddDecimalPlace) {
                if (decimalFormat != null) return decimalFormat;
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator(decimalSeparator);
                symbols.setGroupingSeparator(groupingSeparator);
                symbols.setMonetaryDecimalSeparator(decimalSeparator);
                DecimalFormat f = new DecimalFormat();
                // With decimals the amount shows exactly two fraction digits, so 5 becomes "5.00";
                // without them it shows none, so 5.99 becomes "5" under DOWN rounding.
                if (hasDecimals) {
                    f.setMaximumFractionDigits(2);
                    f.setMinimumFractionDigits(2);
                } else {
                    f.setMaximumFractionDigits(0);
                }
                f.setGroupingUsed(true);
                f.setGroupingSize(3);
                f.setRoundingMode(RoundingMode.DOWN);
                ((DecimalFormat) f).setDecimalFormatSymbols(symbols);
                decimalFormat = f;
                return f;
            } else {
                if (plainFormat != null) return plainFormat;
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator(decimalSeparator);
                symbols.setGroupingSeparator(groupingSeparator);
                symbols.setMonetaryDecimalSeparator(decimalSeparator);
                DecimalFormat f = new DecimalFormat();
                // Up to two fraction digits with trailing zeros dropped, so 5.50 shows as "5.5"
                // and 5 as "5".
                if (hasDecimals) {
                    f.setMaximumFractionDigits(2);
                } else {
                    f.setMaximumFractionDigits(0);
                }
                f.setGroupingUsed(true);
                f.setGroupingSize(3);
                f.setRoundingMode(RoundingMode.DOWN);
                f.setDecimalFormatSymbols(symbols);
                plainFormat = f;
                return f;
            }
        }

    }

}
