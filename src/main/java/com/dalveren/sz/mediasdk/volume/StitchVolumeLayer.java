/*
 * Edit-page layer for the stitch volume panel. It finds the panel in the edit layer and gives it a
 * provider that reads the camera and stitch volumes from the page entity. The slide-in, run
 * elsewhere, ends by snapshotting both volumes into this layer's fields. hidePanel slides the
 * panel out, compares the live volumes with that snapshot and sends a volume report only when one
 * of them differs.
 */
package com.dalveren.sz.mediasdk.volume;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPageContext;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class StitchVolumeLayer extends EditPageContext {
    public static final String TAG = "c";

    public StitchVolumePanelView volumePanel;
    public StitchVolumePanelView.StitchVolumeCallback volumeProvider;
    /**
     * Stitch volume as it was when the slide-in finished; hidePanel reads it for change detection.
     */
    public float stitchVolume;
    /**
     * Camera (original) volume taken at the same moment as stitchVolume.
     */
    public float originalVolume;

    public StitchVolumeLayer(Context context, EditLayer editLayer) {
        super(context, editLayer);
        this.editLayer = editLayer;

        volumePanel = editLayer.findViewById(R.id.panel_stitch_volume);

        // The panel and its listener cast this callback back to StitchVolumeRateProvider, so it
        // must be of that type.
        volumeProvider = new StitchVolumeRateProvider(this);
        volumePanel.setStitchVolumeCallback(volumeProvider);

    }

    public void hidePanel() {
        final float height = 0F;
        final float initHight = volumePanel.getHeight();
        // Reverse of the slide-in: translationY runs from 0 to the panel's full height, moving the
        // panel out below.
        ObjectAnimator animator = ObjectAnimator.ofFloat(volumePanel, "translationY", height, initHight);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (editLayer.getDisableMultiFingerView() != null) {
                    editLayer.getDisableMultiFingerView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                EventBus.getDefault().post(new IntHolder(2));
                volumePanel.setVisibility(View.GONE);
                // Exact float comparison against the snapshot, so a slider moved away and back to
                // the same value counts as unchanged and no report is sent.
                final boolean isChangeVolume = originalVolume != ((StitchVolumeRateProvider) volumeProvider).getCameraVolume()
                        || stitchVolume != ((StitchVolumeRateProvider) volumeProvider).getStitchVolume();
                if (isChangeVolume) {
                    MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                    // tag, identifier and editParams come from EditPageContext; a null editParams
                    // passes an empty sub-page name.
                    int step = TrackPageUtils.parseIntSafe(tag);
                    String prev = identifier;
                    String tab = TrackPageUtils.getPrePageTag(
                            identifier,
                            editParams == null ? "" : editParams.getRouteSubPageName()
                            );
                    String act = prev;
                    // Volumes are sent as whole percentages and truncated, so 0.757 becomes 75.
                    int orgVol = (int) (((StitchVolumeRateProvider) volumeProvider).getCameraVolume() * 100);
                    int stchVol = (int) (((StitchVolumeRateProvider) volumeProvider).getStitchVolume() * 100);
                    reporter.reportVolumeInfo(
                            step,
                            "video_edit_page",
                            tab,
                            act,
                            orgVol,
                            stchVol,
                            -1,
                            ""
                    );
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 用于判断音量调节界面当前状态是否为显示
     */
    public boolean isPanelVisible() {
        final int visibility = volumePanel.getVisibility();
        MediaUtils.logInfo(TAG, "stitchVolumePanelView visibility = " + visibility);
        // Only VISIBLE counts; both INVISIBLE and GONE return false.
        return volumePanel.getVisibility() == View.VISIBLE;
    }

    /**
     * 前导视频的音量调节组件Provider
     */
    public static class StitchVolumeRateProvider implements StitchVolumePanelView.StitchVolumeCallback {
        public static final String TAG = "c$b";

        /**
         * Held weakly so the panel's callback does not keep the layer alive; once the reference is
         * cleared, each getter returns 0.
         */
        public final WeakReference<StitchVolumeLayer> controllerRef;

        public StitchVolumeRateProvider(StitchVolumeLayer controller) {
            controllerRef = new WeakReference<>(controller);
        }

        /**
         * Returns 0 when the layer is gone, its entity is null or there is no camera audio, so a 0
         * result cannot tell a muted track from a missing one.
         */
        public float getCameraVolume() {
            if (controllerRef.get() == null) {
                return 0F;
            }
            StitchVolumeLayer controller = controllerRef.get();
            if (controller.entity == null) {
                return 0F;
            }
            if (controller.entity.getStitchAudioEntity() == null
                    || controller.entity.getStitchAudioEntity().getCameraAudio() == null) {
                return 0F;
            }
            MediaUtils.logInfo(TAG, " getStitchVolumeRate");
            return controllerRef.get().entity.getStitchAudioEntity().getCameraAudio().getVolume();
        }

        /**
         * Uses the same fallbacks to 0 as getCameraVolume, but reads the stitch audio instead.
         */
        public float getStitchVolume() {
            if (controllerRef.get() == null) {
                return 0F;
            }
            StitchVolumeLayer controller = controllerRef.get();
            if (controller.entity == null) {
                return 0F;
            }
            if (controller.entity.getStitchAudioEntity() == null
                    || controller.entity.getStitchAudioEntity().getStitchAudio() == null) {
                return 0F;
            }
            MediaUtils.logInfo(TAG, " getStitchVolumeRate");
            return controllerRef.get().entity.getStitchAudioEntity().getStitchAudio().getVolume();
        }
    }

}
