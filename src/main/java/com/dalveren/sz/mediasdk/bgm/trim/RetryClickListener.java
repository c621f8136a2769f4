/*
 * Handles the retry button: it shows the loading view at once, even with no listener set, then
 * passes the bound MusicInfo to onRetry.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final BGMVoiceCutView view;

    public RetryClickListener(BGMVoiceCutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.showLoading();
        if (this.view.trimActionListener != null) {
            this.view.trimActionListener.onRetry(this.view.musicInfo);
        }
    }
}
