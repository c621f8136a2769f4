// Stand-in for ExoPlayer 2's player view (shortened name i; not served by any registry reachable here): a plain
// frame; the player renders nothing into it and it shows no playback controls. It keeps the asked resize mode.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class i extends FrameLayout {
    public boolean useController = true;
    public int resizeMode;

    public i(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }
}
