package com.dalveren.app.ui.video;

import android.view.View;

/**
 * Shows the viewer's top bar together with the player's controls and hides it with them, using the
 * viewer's animations.
 */
public class VideoTopBarStatusListener implements TopBarStatusListener {

    public final VideoViewer viewer;

    public VideoTopBarStatusListener(VideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onTopBarStatusChanged(boolean isShow) {
        if (viewer.controlsContainer == null) {
            return;
        }
        if (isShow) {
            viewer.controlsContainer.setVisibility(View.VISIBLE);
            if (viewer.showAnimation != null) {
                viewer.controlsContainer.startAnimation(viewer.showAnimation);
            }
        } else {
            if (viewer.hideAnimation != null) {
                viewer.controlsContainer.startAnimation(viewer.hideAnimation);
            }
            viewer.controlsContainer.setVisibility(View.GONE);
        }
    }
}
