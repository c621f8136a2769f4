package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base of the order footer row: a label and two action buttons, bound by the subclass after
 * inflation, and the paddings the subclass resolves.
 */
public class OrderBaseView extends RelativeLayout {

    public TextView label;
    public Button primaryButton;
    public Button secondaryButton;
    public int verticalPadding;
    public int horizontalPadding;

    public OrderBaseView(Context context) {
        super(context);
    }
}
