/*
 * Works like the display updater but takes its view from
 * ForbiddenZoneHelper.INSTANCE.getCurrentView(). MemoryUsageTask posts one per run to the UI
 * thread, and a missing view or missing text_info TextView makes it do nothing.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.dalveren.ar.R;

public final class MemoryInfoUpdater implements Runnable {
    public final SpannableStringBuilder builder;

    @Override
    public final void run() {
        View currentView = ForbiddenZoneHelper.INSTANCE.getCurrentView();

        if (currentView != null) {
            TextView memText = (TextView) currentView.findViewById(R.id.text_info);
            if (memText != null) {
                memText.setText(builder);
            }
        }
    }

    public MemoryInfoUpdater(SpannableStringBuilder builder) {
        this.builder = builder;
    }
}
