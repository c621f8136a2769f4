/*
 * An adapter for the activity list that gives each row a stable id taken from its activityId and
 * reports row attach and detach to an optional impression observer. Rows are built by the view
 * factory passed to the parent adapter.
 */
package com.dalveren.app.ui.home.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.ui.base.HeaderFooterAdapter;

public class ActivityItemAdapter extends HeaderFooterAdapter<ActivityItemInfo> {
    /** Told the positions of the rows that attach and detach; set by ActivityTabView. */
    public RecyclerViewImpressionObserver2 impressionObserver;

    public ActivityItemAdapter(ActivityItemViewFactory activityItemViewFactory) {
        super(activityItemViewFactory);
    }

    @Override
    public long resolveItemId(int i) {
        return this.items.get(i).getActivityId();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The observer is optional, and nothing is reported while it is null.
        if (impressionObserver != null) {
            impressionObserver.onAttached(holder.getAdapterPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (impressionObserver != null) {
            // Detach reports the layout position while attach reports the adapter position; the
            // two can differ after the data changes.
            impressionObserver.onDetached(holder.getLayoutPosition());
        }
    }
}
