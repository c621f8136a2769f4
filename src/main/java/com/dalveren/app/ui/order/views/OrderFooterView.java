/*
 * Footer row for an order that inflates its own layout once and binds a label and two buttons. The
 * constructor temporarily installs this view's notifier so that its registration lands there,
 * reads the padding sizes, and then restores the prior notifier. On the first onFinishInflate the
 * layout is inflated and the notifier calls onViewChanged, which looks up the child views and
 * applies the padding read earlier.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderFooterView extends OrderBaseView implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public OrderFooterView(Context context) {
        super(context);
        // Register this view on its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        Resources resources = getContext().getResources();
        // Registration goes to whichever notifier is current, so it must stay between the two
        // replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        verticalPadding = resources.getDimensionPixelSize(R.dimen.dp8);
        horizontalPadding = resources.getDimensionPixelSize(R.dimen.dp16);
        resources.getDimensionPixelSize(R.dimen.dp0);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and binding happen at most once, even if onFinishInflate is
        // called again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_footer_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        label = hasViews.internalFindViewById(R.id.label);
        primaryButton = hasViews.internalFindViewById(com.facebook.R.id.button);
        secondaryButton = hasViews.internalFindViewById(R.id.button1);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }
}
