/*
 * Shows a one-time tip over the capture fragment's tool icon panel when its icons are folded,
 * guarded by the shared "tools_tip_more" flag, which defaults to true and is cleared after the tip
 * is shown. It then resets the icon panel with tracking turned on.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.MediaToolIconPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class ToolTipRunnable implements Runnable {
    public final SSZMediaTakeFragment fragment;

    public ToolTipRunnable(SSZMediaTakeFragment mediaTakeFragment) {
        fragment = mediaTakeFragment;
    }

    @Override
    public final void run() {
        SSZMediaToolPanel toolPanel = fragment.toolPanel;
        if (toolPanel != null) {
            MediaToolIconPanel iconPanel = toolPanel.iconPanel;
            if (iconPanel != null && iconPanel.shouldFoldIcons() && MediaUtils.getSharedBoolean(fragment.getContext(), "tools_tip_more", Boolean.TRUE)) {
                MediaToolIconPanel p = fragment.toolPanel.iconPanel;
                if (p != null) {
                    // Any earlier overlay is removed first, so at most one tip view sits on the
                    // panel.
                    View overlay = p.overlayView;
                    if (overlay != null) {
                        p.removeView(overlay);
                        p.overlayView = null;
                    }
                    p.overlayView = LayoutInflater.from(p.getContext()).inflate(R.layout.media_sdk_icon_fold_tip, p, false);
                    RobotoTextView tipTextView = p.overlayView.findViewById(R.id.tv_tip);
                    tipTextView.setText(AppKitTools.getString(R.string.media_sdk_pop_icon_fold));
                    p.addView(p.overlayView);
                    p.hasOverlay = true;
                }
                // Cleared even when the icon panel is missing by this point, so later runs skip
                // the tip.
                MediaUtils.putSharedBoolean(fragment.getContext(), "tools_tip_more", Boolean.FALSE);
            }
            MediaToolIconPanel currentIconPanel = fragment.toolPanel.iconPanel;
            if (currentIconPanel != null) {
                // Runs on every call, tip or not, and marks the panel for tracking before it
                // resets.
                currentIconPanel.needsTrack = true;
                currentIconPanel.onReset();
            }
        }
    }
}
