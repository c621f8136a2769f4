package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.gallery.video.GalleryVideoViewImpl;

import java.util.List;

/**
 * The content of the gallery picker screen: the video picker for mediaType 1, otherwise a grid of
 * the device's pictures driven by a MediaPresenter. Its fields are injected by
 * GalleryComponent2.injectPickerPresenter; the host forwards its pause, resume and destroy.
 */
public class PickerPresenter extends FrameLayout {
    public static final int MEDIA_TYPE_VIDEO = 1;

    public ShadowFrameLayout shadowFrameLayout;
    public ActionBar actionBar;
    public Activity activity;
    public MediaPresenter mediaPresenter;
    public GalleryAdapter adapter;

    public PickerPresenter(GalleryFragment host, int mediaType, int maxCount, int minCount, String title) {
        super(host);
        host.galleryComponent.injectPickerPresenter(this);
        if (title != null && !title.isEmpty()) {
            actionBar.setTitle(title);
        }
        if (mediaType == MEDIA_TYPE_VIDEO) {
            GalleryVideoViewImpl videoView = new GalleryVideoViewImpl(host, maxCount);
            videoView.onFinishInflate();
            addView(videoView);
            return;
        }
        mediaPresenter = new MediaPresenter();
        host.galleryComponent.injectMediaPresenter(mediaPresenter);
        mediaPresenter.maxCount = maxCount;
        RecyclerView recyclerView = new RecyclerView(host);
        recyclerView.setLayoutManager(new GridLayoutManager(host, 3));
        adapter = new GalleryAdapter(maxCount > 1, "");
        adapter.setHasStableIds(true);
        adapter.itemSelector = mediaPresenter;
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
        // The presenter's handler is on before the load posts its result.
        mediaPresenter.imageLoader.register(mediaPresenter);
        mediaPresenter.data = this;
        mediaPresenter.onStart();
        mediaPresenter.interactor.execute();
    }

    public void setItems(List<GalleryItemInfo> items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    public void onResume() {
        if (mediaPresenter != null) {
            mediaPresenter.onResume();
        }
    }

    public void onPause() {
        if (mediaPresenter != null) {
            mediaPresenter.onPause();
        }
    }

    public void onDestroy() {
        if (mediaPresenter != null) {
            mediaPresenter.onStop();
            mediaPresenter.imageLoader.unregister(mediaPresenter);
        }
    }
}
