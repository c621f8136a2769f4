package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;

import java.util.List;

/**
 * Set on a job by the SDK's user: loads the music library's categories.
 */
public interface MusicLibProvider {

    void loadMusicCategories(LoadCallback<List<SSZMediaMusicCategory>> callback);
}
