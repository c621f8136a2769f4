/*
 * Display helpers: a click-listener wrapper, big-number shortening driven by a sorted map from
 * thresholds to suffixes, a walk from a Context to its Activity, and an aspect-ratio test on the
 * window. The label array and the map are filled once at class load, and the methods share no
 * other state.
 */
package com.dalveren.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.pluginaccount.util.ThrottledClickListener;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class DisplayUtils {
    /**
     * One label, read from string resources at class load.
     */
    public static CharSequence[] copyLabels = {AppKitTools.getString(R.string.sp_label_copy_text)};
    public static final NavigableMap<Long, Integer> suffixByThreshold;

    static {
        TreeMap<Long, Integer> treeMap = new TreeMap<>();
        suffixByThreshold = treeMap;
        treeMap.put(1000L, Integer.valueOf((int) R.string.sp_big_number_format_suffix_thousand));
        treeMap.put(1000000L, Integer.valueOf((int) R.string.sp_big_number_format_suffix_million));
        treeMap.put(1000000000L, Integer.valueOf((int) R.string.sp_big_number_format_suffix_billion));
    }

    public static void setDelayedClickListener(final View view, final View.OnClickListener onClickListener) {
        view.setOnClickListener(new ThrottledClickListener(onClickListener, view, 1000));
    }

    // Shortens numbers from 1000 up to one decimal place plus a thousand/million/billion suffix
    public static String formatBigNumber(long number) {
        // Sign is handled by recursion, so -1500 becomes "-" followed by the result for 1500.
        if (number < 0) {
            return "-" + formatBigNumber(-number);
        }
        if (number < 1000) {
            return Long.toString(number);
        }
        // Never null here, because number is at least 1000, the smallest key.
        Map.Entry<Long, Integer> floorEntry = suffixByThreshold.floorEntry(Long.valueOf(number));
        Long key = floorEntry.getKey();
        // Values that would round up to 1000 of this unit move to the next suffix instead.
        Map.Entry<Long, Integer> nextEntry = suffixByThreshold.higherEntry(key);
        // Example: 999960 / 100 rounds to 10000, so the value moves up to the million suffix.
        // Above the billion key there is no next entry, so every larger value keeps the billion
        // suffix.
        if (nextEntry != null && Math.round(number / (key.longValue() / 10.0d)) >= 10000) {
            floorEntry = nextEntry;
            key = nextEntry.getKey();
        }
        String suffix = AppKitTools.getString(floorEntry.getValue().intValue());
        double value = (double) number;
        // round counts tenths of the unit. 1500 gives 15, shown as 1.5. 2000 gives 20, and because
        // 2.0 equals 2 the integer form 2 is used.
        long round = Math.round(value / (key.longValue() / 10.0d));
        boolean hasFraction = round / 10.0d != ((double) (round / 10));
        return hasFraction ? (round / 10.0d) + suffix : (round / 10) + suffix;
    }

    public static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity is found. It returns null for null input or for
        // a chain that ends at a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isTallScreen(Context context) {
        Point point;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        // On API 30 and up this measures the current window's bounds, and on older versions it
        // reads the default display's real size.
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            point = new Point(bounds.width(), bounds.height());
        } else {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(displayMetrics);
            point = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        // True when height/width is at most 16:9, for example 1080x1800 (1.67) or any landscape
        // size. 1080x2340 (2.17) gives false.
        if (((float) point.y / point.x) <= 1.7777778f) {
            return true;
        }
        return false;
    }
}
