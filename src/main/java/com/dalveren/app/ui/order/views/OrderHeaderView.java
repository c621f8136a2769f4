/*
 * Shop header row for an order that wires the fields declared by OrderItemView. The constructor
 * swaps in this view's own notifier, registers itself, reads the padding and the two status
 * colors, and then restores the previous notifier. On the first onFinishInflate the header layout
 * is inflated into this view, and onViewChanged binds the avatar, username, status, divider and
 * official-shop icon. Until then those fields are null, and the OrderItemView setters that touch
 * them cannot be used.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderHeaderView extends OrderItemView implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public OrderHeaderView(Context context) {
        super(context);
        // Register this view on its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        paddingPx = resources.getDimensionPixelSize(R.dimen.dp16);
        // setStatus paints the status text with this color and setPrice uses colorBlack, so both
        // colors are in place before either setter can run.
        colorPrimary = ContextCompat.getColor(getContext(), R.color.primary);
        colorBlack = ContextCompat.getColor(getContext(), R.color.black87);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_header_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatar = hasViews.internalFindViewById(R.id.avatar);
        username = hasViews.internalFindViewById(R.id.username);
        status = hasViews.internalFindViewById(R.id.status);
        divider = hasViews.internalFindViewById(R.id.divider);
        officialShopIcon = hasViews.internalFindViewById(R.id.officialShopIcon);
        // Only horizontal padding is applied; top and bottom padding are zero.
        setPadding(paddingPx, 0, paddingPx, 0);
    }

}
