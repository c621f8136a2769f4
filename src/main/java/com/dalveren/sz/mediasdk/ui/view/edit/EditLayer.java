/*
 * Hosts the sticker-editing overlay for one media item: it inflates the editor layout, creates the
 * sticker instance with its text and GIF plugins, and wires the selection view, tooltip menu, hint
 * tip and the music, voice-effect and volume panels to itself. Touch dispatch watches each gesture
 * to dismiss or re-show the tooltip menu, and taps on a selected text sticker open the text
 * editor. Each sticker's time window lives in trimParamsMap and is intersected with the item's own
 * trim window. The results feed the preview bridge, the render entity's sticker compress list and
 * the tracking reports. Many methods dereference entity, pickEditView, adaptRegion and
 * editMediaParams without null checks, so setEntity, setPickEditView, setEditMediaParams and
 * setStickerCompressManager must run before stickers are touched or rendered.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.BackPressedEvent;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.GifDrawable;
import com.dalveren.sz.mediasdk.mediautils.utils.DeleteFilesTask;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaStickerDurationActivity;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView;
import com.dalveren.sz.mediasdk.ui.view.CrossPlatformStickerHelper;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.ui.view.edit.line.MediaPickEditLineView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.MediaStickerInstance;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerContainer;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressManager;
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint.HintTipController;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.MenuController;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.MenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.SelectionView2;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectPanelController;
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectView;
import com.dalveren.sz.mediasdk.volume.StitchVolumeLayer;
import com.dalveren.sz.mediasdk.widget.SSZDisableMultiFingerView;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layer registers itself on the default EventBus in its constructor so that it receives
 * BackPressedEvent on the main thread through onEditToolClick.
 */
public class EditLayer extends FrameLayout {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Holds an empty string until setJobId runs; it keys the job lookup in SSZMediaManager and is
     * passed to every tracking report.
     */
    public String jobId = "";
    public EditMediaParams editMediaParams;

    /**
     * These six measurements are copied into each sticker by applyStickerSize, so they must hold
     * the current layout values before a sticker is added or selected.
     */
    public int uiWidth;
    public int uiHeight;
    public int containerWidth;
    public int containerHeight;
    public int halfUiHeight;
    public int halfUiWidth;
    /**
     * Mirrors the last argument passed to setGifPlaying, where true means visible GIF stickers
     * were stopped. StickerTooltipCallback also clears it directly without touching the GIF views.
     */
    public boolean isGifPlaying;
    public String businessId;

    /**
     * Screen coordinates of the gesture start; they are written on ACTION_DOWN only while the
     * selection view and menu are showing, so otherwise they keep the previous gesture's values
     * that the move and up checks then measure against.
     */
    public int downRawX;
    public int downRawY;
    public int upRawX;
    public int upRawY;
    /**
     * Latched during a gesture once a long press is detected, and cleared together with
     * longPressHandled on ACTION_UP.
     */
    public boolean isLongPressed;
    public boolean longPressHandled;

    /**
     * Not assigned anywhere in this class, yet it is dereferenced on ACTION_DOWN while the menu is
     * open and is passed to every tooltip show call, so it has to be set before a sticker can be
     * selected.
     */
    public AdaptRegion adaptRegion;
    public EventTracker biTrack;
    public SSZBusinessVideoPlayer sourceVideoPlayer;
    /**
     * The media item being edited; getStickerDuration, isStickerInVideo, the tracking methods and
     * the duration menu all call into it without a null check.
     */
    public MediaEditBottomBarEntity entity;

    /**
     * Consulted by addStickerRender only when isSetTrim is true and no cached compress entity
     * exists for the sticker.
     */
    public StickerCompressManager stickerCompressManager;
    /**
     * Cached compress entities keyed by sticker; accumulateText removes an entry and deletes its
     * file when an existing text sticker is re-edited, so the next render builds a fresh one.
     */
    public final Map<StickerVm, StickerCompressEntity> stickerCompressEntities = new ConcurrentHashMap<>();

    /**
     * Per-sticker chosen time window; a sticker with no entry, or with a null value, is treated as
     * spanning the whole item. Lookups depend on StickerVm's equals and hashCode.
     */
    public final Map<StickerVm, TrimVideoParams> trimParamsMap = new HashMap<>();

    /**
     * Distance in pixels, scaled for the device in the constructor, that separates a tap from a
     * drag in dispatchTouchEvent.
     */
    public int touchSlop = 0;
    /**
     * Must be set before any selection or text edit, since hidePanel and release are called on it
     * without checks; the duration menu also casts it to BaseEditFragment.
     */
    public EditPanelController pickEditView;

    public Context context;
    public View rootView;
    public RelativeLayout deleteView;
    public FrameLayout sourceView;
    public SSZMediaStickerContainer itemContainer;
    public MediaPickEditLineView lineView;
    public SSZDisableMultiFingerView disableMultiFingerView;

    public TextEditView tevEdit;
    public MusicEditView musicEditView;
    public VoiceEffectPanelController voiceEffectManager;
    public StitchVolumeLayer volumeManager;
    /**
     * The sticker handed to the text editor; null, or a text sticker with empty text, makes
     * showTextEditView treat the edit as new text.
     */
    public StickerVm currentStickerVm;
    public MediaStickerInstance stickerInstance;
    public TextStickerPlugin textStickerPlugin;
    public GifStickerPlugin gifStickerPlugin;
    public SelectionView2 stickerTooltipView;
    public MenuController stickerTooltipManager;
    public HintTipController hintTooltipView;

    public TextEditCallback textEditCallback;
    /**
     * Pushes sticker state and time windows to the player preview, and its effectInfos supply the
     * extra info copied into render entries.
     */
    public CrossPlatformStickerHelper stickerPreviewBridge;
    public boolean isEditingText = false;
    /**
     * Set by showTextEditView and again in onDone; onStickerAdded reads it to push a newly created
     * text sticker to the preview.
     */
    public boolean isNewText;
    public boolean stickerLocked;
    /** Set once the render's stickers have been queued into this layer (VideoProgressListener). */
    public boolean stickerSyncPosted;

    /**
     * Routes menu events back to the layer through a weak reference, so the listener stored on the
     * MenuController does not by itself keep the layer reachable; events are dropped once the
     * layer has been collected.
     */
    public static class StickerTooltipCallback implements MenuController.MenuCallback {

        public final WeakReference<EditLayer> layerRef;

        public StickerTooltipCallback(EditLayer layer) {
            layerRef = new WeakReference<>(layer);
        }

        @Override
        public void onMenuItemClick(MenuItem menuItem, int position, StickerVm vm) {
            if (layerRef.get() != null) {
                layerRef.get().handleToolTipMenuClick(menuItem, vm);
            }
        }

        @Override
        public void onStickerChanged(StickerVm vm) {
            // Any sticker change hides the selection frame; outside text editing it also clears
            // the GIF flag and releases the panel, without starting or stopping any GIF view.
            if (layerRef.get() != null) {
                layerRef.get().stickerTooltipView.hide();
                if (!layerRef.get().isEditingText) {
                    layerRef.get().isGifPlaying = false;
                    layerRef.get().pickEditView.release();
                }
            }
        }
    }

    /**
     * Handles a tap on the hint tip by selecting the hinted sticker, showing its selection frame
     * and menu, dismissing the hint and reporting the selection.
     */
    public static class HintTooltipCallback implements HintTipController.TipClickCallback {

        public final WeakReference<EditLayer> layerRef;

        public HintTooltipCallback(EditLayer layer) {
            layerRef = new WeakReference<>(layer);
        }

        @Override
        public void onTipClicked() {
            if (layerRef.get() != null) {
                StickerVm sticker = layerRef.get().hintTooltipView.sticker;

                layerRef.get().currentStickerVm = sticker;

                // The layer is passed both as the owner and as the anchor view for the menu.
                placeStickerAndRefresh(layerRef.get(), layerRef.get(), sticker,
                        layerRef.get().adaptRegion);
                layerRef.get().stickerTooltipView.show(sticker);
                layerRef.get().hintTooltipView.dismiss();
                layerRef.get().trackStickerSelect(true, sticker);
            }
        }
    }

    /**
     * Inner, not static, because it reads and writes the layer's maps, flags and views directly.
     */
    public class TextEditCallback implements TextEditView.TextEditCallback {

        @Override
        public void onDone(TextEditInfo info, boolean z, boolean isNewText) {
            EditLayer.this.isNewText = isNewText;
            if (isNewText) {
                accumulateText(info, isNewText);
                MediaUtils.logInfo("EditLayer", " onEditDone: create text accumulate = " + info.accumulate);
                if (!TextUtils.isEmpty(info.getText())) {
                    trackTextStyle(info, "add");
                }
            } else {
                if (TextUtils.isEmpty(info.getText())) {
                    getStickerInstance().removeSticker(info);
                } else {
                    updateTextSticker(info);
                }
            }
            // Only an existing sticker that still has text is made visible again here; onEdited
            // sets its default visibility to GONE while the editor is open.
            if (!TextUtils.isEmpty(info.getText()) && (info.getStickerView() != null && !isNewText)) {
                info.getStickerView().setVisibility(View.VISIBLE);
            }

            tevEdit.setVisibility(View.GONE);

            // Posts the value 2, whereas showTextEditView posts 1 on opening, so subscribers can
            // tell the close apart from the open by the value.
            EventBus.getDefault().post(new IntHolder(2));

            pickEditView.release();
            setGifPlaying(false);
            itemContainer.setForceIntercept(false);
        }

        @Override
        public void onHighLightChanged() {

        }

        @Override
        public void onEdited(TextEditInfo textEditInfo, boolean bNewText, boolean newSticker,
                boolean bChange) {
            // Resets the display flags so the sticker view is set up again from scratch after
            // editing, before it is re-registered by accumulateText.
            textEditInfo.controlVisibile = true;
            textEditInfo.defaultVisibile = View.GONE;
            textEditInfo.hasInit = false;
            accumulateText(textEditInfo, newSticker);
            MediaUtils.logInfo("EditLayer", " onTextExitAnimationStart: bChange text = " + bChange);
            // A style report is sent only when the editor reports a change, so reopening and
            // closing without edits adds no "edit" event.
            if (bChange) {
                MediaUtils.logInfo("EditLayer", " onTextExitAnimationStart: change text accumulate = "
                        + textEditInfo.accumulate);
                trackTextStyle(textEditInfo, "edit");
            }
        }

        @Override
        public void onFocusChanged(boolean z) {
            // On focus loss the current sticker is hidden and the hidden state is synced to the
            // preview; currentStickerVm must be non-null at that point.
            if (!z) {
                currentStickerVm.setVisibility(View.GONE);
                stickerPreviewBridge.syncStickerState(currentStickerVm, true);
            }
        }

        @Override
        public String getKey() {
            // Returns the identity-based hash as text, so each callback instance yields its own
            // key.
            return String.valueOf(this.hashCode());
        }

        /**
         * For an existing sticker (sticker is false) any cached compress entity is dropped and its
         * file queued for deletion, forcing a new render image. The sticker is then removed and
         * re-added with needAccumulate set to the flag; when the text is empty it stays removed.
         */
        public final void accumulateText(TextEditInfo info, boolean sticker) {
            if (!sticker && stickerCompressEntities.containsKey(info)) {
                StickerCompressEntity toDeleteEntity = stickerCompressEntities.remove(info);
                if (toDeleteEntity != null && !TextUtils.isEmpty(toDeleteEntity.getPath())) {
                    List<String> files = new ArrayList<>();
                    files.add(toDeleteEntity.getPath());
                    if (files.size() > 0) {
                        // Bolts runs the deletion on its background executor, keeping file I/O off
                        // the UI thread.
                        bolts.Task.callInBackground(new DeleteFilesTask(files));
                    }
                }
            }

            // Removing first means a re-added sticker is registered once rather than twice.
            getStickerInstance().removeSticker(info);
            if (!TextUtils.isEmpty(info.getText())) {
                info.needAccumulate = sticker;
                getStickerInstance().addSticker(info);
            }
        }
    }

    /**
     * Converts the item's zero-based position to a one-based index for reports and menus, falling
     * back to 1 without an entity; for example position 2 gives 3.
     */
    private int getIndexNumber() {
        return entity != null ? entity.getPosition() + 1 : 1;
    }

    /**
     * Views are looked up before the panels and tooltip controllers are built, and the sticker
     * instance exists before its plugins are registered and before the preview bridge wraps it.
     */
    public EditLayer(Context context) {
        super(context, null, 0);
        EventBus.getDefault().register(this);
        this.context = context;
        biTrack = TrackHelper.tracker;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.media_sdk_layout_editor_base_layer, this, true);

        deleteView = rootView.findViewById(R.id.rl_delete);
        sourceView = rootView.findViewById(R.id.photo_edit_root);
        itemContainer = rootView.findViewById(R.id.photo_sticker_container);
        lineView = rootView.findViewById(R.id.view_line);
        disableMultiFingerView = rootView.findViewById(R.id.v_cover);
        tevEdit = rootView.findViewById(R.id.tev_edit);
        musicEditView = new MusicEditView(getContext(), this);
        voiceEffectManager = new VoiceEffectPanelController(getContext(), this);
        volumeManager = new StitchVolumeLayer(getContext(), this);
        stickerTooltipView = new SelectionView2(this.context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The selection view starts hidden inside the sticker container and only appears through
        // show().
        stickerTooltipView.setVisibility(GONE);
        itemContainer.addView(stickerTooltipView, lp);
        stickerTooltipManager = new MenuController(this.context);
        stickerTooltipManager.listener = new StickerTooltipCallback(this);

        hintTooltipView = new HintTipController(this.context);
        hintTooltipView.listener = new HintTooltipCallback(this);
        textEditCallback = new TextEditCallback();
        tevEdit.setTextEditViewCallback(textEditCallback);
        // The sticker instance reports back to this layer through a delegate built from it.
        MediaStickerInstance.StickerCallback callback = new MediaStickerInstance.StickerCallback(
                new MediaStickerInstance.StickerDelegate(this));
        stickerInstance = new MediaStickerInstance(context, callback);

        textStickerPlugin = new TextStickerPlugin(true);
        stickerInstance.registerPlugin(textStickerPlugin);

        gifStickerPlugin = new GifStickerPlugin();
        stickerInstance.registerPlugin(gifStickerPlugin);

        // Clicks on the cover view are handled by EditLayerClickListener, which receives this
        // layer.
        disableMultiFingerView.setOnClickListener(new EditLayerClickListener(this));
        stickerPreviewBridge = new CrossPlatformStickerHelper(stickerInstance);
    }

    public void setPickEditView(EditPanelController pickEditView) {
        this.pickEditView = pickEditView;
    }

    public void setJobId(String jobId) {
        // businessId is read from the job's general config only when the job, its global config
        // and its general config are all non-null; otherwise it keeps its previous value, which
        // starts as null. Since hint-shown state is stored per businessId, this should run before
        // stickers are added.
        this.jobId = jobId;
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (Objects.nonNull(sszMediaJob) && Objects.nonNull(sszMediaJob.getGlobalConfig())
                && Objects.nonNull(sszMediaJob.getGlobalConfig().getGeneralConfig())) {
            businessId = sszMediaJob.getGlobalConfig().getGeneralConfig().getBusinessId();
        }
        MediaUtils.logInfo("EditLayer", "setJobId: businessId = " + businessId);
        tevEdit.setJobId(jobId);
        musicEditView.identifier = jobId;
        musicEditView.tag = businessId;
        voiceEffectManager.identifier = jobId;
        voiceEffectManager.tag = businessId;
        volumeManager.identifier = jobId;
        volumeManager.tag = businessId;
        hintTooltipView.sourcePage = jobId;
        stickerTooltipManager.sourcePage = jobId;
    }

    public void selectSticker(StickerVm stickerVm) {
        // Selecting sizes the sticker, marks it current and selected, shows frame and menu, hides
        // the bottom panel, stops visible GIFs and reports the selection.
        applyStickerSize(stickerVm);
        currentStickerVm = stickerVm;
        stickerVm.getStickerView().setSelected(true);
        stickerTooltipView.show(stickerVm);
        stickerTooltipManager.show(this, stickerVm, adaptRegion, getIndexNumber());
        pickEditView.hidePanel();
        setGifPlaying(true);
        trackStickerSelect(true, stickerVm);
    }

    public final void applyStickerSize(StickerVm stickerVm) {
        // Gives the sticker the layer and container sizes it needs to compute its own placement;
        // the values are copied at call time and do not track later layout changes.
        stickerVm.setUiHeight(uiHeight);
        stickerVm.setUiWidth(uiWidth);
        stickerVm.setContainerHeight(containerHeight);
        stickerVm.setContainerWidth(containerWidth);
        stickerVm.setHalfUiHeight(halfUiHeight);
        stickerVm.setHalfUiWidth(halfUiWidth);
    }

    public void onStickerAdded(StickerVm stickerVm) {
        // The hint tip shows once per businessId for text stickers and once for other stickers,
        // with the shown state persisted through MediaUtils; non-text stickers are also reported
        // as an "add".
        applyStickerSize(stickerVm);
        if (stickerVm.getType() == StickerType.Text.code) {
            if (!MediaUtils.isTextStickerHintTipShown(context, businessId)) {
                hintTooltipView.show(this, stickerVm, adaptRegion, getIndexNumber());
                MediaUtils.setTextStickerHintTipState(context, true, businessId);
            }
        } else {
            if (!MediaUtils.isStickerHintTipShown(context, businessId)) {
                hintTooltipView.show(this, stickerVm, adaptRegion, getIndexNumber());
                MediaUtils.setStickerHintTipState(context, true, businessId);
            }
            trackStickerEdit(stickerVm, "add");
        }

        // Stickers restored from a draft do not announce a resource change, so only user-added
        // stickers mark the edit as changed.
        if (!stickerVm.addFromDraft) {
            EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent());
        }

        // When the current edit is new text, the added sticker is pushed to the preview and render
        // list right away.
        if (isNewText && stickerVm instanceof TextEditInfo) {
            updateTextSticker((TextEditInfo) stickerVm);
        }
    }

    public void updateGifOrImageSticker(StickerVm sticker, String gifCompressOrImagePath) {
        // Pushes a GIF or image sticker to the preview with its time window and appends a render
        // entry with isSetTrim false, so no compress entity is created through the manager; other
        // sticker types are ignored.
        long[] trimTimes = getTrimTimeRange(sticker);
        if (sticker instanceof GifStickerVm) {
            stickerPreviewBridge.addGifSticker((GifStickerVm) sticker, gifCompressOrImagePath,
                    trimTimes[0], trimTimes[1]);
            addStickerRender(entity, sticker, false, false);
        } else if (sticker instanceof ImageStickerVm) {
            stickerPreviewBridge.addImageSticker((ImageStickerVm) sticker, gifCompressOrImagePath,
                    trimTimes[0], trimTimes[1]);
            addStickerRender(entity, sticker, false, false);
        }
    }

    public final void updateTextSticker(TextEditInfo info) {
        // Pushes the text sticker to the preview with its time window and appends its render
        // entry.
        long[] trimTimes = getTrimTimeRange(info);
        stickerPreviewBridge.addTextSticker(info, trimTimes[0], trimTimes[1]);
        addStickerRender(entity, info, false, false);
    }

    // 获取 Sticker 的起始时间和结束时间
    public long[] getTrimTimeRange(StickerVm stickerVm) {
        // Without a trim entry the window is 0 to Integer.MAX_VALUE, so an untrimmed sticker
        // returns {0, 2147483647}, that is, visible for the whole playback.
        long trimStart = 0;
        long trimEnd = Integer.MAX_VALUE;
        if (stickerVm != null) {
            TrimVideoParams trimVideoParams = trimParamsMap.get(stickerVm);
            if(trimVideoParams!= null) {
                trimStart = trimVideoParams.getChooseLeftTime();
                trimEnd = trimVideoParams.getChooseRightTime();
            }
        }
        return new long[]{trimStart, trimEnd};
    }

    // 注意 如果是空的 那么取video或者视频的时间，
    public long getStickerDuration(StickerVm stickerVm) {
        // Returns the overlap between the sticker window and the item window, defaulting the
        // sticker to 0 through the entity duration and the item to the trimmer window when
        // present. For example, sticker 2000 to 8000 against video 5000 to 15000 gives 8000 minus
        // 5000, so 3000; disjoint windows give 0. Requires a non-null entity.
        long stickerStartTime;
        long stickerEndTime;
        long videoStartTime = 0;
        long videoEndTime = entity.getDuration();
        long duration = 0;
        long stickerDuration = 0;
        // A key mapped to null falls back to the full item span, just like a missing key.
        if (trimParamsMap.containsKey(stickerVm)) {
            TrimVideoParams trimVideoParams = trimParamsMap.get(stickerVm);
            if(trimVideoParams!= null) {
                stickerStartTime = trimVideoParams.getChooseLeftTime();
                stickerEndTime = trimVideoParams.getChooseRightTime();
            } else {
                stickerStartTime = 0;
                stickerEndTime =  entity.getDuration();
            }
        } else {
            stickerStartTime = 0;
            stickerEndTime =  entity.getDuration();
        }

        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity()
                .getTrimVideoParams() != null) {
            videoStartTime = entity.getTrimmerEntity().getVideoStartTime();
            videoEndTime = entity.getTrimmerEntity().getVideoEndTime();
            duration = videoEndTime- videoStartTime;
        }
        MediaUtils.logInfo("EditLayer", "getStickerIsInVideo: videoStartTime = " + videoStartTime);
        MediaUtils.logInfo("EditLayer", "getStickerIsInVideo: videoEndTime = " + videoEndTime);
        MediaUtils.logInfo("EditLayer", "getStickerIsInVideo: stickerStartTime = " + stickerStartTime);
        MediaUtils.logInfo("EditLayer", "getStickerIsInVideo: stickerEndTime = " + stickerEndTime);
        MediaUtils.logInfo("EditLayer", "getStickerIsInVideo: duration = " + duration);
        // Strict comparisons mean windows that only touch, such as a sticker ending at 5000 with
        // the video starting at 5000, count as no overlap and yield 0.
        if (videoStartTime < stickerEndTime && videoEndTime > stickerStartTime) {
            // 使 startTime 与 videoStartTime 对其，并计算时长
            long startTime = Math.max(stickerStartTime, videoStartTime);
            long endTime = Math.min(stickerEndTime, videoEndTime);
            stickerDuration = endTime - startTime;
        }
        return stickerDuration;
    }

    // 判断 Sticker 是否在裁剪选择时间内。
    public boolean isStickerInVideo(StickerVm stickerVm) {
        // Uses the same windows and strict overlap test as getStickerDuration, so it returns true
        // exactly when that method would return a positive duration.
        long stickerStartTime;
        long stickerEndTime;
        long videoStartTime = 0;
        long videoEndTime = entity.getDuration();
        if (trimParamsMap.containsKey(stickerVm)) {
            TrimVideoParams trimVideoParams = trimParamsMap.get(stickerVm);
            if(trimVideoParams!= null) {
                stickerStartTime = trimVideoParams.getChooseLeftTime();
                stickerEndTime = trimVideoParams.getChooseRightTime();
            } else {
                stickerStartTime = 0;
                stickerEndTime =  entity.getDuration();
            }
        } else {
            stickerStartTime = 0;
            stickerEndTime =  entity.getDuration();
        }

        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity()
                .getTrimVideoParams() != null) {
            videoStartTime = entity.getTrimmerEntity().getVideoStartTime();
            videoEndTime = entity.getTrimmerEntity().getVideoEndTime();
        }
        return videoStartTime < stickerEndTime && videoEndTime > stickerStartTime;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A down event closes the hint tip, and when the menu is open it records the start point
        // and closes the menu if the touch falls outside the selected sticker's rotated bounds.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (hintTooltipView.isShowing()) {
                hintTooltipView.dismiss();
            }
            if (stickerTooltipView.isShown() && stickerTooltipManager.isShowing()) {
                StickerVm sticker = stickerTooltipView.getCurStickerVm();
                // The status bar settings let the sticker rectangle be compared against raw screen
                // coordinates.
                Rect rect = StickerUtils
                        .getStickerRect(sticker, adaptRegion.isUseStatusBar(),
                                adaptRegion.getStatusBarHeight());
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                boolean tips =
                        StickerUtils.isPointInRect(downRawX, downRawY, rect, sticker.getAngle());
                if (!tips) {
                    stickerTooltipManager.popup.dismissIfShowing();
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Long-press detection uses a 300 ms threshold and is evaluated until it first returns
            // true, then stays latched until ACTION_UP.
            if (!isLongPressed) {
                isLongPressed = StickerUtils
                        .isLongPress(downRawX, downRawY, event.getRawX(), event.getRawY(),
                                event.getDownTime(), event.getEventTime(), 300L);
            }
            // hide tips if is long press
            if (isLongPressed && !longPressHandled) {
                stickerTooltipManager.popup.dismissIfShowing();
                longPressHandled = true;
            }

            // Straight-line distance from the recorded start point; for example dx 3 and dy 4 give
            // 5, and once this exceeds touchSlop while the menu shows, the drag closes it.
            double xFingerSpan = Math.pow(Math.abs(downRawX - event.getRawX()), 2);
            double yFingerSpan = Math.pow(Math.abs(downRawY - event.getRawY()), 2);
            double distance = Math.sqrt(yFingerSpan + xFingerSpan);
            if (distance > touchSlop && stickerTooltipManager.isShowing()) {
                stickerTooltipManager.popup.dismissIfShowing();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isLongPressed) {
                isLongPressed = false;
                longPressHandled = false;
            }
            upRawX = (int) event.getRawX();
            upRawY = (int) event.getRawY();
            double xFingerSpan = Math.pow(Math.abs(downRawX - upRawX), 2);
            double yFingerSpan = Math.pow(Math.abs(downRawY - upRawY), 2);
            double distance = Math.sqrt(yFingerSpan + xFingerSpan);
            // to show tips
            if (distance <= touchSlop && (stickerTooltipView.isShown()) && stickerTooltipManager
                    .isShowing()) {
                if (stickerTooltipView.getCurStickerVm().getType() == StickerType.Text.code) {
                    trackStickerSelect(false, stickerTooltipView.getCurStickerVm());
                    stickerTooltipManager.popup.dismissIfShowing();
                    MediaUtils.logInfo("EditLayer", "EditLayer dispatchTouchEvent : showTextEditView");
                    showTextEditView();
                    // Returning true skips super.dispatchTouchEvent, so children never receive
                    // this ACTION_UP.
                    return true;
                }
                // The sticker is read before hide() so that the delayed task re-shows that same
                // sticker.
                StickerVm selectedVm = stickerTooltipView.getCurStickerVm();
                stickerTooltipView.hide();
                stickerTooltipManager.popup.dismissIfShowing();
                postDelayed(() -> {
                    stickerTooltipView.show(selectedVm);
                    placeStickerAndRefresh(EditLayer.this, EditLayer.this, selectedVm, adaptRegion);
                }, 100L);
                trackStickerSelect(true, selectedVm);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Static helper that takes the layer explicitly: it shows the menu anchored to container,
     * hides the bottom panel and stops visible GIFs.
     */
    public static void placeStickerAndRefresh(EditLayer editLayer, View container, StickerVm vm,
            AdaptRegion adaptRegion) {
        editLayer.stickerTooltipManager
                .show(container, vm, adaptRegion, editLayer.getIndexNumber());
        editLayer.pickEditView.hidePanel();
        editLayer.setGifPlaying(true);
    }

    public final void handleToolTipMenuClick(MenuItem menuItem, StickerVm stickerVm) {
        // Menu type 0 opens the duration editor for the sticker, type 1 opens the text editor, and
        // any other type only closes the popup.
        stickerTooltipManager.popup.dismissIfShowing();
        int code = menuItem.type;
        if(code == 0) {
            if ( stickerVm != null ) {
                long minDuration = entity.getVideoMinDuration();
                long maxDuration = entity.getVideoMaxDuration();
                List<StickerVm> allStickers = stickerInstance.getAllStickers();
                List<SSZMediaStickerTrimParam> sszMediaStickerTrimParams = new ArrayList<>();
                // Nothing is launched when the instance holds no stickers.
                if (allStickers != null && allStickers.size() > 0) {
                    // Every sticker is paired with its trim params, or null when it has none, so
                    // the duration screen can show all windows together.
                    for (StickerVm it : allStickers) {
                        TrimVideoParams trimVideoParams = null;
                        if (trimParamsMap.containsKey(it)) {
                            trimVideoParams = trimParamsMap.get(it);
                        }
                        sszMediaStickerTrimParams
                                .add(new SSZMediaStickerTrimParam(it, trimVideoParams));
                    }

                    // The context must be an Activity and pickEditView a BaseEditFragment,
                    // otherwise these casts throw ClassCastException.
                    Activity activity = (Activity) getContext();
                    String title = AppKitTools.getString(R.string.media_sdk_title_duration);
                    String identifyId = ((BaseEditFragment) pickEditView).viewModel.routeSubPageName;
                    TrimVideoParams trimParams = new TrimVideoParams();
                    trimParams.setVideoPath(entity.getPath());
                    trimParams.setNormalizedMinValue(0.0);
                    trimParams.setNormalizedMaxValue(1.0);
                    // With a trimmed video the sticker range is bounded by the video's chosen
                    // window and the maximum length equals its width; for example a 3000 to 13000
                    // window gives range 3000 to 13000 with a maximum of 10000, and a minimum of
                    // 1000.
                    if (entity.getTrimmerEntity() != null
                            && entity.getTrimmerEntity().getTrimVideoParams() != null) {
                        TrimVideoParams videoTrimParams = entity.getTrimmerEntity().getTrimVideoParams();
                        trimParams.setLeftRange(videoTrimParams.getChooseLeftTime());
                        trimParams.setChooseLeftTime(videoTrimParams.getChooseLeftTime());
                        trimParams.setRightRange(videoTrimParams.getChooseRightTime());
                        trimParams.setChooseRightTime(videoTrimParams.getChooseRightTime());
                        trimParams.setTrimMinTime(1000L);
                        trimParams.setTrimMaxTime(
                                videoTrimParams.getChooseRightTime() - videoTrimParams.getChooseLeftTime());
                    } else {
                        // Without trimming, an invalid limit pair falls back to a 60000 maximum.
                        // For example min 0 and a 90000 item give range 0 to 90000 with the
                        // initial selection 0 to 60000.
                        if (minDuration <= 0L || maxDuration <= minDuration) {
                            maxDuration = 60000L;
                        }
                        trimParams.setTrimMinTime(1000L);
                        trimParams.setTrimMaxTime(maxDuration);
                        trimParams.setLeftRange(0L);
                        trimParams.setChooseLeftTime(0L);
                        long chooseRightTime = Math.min(entity.getDuration(), maxDuration);
                        trimParams.setRightRange(entity.getDuration());
                        trimParams.setChooseRightTime(chooseRightTime);
                    }
                    trimParams.setButtonContent(AppKitTools.getString(R.string.media_sdk_btn_save));
                    if (!TextUtils.isEmpty(title)) {
                        trimParams.setTitle(title);
                    }
                    trimParams.setLeftResId(R.drawable.media_sdk_ic_close);
                    trimParams.setMute(entity.isMute());

                    // The item travels as a Parcelable while the trim params, current sticker and
                    // list go as Serializable; the result comes back through the activity's
                    // onActivityResult under request code 107.
                    Intent intent = new Intent(activity, SSZMediaStickerDurationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("source", entity);
                    bundle.putSerializable("trim", trimParams);
                    bundle.putInt("from_source", 0);
                    bundle.putString("jobid", entity.getJobId());
                    bundle.putSerializable("current_stickerVm", stickerVm);
                    bundle.putSerializable("list_stickerVms",
                            (ArrayList) sszMediaStickerTrimParams);
                    bundle.putString("identifyId", identifyId);
                    intent.putExtras(bundle);
                    intent.putExtra("KEY_POSITION", entity.getPosition());
                    activity.startActivityForResult(intent, 107);
                }
            }
        }else if(code == 1) {
            MediaUtils.logInfo("EditLayer", "EditLayer handleToolTipMenuClick : showTextEditView");
            showTextEditView();
        }
    }

    public MediaStickerInstance getStickerInstance() {
        return stickerInstance;
    }

    /**
     * Passing true stops, and false starts, the gif_image view of each visible GIF sticker; hidden
     * GIF stickers and views without that child are left alone, and the flag is stored either way.
     */
    public void setGifPlaying(boolean isGifPlaying) {
        List<StickerVm> allStickers = stickerInstance.getAllStickers();
        if (allStickers != null) {
            for (StickerVm it : allStickers) {
                if (it != null && it.getStickerView() != null) {
                    if (StickerType.Gif.code == it.getType() && it.getStickerView()
                            .getVisibility() == View.VISIBLE) {
                        SSZMediaGifImageView sticker = it.getStickerView()
                                .findViewById(R.id.gif_image);
                        if (sticker != null) {
                            if (isGifPlaying) {
                                sticker.stopGif();
                            } else {
                                sticker.startGif();
                            }
                        }
                    }
                }
            }
        }
        this.isGifPlaying = isGifPlaying;
    }

    public TextStickerPlugin getTextStickerPlugin() {
        return this.textStickerPlugin;
    }

    public MediaEditBottomBarEntity getEntity() {
        return entity;
    }

    public void setEntity(
            MediaEditBottomBarEntity bottomBarEntity) {
        this.entity = bottomBarEntity;
        musicEditView.entity = entity;
        musicEditView.recordInitMusicId();
        volumeManager.entity = entity;
    }

    public void refreshRenderEntities(MediaEditBottomBarEntity bottomBarEntity, boolean isRender) {
        // Rebuilds the sticker list of the given entity's render entity from scratch, clearing
        // both it and the current entity's list, which may be the same object. Each sticker is
        // then added with isSetTrim true; with no stickers the render entity is set to null.
        List<StickerVm> allStickers = stickerInstance.getAllStickers();
        if (allStickers != null && allStickers.size() > 0) {
            MediaRenderEntity mediaRenderEntity = bottomBarEntity.getMediaRenderEntity();
            if(mediaRenderEntity == null) {
                // The freshly created render entity is read back inside addStickerRender, so it
                // does not need to be kept here.
                bottomBarEntity.setMediaRenderEntity(new MediaRenderEntity());
            } else {
                mediaRenderEntity.getStickerCompressEntityList().clear();
            }
            MediaRenderEntity renderEntity = entity.getMediaRenderEntity();
            if (renderEntity != null) {
                renderEntity.getStickerCompressEntityList().clear();
            }

            for (StickerVm it : allStickers) {
                addStickerRender(bottomBarEntity, it, true, isRender);
            }
        } else {
            bottomBarEntity.setMediaRenderEntity(null);
        }
    }

    public void addStickerRender(MediaEditBottomBarEntity bottomBarEntity, StickerVm it,
            boolean isSetTrim, boolean isRender) {
        if(bottomBarEntity == null || it == null) {
            return;
        }
        MediaRenderEntity mediaRenderEntity = bottomBarEntity.getMediaRenderEntity();
        if (mediaRenderEntity == null) {
            mediaRenderEntity = new MediaRenderEntity();
            bottomBarEntity.setMediaRenderEntity(mediaRenderEntity);
        }
        StickerCompressEntity compressEntity = null;
        if (it instanceof GifStickerVm) {
            GifStickerVm gifVm = (GifStickerVm) it;
            compressEntity = new StickerCompressEntity(gifVm.gifFilePath);
            compressEntity.setGif(true);
        } else if (stickerCompressEntities.containsKey(it)) {
            compressEntity = stickerCompressEntities.get(it);
        } else {
            if (isSetTrim) {
                compressEntity = stickerCompressManager.createCompressEntity(it, EditLayer.this, false);
            } else {
                compressEntity = new StickerCompressEntity("");
            }
        }

        // Measured sizes are used, so calling this before layout records zero widths and heights.
        if (compressEntity != null && itemContainer != null  && it.getStickerView()!=null ) {
            compressEntity.setPivotCenterXPos(it.pivotXPos);
            compressEntity.setPivotCenterYPos(it.pivotYPos);
            compressEntity.setScale(it.scale);
            compressEntity.setRotate(it.angle);
            compressEntity.setVideoParentWidth(itemContainer.getMeasuredWidth());
            compressEntity.setVideoParentHeight(itemContainer.getMeasuredHeight());
            compressEntity.setStickerVm(it);
            compressEntity.setStickerWidth(it.getStickerView().getMeasuredWidth());
            compressEntity.setStickerHeight(it.getStickerView().getMeasuredHeight());
            compressEntity.calculationPoints();
            compressEntity.setStickerId(it.id);
            // Clearing the trim params first keeps a reused cached entity from carrying a stale
            // window; handleStickerCompressEntity restores them only for stickers with a trim
            // entry.
            compressEntity.setStickerTrimParams(null); // 重置参数
            handleStickerCompressEntity(bottomBarEntity, compressEntity, it, isRender);
            if (it instanceof TextEditInfo) {
                TextEditInfo textEditInfo = ((TextEditInfo) it);
                compressEntity.setText(textEditInfo.getText());
                compressEntity.setTextFont(textEditInfo.getTextSize());
                compressEntity
                        .setTextColor(MediaUtils.toHexColor(textEditInfo.getFontColorId()));
                compressEntity
                        .setFontType(
                                FontPickerHelper.INSTANCE.getFontName(textEditInfo.getFontId()));
                // 将useTextState置为 1，标记该视频使用了文字水印
                mediaRenderEntity.setUseTextState(1);
            } else {
                // 将useStickerState置为 1，标记该视频使用了贴纸组件
                mediaRenderEntity.setUseStickerState(1);
            }
            // The effective-duration flag is 1 only when the sticker has a trim entry whose thumb
            // was moved, and 0 otherwise.
            TrimVideoParams trimVideoParams = trimParamsMap.get(it);
            compressEntity.setIsUseEffectiveDuration(trimVideoParams != null && trimVideoParams.isMoveThumb() ? 1 : 0);
            compressEntity.setMoveTime(it.moveTime);
            compressEntity.setRotateTime(it.rotateTime);
            compressEntity.setResizeTime(it.resizeTime);
            compressEntity.setAccumulate(it.accumulate);
            // Extra info is looked up by the sticker's objectId in the preview bridge, and stays
            // null when the preview holds none for it.
            SSZCoordinateRenderAbleInfo tmp = stickerPreviewBridge.effectInfos.get(it.objectId);
            compressEntity.setExtraInfo(tmp != null?tmp.extraInfo:null);
            mediaRenderEntity.addStickerCompressEntity(compressEntity);
        }
    }

    public RelativeLayout getItemContainer() {
        return itemContainer;
    }

    public void trackStickerAction(String action, List<StickerVm> stickerVms) {
        // Reports each sticker in the given list, or every sticker when the list is null or empty.
        // The page is "photo" when the picture type starts with "image" and "video" otherwise. For
        // example angle 0, scale 1.2 and pivot (0.5, 0.5) give is_resized true with is_rotated and
        // is_moved false.
        List<StickerVm> allStickers = stickerInstance.getAllStickers();
        List<StickerVm> stickerVmList = allStickers;
        if (stickerVms != null && stickerVms.size() > 0) {
            stickerVmList = stickerVms;
        }

        if (stickerVmList != null && stickerVmList.size() > 0) {
            for (StickerVm it : stickerVmList) {
                String page =
                        entity.getPictureType().startsWith("image") ? "photo" : "video";
                JsonObject extra = new JsonObject();
                boolean isRotate = it.getAngle() != 0;
                boolean isResize = it.getScale() != 1.0F;
                boolean isMoved = it.getPivotXPos() != 0.5F
                        || it.getPivotYPos() != 0.5F;
                extra.addProperty("is_rotated", isRotate);
                extra.addProperty("is_resized", isResize);
                extra.addProperty("is_moved", isMoved);
                extra.addProperty("rotate_time", it.rotateTime);
                extra.addProperty("move_time", it.moveTime);
                extra.addProperty("resize_time", it.resizeTime);
                long duration = getStickerDuration(it);
                extra.addProperty("duration", duration);
                extra.addProperty("in_video", isStickerInVideo(it));
                if (it instanceof TextEditInfo) {
                    TextEditInfo textEditInfo = (TextEditInfo) it;
                    extra.addProperty("text_accumulate", it.accumulate);
                    extra.addProperty("text_content", textEditInfo.getText());
                    // Text stickers go through reportTextChanged with their content, other
                    // stickers through reportPayloadRaw with their id; the index passed is the
                    // one-based position.
                    biTrack.reportTextChanged(jobId, extra, page, action, entity.getPosition() + 1);
                    if (action == "delete") {
                        trackTextStyle(it, "cancel");
                    }
                } else {
                    extra.addProperty("sticker_accumulate", it.accumulate);
                    extra.addProperty("sticker_id", it.id);
                    biTrack.reportPayloadRaw(jobId, extra, page, action, entity.getPosition() + 1);
                    if (action == "delete") {
                        trackStickerEdit(it, "cancel");
                    }
                }
            }
        }
    }

    public void trackStickerRender(List stickerVms, boolean isRender) {
        // Builds one report per sticker, with text data going into text and other stickers into
        // extra, so one of the two objects stays empty; gesture counts are reported as 0 unless
        // isRender is true.
        List<StickerVm> allStickers = stickerInstance.getAllStickers();
        List<StickerVm> stickerVmList = allStickers;
        if (stickerVms != null && stickerVms.size() > 0) {
            stickerVmList = stickerVms;
        }
        if (stickerVmList != null && stickerVmList.size() > 0) {
            for (StickerVm it : stickerVmList) {
                String page = entity.getPictureType().startsWith("image") ? "photo" : "video";
                JsonObject extra = new JsonObject();
                JsonObject text = new JsonObject();
                if (it.getType() == StickerType.Text.code && it instanceof TextEditInfo) {
                    TextEditInfo textEditInfo = (TextEditInfo) it;
                    text.addProperty("text_content", textEditInfo.getText());
                    text.addProperty("move_time", isRender ? it.moveTime : 0);
                    text.addProperty("rotate_time", isRender ? it.rotateTime : 0);
                    text.addProperty("resize_time", isRender ? it.resizeTime : 0);
                    long duration = getStickerDuration(it);
                    text.addProperty("duration", duration);
                    text.addProperty("text_accumulate", it.accumulate);
                    text.addProperty("in_video", isStickerInVideo(it));
                } else {
                    extra.addProperty("sticker_id", it.id);
                    extra.addProperty("move_time", isRender ? it.moveTime : 0);
                    extra.addProperty("rotate_time", isRender ? it.rotateTime : 0);
                    extra.addProperty("resize_time", isRender ? it.resizeTime : 0);
                    long duration = getStickerDuration(it);
                    extra.addProperty("duration", duration);
                    extra.addProperty("sticker_accumulate", it.accumulate);
                    extra.addProperty("in_video", isStickerInVideo(it));
                }
                biTrack.reportObjectPair(jobId, text, page, getIndexNumber(), extra);
            }
        }
    }

    public final void trackStickerEdit(StickerVm stickerVm, String action) {
        // Only non-text stickers are reported; without a trim entry the trim flag is 0 and both
        // times are -1. editMediaParams must be set, because its route name is read without a null
        // check.
        if (stickerVm.getType() != StickerType.Text.code) {
            TrimVideoParams trimVideoParams = trimParamsMap.get(stickerVm);
            MediaTrackReporter.SingletonHolder.INSTANCE.reportStickerInfo(
                    businessId,
                    "video_edit_page",
                    TrackPageUtils.getPrePageTag(jobId, editMediaParams.getRouteSubPageName()),
                    jobId,
                    trimVideoParams == null ? 0 : 1,
                    stickerVm.id,
                    trimVideoParams == null ? -1 : (int) trimVideoParams.getChooseLeftTime(),
                    trimVideoParams == null ? -1 : (int) trimVideoParams.getChooseRightTime(),
                    action);
        }
    }

    public final void trackStickerSelect(boolean isCancel, StickerVm stickerVm) {
        // Text-type stickers are cast to TextEditInfo, so every sticker with the text type code
        // must be that class. Non-text stickers pass true as the last argument whatever isCancel
        // holds.
        if (stickerVm.getType() == StickerType.Text.code) {
            TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
            JsonObject extra = new JsonObject();
            extra.addProperty("text_content", textEditInfo.getText());
            extra.addProperty("text_accumulate", stickerVm.accumulate);
            biTrack.reportObjectFlag(jobId, "video", getIndexNumber(), extra, isCancel);
        } else {
            JsonObject extra = new JsonObject();
            extra.addProperty("sticker_id", stickerVm.id);
            extra.addProperty("sticker_accumulate", stickerVm.accumulate);
            biTrack.reportTimingEvent(jobId, "video", getIndexNumber(), getIndexNumber(), extra, true);
        }
    }

    public final void trackTextStyle(StickerVm stickerVm, String action) {
        // Only text stickers are reported; without a trim entry the window is 0 to the entity
        // duration, and a null editMediaParams yields an empty route name.
        if (stickerVm.getType() == StickerType.Text.code) {
            TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
            TrimVideoParams trimVideoParams = trimParamsMap.get(stickerVm);
            long startTime, endTime;
            startTime = trimVideoParams != null ? trimVideoParams.getChooseLeftTime() : 0;
            endTime = trimVideoParams != null ? trimVideoParams.getChooseRightTime() : entity.getDuration();
            String color = MediaUtils.toHexColor(textEditInfo.getFontColorId());

            MediaUtils.logInfo("EditLayer", "Report font style: " + FontPickerHelper.INSTANCE.getFontName(textEditInfo.getFontId()));
            MediaTrackReporter.SingletonHolder.INSTANCE.reportTextInfo(
                    businessId,
                    "video_edit_page",
                    TrackPageUtils.getPrePageTag(jobId, editMediaParams == null ? "" : editMediaParams.getRouteSubPageName()),
                    jobId,
                    stickerVm.accumulate,
                    textEditInfo.getTextSize(),
                    color,
                    textEditInfo.getText(),
                    trimParamsMap.containsKey(stickerVm) ? 1 : 0,
                    startTime,
                    endTime,
                    action,
                    FontPickerHelper.INSTANCE.getFontName(textEditInfo.getFontId())
            );
        }
    }

    public void setEditMediaParams(EditMediaParams editMediaParams) {
        // Stores the params and forwards them to each component that exists; the music panel must
        // already be created because it is dereferenced directly.
        this.editMediaParams = editMediaParams;
        if (tevEdit != null) {
            tevEdit.setEditMediaParams(editMediaParams);
        }
        if(voiceEffectManager != null){
            voiceEffectManager.applyTrackParams(editMediaParams);
        }
        if (musicEditView != null) {
            musicEditView.editParams = editMediaParams;
            musicEditView.musicPanel.setEditMediaParams(editMediaParams);
        }
        if (volumeManager != null) {
            volumeManager.editParams = editMediaParams;
        }
    }

    public FrameLayout getSourceView() {
        return sourceView;
    }

    public void setEditLayerClipChildren(boolean clipChildren) {
        // Applies the same clipping to the source view and the sticker container, which allows
        // sticker views to draw outside their bounds when false.
        sourceView.setClipChildren(clipChildren);
        getItemContainer().setClipChildren(clipChildren);
    }

    public SSZDisableMultiFingerView getDisableMultiFingerView() {
        return disableMultiFingerView;
    }

    public void setSourceView(SSZBusinessVideoPlayer sourceView) {
        // The player is shared with the preview bridge; until it is set, getCurrentPosition and
        // getDuration return 0.
        this.sourceVideoPlayer = sourceView;
        stickerPreviewBridge.player = sourceVideoPlayer;
    }

    public EventTracker getBiTrack() {
        return biTrack;
    }

    public int getCurrentPosition() {
        return sourceVideoPlayer != null ? (int) sourceVideoPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return sourceVideoPlayer != null ? sourceVideoPlayer.getDuration() : 0;
    }

    public int[] getCenterLocation() {
        return lineView.getCenterLocation();
    }

    public RelativeLayout getDeleteView() {
        return deleteView;
    }

    public TextEditView getTevEdit() {
        return tevEdit;
    }

    public EditPanelController getPickEditView() {
        return pickEditView;
    }

    public void stopMusicEdit() {
        musicEditView.musicController.stop();
    }

    public final void showTextEditView() {
        // Opens the editor on currentStickerVm, which must be a TextEditInfo or null because of
        // the cast. It hides the panel, stops visible GIFs, hides both guide lines and forces the
        // container to intercept touches until onDone clears it.
        MediaUtils.logInfo("EditLayer", "EditLayer : showTextEditView");
        pickEditView.hidePanel();
        setGifPlaying(true);
        // For example, a null current sticker, or a text sticker whose text is empty, makes this a
        // new-text edit.
        isNewText = currentStickerVm == null ||
                (currentStickerVm instanceof TextEditInfo && TextUtils.isEmpty(((TextEditInfo) currentStickerVm).getText()));
        tevEdit.show((TextEditInfo) currentStickerVm, entity.getPosition());
        EventBus.getDefault().post(new IntHolder(1));
        setLineVisible(false);
        setDeleteVisible(false);
        itemContainer.setForceIntercept(true);
    }

    public void setLineVisible(boolean visible) {
        // Shows or hides the horizontal guide line.
        lineView.horizontalLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDeleteVisible(boolean visible) {
        // Toggles the vertical guide line, despite the method name.
        lineView.verticalLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getJobId() {
        return jobId;
    }

    public EditMediaParams getEditMediaParams() {
        return editMediaParams;
    }

    public void setStitchVolumeDisable(boolean isDis){
        MediaUtils.logInfo(StitchVolumeLayer.TAG, "setStitchDisable");
        volumeManager.volumePanel.setStitchDisable(isDis);
    }

    public void setStitchVolume(float sound) {
        MediaUtils.logInfo(StitchVolumeLayer.TAG, "setStitchSound = " + sound);
        volumeManager.volumePanel.setStitchSound(sound);
    }

    public void setOriginalVolume(float sound) {
        // With no stitch id the original volume goes to the stitch volume panel; otherwise it goes
        // to the music panel.
        SSZMediaManager.getInstance().getJob(jobId);
        if(MediaUtils.isEmptyString(editMediaParams.getStitchId())){
            MediaUtils.logInfo(StitchVolumeLayer.TAG, "setOriginalSound = " + sound);
            volumeManager.volumePanel.setOriginalSound(sound);
        }else{
            MediaUtils.logInfo("SSZEditMusicView", "music setOriginalVolme = " + sound);
            musicEditView.musicPanel.setOriginalVolume(sound);
        }
    }

    public float getMusicVolume() {
        return musicEditView.musicPanel.getMusicVolume();
    }

    public void addMusic(MusicInfo musicInfo,long startTime) {
        // Adds the music at startTime with the panel's current original, music and stitch volumes,
        // then reports it along with an MD5 of the music file.
        musicEditView.musicController.addMusic(musicInfo, startTime, 0L, true,
                musicEditView.getOriginalVolume(), musicEditView.getMusicVolume(),
                musicEditView.getStitchVolume());
        biTrack.reportSevenMixed(jobId, getIndexNumber(), musicInfo.musicId, musicInfo.title, musicInfo.duration, "media_edit_music", MediaUtils.getFileMd5(musicInfo.musicPath));
    }

    public void setDefaultSelectedVoiceEffect(int key) {
        // Does nothing when the voice-effect controller or its view has not been created.
        if(voiceEffectManager != null) {
            VoiceEffectView voiceEffectView = voiceEffectManager.effectView;
            if (voiceEffectView != null) {
                voiceEffectView.setSelectedVoiceEffect(key);
            }
        }
    }

    public void handleStickerCompressEntity(MediaEditBottomBarEntity bottomBarEntity, StickerCompressEntity compressEntity, StickerVm it, boolean isRender) {
        // The item window is the trimmer's chosen window, or 0 to the item duration. A sticker
        // with a trim entry gets its params and times: raw when the window lies outside or
        // isRender is true, otherwise clipped. For example video 5000 to 15000 with sticker 2000
        // to 8000 gives 5000 to 8000, while sticker 16000 to 20000 keeps 16000 to 20000.
        if (bottomBarEntity != null) {
            long startTime = 0;
            long endTime = bottomBarEntity.getDuration();
            if (bottomBarEntity.getTrimmerEntity() != null) {
                TrimVideoParams trimVideoParams = bottomBarEntity.getTrimmerEntity()
                        .getTrimVideoParams();
                if (trimVideoParams != null) {
                    startTime = trimVideoParams.getChooseLeftTime();
                    endTime = trimVideoParams.getChooseRightTime();
                }
            }
            // Stickers without a trim entry get no start or end time here, so their entity keeps
            // whatever times it already held.
            if (bottomBarEntity.getMediaRenderEntity() != null && compressEntity != null &&
                    trimParamsMap.containsKey(it)) {
                TrimVideoParams trimVideoParams = trimParamsMap.get(it);
                if(trimVideoParams!= null) {
                    compressEntity.setStickerTrimParams(trimVideoParams);

                    if (trimVideoParams.getChooseLeftTime() > endTime
                            || trimVideoParams.getChooseRightTime() < startTime || isRender) {
                        MediaUtils.logWarning("EditLayer", "handleStickerCompressEntity: sticker不在视频范围内");
                        compressEntity.setStartTime(trimVideoParams.getChooseLeftTime());
                        compressEntity.setEndTime(trimVideoParams.getChooseRightTime());
                    } else {
                        compressEntity.setStartTime(Math.max(trimVideoParams.getChooseLeftTime(), startTime));
                        compressEntity.setEndTime(Math.min(trimVideoParams.getChooseRightTime(), endTime));
                    }
                }
            }
        }
    }

    public void setStickerCompressManager(StickerCompressManager stickerCompressManager) {
        this.stickerCompressManager = stickerCompressManager;
    }

    public Map<StickerVm, StickerCompressEntity> getStickerCompressEntitys() {
        return stickerCompressEntities;
    }

    public StickerCompressManager getStickerCompressManager() {
        return stickerCompressManager;
    }

    public int getStickerCount() {
        // Returns 0 when the sticker instance returns no list.
        List<StickerVm> allStickers = stickerInstance.getAllStickers();
        return allStickers != null ? allStickers.size() : 0;
    }

    /**
     * Runs on the main thread for each BackPressedEvent and closes the tooltip menu and hint tip
     * if they are showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditToolClick(BackPressedEvent backPressedEvent) {
        if (stickerTooltipManager != null && stickerTooltipManager.isShowing()) {
            stickerTooltipManager.popup.dismissIfShowing();
        }
        if (hintTooltipView != null && hintTooltipView.isShowing()) {
            hintTooltipView.dismiss();
        }
    }

    /**
     * Picks the GIF frame that matches how far the video start lies past the sticker's left time,
     * clamped at 0. For example video start 5500, left 2000, GIF duration 1000 ms and 10 frames
     * give 3500 mod 1000 = 500, so frame 5. Requires a non-null entity.
     */
    public final void seekGifFrame(TrimVideoParams param, SSZMediaGifImageView gifImageView) {
        if (gifImageView != null) {
            SSZTrimmerEntity trimmerEntity = getEntity().getTrimmerEntity();
            long videoStartTime = trimmerEntity == null ? 0 : trimmerEntity.getVideoStartTime();
            long leftRange = param == null ? 0 : param.getChooseLeftTime();
            long compareTime = videoStartTime - leftRange;

            compareTime = compareTime < 0 ? 0 : compareTime;

            int duration = gifImageView.getDuration();
            int totalFrame = gifImageView.getTotalFrame();
            if (totalFrame > 0 && duration > 0) {
                // The offset is cast to int before the modulo, and the fraction of one GIF loop is
                // then scaled to a frame index below totalFrame.
                int destIndex = (int) ((float) ((int) compareTime % duration) / duration * totalFrame);
                // Seeking happens only when the target differs from the current frame and the view
                // has a drawable.
                if (destIndex != gifImageView.getCurrentFrameIndex()) {
                    GifDrawable gifImageDrawable = gifImageView.getGifImageDrawable();
                    if (gifImageDrawable != null) {
                        gifImageDrawable.seekToFrameAndGet(destIndex);
                    }
                }
            }
        }
    }
}
