/*
 * Click listener that makes the take fragment's bottom controller select the fragment's currently
 * selected position again, passing true.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

public final class BottomBarClickListener implements View.OnClickListener {

    public final SSZMediaTakeFragment takeFragment;

    public BottomBarClickListener(SSZMediaTakeFragment fragment) {
        takeFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        takeFragment.bottomController.selectTab(takeFragment.getSelectedPosition(), true);
    }
}
