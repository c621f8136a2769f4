package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Builds the product cell (message types 2 and 4): inflates chat_product_item_layout and assigns
 * ChatProductCell's view fields and colours. The container and direction are accepted for the
 * factories' call form; the cell takes its colours from getColorInfo().
 */
public final class ChatCellBuilder extends ChatProductCell implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChatCellBuilder(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        discountColor = ContextCompat.getColor(context, R.color.black54);
        availableTextColor = ContextCompat.getColor(context, R.color.black87);
        unavailableTextColor = ContextCompat.getColor(context, R.color.black26);
        unavailableColor = ContextCompat.getColor(context, R.color.black26);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ChatCellBuilder create(Context context, ContentBackgroundSetter container, boolean outMessage) {
        ChatCellBuilder cell = new ChatCellBuilder(context);
        // Built in code, so the inflation an inflater would trigger is done here.
        cell.onFinishInflate();
        return cell;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            RelativeLayout.inflate(getContext(), R.layout.chat_product_item_layout, this);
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
        containerView = hasViews.internalFindViewById(R.id.product_container);
        thumbView = hasViews.internalFindViewById(R.id.product_image);
        nameView = hasViews.internalFindViewById(R.id.product_name);
        originalPriceView = hasViews.internalFindViewById(R.id.original_price);
        priceView = hasViews.internalFindViewById(R.id.product_price);
        badgeView = hasViews.internalFindViewById(R.id.badge);
        shopView = hasViews.internalFindViewById(R.id.product_shop);
        offerView = hasViews.internalFindViewById(R.id.product_offer);
        buyView = hasViews.internalFindViewById(R.id.product_buy);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        containerView.setOnClickListener(this);
    }
}
