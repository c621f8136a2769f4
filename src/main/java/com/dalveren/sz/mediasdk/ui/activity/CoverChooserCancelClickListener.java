/*
 * Handles the cancel button on the cover chooser screen: it reports a cancel click unless a save
 * is already underway, then closes the activity. Setting the activity's isSaving flag before
 * finishing makes later checks of that flag see the screen as done.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class CoverChooserCancelClickListener implements View.OnClickListener {

    public final SSZMediaChooseCoverActivity activity;

    @Override
    public final void onClick(View v) {
        SSZMediaChooseCoverActivity activity = this.activity;
        MediaUtils.logInfo("CoverChooser", "click cancel");
        // Skipping the report while isSaving is set stops a cancel from being tracked after a save
        // or an earlier cancel.
        if (!activity.isSaving) {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportSelectCoverClick(activity.getBusinessId(), "add_caption_preview_page", activity.prePage, activity.jobId, "cancel", activity.currentTimeMillis);
        }
        activity.isSaving = true;
        activity.finish();
    }

    public CoverChooserCancelClickListener(SSZMediaChooseCoverActivity activity) {
        this.activity = activity;
    }
}
