package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * A full-height view inside a popup window that resizes with the soft keyboard (the input panel).
 * On each layout it compares the visible frame with the screen height and tells its listener when
 * the panel opens (state 1, with the panel height) or closes (state 0).
 */
public class PanelStateWatcher extends View {

    public interface PanelStateListener {
        void onPanelStateChanged(int height, int state);
    }

    private final Rect visibleFrame = new Rect();
    private PanelStateListener keyboardListener;
    private int panelHeight = 0;

    public PanelStateWatcher(Context context) {
        super(context);
    }

    public void setKeyboardListener(PanelStateListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getWindowVisibleDisplayFrame(visibleFrame);
        int height = Math.max(0, getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
        if (height == panelHeight) {
            return;
        }
        panelHeight = height;
        if (keyboardListener != null) {
            keyboardListener.onPanelStateChanged(height, height > 0 ? 1 : 0);
        }
    }
}
