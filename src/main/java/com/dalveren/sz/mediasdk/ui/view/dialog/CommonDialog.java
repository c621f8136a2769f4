/*
 * Wraps an Android Dialog built from a discard-style layout with a title, content text and two
 * buttons, all hidden at first. It routes user actions to one CommonDialogCallback: the cancel
 * button and cancelling the dialog both reach onCancel, and the discard button reaches onDiscard.
 * DialogHelper fills in the text, makes the needed views visible, sets the callback and shows the
 * dialog.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CommonDialog {
    /**
     * Set by the constructor; the listeners hand this same object to the callback.
     */
    public Dialog dialog;
    public @Nullable
    CommonDialogCallback callback;

    public RobotoTextView cancelView;
    public RobotoTextView discardView;
    public RobotoTextView titleView;
    public RobotoTextView contentView;

    public interface CommonDialogCallback {
        void onDiscard(Dialog dialog);
        void onCancel(Dialog dialog);
    }

    public CommonDialog(Context context) {
        JsonObject jo = new JsonObject();
        dialog = new Dialog(context, R.style.MediaSDKCommonDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.media_sdk_dialog_common_discard);
        Window window = dialog.getWindow();
        // getWindow can return null, so the full screen width is applied only when a window
        // exists.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = com.ixtefen.android.appkit.tools.AppKitTools.getScreenWidth();
            window.setAttributes(layoutParams);
        }
        cancelView = dialog.findViewById(R.id.tv_cancel);
        // The button click and the dialog's own cancel, from a back press or an outside touch,
        // both lead to onCancel, so callers handle a single cancel path.
        cancelView.setOnClickListener(new DialogCancelClickListener(this, dialog));
        dialog.setOnCancelListener(new DialogCancelListener(this, dialog));
        // Every text view starts hidden; DialogHelper shows only the ones it is given non-empty
        // text for.
        cancelView.setVisibility(View.GONE);
        discardView = dialog.findViewById(R.id.tv_discard);
        discardView.setOnClickListener(new DiscardClickListener(this, dialog));
        discardView.setVisibility(View.GONE);
        titleView = dialog.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        contentView = dialog.findViewById(R.id.tv_content);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Does nothing when MediaUtils.isActivityInvalid reports the context invalid, and otherwise
     * dismisses the dialog only while it is showing.
     */
    public void dismissIfShowing(Context context) {
        if (MediaUtils.isActivityInvalid(context)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
