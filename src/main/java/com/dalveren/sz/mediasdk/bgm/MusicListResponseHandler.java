/*
 * Receives the result of a music-list load and, on the main thread, turns it into a MusicItem for
 * the helper's callback. Success data of type SSZMediaMusicListResponseModel with a non-null list
 * is copied into a Page (limit, page context, more flag, total), a tab id and a MusicInfo list.
 * Data of any other type counts as a failure, reported with code -1 and the localized
 * network-error text. onError forwards its code and message unchanged.
 */
package com.dalveren.sz.mediasdk.bgm;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class MusicListResponseHandler implements UploadCallback {

    public final MusicHelper musicHelper;
    public MusicListResponseHandler(MusicHelper musicHelper) {
        this.musicHelper = musicHelper;
    }

    @Override
    public void onSuccess(final Object data, String s) {
        AppThreads.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data != null && data instanceof SSZMediaMusicListResponseModel) {
                    SSZMediaMusicListResponseModel response = (SSZMediaMusicListResponseModel)data;
                    if (response != null && musicHelper.callback != null && response.getMusicList() != null) {
                        MediaUtils.logInfo(MusicHelper.TAG, "getMusicList onSuccess");
                        SSZMusicResponse.MusicItem musicResponse = new SSZMusicResponse.MusicItem();
                        SSZMusicResponse.Page page = new SSZMusicResponse.Page();
                        page.limit = response.getLimit();
                        page.pageContext = response.getPageContext();
                        page.hasMore = response.isHasMore();
                        page.total = response.getTotal();
                        musicResponse.page = page;
                        musicResponse.tabId = response.getTabId();
                        musicResponse.list = musicHelper.toMusicInfoList(response.getMusicList());
                        musicHelper.callback.onMusicListLoaded(musicResponse);
                    } else {
                        MediaUtils.logInfo(MusicHelper.TAG, "getMusicList onSuccess but data or callback is null");
                    }
                } else {
                    String err_msg = AppKitTools.getString(R.string.media_sdk_network_error_toast);
                    if(musicHelper.callback != null) {
                        musicHelper.callback.onError3(-1, err_msg);
                    }
                }
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        // Posted like onSuccess, so errors also reach the callback on the main thread, and only if
        // the callback is still set when the runnable runs.
        AppThreads.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaUtils.logInfo(MusicHelper.TAG, "getMusicList onError code:"+errorCode + ", hint:" + errorMsg);
                if(musicHelper.callback != null) {
                    musicHelper.callback.onError3(errorCode, errorMsg);
                }
            }
        });
    }
}
