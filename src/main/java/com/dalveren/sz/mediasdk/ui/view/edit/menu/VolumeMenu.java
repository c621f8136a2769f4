/*
 * Bottom-bar menu entry for volume. bindView, for a video entity only, prepares the current edit
 * layer, posts event-bus notices, hides the layer's volume panel and queues a PanelSlideInRunnable
 * on it, then reports a button click. The layer is read after handleEditLayer, so that order
 * matters. getMenuType returns 100.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;
import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.BooleanHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.volume.PanelSlideInRunnable;
import com.dalveren.sz.mediasdk.volume.StitchVolumeLayer;

import org.greenrobot.eventbus.EventBus;

public class VolumeMenu extends BaseEditMenu {

    public VolumeMenu(Context context, MediaPickEditViewManager editor, EditMediaParams editMediaParams) {
        super(context, editor, editMediaParams);
    }

    @Override
    public void bindView(BottomMenuItemView itemView) {
        super.bindView(itemView);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        // A null current entity ends binding after the base class setup.
        if (entity == null) return;
        String pictureType = entity.getPictureType();
        // Non-video types skip both the panel steps and the tracking report.
        if (pictureType.startsWith("video")) {
            editor.handleEditLayer(editor.getCurrentPosition(), entity, false);

            final EditLayer layer = editor.getCurrentEditLayer();
            // IntHolder(1) is posted whether or not the layer exists, while BooleanHolder(false)
            // is posted only when the volume manager is present.
            EventBus.getDefault().post(new IntHolder(1));
            // If the layer or its volume manager is missing, the panel steps are skipped, but the
            // click is still reported.
            if (layer != null && layer.volumeManager != null) {
                StitchVolumeLayer volumeManager = layer.volumeManager;
                BooleanHolder holder = new BooleanHolder(false);
                EventBus.getDefault().post(holder);
                // The panel is made invisible first; then the runnable is queued with View.post
                // and runs on the UI thread after the current message.
                volumeManager.volumePanel.setVisibility(View.INVISIBLE);
                volumeManager.volumePanel.post(new PanelSlideInRunnable(volumeManager));
            }
            // The business id is looked up from the job id through StickerUtils and converted with
            // parseIntSafe before reporting.
            MediaTrackReporter.SingletonHolder.INSTANCE.reportVolumeButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(mediaParams.getJobId())),
                    "video_edit_page",
                    TrackPageUtils.getPrePageTag(mediaParams.getJobId(), mediaParams.getRouteSubPageName()),
                    mediaParams.getJobId());
        }
    }

    @Override
    public boolean isMenuVisible(MediaEditBottomBarEntity entity) {
        return super.isMenuVisible(entity);
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.MenuItem holder, MediaEditBottomBarEntity entity) {
        holder.itemView.setIconAndContent(R.drawable.media_sdk_ic_volume, R.string.media_sdk_music_panel_tab_volume);
    }

    @Override
    public int getMenuType() {
        return 100;
    }

}
