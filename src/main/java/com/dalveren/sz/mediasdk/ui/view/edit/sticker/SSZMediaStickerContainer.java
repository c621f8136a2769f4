package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The layout that holds the sticker views of an edit page. While forceIntercept is set it keeps
 * every touch for itself, so the stickers inside get none (text editing, hidden stickers).
 */
public class SSZMediaStickerContainer extends RelativeLayout {
    private boolean forceIntercept;

    public SSZMediaStickerContainer(Context context) {
        super(context);
    }

    public SSZMediaStickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForceIntercept(boolean forceIntercept) {
        this.forceIntercept = forceIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return forceIntercept || super.onInterceptTouchEvent(ev);
    }
}
