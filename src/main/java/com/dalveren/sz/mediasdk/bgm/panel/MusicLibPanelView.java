/*
 * Shows a horizontal list of background-music choices and carries each tap through download,
 * loudness analysis and applying the track. loadMusicList creates a MusicHelper whose results come
 * back through MusicListCallback, always keyed by adapter position. refreshMusicList builds the
 * adapter list from the fetched list plus pendingMusic. Taps go through MusicAdapterCallback into
 * handleMusicSelect. That method and the callback share the adapter's selectedPosition,
 * pendingPosition, focusPosition and previousPosition. A result is applied only while its position
 * is still focused and the panel is visible. Outcomes go to the owning MusicPanelView through
 * callback and to EventBus as MusicEvent. hidePanel compares the final choice with originalMusic
 * and reports the change. Call setJobId before loadMusicList, and call loadMusicList before any
 * handler that touches musicManager or musicList.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.event.MusicEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicEditView;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicLibPanelView extends RelativeLayout {

    private static final String TAG = "MusicLibPanelView";

    public RecyclerView musicRecyclerView;
    public MusicLibAdapter musicAdapter;

    public TextView titleView;
    public ImageView trimIcon;
    public SSZMediaLoadingView loadingView;
    public FrameLayout containerLayout;
    public LoadingFailedView loadingFailedView;

    /**
     * Set from outside; refreshMusicList moves this track to index 1 and selects it, or drops it
     * when its file is gone. hidePanel copies it into lastMusic when non-null.
     */
    public MusicInfo pendingMusic;
    /**
     * Keeps its previous value when hidePanel runs with pendingMusic null.
     */
    public MusicInfo lastMusic;

    /**
     * Every use casts this to MusicPanelView.MusicLibCallbackImpl, so callers must pass that
     * class.
     */
    public MusicLibPanelCallback callback;

    public String jobId;
    /**
     * Baseline for checkMusicChange and for the add/edit/cancel action in hidePanel; null means
     * the edit had no music before the panel opened.
     */
    public MusicInfo originalMusic;

    /**
     * The fetched library list with an extra entry inserted at index 0, so real songs start at
     * index 1. contains() on this list tells library songs apart from other entries such as local
     * files.
     */
    public List<MusicInfo> musicList;

    /**
     * Copy of musicList handed to the adapter, where pendingMusic may be moved to index 1.
     */
    public List<MusicInfo> displayMusicList;

    /**
     * Created in loadMusicList and null until then; retry, selection, refresh and hidePanel all
     * dereference it.
     */
    public MusicHelper musicManager;

    /**
     * Sent with every tracking call from this panel.
     */
    public int pageIndex;

    public String musicCategory = "hot";

    public boolean initialized = true;
    public boolean musicListLoaded = false;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Music ids already reported as impressions, so each id is sent at most once per showing;
     * hidePanel clears it, so the next showing reports again.
     */
    public final HashSet<String> reportedMusicIds = new HashSet<>();

    public EditMediaParams editMediaParams;

    /**
     * Reporter used for index, click and apply tracking.
     */
    public EventTracker trackReporter = TrackHelper.tracker;

    public MusicLibPanelView(Context context) {
        super(context, null, 0);
        MediaUtils.enableMarqueeFading(getContext());
        // Inflated with attachToRoot true, so the returned view is this panel and the lookups
        // below search its children.
        View containerView =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.media_sdk_layout_music_panel_lib, this, true);
        trimIcon = containerView.findViewById(R.id.iv_trimmer);
        musicRecyclerView = containerView.findViewById(R.id.rv_music);
        loadingView = containerView.findViewById(R.id.loading);
        loadingView.setTvColor(R.color.media_sdk_a5ffffff);
        containerLayout = containerView.findViewById(R.id.fl_container);
        loadingFailedView = containerView.findViewById(R.id.v_loading_failed);
        titleView = containerView.findViewById(R.id.tv_title);
        titleView.setText(
                AppKitTools.getString(R.string.media_sdk_music_panel_musictab_title));
        // The listener holds the panel only weakly; retrying also needs musicManager, so
        // loadMusicList must have run first.
        loadingFailedView.setLoadingFailedCallback(new LoadingRetryListener(this));
        MediaUtils.postViewState(containerLayout, false);
        // Horizontal, not reversed; fixed size lets the RecyclerView skip re-measuring on item
        // changes, and up to 5 off-screen item views are kept for reuse.
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        musicRecyclerView.setLayoutManager(linearLayoutManager);
        musicRecyclerView.setHasFixedSize(true);
        musicRecyclerView.setItemViewCacheSize(5);
        life.knowledge4.videotrimmer.b.e(musicRecyclerView, 1);

        // The adapter reports back through a weak-reference callback, so the adapter does not keep
        // the panel alive.
        musicAdapter = new MusicLibAdapter(getContext());
        musicAdapter.adapterCallback = new MusicAdapterCallback(this);
        musicRecyclerView.setAdapter(musicAdapter);
        trimIcon.setOnClickListener(new MusicLibClickListener(this));
        musicRecyclerView.addOnScrollListener(new MusicLibScrollListener(this));
    }

    /**
     * Has no methods; every caller casts the stored instance to
     * MusicPanelView.MusicLibCallbackImpl to reach its methods.
     */
    public interface MusicLibPanelCallback {

    }

    private String getBusinessId() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
            return job.getGlobalConfig().getGeneralConfig().getBusinessId();
        }
        return "";
    }

    /**
     * Runs when the failure view's retry is pressed: it shows the spinner, hides the failure view
     * and fetches the list again with an empty second argument, the same as the first fetch.
     */
    public static class LoadingRetryListener
            implements LoadingFailedView.LoadingFailedListener {

        public final WeakReference<MusicLibPanelView> ownerRef;

        public LoadingRetryListener(MusicLibPanelView owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onRetry() {
            if (ownerRef.get() != null) {
                MusicLibPanelView panelView = ownerRef.get();
                panelView.loadingView.setVisibility(VISIBLE);
                panelView.loadingFailedView.setVisibility(GONE);
                panelView.musicManager.fetchMusicList(panelView.jobId, "");
            }
        }

    }

    /**
     * Receives MusicHelper results; each method does nothing further once the panel has been
     * collected. Every position is an index into the adapter's current list.
     */
    public static class MusicListCallback implements MusicHelper.MusicCallback {

        public final WeakReference<MusicLibPanelView> ownerRef;

        public MusicListCallback(MusicLibPanelView owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onMusicListLoaded(SSZMusicResponse.MusicItem musicListResp) {
            MediaUtils.logInfo(TAG, "onGetMusicListSuccess: " + musicListResp.toString());

            if (ownerRef.get() != null) {
                MusicLibPanelView owner = ownerRef.get();

                MediaUtils.logInfo(TAG, "handleOnGetMusicListSuccess: " + musicListResp.toString());

                // Marks that the list has been loaded at least once.
                owner.musicListLoaded = true;

                owner.trackReporter.reportIndexOnly(owner.jobId, owner.pageIndex);

                // Extra first entry with itemType 0 and a string-resource title; rank and
                // impression positions subtract 1 to skip it.
                MusicInfo allMusicInfo = new MusicInfo();
                allMusicInfo.itemType = 0;
                allMusicInfo.title = AppKitTools.getString(R.string.media_sdk_music_allmusic);

                owner.musicList = musicListResp.list;
                // Inserts into the response's own list object, so that list must accept add();
                // musicList then aliases it.
                owner.musicList.add(0, allMusicInfo);
                // Must come after musicList is assigned, since refreshMusicList copies it.
                owner.refreshMusicList();

                owner.loadingView.setVisibility(GONE);
                owner.musicRecyclerView.setVisibility(VISIBLE);
                // Called after the list is made visible, so the posted layout check sees real item
                // views.
                owner.reportVisibleMusicItems();
            }
        }

        @Override
        public void onError3(int errCode, String errMsg) {
            if (errMsg != null) {
                MediaUtils.logInfo(
                        TAG, "onGetMusicListError: code = " + errCode + ", hint = " + errMsg);
            } else {
                MediaUtils.logInfo(TAG, "onGetMusicListError: code = " + errCode + ", hint = null");
            }

            if (ownerRef.get() != null) {
                MusicLibPanelView owner = ownerRef.get();

                owner.musicRecyclerView.setVisibility(GONE);
                owner.loadingFailedView.setVisibility(VISIBLE);
                owner.loadingView.setVisibility(GONE);}
        }

        @Override
        public void onDownloadStatus(int state, int position) {
            if (ownerRef.get() != null) {
                MusicLibPanelView owner = ownerRef.get();

                MusicInfo currentTask = owner.musicAdapter.getMusicList().get(position);
                if (currentTask != null) {
                    currentTask.state = state;
                    owner.musicAdapter.notifyItemChanged(position);
                    if (owner.musicAdapter.focusPosition != position) {
                        return;
                    }

                    if (owner.getVisibility() != VISIBLE) {
                        MediaUtils.logInfo(
                                TAG,
                                "handleOnDownloadStateChange: panel gone return");
                        return;
                    }

                    // 下载完成，开始计算响度
                    if (4 == state) {
                        // After the focused download finishes, the path is resolved, a
                        // MusicSelectedEvent is posted and the item is marked analyzing (5). The
                        // result arrives later in onResult, which then applies the track.
                        MusicInfo musicInfo =
                                owner.musicAdapter.getMusicList().get(position);
                        musicInfo.musicPath = owner.musicManager.getMusicPath(musicInfo);
                        EventBus.getDefault().post(new MusicSelectedEvent(musicInfo));

                        currentTask.state = 5;
                        owner.musicManager.analyzeMusic(currentTask, position);
                    }

                    // 下载失败
                    if (-1 == state) {
                        // Focus equals position here because of the earlier return, so the event
                        // carries the item whose download failed.
                        ToastUtils.showToast(
                                owner.getContext(),
                                R.string.media_sdk_toast_network_error);
                        EventBus.getDefault()
                                .post(
                                        new MusicSelectedEvent(
                                                owner.musicAdapter.getMusicList()
                                                        .get(owner.musicAdapter.focusPosition)));
                    }
                }
            }
        }

        @Override
        public void onProgress2(long progress, long total, int position) {
            if (ownerRef.get() != null) {
                MusicLibPanelView owner = ownerRef.get();

                MusicInfo currentTask = owner.musicAdapter.getMusicList().get(position);

                if (currentTask.state == 2) {
                    MediaUtils.logInfo(
                            TAG,
                            "handleOnDownloading  position:"
                                    + position
                                    + ", state is in progress return");
                } else {
                    currentTask.state = 2;
                    owner.musicAdapter.notifyItemChanged(position);
                }
            }
        }

        @Override
        public void onResult(int errCode, int position) {
            MediaUtils.logInfo(
                    TAG,
                    "onMusicAnalyzedDone ErrCode = "
                            + errCode
                            + ", position: "
                            + position);
            if (ownerRef.get() != null) {
                MusicLibPanelView owner = ownerRef.get();

                // 解析完毕无需考虑错误
                owner.handleAnalyzedDone(position);
            }
        }

    }

    /**
     * Forwards adapter events to the panel through a weak reference; nothing happens once the
     * panel is gone.
     */
    public static class MusicAdapterCallback
            implements MusicLibAdapter.AdapterCallback {

        public final WeakReference<MusicLibPanelView> ownerRef;

        public MusicAdapterCallback(MusicLibPanelView owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onTurnToLibPage() {
            MediaUtils.logInfo(TAG, "handleTurnToLibPage");
            if (ownerRef.get() != null) {
                ownerRef.get().handleTurnToLibPage();
            }
        }

        @Override
        public void onMusicItemClick(MusicLibAdapter.MusicViewHolder holder) {
            if (ownerRef.get() != null) {
                ownerRef.get().handleMusicSelect(holder);
            }
        }

    }

    public void setMusicLibPanelViewCallback(MusicLibPanelCallback callback) {
        this.callback = callback;
    }

    public void setJobId(String id) {
        this.jobId = id;
        MediaUtils.logInfo(TAG, " setJobId: jobId:" + id);
    }

    public void setPageIndex(int i) {
        pageIndex = i;
        MediaUtils.logInfo(TAG, " setPageIndex: index:" + i);
    }

    public void setEditMediaParams(EditMediaParams editMediaParams) {
        this.editMediaParams = editMediaParams;
    }

    /**
     * Reaches the MusicEditView through two weak references: callback to MusicPanelView, then its
     * musicPanelCallback cast to MusicEditView.PanelCallback. It closes the music panel, opens
     * SSZMusicChooseActivity and tracks the entrance click. Nothing happens if any link is missing
     * or the edit view's job is gone. The edit view's context must be an Activity for the cast.
     */
    private void handleTurnToLibPage() {
        MediaUtils.logInfo(TAG, "handleTurnToLibPage");
        if (callback != null) {
            MusicPanelView.MusicLibCallbackImpl callbackImpl = (MusicPanelView.MusicLibCallbackImpl) callback;
            MediaUtils.logInfo("MusicPanelView", "handleTurn2All");
            if (callbackImpl.panelRef.get() != null) {
                MusicPanelView.MusicPanelCallback panelCallback = callbackImpl.panelRef.get().musicPanelCallback;
                if (panelCallback != null) {
                    MusicEditView.PanelCallback editCallback =
                            (MusicEditView.PanelCallback) panelCallback;
                    if (editCallback.ownerRef.get() != null) {
                        MusicEditView editView = editCallback.ownerRef.get();
                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(editView.identifier);
                        if (job != null) {
                            editView.showMusicPanel(null, false);
                            // Null when the entity has no trimmer entity; it is passed to the
                            // activity as is.
                            TrimVideoParams trimVideoParams = editView.entity.getTrimmerEntity() == null ? null
                                    : editView.entity.getTrimmerEntity().getTrimVideoParams();
                            // 跳转到全部音乐页
                            SSZMusicChooseActivity.launch((Activity) editView.context, job.getGlobalConfig(),
                                    editView.entity.getMusicInfo(), 2,
                                    editView.entity.getPosition() + 1, trimVideoParams,
                                    editView.entity.getDuration());
                            // All tracking values come from the edit view; a null editParams gives
                            // an empty sub-page name.
                            MediaTrackReporter trackInstance = MediaTrackReporter.SingletonHolder.INSTANCE;
                            String editJobId = editView.identifier;
                            int trackIndex = editView.getUiPosition();
                            String trackSource = editView.tag;
                            String prePageJobId = editView.identifier;
                            EditMediaParams editParams = editView.editParams;
                            trackInstance.trackMusicCreateEntranceClick(editJobId, trackIndex, trackSource, "video_edit_page",
                                    TrackPageUtils.getPrePageTag(prePageJobId,
                                            editParams == null ? "" : editParams.getRouteSubPageName()),
                                    editView.identifier, "click_all_music");
                        }
                    }
                }
            }
        }
    }

    /**
     * @apiNote 过程中会恢复一些状态，同时判断当前歌曲是否还存在
     */
    public void hidePanel(boolean isExitNotSwitch) {
        // First it drops a selected track whose file is gone, then it hides the panel, then
        // reports the add/edit/cancel outcome, and finally resets selection and impression state.
        boolean isResult = false;
        if (musicAdapter != null && -1 != musicAdapter.selectedPosition) {
            final MusicInfo musicInfo =
                    musicAdapter.getMusicList().get(musicAdapter.selectedPosition);
            if (!musicManager.isMusicExist(musicInfo)) {
                // Only entries outside the library list are removed from the adapter; library
                // songs stay and only lose their selection.
                if (!musicList.contains(musicInfo)) {
                    musicAdapter.getMusicList().remove(musicInfo);
                }
                musicAdapter.clearSelection();
                musicAdapter.clearPendingState();
                musicAdapter.notifyDataSetChanged();
                if (callback != null) {
                    ((MusicPanelView.MusicLibCallbackImpl) callback).onMusicSelect(null, -1);
                }
                postMusicEvent(null);
                ToastUtils.showToast(
                            getContext(),
                            AppKitTools.getString(
                                R.string.media_sdk_music_doc_invalid), 0, false);
            }
        }

        // Remembers the most recent pending choice; a null pendingMusic leaves the earlier value.
        lastMusic = pendingMusic == null ? lastMusic : pendingMusic;

        setVisibility(GONE);

        // With isExitNotSwitch true the change check is skipped, so nothing is reported.
        if (!isExitNotSwitch) {
            isResult = checkMusicChange();
        }

        // The action follows from checkMusicChange. If originalMusic is null, a true result
        // implies a selection, so the add branch can read selectedPosition. If originalMusic is
        // set and nothing is selected, the action is cancel and the original track is reported.
        // Otherwise the action is edit with the newly selected track.
        if (isResult) {
            MusicInfo musicInfo = originalMusic;
            String action;
            if (musicInfo == null) {
                musicInfo =
                        musicAdapter.getMusicList().get(musicAdapter.selectedPosition);
                action = "add";
            } else {
                if (musicAdapter != null && musicAdapter.selectedPosition < 0) {
                    action = "cancel";
                } else {
                    musicInfo =
                            musicAdapter
                                    .getMusicList()
                                    .get(musicAdapter.selectedPosition);
                    action = "edit";
                }
            }
            if (null != callback) {
                // 上报音乐切换情况
                MusicPanelView.MusicLibCallbackImpl callbackImpl = (MusicPanelView.MusicLibCallbackImpl) callback;
                WeakReference<MusicPanelView> panelViewRef = callbackImpl.panelRef;
                if (panelViewRef != null && panelViewRef.get().musicPanelCallback != null) {
                    MusicEditView.PanelCallback editCallback =
                            (MusicEditView.PanelCallback) callbackImpl.panelRef.get().musicPanelCallback;
                    if (editCallback.ownerRef.get() != null) {
                        EditMediaParams editParams = editCallback.ownerRef.get().editParams;
                        MediaTrackReporter trackInstance = MediaTrackReporter.SingletonHolder.INSTANCE;
                        String trackSource = editCallback.ownerRef.get().tag;
                        String prePageTag = TrackPageUtils.getPrePageTag(editCallback.ownerRef.get().identifier,
                                editParams == null ? "" : editParams.getRouteSubPageName());
                        String editJobId = editCallback.ownerRef.get().identifier;
                        String musicId = musicInfo.musicId;
                        TrimAudioParams trimAudioParams = musicInfo.trimAudioParams;
                        // Reported as 1 when the track carries trim parameters and 0 when it does
                        // not.
                        int isTrimmed = trimAudioParams == null ? 0 : 1;
                        int duration;
                        // The reported duration is the trim end: for example, a selection start of
                        // 2000 and a trim duration of 10000 give 12000. Untrimmed tracks report
                        // their full duration.
                        if (trimAudioParams == null) {
                            duration = musicInfo.duration;
                        } else {
                            long selectionStart = trimAudioParams.getSelectionStart();
                            duration = (int) (musicInfo.trimAudioParams.getTrimDuration() + selectionStart);
                        }
                        TrimAudioParams selectionParams = musicInfo.trimAudioParams;
                        trackInstance.reportMusicLibraryCompose(trackSource, "music_library_page", prePageTag,
                                editJobId, musicId, isTrimmed, duration,
                                selectionParams == null ? 0 : (int) selectionParams.getSelectionStart(),
                                MediaUtils.getFileMd5(musicInfo.musicPath), action, "");
                    }
                }
            }
        }

        // Runs on every hide, after reporting, so the next showing starts with no selection.
        musicAdapter.clearSelection();

        reportedMusicIds.clear();
    }

    /**
     * 检测音乐是否有修改
     */
    private boolean checkMusicChange() {
        // With no selection, the result is true only if there was original music. With a
        // selection, it is true when exactly one of original and current is null. When both have
        // the same non-empty id, it is true only if trim start or end differ. Every other pair,
        // including different or empty ids, gives true.
        boolean isChange = false;
        if (musicAdapter == null) {
            MediaUtils.logWarning(TAG, " checkMusicChange: adapter == null return");
            return false;
        }
        if (musicAdapter.selectedPosition < 0) {
            MediaUtils.logWarning(TAG, " checkMusicChange: 没有音乐选中 return");
            if (originalMusic != null) {
                isChange = true;
            }
        } else {
            final MusicInfo currentMusic =
                    musicAdapter.getMusicList().get(musicAdapter.selectedPosition);
            if (originalMusic == null || currentMusic == null) {
                if ((originalMusic != null || currentMusic == null)
                        && (originalMusic == null || currentMusic != null)) {
                    isChange = false;
                } else {
                    isChange = true;
                }
            } else if (!TextUtils.isEmpty(originalMusic.musicId)
                    && !TextUtils.isEmpty(currentMusic.musicId)
                    && originalMusic.musicId.equals(currentMusic.musicId)) {
                if (originalMusic.getTrimEndTime() == currentMusic.getTrimEndTime()
                        && originalMusic.getTrimStartTime() == currentMusic.getTrimStartTime()) {
                    isChange = false;
                } else {
                    isChange = true;
                }
                MediaUtils.logInfo(TAG, " checkMusicChange music has trim -----");
            } else {
                isChange = true;
            }
            MediaUtils.logInfo(TAG, " checkMusicChange: result = " + isChange);
        }
        return isChange;
    }

    /**
     * Stores the trim on the selected item. With no selection, get(-1) throws, and the exception
     * is caught and logged.
     */
    public void setTrimResult(TrimAudioParams trimAudioParams) {
        try {
            musicAdapter.getMusicList().get(musicAdapter.selectedPosition).trimAudioParams
                    = trimAudioParams;
        } catch (Exception e) {
            MediaUtils.logError(TAG, "setTrimResult Trim error:" + e.toString(), null);
        }
    }

    /**
     * A tap either toggles the current item or moves the tapped item one step along the state
     * chain (0 download, 4 analyze, 6 apply). A tap on an item that is downloading or analyzing
     * only redraws it.
     */
    private void handleMusicSelect(MusicLibAdapter.MusicViewHolder holder) {
        final MusicInfo musicInfo = holder.musicInfo;
        if (musicInfo == null) {
            return;
        }
        final int curPosition = holder.getAdapterPosition();

        int pendingPosition = musicAdapter.pendingPosition;
        int selectedPosition = musicAdapter.selectedPosition;

        // A second tap on the pending item: if it is also applied, the selection is cleared and
        // its trim dropped. Otherwise focus and pending go back to the applied position, so a
        // download or analysis still running for the tapped item will not apply it when it
        // finishes.
        if (pendingPosition == curPosition) {
            if (selectedPosition == curPosition) {
                // 已经选中了音乐
                musicAdapter.clearPendingState();
                musicAdapter.clearSelection();
                musicInfo.trimAudioParams = null;
                if (-1 == musicAdapter.selectedPosition) {
                    trimIcon.setVisibility(INVISIBLE);
                }
                // The cancel is only sent to the owner and EventBus when the item had finished
                // analysis (state 6).
                if (null != callback && 6 == musicInfo.state) {
                    ((MusicPanelView.MusicLibCallbackImpl) callback).onMusicCancel(musicInfo);
                    notifyMusicSelectionChanged();
                    postMusicEvent(null);
                }
                musicAdapter.notifyItemChanged(curPosition);
            } else {
                musicAdapter.focusPosition = selectedPosition;
                musicAdapter.pendingPosition = selectedPosition;
            }
            return;
        }

        // 音乐文件已不存在
        if (!musicList.contains(musicInfo) && !musicManager.isMusicExist(musicInfo)) {
            // 移除列表
            musicAdapter.getMusicList().remove(curPosition);
            musicAdapter.clearPendingState();
            musicAdapter.clearSelection();
            musicAdapter.notifyDataSetChanged();
            if (callback != null) {
                ((MusicPanelView.MusicLibCallbackImpl) callback).onMusicSelect(null, -1);
            }
            postMusicEvent(null);
            ToastUtils.showToast(
                        getContext(),
                        AppKitTools.getString(
                            R.string.media_sdk_music_doc_invalid), 0, false);
            MediaUtils.logWarning(
                    TAG, " handleMusicSelect: 音乐不存在");
            return;
        }

        // Saved so the old selected cell can be redrawn if this tap moves the selection.
        int beforeChangeSelectedPos = musicAdapter.selectedPosition;
        boolean isInProgress = false;
        // Fills in a missing path before the state check, so the file-state lookup and later file
        // reads have a path.
        if (musicInfo != null && TextUtils.isEmpty(musicInfo.musicPath)) {
            musicInfo.musicPath = musicManager.getMusicPath(musicInfo);
        }
        // Can raise the state, for example a non-downloaded item whose file is already present
        // jumps to a later state and skips the download.
        updateMusicState(musicInfo);

        switch (musicInfo.state) {
            //没下载
            case 0: {
                MediaUtils.logInfo(TAG, " handleMusicSelect: 未下载音乐 下载音乐");
                musicManager.download(musicInfo, curPosition);
            }
            break;
            //下载中 && 解析中
            case 2:
            case 5: {
                isInProgress = true;
                MediaUtils.logInfo(TAG, " handleMusicSelect: 下载音乐中/计算响度中");
                musicAdapter.notifyItemChanged(curPosition);
            }
            break;
            //已下载
            case 4: {
                MediaUtils.logInfo(TAG, " handleMusicSelect: 已下载音乐 计算响度");
                musicInfo.state = 5;
                musicAdapter.notifyItemChanged(curPosition);
                musicManager.analyzeMusic(musicInfo, curPosition);
            }
            break;
            //计算响度完成
            case 6: {
                // 文件不存在则重新下载
                if (!musicManager.isMusicExist(musicInfo)) {
                    musicManager.download(musicInfo, curPosition);
                } else {
                    MediaUtils.logInfo(TAG, " handleMusicSelect: 计算响度完成 应用 ");
                    // Applies the track: the old selection becomes previousPosition and both cells
                    // are redrawn.
                    musicAdapter.previousPosition = musicAdapter.selectedPosition;
                    musicAdapter.selectedPosition = curPosition;
                    musicAdapter.notifyItemChanged(curPosition);
                    musicAdapter.notifyItemChanged(musicAdapter.previousPosition);
                    trackReporter.reportIntPairE(jobId, musicInfo.musicId, musicAdapter.focusPosition, pageIndex);
                    trackMusicClick(musicAdapter.selectedPosition, musicInfo.musicId);
                    // 记录音乐在列表中的排名
                    if (musicList != null && !musicInfo.isLocalMusic && -1 == musicInfo.rank) {
                        int rank = musicList.indexOf(musicInfo);
                        MediaUtils.logInfo(TAG, "handleMusicSelect: rank = " + rank);
                        musicInfo.rank = rank - 1;
                    }
                    if (callback != null) {
                        ((MusicPanelView.MusicLibCallbackImpl) callback).onMusicSelect(musicInfo, curPosition);
                    }
                    updateTrimVisibility(musicInfo);
                    notifyMusicSelectionChanged();
                    postMusicEvent(musicInfo);
                }
            }
            break;
            default: {
            }
            break;
        }
        // While downloading or analyzing nothing else is redrawn; the async callbacks finish the
        // change.
        if (isInProgress) {
            return;
        }
        // Redraws the old selected cell only if this tap changed the selection; -1 fails the
        // DEFAULT_INDEX check.
        if (beforeChangeSelectedPos >= DEFAULT_INDEX
                && beforeChangeSelectedPos != musicAdapter.selectedPosition) {
            musicAdapter.notifyItemChanged(beforeChangeSelectedPos);
        }
    }

    /**
     * Enables the owner's volume seek bar only while some position is selected.
     */
    public final void notifyMusicSelectionChanged() {
        int selectedPosition = musicAdapter.selectedPosition;
        if (callback != null) {
            boolean hasSelected = -1 != selectedPosition;
            ((MusicPanelView.MusicLibCallbackImpl) callback).setVolumeSeekEnabled(hasSelected, true);
        }
    }

    /**
     * The trim icon shows only when the file is longer than the edit view's minimum. For example,
     * a minimum of 15 s needs more than 15000 ms. Without the callback chain the minimum stays 0,
     * so any positive duration shows the icon.
     */
    public final void updateTrimVisibility(MusicInfo musicInfo) {
        if (musicInfo == null) {
            trimIcon.setVisibility(INVISIBLE);
            MediaUtils.logInfo(TAG, " checkTrimVisibleState: musicInfo == null 隐藏trim");
            return;
        }

        long duration = MediaUtils.getAudioDuration(musicInfo.musicPath);
        int trimMinDuration = 0;
        if (callback != null) {
            MusicPanelView.MusicLibCallbackImpl callbackImpl = (MusicPanelView.MusicLibCallbackImpl) callback;
            if (callbackImpl.panelRef.get() != null
                    && callbackImpl.panelRef.get().musicPanelCallback != null) {
                MusicEditView.PanelCallback editCallback =
                        (MusicEditView.PanelCallback) callbackImpl.panelRef.get().musicPanelCallback;
                if (editCallback.ownerRef.get() != null) {
                    trimMinDuration = editCallback.ownerRef.get().getMinDurationSec();
                }
            }
        }
        MediaUtils.logInfo(TAG, "handleMusicSelect: durationSeconds = " + duration / 1000L
                + " trimMinDuration = " + trimMinDuration);
        trimIcon.setVisibility(duration > trimMinDuration * 1000L ? VISIBLE : INVISIBLE);
    }

    /**
     * A null musicInfo tells listeners the music was cleared.
     */
    public final void postMusicEvent(MusicInfo musicInfo) {
        MusicEvent event = new MusicEvent(musicInfo, 2);
        EventBus.getDefault().post(event);
    }

    /**
     * Reports the click with the selected position and the page index.
     */
    public final void trackMusicClick(int selectedPos, String musicId) {
        trackReporter.reportPairSizes(jobId, musicId, selectedPos, pageIndex);
    }

    /**
     * States only move forward: the result is the max of the current state and the file's state.
     * Local files count as at least 4 since they need no download. For example, a stored 2 with a
     * file state of 4 becomes 4.
     */
    public final void updateMusicState(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        if (musicInfo.isLocalMusic) {
            musicInfo.state = Math.max(musicInfo.state, 4);
        } else {
            musicInfo.state = Math.max(musicInfo.state, musicManager.getMusicFileState(musicInfo));
        }
    }

    /**
     * Each call replaces musicManager and its callback, then starts a fetch; results arrive in
     * MusicListCallback.
     */
    public void loadMusicList() {
        if (displayMusicList == null) {
            displayMusicList = new ArrayList<>();
        } else {
            displayMusicList.clear();
        }
        musicManager = new MusicHelper();
        musicManager.callback = new MusicListCallback(this);
        requestMusicList();
    }

    private void requestMusicList() {
        MediaUtils.logInfo(TAG, " getData: 加载music列表");
        musicManager.fetchMusicList(jobId, "");
    }

    /**
     * The analyzed state (6) is stored even when the panel is hidden, so a later tap applies it
     * straight away. It is applied only if this position is still focused and the panel is
     * visible.
     */
    public final void handleAnalyzedDone(int position) {
        musicAdapter.getMusicList().get(position).state = 6;
        if (getVisibility() != VISIBLE) {
            MediaUtils.logInfo(TAG, "handleAnalyzedDone: panel gone return");
            return;
        }
        if (musicAdapter.focusPosition == position) {
            MusicInfo prepareMusic = musicAdapter.getMusicList().get(position);
            musicAdapter.previousPosition = musicAdapter.selectedPosition;
            musicAdapter.selectedPosition = position;
            musicAdapter.notifyItemChanged(position);
            // previousPosition -1 means no earlier selection, so there is no old cell to redraw
            // and a first-pick event is reported instead.
            if (musicAdapter.previousPosition == -1) {
                String musicId = prepareMusic.musicId;
                trackReporter.reportPairSizes(jobId, musicId,position,pageIndex);
            } else {
                musicAdapter.notifyItemChanged(musicAdapter.previousPosition);
            }
            if (callback != null) {
                ((MusicPanelView.MusicLibCallbackImpl) callback).onMusicSelect(prepareMusic, position);
            }
            postMusicEvent(prepareMusic);
            updateTrimVisibility(prepareMusic);
            notifyMusicSelectionChanged();
            trackReporter.reportIntPairE(jobId, prepareMusic.musicId, musicAdapter.focusPosition, pageIndex);
        } else {
            musicAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Rebuilds the adapter list from musicList. With no pendingMusic the current selection index
     * is kept. A pending track that still exists is moved to index 1, just after the header, and
     * selected. A missing one clears the selection, notifies the owner and shows the invalid-file
     * toast.
     */
    public final void refreshMusicList() {
        int tempCheckPosition = musicAdapter.selectedPosition;
        displayMusicList.clear();
        displayMusicList = new ArrayList<>(musicList);

        if (pendingMusic != null) {
            if (pendingMusic.isLocalMusic && !musicManager.isMusicExist(pendingMusic)) {
                tempCheckPosition = -1;
                // remove() matches by equals, so a pending track not in the list leaves the list
                // unchanged.
                displayMusicList.remove(pendingMusic);
                musicAdapter.clearSelection();
                musicAdapter.notifyDataSetChanged();
                if (callback != null) {
                    ((MusicPanelView.MusicLibCallbackImpl) callback).onMusicSelect(null, -1);
                }
                postMusicEvent(null);
                ToastUtils.showToast(
                            getContext(),
                            AppKitTools.getString(
                                R.string.media_sdk_music_doc_invalid), 0, false);
            } else {
                if (pendingMusic.isLocalMusic || musicManager.isMusicExist(pendingMusic)) {
                    tempCheckPosition = 1; // 选中的移动到第一位置
                    displayMusicList.remove(pendingMusic);
                    // Removing first keeps the track from appearing twice; if it was not in the
                    // list it is simply inserted at 1.
                    displayMusicList.add(tempCheckPosition, pendingMusic);
                    if (callback != null) {
                        // Restores the owner's volume slider to the pending track's saved volume.
                        float volume = pendingMusic.volume;
                        ((MusicPanelView.MusicLibCallbackImpl) callback).updateVolumeProgress(true, volume);
                    }
                } else {
                    tempCheckPosition = -1;
                    musicAdapter.clearSelection();
                    musicAdapter.notifyDataSetChanged();
                    if (callback != null) {
                        ((MusicPanelView.MusicLibCallbackImpl) callback).onMusicSelect(null, -1);
                    }
                    postMusicEvent(null);
                    ToastUtils.showToast(
                                getContext(),
                                AppKitTools.getString(
                                    R.string.media_sdk_music_doc_invalid), 0, false);
                }
            }
        }

        // States are refreshed before the adapter sees the list, so cells draw with file-based
        // states.
        for (MusicInfo information : displayMusicList) {
            updateMusicState(information);
        }

        if (-1 != tempCheckPosition) {
            trimIcon.setVisibility(VISIBLE);
        }

        // Selection, focus and pending all point at the same index, so the first tap on that item
        // counts as a second tap in handleMusicSelect.
        musicAdapter.updateSelection(tempCheckPosition);
        musicAdapter.focusPosition = tempCheckPosition;
        musicAdapter.pendingPosition = tempCheckPosition;
        musicAdapter.setMusicList(displayMusicList);

        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Posted so it runs after layout, when visible positions are known. Child index i - first maps
     * each adapter position to its on-screen view. Each position is gated on
     * TrackPageUtils.isViewWidthVisible with a 0.5 fraction and on a non-empty id not yet in
     * reportedMusicIds. The sent position is i - 1 to skip the header, so adapter position 1 is
     * reported as 0.
     */
    public void reportVisibleMusicItems() {
        String pageTag = "";
        if (editMediaParams != null) {
            pageTag = editMediaParams.getRouteSubPageName();
        }
        final String finalPageTag = pageTag;
        if (musicRecyclerView != null && musicAdapter.getMusicList().size() != 0) {
            musicRecyclerView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) musicRecyclerView.getLayoutManager();
                            if (layoutManager == null) {
                                return;
                            }
                            int first = layoutManager.findFirstVisibleItemPosition();
                            for (int i = first; i <= layoutManager.findLastVisibleItemPosition(); i++) {
                                View itemView = musicRecyclerView.getChildAt(i - first);
                                if (!TrackPageUtils.isViewWidthVisible(itemView, 0.5F)) {
                                    String businessId = SSZMediaManager.getInstance().getBusinessId(jobId);
                                    MusicInfo musicInfo = musicAdapter.getMusicList().get(i);
                                    if (musicInfo != null && !TextUtils.isEmpty(musicInfo.musicId)
                                            && !reportedMusicIds.contains(musicInfo.musicId)) {
                                        MediaUtils.logInfo(
                                                TAG,
                                                "percent musicItem: " + musicInfo.title);
                                        reportedMusicIds.add(musicInfo.musicId);
                                        MediaTrackReporter.SingletonHolder.INSTANCE.trackMusicItemImpression(TrackPageUtils.parseIntSafe(businessId),
                                                "video_edit_page",
                                                TrackPageUtils.getPrePageTag(jobId, finalPageTag), jobId,
                                                musicInfo.musicId,
                                                TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic),
                                                i - 1);
                                    }
                                }
                            }
                        }
                    });
        }
    }

}
