/*
 * Toggles the owning MakePhotoActivity between modes 2 and 3. On the first click, while
 * replaceWarningShown is 0, a replace warning dialog is shown, and the mode changes only from its
 * onNegative callback. That callback sets the flag, so later clicks toggle directly.
 */
package com.dalveren.app.camera;

import android.view.View;

import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;

public class ModeToggleListener implements View.OnClickListener {

	public final MakePhotoActivity activity;

	public ModeToggleListener(MakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.replaceWarningShown == 0) {

			AppUtils.createDialogFromResIdsFull(activity, 0, R.string.sp_video_gallery_replace_text,
					R.string.sp_label_cancel, R.string.sp_label_replace, new MaterialDialog.MaterialDialogCallback() {

						@Override
						public void onNegative(MaterialDialog dialog) {
							dialog.dismiss();
							// Only mode 2 becomes 3; every other value becomes 2.
							activity.mode = activity.mode == 2 ? 3 : 2;
							activity.updateMode();
							activity.replaceWarningShown = 1;
						}

					}, false);
		} else {
			activity.mode = activity.mode == 2 ? 3 : 2;
			activity.updateMode();
		}

	}

}
