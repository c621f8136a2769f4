package com.dalveren.app.ui.gallery;

import android.app.Activity;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.domain.interactor.GalleryMediaInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the picture grid of the gallery picker: loads the device's pictures through the
 * interactor, hands them to the picker, and keeps the selection within maxCount. Its fields are
 * injected by GalleryComponent2.injectMediaPresenter.
 */
public class MediaPresenter extends ScreenPresenter<PickerPresenter> implements GalleryAdapter.ItemSelector {

    public ActivityScope imageLoader;
    public GalleryMediaInteractor interactor;
    public Activity activity;
    public UiEventBus uiEventBus;
    public final List<String> selectedPaths = new ArrayList<>();
    public int maxCount;

    public final EventListener mediaListener = new EventListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(BusEvent event) {
            data.setItems((List<GalleryItemInfo>) event.data);
        }
    };

    public final EventHandler eventHandler = new EventHandler() {
        @Override
        public void register() {
            EventBusManager.register("GALLERY_MEDIA_LOCAL_LOAD", mediaListener, EventBusManager.BusType.NETWORK_BUS);
        }

        @Override
        public void registerUI() {
        }

        @Override
        public void unregister() {
            EventBusManager.unregister("GALLERY_MEDIA_LOCAL_LOAD", mediaListener, EventBusManager.BusType.NETWORK_BUS);
        }

        @Override
        public void unregisterUI() {
        }
    };

    @Override
    public void onStart() {
        eventHandler.register();
    }

    @Override
    public void onStop() {
        eventHandler.unregister();
    }

    @Override
    public boolean isItemSelected(String path) {
        return selectedPaths.contains(path);
    }

    @Override
    public boolean selectItem(GalleryItemInfo item, boolean isSelected) {
        if (!isSelected) {
            selectedPaths.remove(item.getPath());
        } else if (selectedPaths.size() >= maxCount) {
            ToastManager.instance.showToastRes(R.string.sp_maximum_images_reached);
            return false;
        } else if (!selectedPaths.contains(item.getPath())) {
            selectedPaths.add(item.getPath());
        }
        uiEventBus.events().gallerySelection.notifyChanged();
        return true;
    }
}
