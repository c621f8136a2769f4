/*
 * Handles the close button on the capture screen: it reports a close-button event through the
 * shared reporter, then calls onBackPressed on the fragment and, only when that returns false,
 * reports an exit choice and closes the page. V1 and V2 support are checked separately against the
 * reporter's track type, so both tracking versions can fire on one click.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.util.track.CloseButtonClickTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class CloseClickListener implements View.OnClickListener {
    /**
     * Capture fragment whose config, sub-page name and mode state are read on each click.
     */
    public final SSZMediaTakeFragment fragment;

    public CloseClickListener(SSZMediaTakeFragment takeFragment) {
        this.fragment = takeFragment;
    }

    @Override
    public void onClick(View view) {
        SSZMediaTakeFragment takeFragment = this.fragment;
        int i = SSZMediaTakeFragment.DEFAULT_INDEX;
        String mediaType;
        // Photo is the fallback for any mode that is not video.
        if (takeFragment.isVideoMode()) {
            mediaType = "video";
        } else {
            mediaType = "photo";
        }
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        String businessId = this.fragment.globalConfig.getGeneralConfig().getBusinessId();
        String prePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
        String jobId = this.fragment.globalConfig.getJobId();
        SSZMediaGlobalConfig config = this.fragment.globalConfig;
        // Video maps to code 2 and anything else to 1, so a photo click passes 1 to
        // getMediaTypeName.
        String mediaTypeName = TrackPageUtils.getMediaTypeName("video".equals(mediaType) ? 2 : 1);
        int tabIndex = this.fragment.getSelectedTabIndex();
        // Built before the support checks, but only invoked when V2 tracking is supported.
        MediaTrackReporter.TrackAction closeTrack = new CloseButtonClickTrack(reporter, businessId,
                "video_create_page", prePageTag, jobId);
        if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
            TrackHelper.tracker.reportStringQuadD(jobId, mediaType, mediaTypeName, tabIndex, "");
        }
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            closeTrack.invoke();
        }
        // Only leave the page when the fragment did not consume the back action itself
        if (!this.fragment.onBackPressed()) {
            // Tracking values are read again from the config after onBackPressed has run.
            String exitBusinessId = this.fragment.globalConfig.getGeneralConfig().getBusinessId();
            String exitPrePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
            String exitJobId = this.fragment.globalConfig.getJobId();
            SSZMediaGlobalConfig exitConfig = this.fragment.globalConfig;
            reporter.reportOptionChoose(exitBusinessId, "video_create_page", exitPrePageTag, exitJobId, "exit", "close_create_page",
                    TrackPageUtils.getMediaTypeName(2), this.fragment.getSelectedTabIndex());
            // Runs last, after the exit choice has been reported.
            SSZMediaTakeFragment.closePage(this.fragment);
        }
    }
}
