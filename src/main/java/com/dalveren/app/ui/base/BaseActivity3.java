package com.dalveren.app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.common.LoadingOverlay;

/**
 * Base of the tracked screens: names the page for tracking v3, holds the page tracker that the
 * activity component hands in (null while BI tracking is off for the screen or not injected) and
 * the screen's loading overlay. Callers that only hold an Activity check for this type before
 * tracking.
 */
public abstract class BaseActivity3 extends AppCompatActivity {

    /** The page tracker; set by the screen's component, null when there is none. */
    public BiTracker biTracker;

    private LoadingOverlay progress;

    public BiTracker getTrackerV3() {
        return biTracker;
    }

    /** The loading overlay of this screen, made on first use. */
    public LoadingOverlay getProgress() {
        if (progress == null) {
            progress = new LoadingOverlay(this);
        }
        return progress;
    }

    /** The page name events of this screen are tracked under; empty for an untracked screen. */
    public String getTrackingPage() {
        return "";
    }

    /** Extra page parameters handed to the page tracker with the page name; empty when there are none. */
    public String getTrackingPageParams() {
        return "";
    }

    public String getTrackingPageType() {
        return getTrackingPage();
    }

    /** The page name, under the name the trackers built from the current activity ask for. */
    public String getPageType() {
        return getTrackingPage();
    }

    /** The page parameters, under the name the trackers built from the current activity ask for. */
    public String getPageSection() {
        return getTrackingPageParams();
    }

    /** The name the screen is logged under. */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /** Identifies the screen in tracking: its page name, else its screen name. */
    public String getPageId() {
        String page = getTrackingPage();
        return page != null && !page.isEmpty() ? page : getScreenName();
    }

    public String getScreenId() {
        return getPageId();
    }
}
