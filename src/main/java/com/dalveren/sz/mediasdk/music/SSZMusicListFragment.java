/*
 * Shows one tab of a paged remote music library and lets the user preview, cut or use a track.
 * onResume starts the first loadMusicList, which requests 20 items per page using the server's
 * pageContext cursor. Each result is posted to the AppThreads handler, converted by MusicHelper
 * and put into MusicListAdapter, which sits inside a LoadMoreAdapter footer. Row taps arrive
 * through MusicItemListener and either act on an already downloaded file or start a MusicHelper
 * download, whose progress and results come back through MusicCallback. playingPosition indexes
 * musicAdapter.items (-1 for none) and is shared by all handlers, while EventBus events filtered
 * by playEventTargetPageTag keep other tabs and pages in step.
 */
package com.dalveren.sz.mediasdk.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.event.AudioPlayCompletedEvent;
import com.dalveren.sz.mediasdk.event.MusicCutEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayStateEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.event.MusicUseEvent;
import com.dalveren.sz.mediasdk.event.PageSelectedEvent;
import com.dalveren.sz.mediasdk.event.RetryDownloadEvent;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.fragment.BaseMediaFragment;
import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog2;
import com.dalveren.sz.mediasdk.util.BgmPlayerManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays two roles: MusicHelper calls back into it as MusicCallback (download status, progress,
 * analysis result), and MusicListAdapter calls it as MusicItemListener for row taps.
 */
public class SSZMusicListFragment extends BaseMediaFragment implements MusicHelper.MusicCallback, MusicListAdapter.MusicItemListener {

    /**
     * Fallback pagePosition used when the "pagePosition" argument is absent.
     */
    public static final int DEFAULT_POSITION = 0;
    public RecyclerView recyclerView;

    public MusicListAdapter musicAdapter;

    // 当前播放的歌曲索引
    public int playingPosition = -1;
    /**
     * Compared with MusicPlayStateEvent.tabId so that updates coming from this same tab are
     * ignored.
     */
    public String tabId;
    /**
     * Value 1 means the next response is the first page: it controls whether the full-screen
     * loading and error views are used and whether results replace or append to the list. It grows
     * by one after each successful response that has a non-null list.
     */
    public int pageIndex = 1;
    /**
     * Passed to the adapter and to the loading-failure tracking calls; defaults to 1 when the
     * argument is missing.
     */
    public int indexNumber = 1;
    /**
     * Cursor sent with each request. It starts as "", is replaced by the server's value after each
     * page, and is reset to "" when a response has no list.
     */
    public String pageContext = "";
    /**
     * Allows only one list request at a time; loadMusicList returns early while it is set, and
     * both callback paths clear it at their end.
     */
    public boolean isLoadingMore = false;
    /**
     * Ensures that only the first onResume starts a load and later resumes do not reload.
     */
    public boolean hasLoaded = false;
    /**
     * Converts responses, checks and downloads files, and analyzes tracks; its callback is set to
     * this fragment in onCreateView.
     */
    public MusicHelper musicPresenter;
    // 是否处于使用音乐的流程
    public boolean isUseMode;

    public LinearLayoutManager layoutManager;
    /**
     * Compared with PageSelectedEvent.position to decide whether this tab should report exposure.
     */
    public int pagePosition;
    /**
     * Looked up by playerTag from BgmPlayerManager's singleton; every play and pause call checks
     * it for null.
     */
    public BgmPlayer2 audioPlayer;
    public LoadingFailedView loadingFailedView;
    public SSZNetWorkErrView networkErrorView;
    public SSZMediaLoadingView loadingView;
    /**
     * Wraps musicAdapter and adds a footer row whose visibility follows the server's hasMore flag.
     */
    public LoadMoreAdapter loadMoreAdapter;

    /**
     * Stays null until the first non-empty page arrives, so registerNetworkReceiver and onPause do
     * nothing before that.
     */
    public BroadcastReceiver networkReceiver;
    /**
     * Read from the arguments and dereferenced with no null check in onCreateView, so the
     * arguments must carry it.
     */
    public SSZMediaGlobalConfig globalConfig;
    /**
     * Filters incoming play-state and completion events and tags the outgoing MusicCutEvent and
     * MusicUseEvent.
     */
    public String playEventTargetPageTag;
    /**
     * Shown during use-flow downloads and analysis; onProgress2 updates it and onResult or a -1
     * download state dismisses it.
     */
    public ProgressDialog2 progressDialog;
    /**
     * Sent with every page request; it stays 0 when the argument is absent.
     */
    public int categoryId;

    /**
     * Computed once in onCreateView and used only by the use-mode report in onResult; the other
     * reports recompute the tag.
     */
    public String trackingId;
    /**
     * Key for the shared player; the "player_tag" argument overrides this default.
     */
    public String playerTag = "SSZMusicChooseActivity";
    public boolean isInitialized;

    // 用于避免重复上报曝光上报
    public final HashSet<String> trackedMusicIds = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            tabId = getArguments().getString("tabId");
            globalConfig = getArguments().getParcelable("globalConfig");
            indexNumber = getArguments().getInt("indexNumber", 1);
            pagePosition = getArguments().getInt("pagePosition", DEFAULT_POSITION);
            if (getArguments().containsKey("categoryId")) {
                categoryId = getArguments().getInt("categoryId");
            }
            if (getArguments().containsKey("playEventTargetPageTag")) {
                playEventTargetPageTag = getArguments().getString("playEventTargetPageTag");
            }
            if (getArguments().containsKey("player_tag")) {
                playerTag = getArguments().getString("player_tag");
            }
        }
        // Needs globalConfig to be non-null here, because it is dereferenced before any view is
        // built.
        trackingId = TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName);

        View view = inflater.inflate(R.layout.media_sdk_remote_music, container, false);
        loadingView = view.findViewById(R.id.middle_loading);
        loadingView.setEnabledLoadingTip(false);
        loadingFailedView = view.findViewById(R.id.loading_failed_view);
        networkErrorView = view.findViewById(R.id.network_err_view);
        recyclerView = view.findViewById(R.id.rv_music);

        musicPresenter = new MusicHelper();
        // Set before any download can start, so MusicHelper's status, progress and result calls
        // reach this fragment.
        musicPresenter.callback = this;

        musicAdapter = new MusicListAdapter(tracker, musicPresenter, indexNumber);
        musicAdapter.jobId = globalConfig.getJobId();
        musicAdapter.listener = this;
        // Maximum duration from the camera config, passed to the adapter alongside jobId.
        musicAdapter.maxDuration = globalConfig.getCameraConfig().getMaxDuration();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        loadMoreAdapter = new LoadMoreAdapter(musicAdapter);
        // The RecyclerView gets the footer wrapper, not musicAdapter, so the load-more row appears
        // after the items.
        recyclerView.setAdapter(loadMoreAdapter);
        // 取消item动画，防止在notifyItemChanged()的时候闪动
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // The cast is valid only for SimpleItemAnimator, so a different animator type is left as
        // it is.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        ((me.everything.android.ui.overscroll.f) life.knowledge4.videotrimmer.b.e(recyclerView, 0)).l
                = new MusicListOverScrollListener(this);
        // Scroll and over-scroll listeners each get this fragment so they can act on its list
        // state.
        recyclerView.addOnScrollListener(new MusicListScrollListener(this));
        audioPlayer = BgmPlayerManager.SingletonHolder.INSTANCE.getPlayer(playerTag);

        // Footer, failed-view and network-error callbacks are wired after the adapters and views
        // exist.
        loadMoreAdapter.listener = new MusicListLoadMoreListener(this);
        loadingFailedView.setLoadingFailedCallback(new MusicListLoadingFailedListener(this));
        networkErrorView.setRetryCallback(new MusicListNetworkErrorListener(this));
        progressDialog = new ProgressDialog2(getActivity());

        // Registered last, after every field that the MAIN-thread subscribers read has been set;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // MusicHelper is released before unsubscribing, so no further callbacks are expected once
        // the fragment is destroyed.
        musicPresenter.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectedEvent(PageSelectedEvent event) {
        // Only the tab whose pagePosition matches the selected page reports exposure.
        if (event.position == pagePosition) {
            reportExposure();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (activity != null) {
            // Stops image requests only when the whole activity is going away.
            if (activity.isFinishing()) {
                // pauseRequests runs only when the activity is finishing; a plain pause of this
                // fragment leaves image loading running.
                SSZMediaImageLoader.getRequestManager(activity).pauseRequests();
            }
            // Unregistered on every pause; onResume registers it again, which keeps the two calls
            // paired.
            if (networkReceiver != null) {
                activity.unregisterReceiver(networkReceiver);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        registerNetworkReceiver();
        // The flag is set before the request starts, so later resumes never trigger another
        // first-page load.
        if (!hasLoaded) {
            hasLoaded = true;
            loadMusicList();
        }
    }

    /**
     * Preloads the rows now on screen and reports their exposure for the library page.
     * trackedMusicIds is passed so the adapter can skip ids already reported by earlier calls.
     */
    public void reportExposure() {
        if (musicAdapter != null && recyclerView != null) {
            musicAdapter.preloadVisibleItems(recyclerView);
            musicAdapter.reportVisibleExposure(recyclerView,
                    musicAdapter.items, trackedMusicIds, globalConfig.getJobId(), "music_library_page",
                    TrackPageUtils.getPrePageTag(globalConfig.getJobId(), ""));
        }
    }

    /**
     * False when nothing is selected (-1) or when the index is no longer inside the list; for
     * example, playingPosition 3 with 3 items gives false.
     */
    public final boolean hasPlayingMusic() {
        return playingPosition >= 0 && playingPosition < musicAdapter.items.size();
    }

    /**
     * No bounds check is made here, so each caller first checks hasPlayingMusic.
     */
    public final MusicInfo getPlayingMusic() {
        return musicAdapter.items.get(playingPosition);
    }

    public final void registerNetworkReceiver() {
        // Does nothing while detached, before any item is loaded, or before the receiver has been
        // created; the first successful load registers it itself.
        if (getActivity() == null || musicAdapter.items.isEmpty() || networkReceiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    /**
     * Requests the next page. The success path updates the adapter, footer, cursor and exposure,
     * and the failure path shows an error view for the first page or a toast for later pages.
     */
    public final void loadMusicList() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // The first page uses the central loading view and hides both error views; later pages
        // rely on the footer instead.
        if (pageIndex == 1) {
            loadingFailedView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        MediaUtils.logInfo(
                "SSZMusicListFragment",
                "Load  music musicList with params: pageContext: " + pageContext + " limit: " + 20 + " categoryId: " + categoryId);

        MediaSdkConfig
                .loadMusicList(globalConfig.getJobId(), pageContext, 20, categoryId, new UploadCallback() {

                    @Override
                    public void onSuccess(final Object object, final String msg) {
                        // Results are posted to the AppThreads handler before any view or adapter
                        // is touched.
                        AppThreads.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // When the activity is finishing, the result is dropped without
                                // updating any view.
                                if (getActivity() != null && getActivity().isFinishing()) {
                                    return;
                                }
                                MediaUtils.logInfo("SSZMusicListFragment", "Load  music musicList success");
                                if (pageIndex == 1) {
                                    loadingFailedView.setVisibility(View.GONE);
                                    networkErrorView.setVisibility(View.GONE);
                                    loadingView.setVisibility(View.GONE);
                                }
                                // An unexpected or null result clears the flag without moving
                                // pageIndex or pageContext, so the next call asks for the same
                                // page again.
                                if (object == null || !(object instanceof SSZMediaMusicListResponseModel)) {
                                    isLoadingMore = false;
                                    return;
                                }

                                SSZMediaMusicListResponseModel musicList = (SSZMediaMusicListResponseModel) object;
                                if (musicList.getMusicList() != null) {

                                    ArrayList<MusicInfo> data = musicPresenter.toMusicInfoList(musicList.getMusicList());
                                    // The first page replaces the data through setData; later
                                    // non-empty pages are appended straight to items.
                                    if (pageIndex == 1) {
                                        musicAdapter.setData(data);
                                    } else {
                                        if (!data.isEmpty()) {
                                            musicAdapter.items.addAll(data);
                                        }
                                    }
                                    // Example: after the first success pageIndex goes from 1 to 2,
                                    // the server cursor is stored, and the footer stays visible
                                    // only if hasMore is true.
                                    pageIndex++;
                                    pageContext = musicList.getPageContext();
                                    loadMoreAdapter.setShowFooter(musicList.isHasMore());
                                    reportExposure();
                                } else {
                                    // A null list resets the cursor, but pageIndex is left
                                    // unchanged.
                                    pageContext = "";
                                }


                                // The receiver is created once, on the first load that leaves
                                // items, and registered at once because onResume has already run
                                // by then.
                                if (networkReceiver == null
                                        && !musicAdapter.items.isEmpty()) {
                                    networkReceiver = new MusicListNetworkReceiver(SSZMusicListFragment.this);
                                    registerNetworkReceiver();
                                }
                                isLoadingMore = false;
                            }
                        });
                    }

                    @Override
                    public void onError(int action, String msg) {
                        AppThreads.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && getActivity().isFinishing()) {
                                    return;
                                }
                                MediaUtils.logInfo("SSZMusicListFragment", "Load  music musicList fail");
                                if (pageIndex == 1) {
                                    loadingFailedView.setVisibility(View.GONE);
                                    networkErrorView.setVisibility(View.GONE);
                                    loadingView.setVisibility(View.GONE);
                                    // A first-page failure shows loadingFailedView when the
                                    // network is up and networkErrorView when it is down, and
                                    // reports the matching reason string.
                                    if (NetworkUtils.isNetworkAvailable()) {
                                        tracker.reportMusicLoadingFailedImpression(globalConfig.getJobId(), "loading_failed", indexNumber);
                                        loadingFailedView.setVisibility(View.VISIBLE);
                                    } else {
                                        networkErrorView.setVisibility(View.VISIBLE);
                                        tracker.reportMusicLoadingFailedImpression(globalConfig.getJobId(), "network_error", indexNumber);
                                    }
                                } else {
                                    // A later-page failure marks the footer finished and hides it,
                                    // so scrolling stops asking for more pages.
                                    loadMoreAdapter.loadFinished = true;
                                    loadMoreAdapter.showFooter = false;
                                    loadMoreAdapter.notifyDataSetChanged();
                                    ToastUtils.showToast(getActivity(), R.string.media_sdk_music_loading_failed);
                                }
                                isLoadingMore = false;
                            }
                        });
                    }
                });
    }

    @Override
    public void onMusicListLoaded(SSZMusicResponse.MusicItem musicItem) {

    }

    /**
     * Stores the download state on the row and refreshes it; states -1 and 4 clear the row's
     * loading spinner. If the row is the selected one, its path is refreshed, state 4 hands it to
     * MusicListErrorRunnable, and state -1 clears the selection and dismisses the dialog.
     */
    @Override
    public void onDownloadStatus(int state, int index) {
        // The index is bounds-checked because the list may have been replaced since the download
        // started.
        if (index < musicAdapter.items.size()) {
            musicAdapter.items.get(index).state = state;
            if (state == -1 || state == 4) {
                musicAdapter.items.get(index).loading = false;
            }
            loadMoreAdapter.notifyWrappedItemChanged(index);
        }

        // hasPlayingMusic is checked as well, so getPlayingMusic below stays within range.
        if (index == playingPosition && hasPlayingMusic()) {
            MusicInfo musicInfo = getPlayingMusic();
            // During the use flow the stored state is not overwritten from this branch.
            if (!isUseMode) {
                musicInfo.state = state;
            }
            musicInfo.musicPath = musicPresenter.getMusicPath(musicInfo);

            if (state == 4) {
                // Handed to the RecyclerView's message queue, so it runs later on the main thread
                // rather than inside this callback.
                recyclerView.post(new MusicListErrorRunnable(this, musicInfo, index));
            } else if (state == -1) {
                playingPosition = -1;
                EventBus.getDefault().post(new MusicSelectedEvent(musicInfo));
                if (progressDialog.isShowing()) {
                    progressDialog.dismissSafely();
                }
            }
        }
    }

    @Override
    public void onScheduledUpdate() {
    }

    @Override
    public void onError3(int code, String message) {
    }

    /**
     * Called after analyzeMusic finishes. It sets the item to state 6, then either posts
     * MusicUseEvent in the use flow, or selects the item, plays it from its trim start, refreshes
     * the row and syncs playingPosition through updateMusicInfo. Both paths report a music-use
     * event.
     */
    @Override
    public void onResult(final int result, int index) {
        final MusicInfo onAnalyzeMusic = musicAdapter.items.get(index);
        if (onAnalyzeMusic == null) {
            return;
        }
        progressDialog.dismissSafely();
        onAnalyzeMusic.state = 6;
        if (isUseMode) {
            EventBus.getDefault().post(new MusicUseEvent(onAnalyzeMusic, playEventTargetPageTag));
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicUse(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", trackingId, globalConfig.getJobId(), "", onAnalyzeMusic.musicId, onAnalyzeMusic.title, onAnalyzeMusic.isLocalMusic ? "0" : onAnalyzeMusic.authorId, String.valueOf(onAnalyzeMusic.rank), "hot");
        } else {
            EventBus.getDefault().post(new MusicSelectedEvent(onAnalyzeMusic));
            onAnalyzeMusic.isPlaying = true;
            //播放
            if (audioPlayer != null) {
                audioPlayer.play(onAnalyzeMusic.musicPath);
                if (onAnalyzeMusic.trimAudioParams != null) {
                    // The trim start is cast to int before seeking, in the units trimAudioParams
                    // provides.
                    audioPlayer.seekTo((int) onAnalyzeMusic.trimAudioParams.getSelectionStart());
                }
            }
            loadMoreAdapter.notifyItemChanged(index);
            // Passing the analyzed item moves playingPosition to its row when its file is
            // downloaded.
            updateMusicInfo(onAnalyzeMusic, false);
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicUse(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId(), "", onAnalyzeMusic.musicId, onAnalyzeMusic.title, onAnalyzeMusic.isLocalMusic ? "0" : onAnalyzeMusic.authorId, String.valueOf(onAnalyzeMusic.rank), "hot");
        }
    }

    /**
     * Finds the first row whose musicId matches, skipping rows with an empty id, and selects it.
     * If no row matches, no download starts and playingPosition is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetryDownloadEvent(RetryDownloadEvent event) {
        int retryPlayingPosition = -1;
        for (int i = 0; i < musicAdapter.items.size(); i++) {
            MusicInfo musicInfo = musicAdapter.items.get(i);
            if (!TextUtils.isEmpty(musicInfo.musicId) && musicInfo.musicId.equals(event.musicInfo.musicId)) {
                retryPlayingPosition = i;
                playingPosition = i;
                break;
            }
        }
        if (retryPlayingPosition != -1) {
            musicPresenter.download(event.musicInfo, retryPlayingPosition);
        }
    }

    /**
     * Brings this list in line with a track selected elsewhere. It clears the playing flags on the
     * current row when a different id is selected, copies isPlaying and trim settings onto the row
     * with the same id, and points playingPosition at that row only when its file is downloaded.
     * Example: with isForceUpdate true and a downloaded match at row 2, the row is refreshed but
     * playingPosition ends at -1.
     */
    public final void updateMusicInfo(MusicInfo selectedMusicInfo, boolean isForceUpdate) {
        // 暂停当前在播放的歌曲
        if (hasPlayingMusic()) {
            MusicInfo musicInfo = getPlayingMusic();
            // If the current row has no id or is the same track, it is left untouched.
            if (TextUtils.isEmpty(musicInfo.musicId) || musicInfo.musicId.equals(selectedMusicInfo.musicId)) {
                // Same music, or no id: nothing to pause.
            } else if (musicInfo.isPlaying) {
                // 暂停当前在播放状态的音频
                musicInfo.isPlaying = false;
                // hasPlay is cleared so a later tap on this row goes to the "play" branch of
                // onSmallIconPlay, not to resume.
                musicInfo.hasPlay = false;
                loadMoreAdapter.notifyWrappedItemChanged(playingPosition);
            }
        }

        if (selectedMusicInfo != null) {
            boolean isMusicFound = false;

            for (int i = 0; i < musicAdapter.items.size(); i++) {
                MusicInfo musicInfo = musicAdapter.items.get(i);
                if (TextUtils.isEmpty(musicInfo.musicId) || !musicInfo.musicId.equals(selectedMusicInfo.musicId)) {
                    continue;
                }
                isMusicFound = true;

                musicInfo.isPlaying = selectedMusicInfo.isPlaying;
                musicInfo.trimAudioParams = selectedMusicInfo.trimAudioParams;
                if (musicPresenter.isDownloaded(musicInfo)) {
                    musicInfo.hasPlay = true;
                    playingPosition = i;
                } else {
                    musicInfo.hasPlay = false;
                    playingPosition = -1;
                }
                loadMoreAdapter.notifyWrappedItemChanged(i);
                break;
            }

            // An unknown track, or a forced update, always leaves nothing selected in this list.
            if (!isMusicFound || isForceUpdate) {
                // 未找到音乐或强制更新
                playingPosition = -1;
            }
        }
    }

    /**
     * Starts the use flow. It checks the minimum duration, then either analyzes an already
     * downloaded file or starts a "use" download behind the progress dialog. The result comes back
     * through onResult.
     */
    @Override
    public void onUseClick(MusicInfo onUseMusic, int index) {
        // 暂停当前播放
        if (hasPlayingMusic()) {
            // Only the row flags change here; audioPlayer is not called.
            getPlayingMusic().isPlaying = false;
            getPlayingMusic().loading = false;
            loadMoreAdapter.notifyWrappedItemChanged(playingPosition);
        }
        // duration is multiplied by 1000 to compare with the minimum in milliseconds. Example:
        // duration 3 with a 5000 ms minimum gives 3000 < 5000, a toast showing 5 seconds, and no
        // selection.
        if (onUseMusic.duration * 1000 < globalConfig.getCameraConfig().getMinDuration()) {
            ToastUtils.showToast(getActivity(), AppKitTools.getFormattedString(R.string.media_sdk_toast_music_shorttime, TimeUnit.MILLISECONDS.toSeconds(globalConfig.getCameraConfig().getMinDuration())), 0, false);
            playingPosition = -1;
            return;
        }
        playingPosition = index;
        isUseMode = true;
        // For a downloaded file the dialog jumps straight to 100 and analysis starts; the state
        // goes 4 then 5 before analyzeMusic runs.
        if (musicPresenter.isDownloaded(onUseMusic)) {
            onUseMusic.state = 4;
            onUseMusic.musicPath = musicPresenter.getMusicPath(onUseMusic);
            progressDialog.show();
            progressDialog.setProgress(100);
            onUseMusic.state = 5;
            musicPresenter.analyzeMusic(onUseMusic, index);
        } else {
            // When offline with no local file, only a toast is shown, but playingPosition and
            // isUseMode have already been set.
            if (NetworkUtils.isNetworkAvailable()) {
                onUseMusic.state = 1;
                onUseMusic.loading = false;
                onUseMusic.isPlaying = false;
                musicPresenter.downloadMusic(onUseMusic, index, globalConfig == null ? "" : globalConfig.getJobId(), "use", "music_library_page", globalConfig == null ? "" : TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName));
                progressDialog.show();
            } else {
                ToastUtils.showToast(getActivity(), R.string.media_sdk_toast_network_error);
            }
        }
        // Every path except the too-short return refreshes the tapped row.
        loadMoreAdapter.notifyWrappedItemChanged(index);
    }

    /**
     * Starts the cut flow for a row. It pauses a different playing row, selects this one and posts
     * MusicCutEvent. A downloaded file is analyzed if needed; otherwise a "cut" download starts,
     * or the row is marked -1 when offline.
     */
    @Override
    public void onItemClick(MusicInfo onUseMusic, int index) {
        if (hasPlayingMusic()) {
            MusicInfo musicInfo = getPlayingMusic();
            // The player is paused only when a different row is playing; tapping the same row
            // leaves playback running.
            if (playingPosition != index && musicInfo.isPlaying) {
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
                musicInfo.isPlaying = false;
            }
            loadMoreAdapter.notifyWrappedItemChanged(playingPosition);
        }
        playingPosition = index;

        if (musicPresenter.isDownloaded(onUseMusic)) {
            // Math.max keeps a higher state, so an already analyzed item is not analyzed again.
            // Example: state 6 stays 6 and is skipped, while state 0 becomes 5 and is analyzed.
            onUseMusic.state = Math.max(5, onUseMusic.state);
            onUseMusic.musicPath = musicPresenter.getMusicPath(onUseMusic);
            isUseMode = false;
            EventBus.getDefault().post(new MusicCutEvent(onUseMusic, playEventTargetPageTag));
            if (onUseMusic.state == 5) {
                musicPresenter.analyzeMusic(onUseMusic, index);
            }
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                isUseMode = false;
                onUseMusic.state = 1;
                onUseMusic.isPlaying = false;
                onUseMusic.loading = false;
                // The cut event is posted before the download starts, carrying state 1.
                EventBus.getDefault().post(new MusicCutEvent(onUseMusic, playEventTargetPageTag));
                musicPresenter.downloadMusic(onUseMusic, index, globalConfig == null ? "" : globalConfig.getJobId(), "cut", "music_library_page", globalConfig == null ? "" : TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName));
            } else {

                // When offline the event still goes out, with state -1, so listeners see the
                // failure.
                onUseMusic.state = -1;
                EventBus.getDefault().post(new MusicCutEvent(onUseMusic, playEventTargetPageTag));
                ToastUtils.showToast(getActivity(), R.string.media_sdk_toast_network_error);
            }
        }
    }

    /**
     * Ignores events aimed at another page and events raised by this same tab, then syncs the
     * list. event.targetPageTag must be non-null for the first check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMusicEvent(MusicPlayStateEvent event) {
        if (!event.targetPageTag.equals(playEventTargetPageTag)) {
            return;
        }
        if (tabId.equals(event.tabId)) {
            return;
        }
        //更新当前列表
        updateMusicInfo(event.musicInfo, event.isForceUpdate);
    }

    /**
     * When the current track finishes, sends a completion report, clears its play flags and drops
     * the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPlayCompletedEvent(AudioPlayCompletedEvent event) {
        if (!event.targetPageTag.equals(playEventTargetPageTag)) {
            return;
        }
        if (hasPlayingMusic()) {
            MusicInfo musicInfo = getPlayingMusic();
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicPlayComplete(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId(), "", musicInfo.musicId, musicInfo.title, musicInfo.isLocalMusic ? "0" : musicInfo.authorId, String.valueOf(musicInfo.rank), "hot");
            getPlayingMusic().isPlaying = false;
            getPlayingMusic().hasPlay = false;
            loadMoreAdapter.notifyWrappedItemChanged(playingPosition);
            playingPosition = -1;
        }
    }

    /**
     * Percent is computed in float and then truncated, for example offset 512 of max 2048 gives
     * 25. It applies only to the selected row while the dialog is showing.
     */
    @Override
    public void onProgress2(long offset, long max, int index) {
        if (index == playingPosition && progressDialog.isShowing()) {
            progressDialog.setProgress((int) (offset * 100.0f / max));
        }
    }

    /**
     * Handles the row's preview button. The host activity may refuse through canPlay. Tapping the
     * selected row toggles pause, resume or a first play. Tapping another row pauses the current
     * one and then plays or downloads the new row when isPlay is true, or pauses when it is false.
     */
    @Override
    public void onSmallIconPlay(boolean isPlay, MusicInfo musicInfo, int index) {
        if (getActivity() instanceof SSZMusicChooseActivity) {
            if (!((SSZMusicChooseActivity) getActivity()).canPlay(musicInfo)) {
                MediaUtils.logInfo("test", "onSmallIconPlay: ");
                return;
            }
        }
        // 当前有播放的歌曲
        if (hasPlayingMusic()) {
            MusicInfo currentMusic = getPlayingMusic();
            // 点击的是正在播放的歌曲
            if (playingPosition == index) {
                if (currentMusic.isPlaying) {
                    // 暂停当前音频
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                        MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicPlayTime(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId(), "", currentMusic.musicId, currentMusic.title, currentMusic.isLocalMusic ? "0" : currentMusic.authorId, String.valueOf(currentMusic.rank), "hot", String.valueOf(audioPlayer.getCurrentPosition()));
                    }
                } else if (currentMusic.hasPlay) {
                    // 播放当前音频
                    if (audioPlayer != null && musicPresenter.isDownloaded(musicInfo)) {
                        audioPlayer.resume();
                    } else if (!musicPresenter.isDownloaded(musicInfo)) {
                        ToastUtils.showToast(getActivity(), R.string.media_sdk_music_doc_invalid);
                        return;
                    }
                } else {
                    if (audioPlayer != null && musicPresenter.isDownloaded(musicInfo)) {
                        musicInfo.musicPath = musicPresenter.getMusicPath(musicInfo);
                        audioPlayer.play(musicInfo.musicPath);
                        musicInfo.hasPlay = true;
                    }
                }

                // When offline with no file the flag is left as it is; in every other case the
                // same-row tap flips isPlaying.
                if (!NetworkUtils.isNetworkAvailable() && !musicPresenter.isDownloaded(musicInfo)) {
                    ToastUtils.showToast(getActivity(), R.string.media_sdk_toast_network_error);
                    return;
                }
                currentMusic.isPlaying = !currentMusic.isPlaying;
            } else {
                // 点击的不是正在播放的歌曲
                currentMusic.isPlaying = false;
                currentMusic.loading = false; //pause current task
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
            }
            loadMoreAdapter.notifyWrappedItemChanged(playingPosition);
            // A same-row tap ends here; a tap on a different row falls through to start the new
            // one.
            if (playingPosition == index) {
                return;
            }
        }

        playingPosition = index;

        if (isPlay) {
            if (musicPresenter.isDownloaded(musicInfo)) {
                musicInfo.state = 4;
                musicInfo.isPlaying = true;
                musicInfo.musicPath = musicPresenter.getMusicPath(musicInfo);
                // hasPlayingMusic now checks the new index, so getPlayingMusic returns this row
                // and its trim start is used for the seek.
                if (audioPlayer != null && hasPlayingMusic()) {
                    audioPlayer.play(musicInfo.musicPath);
                    musicInfo.hasPlay = true;
                    MusicInfo info = getPlayingMusic();
                    if (info.trimAudioParams != null) {
                        audioPlayer.seekTo((int) info.trimAudioParams.getSelectionStart());
                    }
                    MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicPlay(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName), globalConfig.getJobId(), "", musicInfo.musicId, musicInfo.title, musicInfo.isLocalMusic ? "0" : musicInfo.authorId, String.valueOf(musicInfo.rank), "hot");
                }
            } else {
                if (NetworkUtils.isNetworkAvailable()) {
                    isUseMode = false;
                    musicInfo.state = 1;
                    musicInfo.isPlaying = false;
                    // The loading flag shows the row spinner until onDownloadStatus reports state
                    // -1 or 4.
                    musicInfo.loading = true;
                    musicPresenter.downloadMusic(musicInfo, index, globalConfig == null ? "" : globalConfig.getJobId(), "play", "music_library_page", globalConfig == null ? "" : TrackPageUtils.getPrePageTag(globalConfig.getJobId(), preSubPageName));
                } else {
                    ToastUtils.showToast(getActivity(), R.string.media_sdk_toast_network_error);
                }
            }
        } else {
            // isPlay false only pauses the player and clears this row's playing flag.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            musicInfo.isPlaying = false;
        }
        // The newly selected row is refreshed at the end of every path that does not return early.
        loadMoreAdapter.notifyWrappedItemChanged(index);
    }
}
