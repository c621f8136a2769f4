/*
 * Volume panel with two sliders, built on MusicVolumePanelView with its first line labeled
 * original sound and its second labeled stitch sound. Slider changes go through
 * PanelVolumeListener. It follows weak references from this view to its callback, then from the
 * callback to the StitchVolumeLayer. It writes the new value into that layer's entity and, when
 * the video's own sound is kept, into its pick edit view. A broken link anywhere along that chain
 * turns the change into a no-op.
 */
package com.dalveren.sz.mediasdk.volume;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.panel.MusicVolumePanelView;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.lang.ref.WeakReference;

public class StitchVolumePanelView extends LinearLayout {
    public MusicVolumePanelView musicPanel;
    /**
     * Must be a StitchVolumeRateProvider, because refreshSeekState and the listener cast it; any
     * other implementation throws ClassCastException.
     */
    public StitchVolumeCallback volumeCallback;
    // stitch音量是否可调
    public boolean stitchEnabled = true;

    public StitchVolumePanelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflates with this view as root, so the panel's children are attached inside it and can
        // be found just below.
        LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_layout_stitch_volume_panel, this, true);
        musicPanel = findViewById(R.id.stitch_volume_panel);
        musicPanel.setMusicVolumePanelCallback(new PanelVolumeListener(this));
        musicPanel.setFirstLineText(AppKitTools.getString(R.string.media_sdk_volume_originalsound));
        musicPanel.setSecondLineText(AppKitTools.getString(R.string.media_sdk_stitch_sound));
        musicPanel.setSeekEnable(true);
        musicPanel.setSeekEnable(false);
    }


    /**
     * With disable true, seeking is turned off and the original line is loaded from the camera
     * volume. Then, if stitch is adjustable, seeking is turned back on and the stitch line is
     * loaded. With false, only the seek-disable state is set. Nothing happens until both a
     * callback and the inner panel exist.
     */
    public void refreshSeekState(boolean disable) {
        if (volumeCallback != null && musicPanel != null) {
            if (disable) {
                musicPanel.setSeekEnable(false);
                final float cameraVolume = ((StitchVolumeLayer.StitchVolumeRateProvider) volumeCallback).getCameraVolume();
                musicPanel.setOriginalVolume(cameraVolume);
                if (stitchEnabled) {
                    musicPanel.setSeekEnable(true);
                    musicPanel.setMusicVolume(((StitchVolumeLayer.StitchVolumeRateProvider) volumeCallback).getStitchVolume());
                }
            } else {
                musicPanel.setSeekDisable(false);
                if (stitchEnabled) {
                    musicPanel.setSeekDisable(true);
                }
            }
        }
    }

    /**
     * false selects the original-sound line of the inner panel; setStitchSound passes true to
     * select the stitch line.
     */
    public void setOriginalSound(float rate) {
        MediaUtils.logInfo("StitchVolumePanelView", "set original sound rate = " + rate);
        musicPanel.setVolumeProgress(false, rate);
    }

    public void setStitchDisable(boolean stitch) {
        // The argument is stored directly as stitchEnabled, which refreshSeekState reads.
        this.stitchEnabled = stitch;
        musicPanel.setSeekDisable(true);
    }

    public void setStitchSound(float rate) {
        MediaUtils.logInfo("StitchVolumePanelView", "set stitch sound rate = " + rate);
        musicPanel.setVolumeProgress(true, rate);
    }

    public void setStitchVolumeCallback(StitchVolumeCallback callback) {
        this.volumeCallback = callback;
    }

    public static class PanelVolumeListener implements MusicVolumePanelView.VolumePanelCallback {

        /**
         * Held weakly so the slider callback does not keep this view alive.
         */
        public final WeakReference<StitchVolumePanelView> panelRef;

        public PanelVolumeListener(StitchVolumePanelView panelView) {
            panelRef = new WeakReference<>(panelView);
        }

        @Override
        public void onOriginalVolumeChanged(float volume, boolean fromUser) {
            // Each link in the chain is checked: view, callback, layer, entity, audio entity and
            // camera audio. A missing link drops the change silently.
            if (panelRef.get() == null || panelRef.get().volumeCallback == null) {
                return;
            }
            StitchVolumeLayer.StitchVolumeRateProvider provider = ((StitchVolumeLayer.StitchVolumeRateProvider) panelRef.get().volumeCallback);
            if (provider.controllerRef.get() == null) {
                return;
            }
            StitchVolumeLayer layer = provider.controllerRef.get();
            if (layer.entity == null
                    || layer.entity.getStitchAudioEntity() == null
                    || layer.entity.getStitchAudioEntity().getCameraAudio() == null) {
                return;
            }
            MediaUtils.logInfo("c$b", " originalVolumechange rate = " + volume + " from User = " + fromUser);
            // Sets both the entity's volume and the camera audio's volume, then sets the changed
            // flag; the stitch path below does not set that flag.
            layer.entity.setVolume(volume);
            layer.entity.getStitchAudioEntity().getCameraAudio().setVolume(volume);
            layer.entity.setVolumeChanged(true);
            // The pick edit view is updated only when editLayer exists and the entity keeps the
            // video's own sound.
            if (layer.editLayer != null && layer.entity.isKeepVideoSound()) {
                layer.getPickEditView().setSpeed(volume);
            }
        }

        @Override
        public void onOriginalVolumeStart(float rate) {
            if (panelRef.get() == null || panelRef.get().volumeCallback == null) {
                return;
            }
            // Only logs; no volume is written when a drag starts.
            MediaUtils.logInfo("c$b", " handleOriginalVolumeStopTrackingTouch rate = " + rate);
        }

        @Override
        public void onMusicVolumeChanged(float volume, boolean fromUser) {
            if (panelRef.get() == null || panelRef.get().volumeCallback == null) {
                return;
            }
            StitchVolumeLayer.StitchVolumeRateProvider provider = ((StitchVolumeLayer.StitchVolumeRateProvider) panelRef.get().volumeCallback);
            if (provider.controllerRef.get() == null) {
                return;
            }
            StitchVolumeLayer layer = provider.controllerRef.get();
            if (layer.entity == null || layer.entity.getStitchAudioEntity() == null
                    || layer.entity.getStitchAudioEntity().getStitchAudio() == null) {
                return;
            }
            MediaUtils.logInfo("c$b", " onStitchVolumeChange rate = " + volume + " from User = " + fromUser);
            // Same condition as the original path, but here the edit view is updated before the
            // stitch audio's volume.
            if (layer.editLayer != null && layer.entity.isKeepVideoSound()) {
                layer.getPickEditView().setVolume(volume);
            }
            layer.entity.getStitchAudioEntity().getStitchAudio().setVolume(volume);
        }

        @Override
        public void onMusicVolumeStart(float rate) {
            if (panelRef.get() == null || panelRef.get().volumeCallback == null) {
                return;
            }
            MediaUtils.logInfo("c$b", " handleMusicVolumeStopTrackingTouch rate = " + rate);
        }
    }

    /**
     * Empty marker type; the code uses it only through casts to StitchVolumeRateProvider.
     */
    public interface StitchVolumeCallback {
    }

}
