/*
 * Builds a bottom-anchored dialog as wide as the screen, with a title and save, discard and cancel
 * buttons. Its show and dismiss calls do nothing for an invalid activity. The constructor reads
 * the layout and texts through overridable hooks and then calls bindDialog, so subclasses change
 * them by overriding. These calls run inside the base constructor, before any subclass field is
 * set. Each button gets its own click listener object, built with this instance and the dialog.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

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

public class DraftSaveDialog implements View.OnClickListener {

    public final Dialog dialog;
    /**
     * Not assigned by this class, so it stays null until a caller sets it.
     */
    public DraftSaveDialogListener listener;

    public interface DraftSaveDialogListener {
        void onStateChanged(Dialog dialog, boolean isSpecialAOID);

        void onSave(Dialog dialog);

        void onDiscard(Dialog dialog);
    }

    public DraftSaveDialog(Context context) {
        dialog = new Dialog(context, R.style.customerDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setContentView(getLayoutResId());
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is only adjusted when the dialog has one: its width becomes the screen
            // width and it sits at the bottom.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = AppKitTools.getScreenWidth();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        // Runs after setContentView, so overrides can look up views in the layout; the base
        // version does nothing.
        bindDialog(dialog);
        // The chosen layout must contain tv_title, tv_save, tv_no_save and tv_cancel, since each
        // lookup is used without a null check.
        TextView backDesc = dialog.findViewById(R.id.tv_title);
        backDesc.setText(AppKitTools.getString(getBackDescResId()));

        TextView saveBtn = dialog.findViewById(R.id.tv_save);
        saveBtn.setText(AppKitTools.getString(getSaveTextResId()));
        saveBtn.setOnClickListener(
                new DraftSaveDialogSaveClickListener(DraftSaveDialog.this, dialog));

        TextView discardBtn = dialog.findViewById(R.id.tv_no_save);
        discardBtn.setText(AppKitTools.getString(R.string.media_sdk_btn_draft_discard));
        discardBtn.setOnClickListener(
                new DraftSaveDialogDiscardClickListener(DraftSaveDialog.this, dialog));

        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        cancel.setText(AppKitTools.getString(R.string.media_sdk_btn_draft_cancel));
        cancel.setOnClickListener(
                new DraftSaveDialogCancelClickListener(DraftSaveDialog.this, dialog));
    }

    public int getLayoutResId() {
        return R.layout.media_sdk_dialog_draft_box_save;
    }

    public int getSaveTextResId() {
        return R.string.media_sdk_btn_draft_save;
    }

    public int getBackDescResId() {
        return R.string.media_sdk_draft_back_desc;
    }

    public void bindDialog(Dialog dialog) {

    }

    @Override
    public void onClick(View view) {

    }

    public void dismiss(Context context) {
        // Skips dismissal for an invalid activity, and only dismisses a dialog that is currently
        // showing.
        if (MediaUtils.isActivityInvalid(context)) {
            return;
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void show(Context context) {
        if (dialog != null && !MediaUtils.isActivityInvalid(context)) {
            // Any exception from show is logged and swallowed, and the dialog stays hidden.
            try {
                dialog.show();
            } catch (Exception e) {
                MediaUtils.logException(e, "showLoadingDialog error");
            }
        }
    }
}
