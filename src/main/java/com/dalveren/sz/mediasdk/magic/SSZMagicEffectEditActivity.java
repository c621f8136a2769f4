/*
 * Edit-page screen where a magic effect is chosen for a captured video while it plays. onCreate
 * reads the bottom-bar and trimmer entities from the intent, builds a video player whose
 * controller stacks cover, play-icon, trim-seek and snapshot components, and sets up the
 * MagicEffectSelectView with the job id and page index. The page index derived from the bottom-bar
 * position is reused in every tracking call. Notch callbacks move the top bar below the cutout,
 * and back presses send tracking events before showing a back-confirmation dialog.
 */
package com.dalveren.sz.mediasdk.magic;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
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
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent;
import com.dalveren.sz.mediasdk.trim.view.TrimSeekController;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.player.component.CoverImageView;
import com.dalveren.sz.player.component.PlayIconView;
import com.dalveren.sz.player.controller.PlayerContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import kotlin.collections.CollectionsKt;

public class SSZMagicEffectEditActivity extends BaseActivity implements NotchListener {

    public static final int DEFAULT_MODE = 0;

    public MediaTrimTopView trimTopView;
    public MagicEffectSelectView magicSelectView;
    public SSZBusinessVideoPlayer videoPlayer;
    public SnapshotComponent snapshotComponent;

    public SSZMediaMagicEffectEntity magicEffectEntity;
    public MediaEditBottomBarEntity bottomBarEntity;

    public SSZTrimmerEntity trimmerEntity;

    public String jobId = "";
    public EventTracker tracker;

    /**
     * One-based index: a bottom-bar position of 2 gives 3, and with no bottom-bar entity the
     * result is 1.
     */
    public final int getPageIndex() {
        if (bottomBarEntity != null) {
            return 1 + bottomBarEntity.getPosition();
        }
        return 1;
    }

    /**
     * Produces a single-element array holding one object with a "magic_id" field. With no effect
     * entity the id is an empty string.
     */
    public final JsonArray buildMagicIdArray() {
        JsonArray array = new JsonArray();
        JsonObject obj = new JsonObject();
        obj.addProperty("magic_id", magicEffectEntity != null ? magicEffectEntity.getUuid() : "");
        array.add(obj);
        return array;
    }

    @Override
    public void onNotchRegionChanged(NotchInfo notchInfo) {
        MediaUtils.logDebug("MagicEffectEditActivity", "onNotchPropertyCallback");
        // The 78 dp value goes to computeAdaptRegion along with the notch info, and only the
        // resulting top margin is applied. The top view's layout params must be LinearLayout
        // params, or the cast fails.
        AdaptRegion region = PlayerUtils.computeAdaptRegion(this, MediaUtils.dpToPx(this, 78), notchInfo, true);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) trimTopView.getLayoutParams();
        param.topMargin = region.getMarginTop();
        trimTopView.setLayoutParams(param);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.logDebug("MagicEffectEditActivity", "onCreate");
        setContentView(R.layout.media_sdk_activity_magic_effect_edit);
        this.tracker = TrackHelper.tracker;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The bottom-bar entity comes from the "magic_entity" extra and the trimmer from
            // "trimmer_entity". Without extras both stay null and jobId stays "".
            bottomBarEntity = (MediaEditBottomBarEntity) extras.get("magic_entity");
            trimmerEntity = (SSZTrimmerEntity) extras.getSerializable("trimmer_entity");
            magicEffectEntity = bottomBarEntity.getMagicEffectEntity();

            if (bottomBarEntity != null) {
                jobId = bottomBarEntity.getJobId();
            }
        }

        // Reported before any view setup, using the job id and page index read above.
        tracker.reportMagicEditView(jobId, true, getPageIndex());

        trimTopView = (MediaTrimTopView) findViewById(R.id.effect_top_view);
        magicSelectView = (MagicEffectSelectView) findViewById(R.id.magic_select_view);
        videoPlayer = new SSZBusinessVideoPlayer(this, PlayerUtils.getPlayerTagFromIntent(getIntent()));
        this.getLifecycle().addObserver(videoPlayer);
        videoPlayer.setContainer((FrameLayout) findViewById(R.id.fl_container));
        videoPlayer.setLooping(false);

        // The first two entries of the render size stored for this job become the player's
        // dimensions, so the holder must return at least two values for this job.
        int[] renderSizes = EditPageDataHolder.getInstance().getRenderSize(jobId);
        videoPlayer.setDimensions(renderSizes[0], renderSizes[1]);

        PlayerContainer playerContainer = new PlayerContainer(this);

        CoverImageView coverImageView = new CoverImageView(this);

        // Components are added in this order: cover, play icon, trim-seek controller (with null
        // trim params when there is no trimmer), then snapshot.
        coverImageView.loadCoverFile(bottomBarEntity != null ? bottomBarEntity.getCoverPath() : "");
        playerContainer.addComponent(coverImageView);
        playerContainer.addComponent(new PlayIconView(this));
        playerContainer.addComponent(new TrimSeekController(trimmerEntity != null ? trimmerEntity.getTrimVideoParams() : null));

        snapshotComponent = new SnapshotComponent("MagicEffectEditActivity");
        playerContainer.addComponent(snapshotComponent);

        if (bottomBarEntity != null) {
            // The snapshot key is the MD5 key of the entity's file paths joined with "-"; for
            // example, paths a.mp4 and b.mp4 give the key of "a.mp4-b.mp4". An entity that is not
            // already an EditPageDataSource is wrapped in BottomBarEntityAdapter to get its paths.
            snapshotComponent.setSnapshotKey(CacheIoUtils.toMd5Key(CollectionsKt.joinToString(
                    (bottomBarEntity instanceof EditPageDataSource
                            ? (EditPageDataSource) bottomBarEntity
                            : new BottomBarEntityAdapter(bottomBarEntity)).getFilePaths(),
                    "-", "", "", -1, "...", null)));
            // The snapshot targets the trimmed video's start time, or 0 when there is no trimmer.
            snapshotComponent.setTargetPosition(trimmerEntity != null ? trimmerEntity.getVideoStartTime() : 0L);
        }

        videoPlayer.setController(playerContainer);
        StickerUtils.applyAudioToPlayer(videoPlayer, bottomBarEntity);

        trimTopView.getTvTitle().setText(AppKitTools.getString(R.string.media_sdk_btn_name_magic));
        trimTopView.getTvTitle().setVisibility(View.VISIBLE);
        trimTopView.setTxtVisible(false);
        trimTopView.setMediaTopViewCallback(new MagicEditConfirmListener(this));

        magicSelectView.setMagicEffectSelectCallback(new MagicEffectSelectListener(this));

        // Registration delivers notch info to onNotchRegionChanged, which sets the top bar's
        // margin.
        NotchManager.getInstance().register(this, this);

        magicSelectView.setJobId(jobId);
        magicSelectView.setResourceIndexNumber(getPageIndex());
        // The effect carried by the bottom-bar entity becomes the select view's current selection
        // before its type and index are set.
        if (magicEffectEntity != null) {
            magicSelectView.selectedMagic = magicEffectEntity;
        }

        magicSelectView.setMagicTypeAndIndexNumber(1, -1, getPageIndex());

        if (bottomBarEntity != null) {
            // Player media and the effect tree are set only when a bottom-bar entity exists.
            videoPlayer.setMediaItem(StickerUtils.buildCameraAudioSegment(bottomBarEntity));
            videoPlayer.setEffectInfo(StickerUtils.buildRenderableTree(bottomBarEntity, true, false));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Each focus gain recomputes notch info, which calls onNotchRegionChanged again and
            // re-applies the top margin.
            NotchManager.getInstance().register(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean tryRelease(boolean isPausedReleased) {
        MediaUtils.logDebug("MagicEffectEditActivity", "doReleaseResource: isPausedReleased = " + isPausedReleased);
        // Only the select view is released, and true is returned whatever the flag says.
        magicSelectView.release();
        return true;
    }

    @Override
    public String getPageName() {
        // The job id serves as the page name, so it is "" when the intent carried no bottom-bar
        // entity.
        return jobId;
    }

    @Override
    public boolean onBackPressedHandled() {
        // Three tracking reports are sent before the dialog: a code event, a back-button click,
        // and a "save_local" entry with the magic id array. Returning true marks the back press as
        // handled, leaving the next step to MagicEditDialogCallback.
        tracker.reportCodeEvent(jobId, getPageIndex());

        MediaTrackReporter.SingletonHolder.INSTANCE.reportBackButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId)),
                "magic_select_page", TrackPageUtils.getPrePageTag(jobId, subPageName), jobId);

        tracker.reportJsonEntry(jobId,
                "save_local",  buildMagicIdArray(), getPageIndex());

        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showBackConfirm(this, new MagicEditDialogCallback(this));
        return true;
    }

    @Override
    public String getTrackingId() {
        return "magic_select_page";
    }

    @Override
    public boolean isActivityReady() {
        return false;
    }
}
