/*
 * Chat layout that watches its own height to detect the soft keyboard and manages a bottom popup
 * panel sharing that space. onSizeChanged flags the keyboard and stores its height in
 * defaultMargin. showPopup opens a PopupWindow of that height plus extraHeight and, when no
 * keyboard is up, sizes contentView to reserve the same space, while hidePopup and
 * hideKeyboardAndReset undo this. setMargin resizes contentView and reports the reserved height to
 * the optional KeyboardCallback. The container, contentView and a View parent must exist before
 * the popup methods run.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.util.RouteConstants;

public class ResizableChatLayout extends LinearLayout {

    public FrameLayout container;
    public View contentView;
    public PopupWindow popup;
    public boolean keyboardShown;

    /**
     * This value is static, so it is shared by every instance. It starts at 30 times the screen
     * density and is replaced by each measured keyboard height, so later popups match the
     * keyboard.
     */
    public static int defaultMargin = ScreenSize.density * 30;
    public KeyboardCallback keyboardCallback;
    /**
     * Added to the popup height in showPopup, and set through showContent.
     */
    public int extraHeight;
    /**
     * When false, the next onLayout call is dropped and the flag is set back to true.
     */
    public boolean skipLayout;

    public ResizableChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void applyMargin(ResizableChatLayout view, int margin) {
        view.setMargin(margin);
    }

    private void setMargin(int margin) {
        // The value sets contentView's height rather than a margin. For example, setMargin(800)
        // makes it 800 pixels tall and reports onKeyboardShown(800), while setMargin(0) collapses
        // it and reports onKeyboardHidden.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, margin));
        requestLayout();
        if (keyboardCallback != null) {
            if (margin == 0) {
                keyboardCallback.onKeyboardHidden();
            } else {
                keyboardCallback.onKeyboardShown(margin);
            }
        }
    }

    public void showContent(View content, int height) {
        extraHeight = height;
        // Old content is removed first, so the container holds exactly one child filling it.
        container.removeAllViews();
        container.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void hidePopup() {
        if (isPopupShowing()) {
            popup.dismiss();
        }

        // While the keyboard is up its space is still needed, so the reserved height is dropped
        // only when there is no keyboard.
        if (!keyboardShown) {
            setMargin(0);
        }
    }

    public void hideKeyboardAndReset() {
        if (isPopupShowing()) {
            popup.dismiss();
        }
        // Closing the keyboard triggers onSizeChanged, whose hide branch calls hidePopup and
        // resets the space there, so the reset is done directly only when no keyboard is open.
        if (keyboardShown) {
            AppUtils.hideKeyboard(getContext());
        } else {
            setMargin(0);
        }
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    public void showPopup() {
        if (!isPopupShowing()) {
            // The popup is not focusable, so it does not take input focus from the window. With
            // defaultMargin 800 and extraHeight 100 it is 900 pixels tall.
            popup = new PopupWindow(container, LayoutParams.MATCH_PARENT, defaultMargin + extraHeight, false);
            popup.showAtLocation((View) getParent(), Gravity.BOTTOM, 0, 0);
        }
        if (!keyboardShown) {
            setMargin(defaultMargin);
        }
    }

    public void dismissPopupIfShown() {
        if (keyboardShown && isPopupShowing()) {
            popup.dismiss();
        }
    }

    public void togglePopup() {
        if (!isPopupShowing()) {
            showPopup();
        } else {
            hidePopup();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Drops exactly one layout pass after skipLayout was cleared, then lets later passes
        // through.
        if (!skipLayout) {
            skipLayout = true;
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        skipLayout = true;
        // A height change past the threshold is taken as the soft keyboard opening or closing
        int diff = oldh - h;
        // For example, a drop from 1800 to 1000 gives a diff of 800. Once past the threshold, this
        // marks the keyboard as shown and makes 800 the new popup height.
        if (diff >= RouteConstants.keyboardThreshold) {
            keyboardShown = true;
            defaultMargin = diff;
            if (isPopupShowing()) {
                // With the popup open, the next layout pass is skipped and the posted runnable
                // zeroes the space and dismisses the popup, so the keyboard takes its place.
                skipLayout = false;
                post(new KeyboardMarginRunnable(this));
            }
            if (keyboardCallback != null) {
                keyboardCallback.onKeyboardShown(diff);
            }

        } else if (diff <= -RouteConstants.keyboardThreshold && oldh != 0) {
            keyboardShown = false;

            hidePopup();
            if (keyboardCallback != null) {
                keyboardCallback.onKeyboardHidden();
            }
        }
    }

    public void setKeyboardCallback(KeyboardCallback keyboardCallback) {
        this.keyboardCallback = keyboardCallback;
    }

    public interface KeyboardCallback {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }
}
