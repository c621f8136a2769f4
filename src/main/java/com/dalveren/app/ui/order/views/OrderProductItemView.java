/*
 * Product line of an order that binds the child views declared by OrderProductBaseView. The
 * constructor installs this view's own notifier so that registering itself as a listener lands
 * there. It reads the new/old price format string, the font size and the horizontal padding, then
 * restores the previous notifier. On the first onFinishInflate the product layout is inflated into
 * this view, and the notifier calls onViewChanged. That method looks up the image, title,
 * variation, prices, quantity, return-refund views, divider and bundle section, then applies the
 * padding, and the flag keeps this from repeating.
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

public final class OrderProductItemView extends OrderProductBaseView implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public OrderProductItemView(Context context) {
        super(context);
        // Register this view on its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        newOldPriceFormat = resources.getString(R.string.sp_new_n_old_price);
        fontSize = resources.getDimensionPixelSize(R.dimen.font_size_14);
        resources.getDimensionPixelSize(R.dimen.dp8);
        horizontalPadding = resources.getDimensionPixelSize(R.dimen.dp16);
        // The previous notifier is restored so that views built afterwards do not register on this
        // view's notifier.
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
            RelativeLayout.inflate(getContext(), R.layout.order_product_item_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        // The superclass hook runs after the binding above, on every call, so the child view
        // fields are already set when it runs.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        productImage = hasViews.internalFindViewById(R.id.product_image);
        productTitle = hasViews.internalFindViewById(R.id.product_title);
        productVariation = hasViews.internalFindViewById(R.id.product_variation);
        productPrice = hasViews.internalFindViewById(R.id.product_price);
        bundlePrice = hasViews.internalFindViewById(R.id.bundle_price);
        productQuantity = hasViews.internalFindViewById(R.id.product_quantity);
        returnRefund15days = hasViews.internalFindViewById(R.id.returnRefund15days);
        returnRefundText = hasViews.internalFindViewById(R.id.returnRefundText);
        divider = hasViews.internalFindViewById(R.id.divider);
        bundleSection = hasViews.internalFindViewById(R.id.bundle_section);
        // Vertical padding is zero; only the horizontal padding read in the constructor is
        // applied.
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }
}
