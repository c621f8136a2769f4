/*
 * Timer task that samples Java heap use, native heap use and free runtime memory in kilobytes. It
 * formats each value with the helper's formatMegabytes and posts the resulting text to the UI
 * thread through a MemoryInfoUpdater. The Java line is coloured by how heap use compares with the
 * helper's getSizeCount value.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.graphics.Color;
import android.os.Debug;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.facebook.react.bridge.UiThreadUtil;

import java.util.TimerTask;

public final class MemoryUsageTask extends TimerTask {

    @Override
    public void run() {
        ForbiddenZoneHelper forbiddenZoneHelper = ForbiddenZoneHelper.INSTANCE;
        // This is read separately from the later freeMemory call, so the two readings can differ
        // slightly.
        float freeMemory = Runtime.getRuntime().freeMemory() / 1024.0F;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        Runtime runtime = Runtime.getRuntime();

        float heapUsageKb = (Runtime.getRuntime().totalMemory() - runtime.freeMemory()) / 1024.0F;
        float nativeUsageKb = (Debug.getNativeHeapSize() - Debug.getNativeHeapFreeSize()) / 1024.0F;

        // This is float division: a getSizeCount of zero gives Infinity (or NaN when usage is also
        // zero), and Infinity falls into the red branch.
        float usageRatio = heapUsageKb / ForbiddenZoneHelper.INSTANCE.getSizeCount();

        builder.append("Java: ");

        // For example, a ratio of 0.7 is yellow and 0.85 is red, while exactly 0.6 stays
        // uncoloured because both tests are strict.
        if (usageRatio > 0.8f) {
            SpannableString javaMemString = new SpannableString(forbiddenZoneHelper.formatMegabytes(heapUsageKb));
            ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
            javaMemString.setSpan(red, 0, javaMemString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(javaMemString);
        } else if (usageRatio > 0.6f) {
            SpannableString javaMemString = new SpannableString(forbiddenZoneHelper.formatMegabytes(heapUsageKb));
            ForegroundColorSpan yellow = new ForegroundColorSpan(Color.YELLOW);
            javaMemString.setSpan(yellow, 0, javaMemString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(javaMemString);
        } else {
            builder.append(forbiddenZoneHelper.formatMegabytes(heapUsageKb));
        }

        builder.append("\nNative: ").append(forbiddenZoneHelper.formatMegabytes(nativeUsageKb));
        builder.append("\nRuntime Free: ").append(forbiddenZoneHelper.formatMegabytes(freeMemory));

        UiThreadUtil.runOnUiThread(new MemoryInfoUpdater(builder));
    }
}
