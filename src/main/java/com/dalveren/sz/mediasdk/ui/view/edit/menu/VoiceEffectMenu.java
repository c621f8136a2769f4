/*
 * Bottom-bar menu entry for voice effects. bindView acts only when the current entity is a video:
 * it prepares that entity's edit layer, posts event-bus notices, hides the layer's voice-effect
 * panel and queues a task on it, then reports tracking events. The layer is read from the editor
 * after handleEditLayer runs, so that call must come first. getMenuType returns 10, the same value
 * passed to both the media-state and the button-click reports.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;
import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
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
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectHideTask;
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectPanelController;

import org.greenrobot.eventbus.EventBus;

public class VoiceEffectMenu extends BaseEditMenu {

    public VoiceEffectMenu(Context context, MediaPickEditViewManager editor, EditMediaParams editMediaParams) {
        super(context, editor, editMediaParams);
    }

    @Override
    public void bindView(BottomMenuItemView itemView) {
        super.bindView(itemView);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        // With no current entity, nothing is bound beyond the base class setup.
        if (entity == null) return;
        String pictureType = entity.getPictureType();
        // Only picture types starting with "video" get the panel and tracking; any other type
        // leaves the view as the base class bound it.
        if (pictureType.startsWith("video")) {
            // 视频
            editor.handleEditLayer(editor.getCurrentPosition(), entity, false);
            // The reported index is one-based, so an entity at position 0 is reported as 1.
            trackLogger.reportMediaState(
                    editor.jobId,
                    "video",
                    10,
                    true,
                    hasMusic(entity),
                    entity.getPosition() + 1);

            entity.setJobId(mediaParams.getJobId());
            EditLayer layer = editor.getCurrentEditLayer();
            EventBus.getDefault().post(new IntHolder(1));
            // The layer or its voice-effect manager may be absent; then only the button-click
            // report below runs, though IntHolder(1) has already been posted.
            if (layer != null && layer.voiceEffectManager != null) {
                VoiceEffectPanelController controller = layer.voiceEffectManager;
                BooleanHolder holder = new BooleanHolder(false);
                EventBus.getDefault().post(holder);
                // The panel is made invisible at once, and the task is queued with View.post, so
                // it runs on the UI thread after the current message finishes.
                controller.effectView.setVisibility(View.INVISIBLE);
                controller.effectView.post(new VoiceEffectHideTask(controller));
                String businessId = SSZMediaManager.getInstance().getBusinessId(layer.jobId);
                // With no edit params on the layer, the page name falls back to an empty string.
                String pageName = layer.editMediaParams != null ? layer.editMediaParams.getRouteSubPageName() : "";
                MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionPanelImpression(TrackPageUtils.parseIntSafe(businessId), "video_edit_page", TrackPageUtils.getPrePageTag(layer.jobId, pageName), layer.jobId, "voice_effect");
            }

            // Sent for every video entity, whether or not the panel was found.
            MediaTrackReporter.SingletonHolder.INSTANCE.reportVoiceEffectButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(mediaParams.getJobId())),
                    "video_edit_page",
                    TrackPageUtils.getPrePageTag(mediaParams.getJobId(), mediaParams.getRouteSubPageName()),
                    mediaParams.getJobId(),"video",10,true,hasMusic(entity),entity.getPosition() + 1);
        }
    }

    @Override
    public boolean isMenuVisible(MediaEditBottomBarEntity entity) {
        return super.isMenuVisible(entity);
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.MenuItem holder, MediaEditBottomBarEntity entity) {
        holder.itemView.setIconAndContent(R.drawable.media_sdk_ic_voiceeffect, R.string.media_sdk_btn_voiceeffect);
    }

    @Override
    public int getMenuType() {
        return 10;
    }

}
