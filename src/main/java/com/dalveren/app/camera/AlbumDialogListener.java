/*
 * Dialog callback for MakePhotoActivity that hands button presses to DialogCallbackHelper. Its two
 * actions either simply close the activity, or close it after setting result code 1 with a
 * GO_TO_ALBUM flag.
 */
package com.dalveren.app.camera;

import android.content.Intent;

import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public class AlbumDialogListener implements DialogCallback {

	public final MakePhotoActivity activity;

	public AlbumDialogListener(MakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		DialogCallbackHelper.invokePositive(this, dialog);
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		DialogCallbackHelper.invokeNegative(this, dialog);
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}

	@Override
	public void onAction() {
	    Intent i = new Intent();
	    i.putExtra("GO_TO_ALBUM", true);
	    // setResult is called before finish so that the activity that started this one receives
	    // code 1 and the GO_TO_ALBUM extra.
	    activity.setResult(1, i);
	    activity.finish();
	}
}
