package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.util.ValueProvider;

/**
 * A view of a web page screen that its component injects with the tracking helper and the page's
 * ShadowFrameLayout (the one its MaterialTabView shares).
 */
public class TrackedView extends FrameLayout {

    public TrackingHelper trackingHelper;
    public ShadowFrameLayout shadowFrameLayout;

    public TrackedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Component) ((ValueProvider<?>) context).get()).injectTrackedView(this);
    }

    public interface Component {
        void injectTrackedView(TrackedView view);
    }
}
