package com.dalveren.sz.sellersupport.chat.util;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.app.ui.common.CommonConstants;
import com.dalveren.ar.dfpluginshopee15.R;

import java.math.BigDecimal;

/**
 * Prices of the seller-support cards. The cards hand in decimal amounts as text ("12.5"); they are
 * shown in the user's country currency with its symbol.
 */
public class PriceFormatUtil {

    /** The amount in a price text; an empty or unparsable text gives -1. */
    public static double parsePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return -1;
        }
        try {
            return Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The amount in its plainest text ("10.00" and "10" both give "10"), or "" if none. */
    public static String normalizePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The amount with the country's grouping, decimals and currency symbol, or "" if none. */
    public static String formatPrice(String price) {
        String normalized = normalizePrice(price);
        if (TextUtils.isEmpty(normalized)) {
            return "";
        }
        BigDecimal scaled = new BigDecimal(normalized).multiply(BigDecimal.valueOf(CommonConstants.AMOUNT_SCALE));
        String country = AppInfoUtil.getCountry();
        return CurrencyFormatter.formatDecimal(scaled, country, true, true, CurrencyFormatter.getFormatInfo(country));
    }

    /**
     * Taiwan shows a discount as the share that is paid: 20 (% off) gives "8", 15 gives "85".
     */
    public static String formatTwDiscount(int percentOff) {
        int paid = 100 - percentOff;
        return String.valueOf(paid % 10 == 0 ? paid / 10 : paid);
    }

    /** A discount for a label: "20%" off, or the paid share where the locale is Chinese. */
    public static String formatDiscount(int percentOff) {
        return AppInfoUtil.isChineseLocale() ? formatTwDiscount(percentOff) : percentOff + "%";
    }

    /** The corner mark of a discounted item, e.g. "-20%"; colors gets its background and text colour. */
    public static CharSequence getDiscountLabel(long discount, int[] colors) {
        colors[0] = AppKitTools.getColor(R.color.primary);
        colors[1] = AppKitTools.getColor(R.color.white);
        return "-" + discount + "%";
    }
}
