/*
 * Hosts one category's music list in a fragment, plays previews through a shared background-music
 * player, and slides a trim panel in and out over the list. onCreate reads the launch extras,
 * creates the player under PLAYER_TAG in the BgmPlayerManager singleton and adds the list
 * fragment, passing it that tag so both use the same player; onDestroy releases it. EventBus
 * events whose target tag equals this class's simple name drive the page: a trim event slides the
 * panel up, a download result loads the track into it, and a choose event ends the page. A chosen
 * track leaves through finishWithMusic, which returns it as "music_info" with RESULT_OK.
 */
package com.dalveren.sz.mediasdk.music;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.BgmCutAnimatorListener;
import com.dalveren.sz.mediasdk.bgm.BgmCutHideListener;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.SSZMusicCutViewWrapper;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.ChooseMusicEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayStateEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.event.MusicTrimEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.util.BgmPlayerManager;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SSZMusicListActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = SSZMusicListActivity.class.getSimpleName();
    /**
     * All three tags equal the class's simple name; PLAYER_TAG keys the player in BgmPlayerManager
     * and is also handed to the fragment, and the event handlers compare incoming target tags to
     * the same string.
     */
    public static final String PLAYER_TAG = SSZMusicListActivity.class.getSimpleName();
    public static final String EVENT_TAG = SSZMusicListActivity.class.getSimpleName();
    public SSZMusicCutViewWrapper musicCutView;
    public FrameLayout container;
    public ImageView backButton;
    public RobotoTextView titleView;

    public SSZMusicListFragment musicListFragment;
    public SSZMediaGlobalConfig globalConfig;
    public TrimVideoParams trimParams;
    public long videoDuration = -1L;

    public int categoryId;
    public BgmPlayer2 musicPlayer;


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Supplies the trim panel with the minimum track length; it holds the activity weakly and
     * reports 0 once the activity has been collected, so the panel's reference does not keep a
     * destroyed page alive.
     */
    public static class MusicCutCallback implements SSZMusicCutViewWrapper.MusicCutCallback {

        public final WeakReference<SSZMusicListActivity> activityRef;

        public MusicCutCallback(SSZMusicListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public final boolean isActivityAlive() {
            return (activityRef.get() != null);
        }

        @Override
        public long getMinDuration2() {
            return isActivityAlive() ? activityRef.get().getMinDurationSeconds() : 0;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_music_list);
        globalConfig = getIntent().getParcelableExtra("global_config");
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        container = findViewById(R.id.fl_container);
        musicCutView = findViewById(R.id.v_music_cut);
        titleView = findViewById(R.id.tv_title);
        musicCutView.setMusicCutViewCallback(new MusicCutCallback(this));
        // -1 when the extra is absent; the value is handed on unchanged to the fragment as
        // categoryId.
        categoryId = getIntent().getIntExtra("category_id", -1);
        trimParams = getIntent().getParcelableExtra("trim_video_params");
        videoDuration = getIntent().getLongExtra("video_duration", -1L);
        MusicInfo lastSelectMusicInfo = getIntent().getParcelableExtra("last_select_music");
        String category_name = getIntent().getStringExtra("category_name");
        titleView.setText(category_name);

        // The player is created and then fetched by PLAYER_TAG; if no entry results, no listener
        // is attached and each later use of musicPlayer is skipped by its null check.
        BgmPlayerManager playerManager = BgmPlayerManager.SingletonHolder.INSTANCE;
        playerManager.generatePlayer(this, PLAYER_TAG);
        musicPlayer = playerManager.players.get(PLAYER_TAG);
        if (musicPlayer != null) {
            musicPlayer.addListener(new MusicListPlayerListener(this));
        }
        SSZMusicListFragment fragment = new SSZMusicListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tabId", "hot");
        arguments.putInt("indexNumber", 0);
        arguments.putParcelable("globalConfig", globalConfig);
        arguments.putInt("pagePosition", 0);
        arguments.putInt("categoryId", categoryId);
        arguments.putBoolean("needShowCategory", false);
        arguments.putString("playEventTargetPageTag", SSZMusicListActivity.class.getSimpleName());
        arguments.putString("player_tag", PLAYER_TAG);
        // The trim parameters stay with this activity; getMaxDuration applies them when a
        // downloaded track is loaded into the panel.
        arguments.putParcelable("trim_video_params", null);
        fragment.setArguments(arguments);
        musicListFragment = fragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace rather than add, so any fragment already in the container, such as one the
        // framework restored, is removed first.
        transaction.replace(R.id.fl_container, musicListFragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses preview playback when the page leaves the foreground; the player itself lives
        // until onDestroy frees it.
        if (musicPlayer != null) {
            musicPlayer.pauseForAppBackground();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the trim view and drops the wrapper's reference before the shared player is
        // freed under PLAYER_TAG, so neither outlives the page.
        if (musicCutView != null) {
            BGMVoiceCutView cutView = musicCutView.voiceCutView;
            if (cutView != null) {
                cutView.release();
            }
            musicCutView.voiceCutView = null;
        }
        BgmPlayerManager.SingletonHolder.INSTANCE.releasePlayer(PLAYER_TAG);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Longest track the trim panel may allow: the trim duration wins, then the raw video duration,
     * and -1 means no limit is known. For example, with no trim params and a video duration of
     * 15000 the result is 15000, in whatever unit those sources hold.
     */
    public final long getMaxDuration() {
        if (trimParams != null) {
            return trimParams.getDuration();
        } else if (videoDuration != -1) {
            return videoDuration;
        } else {
            return -1L;
        }
    }

    /**
     * Looks up the media job by this page's job id and converts the camera's minimum duration with
     * integer division, so 5500 becomes 5; with no matching job the minimum is 0.
     */
    public final long getMinDurationSeconds() {
        String jobId = getPageName();
        Map<String, Float> valueMap = MusicHelper.loudnessCache;
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        return job == null ? 0 : job.getGlobalConfig().getCameraConfig().getMinDuration() / 1000;
    }

    /**
     * Stops playback, marks the panel's track as not playing and posts that state with the third
     * argument true, then slides the trim view down by 148dp over 300ms. The animator is built
     * once and reused, its listeners are replaced each time so only one BgmCutHideListener runs,
     * and a slide already running is not restarted.
     */
    public final void hideCutView() {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        MusicInfo cutMusicInfo = musicCutView.getMusicInfo();
        cutMusicInfo.isPlaying = false;
        EventBus.getDefault().post(new MusicPlayStateEvent(cutMusicInfo, EVENT_TAG, true, SSZMusicListActivity.class.getSimpleName()));
        if (musicCutView.fadeOutAnimator == null) {
            musicCutView.fadeOutAnimator = ObjectAnimator.ofFloat(musicCutView.voiceCutView, "translationY", 0.0F,
                MediaUtils.dpToPx(musicCutView.getContext().getApplicationContext(), 148));
            musicCutView.fadeOutAnimator.setDuration(300L);
        }
        musicCutView.fadeOutAnimator.removeAllListeners();
        musicCutView.fadeOutAnimator.addListener(new BgmCutHideListener(musicCutView));
        if (!musicCutView.fadeOutAnimator.isRunning()) {
            musicCutView.fadeOutAnimator.start();
        }
    }

    /** The trim panel's done: the prepared track is the page's result. */
    public final void onVoiceCutDone(MusicInfo musicInfo) {
        finishWithMusic(musicInfo);
    }

    public final void finishWithMusic(MusicInfo musicInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("music_info", musicInfo);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMusicTrimEventEvent(MusicTrimEvent event) {
        if (!event.targetTag.equals(SSZMusicListActivity.class.getSimpleName())) {
            return;
        }
        MusicInfo musicInfo = event.musicInfo;
        // Mirror of hideCutView: the fade-in animator is created once and slides the trim view up
        // from 148dp below to its resting place. Each event attaches a fresh
        // BgmCutAnimatorListener carrying this event's track, and a slide already running keeps
        // going rather than restarting, though its listener now holds the new track.
        if (musicCutView.fadeInAnimator == null) {
            musicCutView.fadeInAnimator = ObjectAnimator.ofFloat(musicCutView.voiceCutView, "translationY",
                MediaUtils.dpToPx(musicCutView.getContext().getApplicationContext(), 148), 0.0F);
            musicCutView.fadeInAnimator.setDuration(300L);
        }
        musicCutView.fadeInAnimator.removeAllListeners();
        musicCutView.fadeInAnimator.addListener(new BgmCutAnimatorListener(musicCutView, musicInfo));
        if (!musicCutView.fadeInAnimator.isRunning()) {
            musicCutView.fadeInAnimator.start();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onChooseMusicEvent(ChooseMusicEvent event) {
        if (!event.targetTag.equals(SSZMusicListActivity.class.getSimpleName())) {
            return;
        }
        // A chosen track ends the page at once with the same result the trim panel's done action
        // produces.
        finishWithMusic(event.musicInfo);
    }

    /**
     * 下载完成更新UI
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDownloadMusicResultEvent(MusicSelectedEvent event) {
        // Acts only while the trim panel is showing and a player exists. With a known maximum the
        // track is loaded with that trim limit, otherwise without one; both start at offset 0 and
        // use the length measured from the track's file and the minimum from
        // getMinDurationSeconds.
        if (musicCutView.voiceCutView.getVisibility() == View.VISIBLE && musicPlayer != null) {
            long maxDuration = getMaxDuration();
            if (-1 != maxDuration) {
                musicCutView.voiceCutView.loadMusicWithTrim(event.musicInfo,
                    MediaUtils.getAudioDuration(event.musicInfo.musicPath), 0L, true,
                    maxDuration, getMinDurationSeconds());
            } else {
                musicCutView.voiceCutView.loadMusic(event.musicInfo,
                    MediaUtils.getAudioDuration(event.musicInfo.musicPath), 0L, true,
                    getMinDurationSeconds());
            }
        }
    }

    /**
     * Unlike hideCutView, posts the new play state with the third argument false and leaves the
     * panel in place.
     */
    public final void setMusicPlaying(boolean isPlaying) {
        MusicInfo cutMusicInfo = musicCutView.getMusicInfo();
        cutMusicInfo.isPlaying = isPlaying;
        EventBus.getDefault().post(new MusicPlayStateEvent(cutMusicInfo, EVENT_TAG, false, SSZMusicListActivity.class.getSimpleName()));
    }

    @Override
    public String getPageName() {
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    // Keeps the base activity's optional behavior off.
    @Override
    public boolean isActivityReady() {
        return false;
    }

    /**
     * category_id is put on the intent and the rest go in a bundle merged into its extras; the
     * keys must match those onCreate reads, and request code 112 is what
     * SSZMusicCategoryListActivity checks before relaying the result.
     */
    public static void launchForResult(Activity activity, int categoryId,
                                       SSZMediaGlobalConfig globalConfig,
                                       TrimVideoParams trimVideoParams,
                                       long videoDuration,
                                       MusicInfo lastSelectMusic,
                                       String categoryName) {
        Intent intent = new Intent(activity, SSZMusicListActivity.class);
        intent.putExtra("category_id", categoryId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("global_config", globalConfig);
        bundle.putParcelable("trim_video_params", trimVideoParams);
        bundle.putLong("video_duration", videoDuration);
        bundle.putParcelable("last_select_music", lastSelectMusic);
        bundle.putString("category_name", categoryName);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 112);
    }

}
