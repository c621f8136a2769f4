/*
 * Connects the gallery's selection events to SSZNewMediaFragment. Selection state lives in two
 * places that are updated together: the bottom bar's entity list and adapter, which drive path
 * lookups, and fragment.selectedMedia, which is refreshed through refreshSelectedMedia after each
 * change. With a maximum select count above one, selecting adds to both and tapping an album item
 * opens the preview activity; with a count of one, selection goes to the edit page or the trimmer.
 * Each select and unselect with non-null media is reported to MediaTrackReporter.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZNewMediaPreviewActivity;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.util.MediaProcessHelper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.SelectMediaBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.Iterator;
import java.util.List;

public class MediaGalleryCallback implements GalleryCallbacks.EventCallback<MediaEditBottomBarEntity> {

    public final SSZNewMediaFragment fragment;
    public MediaGalleryCallback(SSZNewMediaFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean isPathSelected(final String path) {
        return indexOfPath(path) != -1;
    }

    @Override
    public int indexOfPath(final String path) {
        // Linear scan over the adapter items, comparing paths with equals; returns the first
        // matching position, or -1 when nothing matches or the adapter is null. isPathSelected
        // relies on this -1.
        BaseItemAdapter mediaAdapter = fragment.bottomBar.adapter;
        if (mediaAdapter != null) {
            for (int i = 0, size = mediaAdapter.items.size(); i < size; i++) {
                MediaEditBottomBarEntity item = (MediaEditBottomBarEntity) mediaAdapter.items.get(i);
                if (item.getPath().equals(path)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onAlbumMediaSelected(SSZLocalMediaFolder mediaFolder, List<SSZLocalMedia> mediaList, SSZLocalMedia localMedia,
            int adapterPosition) {
        boolean rejected = false;
        // Multi-select: the preview receives the whole folder list through the static
        // SSZNewMediaPreviewActivity.selectedMediaList, which is cleared first so no items from an
        // earlier preview remain. The tapped position goes in as default_position.
        if (fragment.getMaxSelectCount() > 1) {
            String mediaType = localMedia.getPictureType().startsWith("image") ? "photo" : "video";
            if (fragment.getMaxSelectCount() > 1) {
                fragment.trackHelper.reportTripleTextD(fragment.globalConfig.getJobId(), mediaType, "");
            }
            ComponentActivity activity = fragment.getActivity();
            SSZMediaGlobalConfig globalConfig = fragment.globalConfig;
            MusicInfo musicInfo = fragment.musicInfo;

            SSZNewMediaPreviewActivity.selectedMediaList.clear();
            SSZNewMediaPreviewActivity.selectedMediaList.addAll(mediaList);
            Intent intent = new Intent(activity, SSZNewMediaPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("config", globalConfig);
            // music_info is put in the bundle only when the fragment holds music.
            if (musicInfo != null) {
                bundle.putParcelable("music_info", musicInfo);
            }
            bundle.putInt("default_position", adapterPosition);
            bundle.putParcelable("local_folder", mediaFolder);
            bundle.putParcelable("local_media", localMedia);
            intent.putExtra("SMediaPreview", bundle);
            String preSubPageName;
            if (!TextUtils.isEmpty("SSZNewMediaFragment")) {
                preSubPageName = "SSZNewMediaFragment";
                intent.putExtra("pre_sub_page_name", preSubPageName);
            }
            // Started for a result on the hosting activity with request code 100.
            activity.startActivityForResult(intent, 100);
            MediaUtils.logInfo("SSZNewMediaFragment", "enter preview page by media folder");
        } else {
            //单选
            if (fragment.getMaxSelectCount() == 1) {
                // A video goes to the trimmer only if trimming is supported for the job and its
                // duration exceeds the album's max duration but is at most 600000. Example with a
                // max of 60000: 90000 goes to the trimmer, while 30000 and 700000 go to the edit
                // page, each only after canSelectMedia accepts it.
                boolean toTrimmerPage = false;
                if (localMedia.getPictureType().startsWith("video")) {
                    if (StickerUtils.isSupportTrim(fragment.globalConfig.getJobId())) {
                        if (localMedia.getDuration() > fragment.globalConfig.getAlbumConfig()
                                .getMaxDuration()) {
                            if (localMedia.getDuration() <= 600000L) {
                                toTrimmerPage = true;
                            }
                        }
                    }
                }
                if (fragment.canSelectMedia(localMedia)) {
                    MediaUtils.logInfo("SSZNewMediaFragment",
                            "handleAlbumSingleSelectImageClick, toTrimmerPage: " + toTrimmerPage);
                    if (toTrimmerPage) {
                        // The trimmer is given the album's min and max durations, the job id and
                        // this page's name, with fromSource 1 and trackFromSource 0.
                        SSZTrimEntranceBean trimEntranceBean = new SSZTrimEntranceBean();
                        trimEntranceBean.localMedia = localMedia;
                        trimEntranceBean.fromSource = 1;
                        trimEntranceBean.trackFromSource = 0;
                        trimEntranceBean.minDuration = fragment.globalConfig.getAlbumConfig()
                                .getMinDuration();
                        trimEntranceBean.maxDuration = fragment.globalConfig.getAlbumConfig()
                                .getMaxDuration();
                        trimEntranceBean.jobId = fragment.globalConfig.getJobId();
                        trimEntranceBean.subPageName = "SSZNewMediaFragment";
                        trimEntranceBean.leftResId = R.drawable.media_sdk_ic_library_back_red;
                        StickerUtils.startTrimmer(fragment.getActivity(), trimEntranceBean);
                    } else {
                        fragment.turnToMediaEditPage(localMedia);
                    }
                } else {
                    // A single-select item refused by canSelectMedia skips the low-resolution tip
                    // below.
                    rejected = true;
                }
            }
        }
        // Reached for multi and single selection unless the item was refused; this path passes
        // true and 100 to handleSelectMediaLowResolutionTip.
        if (!rejected) {
            SSZNewMediaFragment.handleSelectMediaLowResolutionTip(fragment, localMedia, true, 100);
        }
    }

    @Override
    public boolean checkBeforeAddResource(SSZLocalMedia media) {
        // Gate checked before a resource is added; the decision is left to canSelectMedia.
        MediaUtils.logInfo("SSZNewMediaFragment",
                "GalleryEventManagerCallback checkBeforeAddResource: " + media.toString());
        return fragment.canSelectMedia(media);
    }

    @Override
    public int getSelectedCount() {
        // Counts the album fragment's selectedMedia, not this fragment's selectedMedia list.
        return fragment.albumFragment.selectedMedia.size();
    }

    @Override
    public void onSourceUnselect(int position, SSZLocalMedia mediaData) {
        if (mediaData != null) {
            String jobId = fragment.globalConfig.getJobId();
            // The reported index is looked up in fragment.selectedMedia before the media is
            // removed from it below, so it is the position the media held while selected.
            MediaTrackReporter.SingletonHolder.INSTANCE.reportCancelSelectMedia(
                    TrackPageUtils.getBusinessId(jobId),
                    "video_library_page",
                    TrackPageUtils.getPrePageTag(jobId, fragment.preSubPageName), jobId,
                    (int) mediaData.getDuration(),
                    "choose_icon_click",
                    MediaProcessHelper.indexOfMediaByPath(fragment.selectedMedia, mediaData.getPath()),
                    mediaData.isImage() ? "photo" : "video");
        }
        MediaUtils.logInfo("SSZNewMediaFragment",
                "GalleryEventManagerCallback onGallerySourceUnSelect: " + mediaData.toString());
        SelectMediaBottomBarView bottomBar = fragment.bottomBar;
        // Removes the matching bottom-bar entity and resets the adapter items from the entity
        // list. It then updates the bar state and the next-button text with the new count.
        int index = bottomBar.indexOfMedia(mediaData);
        if (index != -1) {
            bottomBar.entities.remove(index);
            bottomBar.adapter.setItems(bottomBar.entities);
        }
        bottomBar.updateState();
        bottomBar.setNextText(bottomBar.entities.size());

        // Removes only the first entry whose path matches; path equality, not object identity,
        // decides the match.
        Iterator<SSZLocalMedia> iterator = fragment.selectedMedia.iterator();
        while (iterator.hasNext()) {
            SSZLocalMedia next = iterator.next();
            if (next.getPath().equals(mediaData.getPath())) {
                iterator.remove();
                break;
            }
        }
        fragment.refreshSelectedMedia();
    }

    @Override
    public int getMaxSelectNum() {
        return fragment.getMaxSelectCount();
    }

    @Override
    public void onExceedSelection(SSZLocalMedia mediaData) {

    }

    @Override
    public void onSourceSelect(int position, SSZLocalMedia mediaData) {
        if (mediaData != null) {
            String jobId = fragment.globalConfig.getJobId();
            // The count reported is the number selected before this media is added, or 0 when
            // selectedMedia is null.
            MediaTrackReporter.SingletonHolder.INSTANCE.reportSelectMediaClick(
                    TrackPageUtils.getBusinessId(jobId),
                    "video_library_page",
                    TrackPageUtils.getPrePageTag(jobId, fragment.preSubPageName), jobId,
                    (int) mediaData.getDuration(),
                    "choose_icon_click",
                    fragment.selectedMedia == null ? 0 : fragment.selectedMedia.size(),
                    mediaData.isImage() ? "photo" : "video");
        }
        MediaUtils.logInfo("SSZNewMediaFragment",
                "GalleryEventManagerCallback onGallerySourceSelect: " + mediaData.toString());
        // Multi-select path: an entity is built only if indexOfMedia finds none, so the bar holds
        // each media once. The entity carries path, type, duration, the album's min and max
        // durations and the job id.
        if (fragment.getMaxSelectCount() > 1) {
            SelectMediaBottomBarView bottomBar = fragment.bottomBar;
            SSZMediaGlobalConfig globalConfig = fragment.globalConfig;
            if (bottomBar.indexOfMedia(mediaData) == -1) {
                MediaEditBottomBarEntity entity = new MediaEditBottomBarEntity();
                entity.setPath(mediaData.getPath());
                entity.setPictureType(mediaData.getPictureType());
                entity.setDuration(mediaData.getDuration());
                entity.setVideoMinDuration(globalConfig.getAlbumConfig().getMinDuration());
                entity.setJobId(globalConfig.getJobId());
                entity.setVideoMaxDuration(globalConfig.getAlbumConfig().getMaxDuration());
                bottomBar.entities.add(entity);
                bottomBar.adapter.setItems(bottomBar.entities);
                // Scrolls the bar to the newly appended last entity so it is visible.
                bottomBar.mediaRecyclerView.scrollToPosition(bottomBar.entities.size() - 1);
            }
            bottomBar.updateState();
            bottomBar.setNextText(bottomBar.entities.size());
            // selectedMedia is appended after the bar is updated, then refreshSelectedMedia runs.
            fragment.selectedMedia.add(mediaData);
            fragment.refreshSelectedMedia();
        } else {
            // With a max select count of one or less, selecting opens the edit page directly.
            fragment.turnToMediaEditPage(mediaData);
        }
        // Runs after either path, passing false and 0, unlike the album tap.
        SSZNewMediaFragment.handleSelectMediaLowResolutionTip(fragment, mediaData, false, 0);
    }
}
