package com.dalveren.sz.mediasdk.beauty.ex;

import android.view.View;

/**
 * Consumes taps on the slider's track so they do not reach the panel or the container.
 */
public class ExSeekBarClickListener implements View.OnClickListener {

    public ExSeekBarClickListener(ExBeautyView beautyView) {
    }

    @Override
    public void onClick(View v) {
    }
}
