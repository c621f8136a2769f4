/*
 * Shows the remote music library tab, with a category header and a paged load-more list of tracks
 * that the user can preview, trim or pick for a video job. onResume calls loadCategories once, and
 * its success resets the page and calls loadMusics. A single isLoading flag keeps only one of
 * these requests running at a time. Row callbacks from MusicListAdapter drive MusicHelper
 * downloads and analysis, and MusicHelper's callbacks update row state, a progress dialog and a
 * BgmPlayer2 looked up by playerTag. playingIndex marks the current row, and EventBus events keep
 * other tabs with the same target page tag in step.
 */
package com.dalveren.sz.mediasdk.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.event.AudioPlayCompletedEvent;
import com.dalveren.sz.mediasdk.event.MusicCutEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayStateEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.event.MusicUseEvent;
import com.dalveren.sz.mediasdk.event.PageSelectedEvent;
import com.dalveren.sz.mediasdk.event.RetryDownloadEvent;
import com.dalveren.sz.mediasdk.manager.MusicCategoryLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.music.view.SSZMusicCategoryListView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.fragment.BaseMediaFragment;
import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog2;
import com.dalveren.sz.mediasdk.util.BgmPlayerManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.IOverScrollDecor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the MusicHelper callback, which receives download status, progress and analysis
 * results, and the adapter's row listener, which receives play-icon, item and use clicks. Both
 * paths meet on playingIndex and on the MusicInfo objects held in musicAdapter.items.
 */
public class SSZRemoteMusicFragment extends BaseMediaFragment implements MusicHelper.MusicCallback, MusicListAdapter.MusicItemListener {

    public static final int DEFAULT_CATEGORY_INDEX = 0;

    /**
     * Packs the launch values into the fragment arguments that onCreateView reads back. The keys
     * "categoryId" and "player_tag" are not set here, so onCreateView leaves categoryId null and
     * keeps the default playerTag unless a caller adds those keys itself.
     */
    public static Fragment newInstance(String tabId, SSZMediaGlobalConfig config,
                                       MusicInfo lastSelectedMusic, int indexNumber, int pagePosition,
                                       TrimVideoParams trimVideoParams, long videoDuration,
                                       String playEventTargetPageTag) {
        Fragment fragment = new SSZRemoteMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabId", tabId);
        bundle.putInt("indexNumber", indexNumber);
        bundle.putParcelable("globalConfig", config);
        bundle.putParcelable("lastSelectMusic", lastSelectedMusic);
        bundle.putInt("pagePosition", pagePosition);
        bundle.putParcelable("trim_video_params", trimVideoParams);
        bundle.putString("playEventTargetPageTag", playEventTargetPageTag);
        bundle.putLong("video_duration", videoDuration);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SSZMediaLoadingView loadingView;
    public LoadingFailedView loadingFailedView;
    public SSZNetWorkErrView networkErrorView;
    public RecyclerView recyclerView;
    public LoadMoreAdapter loadMoreAdapter;
    public LinearLayoutManager layoutManager;
    public MusicListAdapter musicAdapter;
    public MusicHelper musicDownloader;
    public ProgressDialog2 loadingDialog;
    public SSZMusicCategoryListView categoryListView;
    public BroadcastReceiver networkReceiver;
    /**
     * Position in musicAdapter.items of the row being previewed, downloaded or used, or -1 for
     * none. Code that reads the row through getPlayingMusic checks hasValidPlayingIndex first.
     */
    public int playingIndex = -1;
    /**
     * Set back to 1 when categories arrive. loadMusics shows the full-page loading view only when
     * this is 1 and the request is not the first page.
     */
    public int page = 1;
    public String tabId;
    public SSZMediaGlobalConfig globalConfig;
    public BgmPlayer2 musicPlayer;
    public MusicInfo lastSelectMusic;
    /**
     * Read from the arguments with a default of 1, then given to the adapter and to the
     * loading-failure impression reports.
     */
    public int indexNumber = 1;
    public String pageCursor = "";
    /**
     * Shared by loadCategories and loadMusics. Each returns at once while it is set, so a second
     * tap or scroll cannot start an overlapping request.
     */
    public boolean isLoading = false;
    public ArrayList<SSZMediaMusicCategory> musicCategories;
    public String trackPageTag;
    public String categoryId;
    public String playEventTargetPageTag;
    public int pagePosition;
    public boolean hasResumed = false;
    /**
     * Key used to fetch the shared BgmPlayer2 from BgmPlayerManager. It can be overridden by a
     * "player_tag" argument.
     */
    public String playerTag = "SSZMusicChooseActivity";
    public TrimVideoParams trimVideoParams;
    /**
     * Stays -1 unless the "video_duration" argument is present. It is passed on to the category
     * and list activities this fragment opens.
     */
    public long videoDuration = -1L;
    /**
     * Set by onUseClick and cleared by the preview and item-click paths. onResult reads it to
     * choose between posting MusicUseEvent and starting playback, and onDownloadStatus skips
     * copying status onto the playing row while it is set.
     */
    public boolean isUsingMusic;
    /**
     * Kept for the life of the fragment and handed to the adapter on every reportExposure call, so
     * the same set is reused each time the page is selected.
     */
    public final HashSet<String> exposedMusicIds = new HashSet<>();
    public boolean hasPendingLoad;
    /** The offline toast is shown once per fragment. */
    public boolean networkToastShown;

    /**
     * Returns the music at the current playing index.
     */
    public final MusicInfo getPlayingMusic() {
        // Performs no range check of its own, so each caller tests hasValidPlayingIndex before
        // calling it.
        return musicAdapter.items.get(playingIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before anything else because globalConfig is dereferenced right
        // below. Optional keys are read only when present, so their field defaults survive when a
        // key is absent.
        if (getArguments() != null) {
            tabId = getArguments().getString("tabId");
            globalConfig = getArguments().getParcelable("globalConfig");
            lastSelectMusic = getArguments().getParcelable("lastSelectMusic");
            indexNumber = getArguments().getInt("indexNumber", 1);
            pagePosition = getArguments().getInt("pagePosition", 0);
            if (getArguments().containsKey("categoryId")) {
                categoryId = getArguments().getString("categoryId");
            }
            if (getArguments().containsKey("playEventTargetPageTag")) {
                playEventTargetPageTag = getArguments().getString("playEventTargetPageTag");
            }
            if (getArguments().containsKey("player_tag")) {
                playerTag = getArguments().getString("player_tag");
            }

            if (getArguments().containsKey("trim_video_params")) {
                trimVideoParams = getArguments().getParcelable("trim_video_params");
            }

            if (getArguments().containsKey("video_duration"))
            {
                videoDuration = getArguments().getLong("video_duration");
            }
        }
        // Computed once per view creation. onResult's "use" report sends this cached tag, while
        // the other reports build the tag again at call time.
        trackPageTag = TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName);
        View rootView = inflater.inflate(R.layout.media_sdk_remote_music, container, false);

        loadingView = rootView.findViewById(R.id.middle_loading);
        loadingView.setEnabledLoadingTip(false);
        loadingFailedView = rootView.findViewById(R.id.loading_failed_view);
        networkErrorView = rootView.findViewById(R.id.network_err_view);

        recyclerView = rootView.findViewById(R.id.rv_music);
        // One MusicHelper serves the whole fragment. Its callback is this fragment, and the
        // adapter gets the same instance so that rows can query download state.
        musicDownloader = new MusicHelper();
        musicDownloader.callback = this;
        musicAdapter = new MusicListAdapter(tracker, musicDownloader, indexNumber);
        musicAdapter.jobId = globalConfig.getJobId();
        musicAdapter.listener = this;
        // The adapter receives the camera's maximum duration from the job configuration.
        musicAdapter.maxDuration = globalConfig.getCameraConfig().getMaxDuration();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadMoreAdapter = new LoadMoreAdapter(musicAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        // The category strip is inflated with a null parent and then added as a header view of
        // LoadMoreAdapter, so it scrolls together with the music rows.
        View headerView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.media_sdk_header_remote_music_category, null, false);
        categoryListView = headerView.findViewById(R.id.view_category);
        // The callback holds the fragment only through a WeakReference, so the category view does
        // not keep the fragment reachable after it is gone.
        categoryListView.setSSZMusicCategoryListViewCallback(new WeakCategoryCallback(SSZRemoteMusicFragment.this));
        // Add the category list as a header of the music list
        if (loadMoreAdapter.headerViews == null) {
            loadMoreAdapter.headerViews = new ArrayList<>();
        }
        loadMoreAdapter.headerViews.add(headerView);
        // Tells the wrapping adapter that the header positions, starting at 0, have changed, so
        // the newly added header is bound.
        loadMoreAdapter.notifyItemRangeChanged(0, loadMoreAdapter.headerViews.size());
        // Change animations are turned off so that the frequent notifyWrappedItemChanged calls
        // during downloads and play toggles rebind rows in place instead of cross-fading them.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }
        IOverScrollDecor overScrollDecor = life.knowledge4.videotrimmer.b.e(recyclerView, 0);
        // An overscroll state listener bound to this fragment is attached to the overscroll decor
        // created for the recycler view.
        RemoteMusicOverScrollListener overScrollStateListener = new RemoteMusicOverScrollListener(this);
        ((me.everything.android.ui.overscroll.f) overScrollDecor).l = overScrollStateListener;

        recyclerView.addOnScrollListener(new RemoteMusicScrollListener(this));
        // The player comes from a singleton manager keyed by playerTag and can be null, so every
        // later use of musicPlayer checks it first.
        musicPlayer = BgmPlayerManager.SingletonHolder.INSTANCE.getPlayer(playerTag);
        if (musicPlayer != null) {
            musicPlayer.addListener(new RemoteMusicFragmentListener(this));
        }
        // Load-more, failed-view retry and network-error retry each get a listener object that
        // holds this fragment, and those objects decide when to call back into it.
        loadMoreAdapter.listener = new RemoteMusicLoadMoreListener(this);
        loadingFailedView.setLoadingFailedCallback(new RemoteMusicLoadingFailedListener(this));
        networkErrorView.setRetryCallback(new RemoteMusicNetworkErrorListener(this));
        loadingDialog = new ProgressDialog2(getActivity());
        // The fragment registers for EventBus here and unregisters in onDestroy, so the @Subscribe
        // handlers stay active from view creation until destruction.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // MusicHelper is released before EventBus unregistration and before the superclass
        // teardown.
        musicDownloader.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume to pair with the unregister in onPause. The category load is
        // guarded by hasResumed, so it happens only on the first resume.
        registerNetworkReceiver();
        if (!hasResumed) {
            hasResumed = true;
            loadCategories();
        }
    }

    public final void loadCategories() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Only the loading view is left visible while categories load, which hides any earlier
        // failure or network-error view.
        loadingFailedView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        String jobId = globalConfig.getJobId();
        final UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onSuccess(Object object, String requestId) {
                // Both callbacks post to the main handler before touching views. The result is
                // dropped if the host activity is already finishing.
                AppThreads.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && getActivity().isFinishing()) {
                            return;
                        }
                        // isLoading is cleared before loadMusics is called. If the order were
                        // reversed, loadMusics would see the flag still set and return without
                        // requesting the list.
                        isLoading = false;
                        if (object instanceof ArrayList) {
                            ArrayList<SSZMediaMusicCategory> categories = (ArrayList<SSZMediaMusicCategory>) object;
                            musicCategories = categories;
                            // A null list still reaches setCategories below. Only a non-null list
                            // resets the page and triggers the first music page with isFirstPage
                            // true.
                            if (categories != null) {
                                page = 1;
                                loadMusics(SSZRemoteMusicFragment.this, true);//load default music list
                                MediaUtils.logInfo("SSZRemoteMusicFragment", "Load default music musicList");
                            }
                            MediaUtils.logInfo("SSZRemoteMusicFragment", "Load music category success");
                            SSZMusicCategoryListView listView = categoryListView;
                            // The header title and "more" views are shown on success and made
                            // INVISIBLE on error, so they keep their space in the layout either
                            // way.
                            TextView titleView = listView.titleView;
                            if (titleView != null) {
                                titleView.setVisibility(View.VISIBLE);
                            }
                            TextView moreView = listView.moreView;
                            if (moreView != null) {
                                moreView.setVisibility(View.VISIBLE);
                            }
                            categoryListView.setCategories(musicCategories);
                        }
                    }

                });
            }

            @Override
            public void onError(int code, String message) {
                AppThreads.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && getActivity().isFinishing()) {
                            return;
                        }
                        MediaUtils.logInfo("SSZRemoteMusicFragment", "Load music category fail");
                        SSZMusicCategoryListView listView = categoryListView;
                        TextView titleView = listView.titleView;
                        if (titleView != null) {
                            titleView.setVisibility(View.INVISIBLE);
                        }
                        TextView moreView = listView.moreView;
                        if (moreView != null) {
                            moreView.setVisibility(View.INVISIBLE);
                        }
                        // showLoadFailure picks the network-error view or the generic failure
                        // view, depending on connectivity at the moment it runs.
                        showLoadFailure(SSZRemoteMusicFragment.this);
                        isLoading = false;
                    }
                });
            }
        };
        String errorTip = AppKitTools.getString(R.string.media_sdk_network_error_toast);
        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
        // Categories come from the job's music library provider. If there is no job for the id or
        // no provider, the error path is called directly with code -1 and the network-error
        // string, and it still runs on the main thread through the posted Runnable.
        if (mediaJob != null && mediaJob.getMusicLibProvider() != null) {
            mediaJob.getMusicLibProvider().loadMusicCategories(new MusicCategoryLoader(uploadCallback, errorTip));
        } else {
            uploadCallback.onError(-1, errorTip);
        }
    }

    /**
     * Static, taking the fragment explicitly, so that the listener helper classes can call it too.
     * It shares the isLoading guard with loadCategories.
     */
    public static void loadMusics(SSZRemoteMusicFragment fragment, boolean isFirstPage) {
        if (fragment.isLoading) {
            return;
        }
        MediaUtils.logInfo("media_sdk", "remote music requestMusics");

        fragment.isLoading = true;
        // The first page loaded after categories already has the loading view up, so the views are
        // switched only for a later page-1 request such as a retry.
        if (fragment.page == 1 && !isFirstPage) {
            fragment.loadingFailedView.setVisibility(View.GONE);
            fragment.networkErrorView.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
        // The category index sent with the request is fixed at 1 here. The categoryId field is not
        // used for this request.
        int categoryIndex = 1;
        MediaUtils.logInfo("SSZRemoteMusicFragment",
                "Load default music musicList with params: " + "pageContext: " + fragment.pageCursor +
                        " limit: " + 20 + " categoryId: " + categoryIndex);
        // Requests 20 items starting from pageCursor. RemoteMusicListCallback receives the result
        // together with the fragment and the isFirstPage flag.
        MediaSdkConfig.loadMusicList(fragment.globalConfig.getJobId(), fragment.pageCursor, 20, categoryIndex, new RemoteMusicListCallback(fragment, isFirstPage));
    }

    /**
     * 1.Network error
     * 2.Loading data failed
     */
    public static void showLoadFailure(SSZRemoteMusicFragment fragment) {
        // All three state views are hidden first, so exactly one of the two failure views is
        // visible afterwards.
        fragment.loadingFailedView.setVisibility(View.GONE);
        fragment.networkErrorView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable()) {
            // The impression report carries "loading_failed" or "network_error", matching
            // whichever view is shown.
            fragment.tracker.reportMusicLoadingFailedImpression(fragment.globalConfig.getJobId(), "loading_failed", fragment.indexNumber);
            fragment.loadingFailedView.setVisibility(View.VISIBLE);
        } else {
            fragment.networkErrorView.setVisibility(View.VISIBLE);
            fragment.tracker.reportMusicLoadingFailedImpression(fragment.globalConfig.getJobId(), "network_error", fragment.indexNumber);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (activity != null) {
            // Image requests are paused only when the activity is finishing. A plain pause
            // keeps them.
            if (activity.isFinishing()) {
                SSZMediaImageLoader.getRequestManager(activity).pauseRequests();
            }
            // Unregisters the receiver that registerNetworkReceiver may have registered on resume.
            if (networkReceiver != null) {
                activity.unregisterReceiver(networkReceiver);
            }
        }
    }

    public final void registerNetworkReceiver() {
        // The receiver is registered only when the fragment is attached, the list already holds
        // items and a receiver object exists. It listens for the connectivity-change broadcast
        // action.
        if (getActivity() != null && !musicAdapter.items.isEmpty()) {
            if (networkReceiver != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                getActivity().registerReceiver(networkReceiver, filter);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetryDownloadEvent(RetryDownloadEvent event) {
        // Finds the first row whose non-empty musicId equals the event's id, and makes it the
        // playing row so that onDownloadStatus treats the retried download as the current one. The
        // download is started with the event's MusicInfo and the index that was found. If no row
        // matches, nothing is downloaded.
        int index = -1;
        for (int i = 0; i < musicAdapter.items.size(); i++) {
            MusicInfo musicInfo = musicAdapter.items.get(i);
            if (!TextUtils.isEmpty(musicInfo.musicId) && musicInfo.musicId.equals(event.musicInfo.musicId)) {
                index = i;
                playingIndex = i;
                break;
            }
        }
        if (index != -1) {
            musicDownloader.download(event.musicInfo, index);
        }
        MediaUtils.logInfo("media_sdk", "remote music retry download");
    }

    @Override
    public void onDownloadStatus(int status, int requestIndex) {
        // The row update is bounds-checked against the list size, so a status arriving after the
        // list shrank leaves the rows alone.
        if (requestIndex < musicAdapter.items.size()) {
            musicAdapter.items.get(requestIndex).state = status;
            // Status -1 and status 4 both clear the row's loading flag. Other statuses only update
            // state.
            if (status == -1 || status == 4) {
                musicAdapter.items.get(requestIndex).loading = false;
            }
            loadMoreAdapter.notifyWrappedItemChanged(requestIndex);
        }
        // Further handling applies only when the status is for the current playing row.
        if (requestIndex == playingIndex && hasValidPlayingIndex()) {
            MusicInfo musicInfo = getPlayingMusic();
            // During a "use" flow the playing row's state is not overwritten here, because
            // onUseClick and onResult set that row's state themselves.
            if (!isUsingMusic) {
                musicInfo.state = status;
            }
            musicInfo.musicPath = musicDownloader.getMusicPath(musicInfo);
            if (status == 4) {
                // Status 4 is handed to RemoteMusicErrorRunnable through recyclerView.post, so it
                // runs after the current layout pass on the main thread.
                recyclerView.post(new RemoteMusicErrorRunnable(SSZRemoteMusicFragment.this, musicInfo, requestIndex));
            } else if (status == -1) {
                // Status -1 clears the playing row, posts MusicSelectedEvent for the track and
                // closes the progress dialog if it is open.
                playingIndex = -1;
                EventBus.getDefault().post(new MusicSelectedEvent(musicInfo));
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismissSafely();
                }
            }
        }
    }

    @Override
    public void onProgress2(long current, long total, int requestIndex) {
        if (requestIndex == playingIndex && loadingDialog.isShowing()) {
            // Converts bytes into a whole percent for the dialog. For example, current 512 and
            // total 2048 give 512 * 100 / 2048 = 25. Progress for any row other than the playing
            // one is ignored.
            loadingDialog.setProgress((int) (current * 100.0f / total));
        }
    }

    @Override
    public void onResult(int state, int requestIndex) {
        // Called when a download or analysis finishes for requestIndex. The dialog is closed and
        // the row's state is set to 6 before the result is routed by isUsingMusic.
        MusicInfo musicInfo = musicAdapter.items.get(requestIndex);
        if (musicInfo == null) {
            return;
        }
        loadingDialog.dismissSafely();

        musicInfo.state = 6;
        if (isUsingMusic) {
            // In the "use" flow the track is handed to the target page through MusicUseEvent
            // instead of being played here.
            EventBus.getDefault().post(new MusicUseEvent(musicInfo, playEventTargetPageTag));
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicUse(globalConfig.getGeneralConfig().getBusinessId(),
                    "music_library_page", trackPageTag, globalConfig.getJobId(),
                    "", musicInfo.musicId, musicInfo.title, musicInfo.isLocalMusic ? "0" : musicInfo.authorId,
                    String.valueOf(musicInfo.rank), "hot");
        } else {
            EventBus.getDefault().post(new MusicSelectedEvent(musicInfo));
            musicInfo.isPlaying = true;
            if (musicPlayer != null) {
                // Preview playback starts from the trimmed selection start when trim parameters
                // exist, and from the beginning otherwise.
                musicPlayer.play(musicInfo.musicPath);
                // 初始位置跳转到截取的起点
                if (musicInfo.trimAudioParams != null)
                    musicPlayer.seekTo((int) musicInfo.trimAudioParams.getSelectionStart());
            }
            // audio change need refresh progress
            loadMoreAdapter.notifyItemChanged(requestIndex);
            // Called with isIconClick false. Because musicInfo is the row at requestIndex, the
            // loop in syncMusicState finds it and leaves playingIndex on that row if it is
            // downloaded.
            syncMusicState(musicInfo, false);
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicUse(globalConfig.getGeneralConfig().getBusinessId(),
                    "music_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId(),
                    "", musicInfo.musicId, musicInfo.title, musicInfo.isLocalMusic ? "0" : musicInfo.authorId,
                    String.valueOf(musicInfo.rank), "hot");
        }
    }

    @Override
    public void onError3(int errorCode, String errorMsg) {

    }

    @Override
    public void onScheduledUpdate() {

    }

    @Override
    public void onSmallIconPlay(boolean isSelected, MusicInfo musicInfo, int position) {
        // When the host is SSZMusicChooseActivity, that activity can refuse playback of this
        // track, and the tap is then ignored.
        if (getActivity() instanceof SSZMusicChooseActivity && !((SSZMusicChooseActivity) getActivity()).canPlay(musicInfo)) {
            MediaUtils.logInfo("test", "onSmallIconPlay: ");
            return;
        }
        // First handles a row that is already current. Tapping that same row toggles pause, resume
        // or first play. Tapping a different row pauses the old one and then falls through to
        // start the new one.
        if (hasValidPlayingIndex()) {
            MusicInfo playingMusicInfo = getPlayingMusic();
            if (playingIndex == position) {//choose existed music
                if (playingMusicInfo.isPlaying) {//is playing
                    if (musicPlayer != null) {
                        musicPlayer.pause();
                        MediaUtils.logInfo("media_sdk", "remote music pause");
                        MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicPlayTime(globalConfig.getGeneralConfig().getBusinessId(),
                                "music_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId(),
                                "", playingMusicInfo.musicId, playingMusicInfo.title, playingMusicInfo.isLocalMusic ? "0" : playingMusicInfo.authorId,
                                String.valueOf(playingMusicInfo.rank), "hot", String.valueOf(musicPlayer.getCurrentPosition()));

                    }
                    //pause
                } else if (playingMusicInfo.hasPlay) {
                    // hasPlay means this row was started before, so playback resumes. If the file
                    // is no longer downloaded, an invalid-file toast is shown and isPlaying is
                    // left unchanged.
                    MediaUtils.logInfo("media_sdk", "remote music hasPlay before");
                    if (musicPlayer != null && musicDownloader.isDownloaded(musicInfo)) {
                        musicPlayer.resume();
                        MediaUtils.logInfo("media_sdk", "remote music resume");
                    } else if (!musicDownloader.isDownloaded(musicInfo)) {
                        ToastUtils.showToast(getActivity(), R.string.media_sdk_music_doc_invalid);
                        return;
                    }
                    //resume
                } else {
                    if (musicPlayer != null && musicDownloader.isDownloaded(musicInfo)) {
                        musicInfo.musicPath = musicDownloader.getMusicPath(musicInfo);
                        musicPlayer.play(musicInfo.musicPath);
                        musicInfo.hasPlay = true;
                        MediaUtils.logInfo("media_sdk", "remote music play");
                    }
                    //play
                }
                // This check runs after the branch above. Offline with no local file, the toast is
                // shown and the isPlaying toggle and state event are skipped.
                if (!NetworkUtils.isNetworkAvailable() && !musicDownloader.isDownloaded(musicInfo)) {
                    ToastUtils.showToast(getActivity(), R.string.media_sdk_toast_network_error);
                    return;
                }
                // The toggle follows whatever action was taken above. For example, a playing row
                // becomes not playing after the pause.
                playingMusicInfo.isPlaying = !playingMusicInfo.isPlaying;
            } else {
                playingMusicInfo.isPlaying = false;
                playingMusicInfo.loading = false;
                if (musicPlayer != null) {
                    musicPlayer.pause();
                }
                MediaUtils.logInfo("media_sdk", "remote music pause by click another song");
            }
            loadMoreAdapter.notifyWrappedItemChanged(playingIndex);
            // A tap on the current row ends here after broadcasting its new play state. A tap on
            // another row continues below with that row as the new playingIndex.
            if (playingIndex == position) {//update cur music play status
                EventBus.getDefault().post(new MusicPlayStateEvent(playingMusicInfo, tabId, false, playEventTargetPageTag));
                return;
            }
        }
        playingIndex = position;
        // isSelected decides between starting the tapped row and simply pausing it. Starting uses
        // the local file if one exists, and otherwise downloads it when online.
        if (isSelected) {
            if (musicDownloader.isDownloaded(musicInfo)) {
                // A downloaded row is marked state 4 and playing before the player is called, so
                // the row renders as playing even when musicPlayer is null.
                musicInfo.state = 4;
                musicInfo.isPlaying = true;
                musicInfo.musicPath = musicDownloader.getMusicPath(musicInfo);
                if (musicPlayer != null && hasValidPlayingIndex()) {
                    musicPlayer.play(musicInfo.musicPath);
                    musicInfo.hasPlay = true;
                    // 初始位置跳转到截取的起点
                    MusicInfo currMusicInfo = getPlayingMusic();
                    // Seeks to the trimmed start of the row at playingIndex, which equals position
                    // here.
                    if (currMusicInfo.trimAudioParams != null)
                        musicPlayer.seekTo((int) currMusicInfo.trimAudioParams.getSelectionStart());
                    MediaUtils.logInfo("media_sdk", "remote music play by another song");
                    MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicPlay(globalConfig.getGeneralConfig().getBusinessId(),
                            "music_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId(),
                            "", musicInfo.musicId, musicInfo.title, musicInfo.isLocalMusic ? "0" : musicInfo.authorId,
                            String.valueOf(musicInfo.rank), "hot");
                }
                //play
            } else {
                if (NetworkUtils.isNetworkAvailable()) {
                    isUsingMusic = false;
                    musicInfo.state = 1;
                    musicInfo.isPlaying = false;
                    musicInfo.loading = true;
                    // The "play" download clears isUsingMusic, so onResult starts playback instead
                    // of posting a use event. The row shows as loading until onDownloadStatus
                    // reports status -1 or 4.
                    musicDownloader.downloadMusic(musicInfo, position//need download
                            , globalConfig == null ? "" : globalConfig.getJobId(), "play", "music_library_page", globalConfig == null ? "" : TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName));
                    MediaUtils.logInfo("media_sdk", "remote music need download");
                    //download
                } else {
                    ToastUtils.showToast(getActivity(), R.string.media_sdk_toast_network_error);
                }
            }
        } else {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
                MediaUtils.logInfo("media_sdk", "remote music pause when isPlaying");
            }
            musicInfo.isPlaying = false;
        }
        loadMoreAdapter.notifyWrappedItemChanged(position);
        // Each path that reaches the end broadcasts the row's play state, so other tabs with the
        // same target page tag can mirror it through onChangeMusicEvent.
        EventBus.getDefault().post(new MusicPlayStateEvent(musicInfo, tabId, false, playEventTargetPageTag));

    }

    @Override
    public void onUseClick(MusicInfo musicInfo, int requestIndex) {
        // Stop original playing first.

        if (hasValidPlayingIndex()) {
            getPlayingMusic().isPlaying = false;
            getPlayingMusic().loading = false;
            loadMoreAdapter.notifyWrappedItemChanged(playingIndex);
        }
        // duration is multiplied by 1000 to compare with the minimum in milliseconds. For example,
        // duration 3 and minimum 5000 give 3000 < 5000, so a toast reading 5 seconds is shown,
        // playingIndex is cleared and nothing is used.
        if (musicInfo.duration * 1000 < globalConfig.getCameraConfig().getMinDuration()) {
            ToastUtils.showToast(getActivity(), AppKitTools.getFormattedString(R.string.media_sdk_toast_music_shorttime,
                    TimeUnit.MILLISECONDS.toSeconds(globalConfig.getCameraConfig().getMinDuration())), 0, false);
            playingIndex = -1;
            return;
        }

        playingIndex = requestIndex;
        // isUsingMusic makes onResult post MusicUseEvent for this row once the analysis or
        // download finishes.
        isUsingMusic = true;
        // Use the local file if downloaded, otherwise download it.
        if (musicDownloader.isDownloaded(musicInfo)) {
            //local has cache
            musicInfo.state = 4;
            musicInfo.musicPath = musicDownloader.getMusicPath(musicInfo);
            // With a cached file the dialog jumps straight to 100 percent, the state moves from 4
            // to 5, and analyzeMusic produces the onResult callback.
            loadingDialog.show();
            loadingDialog.setProgress(100);
            musicInfo.state = 5;
            musicDownloader.analyzeMusic(musicInfo, requestIndex);
        } else if (NetworkUtils.isNetworkAvailable()) {
            //download musicInfo
            musicInfo.state = 1;
            musicInfo.loading = false;
            musicInfo.isPlaying = false;
            musicDownloader.downloadMusic(musicInfo, requestIndex//need download
                    , globalConfig == null ? "" : globalConfig.getJobId(), "use", "music_library_page", globalConfig == null ? "" : TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName));
            // For a fresh download the dialog stays up while onProgress2 updates it. It is closed
            // by onResult or by status -1 in onDownloadStatus.
            loadingDialog.show();
        } else {
            ToastUtils.showToast(getActivity(), R.string.media_sdk_toast_network_error);
        }

        // The row is refreshed on every path, including the offline toast path.
        loadMoreAdapter.notifyWrappedItemChanged(requestIndex);
    }

    @Override
    public void onItemClick(MusicInfo musicInfo, int requestIndex) {

        if (hasValidPlayingIndex()) {
            MusicInfo playingMusicInfo = getPlayingMusic();
            // Any other row that is playing is paused. The previous row is refreshed either way.
            if (playingIndex != requestIndex && playingMusicInfo.isPlaying) {
                if (musicPlayer != null) {
                    musicPlayer.pause();
                }
                playingMusicInfo.isPlaying = false;
            }
            loadMoreAdapter.notifyWrappedItemChanged(playingIndex);
        }
        playingIndex = requestIndex;
        if (musicDownloader.isDownloaded(musicInfo)) {
            //local has cache
            musicInfo.state = Math.max(5, musicInfo.state);
            musicInfo.musicPath = musicDownloader.getMusicPath(musicInfo);
            isUsingMusic = false;
            // MusicCutEvent is posted on all three paths, carrying the row's state at that moment
            // (at least 5, 1, or -1).
            EventBus.getDefault().post(new MusicCutEvent(musicInfo, playEventTargetPageTag));
            if (musicInfo.state == 5) {
                musicDownloader.analyzeMusic(musicInfo, requestIndex);
            }
        } else if (NetworkUtils.isNetworkAvailable()) {
            //download musicInfo
            isUsingMusic = false;
            musicInfo.state = 1;
            musicInfo.isPlaying = false;
            musicInfo.loading = false;
            // The event is posted before the download starts, so receivers see state 1. The
            // download is tagged "cut".
            EventBus.getDefault().post(new MusicCutEvent(musicInfo, playEventTargetPageTag));
            musicDownloader.downloadMusic(musicInfo, requestIndex//need download
                    , globalConfig == null ? "" : globalConfig.getJobId(), "cut", "music_library_page", globalConfig == null ? "" : TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName));
        } else {
            // Offline with no local file, the row is marked -1 and still sent in the cut event
            // before the toast.
            musicInfo.state = -1;
            EventBus.getDefault().post(new MusicCutEvent(musicInfo, playEventTargetPageTag));
            ToastUtils.showToast(getActivity(), R.string.media_sdk_toast_network_error);
        }
    }

    @Override
    public void onMusicListLoaded(SSZMusicResponse.MusicItem musicItem) {
    }

    // Update musicList select status and focused.
    public final void syncMusicState(MusicInfo musicInfo, boolean isIconClick) {
        // Becomes true only when a row with the same id as musicInfo is found.
        boolean canUpdateProgress = false;
        if (hasValidPlayingIndex()) {
            MusicInfo playingMusicInfo = getPlayingMusic();
            // A different row that is still playing is stopped first, so only one row shows as
            // playing.
            if (!TextUtils.isEmpty(playingMusicInfo.musicId) &&
                    !playingMusicInfo.musicId.equals(musicInfo.musicId) && playingMusicInfo.isPlaying) {
                playingMusicInfo.isPlaying = false;
                playingMusicInfo.hasPlay = false;
                loadMoreAdapter.notifyWrappedItemChanged(playingIndex);
            }
        }
        if (musicInfo != null) {
            for (int i = 0; i < musicAdapter.items.size(); i++) {
                MusicInfo info = musicAdapter.items.get(i);
                // Only the first row with the same non-empty id gets the play flag and trim
                // parameters. playingIndex moves to it only if its file is downloaded.
                if (!TextUtils.isEmpty(info.musicId) && info.musicId.equals(musicInfo.musicId)) {
                    info.isPlaying = musicInfo.isPlaying;
                    info.trimAudioParams = musicInfo.trimAudioParams;
                    if (musicDownloader.isDownloaded(info)) {
                        info.hasPlay = true;
                        playingIndex = i;
                    } else {
                        info.hasPlay = false;
                        playingIndex = -1;
                    }
                    loadMoreAdapter.notifyWrappedItemChanged(i);

                    canUpdateProgress = true;
                    break;
                }
            }

            // A row that is found keeps its playingIndex when isIconClick is false. When
            // isIconClick is true, or when no row matched, playingIndex ends at -1.
            if (canUpdateProgress && !isIconClick) {
                return;
            }
            playingIndex = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMusicEvent(MusicPlayStateEvent playStateModel) {
        // Events for another target page, and events this tab posted itself (same tabId), are
        // ignored, so only play changes from sibling tabs are mirrored.
        if (!playStateModel.targetPageTag.equals(playEventTargetPageTag)) {
            return;
        }
        if (tabId.equals(playStateModel.tabId)) {
            return;
        }
        MusicInfo playModelMusicInfo = playStateModel.musicInfo;
        // lastSelectMusic mirrors loading, trim and play state when it is the same track as the
        // event's.
        if (lastSelectMusic != null && playModelMusicInfo != null) {
            if (!TextUtils.isEmpty(lastSelectMusic.musicId) && lastSelectMusic.musicId.equals(playModelMusicInfo.musicId)) {
                lastSelectMusic.loading = playModelMusicInfo.loading;
                lastSelectMusic.trimAudioParams = playModelMusicInfo.trimAudioParams;
                lastSelectMusic.isPlaying = playModelMusicInfo.isPlaying;
            }
        }
        // isForceUpdate is passed as isIconClick. A play or pause in another tab therefore leaves
        // playingIndex at -1 here, even when the same track is in this list.
        syncMusicState(playModelMusicInfo, playStateModel.isForceUpdate);
        MediaUtils.logInfo("media_sdk", "remote music change music");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectedEvent(PageSelectedEvent pageSelectedEvent) {
        // Exposure is reported only when the pager shows this fragment's position.
        if (pageSelectedEvent.position == pagePosition) {
            reportExposure();
        }
    }

    // Report exposure.
    public void reportExposure() {
        if (musicAdapter != null && recyclerView != null) {
            // Visible rows are preloaded before exposure is reported, using the shared
            // exposedMusicIds set. The page tag is built with an empty sub-page name here.
            musicAdapter.preloadVisibleItems(recyclerView);
            musicAdapter.reportVisibleExposure(recyclerView, musicAdapter.items, exposedMusicIds,
                    globalConfig.getJobId(), "music_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), ""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPlayCompletedEvent(AudioPlayCompletedEvent event) {
        // Completion events for other target pages are ignored.
        if (!event.targetPageTag.equals(playEventTargetPageTag)) {
            return;
        }
        // After the completion report, the finished row is reset to not played and playingIndex is
        // cleared, so the next tap starts a fresh play.
        if (hasValidPlayingIndex()) {
            MusicInfo playingMusicInfo = getPlayingMusic();
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicPlayComplete(globalConfig.getGeneralConfig().getBusinessId(),
                    "music_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId(),
                    "", playingMusicInfo.musicId, playingMusicInfo.title, playingMusicInfo.isLocalMusic ? "0" : playingMusicInfo.authorId,
                    String.valueOf(playingMusicInfo.rank), "hot");
            getPlayingMusic().isPlaying = false;
            getPlayingMusic().hasPlay = false;
            loadMoreAdapter.notifyWrappedItemChanged(playingIndex);
            playingIndex = -1;
            MediaUtils.logInfo("media_sdk", "remote music onAudioPlayCompleted");
        }
        if (lastSelectMusic != null) {
            // lastSelectMusic is marked stopped even when no row is current.
            lastSelectMusic.isPlaying = false;
        }
    }

    public final boolean hasValidPlayingIndex() {
        // True only for an index inside musicAdapter.items. This guards every getPlayingMusic
        // call, because -1 and stale indexes after a list change both fail this test.
        return playingIndex >= 0 && playingIndex < musicAdapter.items.size();
    }

    /**
     * Static helper that sets the current row's play flag and refreshes it. It does nothing when
     * there is no current row or the row has an empty id.
     */
    public static void updatePlayingState(SSZRemoteMusicFragment fragment, boolean playing) {
        if (fragment.hasValidPlayingIndex()) {
            MusicInfo playingMusicInfo = fragment.getPlayingMusic();
            if (!TextUtils.isEmpty(playingMusicInfo.musicId)) {
                playingMusicInfo.isPlaying = playing;
                fragment.loadMoreAdapter.notifyWrappedItemChanged(fragment.playingIndex);
            }
        }
    }

    public final void openCategory(SSZMediaMusicCategory category) {
        // Opens the list activity for one category, passing its id and name together with the job
        // config, trim parameters, video duration and last selected music.
        SSZMusicListActivity.launchForResult(getActivity(), category.getId(), globalConfig
                , trimVideoParams, videoDuration, lastSelectMusic, category.getName());
    }

    /**
     * Receives header clicks and forwards them to the fragment if it is still reachable. After the
     * fragment is collected, clicks do nothing.
     */
    public static class WeakCategoryCallback implements SSZMusicCategoryListView.SSZMusicCategoryListViewCallback {
        public final WeakReference<SSZRemoteMusicFragment> fragmentRef;

        public WeakCategoryCallback(SSZRemoteMusicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onMoreClick() {
            if (fragmentRef.get() != null) {
                SSZRemoteMusicFragment fragment = fragmentRef.get();
                ComponentActivity activity = fragment.getActivity();
                Intent intent = new Intent(activity, SSZMusicCategoryListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("global_config", fragment.globalConfig);
                bundle.putLong("video_duration", fragment.videoDuration);
                bundle.putParcelable("video_trim_params", fragment.trimVideoParams);
                bundle.putString("category_id", fragment.categoryId);
                bundle.putParcelable("last_select_music", fragment.lastSelectMusic);
                // The whole category list is passed as a Serializable extra, so the category
                // screen does not need to load it again.
                bundle.putSerializable("category_list", fragment.musicCategories);
                intent.putExtras(bundle);
                // Started from the host activity with request code 113, so the result is delivered
                // to the activity and not to this fragment.
                activity.startActivityForResult(intent, 113);
            }
        }

        @Override
        public void onCategoryClick(int index, SSZMediaMusicCategory category) {
            if (fragmentRef.get() != null) {
                SSZRemoteMusicFragment fragment = fragmentRef.get();
                // A single category tap opens that category's music list through openCategory.
                fragment.openCategory(category);
            }
        }
    }
}
