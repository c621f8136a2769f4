package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The player view's buffering indicator (R.id.videoplayer_buffering in shopee_mediaplayer_view).
 */
public class SSZMediaProgressbar extends ProgressBar {

    public SSZMediaProgressbar(Context context) {
        super(context);
    }

    public SSZMediaProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
