package com.dalveren.app.ui.image.icimage;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;

import bolts.Continuation;
import bolts.Task;

/**
 * Completion handler for the image save task. The loading overlay is hidden on both branches. The
 * first branch shows the save-failure toast and logs task.getError(). The other returns task.getResult() as
 * PHOTO_SOURCE and the view's index as PHOTO_ORIENTATION with RESULT_OK, then closes the screen.
 */
public class ImageSaveContinuation implements Continuation {
    public final IcImageView owner;

    public ImageSaveContinuation(IcImageView owner) {
        this.owner = owner;
    }

    @Override
    public Object then(Task task) throws Exception {
        owner.adapter.hide();
        if (task.isFaulted()) {
            ToastManager.instance.showPlainToastRes(R.string.sp_image_save_fail);
            Logger2.logException(task.getError());
        } else {
            String result = (String) task.getResult();
            Intent intent = new Intent();
            intent.putExtra("PHOTO_SOURCE", result);
            intent.putExtra("PHOTO_ORIENTATION", owner.index);
            owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.activity.finish();
        }
        return null;
    }
}
