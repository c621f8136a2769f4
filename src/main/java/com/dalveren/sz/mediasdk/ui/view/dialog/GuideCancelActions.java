/*
 * Handles a guide dialog cancel by writing a single info log line; the listener and dialog
 * arguments are not used.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class GuideCancelActions {

    public static void onCancel(GuideDialog.GuideListener listener, Dialog dialog) {
        MediaUtils.logInfo("SSZMediaGuideDialog", "action cancel");
    }
}
