/*
 * Extends GalleryPickerView and, on the first onFinishInflate, inflates image_browser_layout into
 * itself. onViewChanged assigns the browser and done button and wires the back and done clicks. It
 * then registers the presenter, attaches the adapter, sets done-button visibility and starts
 * loading from the source chosen by bucketId.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.dalveren.app.domain.interactor.InstagramMediaInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.io.File;
import java.util.List;

public final class InjectedGalleryPickerView extends GalleryPickerView implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
    public boolean viewsInjected = false;

    public InjectedGalleryPickerView(Context context, List<GalleryItem> items, long bucketId, int maxCount, GalleryItem initialItem, int selectedCount, String filterKey) {
        super(context, items, bucketId, maxCount, initialItem, selectedCount, filterKey);

        // The same notifier swap as the item view: register this listener on its own notifier,
        // then restore the previous one.
        OnViewChangedNotifier originalViewRegistry = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);

        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources.getDimensionPixelSize(R.dimen.dp16);
        resources.getDimensionPixelSize(R.dimen.dp8);

        OnViewChangedNotifier.replaceNotifier(originalViewRegistry);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated and the views wired more than once.
        if (!viewsInjected) {
            viewsInjected = true;
            FrameLayout.inflate(getContext(), R.layout.image_browser_layout, this);
            viewRegistry.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Runs once after inflation; everything that needs the inflated views, including starting the
     * data load, happens here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        imageBrowser = (GImageBrowserView) hasViews.internalFindViewById(R.id.browser);
        doneButton = (ImageButton) hasViews.internalFindViewById(R.id.done_button);
        View backButton = hasViews.internalFindViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
        if (doneButton != null) {
            doneButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty list gives a toast, because there is no selected index to read.
                    if (AppUtils.isListEmpty(items)) {
                        ToastManager.instance.showToastRes(R.string.sp_unable_to_load_image);
                    } else {
                        String path = items.get(imageBrowser.getSelectedIndex()).path;
                        // A path that exists locally is returned at once, marked selected, with
                        // the current index.
                        if (new File(path).exists()) {
                            Intent intent = new Intent();
                            items.get(imageBrowser.getSelectedIndex()).selected = true;
                            intent.putParcelableArrayListExtra("imageList", getImageList());
                            intent.putExtra("submit", true);
                            intent.putExtra("index", imageBrowser.getSelectedIndex());
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } else if (path.startsWith("/")) {
                            ToastManager.instance.showToastRes(R.string.sp_unable_to_load_image);
                        } else {
                            // Any other path, such as a remote address, is downloaded into the
                            // cache by SaveImagesTask before the result is returned.
                            new SaveImagesTask().execute(new String[]{path});
                        }
                    }
                }
            });
        }
        // presenter.data must be set here, because the -99 branch below reads the view back
        // through it.
        viewBinder.register(this.presenter);
        this.presenter.data = this;
        // Calling onStop registers the presenter's event handler.
        presenter.onStop();


        imageBrowser.setBackgroundColor(0xFF000000);
        imageBrowser.setAdapter(new ImageBrowserAdapter());

        // The done button shows only in single-pick mode, where the count label is hidden.
        int visibility = (maxCount == 1) ? View.VISIBLE : View.GONE;
        doneButton.setVisibility(visibility);

        presenter.bucketId = bucketId;
        // -99 uses the items given to the constructor directly: it refreshes the browser and
        // selects initialItem if that item survived filtering.
        if (bucketId == -99L) {
            GalleryPickerView data = presenter.data;
            data.imageBrowser.refresh();
            if (data.initialItem != null) {
                if (data.items.indexOf(data.initialItem) != -1) {
                    data.imageBrowser.setSelectedIndex(data.items.indexOf(data.initialItem));
                }
            }
        } else if (bucketId == -98L) {
            InstagramMediaInteractor interactor = presenter.mediaInteractor;
            // Records whether the Instagram client's media cache is empty before running the
            // interactor.
            interactor.cacheEmpty = interactor.instagramClient.api().getCachedMedia().isEmpty();
            interactor.execute();
        } else {
            // Any other bucketId loads through the album use case.
            presenter.albumInteractor.execute();
        }

    }
}
