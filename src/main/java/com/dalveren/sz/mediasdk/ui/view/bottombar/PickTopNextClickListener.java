package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

/**
 * Debounced handler for the top next button. It makes the same onNextClick call as the bottom one.
 */
public class PickTopNextClickListener extends DebouncedClickListener {

    public final SelectMediaBottomBarView owner;

    public PickTopNextClickListener(SelectMediaBottomBarView owner) {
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
