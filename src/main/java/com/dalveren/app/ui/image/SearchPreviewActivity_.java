package com.dalveren.app.ui.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The image search preview screen (ImageSearchActivity): the extras that the image search start
 * and the bound box edit route set are read into its fields before the base activity is created.
 * "doUpload" picks the upload layout, "editBoundingBox" shows the given bound box.
 */
public final class SearchPreviewActivity_ extends ImageSearchActivity implements HasViews {
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /** Only keys present in the extras overwrite fields; a null bundle changes nothing. */
    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("imageUri")) {
                this.query = extras_.getString("imageUri");
            }
            if (extras_.containsKey("imageId")) {
                this.imageKey = extras_.getString("imageId");
            }
            if (extras_.containsKey("boundBox")) {
                this.previewBounds = extras_.getParcelable("boundBox");
            }
            if (extras_.containsKey("scale")) {
                Object scale = extras_.get("scale");
                this.scale = scale instanceof Number ? ((Number) scale).doubleValue() : 1d;
            }
            if (extras_.containsKey("doUpload")) {
                this.useUploadLayout = extras_.getBoolean("doUpload");
            }
            if (extras_.containsKey("editBoundingBox")) {
                this.showBounds = extras_.getBoolean("editBoundingBox");
            }
            if (extras_.containsKey("isFromHint")) {
                this.allowZoom = extras_.getBoolean("isFromHint");
            }
            if (extras_.containsKey("isFromCamera")) {
                this.fromCamera = extras_.getBoolean("isFromCamera");
            }
            if (extras_.containsKey("isImageSearchV2Flow")) {
                this.autoLoad = extras_.getBoolean("isImageSearchV2Flow");
            }
            if (extras_.containsKey("rnInfo")) {
                this.searchQuery = extras_.getString("rnInfo");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /** Builds the intent that opens this screen, with the extras injectExtras_ reads. */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SearchPreviewActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ imageUri(String imageUri) {
            return super.extra("imageUri", imageUri);
        }

        public IntentBuilder_ imageId(String imageId) {
            return super.extra("imageId", imageId);
        }

        public IntentBuilder_ boundBox(Rect boundBox) {
            return super.extra("boundBox", boundBox);
        }

        public IntentBuilder_ scale(float scale) {
            return super.extra("scale", scale);
        }

        public IntentBuilder_ doUpload(boolean doUpload) {
            return super.extra("doUpload", doUpload);
        }

        public IntentBuilder_ editBoundingBox(boolean editBoundingBox) {
            return super.extra("editBoundingBox", editBoundingBox);
        }

        public IntentBuilder_ isFromHint(boolean isFromHint) {
            return super.extra("isFromHint", isFromHint);
        }

        public IntentBuilder_ isFromCamera(boolean isFromCamera) {
            return super.extra("isFromCamera", isFromCamera);
        }

        public IntentBuilder_ isImageSearchV2Flow(boolean isImageSearchV2Flow) {
            return super.extra("isImageSearchV2Flow", isImageSearchV2Flow);
        }

        public IntentBuilder_ rnInfo(String rnInfo) {
            return super.extra("rnInfo", rnInfo);
        }
    }
}
