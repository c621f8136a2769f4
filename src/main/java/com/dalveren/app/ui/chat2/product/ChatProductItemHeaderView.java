/*
 * Header row for the product picker list. It keeps ChatProductItemView's row sizing and bind logic
 * but inflates its own header layout into itself. The constructor registers this view on its own
 * notifier, then calls onFinishInflate directly. That call inflates the layout once and triggers
 * onViewChanged, which sets label.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatProductItemHeaderView extends ChatProductItemView
        implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating a second time when the framework also calls onFinishInflate.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChatProductItemHeaderView(final Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.chat_product_select_item_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // label must be assigned here before any bind call, because the parent's bind writes to
        // it.
        label = (TextView) hasViews.internalFindViewById(R.id.label);
    }
}
