/*
 * Contract for loading magic effects: download one magic, fetch its model, fetch the tables for a
 * source, business and scene, and load one tab's list. Every one of these reports through its
 * callback, and cancel() is the only method without one.
 */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

import java.util.ArrayList;

public interface MagicLoader {
    void download(String magicId, int sourceType, int businessId, int scene, DownloadCallback callback);

    void fetchModel(String magicId, int sourceType, LoadCallback<SSZMediaMagicModel> callback);

    void fetchTables(int sourceType, int businessId, int scene, LoadCallback<ArrayList<SSZMediaMagicTable>> callback);

    /**
     * One tab's magic list, answered page by page through the callback.
     */
    void loadMagicList(String tabId, int mediaType, int magicType, int resourceType, MagicListCallback callback);

    void cancel();
}
