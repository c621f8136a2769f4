package com.dalveren.app.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header above the activity feed. The home component injects it through setActivityHead.
 */
public class ActivityHeaderView extends FrameLayout {

    public ActivityHeaderView(Context context) {
        super(context);
    }

    public ActivityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
