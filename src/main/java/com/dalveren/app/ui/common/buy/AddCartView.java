package com.dalveren.app.ui.common.buy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.ui.dialog.QuantityManageView2_;
import com.dalveren.app.ui.dialog.QuantityView;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.ar.R;
import com.dalveren.plugins.chatinterface.offer.model.OfferBanner;

/**
 * The add-to-cart sheet (AppUtils.showAddCartDialog): the product's price panel, a quantity
 * stepper whose wholesale tiers move the price, and, unless the mode is 1 (view only), an add
 * button that puts the item in the cart through the panel's AddToCartInteractor and closes the
 * sheet. Built in code, so its views are made in onFinishInflate, which the caller runs by hand.
 */
public class AddCartView extends LinearLayout {

    /** The mode in which the sheet only shows the product. */
    public static final int MODE_VIEW_ONLY = 1;

    public final int mode;
    /** The price line, injected by the screen's component (AddCartPanelData.Injector). */
    public final AddCartPanelData panel;
    public QuantityView quantityView;
    public Button addButton;
    public ScrollView scrollingView;
    public AddCartMessage message;
    /** Set when the sheet is opened from a chat offer. */
    public OfferBanner trackingData;
    public Dialog dialog;

    public AddCartView(Context context, int mode) {
        super(context);
        this.mode = mode;
        setOrientation(VERTICAL);
        panel = new AddCartPanelData(context);
        if (context instanceof ValueProvider) {
            Object component = ((ValueProvider<?>) context).get();
            if (component instanceof AddCartPanelData.Injector) {
                ((AddCartPanelData.Injector) component).injectBuy(panel);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (scrollingView != null) {
            return;
        }
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.addView(panel);
        QuantityManageView2_ stepper = new QuantityManageView2_(context, null);
        stepper.onFinishInflate();
        // The server checks the stock; the stepper only keeps the quantity at 1 or more.
        stepper.setStock(Integer.MAX_VALUE, 1);
        stepper.setQuantity(1);
        quantityView = stepper;
        content.addView(quantityView);
        scrollingView = new ScrollView(context);
        scrollingView.addView(content);
        addView(scrollingView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addButton = new Button(context);
        addButton.setText(R.string.sp_label_add);
        addButton.setOnClickListener(new AddClickListener(this));
        addButton.setVisibility(mode == MODE_VIEW_ONLY ? GONE : VISIBLE);
        addView(addButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(AddCartMessage message) {
        this.message = message;
        panel.setPrice(AppUtils.formatAmount(message.price));
        quantityView.setOnQuantityChanged(new AddCartHolder(message, panel));
    }

    public void setTrackingData(OfferBanner trackingData) {
        this.trackingData = trackingData;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Adds the shown item in the chosen quantity (its first variation, if it has any). */
    public void addToCart() {
        int quantity = quantityView.getQuantity();
        if (message == null || quantity <= 0) {
            return;
        }
        long modelId = message.hasVariations() ? message.variations.get(0).modelID : 0L;
        if (panel.addToCartInteractor != null) {
            panel.addToCartInteractor.addToCart(message.shopID, message.itemID, quantity, modelId, message,
                    trackingData != null);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class AddClickListener implements View.OnClickListener {
        public final AddCartView view;

        public AddClickListener(AddCartView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            view.addToCart();
        }
    }
}
