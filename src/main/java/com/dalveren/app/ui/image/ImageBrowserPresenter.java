package com.dalveren.app.ui.image;

import android.widget.ImageView;

import com.dalveren.app.domain.interactor.ImageLoadInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.image.tracking.ImageTrackingHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.MediaProcessor;

import java.util.List;

/**
 * The image browser's presenter: holds the browsed media, the image view whose picture is to be
 * saved (saved by the interactor once the storage permission is granted), the media loader and the
 * tracking helper that the impression trackers read.
 */
public class ImageBrowserPresenter extends ScreenPresenter<ImageBrowserView> {
    public final EventBus eventBus;
    public final ImageLoadInteractor interactor;
    public final MediaProcessor mediaLoader;
    public final ImageTrackingHelper trackingHelper;
    public List<MediaData> mediaList;
    public ImageView imageView;

    public ImageBrowserPresenter(EventBus eventBus, ImageLoadInteractor interactor, MediaProcessor mediaLoader,
            ImageTrackingHelper trackingHelper) {
        this.eventBus = eventBus;
        this.interactor = interactor;
        this.mediaLoader = mediaLoader;
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
