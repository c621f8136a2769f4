package com.dalveren.app.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalveren.app.helper.CurrencyFormatter;

public class CurrencyInputFilter implements InputFilter {
    public CurrencyInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Kept so the loop bound below can subtract the characters that cleaning removed.
        int sourceOriginalLength = source.length();
        CurrencyFormatter.CurrencyFormat format = CurrencyFormatter.getFormatInfo("ARS");
        char decimalSeparator = format.decimalSeparator;
        char groupingSeparator = format.groupingSeparator;
        String cleanSourceText = source.toString().replace(String.valueOf(groupingSeparator), ""); // ignore grouping separator
        String currencySymbol = format.symbol;
        String suffix = format.suffix;
        String result = cleanSourceText.toString().replace(currencySymbol, "").replace(suffix,"").trim(); // ignore Currency Symbol and Suffix
        String tempFilteredResult = result; // used to check length
        // For example, if the grouping separator is '.', pasting "1.234" with end 5 cleans to
        // "1234", so length is 5 - 5 + 4 = 4.
        int length = end - sourceOriginalLength + tempFilteredResult.length(); // new length, includes dest length (empty if action was remove digit) and result length (how many chars were added)

        // When the field already has text, only single characters (after cleaning) get past this
        // point.
        if (dest.length() > 0 && tempFilteredResult.length() > 1) return ""; // reject pasted copies

        // prevent French or other locales keyboard paste dots or commas, and other weird chars
        if (dest.length() == 0 && tempFilteredResult.length() > 1) { // pasted new text
            // Paste into an empty field: the first character must be a digit, and only digits plus
            // one decimal separator may follow. This returns before the length limits below are
            // applied.
            int decimalCount = 0;
            for (int i = start; i < length; i++) {
                if (!Character.isDigit(tempFilteredResult.charAt(i)) && dstart == 0 && i == 0
                        || !Character.isDigit(tempFilteredResult.charAt(i)) && !(tempFilteredResult.charAt(i) == decimalSeparator)
                ) return "";
                if (tempFilteredResult.charAt(i) == decimalSeparator) ++decimalCount;
                if (decimalCount > 1) return "";
            }
            return null;
        }
        String destText = dest.toString();
        boolean isDecimalCharExists = destText.contains(String.valueOf(decimalSeparator));
        int indexDecimalSeparator = destText.indexOf(decimalSeparator);

        // Rejects a non-digit as the first character at the start of the field, and any decimal
        // separator when dest already contains one.
        for (int i = start; i < length; i++) {
            if (!Character.isDigit(tempFilteredResult.charAt(i)) && dstart == 0 && i == 0
                    || !Character.isDigit(tempFilteredResult.charAt(i)) && (tempFilteredResult.charAt(i) != decimalSeparator || isDecimalCharExists)) {
                return "";
            }
        }

        // separator with Currency Symbol only check
        if (tempFilteredResult.equals(String.valueOf(decimalSeparator))) {
            // prevent adding separator with currency symbol alone
            if (dest.toString().equals(currencySymbol)
                    || dest.toString().equals(suffix)
                    || dest.toString().equals(currencySymbol+" "+suffix)
            ) {
                return "";
            }
        }

        // number of characters being inserted
        int newDigit = length - start;

        // The first count is digits, separators and symbol characters in dest; the second keeps
        // only the symbol characters and grouping separators. For dest "$1.234" with symbol "$"
        // and grouping '.', this gives 6 - 4 = 2.
        int strippedOriLength = destText.replaceAll("[^0-9" + currencySymbol + groupingSeparator + decimalSeparator + "]", "").length();
        int realOriLength = strippedOriLength - destText.replaceAll("[^0-9" + decimalSeparator + "]", "").length();
        int totalLeftSize;
        int totalRightSize;

        /*
        PART 1 : LEFT OR RIGHT?
        || len: 000.000.000,00
        || dot:     |
        || use int pos of decimal separator
         */
        if (isDecimalCharExists) {
            if (dend <= indexDecimalSeparator) { // typing at left
                // The integer part may have up to 9 characters. For dest "1.234,5", the separator
                // is at 5, there is one grouping separator, and one key is typed: 5 + 1 - 1 = 5.
                totalLeftSize = indexDecimalSeparator + newDigit - realOriLength;
                if (totalLeftSize > 9) return "";
            } else { // typing at right
                String symbolWithSuffix = "";
                // The symbol counts as trailing only when it is placed after the amount; a suffix
                // follows one space.
                if (format.symbolAfter) {
                    symbolWithSuffix += currencySymbol;
                }
                if (!suffix.isEmpty()) {
                    symbolWithSuffix += " " +suffix;
                }

                int symbolCal = 0;
                if (destText.endsWith(symbolWithSuffix)) {
                    symbolCal = symbolWithSuffix.length(); // skip the trailing currency symbol and suffix
                }
                // Up to 3 decimal characters are allowed. For dest "12,5" with no trailing symbol
                // and one key typed: (4 - 0 - 2 - 1) + 1 = 2.
                totalRightSize = (dest.length() - symbolCal - indexDecimalSeparator - 1) + newDigit;
                if (totalRightSize > 3) return ""; // decimal part too long
            }
            return null;
        }

        /*
        PART 2 : NO DECIMAL SEPARATOR YET
         */

        boolean isOnlySeparator = tempFilteredResult.equals(String.valueOf(decimalSeparator));
        // With no decimal separator in dest, the difference of the two counts is its digit count,
        // so this is digits already present plus those being inserted.
        totalLeftSize = newDigit + strippedOriLength - realOriLength;

        if (isOnlySeparator) {
            // The separator itself counts as one character, so it can still follow nine digits.
            if (totalLeftSize > 10) return ""; // integer part too long
        } else {
            if (totalLeftSize > 9) return ""; // integer part too long
        }

        return null;
    }
}
