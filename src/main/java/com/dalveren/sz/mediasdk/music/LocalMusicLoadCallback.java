/*
 * Turns the media loader's results into MusicInfo rows for the local music tab and updates the
 * owning fragment's loading, empty and content views. Only onPermissionDenied, onFoldersLoaded and
 * onNoMedia change anything; the other listener callbacks do nothing. On a load, the first
 * folder's entries are mapped one by one. Any entry whose musicId equals the fragment's
 * currentMusic keeps that item's loading, trim and playing state, and its index is written to
 * fragment.currentIndex. The adapter is then refreshed.
 */
package com.dalveren.sz.mediasdk.music;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.LoadMediaManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicLoadCallback implements LoadMediaManager.LoadListener {

    public final SSZLocalMusicFragment fragment;

    public LocalMusicLoadCallback(SSZLocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    // show permission denied dialog
    @Override
    public void onPermissionDenied(boolean needCheck) {
        // When needCheck is set, the access dialog is shown and an event is reported with the
        // fragment's tracking id and index number; otherwise the tab goes straight to its empty
        // state.
        if (needCheck) {
            new DialogHelper().showMusicAccess(fragment.getContext(), new LocalMusicPermissionDialogListener(fragment));
            fragment.tracker.reportValueEvent(fragment.trackingId, fragment.indexNumber);
        } else {
            fragment.showEmptyState();
        }
    }

    @Override public void onMediaReset() {}
    @Override public void onLoadPrepared() {}

    // load completed
    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> folders) {
        MediaUtils.logInfo("media_sdk","local music load completed");

        // The spinner is hidden before any branch, so it also goes away when the result is empty.
        fragment.loadingView.setVisibility(View.GONE);
        //设置数据
        if (folders != null && folders.size() > 0) {
            // Only folders.get(0) is read; entries in any later folder are ignored.
            List<SSZLocalMedia> sMap = folders.get(0).getImages();
            if (sMap != null && sMap.size() > 0) {
                ArrayList<MusicInfo> sdkMusicList = new ArrayList<>();
                for (int i = 0; i < sMap.size(); i++) {
                    SSZLocalMedia localMedia = sMap.get(i);
                    MusicInfo sdkMusicInfo = new MusicInfo();
                    // The file path serves as both the id and the playback path, so two entries
                    // with the same path match the same current item.
                    sdkMusicInfo.musicId = localMedia.getPath();
                    sdkMusicInfo.musicPath = localMedia.getPath();
                    // Divides the loader's duration by 1000 with integer truncation, so 215900
                    // becomes 215.
                    sdkMusicInfo.duration = (int) (localMedia.getDuration() / 1000L);
                    String fileName = localMedia.getPath();
                    if (!TextUtils.isEmpty(fileName)) {
                        try {
                            // Strips the directory and then the last extension, so
                            // "/sdcard/Music/a.b.mp3" gives "a.b". A path with no slash keeps its
                            // whole name, because lastIndexOf returns -1 and the substring starts
                            // at 0. A name like ".mp3" becomes an empty title.
                            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                            if (fileName.contains(".")) {
                                fileName = fileName.substring(0, fileName.lastIndexOf("."));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    sdkMusicInfo.title = fileName;
                    sdkMusicInfo.signer = localMedia.getSinger();
                    // The loader's "<unknown>" placeholder is replaced with the localized unknown
                    // label, and that label also becomes the authorName.
                    if ("<unknown>".equals(sdkMusicInfo.signer)) {
                        sdkMusicInfo.signer = AppKitTools.getString(R.string.media_sdk_unknown);
                    }
                    // A null or empty singer becomes an empty authorName rather than null.
                    sdkMusicInfo.authorName = !TextUtils.isEmpty(sdkMusicInfo.signer) ? sdkMusicInfo.signer : "";
                    sdkMusicInfo.isLocalMusic = true;
                    sdkMusicInfo.albumId = localMedia.getAlbumId();
                    sdkMusicInfo.songid = localMedia.getId();
                    sdkMusicInfo.type = 2;
                    sdkMusicInfo.state = 4;
                    MusicInfo musicChoose = fragment.currentMusic;
                    // A current item with a null or empty musicId never matches, so no row
                    // inherits its state.
                    boolean isCurrent = (musicChoose != null && !TextUtils.isEmpty(musicChoose.musicId) && musicChoose.musicId.equals(sdkMusicInfo.musicId));
                    if (isCurrent) {
                        sdkMusicInfo.loading = musicChoose.loading;
                        sdkMusicInfo.trimAudioParams = musicChoose.trimAudioParams;
                        sdkMusicInfo.isPlaying = musicChoose.isPlaying;
                    }
                    if (isCurrent) {
                        // setData below replaces the list, so the index is the position in the new list.
                        fragment.currentIndex = i;
                    }
                    sdkMusicList.add(sdkMusicInfo);
                }
                // The adapter gets a fresh list on each load, so rows from an earlier load are
                // dropped, not merged.
                fragment.musicAdapter.setData(sdkMusicList);
                fragment.musicAdapter.notifyDataSetChanged();

                fragment.showContent();
            } else {
                fragment.showEmptyState();
            }
        } else {
            fragment.showEmptyState();
        }
    }

    @Override
    public void onImagesLoaded(String sinLoadName, List<SSZLocalMedia> images, int currentLoadedFolderNumbers) { }

    @Override
    public void onCursorLoaded(Cursor cursor) { }

    @Override
    public void onNoMedia() {
        // onNoMedia shows the same empty state as an empty or missing folder list.
        fragment.showEmptyState();
    }

    @Override
    public void onLoadingStarted(boolean localMedia) {
    }
}
