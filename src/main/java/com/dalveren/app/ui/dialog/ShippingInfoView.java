package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The ship-order dialog's content: a title, a description, the carrier and the tracking number.
 * Built in code, so its owner calls onFinishInflate to add the layout.
 */
public class ShippingInfoView extends LogisticsFormFields {

    public TextView titleText;
    public TextView descriptionText;
    public MaterialEditText carrierInput;
    public MaterialEditText trackingNoInput;
    public View container;

    private boolean inflated;

    public ShippingInfoView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.shipping_info_view, this);
            container = findViewById(R.id.shipping_info_container);
            titleText = findViewById(R.id.shipping_info_title);
            descriptionText = findViewById(R.id.shipping_info_description);
            carrierInput = findViewById(R.id.shipping_info_carrier);
            trackingNoInput = findViewById(R.id.shipping_info_tracking_no);
            logisticInput = carrierInput;
            trackingCodeInput = trackingNoInput;
        }
        super.onFinishInflate();
    }
}
