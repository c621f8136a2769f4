package com.dalveren.app.ui.image.icimage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalveren.app.data.viewmodel.camera.IcCamera3Info;
import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.image.bound.ImageBoundView;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.core.filestorage.FileStorage;

/**
 * A frame view for one image. Its dependency fields are filled by injection from the hosting
 * context during construction.
 */
public class IcImageView extends FrameLayout {

    public ImageBoundView boundView;

    public ImageView imageView;

    public ImageButton removeButton;

    public Activity activity;
    public FileStorage fileStorage;
    public LoadingOverlay adapter;
    public View contentView;

    public String imagePath;
    public PhotoFrameInfo frameInfo;
    public IcCamera3Info cameraInfo;
    public int index;
    public BiTracker trackingTracker;

    public IcImageView(Context context, String imagePath, PhotoFrameInfo frameInfo,
            IcCamera3Info cameraInfo, int index) {
        super(context);
        this.imagePath = imagePath;
        this.frameInfo = frameInfo;
        this.cameraInfo = cameraInfo;
        this.index = index;
        // The context must implement ValueProvider and get() must return an IcImageComponent.
        // Otherwise the cast throws ClassCastException. A null component throws
        // NullPointerException on the inject call. The constructor arguments are stored before
        // this point.
        Object component = ((ValueProvider) context).get();
        ((IcImageComponent) component).injectIcImageView(this);
    }
}
