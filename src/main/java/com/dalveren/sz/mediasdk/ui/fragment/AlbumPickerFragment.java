/*
 * Runs a template album picker that fills a fixed row of template slots with local photos or
 * videos. loadMedia creates one placeholder SSZLocalMedia and one SSZMediaTemplateEntity per
 * source rule of libraryParams, so selectedMediaList and templateEntities stay index-aligned, and
 * currentIndex marks the slot being filled. onCreate wires a GalleryCallbacks manager with limit,
 * event and bottom-bar callbacks. The top bar, bottom bar and child pages share that manager, and
 * the album grid is always the first page. A grid selection is checked against the current slot's
 * vendorTypes, may go through image detection or processing tasks, and ends in a
 * GalleryItemSelectTask or a toast. The preview activity's result comes back through
 * onMediaSelected(ArrayList, int), which rebinds both lists.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateRuleEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZMediaTemplateFullscreenPreviewActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplateBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;
import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.ui.view.topbar.TemplateTopBar;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.graphicprocess.BigHeadProcessor;
import com.dalveren.sz.videoengine.graphicprocess.HumanSegmentProcessor;

import java.util.ArrayList;
import java.util.List;

public class AlbumPickerFragment extends MediaAlbumBaseFragment implements
        SSZMediaTemplateAlbumActivity.MediaSelectionListener {
    public static final String TAG = AlbumPickerFragment.class.getSimpleName();
    /**
     * Read from the "params" argument; its source rules set how many slots exist, and it also
     * supplies templateId, media type and preview data. It is nulled in onDestroy.
     */
    public SSZLibraryParams libraryParams;
    /**
     * Filled in loadMedia with one entity per source rule. Index i always describes the same slot
     * as selectedMediaList index i, which refreshData, clearMediaByPath and the preview sync rely
     * on.
     */
    public List<SSZMediaTemplateEntity> templateEntities;
    //选中的媒体，本地媒体是模板规则的实质化，一比一对应。
    public List<SSZLocalMedia> selectedMediaList;

    /**
     * Created in getTopBarView. Its album title shows the truncated name of the current folder.
     */
    public TemplateTopBar topBar;
    /**
     * Created in getBottomBarView and must exist before loadMedia pushes the slot list to it.
     */
    public MediaTemplateBottomBarView bottomBar;
    /**
     * Created in getTopBarView. onCursorLoaded and onFoldersLoaded feed it, and the album-list
     * button shows or hides it.
     */
    public FolderPopupWindow folderWindow;

    /**
     * Folder names shown in the top bar are cut to this many characters by
     * MediaUtils.truncateText.
     */
    public int titleMaxLength = 10;

    public LoadingDialog progressDialog;
    /**
     * Dismissed whenever confirmExit runs.
     */
    public ProgressDialog tipDialog;

    /**
     * Slot that the next grid selection is checked against. onMediaSelected returns early when it
     * is not below templateEntities.size(). refreshData replaces it only when it is -1.
     */
    public int currentIndex = 0;
    public String templateId = "";
    /**
     * Shared selection hub. Its mediaList is pointed at selectedMediaList by refreshSelectedMedia,
     * and child fragments that implement GalleryAttachable receive the same instance.
     */
    public GalleryCallbacks<MediaEditBottomBarEntity> galleryManager;
    /**
     * Album grid page, built in getFragments and inserted at index 0 of the pager list.
     */
    public MediaAlbumFragment mediaAlbumView;
    /**
     * Extra pages read from the "fragment_list" argument. A non-empty list also switches the top
     * bar into multi mode.
     */
    public ArrayList<SSZMediaGalleryFragmentEntity> fragmentEntities;

    //最小素材时长
    public long minDuration = -1L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MediaUtils.logInfo(TAG, "Fragment onCreate.");
        // Arguments are read before super.onCreate so libraryParams and templateId are available
        // to any later step that reads them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            libraryParams = bundle.getParcelable("params");
            templateId = libraryParams != null ? libraryParams.getTemplateId() : "";
        }
        // The manager and its callbacks are assigned before super.onCreate. selectMode 1 is also
        // the mode handed to the album grid later.
        galleryManager = new GalleryCallbacks<>();
        galleryManager.selectMode = 1;
        galleryManager.limitCallback = new MaxLimitCallback(this);
        galleryManager.eventCallback = new TemplateGalleryEventCallback(this);
        TemplateBottomBarCallback bottomBarCallback = new TemplateBottomBarCallback(this);
        // The listener is added only when the list does not already contain an equal callback, so
        // the bottom bar is notified once per event.
        if (!galleryManager.listeners.contains(bottomBarCallback)) {
            galleryManager.listeners.add(bottomBarCallback);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            fragmentEntities = arguments.getParcelableArrayList("fragment_list");
        }
        super.onCreate(savedInstanceState);
        // Reports a page view with the not-visible flag as creation completes.
        trackPageView(false);
    }

    @Override
    public void onDestroy() {
        MediaUtils.logInfo(TAG, "Fragment onDestroy.");
        if (selectedMediaList != null) {
            selectedMediaList.clear();
            selectedMediaList = null;
        }
        if (templateEntities != null) {
            templateEntities.clear();
            templateEntities = null;
        }
        if (libraryParams != null) {
            libraryParams = null;
        }
        galleryManager.release();
        galleryManager = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaTemplateAlbumActivity) {
            SSZMediaTemplateAlbumActivity templateAlbumActivity = (SSZMediaTemplateAlbumActivity) activity;
            templateAlbumActivity.selectionListeners.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean confirmExit(boolean isClose) {
        if (tipDialog != null) {
            tipDialog.dismissIfShowing();
        }

        return true;
    }

    @Override
    public void onLoadingStart(boolean byUser) {
        MediaUtils.logInfo(TAG, "Override beginLoadCallBack byUser: " + byUser);
        mediaAlbumView.updateEmptyState(byUser);
    }

    /**
     * Reports the new visibility and refreshes the grid's group view only when it is currently
     * VISIBLE.
     */
    public void onPageVisibilityChanged(boolean isVisibleToUser) {
        trackPageView(isVisibleToUser);
        MediaAlbumFragment albumGridFragment = mediaAlbumView;
        if (albumGridFragment != null && albumGridFragment.galleryGroupView != null
                && albumGridFragment.galleryGroupView.getVisibility()
                == View.VISIBLE) {
            albumGridFragment.galleryGroupView
                    .refresh();
        }
    }

    @Override
    public void refreshData() {
        runAsync(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < templateEntities.size(); i++) {
                    SSZMediaTemplateEntity templateEntity = templateEntities.get(i);
                    if (templateEntity != null && templateEntity.getData() != null
                            && !TextUtils.isEmpty(templateEntity.getData().getPath())
                            && !MediaUtils.isFileExists(
                            templateEntity.getData().getPath())) {
                        //校验已选择的媒体是否存在，不存在时，将其path置空
                        templateEntities.get(i).getData().setPath("");
                        // Only an unset index is replaced. With currentIndex -1, slot 0 present
                        // and slot 1 missing, currentIndex becomes 1. With currentIndex 0 it stays
                        // 0.
                        currentIndex = currentIndex == -1 ? i : currentIndex;
                    }
                    SSZLocalMedia item = selectedMediaList.get(i);
                    if (item != null && !TextUtils.isEmpty(item.getPath())
                            && !MediaUtils.isFileExists(
                            item.getPath())) {
                        selectedMediaList.get(i).setPath("");
                    }
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //恢复UI relative to data
                        refreshSelectedMedia();
                        bottomBar.setTemplateResources(templateEntities);
                        bottomBar.setSelectedPosition(currentIndex);
                    }
                });
            }
        });
    }

    @Override
    public View getBottomBarView() {
        MediaTemplateBottomBarView bottomBar = new MediaTemplateBottomBarView(getContext());
        bottomBar.setGalleryManager(galleryManager);
        bottomBar.setTemplateResources(templateEntities);
        bottomBar.setMediaType(getMediaType2());
        bottomBar.setGlobalConfig(globalConfig);
        this.bottomBar = bottomBar;
        return bottomBar;
    }

    @Override
    public ArrayList<Fragment> getFragments() {

        List<Fragment> fragments = new ArrayList<>();
        if (fragmentEntities != null && fragmentEntities.size() > 0) {
            for (SSZMediaGalleryFragmentEntity entity : fragmentEntities) {

                // An existing child fragment is reused only when its class equals the entity's
                // class exactly, so a subclass is not matched.
                FragmentManager fm = getChildFragmentManager();
                Fragment fragment = null;
                Class<? extends Fragment> aClass = entity.getClazz();
                Bundle argument = entity.getArgument();
                List<Fragment> list = fm.getFragments();
                for (Fragment f : list) {
                    if (f.getClass() == aClass) {
                        fragment = f;
                        break;
                    }
                }
                if (fragment == null) {
                    // New pages are made through the class's no-arg constructor with the entity's
                    // bundle. If reflection throws, the stack trace is printed and fragment stays
                    // null.
                    try {
                        fragment = aClass.newInstance();
                        fragment.setArguments(argument);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    }
                }
                // Pages that can attach get the same gallery manager, so they see and change the
                // same selection.
                if (fragment instanceof GalleryCallbacks.GalleryAttachable) {
                    ((GalleryCallbacks.GalleryAttachable) fragment).attachGallery(galleryManager);
                }
                fragments.add(fragment);
            }
        }

        // The grid's maximum selection count comes from the album config, and the mode matches
        // galleryManager.selectMode.
        mediaAlbumView = MediaAlbumFragment.newInstance(galleryManager.selectMode, globalConfig,
                getMediaType2(), preSubPageName,
                globalConfig.getAlbumConfig().getMaxCount());
        mediaAlbumView.galleryCallback = new MediaAlbumFragment.GalleryCallback() {
            @Override
            public long getGalleryViewMinDuration() {
                // With minDuration -1 the largest rule duration is used. For rules of 3000 ms and
                // 5000 ms this returns 5000.
                return minDuration == -1L ? getMaxSourceDuration() : minDuration;
            }

            @Override
            public long getGalleryViewMaxDuration() {
                // Fixed ceiling of 600000 ms, which is ten minutes.
                return 10 * 60 * 1000L;
            }

            @Override
            public boolean isMediaSelected(String path) {
                MediaUtils.logInfo(TAG,
                        "MediaAlbumCallBack checkIsContain: " + path);
                // Selection lookups go to the event callback. Without one, nothing counts as
                // selected and the index is -1.
                if (galleryManager.eventCallback != null) {
                    return galleryManager.eventCallback.isPathSelected(path);
                }
                return false;
            }

            @Override
            public int getSelectIndex(String path) {
                if (galleryManager.eventCallback != null) {
                    return galleryManager.eventCallback.indexOfPath(path);
                }
                return -1;
            }

            @Override
            public void loadMedia(boolean isLoadVideo) {
                mediaLoader.loadMedia(isLoadVideo);
            }

            @Override
            public int getTotalSelectCount() {
                return galleryManager.getSelectedCount();
            }

            @Override
            public boolean canSelectMedia(SSZLocalMedia media) {
                MediaUtils.logInfo(TAG,
                        "MediaAlbumCallBack checkBeforeSelect: " + media.toString());
                // Without an event callback no media can be selected.
                if (galleryManager.eventCallback != null) {
                    return galleryManager.eventCallback.checkBeforeAddResource(media);
                }
                return false;
            }

            @Override
            public int getMaxSelectNum() {
                return galleryManager.getMaxSelectNum();
            }

            @Override
            public String getTemplateId() {
                return templateId;
            }

            @Override
            public void onMediaClicked(int position, SSZLocalMedia media) {
                MediaUtils.logInfo(TAG,
                        "MediaAlbumCallBack onMediaAlbumUnSelectMedia index: " + position
                                + " SSZLocalMedia: " + media.toString());
                // A tap on an already selected grid item is forwarded as an unselect of that item.
                if (galleryManager.eventCallback != null) {
                    galleryManager.eventCallback.onSourceUnselect(position, media);
                }
            }

            @Override
            public void onFolderMediaOpened(SSZLocalMediaFolder folder,
                    List<SSZLocalMedia> images, int position, SSZLocalMedia media) {
                // The callback takes media before position, the reverse of this method's order.
                if (galleryManager.eventCallback != null) {
                    galleryManager.eventCallback.onAlbumMediaSelected(folder, images, media,
                            position);
                }
            }

            @Override
            public void onFirstMediaLoaded(SSZLocalMedia media) {

            }

            @Override
            public void onMediaSelected(int position, SSZLocalMedia media) {
                MediaUtils.logInfo(TAG,
                        "MediaAlbumCallBack onMediaAlbumSelectMedia index: " + position
                                + " SSZLocalMedia: " + media.toString());
                boolean isSuccess = false;
                if (galleryManager.eventCallback != null) {
                    if (galleryManager.eventCallback.checkBeforeAddResource(media)) {
                        isSuccess = true;
                    } else {
                        galleryManager.eventCallback.onExceedSelection(media);
                    }
                }
                if (isSuccess) {
                    //根据当前模板规则的vendorTypes校验素材
                    if (currentIndex >= templateEntities.size()) {
                        return;
                    }
                    String vendorTypes = templateEntities.get(currentIndex).getRule()
                            .getVendorTypes();
                    // Each flag is true when the slot rule's vendorTypes string contains that
                    // digit anywhere. Digits 5 and 6 also need their feature toggle to be enabled.
                    boolean needLibCutout = vendorTypes.contains(String.valueOf(4));
                    boolean needLocalCutoutMorph =
                            vendorTypes.contains(String.valueOf(5)) && FeatureToggle2
                                    .isLocalCutoutMorphEnabled();
                    boolean needLocalCutoutPerform = vendorTypes.contains(String.valueOf(3));
                    boolean needLocalCutoutFull = vendorTypes.contains(String.valueOf(2));
                    boolean needBigHeadFull =
                            vendorTypes.contains(String.valueOf(6)) && FeatureToggle2
                                    .isBigHeadEnabled();
                    // The nested checks act as a priority table. Lib or morph with perform and
                    // full gives flags (true,true). Lib or morph with perform gives (true,false).
                    // Lib or morph with full gives (false,true). In each case the local morph path
                    // wins over the lib path. Only the innermost branch handles the other
                    // combinations.
                    if (!((needLibCutout || needLocalCutoutMorph)
                            && (needLocalCutoutPerform)
                            && (needLocalCutoutFull))) {
                        if (!((needLibCutout || needLocalCutoutMorph)
                                && (needLocalCutoutPerform))) {
                            if (!((needLibCutout || needLocalCutoutMorph)
                                    && (needLocalCutoutFull))) {
                                // Example: vendorTypes "2,3" with no 4 or 5 lands here. An image
                                // then has its head and body checked on the calling thread, while
                                // a video is selected directly.
                                if ((needLocalCutoutPerform) && (needLocalCutoutFull)) {
                                    if (media.isImage()) {
                                        checkResForGraphicProcess(position, media, true, true);
                                    } else {
                                        AlbumPickerFragment.this.runOnMainThread(new GalleryItemSelectTask(AlbumPickerFragment.this, position, media));
                                    }
                                } else if (needLocalCutoutMorph) {
                                    checkResForMorph(position, media, false, false);
                                } else if (needLibCutout) {
                                    checkResForMorphInTask(position, media, false, false);
                                } else if (needLocalCutoutPerform) {
                                    if (media.isImage()) {
                                        checkResForGraphicProcess(position, media, false, true);
                                    } else {
                                        AlbumPickerFragment.this.runOnMainThread(new GalleryItemSelectTask(AlbumPickerFragment.this, position, media));
                                    }
                                } else if (needLocalCutoutFull) {
                                    if (media.isImage()) {
                                        checkImageForMorph(position, media, true);
                                    } else {
                                        AlbumPickerFragment.this.runOnMainThread(new GalleryItemSelectTask(AlbumPickerFragment.this, position, media));
                                    }
                                } else if (needBigHeadFull) {
                                    if (media.isImage()) {
                                        runAsync(new BigHeadCheckTask(AlbumPickerFragment.this, media, position));
                                    } else {
                                        AlbumPickerFragment.this.runOnMainThread(new GalleryItemSelectTask(AlbumPickerFragment.this, position, media));
                                    }
                                } else {
                                    // A rule with none of these types selects the media straight
                                    // away on the main thread.
                                    AlbumPickerFragment.this.runOnMainThread(new GalleryItemSelectTask(AlbumPickerFragment.this, position, media));
                                }
                            } else if (needLocalCutoutMorph) {
                                checkResForMorph(position, media, false, true);
                            } else if (needLibCutout) {
                                checkResForMorphInTask(position, media, false, true);
                            }
                        } else if (needLocalCutoutMorph) {
                            checkResForMorph(position, media, true, false);
                        } else if (needLibCutout) {
                            checkResForMorphInTask(position, media, true, false);
                        }
                    } else if (needLocalCutoutMorph) {
                        checkResForMorph(position, media, true, true);
                    } else if (needLibCutout) {
                        checkResForMorphInTask(position, media, true, true);
                    }
                }
            }
        };
        fragments.add(0, mediaAlbumView);
        return (ArrayList<Fragment>) fragments;
    }

    public final void checkImageForMorph(final int position, final SSZLocalMedia localMedia,
            boolean isMorph) {
        if (isMorph) {
            runAsync(new MediaCheckTask(this, localMedia, position));
        } else {
            Bitmap bitmap = BitmapUtils.decodeBitmapDefault(localMedia.getPath());
            if (bitmap != null) {
                boolean hasHuman = HumanSegmentProcessor.detectHumanInBitmap(bitmap, true);
                if (hasHuman) {
                    runOnMainThread(new GalleryItemSelectTask(this, position, localMedia));
                } else {
                    runOnMainThread(
                            new HumanBodyToastRunnable(this));
                }
            }
        }
    }

    public final void checkResForGraphicProcess(final int position, final SSZLocalMedia localMedia,
            boolean isBigHead, boolean isCover) {
        if (isBigHead) {
            Bitmap bitmap = BitmapUtils.decodeBitmapDefault(localMedia.getPath());
            if (bitmap != null) {
                boolean hasBigHead = BigHeadProcessor.detectHeadInBitmap(bitmap, true);
                if (hasBigHead) {
                    checkImageForMorph(position, localMedia, false);
                } else {
                    runOnMainThread(new HumanHeadToastTask2(this));
                }
            }
        } else {
            if (isCover) {
                runAsync(new ProcessCoverTask(this, localMedia, position));
            } else {
                Bitmap bitmap = BitmapUtils.decodeBitmapDefault(localMedia.getPath());
                if (bitmap != null) {
                    boolean hasBigHead = BigHeadProcessor.detectHeadInBitmap(bitmap, true);
                    if (hasBigHead) {
                        runOnMainThread(new GalleryItemSelectTask(this, position, localMedia));
                    } else {
                        runOnMainThread(
                                new HumanHeadToastRunnable(this));
                    }
                }
                // Posted even when the bitmap could not be decoded, so the grid redraws after
                // every attempt on this path.
                runOnMainThread(new RefreshRunnable(this));
            }
        }
    }

    public final void checkResForMorph(final int position, final SSZLocalMedia localMedia,
            boolean isBigHead, boolean isCover) {
        if (localMedia == null) {
            MediaUtils.logError(TAG, " checkResForMorph: localMedia null", null);
            return;
        } else if (!localMedia.isImage()) {
            MediaUtils.logError(TAG,
                    " checkResForMorph: morph\u4e0d\u652f\u6301\u9009\u62e9\u975e\u56fe\u7247", null);
            return;
        }
        runAsync(new ImageProcessTask(this, localMedia, isBigHead, position, isCover));
    }

    public final void checkResForMorphInTask(final int position, final SSZLocalMedia localMedia,
            boolean isBigHead, boolean isCover) {
        if (localMedia == null) {
            MediaUtils.logError(TAG, " checkResForMorph: localMedia null", null);
            return;
        } else if (!localMedia.isImage()) {
            MediaUtils.logError(TAG,
                    " checkResForMorph: morph\u4e0d\u652f\u6301\u9009\u62e9\u975e\u56fe\u7247", null);
            return;
        }
        runAsync(new ProcessMediaTask(this, localMedia, isBigHead, position, isCover));
    }

    /**
     * Returns 0 for a null bitmap. Otherwise it passes the bitmap, the morph resource directory
     * and the flag to MediaHelper and returns its result.
     */
    public final int processBitmap(Bitmap bitmap, boolean isBigHead) {
        if (bitmap == null) {
            return 0;
        }
        String morphDir = MagicResourcePaths.getMorphDir();
        return MediaHelper.processBitmap(bitmap, morphDir, isBigHead);
    }

    //获取库中素材规则的最大时长
    public final long getMaxSourceDuration() {
        if (libraryParams != null && libraryParams.getSource() != null) {
            long maxDuration = Long.MIN_VALUE;
            for (SSZMediaTemplateRuleEntity source : libraryParams.getSource()) {
                if (source.getDuration() > maxDuration) {
                    maxDuration = source.getDuration();
                }
            }
            return maxDuration;
        }
        return 0L;
    }

    //从模板时间线中解析第一个有效的输入素材索引
    public final int getInputIndexFromTimeline() {
        String jsonPath = MagicResourcePaths
                .getDataJsonPath(templateId);
        SSZMediaTemplateRender render = new SSZMediaTemplateRender();
        render.setJsonPath(jsonPath);
        List<SSZMediaTimeLineRange> list = render.getTimeLine();
        MediaUtils.logInfo(TAG, JsonUtils.toJson(list));
        for (SSZMediaTimeLineRange range : list) {
            // Asset type 9 carries a single request id, while type 7 carries several and only the
            // first is used.
            if (range.getAssetType() == 9) {
                String input = StickerUtils.parseSzMediaRequestId(range.getAssetPath());
                int index = -1;
                if (!TextUtils.isEmpty(input)) {
                    try {
                        //input0...
                        index = Integer.parseInt(input.replace("input", ""));
                    } catch (Exception e) {
                        index = -1;
                    }
                }
                if (index != -1) {
                    return index;
                }
            } else if (range.getAssetType() == 7) {
                String[] inputList = StickerUtils.parseMultiSzMediaRequestId(range.getAssetPath());
                int index = -1;
                if (inputList != null && inputList.length > 0) {
                    String input = inputList[0];
                    try {
                        //input0...
                        index = Integer.parseInt(input.replace("input", ""));
                    } catch (Exception e) {
                        index = -1;
                    }
                }
                if (index != -1) {
                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * Reports the tap, then opens the fullscreen preview for result with request code 100. The
     * preview receives the slot list through its static selectedMediaList and everything else in a
     * bundle under "SMediaPreview".
     */
    public final void startFullscreenPreview(final SSZLocalMediaFolder currentFolder,
            final SSZLocalMedia localMedia, final int position) {
        trackHelper.reportTripleTextD(globalConfig.getJobId(), getMediaTypeName(localMedia
                        .getPictureType()),
                templateId);
        SSZTemplatePreviewParams previewParams = buildPreviewParams();
        FragmentActivity activity = getActivity();
        List<SSZLocalMedia> mediaList = selectedMediaList;
        SSZMediaGlobalConfig globalConfig = this.globalConfig;
        int currentIndex = this.currentIndex;

        // The static list is cleared before copying, so it holds exactly the current slots,
        // placeholders included.
        SSZMediaTemplateFullscreenPreviewActivity.selectedMediaList.clear();
        SSZMediaTemplateFullscreenPreviewActivity.selectedMediaList.addAll(mediaList);

        Intent intent = new Intent(activity, SSZMediaTemplateFullscreenPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", globalConfig);
        bundle.putInt("default_position", position);
        bundle.putInt("current_bottom_select_index", currentIndex);
        bundle.putParcelable("template_params", previewParams);
        bundle.putParcelable("local_folder", currentFolder);
        bundle.putParcelable("local_media", localMedia);
        intent.putExtra("SMediaPreview", bundle);
        // The literal is non-empty, so the previous-page extra is always set.
        if (!TextUtils.isEmpty("SSZMediaTemplateAlbumFragment")) {
            intent.putExtra("pre_sub_page_name", "SSZMediaTemplateAlbumFragment");
        }
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public View getTopBarView() {
        TemplateTopBar topBar = new TemplateTopBar(getContext());
        topBar.setMultiMode(fragmentEntities != null && fragmentEntities.size() > 0);
        topBar.setDefaultTitle(StickerUtils.getTitleByType(getMediaType2()));
        topBar.setMediaTemplatePickTopBarEventListener(
                new TemplateTopBar.TemplateTopBarListener() {
                    @Override
                    public void onClose() {
                        MediaUtils.logInfo(TAG,
                                "MediaTemplatePickTopBarEventListener onClose.");
                        // 点击X取消关闭上报
                        MediaTrackReporter.SingletonHolder.INSTANCE
                                        .reportBackButtonClick(TrackPageUtils.getBusinessId(globalConfig.getJobId()), "template_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId());
                        trackHelper.reportTripleTextB(globalConfig.getJobId(), "close", templateId);
                        // Closing ends the hosting activity after the back-click and close events
                        // are reported.
                        getActivity().finish();
                    }

                    @Override
                    public void onProductClick() {
                        // Page 1 is the first extra page, because the album grid always sits at
                        // index 0.
                        viewPager.setCurrentItem(1);
                    }

                    @Override
                    public void onAlbumListClick() {
                        // The first tap from another page only returns to the album grid; a second
                        // tap opens the folder list.
                        if (viewPager.getCurrentItem() != 0) {
                            viewPager.setCurrentItem(0);
                            return;
                        }
                        // The folder list toggles only after the media loader has finished, and
                        // the flag is reported for each toggle.
                        if (mediaLoader.hasLoaded) {
                            if (folderWindow.isShowing()) {
                                folderWindow.dismiss();
                            } else {
                                //动态计算高度
                                folderWindow.getContentView()
                                        .measure(MediaUtils.toMeasureSpec(folderWindow.getWidth()),
                                                MediaUtils.toMeasureSpec(folderWindow.getHeight()));
                                int offsetY = -AppKitTools.getDimensionPixelSize(R.dimen.dp5);
                                if (folderWindow.adapter != null) {
                                    // The adapter highlight is synced to the window's selected
                                    // folder before showing, so it matches the last choice.
                                    folderWindow.adapter.selectedPosition = folderWindow.selectedIndex;
                                    folderWindow.adapter.notifyDataSetChanged();
                                }
                                folderWindow.showAsDropDown(topBar.getAlbumTitleTv(),
                                        -AppKitTools.getDimensionPixelSize(R.dimen.dp24),
                                        offsetY, Gravity.START);
                            }
                            trackHelper
                                    .reportNamedFlag(globalConfig.getJobId(), false,
                                            templateId);
                        }
                    }
                }
        );
        this.topBar = topBar;
        folderWindow = new FolderPopupWindow(getContext());
        folderWindow.listener = new FolderSelectListener(this);
        return this.topBar;
    }

    @Override
    public void loadMedia() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaTemplateAlbumActivity) {
            SSZMediaTemplateAlbumActivity templateActivity = (SSZMediaTemplateAlbumActivity) activity;
            templateActivity.selectionListeners.add(this);
        }
        // Integration type 2 adds another page-view report here.
        if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
            trackPageView(false);
        }
        selectedMediaList = new ArrayList<>();
        templateEntities = new ArrayList<>();
        if (libraryParams != null) {
            List<SSZMediaTemplateRuleEntity> list = libraryParams.getSource();
            for (int i = 0, size = list.size(); i < size; i++) {
                selectedMediaList.add(new SSZLocalMedia());
                SSZMediaTemplateEntity entity = new SSZMediaTemplateEntity();
                entity.setRule(list.get(i));
                templateEntities.add(entity);
            }
            bottomBar.setTemplateResources(templateEntities);
        }
    }

    /**
     * Counts slots with a non-empty path. Placeholder media from loadMedia and cleared slots do
     * not count.
     */
    public final int countSelectedMedia() {
        int result = 0;
        for (SSZLocalMedia media : selectedMediaList) {
            if (!TextUtils.isEmpty(media.getPath())) {
                result += 1;
            }
        }
        return result;
    }

    /**
     * Returns the first slot whose path equals the given one exactly. An empty path or an empty
     * list gives -1.
     */
    public final int indexOfMediaPath(String path) {
        if (!TextUtils.isEmpty(path) && selectedMediaList.size() > 0) {
            for (int i = 0; i < selectedMediaList.size(); i++) {
                if (path.equals(selectedMediaList.get(i).getPath())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Collects the slot entities, template id, media type and template config, duration and
     * hashtags for the preview. The selected and needed counts come from the gallery manager.
     */
    public final SSZTemplatePreviewParams buildPreviewParams() {
        SSZTemplatePreviewParams previewParams = new SSZTemplatePreviewParams();
        previewParams.setTemplateEntityList(templateEntities);
        previewParams.setTemplateId(templateId);
        previewParams.setMediaType(getMediaType2());
        if (libraryParams != null) {
            previewParams.setTemplateConfig(libraryParams.getTemplateConfig());
            previewParams.setTemplateDuration(libraryParams.getTemplateDuration());
            previewParams.setHashTags(libraryParams.getTemplateHashTags());
        }
        previewParams.setSelectMediaCnt(galleryManager.getSelectedCount());
        previewParams.setNeedMediaCnt(galleryManager.getMaxSelectNum());
        return previewParams;
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissLoading();
        }
    }

    /**
     * Points the gallery manager at this same list object and pushes it to the grid, so later
     * in-place edits are shared by both.
     */
    public final void refreshSelectedMedia() {
        galleryManager.mediaList = selectedMediaList;
        mediaAlbumView.setSelectedMedia(selectedMediaList);
        mediaAlbumView.syncSelectedMedia();
    }

    @Override
    public int getMediaType2() {
        int type;
        if (libraryParams != null) {
            type = libraryParams.getMediaType();
        } else {
            type = 0;
        }
        switch (type) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            default:
                type = 3;
                break;
        }
        return type;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
            folderWindow.setCursor(cursor);
            SSZLocalMediaFolder firstFolder = SSZLocalMediaFolder.valueOf(cursor);
            mediaAlbumView.onFolderSelected(firstFolder);
        }

    }

    @Override
    public void onFolderMediaLoaded(String folderName, List<SSZLocalMedia> mediaList) {
        if (folderName != null) {
            MediaUtils.logInfo(TAG,
                    "Override onLoadCallBack: " + folderName);
        } else {
            MediaUtils.logInfo(TAG,
                    "Override onLoadCallBack: mediaName = null");
        }
        topBar.getAlbumTitleTv()
                .setText(MediaUtils.truncateText(folderName, titleMaxLength));
        mediaAlbumView.onMediaListLoaded(mediaList);
    }

    @Override
    public void onFolderMediaLoadedAt(String folderName, List<SSZLocalMedia> mediaList,
            int lastShowPosition) {
        if (folderName != null) {
            MediaUtils.logInfo(TAG,
                    "Override onLoadPartCallBack: " + folderName);
        } else {
            MediaUtils.logInfo(TAG,
                    "Override onLoadPartCallBack: mediaName = null");
        }

        topBar.getAlbumTitleTv()
                .setText(MediaUtils.truncateText(folderName, titleMaxLength));
        mediaAlbumView.setMediaList(mediaList, lastShowPosition);
    }

    @Override
    public void onLoadComplete() {
        mediaAlbumView.showNoPermission();
    }

    @Override
    public void onFoldersLoaded(final List<SSZLocalMediaFolder> folders) {
        MediaUtils.logInfo(TAG, "Override onLoadFolderCallback.");
        folderWindow.setFolders((ArrayList<SSZLocalMediaFolder>) folders,
                MediaUtils.truncateText(StickerUtils.getTitleByType(getMediaType2()), titleMaxLength));
        if (folders != null && folders.size() > 0 && folders.get(0).getImageNum() == 0) {
            topBar.setTitleEnable(false);
        }
    }

    @Override
    public void onNoMedia() {
        mediaAlbumView.showEmptyState(true);
    }

    /**
     * Clears the path in both aligned lists at the slot holding this path, then resyncs the grid.
     * An unknown path only triggers the resync. The slot's template data must be non-null.
     */
    public final void clearMediaByPath(String path) {
        int index = indexOfMediaPath(path);
        if (index != -1) {
            selectedMediaList.get(index).setPath("");
            templateEntities.get(index).getData().setPath("");
        }
        galleryManager.mediaList = selectedMediaList;
        refreshSelectedMedia();
    }

    @Override
    public void onMediaSelected(ArrayList<SSZLocalMedia> previewList, int position) {
        MediaUtils.logInfo(TAG,
                "ISelectMediaChangeListener onSelectedChangedFromPreview Position: " + position);
        if (previewList != null) {
            selectedMediaList.clear();
            selectedMediaList.addAll(previewList);
            if (templateEntities != null && templateEntities.size() != 0
                    && selectedMediaList != null && selectedMediaList.size() != 0) {
                for (int i = 0;
                        i < templateEntities.size() && i < selectedMediaList.size(); i++) {
                    templateEntities.get(i).setData(selectedMediaList.get(i));
                    if (!TextUtils.isEmpty(selectedMediaList.get(i).getPath())) {
                        // Adapter type 1 marks a filled slot and 0 an empty one. For a preview
                        // list [a, empty], slot 0 gets 1 and slot 1 gets 0.
                        templateEntities.get(i).setAdapterType(1);
                    } else {
                        templateEntities.get(i).setAdapterType(0);
                    }
                }
            }
            refreshSelectedMedia();
            bottomBar.setTemplateResources(templateEntities);
            // The preview's position becomes the slot that later grid selections are checked
            // against.
            currentIndex = position;
            bottomBar.setSelectedPosition(position);
        }
    }

    public final void reportMediaPicked(SSZLocalMedia localMedia, String mediaSource) {
        // Reports the media type name, where it came from, and the template.
        String mediaType = getMediaTypeName(localMedia.getPictureType());
        trackHelper.reportQuadStrings(globalConfig.getJobId(), mediaType, mediaSource,
                templateId);
    }

    /**
     * Applies only to videos when the album config enables the tip. With several slots, a video
     * already in a slot shows no tip again. A low-resolution video gets its toast at once when
     * delay is zero or less, otherwise after the delay.
     */
    public static void handleSelectMediaLowResolutionTip(AlbumPickerFragment fragment,
            SSZLocalMedia media, boolean isSelect, int delay) {
        if (media != null && media.isVideo()
                && fragment.globalConfig.getAlbumConfig().isShowLowResolutionTip()) {
            if (isSelect && fragment.galleryManager.getMaxSelectNum() > 1) {
                String path = media.getPath();
                boolean isSelected = false;
                if (!TextUtils.isEmpty(path)) {
                    for (SSZLocalMedia item : fragment.selectedMediaList) {
                        if (TextUtils.equals(path, item.getPath())) {
                            isSelected = true;
                            break;
                        }
                    }
                }
                if (isSelected) {
                    MediaUtils.logDebug(TAG, "handleSelectMediaLowResolutionTip, getMaxSelectNum: "
                            + fragment.galleryManager.getMaxSelectNum());
                    return;
                }
            }
            MediaUtils.logInfo(TAG, "handleSelectMediaLowResolutionTip, path: " + media.getPath()
                    + ", width: " + media.getWidth() + ", height: " + media.getHeight());
            if (PlayerUtils.isLowResolution(media)) {
                if (delay <= 0) {
                    ToastUtils.showToast(fragment.getContext(),
                            R.string.media_sdk_toast_library_low_resolution);
                } else {
                    fragment.runDelayed(new LowResolutionToastRunnable(fragment), delay);
                }
            }
        }
    }

    public static void reportMediaInfo(AlbumPickerFragment fragment) {
        // Builds one JSON entry per slot, empty placeholders included. "photo" is reported as
        // "image".
        JsonArray jsonArray = new JsonArray();
        for (SSZLocalMedia media : fragment.selectedMediaList) {
            JsonObject jsonObject = new JsonObject();
            String mediaType = fragment.getMediaTypeName(media.getPictureType());
            if (mediaType.equals("photo")) {
                mediaType = "image";
            }
            jsonObject.addProperty("media_type", mediaType);
            jsonObject.addProperty("video_duration", media.getDuration());
            if (media.getPictureType().startsWith("video")
                    && media.getRotation() < 0) {
                media.setRotation(MediaSdkConfig.getMediaInfo(media.getPath()).rotation);
            }
            String mediaScale = MediaUtils
                    .getAspectRatio(media.getPictureType(),
                            media.getWidth(), media.getHeight(), media.getRotation());
            jsonObject.addProperty("media_scale", mediaScale);
            jsonArray.add(jsonObject);
        }
        fragment.trackHelper.reportEntityText(fragment.globalConfig.getJobId(), jsonArray,
                fragment.templateId);
    }

    /**
     * Skipped when trackHelper is null. The previous page name comes from the hosting
     * BaseActivity, or is empty when detached. The visibility flag and its negation are passed as
     * the two view flags.
     */
    public final void trackPageView(boolean isVisible) {
        if (trackHelper != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            String prePageName = activity == null ? "" : activity.subPageName;
            MediaTrackReporter.SingletonHolder.INSTANCE.trackMediaLibraryView(globalConfig.getGeneralConfig().getBusinessId(), "template_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), prePageName), globalConfig.getJobId(),
                    isVisible, !isVisible,
                    libraryParams != null ? libraryParams.getMediaType() : 0,
                    "media_template", templateId);
        }
    }

    /**
     * 子fragment回调，不需要
     */
    @Override
    public void onChildPageCallback() {

    }
}
