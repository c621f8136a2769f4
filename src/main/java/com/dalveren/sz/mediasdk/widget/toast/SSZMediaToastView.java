/*
 * Toast-style view holding an icon, a message and a flash view inflated from its layout.
 * hideRunnable returns it to state 0 and GONE.
 */
package com.dalveren.sz.mediasdk.widget.toast;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

public class SSZMediaToastView extends LinearLayout {
    public ImageView iconView;
    public LinearLayout root;
    public TextView messageView;
    public View flashView;
    public int state;
    public ObjectAnimator animator;
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            state = 0;
            setVisibility(GONE);
        }
    };

    public SSZMediaToastView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        inflate(getContext(), R.layout.media_sdk_toast_view, this);
        root = findViewById(R.id.toast_root);
        messageView = findViewById(R.id.toast_message);
        iconView = findViewById(R.id.toast_icon);
        flashView = findViewById(R.id.toast_flash);
    }

    /**
     * On detach, the running animator is cancelled and any pending hideRunnable is removed, so
     * neither acts on the view afterwards. The view is then reset to state 0 and GONE, just as the
     * runnable would do.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        removeCallbacks(hideRunnable);
        state = 0;
        setVisibility(GONE);
    }
}
