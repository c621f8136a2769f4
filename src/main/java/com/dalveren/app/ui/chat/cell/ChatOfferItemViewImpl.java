/*
 * Concrete offer cell that wires ChatOfferItemView to its layout. The constructor runs init_,
 * which reads the padding sizes and registers the view for view-change notification.
 * onFinishInflate then inflates the layout once and notifies. That triggers onViewChanged, which
 * looks up each child view, sets the layout params and installs the click listener.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatOfferItemViewImpl extends ChatOfferItemView
        implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChatOfferItemViewImpl(Context context, ContentBackgroundSetter setter, boolean isShortPadding) {
        super(context, setter);
        init_();
    }

    private void init_() {
        // The registration below goes to this view's own notifier because that notifier is swapped
        // in first. The previous notifier is restored at the end so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources___ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        paddingVertical = resources___.getDimensionPixelSize(R.dimen.dp8);
        paddingHorizontal = resources___.getDimensionPixelSize(R.dimen.dp12);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated and notified twice if onFinishInflate runs
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.in_chat_offer_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        statusText = hasViews.internalFindViewById(R.id.offer_status);
        priceText = hasViews.internalFindViewById(R.id.offer_price);
        productImage = hasViews.internalFindViewById(R.id.product_image);
        discountIndicator = hasViews.internalFindViewById(R.id.offer_discount_indicator);
        variationText = hasViews.internalFindViewById(R.id.variation);
        itemNameText = hasViews.internalFindViewById(R.id.itemName);
        tapView = hasViews.internalFindViewById(R.id.tap_view);
        priceQuantityView = hasViews.internalFindViewById(R.id.offer_price_quantity);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
        // content.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        setOnClickListener(new OfferClickListener(this));
    }
}
