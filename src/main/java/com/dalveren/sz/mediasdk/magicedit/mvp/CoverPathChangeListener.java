/*
 * Receives snapshot-saved callbacks and stores the new snapshot path as the cover path in the
 * presenter's repository, so later reads of that field see the latest snapshot.
 */
package com.dalveren.sz.mediasdk.magicedit.mvp;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent;

public final class CoverPathChangeListener implements SnapshotComponent.SnapshotCallback {
    public final MagicEffectEditBasePresenter presenter;

    @Override
    public final void onSnapshotSaved(String from, long time, String snapshotPath) {
        MediaUtils.logInfo("MagicEffectEditBasePresenter", "receive cover path changed, update it, from: " + from + ", " + snapshotPath);
        // The time argument is not used; each save simply replaces the previous path.
        presenter.repository.coverPath = snapshotPath;
    }

    public CoverPathChangeListener(MagicEffectEditBasePresenter presenter) {
        this.presenter = presenter;
    }
}
