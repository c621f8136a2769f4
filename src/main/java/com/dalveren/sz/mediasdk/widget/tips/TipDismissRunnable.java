/*
 * Wraps the tip's dismiss call in a Runnable so it can be posted or delayed.
 */
package com.dalveren.sz.mediasdk.widget.tips;

public class TipDismissRunnable implements Runnable {

    public final TipBuilder.TipView tipView;

    public TipDismissRunnable(TipBuilder.TipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void run() {
        tipView.dismiss();
    }
}
