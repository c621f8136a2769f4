/*
 * Runs a single-choice media album page. onCreate reads the fragment arguments and wires a
 * GalleryCallbacks instance with limit, event and selection listeners. getTopBarView builds the
 * title bar and folder popup, and getFragments creates one MediaAlbumFragment whose callback
 * forwards selection questions to gallery.eventCallback. The loader callbacks then push cursors,
 * folders and media lists into the popup, the title and the list fragment, so topBar, folderWindow
 * and mediaListFragment must be set by then. mediaList and templateList are parallel slot lists:
 * an empty path marks a free slot, and lastSelectedIndex names the slot the next pick fills.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.ui.view.topbar.TemplateTopBar;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumSingleChoiceFragment extends MediaAlbumBaseFragment {
    /**
     * Assigned 0 in the static block and used to seed lastSelectedIndex, so the first pick fills
     * slot 0.
     */
    public static final int DEFAULT_VALUE;
    public int fromSource;
    public GalleryCallbacks<MediaEditBottomBarEntity> gallery;
    public MediaAlbumFragment mediaListFragment;
    public long minDuration;

    /**
     * Slot list of picked media, created empty by loadMedia and set to null in onDestroy. A slot
     * whose path is "" counts as free for indexOfPath and for the selected count.
     */
    public List<SSZLocalMedia> mediaList;
    public int mediaType;
    /**
     * Parallel to mediaList: slot i here holds the entity whose data is replaced or blanked
     * together with mediaList slot i, so the two lists must stay the same length.
     */
    public List<SSZMediaTemplateEntity> templateList;
    public String tag = "SSZMediaAlbumSingleChoiceFragment";
    /**
     * Slot that the next onSourceSelect writes into; -1 means there is no free slot, and a
     * selection then changes nothing.
     */
    public int lastSelectedIndex = DEFAULT_VALUE;
    public TemplateTopBar topBar;
    public FolderPopupWindow folderWindow;

    /**
     * Character limit passed to MediaUtils.truncateText for the album title and for the default
     * folder name in the popup.
     */
    public int maxTitleLength = 10;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public View getBottomBarView() {
        return null;
    }

    @Override
    public void refreshSelectedMedia() {
        // getBottomBarView returns null for this page, so the container is hidden on every
        // selection refresh.
        if(bottomContainer != null) {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // The popup receives the whole cursor, and then the first row is read as the folder that
        // opens by default.
        folderWindow.setCursor(cursor);
        cursor.moveToFirst();
        SSZLocalMediaFolder dataFolder = SSZLocalMediaFolder.valueOf(cursor);
        mediaListFragment.onFolderSelected(dataFolder);
    }

    @Override
    public void onNoMedia() {
        mediaListFragment.showEmptyState(true);
    }

    @Override
    public void onFolderMediaLoaded(String name, List<SSZLocalMedia> list) {
        topBar.getAlbumTitleTv().setText(MediaUtils.truncateText(name, maxTitleLength));
        mediaListFragment.onMediaListLoaded(list);
    }

    @Override
    public void onLoadingStart(boolean start) {
        mediaListFragment.updateEmptyState(start);
    }

    @Override
    public void refreshData() {
        // Runs in the background through runAsync and walks templateList by index while also
        // reading mediaList at the same index. Slots whose file no longer exists have their path
        // blanked. The first blanked template slot becomes lastSelectedIndex only if that index is
        // -1. Example: if files at slots 0 and 2 are gone and the index is -1, both slots are
        // blanked and the index becomes 0.
        runAsync(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < templateList.size(); i++) {
                    SSZMediaTemplateEntity item = templateList.get(i);
                    if (item != null && item.getData() != null && !TextUtils.isEmpty(item.getData().getPath())
                            && !MediaUtils.fileExists(new File(item.getData().getPath()))) {
                        templateList.get(i).getData().setPath("");
                        if (lastSelectedIndex == -1) {
                            lastSelectedIndex = i;
                        }
                    }
                    SSZLocalMedia media = mediaList.get(i);
                    if (media != null && !TextUtils.isEmpty(media.getPath())
                            && !MediaUtils.fileExists(new File(media.getPath()))) {
                        mediaList.get(i).setPath("");
                    }
                }

            }
        });
    }

    @Override
    public int getMediaType2() {
        return mediaType;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        // selectMode is set to 0 in onCreate, so the list fragment is created in single-select
        // mode.
        int galleryMode = gallery.selectMode;
        mediaListFragment = MediaAlbumFragment.newInstance(galleryMode, globalConfig, mediaType, preSubPageName, globalConfig.getAlbumConfig().getMaxCount());
        // Most answers are forwarded to gallery.eventCallback. When it is null they fall back to
        // not selected, index -1 and cannot select.
        mediaListFragment.galleryCallback = new MediaAlbumFragment.GalleryCallback() {
            @Override
            public boolean isMediaSelected(String mediaPath) {
                if (gallery.eventCallback != null) {
                    return gallery.eventCallback.isPathSelected(mediaPath);
                }
                return false;
            }

            @Override
            public int getSelectIndex(String mediaPath) {
                if (gallery.eventCallback != null) {
                    return gallery.eventCallback.indexOfPath(mediaPath);
                }
                return -1;
            }

            @Override
            public boolean canSelectMedia(SSZLocalMedia media) {
                if (gallery.eventCallback != null) {
                    return gallery.eventCallback.checkBeforeAddResource(media);
                }
                return false;
            }

            @Override
            public int getMaxSelectNum() {
                return gallery.getMaxSelectNum();
            }

            @Override
            public int getTotalSelectCount() {
                return gallery.getSelectedCount();
            }

            @Override
            public void loadMedia(boolean loadEnd) {
                mediaLoader.loadMedia(loadEnd);
            }

            @Override
            public void onMediaClicked(int mediaType, SSZLocalMedia media) {

            }

            @Override
            public void onMediaSelected(int position, SSZLocalMedia item) {

            }

            @Override
            public void onFirstMediaLoaded(SSZLocalMedia media) {
            }

            @Override
            public void onFolderMediaOpened(SSZLocalMediaFolder folder, List<SSZLocalMedia> mediaList, int position, SSZLocalMedia clickedMedia) {
                if (gallery.eventCallback != null) {
                    gallery.eventCallback.onAlbumMediaSelected(folder, mediaList, clickedMedia, position);
                }
            }

            @Override
            public String getTemplateId() {
                return "";
            }

            @Override
            public long getGalleryViewMinDuration() {
                return minDuration;
            }

            @Override
            public long getGalleryViewMaxDuration() {
                // Upper video duration in milliseconds, 600000 ms = 600 s, which is the same bound
                // that checkMediaValid enforces.
                return 600000;
            }
        };
        list.add(0, mediaListFragment);
        return list;
    }

    @Override
    public View getTopBarView() {
        // topBar and folderWindow are created only here. The loader callbacks write titles and
        // cursors into them, so those callbacks need this to have run first.
        topBar = new TemplateTopBar(getContext());
        topBar.setMultiMode(false);
        topBar.setDefaultTitle(getTitleForType(mediaType));
        topBar.setTitleEnable(false);
        topBar.setMediaTemplatePickTopBarEventListener(new TemplateTopBar.TemplateTopBarListener() {
            @Override
            public void onClose() {
                MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                reporter.reportBackButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(globalConfig.getJobId())),
                        "video_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId());
                reporter.trackVideoLibraryBackClick(TrackPageUtils.getBusinessId(globalConfig.getJobId()),
                        "video_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId(), TrackPageUtils.getMediaTypeName(mediaType));
                // Closing first reports two back-click tracking events with the job id and
                // previous page tag, then finishes the host activity.
                getActivity().finish();
            }

            @Override
            public void onAlbumListClick() {

            }

            @Override
            public void onProductClick() {

            }
        });
        topBar.setCloseIcon(R.drawable.media_sdk_ic_library_close_back);
        folderWindow = new FolderPopupWindow(getContext());
        // Folder picks in the popup are handled by AlbumFolderSelectCallback, which is bound to
        // this fragment.
        folderWindow.listener = new AlbumFolderSelectCallback(this);
        return topBar;
    }

    @Override
    public void loadMedia() {
        // Only resets both slot lists to empty; no media query starts here.
        this.mediaList = new ArrayList<>();
        templateList = new ArrayList<>();
    }

    @Override
    public void onFolderMediaLoadedAt(String folderName, List<SSZLocalMedia> mediaList, int position) {
        topBar.getAlbumTitleTv().setText(MediaUtils.truncateText(folderName, maxTitleLength));
        mediaListFragment.setMediaList(mediaList, position);
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> folders) {
        // The loader's list is cast to ArrayList, the type that the popup's setter takes.
        folderWindow.setFolders((ArrayList<SSZLocalMediaFolder>) folders, MediaUtils.truncateText(getTitleForType(mediaType), maxTitleLength));
        if (folders != null && folders.size() > 0) {
            // If the first folder reports zero images, the title stays non-clickable.
            if (folders.get(0).getImageNum() == 0) {
                topBar.setTitleEnable(false);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        mediaListFragment.showNoPermission();
    }

    public String getTitleForType(int type) {
        // type is checked as a flag set: photo only gives the photo title, video only gives the
        // video title, and any other mix falls back to the gallery title.
        if (PlayerUtils.isFlagOneOnly(type)) {
            return com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_title_photo);
        } else if (PlayerUtils.isFlagTwoOnly(type)) {
            return com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_title_video);
        } else {
            return com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_title_gallery);

        }
    }

    public final int indexOfPath(String path) {
        int index = -1;
        // An empty or null path returns -1 at once, so it can never match a free slot whose path
        // is "".
        if (TextUtils.isEmpty(path)) {
            return index;
        }
        if (mediaList.size() > 0) {
            // Linear scan that returns the first slot whose path equals the argument, or -1 if
            // none does.
            for (int i = 0; i < mediaList.size(); i++) {
                if (path.equals(mediaList.get(i).getPath())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public final void clearMedia(SSZLocalMedia media) {
        // If the path is found, both lists have that slot blanked, which needs a non-null data
        // object in the template slot. The list then goes back to gallery and the list fragment so
        // the checkmark clears, and the freed slot becomes the next target. Example: clearing slot
        // 1 sets lastSelectedIndex to 1, so the next pick refills it. If the path is not found,
        // the index becomes -1.
        int index = indexOfPath(media.getPath());
        int clearIndex = indexOfPath(media.getPath());
        if (clearIndex != -1) {
            mediaList.get(clearIndex).setPath("");
            templateList.get(clearIndex).getData().setPath("");
        }
        gallery.mediaList = mediaList;
        gallery.mediaList = mediaList;
        mediaListFragment.setSelectedMedia(mediaList);
        mediaListFragment.syncSelectedMedia();
        lastSelectedIndex = index;
    }

    /**
     * Runs three checks in order, and the first failure shows its toast and returns false. The
     * file must exist, a video must get result 1 from StickerUtils.detectMediaType, and a video's
     * duration must lie within [minDuration, 600000] ms.
     */
    public static boolean checkMediaValid(AlbumSingleChoiceFragment fragment, SSZLocalMedia media) {
        boolean isValid = true;
        if (!new File(media.getPath()).exists()) {
            isValid = false;
            fragment.showToast(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_toast_file_deleted));
            return isValid;
        }
        // Whether the media is a video comes from its picture type starting with "video", not from
        // isVideo().
        boolean isVideo = media.getPictureType().startsWith("video");
        if (isVideo) {
            int result = StickerUtils.detectMediaType(media.getPath());
            if (result != 1) {
                isValid = false;
                fragment.showErrorToast(result);
                return isValid;
            }
        }
        long minDuration = fragment.minDuration;
        if (isVideo) {
            if (media.getDuration() < minDuration || media.getDuration() > 600000) {
                isValid = false;
                // Both bounds are passed in seconds, using integer division: a minDuration of 3500
                // ms with a 2500 ms clip shows 3 and 600.
                fragment.gallery.showDurationLimitToast(minDuration / 1000, 600L);
            }
        }
        return isValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no arguments, fromSource, minDuration and mediaType keep their default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSource = bundle.getInt("from_source");
            minDuration = bundle.getLong("min_duration");
            bundle.getLong("max_duration");
            mediaType = bundle.getInt("media_type");
        }
        gallery = new GalleryCallbacks<>();
        // Mode 0 is the value that getFragments hands to MediaAlbumFragment.newInstance.
        gallery.selectMode = 0;
        gallery.limitCallback = new GalleryLimitListener(this);
        gallery.eventCallback = new GallerySelectListener(this);
        GallerySelectionCallback selectionCallback = new GallerySelectionCallback(this);
        // The selection listener is added only when no equal listener is already in
        // gallery.listeners.
        if (!gallery.listeners.contains(selectionCallback)) {
            gallery.listeners.add(selectionCallback);
        }
        // All argument reading and gallery wiring happen before super.onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Both lists and gallery are set to null after release, so any callback that arrives after
        // this point would find them null.
        if (mediaList != null) {
            mediaList.clear();
            mediaList = null;
        }
        if (templateList != null) {
            templateList.clear();
            templateList = null;
        }
        gallery.release();
        gallery = null;
        super.onDestroy();
    }
}
