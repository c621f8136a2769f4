package com.dalveren.app.ui.common.buy;

import com.dalveren.app.ui.dialog.QuantityView;
import com.dalveren.app.web.protocol.AddCartMessage;

/**
 * Listens to the panel's quantity: holds the product being added (message) and the panel whose
 * price follows the wholesale tier of the chosen quantity.
 */
public class AddCartHolder implements QuantityView.OnQuantityChangedListener {

    public final AddCartMessage message;
    public final AddCartPanelData priceView;

    public AddCartHolder(AddCartMessage message, AddCartPanelData priceView) {
        this.message = message;
        this.priceView = priceView;
    }
}
