/*
 * Stores the cover path from each saved snapshot on the bottom-bar entity of the fragment's view
 * model, and logs the update.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public final class CoverPathListener implements SnapshotComponent.SnapshotCallback {
    public final SSZMediaVideoEditFragment fragment;

    public CoverPathListener(SSZMediaVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSnapshotSaved(String path, long leftTime, String coverPath) {
        MediaEditBottomBarEntity entity = this.fragment.viewModel.bottomBarEntity;
        // If there is no bottom-bar entity yet, the new cover path is dropped. The path and
        // leftTime arguments are never used.
        if (entity != null) {
            MediaUtils.logInfo("SSZMediaVideoEditFragment", "update cover path: " + coverPath);
            entity.setCoverPath(coverPath);
        }
    }
}
