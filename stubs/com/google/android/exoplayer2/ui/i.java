// Stand-in for ExoPlayer 2's player view (shortened name i; not served by any registry reachable here): a plain
// frame; the player renders nothing into it and it shows no playback controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class i extends FrameLayout {
    public boolean useController = true;

    public i(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }
}
