package com.dalveren.app.ui.home.activity;

import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.ui.base.HeaderFooterAdapter;

public class ActivityItemAdapter extends HeaderFooterAdapter<ActivityItemInfo> {
    public ActivityItemAdapter(ActivityItemViewFactory activityItemViewFactory) {
        super(activityItemViewFactory);
    }

    @Override
    public long resolveItemId(int i) {
        // Each row's id is its activity id, so two items with the same activity id share an id.
        return this.items.get(i).getActivityId();
    }
}
