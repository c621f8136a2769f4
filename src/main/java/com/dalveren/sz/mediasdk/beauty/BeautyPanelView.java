/*
 * Sliding panel of five beauty adjustments (smooth, brighten, face, eye, contrast), shown as a
 * horizontal list with a level seek bar. The constructor wires the views, listeners and items.
 * reset() slides the panel up and registers for effect-resource downloads. show() slides it down,
 * unregisters, and checks on a background thread whether any default changed. Levels leave through
 * BeautyAnimCallback.onValueChanged as ratios and are stored per slot in shared preferences, while
 * an overlay map from a magic effect can disable single items through a negative level.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediacamera.contracts.ResourceCallback;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.SSZMarkIndicatorSeekBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BeautyPanelView extends FrameLayout implements BeautyPanel {

    public static final int DEFAULT_INDEX = 0;

    public BeautyPanelClickListener panelClickListener;

    public View seekBarLayout;

    public View lineView;

    public SSZMarkIndicatorSeekBar seekBar;

    public View seekBarGesture;

    public TextView resetButton;

    public ImageView resetIcon;

    public View dividerView;

    public RecyclerView beautyRecyclerView;

    public View beautyRecyclerGesture;

    public BeautyItemAdapter beautyAdapter;

    public int beautyType;

    /**
     * Read by isBeautyDisabledByOverlay and setBeautyOverlayMap. mapBeautyType turns values 2 to 5
     * into overlay keys, and after a map change the overlay lock is applied only for values above
     * zero.
     */
    public int pendingBeautyType;

    /**
     * Keyed by the result of mapBeautyType. A negative value disables the matching item and locks
     * and hides the seek bar.
     */
    public HashMap<Integer, Float> overlayMap;

    public SSZMediaCameraConfig cameraConfig;

    public SSZMediaLoadingView loadingView;

    public BeautyAnimCallback animListener;

    /**
     * Holds the concatenated defaultValue of every item, captured when the reset() animation ends
     * and compared later by BeautyChangeChecker.
     */
    public StringBuilder selectedIdsBuilder;

    public List<BeautyItem> beautyItems = new ArrayList<>();

    /**
     * Adapter positions that were visible at the last impression check. An item is reported again
     * only after it leaves this set and re-enters it.
     */
    public HashSet<Integer> impressionSet = new HashSet<>();

    /**
     * One instance per panel, passed to the resource engine on both register and unregister so
     * that both calls refer to the same callback.
     */
    public BeautyDownloadCallback downloadCallback = new BeautyDownloadCallback(this);

    public BeautyPanelView(Context context) {
        super(context, null, 0);

        inflate(context, R.layout.media_sdk_beauty_view, this);

        seekBarLayout = findViewById(R.id.seek_bar_layout);
        RobotoTextView seekBarTitleView = findViewById(R.id.tv_level);

        lineView = findViewById(R.id.v_line);
        seekBar = findViewById(R.id.mark_indicator_seek_bar);
        seekBarGesture = findViewById(R.id.seek_bar_gesture);
        resetButton = findViewById(R.id.reset_btn);
        resetIcon = findViewById(R.id.reset_iv);
        dividerView = findViewById(R.id.divider);

        beautyRecyclerView = findViewById(R.id.beauty_rv);
        beautyRecyclerGesture = findViewById(R.id.beauty_rv_gesture);
        beautyAdapter = new BeautyItemAdapter(getContext());

        seekBar.getSeekBar().setShowPercent(false);
        seekBar.markView.setVisibility(VISIBLE);
        seekBar.getSeekBar().setThumb(getContext().getResources().getDrawable(R.drawable.media_sdk_seek_bar_thumb));
        seekBar.getSeekBar().setProgressDrawable(getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        beautyRecyclerView.setLayoutManager(layoutManager);
        beautyRecyclerView.setAdapter(beautyAdapter);
        // Scroll callbacks drive impression reporting.
        beautyRecyclerView.addOnScrollListener(new BeautyScrollListener(this));

        resetButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_reset));
        beautyAdapter.panelListener = new BeautyStateAdapter(this);
        ResetClickListener resetClickListener = new ResetClickListener(this);
        resetButton.setOnClickListener(resetClickListener);
        resetIcon.setOnClickListener(resetClickListener);
        seekBar.setOnTouchListener(new ProgressTouchListener(this));
        seekBar.setIndicatorSeekBarChangeListener(new BeautySeekBarListener(this));

        // The panel starts 86 dp down. The show() and reset() animations later set translationY
        // from their own start values.
        setTranslationY(MediaUtils.dpToPx(context, 86));
        setOnClickListener(new BeautyViewClickListener(this));

        loadingView = findViewById(R.id.loading);

        // Each of the five default levels comes from the configured base score of its slot index.
        int defaultSmooth = MediaSdkConfig.getBeautyBaseScore(BeautyItemAdapter.toSlotIndex(0));
        int defaultBright = MediaSdkConfig.getBeautyBaseScore(BeautyItemAdapter.toSlotIndex(1));
        int defaultFace = MediaSdkConfig.getBeautyBaseScore(BeautyItemAdapter.toSlotIndex(2));
        int defaultEye = MediaSdkConfig.getBeautyBaseScore(BeautyItemAdapter.toSlotIndex(3));
        int defaultContrast = MediaSdkConfig.getBeautyBaseScore(BeautyItemAdapter.toSlotIndex(4));

        // Keys come from beautyKeyOf(1..5) while scores come from toSlotIndex(0..4), so list
        // position i pairs key i+1 with slot toSlotIndex(i).
        beautyItems.add(new BeautyItem(MediaSdkConfig.beautyKeyOf(1), defaultSmooth,
            AppKitTools.getString(R.string.media_sdk_btn_name_smooth), "media_sdk_btn_name_smooth", R.drawable.media_sdk_smooth));
        beautyItems.add(new BeautyItem(MediaSdkConfig.beautyKeyOf(2), defaultBright,
            AppKitTools.getString(R.string.media_sdk_btn_name_brighten), "media_sdk_btn_name_brighten", R.drawable.media_sdk_brighten));
        beautyItems.add(new BeautyItem(MediaSdkConfig.beautyKeyOf(3), defaultFace,
            AppKitTools.getString(R.string.media_sdk_btn_name_face), "media_sdk_btn_name_face", R.drawable.media_sdk_face));
        beautyItems.add(new BeautyItem(MediaSdkConfig.beautyKeyOf(4), defaultEye,
            AppKitTools.getString(R.string.media_sdk_btn_name_eye), "media_sdk_btn_name_eye", R.drawable.media_sdk_eye));
        beautyItems.add(new BeautyItem(MediaSdkConfig.beautyKeyOf(5), defaultContrast,
            AppKitTools.getString(R.string.media_sdk_btn_name_contrast), "media_sdk_btn_name_contrast", R.drawable.media_sdk_contrast));
        beautyAdapter.setItems(beautyItems);
    }

    public HashSet<Integer> getLastImpressionHashSet() {
        return impressionSet;
    }

    @Override
    public ArrayList<BeautyItem> getV2Beauty() {
        // Returns a new list holding the same item objects. Callers may reorder it without
        // affecting the adapter, but changes to the items themselves are shared.
        return new ArrayList<>(beautyAdapter.getItems());
    }

    /**
     * With isBind true, registers the shared download callback and posts the engine's returned
     * flag to the loading view updater on the UI queue. With isBind false, it unregisters the
     * callback. reset() calls this with true at its animation start, and show() calls it with
     * false.
     */
    public static void updateDownloadListener(BeautyPanelView view, boolean isBind) {
        if (isBind) {
            boolean hasPendingDownload = ResourceManager.instance.getEngine().downloadEffectResIfNot(view.downloadCallback);
            if (view.loadingView != null) {
                view.post(new BeautyVisibilityUpdater(view, hasPendingDownload));
            }
        } else {
            ResourceManager.instance.getEngine().removeEffectCallback(view.downloadCallback);
        }
    }

    /**
     * Static access to the private seek-bar ratio.
     */
    public static float beautyLevelOf(BeautyPanelView view) {
        return view.getBeautyLevel();
    }

    /**
     * The type argument only acts as a guard, and Integer.MIN_VALUE always yields false. Otherwise
     * the check uses pendingBeautyType: for example, pending type 3 maps to key 2, and the method
     * returns true when overlayMap holds a negative value at key 2.
     */
    public static boolean isBeautyDisabledByOverlay(BeautyPanelView view, int type) {
        if (type != Integer.MIN_VALUE) {
            int mappedType = view.mapBeautyType(view.pendingBeautyType);
            HashMap<Integer, Float> overlayMap = view.overlayMap;
            if (overlayMap != null && overlayMap.size() > 0 && view.overlayMap.containsKey(mappedType)
                    && view.overlayMap.get(mappedType) < 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setBeautyOverlay(Bundle bundle) {

    }

    @Override
    public void show() {
        // Animates translationY from 0 to the panel height over 300 ms, moving the panel down by
        // its full height.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animListener != null) {
                    animListener.onLockButton();
                }
                // Download callbacks are detached as soon as the slide begins.
                updateDownloadListener(BeautyPanelView.this, false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animListener != null) {
                    animListener.onDismiss();
                }

                // The change check runs on a bolts background thread. RunnableCallable catches and
                // prints any exception, so the task returns null.
                BeautyChangeChecker checker = new BeautyChangeChecker(BeautyPanelView.this);
                bolts.Task.callInBackground(new RunnableCallable(BeautyPanelView.this, checker));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void updateState(boolean beautyEnabled, boolean abTestEnabled) {
        // abTestEnabled takes precedence and writes each item's defaultValue. Otherwise item.value
        // is written only when a camera config is set and does not disable default beautify; if
        // neither holds, nothing is stored.
        if (abTestEnabled) {
            applyBeautyLevels(false);
            return;
        }

        if (cameraConfig != null && !cameraConfig.isDefaultBeautifyDisabled()) {
            applyBeautyLevels(true);
        }
    }

    @Override
    public void reset() {
        // Gesture overlays are hidden before the panel slides up.
        MediaUtils.setVisible(seekBarGesture, false);
        MediaUtils.setVisible(beautyRecyclerGesture, false);

        // Reverses show(): translationY goes from the panel height to 0 over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animListener != null) {
                    animListener.onLoadingShow();
                }
                // Registration happens at animation start, so the loading view can reflect pending
                // downloads while the panel slides in.
                updateDownloadListener(BeautyPanelView.this, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animListener != null) {
                    animListener.onLoadingHide();
                }

                // The snapshot is rebuilt only when the adapter has items; otherwise the previous
                // snapshot stays.
                if (beautyAdapter != null && beautyAdapter.getItems() != null && beautyAdapter.getItems().size() > 0) {
                    selectedIdsBuilder = new StringBuilder();
                    List<BeautyItem> items = beautyAdapter.getItems();
                    for (BeautyItem item : items) {
                        selectedIdsBuilder.append(item.defaultValue);
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void setItemSelected(int index, boolean isFromUser) {
        // Without an animation callback nothing happens, and beautyType is not updated either.
        if (animListener == null) {
            return;
        }

        // User selections write defaultValue. Programmatic selections write item.value, and only
        // when default beautify is allowed.
        if (isFromUser) {
            applyBeautyLevels(false);
        } else {
            if (cameraConfig != null && !cameraConfig.isDefaultBeautifyDisabled()) {
                applyBeautyLevels(true);
            }
        }

        beautyType = index;

        // When the user picks a non-zero slot, every item's default is reloaded from the base
        // scores and pushed as value/100, so a base score of 40 sends 0.4. The seek bar then shows
        // the selected item's default. In every other case the seek bar is set to 0.
        if (isFromUser && beautyAdapter.getSelectedSlot() != 0) {
            ArrayList<BeautyItem> updatedItems = new ArrayList<>();
            for (int i = 0; i < beautyAdapter.getItems().size(); i++) {
                int slotIndex = BeautyItemAdapter.toSlotIndex(i);
                BeautyItem item = beautyAdapter.getItems().get(i);
                item.defaultValue = MediaSdkConfig.getBeautyBaseScore(slotIndex);
                updatedItems.add(item);

                float ratio = item.defaultValue / 100f;
                animListener.onValueChanged(slotIndex, ratio);
            }
            // setItems receives a new list of the same item objects.
            beautyAdapter.setItems(updatedItems);
            seekBar.setProgress(beautyAdapter.getItems().get(beautyAdapter.selectedPosition).defaultValue);
            seekBar.refreshIndicator();
        } else {
            seekBar.setProgress(0);
        }
    }

    @Override
    public int resolveIndex(boolean abTestEnabled) {
        if (abTestEnabled) {
            return 2;
        }
        if (cameraConfig != null && !cameraConfig.isDefaultBeautifyDisabled()) {
            return 1;
        }
        return 0;
    }

    /**
     * For each item, picks item.value when isFirstDefault is true and defaultValue otherwise. It
     * stores that level under "video_beauty_levelbeauty_st" plus the slot index, then reports it
     * as a ratio of the seek bar maximum; for example, 60 with a maximum of 100 gives 0.6.
     * Preferences are written even when no callback is set.
     */
    public void applyBeautyLevels(boolean isFirstDefault) {
        for (int i = 0; i < beautyAdapter.getItems().size(); i++) {
            int index = BeautyItemAdapter.toSlotIndex(i);
            BeautyItem item = beautyAdapter.getItems().get(i);
            int internalIndex = BeautyItemAdapter.toSlotIndex(i);
            int savedProgress = isFirstDefault ? item.value : item.defaultValue;
            MediaUtils.putSharedInt(DynamicSoManager.appContext,
                    "video_beauty_levelbeauty_st" + internalIndex, savedProgress);
            int maxLevel = seekBar.getMax();
            if (animListener != null) {
                animListener.onValueChanged(index, (isFirstDefault ? item.value : item.defaultValue) * 1.0f / maxLevel);
            }
        }
    }

    // Maps a beauty type to its key in the overlay map.
    public final int mapBeautyType(int index) {
        // For example, 3 gives 2 and 5 gives 4. Types 0, 1 and any other value fall to 0, so types
        // 0 and 1 share overlay key 0.
        switch (index) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Returns true and locks the seek bar only when the overlay holds a negative level for the
     * mapped type. The lock sets progress to 0, disables the bar, hides its layout and moves the
     * mark to defaultSlot, and the toast appears only when forceUpdate is true. A missing key or a
     * non-negative level returns false and leaves the seek bar as it is.
     */
    public final boolean applyMagicOverlay(int type, int defaultSlot, boolean forceUpdate) {
        int mappedType = mapBeautyType(type);
        Log.i("SSZBeautyView", "filterMMsBeauty : beautyType=" + type);
        if (overlayMap != null && overlayMap.size() > 0 && overlayMap.containsKey(mappedType)) {
            MediaUtils.logDebug("SSZBeautyView", "filterMMsBeauty : mBeautyOverlayMap=" + overlayMap);

            float ratio = overlayMap.get(mappedType);
            if (ratio < 0) {
                seekBar.setProgress(0);
                seekBar.setEnabled(false);
                seekBarLayout.setVisibility(GONE);
                seekBar.setMarkPosition(defaultSlot);
                seekBar.refreshIndicator();
                if (forceUpdate) {
                    ToastUtils.showToast(getContext(), AppKitTools.getString(R.string.media_sdk_toast_magic_beauty_conflict), 0, false);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Reports an impression for each beauty item that became visible since the last check.
     */
    public void reportMagicImpression() {
        // The manager is captured before posting, and the Runnable uses this captured instance.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) beautyRecyclerView.getLayoutManager();
        try {
            // Posting defers the check until the queued layout work has run. The try block covers
            // only the post call; the Runnable body runs later, outside it.
            beautyRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Items are counted only when the list is visible, shown and has a non-empty
                    // on-screen area.
                    if (beautyRecyclerView != null && beautyRecyclerView.getVisibility() == VISIBLE && beautyRecyclerView.isShown()
                            && beautyRecyclerView.getGlobalVisibleRect(new Rect())) {
                        View v = layoutManager.getChildAt(0);
                        // Visible positions are taken as a contiguous run starting at the first
                        // child's adapter position, so first position 2 with 3 children gives 2, 3
                        // and 4.
                        int frPos = layoutManager.getPosition(v);
                        HashSet<Integer> tempSet = new HashSet<>();
                        for (int i = frPos; i < layoutManager.getChildCount() + frPos; i++) {
                            tempSet.add(i);
                            // Only positions not present in the previous check are reported.
                            if (!impressionSet.contains(i)) {
                                BeautyPanelClickListener listener = panelClickListener;
                                // The item key is read from a fresh copy of the adapter list.
                                String beautyId = getV2Beauty().get(i).key;
                                // panelClickListener must be an STBeautyClickListener; it is cast
                                // unchecked.
                                STBeautyClickListener handler = (STBeautyClickListener) listener;
                                ToolDelegate toolDelegate = handler.container.toolWrapper;
                                if (toolDelegate != null) {
                                    String jobId = toolDelegate.getEffectId();
                                    String pageName = handler.container.toolWrapper.getMediaType();
                                    int position = handler.container.toolWrapper.getSelectedIndex();
                                    SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                                    // No event is sent when there is no matching job.
                                    if (job != null) {
                                        SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
                                        String trackPage = TrackPageUtils.getCaptureType(pageName);
                                        handler.container.tracker.reportSourceEvent(globalConfig.getJobId(), pageName,
                                                trackPage, position, beautyId);
                                    }
                                }
                            }
                        }
                        // The log shows the previous set. The set is then replaced by the
                        // positions visible now, so an item that scrolls out and back in is
                        // reported again.
                        MediaUtils.logInfo("SSZBeautyView", "Magic Impression " + impressionSet);
                        impressionSet = tempSet;
                    }
                }
            });
        } catch (Exception e) {
            MediaUtils.logError("SSZBeautyView", "Magic Impression Error" + e.getMessage(), null);
        }
    }

    @Override
    public void setBeautyOverlayMap(HashMap<Integer, Float> map) {
        overlayMap = map;
        if (map != null && map.size() > 0) {
            for (int i = 0; i < beautyAdapter.getItems().size(); i++) {
                int mappedType = mapBeautyType(BeautyItemAdapter.toSlotIndex(i));
                BeautyItem item = beautyAdapter.getItems().get(i);
                item.enabled = true;
                // No special-cases: positives always allowed, negatives disable item
                if (overlayMap != null && overlayMap.size() > 0 && overlayMap.containsKey(mappedType)) {
                    float level = overlayMap.get(mappedType);
                    if (level < 0) {
                        item.enabled = false;
                    }
                }
            }
            beautyAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < beautyAdapter.getItems().size(); i++) {
                int slotIndex = BeautyItemAdapter.toSlotIndex(i);
                int savedProgress = MediaSdkConfig.getBeautyBaseScore(slotIndex);
                int maxLevel = seekBar.getMax();
                BeautyItem item = beautyAdapter.getItems().get(i);
                item.defaultValue = savedProgress;
                item.enabled = true;
                if (animListener != null) {
                    animListener.onValueChanged(slotIndex, savedProgress * 1.0f / maxLevel);
                }
            }
            beautyAdapter.notifyDataSetChanged();
            seekBar.setEnabled(true);

            // The seek bar layout is shown and filled only when an item is selected.
            if (beautyAdapter.selectedPosition >= 0) {
                seekBarLayout.setVisibility(VISIBLE);
                seekBar.setProgress(beautyAdapter.getItems().get(beautyAdapter.selectedPosition).defaultValue);
            }

            seekBar.refreshIndicator();
        }

        // After any map change, the overlay lock for a pending type is applied again without a
        // toast, with beautyKeyOf giving the mark position.
        if (pendingBeautyType > 0) {
            applyMagicOverlay(pendingBeautyType, MediaSdkConfig.beautyKeyOf(pendingBeautyType), false);
        }
    }

    /**
     * The listener is shared with the adapter, so item clicks and the impression and reset
     * reporting reach the same object; those reporting paths cast it to STBeautyClickListener.
     */
    public void setBeautyPanelClickListener(BeautyPanelClickListener listener) {
        panelClickListener = listener;
        beautyAdapter.clickListener = listener;
    }

    /**
     * Ratio from the seek bar, read through beautyLevelOf.
     */
    private float getBeautyLevel() {
        return seekBar.getProgressRatio();
    }

    public void setOnBeautyAnimCallback(BeautyAnimCallback listener) {
        this.animListener = listener;
    }

    @Override
    public void setup(SSZMediaCameraConfig config) {
        this.cameraConfig = config;
    }

    @Override
    public View getView() {
        return this;
    }

    public interface BeautyPanelClickListener {
    }

    public interface BeautyStateListener {
    }

    /**
     * Registered with the resource engine. It holds the panel only through a WeakReference, so the
     * registration alone does not keep the panel reachable.
     */
    public static class BeautyDownloadCallback extends ResourceCallback {

        public WeakReference<BeautyPanelView> viewRef;

        public BeautyDownloadCallback(BeautyPanelView relatedView) {
            super();
            viewRef = new WeakReference<>(relatedView);
        }

        @Override
        public void onSucc() {
            MediaUtils.logDebug("SSZBeautyView", " BeautyDownloadCallback onSucc ---");
            if (viewRef == null) {
                return;
            }
            // A cleared reference drops the success notice.
            BeautyPanelView view = viewRef.get();
            if (view != null) {
                if (view.loadingView != null) {
                    // Posted so that the loading view updates on the panel's UI queue.
                    view.post(new BeautyVisibilityUpdater(view, false));
                }
            }
        }

        @Override
        public void onFailed(int i) {
            // A failure is only logged with its code, and the loading state is left unchanged.
            Log.i("SSZBeautyView", " BeautyDownloadCallback onFailed i = " + i);
        }
    }

}
