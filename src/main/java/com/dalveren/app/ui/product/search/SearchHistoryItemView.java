/*
 * Inflates the search history item layout into the view once and binds its label to the inherited
 * field, giving the row a text view to fill. The constructor registers the view with its own
 * notifier and then restores the previous one, so onViewChanged runs only for this instance's
 * inflation.
 */
package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHistoryItemView extends SearchViewBase implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated;
    public final OnViewChangedNotifier onViewChangedNotifier;

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    public SearchHistoryItemView(Context context) {
        super(context);
        this.alreadyInflated = false;
        this.onViewChangedNotifier = new OnViewChangedNotifier();
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Without the flag, a repeated onFinishInflate would inflate a second copy of the layout
        // into the view.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.search_history_item_layout, this);
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        // The label is the only view bound; if the layout lacks that id, the field is set to null.
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
    }
}
