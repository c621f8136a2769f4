package com.dalveren.sz.mediasdk.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.loader.LoadMediaManager;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.fragment.BaseMediaFragment;
import com.dalveren.sz.mediasdk.util.BgmPlayerManager;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * The local tab of the music library: the device's audio files (LoadMediaManager mode 4) listed
 * through MusicListAdapter. LocalMusicLoadCallback fills the list, LocalMusicScrollListener reports
 * exposure, LocalMusicAnalysisListener finishes a choice. The arguments are those of the other
 * music pages ("globalConfig", "indexNumber", "lastSelectMusic", "player_tag").
 */
public class SSZLocalMusicFragment extends BaseMediaFragment implements MusicListAdapter.MusicItemListener {

    public SSZMediaGlobalConfig jobConfig;
    /** The job id the page reports under. */
    public String trackingId = "";
    public int indexNumber = 1;
    public String playerTag = "SSZMusicChooseActivity";

    public SSZMediaLoadingView loadingView;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public MusicListAdapter musicAdapter;
    public LoadMediaManager loadMediaManager;
    public BgmPlayer2 audioPlayer;

    /** The music chosen before, kept in step on reload; currentIndex is its row. */
    public MusicInfo currentMusic;
    public int currentIndex = -1;
    public final HashSet<String> trackedMusicIds = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            jobConfig = arguments.getParcelable("globalConfig");
            indexNumber = arguments.getInt("indexNumber", 1);
            currentMusic = arguments.getParcelable("lastSelectMusic");
            if (arguments.containsKey("player_tag")) {
                playerTag = arguments.getString("player_tag");
            }
        }
        trackingId = jobConfig.getJobId();

        View view = inflater.inflate(R.layout.media_sdk_local_music, container, false);
        loadingView = view.findViewById(R.id.middle_loading);
        loadingView.setEnabledLoadingTip(false);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.rv_music);

        musicAdapter = new MusicListAdapter(tracker, new MusicHelper(), indexNumber);
        musicAdapter.jobId = trackingId;
        musicAdapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(musicAdapter);
        recyclerView.addOnScrollListener(new LocalMusicScrollListener(this));
        audioPlayer = BgmPlayerManager.SingletonHolder.INSTANCE.getPlayer(playerTag);

        // A tap on the empty view asks for the permission again (LoadMediaManager's own listener).
        loadMediaManager = new LoadMediaManager(getActivity(), emptyView, 4,
                currentMusic != null ? currentMusic.musicId : "");
        loadMediaManager.listener = new LocalMusicLoadCallback(this);
        loadingView.setVisibility(View.VISIBLE);
        loadMediaManager.loadMedia(false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            if (currentIndex >= 0 && currentIndex < musicAdapter.items.size()) {
                musicAdapter.items.get(currentIndex).isPlaying = false;
                musicAdapter.notifyItemChanged(currentIndex);
            }
        }
    }

    public void showContent() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showEmptyState() {
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The permission prompt was turned down. DialogHelper has closed it already; what is left is
     * the page behind it, empty since nothing could be read.
     */
    public void dismissDialog() {
        showEmptyState();
    }

    @Override
    public void onSmallIconPlay(boolean isPlay, MusicInfo musicInfo, int index) {
        if (audioPlayer == null) {
            return;
        }
        // The adapter reports plays, uses and row taps itself. Another row playing is stopped first; local files play at once, with no download.
        if (currentIndex >= 0 && currentIndex != index && currentIndex < musicAdapter.items.size()) {
            musicAdapter.items.get(currentIndex).isPlaying = false;
            musicAdapter.notifyItemChanged(currentIndex);
        }
        if (isPlay) {
            audioPlayer.play(musicInfo.musicPath);
            musicInfo.hasPlay = true;
        } else if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        musicInfo.isPlaying = isPlay;
        currentIndex = index;
        musicAdapter.notifyItemChanged(index);
    }

    /** Use: the track is analysed, then LocalMusicAnalysisListener finishes the choice. */
    @Override
    public void onUseClick(MusicInfo musicInfo, int index) {
        long minDuration = jobConfig.getCameraConfig().getMinDuration();
        if (musicInfo.duration * 1000L < minDuration) {
            ToastUtils.showToast(getActivity(), AppKitTools.getFormattedString(
                    R.string.media_sdk_toast_music_shorttime, TimeUnit.MILLISECONDS.toSeconds(minDuration)), 0, false);
            return;
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        if (currentIndex >= 0 && currentIndex != index && currentIndex < musicAdapter.items.size()) {
            musicAdapter.items.get(currentIndex).isPlaying = false;
            musicAdapter.notifyItemChanged(currentIndex);
        }
        musicInfo.isPlaying = false;
        currentMusic = musicInfo;
        currentIndex = index;
        musicInfo.state = 5;
        MusicHelper.analyzeLoudness(musicInfo, new LocalMusicAnalysisListener(this, musicInfo, true));
    }

    /** The row's "Use" button (MusicItemSelectListener) and trim icon: the track is chosen, as onUseClick does. */
    @Override
    public void onItemClick(MusicInfo musicInfo, int index) {
        onUseClick(musicInfo, index);
    }
}
