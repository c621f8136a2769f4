/*
 * Forwards a click on the hint bubble to the HintTipController's TipClickCallback. The HintTip
 * listener is cast to TipClickListenerRef, so any other implementation would throw. The click is
 * dropped when the listener, controller or callback is null.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint;

import android.view.View;

public class TipClickListener implements View.OnClickListener {
    public final HintTip tip;

    public TipClickListener(HintTip hintTip) {
        this.tip = hintTip;
    }

    @Override
    public void onClick(View v) {
        HintTip.Listener tipListener = tip.listener;
        if (tipListener != null) {
            HintTipController.TipClickListenerRef ref = (HintTipController.TipClickListenerRef) tipListener;
            if (ref.controller.get() != null) {
                HintTipController.TipClickCallback callback = ref.controller.get().listener;
                if (callback != null) {
                    callback.onTipClicked();
                }
            }
        }
    }
}
