/*
 * Drives the "add music" panel laid over the camera container. It creates the panel view and
 * shows, hides or dims it in reaction to tool callbacks. It mirrors loading state and the selected
 * music in the panel's title, icon, progress bar and tip bubble. panelState (0 empty, 1 loading, 2
 * music set) and selectedMusic change only through setPanelState and refreshMusicInfo, and later
 * visibility checks read them. A magic effect whose camera config has music button state 3 keeps
 * the panel from showing. showContent and hideContent also send event 1003 to the delegate, with
 * the panel's left edge or with 0.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicEffectBuildInConfig;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;
import com.dalveren.sz.mediasdk.ui.fragment.RunnableCallable;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class MusicPanelHelper extends AbstractToolView {

  public final ViewGroup container;
  public MusicPanelView2 panelView;
  public MusicInfo selectedMusic;
  public MusicInfoListener provider;
  public int panelState;
  public boolean isCapturing;
  public MediaMagicBehavior magicHolder;
  public EventTracker tracker;
  public View.OnLayoutChangeListener layoutListener;

  /**
   * The panel starts INVISIBLE and horizontally centered, with 10/12/10/10 dp padding. The click
   * listener and the layout listener both hold this helper.
   */
  public MusicPanelHelper(ViewGroup container) {
    this.container = container;
    tracker = TrackHelper.tracker;
    Context context = container.getContext();
    panelView = new MusicPanelView2(context);
    panelView.setPadding(MediaUtils.dpToPx(context, 10),
        MediaUtils.dpToPx(context, 12),
        MediaUtils.dpToPx(context, 10),
        MediaUtils.dpToPx(context, 10));
    container.addView(this.panelView, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER_HORIZONTAL));
    panelView.setVisibility(View.INVISIBLE);
    panelView.setOnClickListener(new AddMusicClickListener(this));
    layoutListener = new MusicPanelLayoutListener(this);
    panelView.addOnLayoutChangeListener(layoutListener);
  }

  @Override
  public void onMusicSelected(MusicInfo musicInfo) {
    if (musicInfo != null) {
      Log.i("MusicPanelHelper", "onMusicUpdate, state: " + musicInfo.state
              + ", musicId: " + musicInfo.musicId + ", title: " + musicInfo.title);
      int state = musicInfo.state;
      // States -2 and -1 clear the panel (state 0). States 1, 2, 4 and 5 show loading (state 1).
      // State 6 shows the music (state 2). States 0 and 3, and any other value, leave the panel
      // untouched. A null music also clears it.
      switch (state) {
        case -2:
        case -1:
          setPanelState(musicInfo, 0);
          return;
        case 0:
        case 3:
        default:
          break;
        case 1:
        case 2:
        case 4:
        case 5:
          setPanelState(musicInfo, 1);
          break;
        case 6:
          setPanelState(musicInfo, 2);
      }
    } else {
      MediaUtils.logWarning("MusicPanelHelper", "onMusicUpdate, musicInfo is null");
      setPanelState(null, 0);
    }
  }

  @Override
  public void onTemplateSelected(RecordFinishState state) {
    if (selectedMusic != null) {
      setContentVisible(true);
    } else {
      setContentVisible(false);
    }
  }

  @Override
  public void onProgressChanged(int progress) {
    setContentVisible(progress == 2);
  }

  @Override
  public void setMagicEffect(MediaMagicBehavior behavior) {
    // The behavior is kept both in the inherited magicEffect field and in magicHolder, which
    // isMagicMusicLocked reads. When the new effect locks music and the selected music's id
    // differs from the effect model's music id, the panel is hidden and the delegate switches to
    // tab index 3. The same happens when there is no selected music, no entity or no model.
    this.magicEffect = behavior;
    magicHolder = behavior;
    if (isMagicMusicLocked()) {
      MusicInfo musicInfo = selectedMusic;
      boolean isMusicMatch;
      if (musicInfo != null) {
        SSZMediaMagicEffectEntity appSession = getMagicEffectEntity();
        if (appSession == null) {
          isMusicMatch = false;
        } else {
          SSZMediaMagicModel mediaMagicModel = appSession.getMediaMagicModel();
          isMusicMatch = mediaMagicModel != null && TextUtils.equals(musicInfo.musicId,
              mediaMagicModel.getMusicId());
        }
      } else {
        isMusicMatch = false;
      }

      if (!isMusicMatch) {
        setContentVisible(false);
        toolWrapper.setTabIndex(3);
      }
    }
  }

  @Override
  public void onPlayStart() {
    setContentVisible(true);
    panelView.setEnabled(true);
  }

  @Override
  public void onRelease() {
    setContentVisible(selectedMusic != null);
  }

  @Override
  public void onSelectionChanged(int type, boolean capturing) {
    this.isCapturing = capturing;
    if (capturing) {
      // While capturing, the panel only shows for music that came with the magic effect.
      boolean hasMusic;
      // The loading state counts as having music. The music-set state counts only when the
      // provider holds music with source type 2. The empty state never counts.
      if (panelState == 1) {
        hasMusic = true;
      } else if (panelState == 2) {
        MusicInfoProviderImpl listener = (MusicInfoProviderImpl) provider;
        hasMusic = listener.musicInfo != null && listener.sourceType == 2;
      } else {
        hasMusic = false;
      }

      MediaMagicBehavior behavior = magicHolder;
      // Assumes the effect entity and its magic model are non-null whenever magicHolder is set.
      boolean hasMagicMusic = behavior != null && !MediaUtils.isEmptyString(
          behavior.mEffectEntity.getMediaMagicModel().getMusicId());
      boolean isVideo = toolWrapper.getMediaType().equals("video")
          && toolWrapper.getSelectedIndex() <= 0;
      boolean notLocked = !isMagicMusicLocked();

      // Only selection type 1001 can show the panel during capture. It then appears dimmed through
      // setEnabled(false).
      if (type == 1001 && hasMusic && hasMagicMusic && isVideo && notLocked) {
        showContent();
        panelView.setEnabled(false);
      } else {
        hideContent();
      }
    } else if (toolWrapper != null) {
      int typeCode = resolveTypeCode(toolWrapper.getMediaType());
      int currentState = toolWrapper.getCurrentState();
      // Outside capture, the panel shows only for type code 2 with no locking effect, and then
      // when the delegate's state is 0 or some music is selected.
      boolean show = typeCode == 2 && !isMagicMusicLocked() && (currentState == 0
          || ((currentState == 2 || currentState == 3) && (selectedMusic != null))
          || (selectedMusic != null));

      if (show) {
        showContent();
      } else {
        hideContent();
      }

      MusicPanelView2 panelView = this.panelView;
      // Whether the panel ends up shown or hidden, it is dimmed while loading or when the selected
      // index is above 0.
      boolean enabled = panelState != 1 && toolWrapper.getSelectedIndex() <= 0;
      panelView.setEnabled(enabled);
    }
  }

  /**
   * Locked means the current magic effect's build-in camera config has music button state 3. A
   * missing behavior, entity, config or camera config counts as unlocked.
   */
  public final boolean isMagicMusicLocked() {
    MediaMagicBehavior behavior = magicHolder;
    SSZMediaMagicEffectEntity entity;
    if (behavior != null) {
      entity = behavior.mEffectEntity;
    } else {
      entity = null;
    }

    if (entity != null) {
      MagicEffectBuildInConfig magicConfig = entity.getMagicConfig();
      if (magicConfig != null) {
        MagicEffectBuildInConfig.CameraConfig cameraConfig = magicConfig.getCameraConfig();
        if (cameraConfig != null && cameraConfig.getMusicBtnState() == 3) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public void onReset() {
    // Nothing is reported without both a delegate and a provider. For video, a MusicTrackTask
    // captures the effect id and provider, and it reads the provider's music only when it runs.
    // For any media type, an "add_music" impression follows, which matches the click report in
    // AddMusicClickListener.
    ToolDelegate delegate = toolWrapper;
    if (delegate != null) {
      MusicInfoListener listener = provider;
      if (listener != null) {
        String mediaType = delegate.getMediaType();

        if ("video".equals(mediaType)) {
          String sessionId = toolWrapper.getEffectId();
          MusicTrackTask task = new MusicTrackTask(this, sessionId, mediaType, listener);
          // Report the music state off the main thread.
          bolts.Task.callInBackground(new RunnableCallable(task));
        }

        String typeCode = StickerUtils.getBusinessId(this.toolWrapper.getEffectId());
        String prePageTag = TrackPageUtils.getPrePageTag(this.toolWrapper.getEffectId(), "");
        MediaTrackReporter.SingletonHolder.INSTANCE
            .trackFunctionButtonImpression(
                TrackPageUtils.parseIntSafe(typeCode), "video_create_page",
                prePageTag, this.toolWrapper.getEffectId(), "add_music"
            );
      }
    }
  }

  @Override
  public void onRegionAdapted(AdaptRegion region) {
    Context context = this.container.getContext();
    int horizontalPadding = MediaUtils.dpToPx(context, 10);
    // Top padding is the region's top margin plus 15 dp, and the other sides keep 10 dp. For
    // example, if dpToPx gives 30 for 15 dp, a 40 px margin yields 70 px of top padding.
    int marginTop = region.getMarginTop() + MediaUtils.dpToPx(context, 15);
    panelView.setPadding(horizontalPadding, marginTop, horizontalPadding, horizontalPadding);
  }

  public final void setPanelState(MusicInfo musicInfo, int state) {
    // The state is stored first so that later visibility checks see it. State 1 dims the panel and
    // swaps the icon for the progress bar and a loading title, and it leaves selectedMusic as it
    // was. States 0 and 2 go through refreshMusicInfo, with null or with the given music. Any
    // other value only stores the state.
    this.panelState = state;
    switch (state) {
      case 0:
        this.panelView.setEnabled(true);
        this.refreshMusicInfo(null);
        break;
      case 1:
        panelView.setEnabled(false);
        MusicPanelView2 panel = this.panelView;
        panel.setEnabled(false);
        panel.titleView.setText(AppKitTools.getString(R.string.media_sdk_loading));
        panel.icon.setVisibility(View.GONE);
        panel.progressBar.setVisibility(View.VISIBLE);
        panel.setDivVisible(false);
        break;
      case 2:
        boolean isEnabled = false;
        // A music-set panel stays dimmed while capturing or when a selected index above 0 is
        // active.
        if (this.isCapturing || toolWrapper.getSelectedIndex() > 0) {
          isEnabled = false;
        } else {
          isEnabled = true;
        }
        this.panelView.setEnabled(isEnabled);
        this.refreshMusicInfo(musicInfo);
    }

  }

  public final void refreshMusicInfo(MusicInfo musicInfo) {
    // The title, icon, progress bar and divider are reset before anything else, which undoes the
    // loading look of state 1. Only then are the title, selection and divider set from the music.
    selectedMusic = musicInfo;
    MusicPanelView2 panel = this.panelView;
    panel.titleView
        .setText(AppKitTools.getString(R.string.media_sdk_btn_name_add_music));//btn_name_add_music
    panel.icon.setVisibility(View.VISIBLE);
    panel.progressBar.setVisibility(View.GONE);
    panel.setDivVisible(false);
    if (musicInfo == null) {
      this.panelView.setTitle(AppKitTools.getString(R.string.media_sdk_btn_name_add_music));
      this.panelView.setSelected(false);
    } else {
      this.panelView.setTitle(musicInfo.getMusicTitle());
      this.panelView.setSelected(true);
      this.panelView.setDivVisible(true);
      ToolDelegate wrapper = this.toolWrapper;
      if (wrapper == null) {
        return;
      }

      // The provider is cast to MusicInfoProviderImpl to read its source type. Music with source
      // type 2 gets no length tip.
      MusicInfoProviderImpl listener = (MusicInfoProviderImpl) this.provider;

      if (listener.sourceType == 2) {
        return;
      }
      String entityId = wrapper.getEffectId();
      SSZMediaCameraConfig cameraConfig = StickerUtils.getCameraConfig(entityId);
      SSZMediaMusicConfig config = StickerUtils.getMusicConfig(entityId);
      if (cameraConfig != null && config != null) {
        long duration = MusicInfoProviderImpl.getMusicDuration(musicInfo);
        int minDuration = cameraConfig.getMinDuration();
        int maxDuration = cameraConfig.getMaxDuration();
        int tipDuration = config.getTipDuration() * 1000;
        // The tip shows when the music config's tip length, in seconds times 1000, lies within the
        // camera's minimum and maximum and the music is no longer than it. For example, tip 15
        // gives 15000. With a minimum of 3000 and a maximum of 60000, music lasting 12000 shows 12
        // seconds, and the tip is hidden 5000 ms later.
        if (tipDuration >= minDuration && tipDuration <= maxDuration && duration <= tipDuration) {
          MusicPanelView2 realPanel = this.panelView;
          int sec = (int) (duration / 1000L);
          // Removing the pending hide first restarts the 5-second timer whenever the tip is shown
          // again.
          realPanel.tipView.removeCallbacks(realPanel.hideTipRunnable);
          realPanel.bubbleHead.setVisibility(View.VISIBLE);
          realPanel.tipView.setVisibility(View.VISIBLE);
          realPanel.tipView
              .setText(AppKitTools.getFormattedString(R.string.media_sdk_tip_music_maxlimitation, sec));
          realPanel.tipView.postDelayed(realPanel.hideTipRunnable, 5000L);
        }
      }
    }
  }

  @Override
  public void setContentVisible(boolean needShow) {
    // With a locking effect, any show request becomes the superclass's setContentVisible(false).
    if (needShow && isMagicMusicLocked()) {
      MediaUtils.logWarning("MusicPanelHelper", "toggle show panel, but can't show.");
      super.setContentVisible(false);
      return;
    }

    if (needShow) {
      showContent();
    } else {
      hideContent();
    }
  }

  @Override
  public void showContent() {
    ToolDelegate delegate = toolWrapper;
    if (delegate != null) {
      // getLeft reflects the last layout pass, so it is 0 before the panel has been laid out.
      delegate.onEvent(1003, panelView.getLeft());
    }

    this.panelView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideContent() {
    ToolDelegate delegate = toolWrapper;
    if (delegate != null) {
      delegate.onEvent(1003, 0);
    }

    this.panelView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onResume() {
    // On resume, the panel is hidden and dimmed until a callback such as onPlayStart shows it and
    // restores it.
    setContentVisible(false);
    panelView.setEnabled(false);
  }
}
