/*
 * Shows device album media as a picker, switching between a single gallery view, a grouped gallery
 * view and a panel for empty, loading or no-permission states. Cursor loaders live in loaderMap
 * under fixed ids: 5 with media type 1, 4 with media type 2, 3 with media type 3, and 2 for one
 * chosen folder. Each delivers through onMediaLoaded, which collects ids 3 to 5 in cursorMap until
 * every registered loader has answered. Selection rules, duration limits and the first load come
 * from galleryCallback, a public field the host must assign before onCreateView and onViewCreated
 * read it.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.AlbumLoaderCallbacks;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryGroupView;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaAlbumFragment extends BaseMediaFragment implements AlbumLoaderCallbacks.Callback {
    /**
     * Media type from the arguments. A value of 1 or 2 binds a single loader in onCreateView, and
     * any other value binds loaders 3, 4 and 5; isBothFlags on it picks the grouped view.
     */
    public int mediaType;
    /**
     * Current selection. setSelectedMedia replaces its contents and syncSelectedMedia pushes it to
     * both views; GalleryListenerAdapter also passes this same list to onFolderMediaOpened.
     */
    public final ArrayList<SSZLocalMedia> selectedMedia = new ArrayList<>();
    public MediaPickGalleryView galleryView;
    public MediaPickGalleryGroupView galleryGroupView;
    public FrameLayout galleryContent;
    public FrameLayout noContentView; // 初始 loading 或 无相册权限或空界面
    public LinearLayout noContentRoot;
    public LinearLayout noAccessView;
    public TextView emptyTextView;
    public ImageView emptyImageView;
    public RobotoTextView permissionOneText;
    public RobotoTextView permissionTwoText;
    public RobotoTextView openPermissionText;

    public SSZMediaLoadingView loadingView;
    /**
     * Passed to both gallery views; a value of 1 also lets onViewCreated ask for the first load
     * without the storage permission.
     */
    public int galleryType = 0;
    public GalleryCallback galleryCallback;
    public int maxSelectCount;
    public String prePageTag;

    public SSZMediaGlobalConfig globalConfig;
    /**
     * The only write in this class is the false set by showNoPermission.
     */
    public boolean hasPermission = false;
    /**
     * Set once the media page has asked galleryCallback for the first load.
     */
    public boolean loadRequested;

    public EventTracker tracker3;

    /**
     * key: loader id
     */
    public final HashMap<Integer, AlbumLoaderCallbacks> loaderMap = new HashMap<>();

    /**
     * key: loader id
     * value: cursor
     */
    public final HashMap<Integer, Cursor> cursorMap = new HashMap<>();
    /**
     * Set by loadFolder just before it restarts loader 2, and cleared when loader 2 next delivers
     * a non-null cursor, so only a requested delivery reaches the gallery view.
     */
    public boolean pendingCursorLoad = false;
    /**
     * Cleared once by handleFirstCursor and never set again in this class, so a cursor reports a
     * first item at most once per instance.
     */
    public boolean initialCursorPending = true;

    /**
     * Packs the arguments under the keys that onCreate reads back; renaming a key on only one side
     * leaves that field at its default.
     */
    public static MediaAlbumFragment newInstance(int galleryType, SSZMediaGlobalConfig config, int mediaType, String prePageTag, int maxSelectCount) {
        MediaAlbumFragment pickerFragment = new MediaAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", config);
        bundle.putInt("gallery_type", galleryType);
        bundle.putInt("media_type", mediaType);
        bundle.putString("prePag_tag", prePageTag);
        bundle.putInt("media_max_count", maxSelectCount);
        pickerFragment.setArguments(bundle);
        return pickerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            globalConfig = getArguments().getParcelable("config");
            galleryType = getArguments().getInt("gallery_type");
            mediaType = getArguments().getInt("media_type");
            prePageTag = getArguments().getString("prePag_tag");
            maxSelectCount = getArguments().getInt("media_max_count");
        }
        // Missing arguments or a missing config fall back to a default config, so later calls on
        // globalConfig have an object to work on.
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        tracker3 = TrackHelper.tracker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        View cameraLayout = inflater.inflate(R.layout.media_sdk_fragment_album, null, false);
        galleryView = cameraLayout.findViewById(R.id.gallery_view);
        galleryGroupView = cameraLayout.findViewById(R.id.gallery_group_view);
        galleryContent = cameraLayout.findViewById(R.id.lyt_gallery_content);
        noContentView = cameraLayout.findViewById(R.id.ll_no_content);
        noContentRoot = cameraLayout.findViewById(R.id.lyt_no_content_root);
        noAccessView = cameraLayout.findViewById(R.id.ll_no_access);
        emptyTextView = cameraLayout.findViewById(R.id.text_empty);
        emptyImageView = cameraLayout.findViewById(R.id.image_empty);
        permissionOneText = cameraLayout.findViewById(R.id.tv_permission_one);
        permissionTwoText = cameraLayout.findViewById(R.id.tv_permission_two);
        openPermissionText = cameraLayout.findViewById(R.id.tv_open_permission);
        openPermissionText.setOnClickListener(new TakeModeClickListener(this));

        int mediaType = this.mediaType;

        galleryView.setGalleryType(galleryType);
        galleryView.setMaxSelectNum(maxSelectCount);
        galleryView.setJobId(globalConfig.getJobId());
        // The bounds fall back to 0 and Long.MAX_VALUE, the same defaults GalleryListenerAdapter
        // uses, when no callback is set yet.
        galleryView.setVideoMinDuration(galleryCallback != null ? galleryCallback.getGalleryViewMinDuration() : 0);
        galleryView.setVideoMaxDuration(galleryCallback != null ? galleryCallback.getGalleryViewMaxDuration() : Long.MAX_VALUE);
        galleryView.setVideoMaxSize(globalConfig.getAlbumConfig().getVideoMaxSize());
        galleryView.setGalleryImageSelectedListener(new MediaPickGalleryListener(this));
        // In the grouped case the single gallery view starts hidden, and the group view below
        // takes its place.
        if (PlayerUtils.isBothFlags(mediaType)) {
            galleryView.setVisibility(View.GONE);
        }

        galleryGroupView.setRouteSubPageName(prePageTag);
        galleryGroupView.setMaxCount(maxSelectCount);
        galleryGroupView.setGalleryType(galleryType);
        galleryGroupView.globalConfig = globalConfig;
        galleryGroupView.trackHelper = tracker3;
        if (PlayerUtils.isBothFlags(mediaType)) {
            galleryGroupView.setVisibility(View.VISIBLE);
            galleryGroupView.setGalleryImageSelectedListener(new GalleryListenerAdapter(this));
            if (galleryType != 0 || globalConfig.getGeneralConfig().getIntegrationType() == 2) {
                galleryGroupView.reportCurrentTab();
            }
        }

        // Type 1 binds only loader 5, type 2 only loader 4, and any other type binds 3, 4 and 5;
        // onMediaLoaded waits until cursorMap holds as many cursors as loaderMap has entries.
        if (mediaType == 1) {
            startVideoLoader();
        } else if (mediaType == 2) {
            startPhotoLoader();
        } else {
            loaderMap.put(3, new AlbumLoaderCallbacks());
            AlbumLoaderCallbacks allMediaLoader = loaderMap.get(3);
            allMediaLoader.mediaType = 3;
            allMediaLoader.loaderId = 3;
            loaderMap.get(3).bind(getActivity(), this);
            startVideoLoader();
            startPhotoLoader();
        }

        return cameraLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceSate) {
        super.onViewCreated(view, savedInstanceSate);
        // 0 is PERMISSION_GRANTED, so an ungranted read permission still loads when the
        // integration type is 2 or the gallery type is 1.
        if (galleryCallback != null && (globalConfig.getGeneralConfig().getIntegrationType() == 2
                || androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0
                || galleryType == 1)) {
            galleryCallback.loadMedia(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each loader is destroyed through its own manager and loses its callback, so nothing is
        // delivered into the destroyed fragment; the maps are emptied only after the loop.
        for (Map.Entry<Integer, AlbumLoaderCallbacks> entry : loaderMap.entrySet()) {
            AlbumLoaderCallbacks callback = entry.getValue();
            if (callback.loaderManager != null) {
                callback.loaderManager.destroyLoader(callback.loaderId);
            }
            callback.callback = null;
        }
        loaderMap.clear();
        cursorMap.clear();
    }

    @Override
    public void onScheduledUpdate() {

    }

    @Override
    public void onMediaReset() {

    }

    @Override
    public void onMediaLoaded(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 2:
                // Loader 2 results apply only when loadFolder requested them; the flag is consumed
                // here, so a repeat delivery for the same request is ignored.
                if (cursor != null && pendingCursorLoad) {
                    pendingCursorLoad = false;
                    galleryGroupView.setVisibility(View.GONE);
                    galleryView.setVisibility(View.VISIBLE);
                    galleryView.setCursor(cursor);
                    galleryView.refreshList();
                    handleFirstCursor(cursor);
                }
                break;
            case 3:
            case 4:
            case 5:
                // Each of loaders 3 to 5 counts once per folder. A later delivery for an id already
                // stored is ignored until onFolderSelected clears the map and restarts them.
                if (cursorMap.containsKey(loader.getId())) break;
                cursorMap.put(loader.getId(), cursor);
                // loaderMap counts every bound loader, including 2 once loadFolder has created it.
                // For example, media type 1 gives loaderMap {5}, so the first cursor from 5
                // completes the set; with 3, 4 and 5 bound, nothing is shown until the third
                // distinct id arrives, and the cursor passed on is the one from the last loader to
                // answer.
                if (cursorMap.size() == loaderMap.size()) {
                    handleFirstCursor(cursor);
                    if (PlayerUtils.isBothFlags(this.mediaType)) {
                        galleryGroupView.setVisibility(View.VISIBLE);
                        galleryView.setVisibility(View.GONE);
                        galleryGroupView.setCursors(cursorMap);
                    } else {
                        // In the single-view case the last cursor decides: if it has rows they are
                        // shown, otherwise the empty state replaces the loading panel.
                        if (cursor != null && cursor.getCount() > 0) {
                            galleryGroupView.setVisibility(View.GONE);
                            galleryView.setVisibility(View.VISIBLE);
                            galleryView.setCursor(cursor);
                            galleryView.refreshList();
                        } else {
                            showEmptyState(true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reports the cursor's first row to galleryCallback as the first media. A null cursor or a
     * missing callback leaves the flag set, so a later cursor can still report; an empty cursor
     * consumes the flag without a report.
     */
    public final void handleFirstCursor(Cursor cursor) {
        if (galleryCallback == null || !initialCursorPending || cursor == null) {
            return;
        }
        initialCursorPending = false;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            SSZLocalMedia localMedia = SSZLocalMedia.valueOf(cursor);
            this.galleryCallback.onFirstMediaLoaded(localMedia);
        }
    }

    /**
     * Handles a ready media list rather than a cursor. It hides the empty panel, sets the
     * selection mode the same way applyMaxSelectMode does, reports the list's first item and hands
     * the list to the view that matches the media type.
     */
    public void onMediaListLoaded(List<SSZLocalMedia> localMediaList) {
        hideEmptyState();
        if (maxSelectCount > 1) {
            galleryView.setMode(2);
            galleryGroupView.setMode(2);
        } else {
            galleryView.setMode(3);
            galleryGroupView.setMode(3);
        }
        if (galleryCallback != null) {
            this.galleryCallback.onFirstMediaLoaded(localMediaList.get(0));
        }
        if (PlayerUtils.isBothFlags(this.mediaType)) {
            // The list is cast to ArrayList, so callers must pass an ArrayList or this throws
            // ClassCastException.
            galleryGroupView.setLocalMediaList((ArrayList<SSZLocalMedia>) localMediaList);
        } else {
            galleryView.setLocalMediaList((ArrayList<SSZLocalMedia>) localMediaList);
        }
    }

    /**
     * 显示数据
     */
    public void setMediaList(List<SSZLocalMedia> localMediaList, int type) {
        // type is the gallery index that showMediaList uses to choose between the grouped and
        // single views.
        showMediaList((ArrayList<SSZLocalMedia>) localMediaList, type);
    }

    public void syncSelectedMedia() {
        if (galleryGroupView != null) {
            galleryGroupView.setSelectedMedia(selectedMedia);
        }
        if (galleryView != null) {
            galleryView.setSelectedMedia(selectedMedia);
        }
    }


    /**
     * 切换文件夹
     */
    public void onFolderSelected(SSZLocalMediaFolder folder) {

        // A null folder goes straight to the empty state, with the loading panel removed.
        if (folder != null) {
            hideEmptyState();
            applyMaxSelectMode();
            // Cleared before the restarts so onMediaLoaded counts fresh deliveries for the new
            // folder instead of ignoring ids it already holds.
            cursorMap.clear();
            if (PlayerUtils.isBothFlags(this.mediaType)) {
                galleryGroupView.setSelectedFolder(folder);
                // These lookups go by id, so each of these loaders must already have been bound in
                // onCreateView.
                loaderMap.get(3).restart(folder);
                loaderMap.get(4).restart(folder);
                loaderMap.get(5).restart(folder);
            } else if (this.mediaType == 1) {
                // The folder's loader type is set to match the single loader that restarts below.
                folder.setLoaderType(1);
                galleryView.setSelectFolder(folder);
                loaderMap.get(5).restart(folder);
            } else if (this.mediaType == 2) {
                galleryView.setSelectFolder(folder);
                folder.setLoaderType(2);
                loaderMap.get(4).restart(folder);
            }
        } else {
            showEmptyState(true);
        }
    }

    /**
     * 切换文件夹
     */
    public void loadFolder(SSZLocalMediaFolder folder, int galleryIndex) {
        // Creates and binds loader 2 on first use with the fragment's media type; later calls
        // reuse it.
        if (loaderMap.get(2) == null) {
            loaderMap.put(2, new AlbumLoaderCallbacks());
            AlbumLoaderCallbacks folderLoader = loaderMap.get(2);
            folderLoader.mediaType = this.mediaType;
            folderLoader.loaderId = 2;
            loaderMap.get(2).bind(getActivity(), this);
        }
        hideEmptyState();
        applyMaxSelectMode();
        folder.setLoaderType(this.mediaType);
        // In the grouped view on gallery index 0, the folder goes to the group view directly and
        // loader 2 is not restarted; every other case goes through loader 2.
        if (PlayerUtils.isBothFlags(this.mediaType) && galleryIndex == 0) {
            galleryGroupView.setVisibility(View.VISIBLE);
            galleryView.setVisibility(View.GONE);
            galleryGroupView.setSelectedFolder(folder);
        } else {
            // Must be set before the restart so the delivery that follows passes the check in
            // onMediaLoaded.
            pendingCursorLoad = true;
            loaderMap.get(2).restart(folder);
            galleryView.setSelectFolder(folder);
        }
        syncSelectedMedia();
    }

    public void showMediaList(ArrayList<SSZLocalMedia> medias, int galleryIndex) {
        // An empty list shows the empty state, with the loading panel removed, rather than an
        // empty grid.
        if (medias.size() > 0) {
            hideEmptyState();
            if (PlayerUtils.isBothFlags(this.mediaType) && galleryIndex == 0) {
                galleryGroupView.setVisibility(View.VISIBLE);
                galleryView.setVisibility(View.GONE);
                galleryGroupView.setLocalMediaList(medias);
            } else {
                galleryGroupView.setVisibility(View.GONE);
                galleryView.setVisibility(View.VISIBLE);
                galleryView.setLocalMediaList(medias);
                galleryView.refreshList();
            }
        } else {
            showEmptyState(true);
        }
    }

    public void setSelectedMedia(List<SSZLocalMedia> selectedMedia) {
        // Copies the given items into the existing list; the views see them only after
        // syncSelectedMedia.
        this.selectedMedia.clear();
        this.selectedMedia.addAll(selectedMedia);
    }

    public void showNoPermission() {
        // Hides both the content and empty panels so that only the no-access panel shows.
        galleryContent.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        noAccessView.setVisibility(View.VISIBLE);
        permissionOneText.setText(AppKitTools.getString(R.string.media_sdk_album_no_permission_title));
        permissionTwoText.setText(AppKitTools.getString(R.string.media_sdk_album_no_permission_desc));
        openPermissionText.setText(AppKitTools.getString(R.string.media_sdk_enable_library_access));
        hasPermission = false;
    }

    public void updateEmptyState(boolean switchAnim) {
        // Shows the loading variant of the empty panel, and only when the single gallery view is
        // visible or switchAnim is true.
        if (galleryView.getVisibility() == View.VISIBLE || switchAnim) {
            showEmptyState(false);
        }
    }

    public void showEmptyState(boolean removeLoadingView) {
        // Returns early when detached, since getContext and getResources below need an attached
        // fragment.
        if (!isAdded() || getContext() == null) {
            return;
        }
        galleryContent.setVisibility(View.GONE);
        noContentView.setVisibility(View.VISIBLE);
        noAccessView.setVisibility(View.GONE);

        SSZMediaAlbumConfig albumConfig = StickerUtils.getAlbumConfig(globalConfig.getJobId());
        // Text comes from the job's album config when that value is non-empty, else from the
        // bundled string; the mixed case reuses the photo image.
        if (PlayerUtils.isFlagTwoOnly(mediaType)) {
            emptyTextView.setText(!TextUtils.isEmpty(albumConfig.getAlbumEmptyVideoContent()) ? albumConfig.getAlbumEmptyVideoContent() : AppKitTools.getString(R.string.media_sdk_album_empty_video));
            emptyImageView.setImageDrawable(getResources().getDrawable(R.drawable.media_sdk_ic_empty_video));
        } else if (PlayerUtils.isFlagOneOnly(mediaType)) {
            emptyTextView.setText(!TextUtils.isEmpty(albumConfig.getAlbumEmptyPhotoContent()) ? albumConfig.getAlbumEmptyPhotoContent() : AppKitTools.getString(R.string.media_sdk_album_empty_photo));
            emptyImageView.setImageDrawable(getResources().getDrawable(R.drawable.media_sdk_ic_empty_photo));
        } else {
            emptyTextView.setText(!TextUtils.isEmpty(albumConfig.getAlbumEmptyMediaContent()) ? albumConfig.getAlbumEmptyMediaContent() : AppKitTools.getString(R.string.media_sdk_album_empty_media));
            emptyImageView.setImageDrawable(getResources().getDrawable(R.drawable.media_sdk_ic_empty_photo));
        }

        // true shows the empty text and image and drops any loading view; false hides them and
        // shows a loading view, which is created and centred on first use.
        if (removeLoadingView) {
            noContentRoot.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                noContentView.removeView(loadingView);
                loadingView = null;
            }
        } else {
            noContentRoot.setVisibility(View.GONE);
            if (loadingView == null) {
                loadingView = new SSZMediaLoadingView(getContext(), null);
                loadingView.setTvColor(R.color.grey_700);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                noContentView.addView(loadingView, params);
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes showEmptyState and showNoPermission, and drops the loading view so the next loading
     * state builds a new one.
     */
    public final void hideEmptyState() {
        galleryContent.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.GONE);
        noAccessView.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            noContentView.removeView(loadingView);
            loadingView = null;
        }
    }

    /** 根据选择媒体数量，设置选择框模式 */
    public final void applyMaxSelectMode() {
        // For example, a maxSelectCount of 9 gives mode 2, while 1 or 0 gives mode 3.
        if (maxSelectCount > 1) {
            galleryView.setMode(2);
            galleryGroupView.setMode(2);
        } else {
            galleryView.setMode(3);
            galleryGroupView.setMode(3);
        }
    }

    /**
     * Registers loader 4 with media type 2 and binds it to the activity with this fragment as its
     * callback; any existing entry under 4 is replaced.
     */
    public final void startPhotoLoader() {
        loaderMap.put(4, new AlbumLoaderCallbacks());
        AlbumLoaderCallbacks photoLoader = loaderMap.get(4);
        photoLoader.mediaType = 2;
        photoLoader.loaderId = 4;
        loaderMap.get(4).bind(getActivity(), this);
    }

    /**
     * Works like startPhotoLoader, but with loader 5 and media type 1.
     */
    public final void startVideoLoader() {
        loaderMap.put(5, new AlbumLoaderCallbacks());
        AlbumLoaderCallbacks videoLoader = loaderMap.get(5);
        videoLoader.mediaType = 1;
        videoLoader.loaderId = 5;
        loaderMap.get(5).bind(getActivity(), this);
    }

    /**
     * Host-supplied hooks that the fragment and GalleryListenerAdapter call for loading, selection
     * rules, limits and events.
     */
    public interface GalleryCallback {
        void loadMedia(boolean needCheck);

        void onFirstMediaLoaded(SSZLocalMedia media);

        int getMaxSelectNum();

        int getSelectIndex(String imgSelectType);

        boolean isMediaSelected(String path);

        boolean canSelectMedia(SSZLocalMedia media);

        void onFolderMediaOpened(SSZLocalMediaFolder folder, List<SSZLocalMedia> files, int currentIndex, SSZLocalMedia media);

        void onMediaClicked(int index, SSZLocalMedia media);

        void onMediaSelected(int index, SSZLocalMedia media);

        long getGalleryViewMinDuration();

        long getGalleryViewMaxDuration();

        int getTotalSelectCount();

        String getTemplateId();
    }

}
