/*
 * Click listener for a BeautyPanelView whose constructor and onClick take no action.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

public class BeautyViewClickListener implements View.OnClickListener {

    public BeautyViewClickListener(BeautyPanelView beautyPanelView) {
    }

    @Override
    public void onClick(View v) {
    }
}
