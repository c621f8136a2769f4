/*
 * Concrete activity tab that inflates activity_tab_layout into itself once. When the child views
 * are found, it wires everything in a fixed order: it ties the presenter to the view and starts
 * it, sets up the RecyclerView and load-more paging, attaches impression tracking through the
 * adapter, and only then sets the adapter and starts the first load.
 */
package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalveren.app.tracking.actionbox.ActionBoxTracking;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityTabView extends ActivityListView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public ActivityTabView(Context context, int type) {
        super(context, type);
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Inflation happens once; the injected presenter and adapter must already be set by
            // the base constructor, because onViewChanged uses them at once.
            LinearLayout.inflate(getContext(), R.layout.activity_tab_layout, this);
            this.annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.activity_list);
        this.askLoginView = (AskLoginView) hasViews.internalFindViewById(R.id.ask_login_view);
        this.progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
        // presenter.view is set before init and before loadActivities, so any callback from the
        // presenter finds this view.
        this.viewHelper.register(this.presenter);
        this.presenter.view = this;
        this.presenter.init();
        this.askLoginView.setEmptyState(R.string.sp_already_a_user_activity, R.drawable.ic_no_activity);
        this.recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The scroll listener needs the adapter, so the adapter must already be injected.
        this.loadMoreScrollListener = new LoadMoreScrollListener(this.recyclerView, this.adapter);
        this.loadMoreScrollListener.setListener(this.presenter);
        // RecyclerView.Adapter allows setHasStableIds only before observers are attached, so this
        // must come before setAdapter.
        this.adapter.setHasStableIds(true);
        RecyclerViewImpressionObserver2 observer = ActionBoxTracking.createImpressionObserver(this.recyclerView, this.biTracker, 3, this.tabType);
        this.impressionObserver = observer;
        // The observer is given to the adapter before the adapter is attached, so rows bound from
        // the first layout pass can report impressions.
        this.adapter.impressionObserver = observer;
        // The delegate resolves list positions to adapter items for impression reports.
        observer.itemResolver = new ActivityImpressionDelegate(this.adapter);
        this.recyclerView.setAdapter(this.adapter);
        // The first load runs once everything is wired.
        this.presenter.loadActivities(this.tabType);
    }
}
