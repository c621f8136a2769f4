package com.dalveren.app.ui.image.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.cropimage.library.CropImageView;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.core.filestorage.FileStorage;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * The crop screen's content: the picture, and a button that cuts out the crop frame (the largest
 * centred area of the asked ratio) and returns it to the caller as the "image" extra.
 */
public class ImageCropView extends FrameLayout {
    public ActivityScope deviceInfo;
    public ImageCropPresenter presenter;
    public ActionBar actionBar;
    public Activity activity;
    public LoadingOverlay toast;
    public FileStorage fileStorage;

    public final CropImageView imageView;
    public final Button doneButton;
    public Bitmap bitmap;
    public int aspectWidth;
    public int aspectHeight;

    public ImageCropView(Context context) {
        super(context);
        ((ImageCropComponent) ((ValueProvider) context).get()).injectImageCropView(this);
        imageView = new CropImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        doneButton = new Button(context);
        doneButton.setText(android.R.string.ok);
        doneButton.setEnabled(false);
        addView(doneButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
    }

    /** Loads the picture at the uri off the main thread and shows it. */
    public void load(final String uri, int aspectWidth, int aspectHeight) {
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        toast.show();
        Task.callInBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(uri))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        }).continueWith(new Continuation<Bitmap, Void>() {
            @Override
            public Void then(Task<Bitmap> task) {
                toast.hide();
                if (task.isFaulted() || task.getResult() == null) {
                    Logger2.error("image crop: cannot read " + uri);
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                    return null;
                }
                bitmap = task.getResult();
                imageView.setImageBitmap(bitmap);
                doneButton.setEnabled(true);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void cropAndFinish() {
        final Bitmap source = bitmap;
        final Rect area = ImageCropPresenter.centredArea(source.getWidth(), source.getHeight(), aspectWidth, aspectHeight);
        doneButton.setEnabled(false);
        toast.show();
        Task.callInBackground(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return presenter.crop(source, area, fileStorage);
            }
        }).continueWith(new Continuation<File, Void>() {
            @Override
            public Void then(Task<File> task) {
                toast.hide();
                if (task.isFaulted()) {
                    Logger2.error(task.getError());
                    activity.setResult(Activity.RESULT_CANCELED);
                } else {
                    Intent data = new Intent();
                    data.putExtra("image", Uri.fromFile(task.getResult()).toString());
                    activity.setResult(Activity.RESULT_OK, data);
                }
                activity.finish();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
