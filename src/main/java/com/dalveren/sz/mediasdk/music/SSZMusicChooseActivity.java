package com.dalveren.sz.mediasdk.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.BgmCutHideListener;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.ChooseMusicEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayStateEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.util.BgmPlayerManager;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * The music library: the remote tracks in a tab pager and, below them, the track the user picked,
 * with its cover, a play button, "use" (which opens the trim panel and prepares the track) and
 * "unselect". The chosen track is returned under "music_info", and posted with a ChooseMusicEvent
 * for pages that listen instead of waiting for a result.
 */
public class SSZMusicChooseActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SSZMusicChooseActivity";
    /** The preview player is registered in BgmPlayerManager under this tag; the pages share it. */
    public static final String PLAYER_TAG = "SSZMusicChooseActivity";
    public static final String TAB_HOT = "hot";
    public static final String TAB_LOCAL = "local";
    public static final int REQUEST_CATEGORY_LIST = 112;

    public SSZMediaGlobalConfig globalConfig;
    public MusicInfo selectedMusic;
    public TrimVideoParams trimVideoParams;
    public long videoDuration = -1L;
    /** Where the page was opened from: 1 the camera, 2 the edit page. */
    public int target;
    public int indexNumber = 1;
    public String subPageName = "";
    /** Set once the user changed the pick (chose or removed a track). */
    public boolean musicChosen;
    public int currentTab;
    public String[] tabTypes = {TAB_HOT, TAB_LOCAL};

    public BgmPlayer2 bgmPlayer;
    public EventTracker trackLogger;

    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View currentMusicLayout;
    public ImageView coverImage;
    public TextView musicNameView;
    public ImageView playButton;
    public View useButton;
    public View unselectButton;
    public com.dalveren.sz.mediasdk.bgm.SSZMusicCutViewWrapper musicCutView;
    public BGMVoiceCutView voiceCutView;

    public static void launch(Activity activity, SSZMediaGlobalConfig globalConfig, MusicInfo musicInfo,
                              int target, int indexNumber, TrimVideoParams trimVideoParams, long videoDuration) {
        Intent intent = new Intent(activity, SSZMusicChooseActivity.class);
        intent.putExtra("globalConfig", globalConfig);
        intent.putExtra("musicInfo", (Parcelable) musicInfo);
        intent.putExtra("target", target);
        intent.putExtra("index_number", indexNumber);
        intent.putExtra("trim_video_params", (Parcelable) trimVideoParams);
        intent.putExtra("video_duration", videoDuration);
        activity.startActivityForResult(intent, REQUEST_CATEGORY_LIST);
    }

    /** True when a track is picked and its file is on the device. */
    public static boolean isMusicFileExists(SSZMusicChooseActivity activity) {
        MusicInfo music = activity.selectedMusic;
        return music != null && !TextUtils.isEmpty(music.musicPath) && new File(music.musicPath).exists();
    }

    /** Tells the pages whether the picked track is playing, so their play icons follow. */
    public static void postPlayStateEvent(SSZMusicChooseActivity activity, boolean isPlaying) {
        MusicInfo music = activity.selectedMusic;
        if (music == null) {
            return;
        }
        music.isPlaying = isPlaying;
        activity.updatePlayState(music);
        EventBus.getDefault().post(new MusicPlayStateEvent(music, TAG, false, TAG));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_music_choose);
        Intent intent = getIntent();
        globalConfig = intent.getParcelableExtra("globalConfig");
        selectedMusic = intent.getParcelableExtra("musicInfo");
        target = intent.getIntExtra("target", 1);
        indexNumber = intent.getIntExtra("index_number", 1);
        trimVideoParams = intent.getParcelableExtra("trim_video_params");
        videoDuration = intent.getLongExtra("video_duration", -1L);
        trackLogger = TrackHelper.tracker;

        backButton = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_music);
        currentMusicLayout = findViewById(R.id.ll_current_music);
        coverImage = findViewById(R.id.iv_music_cover);
        musicNameView = findViewById(R.id.tv_music_name);
        playButton = findViewById(R.id.iv_music_play);
        useButton = findViewById(R.id.tv_music_use);
        unselectButton = findViewById(R.id.iv_music_unselect);
        musicCutView = findViewById(R.id.v_music_cut);
        voiceCutView = musicCutView.voiceCutView;

        backButton.setOnClickListener(this);
        playButton.setTag(Boolean.FALSE);
        playButton.setOnClickListener(new PlayClickListener(this));
        useButton.setOnClickListener(new UseClickListener(this));
        unselectButton.setOnClickListener(new UnselectClickListener(this));
        voiceCutView.setAudioPlayController(new BgmVoiceCutCallback(this));
        voiceCutView.setTrimAction(new BGMVoiceCutView.TrimActionListener() {
            @Override
            public void onTrimResult(MusicInfo musicInfo, TrimAudioParams params) {
                hideMusicTrimPanel();
            }

            @Override
            public void onRetry(MusicInfo musicInfo) {
                // The track is prepared again, as the use button does.
                musicInfo.state = 5;
                MusicHelper.analyzeLoudness(musicInfo, new MusicAnalysisListener(SSZMusicChooseActivity.this, musicInfo));
            }

            @Override
            public void onDone(MusicInfo musicInfo) {
                // Only a prepared track (state 6) can be used.
                if (musicInfo != null && musicInfo.state == 6) {
                    finishWithMusic(musicInfo);
                }
            }
        });

        BgmPlayerManager playerManager = BgmPlayerManager.SingletonHolder.INSTANCE;
        playerManager.generatePlayer(this, PLAYER_TAG);
        bgmPlayer = playerManager.getPlayer(PLAYER_TAG);

        ArrayList<Fragment> fragments = new ArrayList<>();
        SSZRemoteMusicFragment remoteFragment = new SSZRemoteMusicFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tabId", TAB_HOT);
        arguments.putParcelable("globalConfig", globalConfig);
        arguments.putParcelable("lastSelectMusic", selectedMusic);
        arguments.putInt("indexNumber", indexNumber);
        arguments.putInt("pagePosition", 0);
        arguments.putString("playEventTargetPageTag", TAG);
        arguments.putString("player_tag", PLAYER_TAG);
        arguments.putParcelable("trim_video_params", trimVideoParams);
        arguments.putLong("video_duration", videoDuration);
        remoteFragment.setArguments(arguments);
        fragments.add(remoteFragment);
        // The device's own audio files, the second tab.
        SSZLocalMusicFragment localFragment = new SSZLocalMusicFragment();
        Bundle localArguments = new Bundle();
        localArguments.putParcelable("globalConfig", globalConfig);
        localArguments.putParcelable("lastSelectMusic", selectedMusic);
        localArguments.putInt("indexNumber", indexNumber);
        localArguments.putString("player_tag", PLAYER_TAG);
        localFragment.setArguments(localArguments);
        fragments.add(localFragment);
        String[] titles = {getString(R.string.media_sdk_music_allmusic), getString(R.string.media_sdk_music_local)};
        viewPager.setAdapter(new MusicPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));

        showSelectedMusic(selectedMusic);
    }

    @Override
    public void onPause() {
        if (bgmPlayer != null) {
            bgmPlayer.pauseForAppBackground();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (voiceCutView != null) {
            voiceCutView.release();
        }
        BgmPlayerManager.SingletonHolder.INSTANCE.releasePlayer(PLAYER_TAG);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    /** Fills the bar of the picked track, or hides it when nothing is picked. */
    public final void showSelectedMusic(MusicInfo music) {
        if (music == null) {
            currentMusicLayout.setVisibility(View.GONE);
            return;
        }
        currentMusicLayout.setVisibility(View.VISIBLE);
        musicNameView.setText(music.getMusicTitle());
        updatePlayState(music);
    }

    public final void updatePlayState(MusicInfo music) {
        playButton.setTag(music.isPlaying);
        playButton.setSelected(music.isPlaying);
    }

    /** A track can be previewed once it has a local file or a url to stream. */
    public boolean canPlay(MusicInfo music) {
        return music != null && (!TextUtils.isEmpty(music.musicPath) || !TextUtils.isEmpty(music.url));
    }

    public String getCurrentTabType() {
        return currentTab >= 0 && currentTab < tabTypes.length ? tabTypes[currentTab] : "";
    }

    public void trackTabSelect(int position, boolean byUser) {
        currentTab = position;
        MediaUtils.logInfo(TAG, "tab selected: " + getCurrentTabType() + " byUser = " + byUser);
    }

    /** Reports the use of a track; a cancel is reported by the unselect click itself. */
    public void trackChooseMusic(MusicInfo music, boolean isCancel, String action) {
        MediaUtils.logInfo(TAG, "trackChooseMusic: action = " + action);
        if (isCancel || music == null || globalConfig == null) {
            return;
        }
        MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicUse(
                globalConfig.getGeneralConfig().getBusinessId(), "music_library_page",
                TrackPageUtils.getPrePageTag(globalConfig.getJobId(), subPageName), globalConfig.getJobId(), "",
                music.musicId, music.title, TrackPageUtils.getMusicAuthorId(music), String.valueOf(music.rank),
                getCurrentTabType());
    }

    /** Slides the trim panel up with the track loaded, limited to the video's length when known. */
    public final void showMusicTrimPanel(MusicInfo music) {
        if (musicCutView.fadeInAnimator == null) {
            musicCutView.fadeInAnimator = android.animation.ObjectAnimator.ofFloat(voiceCutView, "translationY",
                    MediaUtils.dpToPx(getApplicationContext(), 148), 0.0F);
            musicCutView.fadeInAnimator.setDuration(300L);
        }
        musicCutView.fadeInAnimator.removeAllListeners();
        voiceCutView.setVisibility(View.VISIBLE);
        musicCutView.coverView.setVisibility(View.VISIBLE);
        long musicDuration = MediaUtils.getAudioDuration(music.musicPath);
        long maxDuration = trimVideoParams != null ? trimVideoParams.getDuration() : videoDuration;
        // -1 means the video length is unknown, and the track is loaded without a trim limit.
        if (maxDuration != -1L) {
            voiceCutView.loadMusicWithTrim(music, musicDuration, 0, true, maxDuration, 0);
        } else {
            voiceCutView.loadMusic(music, musicDuration, 0, true, 0);
        }
        if (!musicCutView.fadeInAnimator.isRunning()) {
            musicCutView.fadeInAnimator.start();
        }
    }

    public final void hideMusicTrimPanel() {
        if (musicCutView.fadeOutAnimator == null) {
            musicCutView.fadeOutAnimator = android.animation.ObjectAnimator.ofFloat(voiceCutView, "translationY", 0.0F,
                    MediaUtils.dpToPx(getApplicationContext(), 148));
            musicCutView.fadeOutAnimator.setDuration(300L);
        }
        musicCutView.fadeOutAnimator.removeAllListeners();
        musicCutView.fadeOutAnimator.addListener(new BgmCutHideListener(musicCutView));
        if (!musicCutView.fadeOutAnimator.isRunning()) {
            musicCutView.fadeOutAnimator.start();
        }
    }

    public final void finishWithMusic(MusicInfo musicInfo) {
        trackChooseMusic(musicInfo, false, "use");
        Intent intent = new Intent();
        intent.putExtra("music_info", (Parcelable) musicInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseMusicEvent(ChooseMusicEvent event) {
        if (TAG.equals(event.targetTag)) {
            finishWithMusic(event.musicInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A track chosen on a category page is the pick of this page as well.
        if (requestCode == REQUEST_CATEGORY_LIST && resultCode == Activity.RESULT_OK && data != null) {
            MusicInfo music = data.getParcelableExtra("music_info");
            if (music != null) {
                finishWithMusic(music);
            }
        }
    }

    @Override
    public String getPageName() {
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Override
    public boolean isActivityReady() {
        return !isFinishing();
    }
}
