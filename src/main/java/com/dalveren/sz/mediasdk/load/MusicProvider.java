package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;

/**
 * The host's music source for a job, set through SSZMediaJob.setMusicProvider. When present it is
 * asked for a music id's same-music config instead of downloading from the config's url.
 */
public interface MusicProvider {
    void loadSameMusic(String musicId, LoadCallback<SSZSameMusicConfig> callback);
}
