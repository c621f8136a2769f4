/*
 * Adapts the single-choice fragment's slot lists to the gallery's event callback. Lookups go to
 * fragment.indexOfPath, the selected count is the number of non-empty slots, and the maximum is
 * fixed at 1. Picking an album item validates it with checkMediaValid and posts a MediaSelectEvent
 * on the default EventBus. onSourceSelect writes the media into the lastSelectedIndex slot of both
 * lists and moves on to the next free slot, while onSourceUnselect frees a slot through
 * clearMedia.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.event.MediaSelectEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GallerySelectListener implements GalleryCallbacks.EventCallback<SSZMediaTemplateEntity> {
    public final AlbumSingleChoiceFragment fragment;

    @Override
    public void onExceedSelection(SSZLocalMedia media) {
    }

    @Override
    public int getMaxSelectNum() {
        return 1;
    }

    @Override
    public boolean isPathSelected(String path) {
        return this.fragment.indexOfPath(path) != -1;
    }

    @Override
    public int indexOfPath(String path) {
        return this.fragment.indexOfPath(path);
    }

    @Override
    public void onAlbumMediaSelected(SSZLocalMediaFolder folder, List<SSZLocalMedia> list, SSZLocalMedia media, int position) {
        // The event is posted even when validation fails, with valid set to false, so subscribers
        // see both outcomes.
        boolean checkMediaValid = AlbumSingleChoiceFragment.checkMediaValid(this.fragment, media);
        AlbumSingleChoiceFragment albumSingleChoiceFragment = this.fragment;
        MediaSelectEvent mediaSelectEvent = new MediaSelectEvent();
        mediaSelectEvent.media = media;
        mediaSelectEvent.position = position;
        mediaSelectEvent.fromSource = albumSingleChoiceFragment.fromSource;
        mediaSelectEvent.valid = checkMediaValid;
        mediaSelectEvent.activity = albumSingleChoiceFragment.getActivity();
        EventBus.getDefault().post(mediaSelectEvent);
        AlbumSingleChoiceFragment albumSingleChoiceFragment2 = this.fragment;
        // This runs only for videos when the album config asks for the low-resolution tip. It logs
        // the size, and if PlayerUtils judges the video low resolution, the toast task is posted
        // 100 ms later.
        if (media.isVideo() && albumSingleChoiceFragment2.globalConfig.getAlbumConfig().isShowLowResolutionTip()) {
            MediaUtils.logInfo(albumSingleChoiceFragment2.tag,
                    "handleSelectMediaLowResolutionTip, path: " + media.getPath()
                    + ", width: " + media.getWidth() + ", height: " + media.getHeight());
            if (PlayerUtils.isLowResolution(media)) {
                albumSingleChoiceFragment2.runDelayed(new LowResolutionToastTask(albumSingleChoiceFragment2), 100);
            }
        }
    }

    @Override
    public boolean checkBeforeAddResource(SSZLocalMedia media) {
        return AlbumSingleChoiceFragment.checkMediaValid(this.fragment, media);
    }

    @Override
    public int getSelectedCount() {
        int count = 0;
        // Counts slots with a non-empty path. Example: ["a.mp4", "", "b.jpg"] gives 2.
        for (SSZLocalMedia media : this.fragment.mediaList) {
            if (!TextUtils.isEmpty(media.getPath())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onSourceUnselect(int position, SSZLocalMedia media) {
        this.fragment.clearMedia(media);
    }

    @Override
    public void onSourceSelect(int position, SSZLocalMedia media) {
        AlbumSingleChoiceFragment albumSingleChoiceFragment = this.fragment;
        // An index of -1 means no free slot, so the selection leaves both lists unchanged.
        if (albumSingleChoiceFragment.lastSelectedIndex != -1) {
            int nextIndex = -1;
            // The clone of the media goes into the same slot of both lists, so mediaList and
            // templateList stay aligned.
            SSZLocalMedia clone = (SSZLocalMedia) media.clone();
            albumSingleChoiceFragment.mediaList.set(albumSingleChoiceFragment.lastSelectedIndex, clone);
            albumSingleChoiceFragment.templateList.get(albumSingleChoiceFragment.lastSelectedIndex).setData(clone);
            if (albumSingleChoiceFragment.lastSelectedIndex != -1) {
                // Look for the next empty slot after the replaced one, wrapping around to the start
                int size = albumSingleChoiceFragment.mediaList.size();
                // The scan starts at the slot just filled, which is no longer empty. Example: with
                // paths ["a", "", "b", ""] and index 1, slot 1 is filled, slots 1 and 2 are
                // skipped and nextIndex becomes 3. If every slot is filled, nextIndex stays -1.
                for (int i = albumSingleChoiceFragment.lastSelectedIndex; i < size; i++) {
                    if (albumSingleChoiceFragment.mediaList.get(i).getPath().equals("")) {
                        nextIndex = i;
                        break;
                    }
                }
                if (nextIndex == -1) {
                    for (int i = 0; i < albumSingleChoiceFragment.lastSelectedIndex; i++) {
                        if (albumSingleChoiceFragment.mediaList.get(i).getPath().equals("")) {
                            nextIndex = i;
                            break;
                        }
                    }
                }
            }
            albumSingleChoiceFragment.lastSelectedIndex = nextIndex;
            // The updated list is pushed to gallery and the list fragment so their checkmarks
            // match the slots.
            albumSingleChoiceFragment.gallery.mediaList = albumSingleChoiceFragment.mediaList;
            albumSingleChoiceFragment.gallery.mediaList = albumSingleChoiceFragment.mediaList;
            albumSingleChoiceFragment.mediaListFragment.setSelectedMedia(albumSingleChoiceFragment.mediaList);
            albumSingleChoiceFragment.mediaListFragment.syncSelectedMedia();
        }
    }

    public GallerySelectListener(AlbumSingleChoiceFragment albumSingleChoiceFragment) {
        this.fragment = albumSingleChoiceFragment;
    }
}
