/*
 * Presenter for GalleryPickerView. It holds the two loaders, the Instagram media interactor and
 * the album use case, along with the chosen bucketId and a GalleryEventHandler built around
 * itself. onStart unregisters the handler and onStop registers it; the picker view calls onStop
 * right after binding.
 */
package com.dalveren.app.ui.gallery;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.domain.interactor.GalleryUseCase;
import com.dalveren.app.domain.interactor.InstagramMediaInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.EventBus;

import java.util.List;

public class GalleryPresenter extends ScreenPresenter<GalleryPickerView> {
    public final InstagramMediaInteractor mediaInteractor;
    public GalleryUseCase albumInteractor;
    public EventHandler eventSubscriber;
    public List<GalleryAlbumInfo> albumList;
    /**
     * Copied from the view in onViewChanged; it selects which loader runs.
     */
    public long bucketId;

    public GalleryPresenter(EventBus eventBus, InstagramMediaInteractor mediaInteractor,
            GalleryUseCase albumInteractor) {
        this.albumInteractor = albumInteractor;
        this.mediaInteractor = mediaInteractor;
        // The handler is given this presenter, so the handler can reach its fields.
        this.eventSubscriber = new GalleryEventHandler(this);
    }

    @Override
    public void onStart() {
        eventSubscriber.unregister();
    }

    @Override
    public void onStop() {
        eventSubscriber.register();
    }
}
