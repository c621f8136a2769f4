package com.dalveren.app.ui.image.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.ixtefen.imageeditor.ImageEditor;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The photo editor screen that ImageEditorActivity_ fills: shows the "imageUri" extra through the
 * editor's filters and, on done, saves the shown image and returns its file uri as the "image"
 * result extra (MediaControllerActivity.handleImageResult).
 */
public class ImageEditorBaseActivity extends BaseActivity2 implements ValueProvider {

    public String imageUri;
    public ImageEditorComponent component;
    public ImageEditor editor;

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        component = new EditorComponentImpl(activityHolder, userComponent);
        component.inject(this);
    }

    @Override
    public Object get() {
        return component;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        GPUImageView imageView = new GPUImageView(this);
        editor = new ImageEditor(imageView);
        if (imageUri != null) {
            imageView.setImage(Uri.parse(imageUri));
        }
        editor.applyFilters();
        setContentLayout(imageView);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.items.add(new DoneAction());
    }

    /** Saves the edited image off the UI thread, then finishes with its uri (none on failure). */
    public void saveAndFinish() {
        final GPUImageView imageView = editor.imageView;
        final File file = new File(getCacheDir(), "edited_" + System.currentTimeMillis() + ".jpg");
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Bitmap bitmap = imageView.capture();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                return Uri.fromFile(file).toString();
            }
        }).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) {
                if (task.isFaulted() || task.getResult() == null) {
                    setResult(Activity.RESULT_CANCELED);
                } else {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("image", task.getResult()));
                }
                finish();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public class DoneAction extends ActionBar.ActionBarItem {
        public DoneAction() {
            super("ACTION_BAR_DONE", R.drawable.com_ixtefen_shopee_ic_done);
        }

        @Override
        public void performAction() {
            saveAndFinish();
        }
    }
}
