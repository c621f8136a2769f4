/*
 * Builds a full-width sheet anchored to the bottom of the screen, with start-over, discard and
 * cancel buttons. Each tap goes through its own small listener class to the one DiscardListener
 * held in the public listener field. Those classes read the field on every click, so it can be
 * assigned or replaced after the dialog is built; while it is null, taps do nothing. dismissSafely
 * closes the sheet only while MediaUtils reports the given context's activity as valid.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class DiscardDialog implements View.OnClickListener {

    public final Dialog dialog;
    public DiscardListener listener;

    public DiscardDialog(Context context) {
        dialog = new Dialog(context, R.style.customerDialog);
        // Touching outside or pressing back cancels the Dialog itself; neither path clicks the
        // cancel button, so neither reaches CancelClickListener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.media_sdk_dialog_discard);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full screen width plus bottom gravity makes the sheet span edge to edge along the
            // foot of the screen.
            lp.width = AppKitTools.getScreenWidth();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        }

        TextView startOverTv = dialog.findViewById(R.id.tv_start_over);
        startOverTv.setText(AppKitTools.getString(R.string.media_sdk_btn_startover));
        startOverTv.setOnClickListener(new StartOverClickListener(this, dialog));
        TextView discardTv = dialog.findViewById(R.id.tv_discard);
        discardTv.setText(AppKitTools.getString(R.string.media_sdk_pick_button_discard));
        discardTv.setOnClickListener(new DiscardClickListener2(this, dialog));
        TextView cancelTv = dialog.findViewById(R.id.tv_cancel);
        cancelTv.setText(AppKitTools.getString(R.string.media_sdk_btn_cancel));
        cancelTv.setOnClickListener(new CancelClickListener(this, dialog));
    }

    public void dismissSafely(Context context) {
        if (MediaUtils.isActivityInvalid(context)) {
            return;
        }
        // If the dialog is not showing, the call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Left empty; each button gets its own listener object in the constructor instead.
     */
    @Override
    public void onClick(View v) {
    }

    public interface DiscardListener {

        void onStartOver(Dialog dialog);

        void onDiscard(Dialog dialog);

        /**
         * The cancel button reports isBackPressed as false.
         */
        void onCancel(Dialog dialog, boolean isBackPressed);
    }
}
