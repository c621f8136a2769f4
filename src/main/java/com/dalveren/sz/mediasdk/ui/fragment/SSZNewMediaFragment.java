/*
 * Runs the album-picking page of the media flow. It builds the top bar, the bottom selection bar
 * and a single MediaAlbumFragment, then answers the base class's loader callbacks to fill the
 * folder popup and media grid. selectedMedia is the one list that the bottom bar, the album and
 * the gallery callbacks all read. Selections pass through canSelectMedia; Next or a single-item
 * tap goes to jumpToEditPage, where LowResolutionHelper queues and runs compress exports before
 * the matching edit activity opens. getTopBarView calls onInitView, which creates folderWindow and
 * registers with EventBus, and onDestroyView undoes that registration, the trimmer callback and
 * the preview listener.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.editpage.SSZMultipleEditActivity;
import com.dalveren.sz.mediasdk.event.MusicEvent;
import com.dalveren.sz.mediasdk.export.VideoExporter;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.NewMediaFragmentListener;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.util.CallbackHelper;
import com.dalveren.sz.mediasdk.ui.util.LowResolutionHelper;
import com.dalveren.sz.mediasdk.ui.util.MediaProcessHelper;
import com.dalveren.sz.mediasdk.ui.util.MultipleVideoDurationCallback;
import com.dalveren.sz.mediasdk.ui.util.MultipleVideoLimitCallback;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.SelectMediaBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.ui.view.tool.GalleryEntranceView;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.topbar.PickTopBar;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerHelper;
import com.dalveren.sz.mediasdk.util.BusinessFeaturesUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens for preview results: loadMedia adds it to SSZMediaActivity's resultListeners and
 * onDestroyView removes it.
 */
public class SSZNewMediaFragment extends MediaAlbumBaseFragment implements SSZMediaActivity.PreviewResultListener {
    public static final int DEFAULT_POSITION = 0;
    private static final String TAG = "SSZNewMediaFragment";
    public PickTopBar topBar;
    public MediaAlbumFragment albumFragment;
    public SelectMediaBottomBarView bottomBar;
    public FolderPopupWindow folderWindow;
    public MediaFragmentCallback callback;
    public MusicInfo musicInfo;
    /**
     * Length limit for folder titles set in onFolderMediaLoadedAt; the initial title in
     * getTopBarView uses the bar's own maxLength instead.
     */
    public int maxTitleLength = 10;
    /**
     * Created empty in getFragments, so methods that read it need getFragments to have run first.
     * refreshSelectedMedia aliases this same object into gallery.mediaList, which is why other
     * code edits it in place rather than replacing it.
     */
    public List<SSZLocalMedia> selectedMedia;
    /**
     * Cleared after the first trackPageExit, so the page-view event is sent at most once per
     * fragment instance.
     */
    public boolean isFirstTrack = true;
    public GalleryCallbacks<MediaEditBottomBarEntity> gallery;
    /**
     * Registered with TrimmerHelper under key 1 in loadMedia and unregistered in onDestroyView. It
     * takes one trimmed clip through the same compress-then-edit route that jumpToEditPage uses.
     */
    public TrimmerHelper.TrimmerCallback trimCallback = new TrimmerHelper.TrimmerCallback() {
        @Override
        public boolean callBackFinish(FragmentActivity activity, SSZTrimmerEntity entity, Object source) {
            // source is dereferenced here before the type check, so callers must pass a non-null
            // source.
            MediaUtils.logInfo(TAG, "callBackFinish Source: " + source.toString());

            // Only an SSZLocalMedia source whose entity comes from source 1 and carries trim
            // params is processed; every other case skips the block and still returns true.
            if (source instanceof SSZLocalMedia && entity != null && entity.getFromSource() == 1 && entity.getTrimVideoParams() != null) {
                final TrimVideoParams trimParams = entity.getTrimVideoParams();
                // The chosen window becomes the clip's full range and the slider is reset to 0..1
                // with no scroll, so the edit page treats the trimmed part as the whole clip.
                trimParams.setLeftRange(trimParams.getChooseLeftTime());
                trimParams.setRightRange(trimParams.getChooseRightTime());
                trimParams.setNormalizedLineValue(0);
                trimParams.setNormalizedMinValue(0);
                trimParams.setNormalizedMaxValue(1);
                trimParams.setScrollX(0);
                trimParams.setScrollPosition(0);
                MusicInfo info = musicInfo;
                TrimAudioParams trimAudioParams = info != null ? info.trimAudioParams : null;
                // Aligns the background music with the trimmed start; for example, a chosen left
                // time of 3000 makes the music offset 3000 as well.
                if (trimAudioParams != null) {
                    trimAudioParams.setMusicPlayTimeOffsetVideo(trimParams.getChooseLeftTime());
                }

                final ArrayList<SSZLocalMedia> selectedList = new ArrayList<>(1);
                selectedList.add((SSZLocalMedia) source);

                // The list holds exactly one clip, so this count is either 0 or 1 and tells the
                // helper how many compress jobs to expect.
                int transCodeCount = 0;
                if (selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (StickerUtils.needsLowResCompress(selectedList.get(i), false)) {
                            transCodeCount++;
                        }
                    }
                }
                // The top activity is preferred for the helper's context, with the fragment's own
                // context used only when the stack has none.
                final Context context = ActivityStack.Holder.INSTANCE.getTopActivity();
                // A missing globalConfig gives an empty job id and processing continues; only a
                // null id from the config stops here, and that path returns false.
                String jobId = globalConfig == null ? "" : globalConfig.getJobId();
                if (jobId == null) {
                    return false;
                }
                final LowResolutionHelper helper = new LowResolutionHelper(context == null ? getContext() : context, transCodeCount, jobId, true);
                helper.callback = new LowResolutionHelper.Page1() {
                    @Override
                    public void onProcess(Queue<VideoExporter> engineQueue, Queue<String> pathQueue) {
                        // Each clip for which prepareCompressExport returns an exporter adds its
                        // path and its exporter to the two queues together, so both queues stay
                        // matched by position.
                        if (selectedList.size() > 0) {
                            for (int i = 0; i < selectedList.size(); i++) {
                                VideoExporter holder = StickerUtils.prepareCompressExport(selectedList.get(i), false, helper);
                                if (holder != null) {
                                    MediaUtils.logInfo("LowResolutionHelper", "Path Queue insert success: " + pathQueue.offer(selectedList.get(i).getPath()));
                                    MediaUtils.logInfo("LowResolutionHelper", "Engine Queue insert success: " + engineQueue.offer(holder));
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Marks the music as coming from the edit flow before the edit page opens
                        // with the reset trim params and the single clip.
                        MusicInfo info = musicInfo;
                        if (info != null) {
                            info.fromSource = "media_edit";
                        }
                        SSZMediaEditActivity.startEditWithMedia(activity, selectedList, globalConfig, trimParams, info, "");
                    }

                    @Override
                    public void onShow() {
                        // onShow and onDismiss pair notifyStart with notifyFinish around the
                        // helper's visible phase.
                        CallbackHelper.notifyStart(this);
                    }

                    @Override
                    public void onDismiss() {
                        CallbackHelper.notifyFinish(this);
                    }
                };
                helper.start();
            }
            return true;
        }

        @Override
        public void callBackOnCreate(FragmentActivity activity) {
            MediaUtils.logInfo(TAG, "callBackFinish callBackOnCreate.");
        }
    };

    /**
     * Shows the low-resolution toast for a video only when the album config enables the tip. In a
     * multi-select album, selecting an item that is already selected only logs a warning. A delay
     * of zero or less shows the toast at once; a positive delay posts a LowResolutionToastTask
     * through runDelayed.
     */
    public static void handleSelectMediaLowResolutionTip(SSZNewMediaFragment fragment, SSZLocalMedia entity, boolean isSelect, int delayedTime) {
        if (entity != null && entity.isVideo() && fragment.globalConfig.getAlbumConfig().isShowLowResolutionTip()) {
            if (isSelect && fragment.globalConfig.getAlbumConfig().getMaxCount() > 1 && fragment.containsMedia(entity)) {
                MediaUtils.logWarning(TAG, "handleSelectMediaLowResolutionTip, getMaxCount: " + fragment.globalConfig.getAlbumConfig().getMaxCount());
            } else {
                MediaUtils.logInfo(TAG, "handleSelectMediaLowResolutionTip, path: " + entity.getPath() + ", width: " + entity.getWidth() + ", height: " + entity.getHeight());
                if (PlayerUtils.isLowResolution(entity)) {
                    if (delayedTime <= 0) {
                        ToastUtils.showToast(fragment.getContext(), R.string.media_sdk_toast_library_low_resolution);
                    } else {
                        fragment.runDelayed(new LowResolutionToastTask(fragment), delayedTime);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadingStart(boolean isRefresh) {
        MediaUtils.logInfo(TAG, "Override beginLoadCallBack: " + isRefresh);
        albumFragment.updateEmptyState(isRefresh);
        bottomBar.disableNextButton();
    }

    @Override
    public void refreshData() {
        // The background thread gets its own copy of the selection, so it never iterates the live
        // list that the main thread may be editing while file checks run.
        final List<SSZLocalMedia> snapshot = new ArrayList<>(selectedMedia);
        runAsync(new Runnable() {
            @Override
            public void run() {
                // Collects the selected items whose files no longer exist on disk; for example,
                // three selected with one deleted gives one entry here.
                final List<SSZLocalMedia> missing = new ArrayList<>();
                Iterator<SSZLocalMedia> iterator = snapshot.iterator();
                while (iterator.hasNext()) {
                    SSZLocalMedia next = iterator.next();
                    File file = new File(next.getPath());
                    if (!file.exists()) {
                        missing.add(next);
                    }
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // missing holds the same objects as the snapshot, so removeAll matches
                        // them in the live list; the bar and album are then refreshed from the
                        // reduced list on the main thread.
                        selectedMedia.removeAll(missing);
                        bottomBar.setMedia(selectedMedia, globalConfig);
                        refreshSelectedMedia();
                    }
                });
            }
        });
    }

    @Override
    public View getBottomBarView() {
        // The multiple-video flag changes both the hint text and, through getMediaType2 and
        // getMaxSelectCount, the type and count shown.
        boolean isMultipleVideoEnabled = BusinessFeaturesUtils.isMultipleVideoEnabled(globalConfig.getJobId());
        bottomBar = new SelectMediaBottomBarView(getContext());
        MediaUtils.logInfo(TAG, String.format(
                Locale.CHINA,
                "create MediaPickMediaBottomBarView by mediaType: %d, maxCount: %d, isMultiVideo: %d",
                getMediaType2(),
                getMaxSelectCount(),
                isMultipleVideoEnabled ? 1 : 0)
        );
        bottomBar.updateHint(getMediaType2(), getMaxSelectCount(), isMultipleVideoEnabled);
        bottomBar.setOnBottomEventCallBack(new MediaBottomBarCallback(this) {
            @Override
            public void onNextClick() {
                MediaUtils.logInfo(TAG, "OnBottomEventCallBack onNextClick.");
                // Builds one tracking object per selected item, with its type taken from the MIME
                // prefix, its duration and its aspect ratio.
                JsonArray tracks = new JsonArray();
                for (SSZLocalMedia entity : selectedMedia) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("media_type", entity.getPictureType().startsWith("image") ? "image" : "video");
                    jo.addProperty("video_duration", entity.getDuration());
                    // A negative rotation on a video means the rotation is not yet known, so it is
                    // read from the file's metadata and stored on the entity before the aspect
                    // ratio is computed.
                    if (entity.getPictureType().startsWith("video") && entity.getRotation() < 0) {
                        entity.setRotation(MediaSdkConfig.getMediaInfo(entity.getPath()).rotation);
                    }
                    jo.addProperty("media_scale", MediaUtils.getAspectRatio(entity.getPictureType(), entity.getWidth(), entity.getHeight(), entity.getRotation()));
                    tracks.add(jo);
                }
                String jobId = globalConfig.getJobId();
                MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                String businessId = globalConfig.getGeneralConfig().getBusinessId();
                String fromPage = TrackPageUtils.getPrePageTag(jobId, preSubPageName);
                // The v1 and v2 reports are checked separately, so one click can send both, either
                // or neither depending on the reporter's track type.
                if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
                    TrackHelper.tracker.reportEntityText(jobId, tracks, "");
                }
                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                    reporter.trackerV2.reportNextButtonClick(PlayerUtils.buildNextButtonEvent(businessId, "video_library_page", fromPage, jobId));
                }

                // Total duration is worked out with the album's minimum duration and narrowed to
                // int for the report, together with the selection count.
                long total = MediaProcessHelper.calculateTotalDuration(selectedMedia, MediaProcessHelper.getAlbumMinDuration(globalConfig));
                reporter.reportTrimmerNextClick(TrackPageUtils.getBusinessId(jobId), "video_library_page", TrackPageUtils.getPrePageTag(jobId, preSubPageName), jobId, (int) total, selectedMedia.size());
                // Passes the album fragment's selection list, not this fragment's selectedMedia.
                jumpToEditPage(albumFragment.selectedMedia);
            }
        });
        // With a limit of one item the bar is hidden; picking then goes through taps instead of
        // the Next button.
        if (getMaxSelectCount() == 1) {
            bottomBar.setVisibility(View.GONE);
        }
        // Starts the Next label from a count of zero before updateState applies the current state.
        bottomBar.setNextText(0);
        bottomBar.updateState();
        return bottomBar;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Every call resets the selection to a new empty list before a new album fragment is made.
        selectedMedia = new ArrayList<>();
        MediaUtils.logInfo(TAG, String.format(Locale.CHINA, "create SSZMediaAlbumFragment by mediaType: %d, maxCount: %d", getMediaType2(), getMaxSelectCount()));

        // 创建SSZMediaAlbumFragment
        albumFragment = MediaAlbumFragment.newInstance(gallery.selectMode, globalConfig, getMediaType2(), preSubPageName, getMaxSelectCount());
        // Bridges album events to gallery.eventCallback; when that callback is null, the query
        // methods answer false and the event methods do nothing.
        albumFragment.galleryCallback = new MediaAlbumFragment.GalleryCallback() {
            @Override
            public void loadMedia(boolean isRefresh) {
                MediaUtils.logInfo(TAG, "MediaAlbumCallBack onMediaAlbumLoad");
                // Skips the request while a load is already running, so refresh triggers that
                // overlap do not start parallel loads.
                if (!isLoading) {
                    mediaLoader.loadMedia(isRefresh);
                }
            }

            @Override
            public boolean canSelectMedia(SSZLocalMedia entity) {
                MediaUtils.logInfo(TAG, "MediaAlbumCallBack checkBeforeSelect: " + entity.toString());
                if (gallery.eventCallback != null) {
                    return gallery.eventCallback.checkBeforeAddResource(entity);
                }
                return false;
            }

            @Override
            public void onMediaSelected(int selectIndex, SSZLocalMedia entity) {
                MediaUtils.logInfo(TAG, "MediaAlbumCallBack onMediaAlbumSelectMedia index: " + selectIndex + " SSZLocalMedia: " + entity.toString());
                if (gallery.eventCallback == null) {
                    return;
                }
                // A failed pre-check reports onExceedSelection instead of selecting, so the album
                // never adds an item the callback rejected.
                if (!gallery.eventCallback.checkBeforeAddResource(entity)) {
                    gallery.eventCallback.onExceedSelection(entity);
                } else {
                    gallery.eventCallback.onSourceSelect(selectIndex, entity);
                }
            }

            @Override
            public void onMediaClicked(int index, SSZLocalMedia entity) {
                // A click on an item is forwarded as an unselect of that index.
                MediaUtils.logInfo(TAG, "MediaAlbumCallBack onMediaAlbumUnSelectMedia index: " + index + " SSZLocalMedia: " + entity.toString());
                if (gallery.eventCallback != null) {
                    gallery.eventCallback.onSourceUnselect(index, entity);
                }
            }

            @Override
            public boolean isMediaSelected(String path) {
                MediaUtils.logInfo(TAG, "MediaAlbumCallBack checkIsContain: " + path);
                if (gallery.eventCallback != null) {
                    return gallery.eventCallback.isPathSelected(path);
                }
                return false;
            }

            @Override
            public int getSelectIndex(String path) {
                // Linear search by path over selectedMedia, returning the first match's position;
                // an empty or null path, or a path not found, gives -1.
                int index = -1;
                if (!TextUtils.isEmpty(path)) {
                    int size = selectedMedia.size();
                    for (int i = 0; i < size; i++) {
                        if (selectedMedia.get(i).getPath().equals(path)) {
                            return i;
                        }
                    }
                }
                return index;
            }

            @Override
            public long getGalleryViewMinDuration() {
                return globalConfig.getAlbumConfig().getMinDuration();
            }

            @Override
            public long getGalleryViewMaxDuration() {
                return globalConfig.getAlbumConfig().getMaxDuration();
            }

            @Override
            public int getTotalSelectCount() {
                return gallery.getSelectedCount();
            }

            @Override
            public int getMaxSelectNum() {
                return gallery.getMaxSelectNum();
            }

            @Override
            public void onFolderMediaOpened(SSZLocalMediaFolder folder, List<SSZLocalMedia> medias, int state, SSZLocalMedia selected) {
                if (gallery.eventCallback != null) {
                    // Passes this fragment's whole selection list, not the folder's medias
                    // parameter.
                    gallery.eventCallback.onAlbumMediaSelected(folder, selectedMedia, selected, state);
                }
            }

            @Override
            public void onFirstMediaLoaded(SSZLocalMedia entity) {
                if (callback != null) {
                    MediaUtils.logInfo(TAG, "MediaAlbumCallBack onMediaAlbumGetFirstMedia SSZLocalMedia: " + entity.toString());
                    SSZMediaTakeFragment fragment = ((NewMediaFragmentListener) callback).activity.mainPageFragment.takeFragment;
                    if (fragment != null) {
                        SSZMediaToolPanel panel = fragment.toolPanel;
                        GalleryEntranceView view = null;
                        if (panel != null) {
                            view = panel.getGalleryToolHelper();
                        }
                        if (view != null) {
                            Context context = view.rootView.getContext();
                            // Images load from a file URI and are resized to 140 by 140,
                            // center-cropped and shown with no placeholder. Videos go through the
                            // same loader with a video: prefix and no resize.
                            if (entity.getPictureType().startsWith("image")) {
                                SSZMediaRequestBuilder builder = SSZMediaImageLoader.getRequestManager(context)
                                        .loadPath(MediaUtils.toFileUri(entity.getPath()));
                                builder.resize(140, 140);
                                builder.centerCrop();
                                builder.placeholder(0);
                                builder.intoImageView(view.albumIcon, null);
                            } else {
                                SSZMediaImageLoader.getRequestManager(context)
                                        .loadPath("video:" + entity.getPath())
                                        .intoImageView(view.albumIcon, null);
                            }
                        }
                    }
                }
            }

            @Override
            public String getTemplateId() {
                return "";
            }
        };
        fragments.add(albumFragment);

        return fragments;
    }

    @Override
    public int getMediaType2() {
        boolean isMultipleVideoEnabled = BusinessFeaturesUtils.isMultipleVideoEnabled(globalConfig.getJobId());
        if (isMultipleVideoEnabled) {
            return 3;
        }
        return globalConfig.getAlbumConfig().getMediaType();
    }

    @Override
    public View getTopBarView() {
        topBar = new PickTopBar(getContext());
        SSZMediaGlobalConfig config = globalConfig;
        int mediaType = getMediaType2();
        // Integration type 2 gets the gray close icon and every other type gets the red back icon.
        if (config.getGeneralConfig().getIntegrationType() == 2) {
            topBar.closeIcon.setBackground(AppKitTools.getDrawable(R.drawable.media_sdk_ic_close_gray));
        } else {
            topBar.closeIcon.setBackground(AppKitTools.getDrawable(R.drawable.media_sdk_ic_library_back_red));
        }
        // The configured folder name becomes the title when it is set; otherwise a title derived
        // from the media type is used. Both are cut to the bar's maxLength.
        if (!TextUtils.isEmpty(config.getAlbumConfig().getAlbumFolderName())) {
            topBar.titleView.setText(MediaUtils.truncateText(config.getAlbumConfig().getAlbumFolderName(), topBar.maxLength));
        } else {
            topBar.titleView.setText(MediaUtils.truncateText(StickerUtils.getTitleByType(mediaType), topBar.maxLength));
        }
        topBar.setMediaPickTopBarCallback(new MediaPickTopBarCallback(this));
        // The base view setup asks for the top bar once per view, before the album loads.
        onInitView();
        return topBar;
    }

    @Override
    public void loadMedia() {
        FragmentActivity activity = getActivity();
        // The contains check keeps the fragment from being added twice to the listener list when
        // loadMedia runs again.
        if (activity instanceof SSZMediaActivity && !((SSZMediaActivity) activity).resultListeners.contains(this)) {
            ((SSZMediaActivity) activity).resultListeners.add(this);
        }

        // Pairs with the unregister in onDestroyView under the same key 1.
        TrimmerHelper.getInstance().register(1, trimCallback);
        if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            String businessId = globalConfig.getGeneralConfig().getBusinessId();
            String previousPage = TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName);

            int mediaType = getMediaType2();
            // When getMediaType2 carries both flags, the report sends 0 in place of the combined
            // type.
            int useMediaType = PlayerUtils.isBothFlags(mediaType) ? 0 : mediaType;
            String mediaTypeName = globalConfig.getGeneralConfig().getIntegrationType() == 2 ? "" : "media_create";
            reporter.trackMediaLibraryView(businessId, "video_library_page", previousPage, globalConfig.getJobId(), false, true, useMediaType, mediaTypeName, "");
        }
    }

    public void onInitView() {
        folderWindow = new FolderPopupWindow(getContext());
        folderWindow.listener = new FolderItemClickListener(this);
        // greenrobot EventBus throws if the same subscriber registers twice, so this has to run
        // only once between onDestroyView calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // The popup gets the whole cursor; the first row is then read as a folder and opened in
        // the album.
        folderWindow.setCursor(cursor);
        cursor.moveToFirst();
        SSZLocalMediaFolder folder = SSZLocalMediaFolder.valueOf(cursor);
        albumFragment.onFolderSelected(folder);
    }

    @Override
    public void onNoMedia() {
        // An empty library shows the album's empty state and keeps Next disabled.
        albumFragment.showEmptyState(true);
        bottomBar.disableNextButton();
    }

    @Override
    public void onFolderMediaLoaded(String folderId, List<SSZLocalMedia> medias) {
        if (folderId != null) {
            MediaUtils.logInfo(TAG, "Override onLoadCallBack: " + folderId);
        } else {
            MediaUtils.logInfo(TAG, "Override onLoadCallBack: null");
        }
        albumFragment.onMediaListLoaded(medias);
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> mediaFolders) {
        MediaUtils.logInfo(TAG, "Override onLoadFolderCallBack.");
        // The cast means the loader must supply an ArrayList. If the first folder has zero images,
        // the title is disabled so the folder popup cannot be opened from it.
        folderWindow.setFolders((ArrayList<SSZLocalMediaFolder>) mediaFolders, globalConfig.getAlbumConfig().getAlbumFolderName());
        if (mediaFolders != null && mediaFolders.size() > 0) {
            SSZLocalMediaFolder entity = mediaFolders.get(0);
            if (entity.getImageNum() == 0) {
                topBar.setTitleEnable(false);
            }
        }
    }

    @Override
    public void onFolderMediaLoadedAt(String folderId, List<SSZLocalMedia> medias, int state) {
        if (folderId != null) {
            MediaUtils.logInfo(TAG, "Override onLoadPartCallBack: " + folderId);
        } else {
            MediaUtils.logInfo(TAG, "Override onLoadPartCallBack: null");
        }
        // The folder id doubles as the title and is cut to maxTitleLength, which defaults to 10
        // characters.
        topBar.getTitleTv().setText(MediaUtils.truncateText(folderId, maxTitleLength));
        albumFragment.setMediaList(medias, state);
    }

    @Override
    public void onLoadComplete() {
        // Both views are null-checked because this can arrive before the views exist. The album is
        // switched to its no-permission state and Next is disabled.
        if (bottomBar != null) {
            bottomBar.disableNextButton();
        }
        if (albumFragment != null) {
            albumFragment.showNoPermission();
        }
    }

    public void checkPermissionAndLoad() {
        if (albumFragment != null) {
            // A load is triggered if either the system check or the album's own flag reports that
            // permission is missing.
            boolean havePermission = ContextCompat.checkSelfPermission(albumFragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!havePermission || !albumFragment.hasPermission) {
                // loadRequested is set before the call, so repeated calls ask for a load only once
                // per album fragment.
                if (!albumFragment.loadRequested) {
                    MediaAlbumFragment.GalleryCallback galleryCallback = albumFragment.galleryCallback;
                    if (galleryCallback != null) {
                        albumFragment.loadRequested = true;
                        galleryCallback.loadMedia(false);
                    }
                }
            }
        }
    }

    /**
     * Multiple video raises the limit to a fixed 15; otherwise the album config's maximum count
     * applies.
     */
    public final int getMaxSelectCount() {
        boolean isMultipleVideoEnabled = BusinessFeaturesUtils.isMultipleVideoEnabled(globalConfig.getJobId());
        if (isMultipleVideoEnabled) {
            return 15;
        }
        return globalConfig.getAlbumConfig().getMaxCount();
    }

    public final boolean canSelectMedia(SSZLocalMedia entity) {
        boolean isMultipleVideoEnabled = BusinessFeaturesUtils.isMultipleVideoEnabled(globalConfig.getJobId());
        // In multiple-video mode every check is handed to MediaProcessHelper. An item that is
        // already selected counts as unlimited there, and the size limit falls back to 0 when no
        // album config is present.
        if (isMultipleVideoEnabled) {
            return MediaProcessHelper.isMediaSelectable(
                    selectedMedia.size(), entity, new MultipleVideoLimitCallback() {
                        @Override
                        public void showToast(String msg) {
                            SSZNewMediaFragment.this.showToast(msg);
                        }

                        @Override
                        public boolean isMediaCountUnlimited() {
                            return containsMedia(entity);
                        }

                        @Override
                        public boolean isAbnormalRatioBlocked() {
                            return StickerUtils.isAspectRatioOutOfRange(entity, globalConfig.getJobId());
                        }

                        @Override
                        public int getMaxVideoSize() {
                            if (globalConfig != null &&
                                    globalConfig.getAlbumConfig() != null) {
                                return globalConfig.getAlbumConfig().getVideoMaxSize();
                            }
                            return 0;
                        }
                    });
        }
        // Outside multiple-video mode, checks run in this order and the first failure returns
        // false with its own toast or limit callback: file present, count limit, video format,
        // duration range, file size and aspect ratio.
        File file = new File(entity.getPath());
        if (!file.exists()) {
            showToast(AppKitTools.getString(R.string.media_sdk_toast_file_deleted));
            return false;
        }
        int maxSelect = globalConfig.getAlbumConfig().getMaxCount();
        // An item that is already selected passes the count check, so with a maximum of 9 and 9
        // chosen it can still be picked again while a new one is refused.
        if (!containsMedia(entity) && selectedMedia.size() >= maxSelect) {
            if (gallery.limitCallback != null) {
                gallery.limitCallback.onMediaLimitReached(maxSelect);
            }
            return false;
        }
        boolean isVideo = entity.getPictureType().startsWith("video");
        if (isVideo) {
            int r = StickerUtils.detectMediaType(entity.getPath());
            // Any detection result other than 1 is passed on to showErrorToast and blocks the
            // item.
            if (r != 1) {
                showErrorToast(r);
                return false;
            }
        }

        long minDuration = globalConfig.getAlbumConfig().getMinDuration();
        long maxDuration = globalConfig.getAlbumConfig().getMaxDuration();
        int size = globalConfig.getAlbumConfig().getVideoMaxSize();
        if (BusinessFeaturesUtils.isMultipleVideoEnabled(globalConfig.getJobId())) {
            maxDuration = 600000L;
        }
        // Both duration bounds are inclusive; the toast shows them divided by 1000, so bounds of
        // 3000 and 60000 are shown as 3 and 60.
        if (isVideo && (entity.getDuration() < minDuration || entity.getDuration() > maxDuration)) {
            gallery.showDurationLimitToast(minDuration / 1000, maxDuration / 1000);
            return false;
        }
        if (MediaSdkConfig.getMediaType(entity.getPictureType()) == 2) {
            // The size limit applies only to media of type 2 and only when the configured size is
            // positive; a file of 120 against a limit of 100 is refused.
            if (size > 0) {
                long videoSize = MediaUtils.getFileSizeMb(entity.getPath());
                if (videoSize > size) {
                    if (gallery.limitCallback != null) {
                        gallery.limitCallback.onMaxSizeReached(size);
                    }
                    return false;
                }
            }
        }
        if (isVideo && StickerUtils.isAspectRatioOutOfRange(entity, globalConfig.getJobId())) {
            showToast(AppKitTools.getString(R.string.media_sdk_toast_video_abnormal_ratio));
            return false;
        }
        return true;
    }

    public final void removeSelectedMedia(final MediaEditBottomBarEntity entity) {
        // The unselect is reported before removal, so the index sent is the item's position before
        // it is taken out.
        final String type = entity.getPictureType().startsWith("image") ? "photo" : "video";
        String jobId = globalConfig.getJobId();
        trackHelper.reportSelectedBarUnselect(jobId, type, "");
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        String fromPage = TrackPageUtils.getPrePageTag(jobId, preSubPageName);
        reporter.reportCancelSelectMedia(TrackPageUtils.getBusinessId(jobId), "video_library_page",
                fromPage, jobId,
                (int) entity.getDuration(),
                "bottom_cancel_click",
                MediaProcessHelper.indexOfMediaByPath(selectedMedia, entity.getPath()),
                type);

        final String path = entity.getPath();
        // Removes only the first item whose path matches; the album and bottom bar are then synced
        // to the new list.
        Iterator<SSZLocalMedia> it = selectedMedia.iterator();
        while (it.hasNext()) {
            SSZLocalMedia result = it.next();
            if (result.getPath().equals(path)) {
                it.remove();
                break;
            }
        }
        refreshSelectedMedia();
        bottomBar.setMedia(selectedMedia, globalConfig);
    }

    /**
     * Two items count as the same when their paths are equal; object identity is not used.
     */
    public final boolean containsMedia(SSZLocalMedia entity) {
        boolean isContains = false;
        for (SSZLocalMedia sszLocalMedia : selectedMedia) {
            if (entity.getPath().equals(sszLocalMedia.getPath())) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    public final void jumpToEditPage(final ArrayList<SSZLocalMedia> mediaList) {
        MediaUtils.logInfo(TAG, "Fragment jump2EditPage.");
        final String jobId = globalConfig.getJobId();
        boolean isMultipleVideoEnabled = BusinessFeaturesUtils.isMultipleVideoEnabled(jobId);
        // In multiple-video mode the whole selection must pass the total-duration check against
        // the album minimum; on failure a toast is shown and nothing opens.
        if (isMultipleVideoEnabled) {
            boolean enoughTotal = MediaProcessHelper.isTotalDurationValid(mediaList, new MultipleVideoDurationCallback() {
                @Override
                public void showToast(String msg) {
                    SSZNewMediaFragment.this.showToast(msg);
                }

                @Override
                public long getMinDuration() {
                    return MediaProcessHelper.getAlbumMinDuration(globalConfig);
                }
            });
            if (!enoughTotal) {
                return;
            }
        }

        final ArrayList<SSZLocalMedia> transCodeList = new ArrayList<>();
        int transCodeCount = 0;
        if (mediaList != null && mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                // Two separate tallies: the count of clips that need low-resolution compression
                // goes to the helper constructor, and large images are collected into the list
                // assigned to helper.mediaList.
                if (StickerUtils.needsLowResCompress(mediaList.get(i), false)) {
                    transCodeCount++;
                }
                if (StickerUtils.isLargeImage(jobId, mediaList.get(i))) {
                    transCodeList.add(mediaList.get(i));
                }
            }
        }
        final LowResolutionHelper helper = new LowResolutionHelper(getContext(), transCodeCount, jobId, true);
        helper.callback = new LowResolutionHelper.Page1() {
            @Override
            public void onProcess(Queue<VideoExporter> engineQueue, Queue<String> pathQueue) {
                if (mediaList != null && mediaList.size() > 0) {
                    for (int i = 0; i < mediaList.size(); i++) {
                        // As in the trim flow, path and exporter are added to the queues together
                        // so their positions stay matched.
                        VideoExporter holder = StickerUtils.prepareCompressExport(mediaList.get(i), false, helper);
                        if (holder != null) {
                            MediaUtils.logInfo("LowResolutionHelper", "Path Queue insert success: " + pathQueue.offer(mediaList.get(i).getPath()));
                            MediaUtils.logInfo("LowResolutionHelper", "Engine Queue insert success: " + engineQueue.offer(holder));
                        }
                    }
                }
            }

            @Override
            public void onShow() {
                CallbackHelper.notifyStart(this);
            }

            @Override
            public void onComplete() {
                if (musicInfo != null) {
                    musicInfo.fromSource = "media_edit";
                }
                // The flag is read again at completion to choose between the multiple-clip editor
                // and the single editor. Both receive the same list, config and music.
                boolean isMultipleVideoEnabled = BusinessFeaturesUtils.isMultipleVideoEnabled(jobId);
                if (isMultipleVideoEnabled) {
                    MediaUtils.logInfo(TAG, "jump2EditPage: SSZMultipleEditActivity");
                    SSZMultipleEditActivity.Companion.startFromAlbum(getActivity(), mediaList, globalConfig, musicInfo, TAG);
                } else {
                    MediaUtils.logInfo(TAG, "jump2EditPage: SSZMediaEditActivity");
                    SSZMediaEditActivity.startEditWithMedia(getActivity(), mediaList, globalConfig, null, musicInfo, TAG);
                }
            }

            @Override
            public void onDismiss() {
                CallbackHelper.notifyFinish(this);
            }
        };
        // The large-image list has to be assigned before start so the helper has it when
        // processing begins.
        helper.mediaList = transCodeList;
        helper.start();
    }

    public final void refreshSelectedMedia() {
        // The gallery holds the same list object as the fragment, so later in-place edits to
        // selectedMedia reach both without another call.
        gallery.mediaList = selectedMedia;
        albumFragment.setSelectedMedia(selectedMedia);
        albumFragment.syncSelectedMedia();
    }

    /**
     * Sends two back-click events: one with the mapped business id and media type name, and one
     * with the business id parsed as an int.
     */
    public void trackBackClick() {
        String fromPage = TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName);
        String jobId = globalConfig.getJobId();
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        int videoType1 = TrackPageUtils.getBusinessId(globalConfig.getJobId());
        reporter.trackVideoLibraryBackClick(videoType1, "video_library_page", fromPage, jobId, TrackPageUtils.getMediaTypeName(getMediaType2()));
        reporter.reportBackButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(globalConfig.getJobId())), "video_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId());
    }

    public void trackPageExit(boolean isFinish) {
        // Returns without reporting if either the tracker or the config is missing.
        if (trackHelper == null) {
            return;
        }
        if (globalConfig == null) {
            return;
        }
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        String businessId = globalConfig.getGeneralConfig().getBusinessId();
        String previousPage = TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName);

        int mediaType = getMediaType2();
        int useMediaType = PlayerUtils.isBothFlags(mediaType) ? 0 : mediaType;
        String mediaTypeName = globalConfig.getGeneralConfig().getIntegrationType() == 2 ? "" : "media_create";
        // isFinish fills one flag and its inverse fills the next, so each exit report marks either
        // finish or leave.
        reporter.trackMediaLibraryView(businessId, "video_library_page", previousPage, globalConfig.getJobId(), isFinish, !isFinish, useMediaType, mediaTypeName, "");

        if (isFirstTrack) {
            reporter.trackMediaLibraryPageView(TrackPageUtils.parseIntSafe(globalConfig.getGeneralConfig().getBusinessId()), "video_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId());
            isFirstTrack = false;
        }
        // Closes the album's gallery group view if it is still showing when the page is left.
        if (albumFragment != null) {
            LinearLayout galleryGroupView = albumFragment.galleryGroupView;
            if (galleryGroupView != null && galleryGroupView.getVisibility() == View.VISIBLE) {
                albumFragment.galleryGroupView.dismiss();
            }
        }
    }

    /**
     * A single item goes through the same jumpToEditPage path, so compression and duration checks
     * apply to it as well.
     */
    public final void turnToMediaEditPage(final SSZLocalMedia entity) {
        MediaUtils.logInfo(TAG, "turn2MediaEditPage :" + entity.toString());
        String type = getMediaTypeName(entity.getPictureType());
        trackHelper.reportQuadStrings(globalConfig.getJobId(), type, "true", "");
        ArrayList<SSZLocalMedia> entities = new ArrayList<>(1);
        entities.add(entity);
        jumpToEditPage(entities);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MediaUtils.logInfo(TAG, "Fragment onCreate.");
        // getFragments reads gallery.selectMode and the album callbacks use gallery, so it is
        // built here before the views are created.
        gallery = new GalleryCallbacks<>();
        gallery.selectMode = 0;
        gallery.limitCallback = new MediaLimitCallback(SSZNewMediaFragment.this);
        gallery.eventCallback = new MediaGalleryCallback(SSZNewMediaFragment.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        MediaUtils.logInfo(TAG, "Fragment onDestroyView.");
        // Reverses the EventBus registration from onInitView, the trimmer registration from
        // loadMedia and the listener added in loadMedia.
        EventBus.getDefault().unregister(this);
        TrimmerHelper.getInstance().unregister(1, trimCallback);
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).resultListeners.remove(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(MusicEvent event) {
        // Only events of type 1 are handled; a null musicInfo in such an event clears the stored
        // music so the edit pages get none.
        if (event.type == 1) {
            if (event.musicInfo != null) {
                musicInfo = event.musicInfo;
                MediaUtils.logInfo(TAG, "Fragment get MusicInfo: " + musicInfo.toString());
            } else {
                musicInfo = null;
                MediaUtils.logInfo(TAG, "Fragment get MusicInfo: null");
            }
        }
    }

    @Override
    public void onPreviewSelected(ArrayList<SSZLocalMedia> result) {
        if (result != null) {
            selectedMedia.clear();
            selectedMedia.addAll(result);
            refreshSelectedMedia();
            bottomBar.setMedia(selectedMedia, globalConfig);
        }
    }

    /** The bottom bar's callback; the strip's adapter reaches this fragment through it. */
    public abstract static class MediaBottomBarCallback implements SelectMediaBottomBarView.BottomEventCallback {
        /**
         * Lets the anonymous subclass in getBottomBarView, and any adapter holding the callback,
         * reach the owning fragment.
         */
        public final SSZNewMediaFragment fragment;

        public MediaBottomBarCallback(SSZNewMediaFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Carries no methods; onFirstMediaLoaded casts the held callback to NewMediaFragmentListener
     * to reach the activity.
     */
    public interface MediaFragmentCallback {
    }

    /**
     * The top bar's callback: the bar reads the fragment from it for its back and library clicks.
     */
    public static class MediaPickTopBarCallback implements PickTopBar.PickTopBarCallback {
        /**
         * The bar reads this reference to call back into the fragment it belongs to.
         */
        public final SSZNewMediaFragment fragment;

        public MediaPickTopBarCallback(SSZNewMediaFragment fragment) {
            this.fragment = fragment;
        }
    }
}
