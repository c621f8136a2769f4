/*
 * A LinearLayout for a voucher with title, code and description text and a copy button;
 * VoucherView_ fills these fields after inflating.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VoucherView extends LinearLayout {

    public TextView titleView;
    public TextView codeView;
    public TextView descView;
    public Button copyButton;

    public VoucherView(Context context) {
        super(context);
    }
}
