/*
 * Handles the result of a remote music list request for the fragment. Both callbacks post their
 * work to the AppThreads handler and return early if the activity is finishing. On success it
 * converts the response into MusicInfo items and carries over the playback state of the last
 * selected track. It then replaces the list on page 1 or appends on later pages, advances the
 * page, stores the next cursor and updates the footer. On error, a refresh or the first page shows
 * the failure view, while a later page ends load-more and shows a toast.
 */
package com.dalveren.sz.mediasdk.music;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

import java.util.ArrayList;

public class RemoteMusicListCallback implements UploadCallback {

  /**
   * When true, any error shows the full failure view whatever the page.
   */
  public final boolean isRefresh;
  public final SSZRemoteMusicFragment fragment;

  public RemoteMusicListCallback(SSZRemoteMusicFragment fragment, boolean isRefresh) {
    this.isRefresh = isRefresh;
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Object object, String s) {
    AppThreads.getInstance().handler.post(new Runnable() {
      @Override
      public void run() {
        // A null activity does not stop the run; only an attached activity that is finishing does.
        if (fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
          return;
        }
        MediaUtils.logInfo("SSZRemoteMusicFragment", "Load default music musicList success");
        // On page 1 the failure, network error and loading views are hidden before the data is
        // set.
        if (fragment.page == 1) {
          fragment.loadingFailedView.setVisibility(View.GONE);
          fragment.networkErrorView.setVisibility(View.GONE);
          fragment.loadingView.setVisibility(View.GONE);
        }
        SSZMediaMusicListResponseModel musicList = (SSZMediaMusicListResponseModel) object;
        if (musicList != null && musicList.getMusicList() != null) {
          ArrayList<MusicInfo> tempList = fragment.musicDownloader
              .toMusicInfoList(musicList.getMusicList());
          // Only the first item whose id matches lastSelectMusic inherits its loading flag, trim
          // params and playing flag, because of the break.
          if (fragment.lastSelectMusic != null && !tempList.isEmpty()) {
            for (int index = 0; index < tempList.size(); index++) {
              MusicInfo info = tempList.get(index);
              if (!TextUtils.isEmpty(fragment.lastSelectMusic.musicId)
                  && fragment.lastSelectMusic.musicId.equals(info.musicId)) {
                info.loading = fragment.lastSelectMusic.loading;
                info.trimAudioParams = fragment.lastSelectMusic.trimAudioParams;
                info.isPlaying = fragment.lastSelectMusic.isPlaying;
                // The index is offset by the current item count to give the position after
                // appending. With 20 items shown and a match at index 3, playingIndex becomes 23.
                fragment.playingIndex = fragment.musicAdapter.items.size() + index;
                MediaUtils.logInfo("media_sdk", "remote music default");
                break;
              }
            }
          }
          if (fragment.page == 1) {
            fragment.musicAdapter.setData(tempList);
          } else {
            if (!tempList.isEmpty()) {
              fragment.musicAdapter.items.addAll(tempList);
            }
          }
          // page and pageCursor advance only when the response has a list. A null response or list
          // clears the cursor and leaves page unchanged.
          fragment.page++;
          fragment.pageCursor = musicList.getPageContext();
          fragment.loadMoreAdapter.setShowFooter(musicList.isHasMore());
          fragment.reportExposure();
        } else {
          fragment.pageCursor = "";
        }
        // 注册监听网络事件
        if (fragment.networkReceiver == null && !fragment.musicAdapter.items.isEmpty()) {
          fragment.networkReceiver = new RemoteMusicNetworkReceiver(fragment);
          fragment.registerNetworkReceiver();
        }
        // Every success run that gets past the finishing check clears isLoading.
        fragment.isLoading = false;
      }
    });
  }

  @Override
  public void onError(int i, String s) {
    AppThreads.getInstance().handler.post(new Runnable() {
      @Override
      public void run() {
        if (fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
          return;
        }
        MediaUtils.logInfo("SSZRemoteMusicFragment", "Load default music musicList fail");
        // A refresh error shows the failure view without clearing isLoading here. Only the
        // non-refresh branch below clears it.
        if (isRefresh) {
          SSZRemoteMusicFragment.showLoadFailure(fragment);
        } else {
          if (fragment.page == 1) {
            SSZRemoteMusicFragment.showLoadFailure(fragment);
          } else {
            // A later page's failure marks loading finished and hides the footer, then
            // notifyDataSetChanged redraws the list before the toast.
            fragment.loadMoreAdapter.loadFinished = true;
            fragment.loadMoreAdapter.showFooter = false;
            fragment.loadMoreAdapter.notifyDataSetChanged();
            ToastUtils.showToast(fragment.getActivity(), R.string.media_sdk_music_loading_failed);
          }
          fragment.isLoading = false;
        }
      }
    });
  }
}
