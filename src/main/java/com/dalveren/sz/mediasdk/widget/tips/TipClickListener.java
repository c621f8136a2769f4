/*
 * Click handler for a tip view that dismisses it only when the tip's dismissOnClick flag is set;
 * otherwise clicks do nothing.
 */
package com.dalveren.sz.mediasdk.widget.tips;

import android.view.View;

public class TipClickListener implements View.OnClickListener {

    public final TipBuilder.TipView tipView;

    public TipClickListener(TipBuilder.TipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onClick(View v) {
        if (tipView.dismissOnClick) {
            tipView.dismiss();
        }
    }
}
