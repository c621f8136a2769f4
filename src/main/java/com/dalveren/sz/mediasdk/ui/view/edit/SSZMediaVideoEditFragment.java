/*
 * Hosts the video edit page. onEditInit builds an SSZBusinessVideoPlayer tied to the fragment
 * lifecycle, with a cover image and a snapshot component. bindEditLayer pushes the entity's voice
 * effect, volumes and stickers into the edit layer, then resets playback through onEditStart. The
 * volume setters share two tracks: TRACK_VIDEO for setSpeed, setAlpha and the mute event, and
 * TRACK_BGM for setVolume, setProgress and stitch audio. EventBus events for downloaded music and
 * mute changes arrive on the main thread, only between onResume and onPause.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.audioplayer.BgmPlayerState;
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicRefreshRunnable;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressManager;
import com.dalveren.sz.mediasdk.ui.view.edit.viewmodel.MediaEditViewModel;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.player.component.CoverImageView;
import com.dalveren.sz.player.controller.PlayerContainer;
import com.dalveren.sz.player.singlton.SingletonPlayerManager;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZMediaVideoEditFragment extends BaseEditFragment implements EditPanelController {

  private static final String TAG = "SSZMediaVideoEditFragment";

  public static final int DEFAULT_INDEX = 0;

  /**
   * Created in onEditInit only when the view, context and bottom bar entity exist. setVolume,
   * setSpeed, getCurrentPosition and similar methods use it without a null check, so onEditInit
   * must have built it first.
   */
  public SSZBusinessVideoPlayer player;

  public CoverImageView coverView;

  public SnapshotComponent trimController;

  public StickerCompressManager stickerManager;

  @Override
  public void onEditInit() {
    ViewGroup decor = (ViewGroup) getView();
    Context context = getContext();
    MediaEditViewModel vm = viewModel;
    MediaEditBottomBarEntity bottomBarEntity = vm.bottomBarEntity;
    // All three are required; otherwise no player is created, though applyAudioToPlayer below
    // still runs with the current player field.
    if (decor != null && context != null && bottomBarEntity != null) {
      player = new SSZBusinessVideoPlayer(this,
          PlayerUtils.buildSszPlayerTag(vm.selectedCount));
      // Registering the player as a lifecycle observer lets it follow the fragment's lifecycle
      // events.
      getLifecycle().addObserver(player);
      FrameLayout containerFl = decor.findViewById(R.id.video_container);
      player.setContainer(containerFl);
      player.setMediaItem(StickerUtils.buildCameraAudioSegment(vm.bottomBarEntity));
      player.setLooping(false);
      player.config.startPosition = vm.getStartPosition();
      player.setDimensions(0, 0);
      PlayerContainer playerContainer = new PlayerContainer(context);
      coverView = new CoverImageView(context);
      coverView.coverLocked = true;
      coverView.loadCoverFile((vm.bottomBarEntity.getCoverPath()));
      playerContainer.addComponent(coverView);
      trimController = new SnapshotComponent(TAG);
      playerContainer.addComponent(trimController);
      // Entities that already implement EditPageDataSource are used directly, and others are
      // wrapped to expose file paths. Example: paths a.mp4 and b.mp4 join to "a.mp4-b.mp4" with no
      // prefix, suffix or limit, and toMd5Key turns that string into the snapshot key.
      EditPageDataSource dataSource = bottomBarEntity instanceof EditPageDataSource
          ? (EditPageDataSource) bottomBarEntity
          : new BottomBarEntityAdapter(bottomBarEntity);
      // Snapshot cache key is derived from the joined file paths
      trimController.setSnapshotKey(CacheIoUtils.toMd5Key(
          CollectionsKt.joinToString(dataSource.getFilePaths(), "-", "", "", -1, "...", null)));
      trimController.setTargetPosition(vm.getStartPosition());
      trimController.registerGlobalCallback(new CoverPathListener(this));
      player.setController(playerContainer);
      player.eventListener = new VideoPlayerEventListener(this);
      player.businessListener = new VideoProgressListener(this, bottomBarEntity);
      // Renderable effects are built from the entity together with whether the player's tag counts
      // as an SSP player.
      player.setEffectInfo(StickerUtils.buildRenderable(bottomBarEntity, isPlayerActive()));
    }
    StickerUtils.applyAudioToPlayer(player, vm.bottomBarEntity);
  }

  @Override
  public void attachEditLayer(FrameLayout editLayer) {
    super.attachEditLayer(editLayer);
    MediaEditViewModel vm = viewModel;
    // currentTab and galleryType serve as the container's width and height. With galleryType above
    // 0, for example 720 and 1280, the video container is fixed at 720 by 1280 and centred
    // horizontally; otherwise it fills the layer.
    int width = vm.currentTab;
    int height = vm.galleryType;
    FrameLayout layout = editLayer;
    FrameLayout.LayoutParams lp;
    if (height > 0) {
      lp = new FrameLayout.LayoutParams(width, height);
      lp.gravity = Gravity.CENTER_HORIZONTAL;
    } else {
      lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT);
    }
    layout.findViewById(R.id.video_container).setLayoutParams(lp);
  }

  @Override
  public void onPositionChanged(int position) {
    player.setVoiceEffectIndex(position);
  }

  @Override
  public void onPageVisibilityChanged(boolean visible) {
    // Visibility maps to player resume and pause; before the player exists this does nothing.
    if (player != null) {
      if (visible) {
        player.onResume();
      } else {
        player.onPause();
      }
    }
  }

  @Override
  public void onEditStart() {
    // Without an entity nothing is reset. Otherwise audio, start position and effects are
    // re-applied, playback pauses and seeks back to the start position, and the cover and snapshot
    // target follow the same position.
    MediaEditBottomBarEntity entity = viewModel.bottomBarEntity;
    if (entity == null) {
      return;
    }

    StickerUtils.applyAudioToPlayer(player, entity);
    if (player != null) {
      player.config.startPosition = viewModel.getStartPosition();
      player.setEffectInfo(StickerUtils.buildRenderable(entity, isPlayerActive()));
      player.pause();
      player.seekWithDelay(viewModel.getStartPosition(), true);
    }
    if (coverView != null) {
      coverView.loadCoverFile((entity.getCoverPath()));
    }
    if (trimController != null) {
      trimController.setTargetPosition(viewModel.getStartPosition());
      trimController.resetFlag();
    }
    if (editLayer != null) {
      editLayer.setEntity(entity);
      // Re-apply trim params to initialised GIF stickers
      List<StickerVm> stickerVms = editLayer.stickerInstance.getAllStickers();
      if (stickerVms != null) {
        // Only GIF stickers whose view exists and that have initialised are seeked, each with the
        // trim params stored for it in trimParamsMap.
        for (StickerVm stickerVm : stickerVms) {
          View stickerView = stickerVm.getStickerView();
          TrimVideoParams params = editLayer.trimParamsMap.get(stickerVm);
          if (stickerView != null && stickerVm.hasInit && StickerType.Gif.code == stickerVm.getType()) {
            editLayer.seekGifFrame(params,
                (SSZMediaGifImageView) stickerVm.getStickerView().findViewById(R.id.gif_image));
          }
        }
      }
    }

  }

  @Override
  public void onStickerSelected(StickerCompressManager manager) {
    this.stickerManager = manager;
  }

  @Override
  public void bindEditLayer() {
    super.bindEditLayer();
    MediaEditBottomBarEntity entity = viewModel.bottomBarEntity;
    if (entity == null) {
      return;
    }
    EditLayer layer = editLayer;
    if (layer == null) {
      return;
    }
    layer.setDefaultSelectedVoiceEffect(entity.getVoiceEffectType());
    layer.setStickerCompressManager(stickerManager);
    layer.setSourceView(player);
    // A negative entity volume is skipped. Otherwise it becomes the layer's original volume and,
    // unless the video sound is kept, sets TRACK_VIDEO to the volume times 100, truncated: 0.75
    // gives 75.
    if (entity.getVolume() >= 0.0f) {
      layer.setOriginalVolume(entity.getVolume());
      if (!entity.isKeepVideoSound()) {
        setSpeed((int) (entity.getVolume() * 100));
      }
    }
    // Stitch camera audio is handled after the entity volume, so when present its volume replaces
    // the original volume set above.
    if (entity.getStitchAudioEntity() != null) {
      if (entity.getStitchAudioEntity().getCameraAudio() != null) {
        layer.setOriginalVolume(entity.getStitchAudioEntity().getCameraAudio().getVolume());
        MediaUtils.logDebug(TAG, "original volume = " + entity.getStitchAudioEntity().getCameraAudio().getVolume());
        if (!entity.isKeepVideoSound()) {
          setSpeed((int) (entity.getStitchAudioEntity().getCameraAudio().getVolume() * 100));
        }
      }
      // Stitch audio counts only when its loudness is above -96. Its volume then becomes the
      // layer's stitch volume and, unless video sound is kept, sets TRACK_BGM to the volume times
      // 100: 0.4 gives 40.
      if (entity.getStitchAudioEntity().getStitchAudio() != null
          && entity.getStitchAudioEntity().getStitchAudio().getLoudness() > -96.0f) {
        layer.setStitchVolume(entity.getStitchAudioEntity().getStitchAudio().getVolume());
        MediaUtils.logDebug(TAG, "stitch volume = " + entity.getStitchAudioEntity().getStitchAudio().getVolume());
        if (!entity.isKeepVideoSound()) {
          float volume = (int) (entity.getStitchAudioEntity().getStitchAudio().getVolume() * 100);
          player.setVolume("TRACK_BGM", volume);
        }
      } else {
        layer.setStitchVolumeDisable(false);
      }
    }
    // onEditStart resets playback and stickers once the layer holds the entity's settings. A voice
    // effect type of 0 or below leaves the player's index alone.
    onEditStart();
    if (entity.getVoiceEffectType() > 0) {
      player.setVoiceEffectIndex(entity.getVoiceEffectType());
    }
  }

  /**
   * True only when a player exists and SingletonPlayerManager reports its tag as an SSP player.
   */
  public boolean isPlayerActive() {
    return player != null && SingletonPlayerManager.isSspPlayer(player.playerRef.tag);
  }

  @Override
  public void setAlpha(float alpha) {
    player.setVolume("TRACK_VIDEO", alpha);
  }

  @Override
  public void reset() {
    if (player != null) {
      player.pause();
      player.seekWithDelay(viewModel.getStartPosition(), true);
    }

  }

  @Override
  public void hidePanel() {
    // Closing a panel resumes playback if a player exists.
    if (player != null) {
      player.play();
    }
  }

  @Override
  public void setAudioPlayer(BgmPlayerState info) {
    SszAudioProducerData bgmAudio;
    // A null state clears the background track. Otherwise path, start, end, seek and duration plus
    // the volume are copied into new producer data.
    if (info == null) {
      bgmAudio = null;
    } else {
      bgmAudio = new SszAudioProducerData(info.path, info.startMs,
          info.endMs, info.seekMs, info.durationMs);
      bgmAudio.volume = info.volume;

    }
    player.setBgmAudio(bgmAudio);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.media_sdk_fragment_edit_video_page, container, false);
  }

  @Override
  public void release() {
    if (player != null) {
      player.pause();
    }
  }

  @Override
  public void setVolume(float volume) {
    this.player.setVolume("TRACK_BGM", volume);
  }

  @Override
  public void setProgress(float progress) {
    player.setVolume("TRACK_BGM", progress);
  }

  @Override
  public void setSpeed(float value) {
    player.setVolume("TRACK_VIDEO", value);
  }

  @Override
  public void bindEntity(MediaEditBottomBarEntity entity) {
    player.setBgmAudio(StickerUtils.buildAudioProducerData(entity));
  }

  @Override
  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetDownloadMusicResultEvent(MusicSelectedEvent event) {
    if (editLayer != null) {
      // Adds the downloaded music to the edit layer, with its duration read from the music file
      // path.
      editLayer.addMusic(event.musicInfo, MediaUtils.getAudioDuration(event.musicInfo.musicPath));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMuteChangeMessage(EventMuteChanged message) {
    if (player != null) {
      MediaEditBottomBarEntity entity = viewModel.bottomBarEntity;
      // Unmuting restores the entity volume, or 1 when there is no entity; muting sets TRACK_VIDEO
      // to 0.
      float targetVolume = 1f;
      if (entity != null) {
        targetVolume = entity.getVolume();
      }
      player.setVolume("TRACK_VIDEO", message.muted ? 0 : targetVolume);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregistering here pairs with registration in onResume, so events are delivered only while
    // the fragment is resumed.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
  }

  /**
   * Seeks back to the start, queues a GIF refresh on the edit layer's message queue, and refreshes
   * the music panel on the main thread only while the panel is visible.
   */
  public static void refreshEditLayers(SSZMediaVideoEditFragment fragment) {
    fragment.player.seekWithDelay(fragment.viewModel.getStartPosition(), true);
    if (fragment.editLayer != null) {
      fragment.editLayer.post(new GifRefreshRunnable(fragment));
      MusicEditView musicEditView = fragment.editLayer.musicEditView;
      if (musicEditView.musicPanel.getVisibility() == View.VISIBLE) {
        MusicRefreshRunnable refreshRunnable = new MusicRefreshRunnable(musicEditView);
        if (Looper.myLooper() == Looper.getMainLooper()) {
          refreshRunnable.run();
        } else {
          AppThreads.getInstance().mainHandler.post(new MainThreadRunnable(refreshRunnable));
        }
      }
    }
  }
}
