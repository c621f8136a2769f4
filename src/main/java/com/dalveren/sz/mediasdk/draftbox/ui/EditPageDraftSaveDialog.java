/*
 * Edit-page variant of the draft save dialog. It overrides the base hooks to use its own layout,
 * save label and description, and fills an extra main title.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public class EditPageDraftSaveDialog extends DraftSaveDialog {

    public EditPageDraftSaveDialog(Context context) {
        super(context);
    }

    @Override
    public void bindDialog(Dialog dialog) {
        // tv_main_title is optional in this layout; its text is only set when the view exists.
        TextView title = dialog.findViewById(R.id.tv_main_title);
        if (title != null) {
            title.setText(AppKitTools.getString(R.string.media_sdk_draft_save_title));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.media_sdk_dialog_edit_page_draft_save;
    }

    @Override
    public int getSaveTextResId() {
        return R.string.media_sdk_btn_draft_Save_draft;
    }

    @Override
    public int getBackDescResId() {
        return R.string.media_sdk_draft_save_desc;
    }
}
