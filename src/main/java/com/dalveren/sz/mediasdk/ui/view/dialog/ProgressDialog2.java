/*
 * Wraps a loading dialog that cannot be cancelled and shows a ring progress view and a percentage
 * label. show and dismissSafely both do nothing when MediaUtils reports the stored context's
 * activity invalid. show also logs, rather than throws, any exception from Dialog.show.
 * setProgress writes the same value to the ring and the label.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.widget.SSZMediaRingProgressView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class ProgressDialog2 {

    public Context mContext;
    public Dialog mDialog;
    public SSZMediaRingProgressView mProgressBar;
    public RobotoTextView mProgressText;
    public RobotoTextView loadingView;

    public ProgressDialog2(Context context) {
        this.mContext = context;
        mDialog = new Dialog(mContext, R.style.MediaSDKLoadingDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.media_sdk_dialog_progress);

        mProgressBar = mDialog.findViewById(R.id.progress_view);
        mProgressText = mDialog.findViewById(R.id.tv_progress);
        // The loading label is kept in loadingView and given its localized text once, here.
        RobotoTextView loadingTv = loadingView = mDialog.findViewById(R.id.tv_loading);
        loadingTv.setText(AppKitTools.getString(R.string.media_sdk_loading));
    }

    public void show() {
        if (mDialog == null || MediaUtils.isActivityInvalid(mContext)) {
            return;
        }
        try {
            // Any exception from showing the window is caught and logged, so it never reaches the
            // caller.
            mDialog.show();
        } catch (Exception e) {
            MediaUtils.logException(e, "show SSZMediaProgressDialog error");
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // For progress 42, the label reads "42%"; nothing clamps the value here, so an
        // out-of-range number is shown as given.
        String text = progress + "%";
        mProgressText.setText(text);
    }

    public void dismissSafely() {
        if (MediaUtils.isActivityInvalid(mContext)) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
