/*
 * Drives the background-music part of an edit page: it slides a music panel up and down, opens and
 * closes a trim view, and turns seek and trim events into player and entity updates. init wires
 * the panel and trim view to callbacks. The trim view's AudioPlayController builds a
 * BgmPlayerState on each seek and hands it to the pick edit controller. TrimCallback writes
 * confirmed trim parameters back onto the shared entity and reopens the panel. showMusicPanel must
 * run before hideMusicPanel, because it takes the volume snapshots that the hide path compares
 * against.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.music;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.audioplayer.BgmPlayerState;
import com.dalveren.sz.mediasdk.bgm.panel.MusicLibAdapter;
import com.dalveren.sz.mediasdk.bgm.panel.MusicLibPanelView;
import com.dalveren.sz.mediasdk.bgm.panel.MusicPanelView;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.edit.BooleanHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPageContext;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPanelController;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.ui.viewpager.NoScrollViewPager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class MusicEditView extends EditPageContext {

  public BGMVoiceCutView trimView;
  public MusicPanelView musicPanel;
  /**
   * Built once by hideTrimView and reused for every later hide.
   */
  public ObjectAnimator trimAnimator;
  public ObjectAnimator panelAnimator;

  /**
   * Measured height of the music panel, cached by the first show; 0 means it has not been measured
   * yet, which makes showMusicPanel wait for a layout pass.
   */
  public int panelHeight;
  /**
   * True until the first show animation ends. That end loads the music list or applies a trim
   * result; later shows refresh the list in slideUpPanel instead.
   */
  public boolean firstShow = true;
  /**
   * Music id the entity carried when recordInitMusicId last ran.
   */
  public String initMusicId;

  /**
   * Seek bar progress captured as strings when the panel opens; hideMusicPanel compares the
   * current progress against these to decide whether to report a volume change.
   */
  public String savedOriginalProgress;
  public String savedMusicProgress;

  public final MusicController musicController = new MusicController(this);

  public MusicEditView(Context context, EditLayer editLayer) {
    super(context, editLayer);
  }

  @Override
  public void init() {
    // The panel and trim methods below use these two views without null checks, so init must run
    // before any of them.
    musicPanel = editLayer.findViewById(R.id.panel_music);
    trimView = editLayer.findViewById(R.id.cut_view_music);

    musicPanel.setMusicPanelCallback(new PanelCallback(this));
    trimView.setTrimAction(new TrimCallback(this));
    trimView.setAudioPlayController(new BGMVoiceCutView.AudioPlayController() {
      @Override
      public void onPrepared() {
        // Releases the pick edit controller as soon as the trim view's audio is prepared; when
        // getPickEditView returns null there is nothing to release.
        EditPanelController controller = getPickEditView();
        if (controller == null) {
          return;
        }
        controller.release();
      }

      @Override
      public void onFileReady(String path) {

      }

      @Override
      public long getPlayPosition() {
        return entity.getMusicInfo() != null ? entity.getMusicInfo().getDurationMs() : 0;
      }

      @Override
      public void onPlayEnded() {
        // When trim playback ends, the pick edit controller hides its panel.
        EditPanelController controller = getPickEditView();
        if (controller == null) {
          return;
        }
        controller.hidePanel();
      }

      @Override
      public void onSeek(long seekTimeInMilliseconds, boolean soughtByUser) {
        MediaUtils
            .logInfo("SSZEditMusicView", "seekTo onAudioSought: seekTimeInMilliseconds " + seekTimeInMilliseconds
                + " soughtByUser " + soughtByUser);
        EditPanelController controller = getPickEditView();
        if (controller == null) {
          return;
        }
        float musicVolume = entity.getMusicVolume();
        long musicDuration = 0;
        if (entity.getMusicInfo() != null) {
          musicDuration = entity.getMusicInfo().getDurationMs();
          SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
          TrimAudioParams trimAudioParams = null;
          if (trimmerEntity != null) {
            trimAudioParams = trimmerEntity.getTrimAudioParams();
          }
          if (trimAudioParams != null) {
            musicDuration = trimAudioParams.getTrimDuration();
          }
        }
        // Music starts at the video trim's left edge, or at 0 when the video is untrimmed; for a
        // video trimmed to 2000–8000 ms, musicStartMs is 2000.
        long musicStartMs = 0;
        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
          musicStartMs = entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
        }

        // music path
        MusicInfo musicInfo = entity.getMusicInfo();
        String musicPath = "";
        float loudness = 0f;
        if (musicInfo != null) {
          musicPath = musicInfo.musicPath;
          musicDuration = musicInfo.getDurationMs();
          loudness = musicInfo.loudness;
        }

        // The state stays null when there is no music path, and setAudioPlayer below then receives
        // null.
        BgmPlayerState playerState = null;
        if (!TextUtils.isEmpty(musicPath)) {
          playerState = new BgmPlayerState();
          playerState.path = musicPath;
          playerState.seekMs = seekTimeInMilliseconds;
          playerState.durationMs = musicDuration;
          playerState.loudness = loudness;

          //对临时bgm的起止点时间进行处理
          long startMs = musicStartMs;
          // The end defaults to the entity's whole duration and is replaced by the video trim's
          // right edge when one exists, so a 10000 ms clip trimmed to 2000–8000 ms plays music
          // over 2000–8000.
          long endMs = entity.getDuration();
          SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
          TrimVideoParams trimVideoParams = null;
          if (trimmerEntity != null) {
            trimVideoParams = trimmerEntity.getTrimVideoParams();
          }
          if (trimVideoParams != null) {
            endMs = trimVideoParams.getChooseRightTime();
          }

          playerState.startMs = startMs;
          playerState.endMs = endMs;
        }

        controller.setAudioPlayer(playerState);

        // Only a seek made by the user resets the controller; other seeks leave it as it is.
        if (soughtByUser) {
          controller.reset();
        }
      }
    });
  }

  /** The video's own sound level on the entity, 1 when there is none. */
  public float getOriginalVolume() {
    return entity != null ? entity.getVolume() : 1f;
  }

  /**
   * Returns 1 when no entity is bound, like the other volume getters.
   */
  public float getMusicVolume() {
    return entity != null ? entity.getMusicVolume() : 1f;
  }

  /** The stitched video's sound level, 1 when the entity has no stitch audio. */
  public float getStitchVolume() {
    if (entity != null && entity.getStitchAudioEntity() != null
        && entity.getStitchAudioEntity().getStitchAudio() != null) {
      return entity.getStitchAudioEntity().getStitchAudio().getVolume();
    }
    return 1f;
  }

  /**
   * Prefers the trimmed video length and otherwise falls back to the edit layer's duration rather
   * than the entity's, which is where it differs from getEditDuration. The entity must be bound
   * here, since it is dereferenced directly.
   */
  public final long getVideoDuration() {
    if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
      return entity.getTrimmerEntity().getTrimVideoParams().getDuration();
    }

    return editLayer.getDuration();
  }

  /**
   * Takes the job's camera minimum duration and divides it by 1000 with integer division, so 3500
   * becomes 3. Returns 0 when no job is registered for identifier.
   */
  public int getMinDurationSec() {
    SSZMediaJob job = SSZMediaManager.getInstance().getJob(identifier);
    if (job == null) {
      return 0;
    }

    return job.getGlobalConfig().getCameraConfig().getMinDuration() / 1000;
  }

  /**
   * Has the same trimmed-length preference as getVideoDuration, but falls back to
   * entity.getDuration() and returns 0 when no entity is bound.
   */
  public final long getEditDuration() {
    if (entity != null) {
      long maxDuration = entity.getDuration();
      if (entity.getTrimmerEntity() != null &&
          entity.getTrimmerEntity().getTrimVideoParams() != null) {
        maxDuration = entity.getTrimmerEntity().getTrimVideoParams().getDuration();
      }
      return maxDuration;
    }

    return 0;
  }

  /**
   * Must run after an entity is bound, since it reads entity without a check.
   */
  public void recordInitMusicId() {
    initMusicId = entity.getMusicId();
    MediaUtils.logInfo("SSZEditMusicView", " onSetData: initMusicId = " + initMusicId);
  }

  public void showMusicPanel(TrimAudioParams trimAudioParams, boolean showMusicTrimPanel) {
    // These snapshots are overwritten in the show animation's start callback with values read from
    // musicVolumePanelView.
    savedOriginalProgress = String.valueOf(musicPanel.getOriginalSeekBarProgress());
    savedMusicProgress = String.valueOf(musicPanel.getMusicSeekBarProgress());
    MediaUtils.logInfo("SSZEditMusicView", "showMusicPanel     showPanelByTrimBack = " + showMusicTrimPanel);
    // Before the first measurement the panel has no known height. It is made INVISIBLE, so it is
    // still laid out, and the slide waits for a posted runnable that runs after layout and caches
    // the height for later shows.
    if (panelHeight <= 0) {
      musicPanel.setVisibility(View.INVISIBLE);
      musicPanel.post(new Runnable() {
        @Override
        public void run() {
          panelHeight = musicPanel.getHeight();
          slideUpPanel(trimAudioParams, showMusicTrimPanel);
        }
      });
    } else {
      slideUpPanel(trimAudioParams, showMusicTrimPanel);
    }
  }

  public void slideUpPanel(TrimAudioParams params, boolean showMusicTrimPanel) {
    // Copies the entity's music volume onto the music info, so the volume progress set below reads
    // the current level.
    if (entity.getMusicInfo() != null) {
      entity.getMusicInfo().volume = entity.getMusicVolume();
    }
    musicPanel.setJobId(identifier);
    musicPanel.setBusinessId(tag);
    MusicInfo musicInfo = entity.getMusicInfo();
    boolean canSetOriginalVolume = entity.isCanSetOriginalVolume();
    MusicLibPanelView libPanel = musicPanel.musicLibPanelView;
    // keep a copy of the music chosen before the panel opened, unless returning from trimming
    if (!showMusicTrimPanel) {
      if (musicInfo != null) {
        try {
          libPanel.originalMusic = (MusicInfo) musicInfo.clone();
        } catch (CloneNotSupportedException e) {
          e.printStackTrace();
        }
      } else {
        libPanel.originalMusic = null;
      }
    }
    // Right after the library panel has initialized, the volume seek state and progress are pushed
    // and the flag is cleared. This block therefore runs once per initialization.
    if (libPanel.initialized) {
      MusicLibPanelView.MusicLibPanelCallback listener = libPanel.callback;
      if (listener != null) {
        ((MusicPanelView.MusicLibCallbackImpl) listener).setVolumeSeekEnabled(false, canSetOriginalVolume);
        if (musicInfo != null) {
          MusicLibPanelView.MusicLibPanelCallback volumeListener = libPanel.callback;
          float volume = musicInfo.volume;
          ((MusicPanelView.MusicLibCallbackImpl) volumeListener).updateVolumeProgress(true, volume);
        }
        libPanel.initialized = false;
      }
    }
    // pendingMusic becomes the entity's music, possibly null; the volume bar is enabled according
    // to hasMusic and shows 0 when there is no music.
    libPanel.pendingMusic = musicInfo;
    MusicLibPanelView.MusicLibPanelCallback listener = libPanel.callback;
    if (listener != null) {
      boolean hasMusic = musicInfo != null;
      ((MusicPanelView.MusicLibCallbackImpl) listener).setVolumeSeekEnabled(true, hasMusic);
      MusicInfo selected = libPanel.pendingMusic;
      float volume = selected == null ? 0.0F : selected.volume;
      ((MusicPanelView.MusicLibCallbackImpl) libPanel.callback).updateVolumeProgress(true, volume);
    }
    MusicInfo selectedMusic = libPanel.pendingMusic;
    // A selected track moves the adapter selection to position 1. With no track, the selection and
    // pending state are cleared and the list is redrawn.
    if (selectedMusic != null) {
      libPanel.musicAdapter.updateSelection(1);
    } else {
      MusicLibAdapter adapter = libPanel.musicAdapter;
      if (adapter != null) {
        adapter.clearSelection();
        libPanel.musicAdapter.clearPendingState();
        libPanel.musicAdapter.notifyDataSetChanged();
      }
    }
    // Later shows refresh an already filled list in place; the first show loads the list in the
    // end callback instead.
    if (!firstShow) {
      MusicLibPanelView orderPanel = musicPanel.musicLibPanelView;
      List<MusicInfo> hotList = orderPanel.musicList;
      if (hotList != null && hotList.size() != 0) {
        orderPanel.refreshMusicList();
      } else {
        MediaUtils.logWarning("MusicLibPanelView", " resetLibOrder hotList empty return");
      }
    }

    // Slides the panel from panelHeight below its resting place up to 0 over 300 ms; with an
    // unmeasured height of 0 the slide covers no distance.
    ObjectAnimator showAnimator = ObjectAnimator.ofFloat(musicPanel, "translationY", panelHeight, 0);
    showAnimator.setDuration(300);
    showAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        // Send event
        BooleanHolder lockFullEditViewEvent = new BooleanHolder(false);
        EventBus.getDefault().post(lockFullEditViewEvent);

        MusicPanelView panel = musicPanel;
        int position = entity.getPosition();
        // Snapshots are taken again here from the volume sub-panel, replacing the ones taken in
        // showMusicPanel.
        savedOriginalProgress = String.valueOf(panel.musicVolumePanelView.getOriginalSeekBarProgress());
        savedMusicProgress = String.valueOf(panel.musicVolumePanelView.getMusicSeekBarProgress());
        // Clearing the flag lets hideMusicPanel report a volume change for this showing unless the
        // panel reports one first.
        panel.hasReportVolumeChange = false;
        // The page index is 1-based: entity position 0 becomes 1, and the same number is passed to
        // both sub-panels below.
        int pageIndex = panel.mPageIndexNumber = position + 1;
        panel.trackReporter.reportMusicEditView(panel.mJobId, pageIndex, true);
        NoScrollViewPager viewPager = panel.viewPager;
        if (viewPager != null) {
          // Each show opens on page 0, the page that hideMusicPanel treats as the music library
          // page.
          viewPager.setCurrentItem(0);
        }
        panel.musicVolumePanelView.setJobId(panel.mJobId);
        panel.musicVolumePanelView.setPageIndexNumber(panel.mPageIndexNumber);
        panel.musicLibPanelView.setPageIndex(panel.mPageIndexNumber);
        panel.musicLibPanelView.setJobId(panel.mJobId);
        MusicLibPanelView shownLibPanel = panel.musicLibPanelView;
        shownLibPanel.setVisibility(View.VISIBLE);
        // Scrolling to the top and the index report happen only once the list has loaded.
        if (shownLibPanel.musicListLoaded) {
          RecyclerView recyclerView = shownLibPanel.musicRecyclerView;
          if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
          }
          shownLibPanel.trackReporter.reportIndexOnly(shownLibPanel.jobId, shownLibPanel.pageIndex);
        }

        panel.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // The first show loads the list, unless it is also a return from trimming, in which case
        // only the trim result is applied. Both paths clear firstShow.
        if (firstShow || showMusicTrimPanel) {
          if (showMusicTrimPanel) {
            musicPanel.musicLibPanelView.setTrimResult(params);
          } else {
            musicPanel.musicLibPanelView.loadMusicList();
          }
          firstShow = false;
        }
        // The disable-multi-finger view is shown once the panel is in place. hideMusicPanel hides
        // it again unless it is moving on to the trim view.
        if (editLayer.getDisableMultiFingerView() != null) {
          editLayer.getDisableMultiFingerView().setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
    showAnimator.start();
  }

  public void hideMusicPanel(boolean showTrimView) {
    MediaUtils.logInfo("SSZEditMusicView", "hideMusicPanel   showMusicTrimPanel = " + showTrimView);
    // Slides the panel down by its current height over 300 ms, the reverse of the show slide.
    ObjectAnimator hideAnimator = ObjectAnimator
        .ofFloat(musicPanel, "translationY", 0, musicPanel.getHeight());
    hideAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        // When moving on to the trim view, the disable-multi-finger view stays visible; otherwise
        // it is hidden as the slide starts.
        if (!showTrimView) {
          if (editLayer.getDisableMultiFingerView() != null) {
            editLayer.getDisableMultiFingerView().setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onAnimationEnd(Animator animator) {

        ViewPager viewPager = musicPanel.viewPager;
        // Read before the library panel is hidden; page 0 counts as the music library page.
        boolean fromMusicLibPage = viewPager != null && viewPager.getCurrentItem() == 0;
        MusicLibPanelView libPanel = musicPanel.musicLibPanelView;
        musicPanel.viewPager.getCurrentItem();
        libPanel.hidePanel(showTrimView);
        musicPanel.setVisibility(View.GONE);
        if (!showTrimView) {
          // IntHolder(2) is posted only when closing back to the editor, not when switching to the
          // trim view.
          EventBus.getDefault().post(new IntHolder(2));
        }

        // Send event
        BooleanHolder lockFullEditViewEvent = new BooleanHolder(true);
        // Posts true here after the panel has hidden, the counterpart of the false posted when the
        // show animation starts.
        EventBus.getDefault().post(lockFullEditViewEvent);

        // report a volume change made outside the music library page
        if (!fromMusicLibPage &&
            (!savedOriginalProgress.equals(String.valueOf(musicPanel.getOriginalSeekBarProgress())) ||
                !savedMusicProgress.equals(String.valueOf(musicPanel.getMusicSeekBarProgress()))) &&
            !musicPanel.getHasReportVolumeChange()) {
          getUiPosition();
          MediaTrackReporter.SingletonHolder.INSTANCE
              .reportEvent(tag, "video_edit_page",
                  TrackPageUtils.getPrePageTag(identifier, editParams != null ? editParams.getRouteSubPageName() : ""),
                  identifier,
                  String.valueOf(musicPanel.getOriginalSeekBarProgress()),
                  String.valueOf(musicPanel.getMusicSeekBarProgress()));
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });

    hideAnimator.setDuration(300);
    hideAnimator.start();
  }

  public void hideTrimView(boolean canceled) {
    MediaUtils.logInfo("SSZEditMusicView", "hideTrimView    hideByCancel = " + canceled);
    // A cancel after the user moved the trim handles resets the pick edit view; a cancel without a
    // user trim leaves it alone.
    if (trimView.isUserTrimmed() && canceled) {
      getPickEditView().reset();
    }

    // Created lazily and then kept, so every hide reuses one animator that slides the trim view
    // 148 dp down over 300 ms; its end releases the trim view and hides it.
    if (trimAnimator == null) {
      trimAnimator = ObjectAnimator.ofFloat(trimView, "translationY", 0,
          MediaUtils.dpToPx(context, 148));
      trimAnimator.setDuration(300);
      trimAnimator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          trimView.release();
          trimView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
      });
    }

    // A hide requested while the slide is running is ignored, so the release in onAnimationEnd
    // runs once per slide.
    if (!trimAnimator.isRunning()) {
      trimAnimator.start();
    }
  }

  /**
   * Holds the owner through a WeakReference, which does not by itself keep the edit view from
   * being collected; the class declares no methods of its own.
   */
  public static class PanelCallback implements MusicPanelView.MusicPanelCallback {

    public final WeakReference<MusicEditView> ownerRef;

    public PanelCallback(MusicEditView owner) {
      ownerRef = new WeakReference<>(owner);
    }

  }

  /**
   * This is an inner class, so besides ownerRef it also holds the enclosing instance. Unqualified
   * members such as tag, identifier, editParams and getUiPosition refer to that enclosing
   * instance.
   */
  public class TrimCallback implements BGMVoiceCutView.TrimActionListener {

    public final WeakReference<MusicEditView> ownerRef;

    public TrimCallback(MusicEditView ownerRef) {
      this.ownerRef = new WeakReference<>(ownerRef);
    }

    @Override
    public void onTrimResult(final MusicInfo info, final TrimAudioParams params) {
      // Handled as a cancel. The pick edit view is rebound to the entity and reset, the trim view
      // slides away with canceled set to true, and the panel reopens with the music's existing
      // trim parameters.
      MusicEditView owner = ownerRef.get();
      if (owner == null) {
        return;
      }
      MediaUtils.logInfo("SSZEditMusicView", "Music trim cancel");
      MediaUtils.logInfo("SSZEditMusicView", "handleTrimCancel");
      owner.getPickEditView().bindEntity(owner.entity);
      owner.getPickEditView().reset();
      owner.hideTrimView(true);
      owner.showMusicPanel(owner.entity.getMusicInfo().trimAudioParams, true);
      boolean isNeedResetSelectionStart = StickerUtils.selectFlag(params.getNeedResetSelectionStartTime(),
          owner.entity.getMusicTrimmed(), owner.trimView.isUserTrimmed());

      // When the video is trimmed, params gets the trim's left edge as its play offset before
      // tracking; for a video trimmed from 2000 ms the offset is 2000.
      TrimVideoParams tallyVideoTrimParams = owner.entity.getTrimmerEntity() == null ? null : owner.entity.getTrimmerEntity().getTrimVideoParams();
      if (tallyVideoTrimParams != null) {
        params.setMusicPlayTimeOffsetVideo(tallyVideoTrimParams.getChooseLeftTime());
      }
      StickerUtils.trackMusicChangedWithParams(owner.getBiTrack(), owner.identifier, owner.entity,
          "music_trim_cancel", owner.entity.getPosition() + 1, params, tallyVideoTrimParams, isNeedResetSelectionStart);

      MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicTrimCancel(tag, "video_edit_page",
          TrackPageUtils.getPrePageTag(identifier, editParams != null ? editParams.getRouteSubPageName() : ""), identifier,
          "", info.musicId, info.title, info.isLocalMusic ? "0" : info.authorId, String.valueOf(info.rank),
          TrackPageUtils.getMusicSourceType(info.isLocalMusic), info.duration, "media_edit_music",
          MediaUtils.getFileMd5(info.musicPath), getUiPosition());
    }

    @Override
    public void onRetry(MusicInfo info) {
      // Downloads the track again through the library panel's MusicHelper and passes its index in
      // the adapter list; List.indexOf gives -1 when the item is not in it. Nothing is downloaded
      // when the helper is null.
      MusicEditView owner = ownerRef.get();
      if (owner == null) {
        return;
      }
      MusicPanelView panel = owner.musicPanel;
      if (info != null) {
        MediaUtils.logInfo("MusicPanelView", "reDownloadMusic: " + info.toString());
      } else {
        MediaUtils.logInfo("MusicPanelView", "reDownloadMusic: null");
      }
      MusicLibPanelView libPanel = panel.musicLibPanelView;
      if (info != null) {
        MediaUtils.logInfo("MusicLibPanelView", "reDownloadMusic: " + info.toString());
      } else {
        MediaUtils.logInfo("MusicLibPanelView", "reDownloadMusic: null");
      }
      MusicHelper musicHelper = libPanel.musicManager;
      if (musicHelper == null) {
        MediaUtils.logInfo("MusicLibPanelView", "reDownloadMusic musicHelper is null return!");
      } else {
        musicHelper.download(info, libPanel.musicAdapter.getMusicList().indexOf(info));
      }
    }

    @Override
    public void onDone(final MusicInfo info) {
      // Confirms a trim. It hides the trim view, reopens the panel with the new parameters, stores
      // them on the entity, updates the trimmed flag and reports the chosen range.
      MusicEditView owner = ownerRef.get();
      if (owner == null) {
        return;
      }

      MediaUtils.logInfo("SSZEditMusicView", "Music trim confirm");

      // Save
      final TrimAudioParams trimAudioParams = info.trimAudioParams;
      MediaUtils.logInfo("SSZEditMusicView", "handleTrimConfirm");
      // Read from the trim parameters stored before this confirm; they are replaced further down,
      // so this read must come first.
      boolean isNeedResetSelectionStart = false;
      if (owner.entity.getTrimmerEntity() != null && owner.entity.getTrimmerEntity().getTrimAudioParams() != null) {
        isNeedResetSelectionStart = owner.entity.getTrimmerEntity().getTrimAudioParams().getNeedResetSelectionStartTime();
        MediaUtils.logInfo("SSZEditMusicView", "handleTrimConfirm: isNeedResetSelectionStart = " + isNeedResetSelectionStart);
      }

      // Passed false, so hideTrimView does not reset the pick edit view.
      owner.hideTrimView(false);
      owner.showMusicPanel(trimAudioParams, true);
      MusicInfo musicInfo = owner.entity.getMusicInfo();
      if (musicInfo != null) {
        // The new parameters go onto the existing trimmer entity, with the video trim's left edge
        // as the play offset. When there is no trimmer entity they go onto a new one, and in that
        // branch no offset is set.
        if (owner.entity.getTrimmerEntity() != null) {
          if (owner.entity.getTrimmerEntity().getTrimVideoParams() != null) {
            trimAudioParams.setMusicPlayTimeOffsetVideo(owner.entity.getTrimmerEntity().getTrimVideoParams()
                .getChooseLeftTime());
          }
          owner.entity.getTrimmerEntity().setTrimAudioParams(trimAudioParams);
        } else {
          SSZTrimmerEntity ssZTrimmerEntity = new SSZTrimmerEntity();
          ssZTrimmerEntity.setTrimAudioParams(trimAudioParams);
          owner.entity.setTrimmerEntity(ssZTrimmerEntity);
        }
        owner.entity.getMusicInfo().trimAudioParams = trimAudioParams;

        // If the music file is no longer there, the selection is dropped: a toast is shown, the
        // container is hidden, the adapter is cleared and the callback is told of a null selection
        // at index -1.
        File cachePath = new File(owner.entity.getMusicInfo().musicPath);
        if (!cachePath.exists()) {
          ToastUtils.showToast(owner.context, R.string.media_sdk_music_doc_invalid);
          MusicLibPanelView libPanel = owner.musicPanel.musicLibPanelView;
          libPanel.containerLayout.setVisibility(View.INVISIBLE);
          libPanel.musicAdapter.clearSelection();
          libPanel.musicAdapter.clearPendingState();
          libPanel.musicAdapter.notifyDataSetChanged();
          MusicLibPanelView.MusicLibPanelCallback listener = libPanel.callback;
          if (listener != null) {
            ((MusicPanelView.MusicLibCallbackImpl) listener).onMusicSelect(null, -1);
            libPanel.notifyMusicSelectionChanged();
            libPanel.pendingMusic = null;
          }
        }
      }

      owner.entity.setMusicTrimmed(StickerUtils.selectFlag(isNeedResetSelectionStart,
          owner.entity.getMusicTrimmed(), owner.trimView.isUserTrimmed()));
      StickerUtils.trackMusicChanged(owner.getBiTrack(), owner.identifier, owner.entity,
          "music_trim_confirm", owner.entity.getPosition() + 1);
      // The reported range runs from the selection start to the start plus the trim length, so
      // 5000 and 15000 give 5000–20000; without trim parameters it runs from 0 to info.duration.
      long musicStartTime = 0;
      long musicEndTime = info.duration;
      if (info.trimAudioParams != null) {
        musicStartTime = info.trimAudioParams.getSelectionStart();
        musicEndTime = info.trimAudioParams.getSelectionStart() + info.trimAudioParams.getTrimDuration();
      }
      MediaTrackReporter.SingletonHolder.INSTANCE
          .reportMusicTrimConfirm(owner.tag, "video_edit_page",
              TrackPageUtils.getPrePageTag(owner.identifier,
                  owner.editParams != null ? owner.editParams.getRouteSubPageName() : ""),
              owner.identifier, "", info.musicId, info.title,
              info.isLocalMusic ? "0" : info.authorId, String.valueOf(info.rank),
              TrackPageUtils.getMusicSourceType(info.isLocalMusic),
              String.valueOf(musicStartTime),
              String.valueOf(musicEndTime),
              info.musicId, info.duration, "media_edit_music", MediaUtils.getFileMd5(info.musicPath),
              owner.getUiPosition());
    }
  }
}
