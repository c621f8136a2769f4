/*
 * Abstract base for album picker screens that holds the config, tracker, view pager, top and
 * bottom bars and an in-layout toast, and starts local media loading once the view exists.
 * onCreate reads the config, and onViewCreated builds the views and creates the media loader. That
 * loader's MediaLoaderCallback forwards results to the abstract hooks that subclasses implement.
 * onResume calls refreshData, and onDestroy stops the loader and its folder helper. Subclasses
 * supply the pages, the optional bars and the load and refresh logic.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.LoadMediaManager;
import com.dalveren.sz.mediasdk.media.loader.LocalMediaLoader;
import com.dalveren.sz.mediasdk.ui.adapter.AlbumPagerAdapter;
import com.dalveren.sz.mediasdk.ui.view.topbar.PickTopBar;
import com.dalveren.sz.mediasdk.ui.viewpager.NoScrollViewPager;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaAlbumBaseFragment extends BaseMediaFragment {
    public LinearLayout toastLayout;
    public RobotoTextView toastMessageView;
    public FrameLayout bottomContainer;
    public View rootView;
    public AlbumPagerAdapter adapter;
    public LoadMediaManager mediaLoader;
    public NoScrollViewPager viewPager;
    /**
     * MediaLoaderCallback sets this true when loading starts and false when images arrive,
     * permission is denied or no media is found.
     */
    public boolean isLoading = false;
    public EventTracker trackHelper;
    /**
     * Non-null after onCreate, because a default config replaces a missing argument.
     */
    public SSZMediaGlobalConfig globalConfig;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.media_sdk_fragment_base_album, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout topContainer = rootView.findViewById(R.id.fl_top_container);
        bottomContainer = rootView.findViewById(R.id.fl_bottom_container);
        toastLayout = rootView.findViewById(R.id.toast_layout);
        ImageView toastImg = rootView.findViewById(R.id.toast_icon);
        toastMessageView = rootView.findViewById(R.id.toast_message);
        viewPager = rootView.findViewById(R.id.vp_container);

        FrameLayout.LayoutParams topBarParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // getTopBarView returns null by default, and null falls back to a new PickTopBar.
        View topView = getTopBarView();
        if (topView == null) {
            topView = new PickTopBar(getContext());
            onTopBarCreated();
        }
        topView.setLayoutParams(topBarParam);
        topContainer.addView(topView);

        ArrayList<Fragment> fragments = getFragments();
        adapter = new AlbumPagerAdapter(getChildFragmentManager(), 0, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        FrameLayout.LayoutParams bottomBarParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same fallback as the top bar: a null getBottomBarView gets a PickTopBar.
        View bottomView = getBottomBarView();
        if (bottomView == null) {
            bottomView = new PickTopBar(getContext());
            onBottomBarCreated();
        }
        bottomView.setLayoutParams(bottomBarParam);
        bottomContainer.addView(bottomView);
        // Runs before this view's loader is created below, so refreshSelectedMedia cannot count on
        // a fresh mediaLoader at this point.
        refreshSelectedMedia();

        // Yields "" when there is no config or no album config; otherwise it uses the album
        // config's folder name.
        String galleryFolderName = globalConfig == null ? "" : globalConfig.getAlbumConfig() == null ? "" : globalConfig.getAlbumConfig().getAlbumFolderName();
        // The listener is attached before loadMedia, so every loader event already reaches this
        // fragment through MediaLoaderCallback.
        mediaLoader = new LoadMediaManager(getContext(), null, getMediaType2(), "");
        mediaLoader.albumName = galleryFolderName;
        mediaLoader.listener = new MediaLoaderCallback(this);
        loadMedia();
    }

    public final void onTopBarCreated() {
    }

    public final void onBottomBarCreated() {
    }

    public int getMediaType2() {
        return globalConfig.getAlbumConfig().getMediaType();
    }

    /**
     * MediaLoaderCallback calls the hooks below as the loader reports progress;
     * onFolderMediaLoadedAt is used instead of onFolderMediaLoaded whenever the loader holds a
     * folder name.
     */
    public abstract void onCursorLoaded(Cursor data);

    public abstract void onFoldersLoaded(List<SSZLocalMediaFolder> folders);

    public abstract void onFolderMediaLoaded(String name, List<SSZLocalMedia> list);

    public abstract void onFolderMediaLoadedAt(String name, List<SSZLocalMedia> list, int position);

    public abstract void onLoadingStart(boolean isShowLoadingAnim);

    public abstract void onLoadComplete();

    public abstract void onNoMedia();

    public abstract void refreshData();

    public abstract ArrayList<Fragment> getFragments();

    public View getTopBarView() {
        return null;
    }

    public View getBottomBarView() {
        return null;
    }

    public abstract void loadMedia();

    public abstract void refreshSelectedMedia();

    // Callback from a child page; pickers that need none keep this empty default.
    public void onChildPageCallback() {
    }


    /**
     * Type 2 and type 3 map to the two video format messages; any other type shows nothing.
     */
    public void showErrorToast(int type) {
        if (type == 2) {
            showToast(AppKitTools.getString(R.string.media_sdk_toast_video_format));
        } else if (type == 3) {
            showToast(AppKitTools.getString(R.string.media_sdk_toast_video_abnormal_format));
        }
    }

    /**
     * Kept as a field so showToast can remove a pending hide before posting a new one.
     */
    public Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            toastLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Repeated calls restart the timer. For example, a second message shown 1000 ms after the
     * first still stays for a full 1500 ms instead of vanishing after 500 ms.
     */
    public void showToast(String message) {
        toastMessageView.setText(message);
        toastLayout.setVisibility(View.VISIBLE);
        toastLayout.removeCallbacks(hideToastRunnable);
        toastLayout.postDelayed(hideToastRunnable, 1500);
    }


    /**
     * "image/png" gives "photo", and any type not starting with "image", such as "video/mp4",
     * gives "video".
     */
    public String getMediaTypeName(String mimeType) {
        return mimeType.startsWith("image") ? "photo" : "video";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            globalConfig = getArguments().getParcelable("media_sdk_param");
        }
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        trackHelper = TrackHelper.tracker;
    }

    @Override
    public void onDestroy() {
        // Marks the manager released, destroys loader id 1, then marks the folder helper cancelled
        // and destroys its own loader id; each step is skipped when that object is null.
        if (mediaLoader != null) {
            mediaLoader.released = true;
            LoaderManager loaderManager = mediaLoader.loaderManagerCompat;
            if (loaderManager != null) {
                loaderManager.destroyLoader(1);
            }
            LocalMediaLoader folderLoader = mediaLoader.loaderHelper;
            if (folderLoader != null) {
                folderLoader.cancelled = true;
                LoaderManager folderLoaderManager = folderLoader.loaderManager;
                if (folderLoaderManager != null) {
                    folderLoaderManager.destroyLoader(folderLoader.loaderId);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one after onViewCreated.
        refreshData();
    }

    @Override
    public void onScheduledUpdate() {
    }
}
