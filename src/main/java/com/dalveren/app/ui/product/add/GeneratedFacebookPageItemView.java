/*
 * List row that inflates facebook_item_layout into itself and binds the name, category and toggle
 * views. Binding goes through its own OnViewChangedNotifier, which the constructor registers it
 * with and onFinishInflate fires.
 */
package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneratedFacebookPageItemView
extends FacebookPageItemView
implements HasViews,
OnViewChangedListener {
    public boolean initialized = false;
    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    public GeneratedFacebookPageItemView(Context context) {
        super(context);
        // Swaps, registers and restores the shared notifier, so only viewFinder holds this view as
        // a listener.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewFinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public <T extends View> T internalFindViewById(int n) {
        return (T)this.findViewById(n);
    }

    @Override
    public void onFinishInflate() {
        // Keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!this.initialized) {
            this.initialized = true;
            RelativeLayout.inflate(this.getContext(), R.layout.facebook_item_layout, this);
            this.viewFinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts require page_name to be a TextView and category_layout a RelativeLayout. bind
        // dereferences these three fields, so it has to run after inflation.
        this.nameView = (TextView)hasViews.internalFindViewById(R.id.page_name);
        this.categoryLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.category_layout);
        this.toggleButton = hasViews.internalFindViewById(R.id.toggle_button);
    }

}
