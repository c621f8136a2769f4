package com.dalveren.sz.mediasdk.bgm.trim;

import android.view.View;

/** The trim panel's close button: the chosen section is kept and the listener closes the panel. */
public class CloseClickListener implements View.OnClickListener {
    public final BGMVoiceCutView view;

    public CloseClickListener(BGMVoiceCutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.confirmTrim();
    }
}
