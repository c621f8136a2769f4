/*
 * A concrete OrderProductsView that registers itself with its own view-changed notifier in the
 * constructor, inflates order_view_more_layout into itself on the first onFinishInflate, and then
 * binds countLabel so that setViewMoreCount can write to it.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderViewMoreView
        extends OrderProductsView
        implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();


    public OrderViewMoreView(Context context) {
        super(context);
        init();
    }


    private void init() {
        // Swapping in viewHelper makes the registration below land on it, and the earlier notifier
        // is restored straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated a second time if onFinishInflate runs
        // again.
        if (inflated == false) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_view_more_layout, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        countLabel = ((TextView) finder.internalFindViewById(R.id.label));
    }

}
