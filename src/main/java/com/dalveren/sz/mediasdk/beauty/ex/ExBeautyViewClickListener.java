package com.dalveren.sz.mediasdk.beauty.ex;

import android.view.View;

/**
 * Consumes taps on the panel so they do not reach the container, whose click dismisses it.
 */
public class ExBeautyViewClickListener implements View.OnClickListener {

    public ExBeautyViewClickListener(ExBeautyView beautyView) {
    }

    @Override
    public void onClick(View v) {
    }
}
