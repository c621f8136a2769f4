/*
 * Sets up a screen for placing transition effects on a trimmed clip, and finishes early if there
 * is no media job, no intent extras, no edit entity or an empty trim range. When those checks
 * pass, onCreate builds the trim parameters, loads the effect catalogue into the effects view, and
 * copies the entity's effect list into a baseline. It then creates the player, its controller
 * components and the timeline frame view. Helper listeners receive this activity and act on its
 * shared fields: effectList, trimParams, player and frameView. setupMasks and refreshMask turn
 * effectList into coloured timeline segments and a player render tree. On exit, hasChanges
 * compares effectList with the baseline: with no changes the list is posted on EventBus; with
 * changes a discard dialog is shown.
 */
package com.dalveren.sz.mediasdk.effects;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder;
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView;
import com.dalveren.sz.player.component.CoverImageView;
import com.dalveren.sz.player.component.PlayIconView;
import com.dalveren.sz.player.controller.PlayerContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.sz.videoengine.extension.TextureCache;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Activity for adding transition effects to a video.
 *
 * <p>Key features: - Video playback with effect preview - Transition effects list and application -
 * Undo functionality for applied effects - Effect timeline management
 */
public class SSZTransitionEffectsActivity extends BaseActivity implements NotchListener {

  /**
   * Fallback for the "effect_magictype" extra; this value is passed to the effects view to choose
   * which effect catalogue is loaded.
   */
  public static final int DEFAULT_MAGIC_TYPE = 0;

  public SnapshotComponent trimView;
  public SSZBusinessVideoPlayer player;
  public SSZVoiceoverMediaFrameView frameView;
  public View gestureView;

  public int selectedIndex = 0;

  public TrimVideoParams trimParams;

  public MediaTrimTopView topView;
  public ImageView undoButton;
  public SSZTransitionEffectsView effectsView;

  /**
   * Live list of applied effects, replaced by the edit entity's list during onCreate.
   * updateUndoVisibility, setupMasks and handleExit read it, and hasChanges compares it with
   * originalEffectList.
   */
  public ArrayList<SSZTransitionEffectData> effectList = new ArrayList<>();
  /**
   * Baseline filled once in onCreate with new SSZTransitionEffectData objects built from each
   * entry, so it holds separate objects from the live list.
   */
  public final ArrayList<SSZTransitionEffectData> originalEffectList = new ArrayList<>();
  public MediaEditBottomBarEntity editEntity;

  public volatile long lastSeekTime = 0;
  /**
   * Set to true by refreshMask each time masks and the render tree are rebuilt.
   */
  public boolean maskUpdated = false;
  public long pendingSeekTime = -1;

  /**
   * This single cache instance is passed to buildVideoRenderable on every refreshMask, so each
   * rebuild gets the same object.
   */
  public final TextureCache extension = new TextureCache();

  public String prePage = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MediaUtils.logInfo("SSZTransitionEffectsActivity", "onCreate");
    setContentView(R.layout.media_sdk_activity_effect);

    // Setting the navigation bar colour needs API 21 (Lollipop) or later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setNavigationBarColor(getResources().getColor(R.color.media_sdk_black));
    }

    // Registration is repeated in onWindowFocusChanged each time the window regains focus.
    NotchManager.getInstance().register(this, this);

    topView = findViewById(R.id.effect_top_view);
    frameView = findViewById(R.id.effect_frame_view);
    gestureView = findViewById(R.id.effect_frame_gesture);
    effectsView = findViewById(R.id.view_effects_list);
    undoButton = findViewById(R.id.iv_undo);
    effectsView.setTransitionEffectsListener(new EffectSelectListener(this));

    TextView tvTips = findViewById(R.id.tv_remind_tip);
    tvTips.setText(AppKitTools.getString(R.string.media_sdk_tip_effects));

    // Effects can only be edited when at least one media job exists; otherwise the else branch
    // logs and finishes.
    int mediaJobCount = SSZMediaManager.getInstance().getMediaJobCount();
    if (mediaJobCount > 0) {
      Bundle bundle = getIntent().getExtras();
      if (bundle == null) {
        MediaUtils.logInfo("SSZTransitionEffectsActivity", "finish : bundle = null");
        finish();
      } else {
        // Without extras or without the serialized entity the activity finishes, and trimParams
        // stays null.
        editEntity = (MediaEditBottomBarEntity) bundle.getSerializable("effect_entity");
        int magicType = bundle.getInt("effect_magictype", DEFAULT_MAGIC_TYPE);
        if (editEntity == null) {
          MediaUtils.logInfo(
              "SSZTransitionEffectsActivity", "finish : mMediaEditBottomBarEntity = null");
          finish();
        } else {
          SSZTrimmerEntity trimmerEntity = editEntity.getTrimmerEntity();
          TrimVideoParams trimParams1 = null;
          if (trimmerEntity != null) {
            trimParams1 = trimmerEntity.getTrimVideoParams();
          }
          // Fallback parameters span the whole clip (normalized 0 to 1). They are attached to the
          // trimmer entity when there is one, so later reads of that entity find them.
          if (trimParams1 == null) {
            trimParams1 = new TrimVideoParams();
            if (trimmerEntity != null) {
              trimmerEntity.setTrimVideoParams(trimParams1);
            }
            trimParams1.setVideoPath(editEntity.getPath());
            trimParams1.setNormalizedMinValue(0);
            trimParams1.setNormalizedMaxValue(1);
          }
          // Metadata is filled before the range check below, because that check reads the chosen
          // left and right times.
          StickerUtils.fillTrimMetadata(trimParams1, editEntity.getPath());
          // An empty or inverted range finishes the screen, for example left 5000 ms and right
          // 5000 ms. This check guarantees that right minus left is positive, which setupMasks
          // divides by.
          if (trimParams1.getChooseLeftTime() >= trimParams1.getChooseRightTime()) {
            MediaUtils.logInfo(
                "SSZTransitionEffectsActivity",
                "finish : trimVideoParams.getChooseLeftTime(): "
                    + trimParams1.getChooseLeftTime());
            MediaUtils.logInfo(
                "SSZTransitionEffectsActivity",
                "finish : trimVideoParams.getChooseRightTime():"
                    + trimParams1.getChooseRightTime());
            finish();
          } else {
            // Maximum trim time is the chosen span; for example, 2000 ms to 7000 ms gives 5000 ms.
            trimParams1.setTrimMaxTime(
                trimParams1.getChooseRightTime() - trimParams1.getChooseLeftTime());
            effectList = editEntity.getTransitionEffectList();
            prePage = bundle.getString("pre_page", "");
            effectsView.loadEffects(
                editEntity.getJobId(),
                prePage,
                magicType,
                editEntity.calculateAndGetVideoWidth(),
                editEntity.calculateAndGetVideoHeight());

            // The field is assigned only after validation succeeds, so a null trimParams after
            // this block means the activity is finishing.
            this.trimParams = trimParams1;

            ArrayList<SSZTransitionEffectData> effectDataList =
                editEntity.getTransitionEffectList();
            String effectIds =
                TransitionEffectUtils.buildEffectIdString(effectDataList, this.trimParams);
            // The fifth argument is "1" when the entity already carries effects and "0" when the
            // list is null or empty. effectIds describes those effects within the trim range.
            MediaTrackReporter.SingletonHolder.INSTANCE
                .reportEnterMediaEffectPage(
                    StickerUtils.getBusinessId(editEntity.getJobId()),
                    "media_effect_page",
                    prePage,
                    editEntity.getJobId(),
                    effectDataList == null || effectDataList.size() == 0 ? "0" : "1",
                    effectIds);
            effectList = editEntity.getTransitionEffectList();
            if (effectList != null) {
              for (SSZTransitionEffectData effectData : effectList) {
                originalEffectList.add(new SSZTransitionEffectData(effectData));
              }
            }
          }
        }
      }

      // The activity is already finishing when the editing data is missing or invalid.
      if (trimParams == null) {
        // Returning here skips player setup and the page-view report at the end of the method.
        return;
      }

      player = new SSZBusinessVideoPlayer(this, PlayerUtils.getPlayerTagFromPosition(getIntent()));
      // Registering the player as a lifecycle observer ties it to this activity's lifecycle
      // events.
      getLifecycle().addObserver(player);

      player.setMediaItem(StickerUtils.buildCameraAudioSegment(editEntity));
      player.setContainer((FrameLayout) findViewById(R.id.video_container));
      player.play();

      // Playback starts at the left edge of the trimmed range rather than at time zero.
      player.config.startPosition = getLeftTime();

      // The controller stacks three components in order: a cover image, a play icon that reports
      // clicks to this activity, and a snapshot component.
      PlayerContainer controller = new PlayerContainer(this);
      CoverImageView coverImageView = new CoverImageView(this);
      coverImageView.loadCoverFile(editEntity.getCoverPath());
      controller.addComponent(coverImageView);

      PlayIconView playIconView = new PlayIconView(this);
      playIconView.setControlEventListener(new PlayerClickListener(this));
      controller.addComponent(playIconView);

      trimView = new SnapshotComponent("SSZTransitionEffectsActivity");
      controller.addComponent(trimView);

      if (editEntity != null) {
        // Entities that are not an EditPageDataSource are wrapped in an adapter. The snapshot key
        // is the MD5 of the file paths joined with "-" (limit -1, so no truncation); for example,
        // paths a.mp4 and b.mp4 give the key of "a.mp4-b.mp4".
        EditPageDataSource dataSource =
            editEntity instanceof EditPageDataSource
                ? (EditPageDataSource) editEntity
                : new BottomBarEntityAdapter(editEntity);
        trimView.setSnapshotKey(
            CacheIoUtils.toMd5Key(
                CollectionsKt.joinToString(
                    dataSource.getFilePaths(),
                    "-", "", "", -1, "...", null)));
        trimView.setTargetPosition(getLeftTime());
      }

      player.setController(controller);
      player.setLooping(false);
      player.clampSeekEnabled = false;

      // The render size is looked up by page name, which is the job ID here; index 0 is the width
      // and index 1 is the height.
      int[] renderSize =
          EditPageDataHolder.getInstance().getRenderSize(this.getPageName()); // 渲染尺寸
      player.setDimensions(renderSize[0], renderSize[1]);

      player.businessListener = new PlayerProgressListener(this);
      player.eventListener = new PlayerEventListener(this);

      editEntity.getMediaPickLayerMsg();
      // The initial render tree is built from the entity itself. Later changes replace it through
      // refreshMask.
      player.setEffectInfo(StickerUtils.buildRenderableTree(editEntity, true, true));

      StickerUtils.applyAudioToPlayer(player, editEntity);

      topView.getTvTitle().setText(AppKitTools.getString(R.string.media_sdk_btn_name_effects));
      topView.getTvTitle().setVisibility(View.VISIBLE);
      topView.setTxtVisible(false);
      topView.setMediaTopViewCallback(new TrimTopViewListener(this));
      // updateUndoVisibility and setupMasks both read effectList, so they are skipped when the
      // entity returned no list.
      if (effectList != null) {
        updateUndoVisibility();
        setupMasks();
      }

      frameView.setProgress(getLeftTime());

      MediaUtils.postViewState(gestureView, false);
      MediaUtils.postViewState(effectsView, false);

      frameView.setVoiceoverMediaFrameViewListener(new TimelineSeekListener(this));
      undoButton.setOnClickListener(new UndoClickListener(this));

      frameView.setTrimParams(trimParams);
      // The timeline covers only the trimmed range, and thumbnails are loaded for that same span.
      frameView.setRangeTime(trimParams.getChooseLeftTime(), trimParams.getChooseRightTime());
      frameView.loadThumbnails(
          Uri.parse(editEntity.getPath()),
          trimParams.getWidth(),
          trimParams.getHeight(),
          trimParams.getChooseLeftTime(),
          trimParams.getChooseRightTime());
    } else {
      MediaUtils.logInfo("SSZTransitionEffectsActivity", "finish : mediaJobCount <= 0");
      finish();
    }

    // This code is also reached when the media-job check fails. In that case editEntity is null,
    // getPageName returns "" and the report gets an empty page ID.
    String pageId = getPageName();
    String sessionId = StickerUtils.getBusinessId(pageId);
    MediaTrackReporter.SingletonHolder.INSTANCE
        .trackMediaEffectPageView(
            TrackPageUtils.parseIntSafe(sessionId), "media_effect_page", prePage, pageId);
  }

  @Override
  public String getTrackingId() {
    return "media_effect_page";
  }

  @Override
  public String getPageName() {
    // Returns "" until the edit entity is read from the intent.
    return editEntity != null ? editEntity.getJobId() : "";
  }

  public final long getRightTime() {
    // Returns 0 when trimParams is null, as does getLeftTime.
    return trimParams != null ? trimParams.getChooseRightTime() : 0;
  }

  public final long getLeftTime() {
    return trimParams != null ? trimParams.getChooseLeftTime() : 0;
  }

  /**
   * Check if there are any changes in the effect list compared to the original state.
   *
   * @return true if the current effect list differs from the original, false otherwise.
   */
  public final boolean hasChanges() {
    // Any difference in size counts as a change. Otherwise entries are compared pairwise with
    // equals, so the same effects in a different order also count as a change.
    boolean hasChange = false;
    if (effectList.size() != originalEffectList.size()) {
      hasChange = true;
    } else {
      for (int i = 0; i < effectList.size(); i++) {
        if (!effectList.get(i).equals(originalEffectList.get(i))) {
          hasChange = true;
          break;
        }
      }
    }
    return hasChange;
  }

  public final boolean isPastRange(long seekTime) {
    // True when the player reports it is near the end, or when the time is at or beyond the right
    // edge of the trim range.
    return PlayerUtils.isPlayerNearEnd(seekTime, player) || seekTime >= getRightTime();
  }

  /**
   * Handle the exit operation. If there are changes, show a dialog; otherwise post the current
   * effects and finish.
   */
  public final void handleExit() {

    // With no change, the current list is posted in an EffectDataGroup with a false flag and the
    // screen closes. With a change, DiscardDialogListener decides what happens after the dialog.
    boolean hasOperated = hasChanges();
    MediaUtils.logInfo("SSZTransitionEffectsActivity", "exit : hasOperated = " + hasOperated);
    if (hasOperated) {
      new DialogHelper().showBackConfirm(this, new DiscardDialogListener(this));
    } else {
      EffectDataGroup effectDataGroup = new EffectDataGroup(effectList, false);
      EventBus.getDefault().post(effectDataGroup);
      finish();
    }
  }

  public final void seekTo(long seekPos) {
    // The timeline progress is updated before the seek; playback then resumes from the new
    // position.
    frameView.setProgress(seekPos);
    player.seekWithDelay(seekPos, true);
    player.play();
  }

  public final ArrayList<SSZTransitionEffectData> setupMasks() {
    // Overlapping effects are split first, so each segment added below is drawn from the split
    // list rather than from effectList.
    ArrayList<SSZTransitionEffectData> sortedEffects =
        TransitionEffectUtils.splitOverlappingEffects(effectList);
    if (frameView != null) {
      frameView.clearHighlight();
      long leftTime = getLeftTime();
      long rightTime = getRightTime();
      // Each effect's time is mapped to a fraction of the trim range. For example, with left 2000
      // and right 12000, an effect from 4000 to 6000 gives 0.2 to 0.4. The colour is set just
      // before each segment is added.
      for (int i = 0; i < sortedEffects.size(); i++) {
        frameView.setHighlightColor(
            sortedEffects
                .get(i)
                .getEffectEntity()
                .getTransitionEffectModel()
                .getMaskColor());
        float startProgress =
            (float) (sortedEffects.get(i).getVideoStartMillTime() - leftTime)
                / (rightTime - leftTime);
        float endProgress =
            (float) (sortedEffects.get(i).getVideoEndMillTime() - leftTime)
                / (rightTime - leftTime);
        MediaTrimHighlightView.Segment segment =
            new MediaTrimHighlightView.Segment<>(startProgress, endProgress);
        frameView.setHighlightRange(segment);
        MediaUtils.logInfo(
            "SSZTransitionEffectsActivity",
            "setup Mask("
                + i
                + ") maskColor = "
                + sortedEffects
                    .get(i)
                    .getEffectEntity()
                    .getTransitionEffectModel()
                    .getMaskColor());
        MediaUtils.logInfo(
            "SSZTransitionEffectsActivity",
            "setup Mask("
                + i
                + ") startProgress = "
                + startProgress
                + " "
                + "& endProgress = "
                + endProgress);
      }
    }
    // The split list is returned even when frameView is null; refreshMask uses it to build the
    // player's render tree.
    return sortedEffects;
  }

  public final void refreshMask() {
    MediaUtils.logInfo("SSZTransitionEffectsActivity", "updateMask");

    maskUpdated = true;
    if (frameView != null) {
      // The same split list drives both the timeline masks and the player's render tree, so the
      // two stay aligned.
      ArrayList<SSZTransitionEffectData> sortedEffects = setupMasks();
      player.setEffectInfo(
          TransitionEffectUtils.buildVideoRenderable(sortedEffects, editEntity, extension));
    } else {
      MediaUtils.logInfo("SSZTransitionEffectsActivity", "mEffectFrameView = null ");
    }
  }

  /** Update the visibility of the undo button based on whether there are effects to undo. */
  public final void updateUndoVisibility() {
    // INVISIBLE rather than GONE keeps the button's layout space when the list is empty.
    if (effectList.size() > 0) {
      undoButton.setVisibility(View.VISIBLE);
    } else {
      undoButton.setVisibility(View.INVISIBLE);
    }
    MediaUtils.logInfo(
        "SSZTransitionEffectsActivity",
        "undo btn visibility = " + String.valueOf(undoButton.getVisibility()));
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    MediaUtils.logInfo("SSZTransitionEffectsActivity", "has Focus = " + hasFocus);
    if (hasFocus) {
      NotchManager.getInstance().register(this, this);
    }
    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  public boolean tryRelease(boolean alsoReleaseJobRefs) {
    MediaUtils.logInfo("SSZTransitionEffectsActivity", "release Resource");
    // Releases the timeline view and the effects list, which in turn releases its loader. Always
    // returns true.
    frameView.release();
    effectsView.release();
    return true;
  }

  @Override
  public void onBackPressed() {
    String pageId = getPageName();
    String sessionId = StickerUtils.getBusinessId(pageId);
    // The back click is reported before handleExit, which may show the discard dialog instead of
    // closing.
    MediaTrackReporter.SingletonHolder.INSTANCE
        .reportBackButtonClick(
            TrackPageUtils.parseIntSafe(sessionId), "media_effect_page", prePage, pageId);
    handleExit();
  }

  @Override
  public boolean isActivityReady() {
    return false;
  }

  @Override
  public void onNotchRegionChanged(NotchInfo notchInfo) {
    // 78 dp is passed to computeAdaptRegion as the maximum move height, and the resulting top
    // margin pushes the top bar below the notch.
    int maxMoveScreenHeight = MediaUtils.dpToPx(this, 78);
    AdaptRegion adaptRegion =
        PlayerUtils.computeAdaptRegion(this, maxMoveScreenHeight, notchInfo, true);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
    params.topMargin = adaptRegion.getMarginTop();
    topView.setLayoutParams(params);
  }
}
