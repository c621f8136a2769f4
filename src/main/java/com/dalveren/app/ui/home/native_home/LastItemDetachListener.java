/*
 * Clears the coordinator's cached last item and inner list when the parent list detaches its
 * marked last item. NestedScrollCoordinator.onNestedScroll then looks them up again when that item
 * returns.
 */
package com.dalveren.app.ui.home.native_home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LastItemDetachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final NestedScrollCoordinator coordinator;

    public LastItemDetachListener(NestedScrollCoordinator nestedScrollCoordinator) {
        this.coordinator = nestedScrollCoordinator;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Only the view that onNestedScroll tagged with this marker matches. Attach events are
        // ignored.
        if ("lastItemNativeTagNestedScrollCoordinatorView".equals(view.getTag())) {
            NestedScrollCoordinator nestedScrollCoordinator = this.coordinator;
            nestedScrollCoordinator.childRecyclerView = null;
            nestedScrollCoordinator.lastItemView = null;
        }
    }
}
