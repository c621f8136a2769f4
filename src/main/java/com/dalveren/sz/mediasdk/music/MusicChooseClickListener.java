/*
 * Click listener whose constructor takes an activity but stores nothing, and whose onClick does
 * nothing.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

public class MusicChooseClickListener implements View.OnClickListener {

    public MusicChooseClickListener(SSZMusicChooseActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
