/*
 * Shows a screen-wide guide dialog that back and outside touches cannot close. Its image, title,
 * content and confirm views all start hidden, and callers reveal only the parts they fill in
 * through the setters. loadAnimation fetches a Lottie JSON file, parses it and hands the
 * composition to a LottieCompositionListener wrapped around this dialog. A request error, a null
 * result or a parse error instead shows a static image through setFailImage. The confirm button
 * and the dialog's cancel event are wired to listener classes that receive this instance, and
 * dismiss drops the stored context.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.network.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.network.NetworkRequest;
import com.dalveren.sz.mediasdk.mediautils.network.SSZNetWorkResult;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class GuideDialog {
    private static final String TAG = "SSZMediaGuideDialog";
    /**
     * Set to null by dismiss, both when the dialog is closed and when the activity is reported
     * invalid.
     */
    public Context context;
    public Dialog dialog;
    public LottieAnimationView animationView;
    public AppCompatImageView failImageView;
    public RobotoTextView titleView;
    public RobotoTextView contentView;
    public RobotoTextView confirmView;
    public GuideListener listener;

    public GuideDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.MediaSDKCommonDialog);
        // Neither outside touches nor the back key close this dialog, so it stays up until code
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.media_sdk_dialog_common_guide);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = AppKitTools.getScreenWidth();
            dialogWindow.setAttributes(lp);
        }

        animationView = dialog.findViewById(R.id.lav_guide);
        // Every part starts GONE, and each setter makes its own view visible, so any part left
        // unset takes no layout space.
        animationView.setVisibility(View.GONE);
        failImageView = dialog.findViewById(R.id.iv_nolottie_image);
        failImageView.setVisibility(View.GONE);
        titleView = dialog.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        contentView = dialog.findViewById(R.id.tv_content);
        contentView.setVisibility(View.GONE);
        confirmView = dialog.findViewById(R.id.tv_confirm);
        confirmView.setVisibility(View.GONE);

        confirmView.setOnClickListener(new GuideConfirmClickListener(this, dialog));
        dialog.setOnCancelListener(new GuideCancelListener(this));
    }

    public void dismiss() {
        // When MediaUtils reports the activity invalid, the dialog is left untouched, but the
        // context reference is still dropped.
        if (MediaUtils.isActivityInvalid(context)) {
            MediaUtils.logInfo(TAG, "activity destory");
            context = null;
            return;
        }
        // If the dialog is not showing and the activity is valid, nothing changes and the context
        // is kept.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            context = null;
            MediaUtils.logInfo(TAG, "dismiss dialog");
        }
    }

    /**
     * Swaps the animation for a static drawable: the animation view is hidden and the fail image
     * shows resId. Each failure path of loadAnimation ends here.
     */
    public void setFailImage(int resId) {
        MediaUtils.logInfo(TAG,"set failImage = " + resId);
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
        }
        failImageView.setImageResource(resId);
        failImageView.setVisibility(View.VISIBLE);
    }

    public void setConfirmText(String confirmText) {
        MediaUtils.logInfo(TAG,"text = " + confirmText);
        confirmView.setText(confirmText);
        confirmView.setVisibility(View.VISIBLE);
    }

    public void setContentText(String contentText) {
        MediaUtils.logInfo(TAG,"content = " + contentText);
        contentView.setText(contentText);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a GET request for jsonUrl, with loadFailImage as the drawable used on any failure.
     * The outcome is delivered through the callback below, not returned from this method.
     */
    public void loadAnimation(String jsonUrl, int loadFailImage) {
        MediaUtils.logInfo(TAG,"jsonUrl = " + jsonUrl);
        MediaUtils.logInfo(TAG,"loadFailImage = " + loadFailImage);
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
        requestBuilder.setUrl(jsonUrl);
        requestBuilder.method = "get";
        requestBuilder.requestType = 3;
        requestBuilder.callOnMain = true;
        requestBuilder.callback = new ResultCallback<SSZNetWorkResult>() {
            @Override
            public void onError(int errCode, String errMsg) {
                MediaUtils.logInfo(TAG,"get json file error");
                setFailImage(loadFailImage);
            }

            @Override
            public boolean onSuccess(SSZNetWorkResult result, String tid) {
                MediaUtils.logInfo(TAG,"get json file success");
                // A null result counts as a failure: the fail image is shown and false is
                // returned.
                if (result == null) {
                    MediaUtils.logInfo(TAG, "result is null");
                    setFailImage(loadFailImage);
                    return false;
                }

                // The response body is parsed as Lottie JSON; with a null cache key, the parsed
                // composition is not cached.
                String jsonFile = result.getResponseString();
                com.airbnb.lottie.LottieCompositionFactory.fromJsonString(jsonFile, null)
                        .addListener(new LottieCompositionListener(new GuideDialogAnimation(GuideDialog.this)))
                        .addFailureListener(new com.airbnb.lottie.LottieListener<Throwable>() {
                            @Override
                            public void onResult(Throwable error) {
                                MediaUtils.logInfo(TAG, "parse json file error");
                                // A malformed or non-Lottie body lands here and falls back to the
                                // same fail image as a network error.
                                setFailImage(loadFailImage);
                            }
                        });
                // Returns true once parsing has started; whether it succeeds is reported later
                // through the two listeners above.
                return true;
            }
        };
        requestBuilder.build3().execute();
    }

    /** The dialog whose animation view a loaded composition is shown in. */
    public static final class GuideDialogAnimation {
        public final GuideDialog guideDialog;

        public GuideDialogAnimation(GuideDialog guideDialog) {
            this.guideDialog = guideDialog;
        }
    }

    /**
     * Callbacks for the confirm and cancel actions, each given the dialog instance.
     */
    public interface GuideListener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
