/*
 * Builds and shows CommonDialogs for a few fixed prompts. Each show method fills a DialogConfig
 * with localized strings from AppKitTools and passes it to showDialog. showDialog creates a fresh
 * CommonDialog, reveals only the views that have text, and wraps the caller's callback so the
 * dialog dismisses itself before the caller is told. The most recently created dialog is kept in
 * commonDialog.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class DialogHelper {
    /**
     * Replaced on every showDialog call, so it refers only to the latest dialog.
     */
    public CommonDialog commonDialog;

    /**
     * A null or empty text field leaves its view hidden. maxLines applies only when it is above
     * zero, so the default 0 keeps the layout's own limit. A null callback still lets the buttons
     * dismiss the dialog.
     */
    public static class DialogConfig {
        public String title;
        public String content;
        public String cancelText;
        public String confirmText;
        public int maxLines;
        public CommonDialog.CommonDialogCallback callback;
    }

    public void showMusicAccess(final Context context, CommonDialog.CommonDialogCallback callback) {
        DialogConfig config = new DialogConfig();
        // The only prompt here with content text as well as a title.
        config.title = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_popup_music_access_title_android);
        config.content = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_popup_music_access_description_android);
        config.confirmText = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_btn_setting);
        config.cancelText = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_btn_cancel);
        config.callback = callback;
        showDialog(context, config);
    }

    public void showGameMagicEdit(Context context, CommonDialog.CommonDialogCallback callback) {
        DialogConfig config = new DialogConfig();
        config.title = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_tip_game_magic_edit);
        config.cancelText = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_btn_cancel);
        config.confirmText = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_btn_confirm);
        config.callback = callback;
        showDialog(context, config);
    }

    public void showFileDeleted(Context context, CommonDialog.CommonDialogCallback callback) {
        DialogConfig config = new DialogConfig();
        // No cancel text is set, so only the confirm button is shown.
        config.title = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_toast_file_deleted);
        config.confirmText = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_btn_confirm);
        config.callback = callback;
        showDialog(context, config);
    }

    public void showBackConfirm(Context context, CommonDialog.CommonDialogCallback callback) {
        DialogConfig config = new DialogConfig();
        config.title = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_trim_back_toast);
        config.cancelText = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_btn_cancel);
        config.confirmText = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_btn_confirm);
        config.callback = callback;
        showDialog(context, config);
    }

    public void showDialog(final Context context, final DialogConfig config) {
        // shownDialog is captured so each callback dismisses the dialog it belongs to, even after
        // a later call replaces commonDialog.
        commonDialog = new CommonDialog(context);
        final CommonDialog shownDialog = commonDialog;

        if (!MediaUtils.isEmptyString(config.title)) {
            commonDialog.titleView.setText(config.title);
            commonDialog.titleView.setVisibility(View.VISIBLE);
        }

        if (!MediaUtils.isEmptyString(config.content)) {
            commonDialog.contentView.setText(config.content);
            commonDialog.contentView.setVisibility(View.VISIBLE);
        }

        if (config.maxLines > 0) {
            commonDialog.contentView.setMaxLines(config.maxLines);
        }

        if (!MediaUtils.isEmptyString(config.cancelText)) {
            commonDialog.cancelView.setText(config.cancelText);
            commonDialog.cancelView.setVisibility(View.VISIBLE);
        }

        if (!MediaUtils.isEmptyString(config.confirmText)) {
            commonDialog.discardView.setText(config.confirmText);
            commonDialog.discardView.setVisibility(View.VISIBLE);
        }

        commonDialog.dialog.setCancelable(true);

        // Dismissal happens before the caller's callback runs, so the caller sees the dialog
        // already closed and does not need to dismiss it itself.
        commonDialog.callback = new CommonDialog.CommonDialogCallback() {
            @Override
            public void onDiscard(Dialog dialog) {
                shownDialog.dismissIfShowing(context);
                if (config.callback != null) {
                    config.callback.onDiscard(dialog);
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                shownDialog.dismissIfShowing(context);
                if (config.callback != null) {
                    config.callback.onCancel(dialog);
                }
            }

        };
        if (commonDialog.dialog != null) {
            // An exception from show is logged and not rethrown, so callers get no sign that the
            // dialog failed to appear.
            try {
                commonDialog.dialog.show();
            } catch (Exception e) {
                MediaUtils.logException(e, "showLoadingDialog error");
            }
        }

    }

}
