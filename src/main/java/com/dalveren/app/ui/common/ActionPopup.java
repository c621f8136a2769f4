/*
 * Wraps a focusable PopupWindow that carries a list of labelled, indexed items and a callback, and
 * relays the window's dismissal to an optional listener. The constructor configures the window and
 * builds a separate dim view in translucent black. Showing and positioning are left to callers,
 * which read and write the public fields directly.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.ar.R;

import java.util.List;

public class ActionPopup implements PopupWindow.OnDismissListener {

    static {
        int screenWidth = ScreenSize.screenWidth;
    }

    public static interface ActionPopupCallback {
    }

    public static class ActionPopupItem {
        public int index;
        public String label;
    }

    /**
     * Optional; onDismiss calls it only when it is non-null, so leaving it unset makes dismissal
     * silent.
     */
    public PopupWindow.OnDismissListener dismissListener;

    public PopupWindow popupWindow;
    public ActionPopupCallback callback;
    public List<ActionPopupItem> items;

    public final Context context;
    public View dimView;
    public View anchorView;

    public ActionPopup(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(this.context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppKitTools.getColor(R.color.black12)));
        // Touches outside the window do not dismiss it, and focusable=true lets the window receive
        // key events.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Registering this object as the window's listener is what lets onDismiss relay to
        // dismissListener.
        popupWindow.setOnDismissListener(this);
        dimView = new View(this.context);
        dimView.setBackgroundColor(AppKitTools.getColor(R.color.black54));
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
