package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;

import java.util.List;

/**
 * Set on a job by the SDK's user: loads the music library's categories and one page of a
 * category's music.
 */
public interface MusicLibProvider {

    void loadMusicCategories(LoadCallback<List<SSZMediaMusicCategory>> callback);

    /**
     * One page of the category's music; pageContext is empty for the first page and otherwise the
     * previous page's SSZMediaMusicListResponseModel.getPageContext().
     */
    void loadMusicList(int categoryId, String pageContext, int limit, LoadCallback<SSZMediaMusicListResponseModel> callback);
}
