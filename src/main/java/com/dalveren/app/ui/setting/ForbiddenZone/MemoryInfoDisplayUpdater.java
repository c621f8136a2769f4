/*
 * Puts a prepared memory summary into the text_info TextView of the view held in
 * ForbiddenZoneState.view. It does nothing if that view is null or has no such TextView, and it
 * must run on the UI thread.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.dalveren.ar.R;

public final class MemoryInfoDisplayUpdater implements Runnable {
    public final SpannableStringBuilder builder;

    @Override
    public final void run() {
        View currentView = ForbiddenZoneState.view;

        if (currentView != null) {
            TextView memText = (TextView) currentView.findViewById(R.id.text_info);
            if (memText != null) {
                memText.setText(builder);
            }
        }
    }

    public MemoryInfoDisplayUpdater(SpannableStringBuilder builder) {
        this.builder = builder;
    }
}
