/*
 * Connects playback to the video edit fragment's overlays. On each progress tick, onProgress shows
 * or hides each sticker by its trim window and seeks and starts GIF stickers as they appear. It
 * also moves a visible music trim view to the playback fraction, and refreshes the edit layers at
 * the end or at the trimmed right edge. onStop seeks back to the start and posts a single sticker
 * sync. onPositionChanged records the render size in three places. onVideoSizeChanged fits the
 * sticker container inside the UI region and stores the resulting geometry on the edit layer.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicEditView;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.player.business.listeners.PlayerListener;

import java.util.List;

public class VideoProgressListener implements PlayerListener {
    public final SSZMediaVideoEditFragment fragment;
    /**
     * The bottom-bar entity given at construction. Only onPositionChanged uses it; onProgress
     * reads the view model's current entity instead.
     */
    public final MediaEditBottomBarEntity entity;

    public VideoProgressListener(SSZMediaVideoEditFragment fragment, MediaEditBottomBarEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onProgress(long currentPos, long bufferingPos) {
        if (fragment.editLayer != null) {
            // 将当前位置换算为贴纸绘制的位置，显示或隐藏贴纸
            EditLayer editLayer = fragment.editLayer;
            int currentProgress = (int) currentPos;
            List<StickerVm> stickerVmArrayList = editLayer.stickerInstance.getAllStickers();
            if (stickerVmArrayList != null) {
                for (StickerVm stickerVm : stickerVmArrayList) {
                    View itemView = stickerVm.getStickerView();
                    TrimVideoParams trimVideoParams = editLayer.trimParamsMap.get(stickerVm);
                    // Stickers without a view, or not yet initialized, are skipped and keep their
                    // current visibility.
                    if (itemView == null || !stickerVm.hasInit) {
                        continue;
                    }
                    int visibility = View.VISIBLE;
                    // Without trim params a sticker stays visible for the whole video. The window
                    // is inclusive: with left 1000 and right 3000, progress 3000 shows the sticker
                    // and 3001 hides it.
                    if (trimVideoParams != null) {
                        if (currentProgress < trimVideoParams.getChooseLeftTime() ||
                                currentProgress > trimVideoParams.getChooseRightTime()) {
                            visibility = View.INVISIBLE;
                            MediaUtils.logDebug("EditLayer", "onVideoProgressUpdated  currentProgress:" +
                                    currentProgress + " getChooseLeftTime=" +
                                    trimVideoParams.getChooseLeftTime() + " getChooseRightTime=" +
                                    trimVideoParams.getChooseRightTime());
                            // If the tooltip belongs to the sticker being hidden, the tooltip and
                            // its popup are closed too.
                            if (editLayer.stickerTooltipView.getVisibility() == View.VISIBLE &&
                                    stickerVm == editLayer.stickerTooltipView.getCurStickerVm()) {
                                editLayer.stickerTooltipView.setVisibility(View.GONE);
                                editLayer.stickerTooltipManager.popup.dismissIfShowing();
                            }
                        }
                    }

                    if (StickerType.Gif.code == stickerVm.getType()) {
                        SSZMediaGifImageView gifImageView = stickerVm.getStickerView().findViewById(R.id.gif_image);
                        if (gifImageView != null) {
                            // This compares the previous visibility with the new one, so it must
                            // run before setVisibility below. A GIF that reappears is seeked
                            // according to its trim params, which may be null.
                            if (itemView.getVisibility() != View.VISIBLE && visibility == View.VISIBLE) {
                                editLayer.seekGifFrame(trimVideoParams, gifImageView);
                            }
                            // Starting happens on a later tick, once the sticker is already
                            // visible. It also requires isGifPlaying to be false and this GIF not
                            // to be running.
                            if (!editLayer.isGifPlaying && itemView.getVisibility() == View.VISIBLE &&
                                    visibility == View.VISIBLE &&
                                    !gifImageView.isGifRunning()) {
                                gifImageView.startGif();
                            }
                        }
                    }
                    itemView.setVisibility(visibility);
                }
            }
        }

        EditLayer editLayer = fragment.editLayer;
        if (editLayer != null) {
            // Stays 0 when there is no bottom-bar entity or no player.
            float progressPercent = 0;
            // 时间轴坐标换算
            MediaEditBottomBarEntity bottomBarEntity = fragment.viewModel.bottomBarEntity;
            if (bottomBarEntity != null && fragment.player != null) {
                long absPos = fragment.player.getCurrentPosition();
                SSZTrimmerEntity trimmerEntity = bottomBarEntity.getTrimmerEntity();
                long startTime = trimmerEntity != null ? trimmerEntity.getVideoStartTime() : 0;
                long duration = bottomBarEntity.getDuration();
                // Uses the trimmed duration when trim params exist, otherwise the full duration.
                long magicDuration = trimmerEntity == null ? duration : (trimmerEntity.getTrimVideoParams() == null ? duration : trimmerEntity.getTrimVideoParams().getDuration());

                float relativePos = absPos - startTime;
                // Position relative to the trim start, divided by that duration. For example,
                // start 2000, player position 5000 and duration 6000 give 0.5. relativePos is a
                // float, so this is not integer division.
                progressPercent = (float) (relativePos / magicDuration);
            }

            MusicEditView musicEditView = fragment.editLayer.musicEditView;
            // Only a visible trim view is moved.
            if (musicEditView != null && musicEditView.trimView != null && musicEditView.trimView.getVisibility() == View.VISIBLE) {
                musicEditView.trimView.seekToFraction(progressPercent);
            }
        }

        // Near the end the layers are refreshed directly. Otherwise the tail is the right trim
        // time, or the full duration when there are no trim params.
        if (PlayerUtils.isPlayerNearEnd(currentPos, fragment.player)) {
            SSZMediaVideoEditFragment.refreshEditLayers(fragment);
        } else {
            long tailPosition = 0;
            MediaEditBottomBarEntity bottomBarEntity = fragment.viewModel.bottomBarEntity;
            // With no bottom-bar entity, tailPosition stays 0, so any non-negative position
            // triggers the refresh.
            if (bottomBarEntity != null) {
                if (bottomBarEntity.getTrimmerEntity() == null) {
                    tailPosition = bottomBarEntity.getDuration();
                } else {
                    TrimVideoParams trimVideoParams = bottomBarEntity.getTrimmerEntity().getTrimVideoParams();
                    tailPosition = trimVideoParams != null ? trimVideoParams.getChooseRightTime() : bottomBarEntity.getDuration();
                }
            }
            // For example, a right trim time of 8000 and a position of 8010 refresh the layers.
            if (currentPos >= tailPosition) {
                SSZMediaVideoEditFragment.refreshEditLayers(fragment);
            }
        }
    }

    @Override
    public void onStop() {
        // Seeks back to the view model's start position. editLayer is then used without a null
        // check, so it must exist when playback stops.
        fragment.player.seekWithDelay(fragment.viewModel.getStartPosition(), true);
        EditLayer editLayer = fragment.editLayer;
        RelativeLayout itemContainer = editLayer.itemContainer;
        // sync the stickers of the render entity into the edit layer only once
        if (itemContainer != null && !editLayer.stickerSyncPosted) {
            // The flag is set before posting, so later stops never queue a second sync, even
            // before the first one has run.
            editLayer.stickerSyncPosted = true;
            // Posting defers the sync to the container's message queue, after the current callback
            // returns.
            itemContainer.post(new StickerSyncRunnable(editLayer));
        }
    }

    @Override
    public void onLifecycleEvent(Lifecycle.Event event) {
        PlayerListener.super.onLifecycleEvent(event);
    }

    @Override
    public void onStart() {
        PlayerListener.super.onStart();
    }

    @Override
    public void onEnd() {
        PlayerListener.super.onEnd();
    }

    @Override
    public void onPositionChanged(int videoWidth, int videoHeight, int rotation) {
        entity.setRenderSize(videoWidth, videoHeight);
        // The player config's surfaceSize array is updated in place. The shared data holder
        // instead gets a new array, keyed by the entity's job id.
        int[] renderSize = fragment.player.config.surfaceSize;
        renderSize[0] = videoWidth;
        renderSize[1] = videoHeight;
        EditPageDataHolder.getInstance().setRenderSize(entity.getJobId(), new int[]{videoWidth, videoHeight});
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight, int rotation) {
        if (fragment.editLayer == null) {
            return;
        }
        // At 90 or 270 degrees the dimensions are swapped, so the ratio matches the picture as
        // displayed.
        if (rotation == 90 || rotation == 270) {
            int swap = videoHeight;
            videoHeight = videoWidth;
            videoWidth = swap;
        }

        MediaUtils.logInfo("media_sdk", "onVideoSizeChanged videoWidth = " + videoWidth
                + " videoHeight = " + videoHeight + " rotation = " + rotation);

        // The edit layer keeps the view model's adaptRegion along with its UI width and height.
        fragment.editLayer.adaptRegion = fragment.viewModel.adaptRegion;

        fragment.editLayer.uiWidth = fragment.viewModel.adaptRegion.getUiWidth();
        fragment.editLayer.uiHeight = fragment.viewModel.adaptRegion.getUiHeight();

        float sw = fragment.viewModel.adaptRegion.getUiWidth() * 1.0f / fragment.viewModel.adaptRegion.getUiHeight();              // view的宽高比
        float rw = videoWidth * 1.0f / videoHeight;         // 分辨率宽高比
        int w;
        int h;
        int marginLeft = 0;
        int marginTop = 0;
        // Example: a UI of 1080x1920 (sw 0.5625) and a video of 1920x1080 (rw about 1.78) take
        // this branch. That gives w 1080, h 607 and marginTop 656.
        if (rw > sw) {
            // 视频宽高比大于view的宽高比。设定宽为view的宽，计算高
            w = fragment.viewModel.adaptRegion.getUiWidth();
            h = (int) (w / rw);
            marginTop = (fragment.viewModel.adaptRegion.getUiHeight() - h) / 2;
        } else {
            // 视频宽高比小于等于view的宽高比。设定高为view的高，计算宽
            h = fragment.viewModel.adaptRegion.getUiHeight();
            // Example: a 720x1280 video in a 1080x1920 region has equal ratios, so this branch
            // gives h 1920, w 1080 and marginLeft 0.
            w = (int) (h * rw);
            marginLeft = (fragment.viewModel.adaptRegion.getUiWidth() - w) / 2;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.editLayer.itemContainer.getLayoutParams();
        // Only the top margin goes into the params. Horizontal centering comes from the gravity,
        // and marginLeft is only recorded.
        params.width = w;
        params.height = h;
        params.topMargin = marginTop;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // halfUiWidth and halfUiHeight receive the left and top margins; containerWidth and
        // containerHeight receive the fitted size.
        fragment.editLayer.halfUiWidth = marginLeft;
        fragment.editLayer.halfUiHeight = marginTop;
        fragment.editLayer.containerWidth = w;
        fragment.editLayer.containerHeight = h;
        fragment.editLayer.itemContainer.setLayoutParams(params);
        // 设定线条视图的父级容器尺寸
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) fragment.editLayer.lineView.horizontalLineContainer.getLayoutParams();
        // The line container covers the whole UI region, not just the fitted video area.
        lineParams.width = fragment.viewModel.adaptRegion.getUiWidth();
        lineParams.height = fragment.viewModel.adaptRegion.getUiHeight();
        fragment.editLayer.lineView.horizontalLineContainer.setLayoutParams(lineParams);

        MediaEditBottomBarEntity layerEntity = fragment.editLayer.entity;
        // When a layer entity is bound, the fitted size, both margins and the UI size are
        // published on it.
        if (layerEntity != null) {
            layerEntity.setMediaPickLayerMsg(new MediaPickLayerMsg(w, h, marginLeft, marginTop, fragment.viewModel.adaptRegion.getUiWidth(), fragment.viewModel.adaptRegion.getUiHeight()));
        }
    }

}
