/*
 * Mutable settings bag for a player session: media segments, factories, audio processors, an
 * overlay, per-track volumes, start index and position, looping, rate, render mode, surface size
 * and time range. The constructor fills four track volumes with 1.0 and then calls applyDefaults,
 * the hook subclasses override to choose factories. Getters soften nulls: an absent media list
 * reads as empty and an unknown track reads as silent.
 */
package com.dalveren.sz.player.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.player.base.PlayerFactory;
import com.dalveren.sz.player.render.RenderFactory;
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerConfig {

    /**
     * Keys for trackVolumes; the constructor seeds each of these four keys.
     */
    public static final String TRACK_MIC = "TRACK_MIC";
    public static final String TRACK_BGM = "TRACK_BGM";
    public static final String TRACK_VIDEO = "TRACK_VIDEO";
    public static final String TRACK_OVER_LAY = "TRACK_OVER_LAY";

    @Nullable
    public SszAudioProducerData audioProcessor;
    @Nullable
    public PlayerFactory playerFactory;
    @Nullable
    public RenderFactory renderFactory;
    @Nullable
    public List<MediaSegment> mediaList;
    public int playbackRate = 1;
    public boolean autoPlay = true;
    public long startPosition = 0;
    public boolean looping = false;
    public int renderMode = 1;
    /**
     * Track key to volume; 1.0 is the constructor's default for each seeded key.
     */
    public final Map<String, Float> trackVolumes = new HashMap<>();
    public int startIndex = 0;
    public final List<SszAudioProducerData> audioProcessors = new ArrayList<>();
    public SSZRenderAbleInfo overlayRenderable = null;
    /**
     * Two-element array filled in place; the reference itself cannot be replaced.
     */
    public final int[] surfaceSize = new int[2];
    public boolean keepScreenOn = true;
    public final PlayerTimeRangeConfig timeRangeConfig = new PlayerTimeRangeConfig();


    public PlayerConfig() {
        this.trackVolumes.put(TRACK_MIC, 1.0f);
        this.trackVolumes.put(TRACK_BGM, 1.0f);
        this.trackVolumes.put(TRACK_VIDEO, 1.0f);
        this.trackVolumes.put(TRACK_OVER_LAY, 1.0f);
        // Runs during construction, after this class's field initialisers but before any
        // subclass's field initialisers or constructor body.
        applyDefaults();
    }

    /**
     * just init PlayerFactory PlayerConfig factory
     * should override it to apply what config you want
     */
    public void applyDefaults() {
        // override
    }

    @Nullable
    public MediaSegment getFirstMedia() {
        // Null for both a missing and an empty list.
        return mediaList == null || mediaList.size() == 0 ? null : mediaList.get(0);
    }

    @NonNull
    public List<MediaSegment> getMediaList() {
        // Each call returns a fresh list, so items added to it are not kept.
        if (mediaList == null) {
            return new ArrayList<>();
        }
        return mediaList;
    }

    public float getTrackVolume(@NonNull String track) {
        Float vol = this.trackVolumes.get(track);
        // A key that was never set reads as 0.0, not the 1.0 default.
        return vol == null ? 0.0f : vol;
    }


}
