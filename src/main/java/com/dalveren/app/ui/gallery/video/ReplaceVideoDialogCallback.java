package com.dalveren.app.ui.gallery.video;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The "replace video" dialog of a video gallery that takes a single video: confirming drops the
 * video chosen so far and selects the tapped one instead; cancelling keeps the selection.
 */
public class ReplaceVideoDialogCallback extends MaterialDialog.MaterialDialogCallback {
    public final GalleryVideoView view;
    public final GalleryItemInfo item;

    public ReplaceVideoDialogCallback(GalleryVideoView view, GalleryItemInfo item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        VideoGalleryPresenter presenter = view.presenter;
        presenter.selectedItems.clear();
        presenter.selectedItems.put(item.getPath(), true);
        view.refreshSelection();
        view.updateCounter(presenter.countChecked());
    }
}
