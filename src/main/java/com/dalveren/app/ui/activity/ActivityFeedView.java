package com.dalveren.app.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The list of the activity feed. The home component injects it through setActivityList.
 */
public class ActivityFeedView extends FrameLayout {

    public ActivityFeedView(Context context) {
        super(context);
    }

    public ActivityFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
