package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * An invisible, zero-width popup over the text editor whose window resizes with the soft keyboard;
 * its keyboardView reports the input panel's height and state to panelListener.
 */
public class TextEditPopup extends PopupWindow implements PanelStateWatcher.PanelStateListener {

    public Activity activity;
    public final PanelStateWatcher keyboardView;
    public PanelStateWatcher.PanelStateListener panelListener;

    public TextEditPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        keyboardView = new PanelStateWatcher(activity);
        keyboardView.setKeyboardListener(this);
        setContentView(keyboardView);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    @Override
    public void onPanelStateChanged(int height, int state) {
        if (panelListener != null) {
            panelListener.onPanelStateChanged(height, state);
        }
    }
}
