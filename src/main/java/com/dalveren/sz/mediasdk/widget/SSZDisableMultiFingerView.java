package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A cover laid over the edit page while a panel is open. It takes every touch, so the page below
 * gets none; a multi-finger gesture is swallowed whole, and a single-finger tap reaches its click
 * listener.
 */
public class SSZDisableMultiFingerView extends FrameLayout {

    private boolean mMultiFinger;

    public SSZDisableMultiFingerView(Context context) {
        this(context, null);
    }

    public SSZDisableMultiFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mMultiFinger = false;
        }
        if (event.getPointerCount() > 1 || mMultiFinger) {
            if (!mMultiFinger) {
                mMultiFinger = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        super.onTouchEvent(event);
        return true;
    }
}
