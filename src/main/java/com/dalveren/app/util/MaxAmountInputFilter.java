/*
 * Input filter that accepts typed or pasted text only when it is all digits once separators, the
 * ARS currency symbol and the ARS suffix are removed. It also requires that the digit count after
 * the edit stays within maxLength. Returning "" rejects the whole insertion, and returning null
 * keeps it unchanged.
 */
package com.dalveren.app.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalveren.app.helper.CurrencyFormatter;

public class MaxAmountInputFilter implements InputFilter {
    public final int maxLength;

    public MaxAmountInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length = source.length();
        String replace = source.toString().replace(",", "").replace(".", "");
        String symbol = CurrencyFormatter.getSymbol("ARS");
        String suffix = CurrencyFormatter.getSuffix("ARS");
        String trim = replace.toString().replace(symbol, "").replace(suffix, "").trim();
        // Shrinks end by the number of characters removed. For source "1.234" (start 0, end 5),
        // trim is "1234", so digitsEnd is 4.
        int digitsEnd = (end - length) + trim.length();
        for (int index = start; index < digitsEnd; index++) {
            if (!Character.isDigit(trim.charAt(index))) {
                return "";
            }
        }
        // Example with maxLength 6: dest "12.345" holds 5 digits, so typing "67" gives 5 + 2 = 7
        // and the input is rejected as a whole, not truncated.
        if (new StringBuilder(dest).delete(dstart, dend).toString().replace(",", "").replace(".", "").replace(symbol, "").replace(suffix, "").trim().length() + (digitsEnd - start) > this.maxLength) {
            return "";
        }
        return null;
    }
}
