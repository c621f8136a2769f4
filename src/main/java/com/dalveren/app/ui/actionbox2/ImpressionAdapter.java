/*
 * ActionBoxAdapter that feeds impression tracking. The constructor gives the observer a resolver
 * that maps a row position to a trackable item. Attach and detach events go to the observer, and
 * NotiHeadView rows also start and stop their own tracker. The observer must be non-null when the
 * adapter is constructed, because its resolver is assigned right away.
 */
package com.dalveren.app.ui.actionbox2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.tracking.impression.ImpressionTrackable;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.ui.actionbox2.view.head.NotiHeadView;

import kotlin.jvm.functions.Function1;

public class ImpressionAdapter extends ActionBoxAdapter {

    public RecyclerViewImpressionObserver2 impressionObserver;

    public ImpressionAdapter(RecyclerViewImpressionObserver2 impressionObserver) {
        this.impressionObserver = impressionObserver;

        // The resolver returns null for an empty list, an out-of-range position or a header or
        // footer placeholder. Otherwise it returns the row's parent or child.
        impressionObserver.itemResolver = new Function1() {
            @Override
            public Object invoke(Object rawPosition) {
                Integer position = (Integer) rawPosition;
                ImpressionTrackable trackable = null;

                // Covers -1 (RecyclerView.NO_POSITION) and positions past the rebuilt row list (mFlatItemList)
                // list.
                if (position != null && !mFlatItemList.isEmpty() && position.intValue() >= 0
                        && position.intValue() < mFlatItemList.size()) {
                    com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper item =
                            (com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper) mFlatItemList.get(position);
                    if (item.isParent()) {
                        ActionContentInfo info = (ActionContentInfo)item.getParent();
                        // Header and footer placeholders are not tracked
                        if (info != null && (info.getId() == -98 || info.getId() == -99)) {
                            return trackable;
                        }
                    }
                    // The chosen parent or child must implement ImpressionTrackable, or this cast throws.
                    trackable = (ImpressionTrackable) (item.isParent() ? item.getParent() : item.getChild());
                }

                return trackable;
            }
        };
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (impressionObserver != null) {
            // Attach reports getAdapterPosition, while detach below reports getLayoutPosition.
            impressionObserver.onAttached(holder.getAdapterPosition());
        }
        View holderView = holder.itemView;
        // Head rows carry their own tracker, started on attach and stopped on detach.
        if (holderView instanceof NotiHeadView) {
            ((NotiHeadView) holderView).getTracker().onStart();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (impressionObserver != null) {
            impressionObserver.onDetached(holder.getLayoutPosition());
        }
        View holderView = holder.itemView;
        if (holderView instanceof NotiHeadView) {
            ((NotiHeadView) holderView).getTracker().onStop();
        }
    }
}
