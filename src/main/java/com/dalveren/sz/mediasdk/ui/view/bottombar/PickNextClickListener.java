/*
 * Reads the owning bar's callback at click time rather than at construction, so a callback set
 * later through setOnBottomEventCallBack still gets the click; with none set, the click is
 * dropped.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

/**
 * Debounced handler for the bottom next button; it tells the bar's callback.
 */
public class PickNextClickListener extends DebouncedClickListener {

    public final SelectMediaBottomBarView owner;

    public PickNextClickListener(SelectMediaBottomBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onSafeClick(View v) {
        final SelectMediaBottomBarView.BottomEventCallback callback = owner.callback;
        if (callback != null) {
            callback.onNextClick();
        }
    }
}
