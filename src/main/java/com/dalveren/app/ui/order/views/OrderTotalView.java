/*
 * A concrete OrderItemView2 that reads its text size, text color and padding from resources in its
 * constructor, inflates order_total_layout into itself on the first onFinishInflate, and then
 * binds the count, total and divider views and applies horizontal padding through the view-changed
 * callback. setCount and setTotal depend on that binding having already happened.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderTotalView
        extends OrderItemView2
        implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();


    public OrderTotalView(Context context) {
        super(context);
        init();
    }


    private void init() {
        // The registration below reaches viewHelper only because viewHelper is the current
        // notifier at that point; the previous notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        textSize = resources_.getDimensionPixelOffset(R.dimen.font_size_12);
        resources_.getDimensionPixelSize(R.dimen.dp8);
        horizontalPadding = resources_.getDimensionPixelSize(R.dimen.dp16);
        textColor = ContextCompat.getColor(getContext(), R.color.black87);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeated calls from inflating the layout more than once;
        // notifyViewChanged then calls onViewChanged with this view as the finder.
        if (inflated == false) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_total_layout, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }


    @Override
    public void onViewChanged(HasViews finder) {
        countView = ((TextView) finder.internalFindViewById(R.id.item_count));
        totalPriceView = ((TextView) finder.internalFindViewById(R.id.total_price));
        dividerView = finder.internalFindViewById(R.id.divider);
        // The padding is horizontalPadding on the left and right and zero on the top and bottom.
        setPadding(((int) horizontalPadding), ((int) 0), ((int) horizontalPadding), ((int) 0));
    }

}
