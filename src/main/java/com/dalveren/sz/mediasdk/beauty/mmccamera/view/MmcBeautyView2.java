/*
 * Runs a camera beauty panel that holds one beauty page in a ViewPager and drives a shared seek
 * bar for the selected beauty item. Page events arrive through BeautyViewCallback, which sets the
 * seek bar range and forwards intensity changes to the tool delegate's primary view. Seek bar
 * changes come back through applyBeautyLevel, which persists and stores the new value. Per-item
 * levels are written as shared ints keyed by "video_beauty_levelbeauty_mmc" plus the item key.
 * show() slides the panel out and reset() slides it back in, and reset() also starts the model
 * download when the engine reports one is needed.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediacamera.contracts.ResourceCallback;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediacamera.video.resource.mmc.MmcAbilityKeys;
import com.dalveren.sz.mediacamera.video.resource.mmc.MmcResourceHelper;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.beauty.BeautyPanel;
import com.dalveren.sz.mediasdk.beauty.MmcCameraViewCallback;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItem;
import com.dalveren.sz.mediasdk.beauty.mmccamera.entity.BeautyOption;
import com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera.MmcCameraCallback;
import com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera.MmcView;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.SSZTabLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.util.track.BeautifyItemImpressionTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;
import com.dalveren.sz.mediasdk.widget.SSZMarkIndicatorSeekBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * The camera callback must be set through setMmcCameraViewCallback before the animations and page
 * callbacks can reach the outer panel, because those paths check it for null and cast it to
 * MmcCameraViewCallback.
 */
public class MmcBeautyView2 extends FrameLayout implements BeautyPanel {

    /**
     * Log tag, also used by the nested callback classes.
     */
    public static final String TAG = MmcBeautyView2.class.getSimpleName();
    public SSZTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Both gesture views are hidden at the start of reset().
     */
    public View seekBarGesture, mmcVpGesture;
    public TextView resetBtn;
    public SSZMarkIndicatorSeekBar markSeekBar;
    public FrameLayout seekBarLayout;
    public LinearLayout resetLayout;
    public SSZMediaLoadingView loadingView;
    public RobotoTextView retryText;

    /**
     * Set by setup(). While it is null, updateState, setItemSelected and resolveIndex treat
     * default beautify as disabled and never restore defaults.
     */
    public SSZMediaCameraConfig config;
    /**
     * Page views are keyed by BeautyOption value rather than position, so getPageView(1) returns
     * the beauty page wherever it sits.
     */
    public BeautyPagerAdapter pagerAdapter;
    /**
     * Expected to be an MmcCameraViewCallback, whose panel container, dismiss listener and tool
     * wrapper are reached through casts.
     */
    public MmcCameraCallback callback;
    /**
     * Passed to the resource engine in reset() and removed again in show(), so a download that
     * finishes while the panel slides out is not reported here.
     */
    public ModelDownloadCallback downloadCallback;

    public MmcBeautyView2(Context context) {
        super(context, null, 0);
        // The layout is inflated into this frame itself, so the findViewById calls below resolve
        // against the panel's own children.
        View.inflate(getContext(), R.layout.media_sdk_view_mmc_camera_panel_view, this);

        LinearLayout loadingFailedView = (LinearLayout) findViewById(R.id.loading_failed_view);
        seekBarLayout = (FrameLayout) findViewById(R.id.seek_bar_layout);
        markSeekBar = findViewById(R.id.mark_indicator_seek_bar);
        tabLayout = (SSZTabLayout) findViewById(R.id.tab_mmc);
        viewPager = (ViewPager) findViewById(R.id.vp);
        seekBarGesture = findViewById(R.id.seek_bar_gesture);
        mmcVpGesture = findViewById(R.id.mmc_vp_gesture);
        resetLayout = (LinearLayout) findViewById(R.id.ll_reset);
        loadingView = (SSZMediaLoadingView) findViewById(R.id.loading);
        retryText = (RobotoTextView) findViewById(R.id.tv_retry);

        resetBtn = (TextView) findViewById(R.id.reset_btn);
        resetBtn.setText(AppKitTools.getString(R.string.media_sdk_btn_name_reset));

        markSeekBar.setSeekBarPaddingHor(32);
        markSeekBar.setSeekBarThumb(R.drawable.media_sdk_seek_thumb_white);
        markSeekBar.setSeekBarProgressDrawable(
            R.drawable.media_sdk_bg_mmc_beauty_seek_bar_progress);
        markSeekBar.markView.setVisibility(View.VISIBLE);
        markSeekBar.seekBar.setShowPercent(false);
        downloadCallback = new ModelDownloadCallback(this);
        // The tabs follow the adapter's page titles, and with the single entity built below
        // getPageTitle returns an empty title.
        tabLayout.setupWithViewPager(viewPager);
        // Only one option, with value 1, is created. instantiateItem builds a page only for value
        // 1, and every page lookup in this class asks for type 1.
        ArrayList<BeautyOption> data = new ArrayList();
        BeautyOption typeBeautyEntity = new BeautyOption();
        typeBeautyEntity.label = "beauty";
        typeBeautyEntity.value = 1;
        data.add(typeBeautyEntity);
        pagerAdapter = new BeautyPagerAdapter(this, data);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        markSeekBar.setIndicatorSeekBarChangeListener(new SeekBarChangeListener(this));
        // The panel starts 86 dp down. The show() and reset() animations then replace this offset
        // with 0 or the view height.
        setTranslationY(MediaUtils.dpToPx(getContext(), 86));
        setOnClickListener(new NoOpClickListener(this));
        resetLayout.setOnClickListener(new ResetClickListener(this));
        retryText.setOnClickListener(new BeautyClickListener(this));
    }

    @Override
    public void show() {
        // Slides the panel out by animating translationY from 0 to the panel's own height over 300
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY",
            0.0F, getHeight());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The container stays disabled from here on and is made invisible at the end. Only
                // reset() enables it again.
                if (callback != null) {
                    ((MmcCameraViewCallback) callback).panel.container.setEnabled(false);
                }
                // Detaching the download callback here stops onSucc from posting loading updates
                // while the panel leaves.
                ResourceManager.instance.getMmcEngine().removeEffectCallback(downloadCallback);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The container is hidden and the dismiss listener notified only in
                // onAnimationEnd, not while the slide-out is running.
                if (callback != null) {
                    MmcCameraViewCallback viewCallback = (MmcCameraViewCallback) callback;
                    viewCallback.panel.container.setVisibility(View.INVISIBLE);
                    AbstractToolView.DismissListener dismissListener = viewCallback.panel.dismissListener;
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
                // Each cached page is told it is hidden. Pages are cast to MmcView, which is what
                // instantiateItem stores.
                if (pagerAdapter != null && pagerAdapter.viewsByType != null) {
                    for (View item : pagerAdapter.viewsByType.values()) {
                        ((MmcView) item).onHide();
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
    public View getView() {
        return this;
    }

    @Override
    public void setup(SSZMediaCameraConfig mediaCameraConfig) {
        config = mediaCameraConfig;
    }

    @Override
    public void updateState(boolean isFilterSelected, boolean isEffectSelected) {
        // With an effect selected, the current item values are pushed again without touching
        // defaults. Otherwise values return to their defaults, but only when a config is set and
        // default beautify is enabled; in any other case nothing happens.
        if (isEffectSelected) {
            resetBeauty(false);
        } else {
            if (config != null && !config.isDefaultBeautifyDisabled()) {
                resetBeauty(true);
            }
        }
    }

    @Override
    public void reset() {
        // The gesture overlays are hidden before the slide-in starts.
        MediaUtils.setVisible(mmcVpGesture, false);
        MediaUtils.setVisible(seekBarGesture, false);
        // Slides the panel into place by animating translationY from its height back to 0 over 300
        // ms, the reverse of show().
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY",
            getHeight(), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    MmcCameraViewCallback viewCallback = (MmcCameraViewCallback) callback;
                    // The container is shown at once but stays disabled until onAnimationEnd
                    // enables it.
                    viewCallback.panel.container.setEnabled(false);
                    viewCallback.panel.container.setVisibility(View.VISIBLE);
                }
                // Returns true when the engine still needs to download the effect resources.
                // downloadCallback is passed along so that ModelDownloadCallback.onSucc can post
                // the loading update later.
                boolean isNeedTriggerDownload = ResourceManager.instance.getMmcEngine()
                    .downloadEffectResIfNot(downloadCallback);
                if (isNeedTriggerDownload) {
                    // This local config shadows the field. It only asks the media manager to
                    // prepare the CAMERA_MMC function.
                    FunctionPrepareConfig config = new FunctionPrepareConfig();
                    ArrayList<SSZFunctionID> functionIDs = new ArrayList<>();
                    functionIDs.add(SSZFunctionID.CAMERA_MMC);
                    config.setFunctionIds(functionIDs);
                    SSZMediaManager.getInstance().startPrepare(config);
                }
                MediaUtils.logInfo(TAG,
                    " mmcBeautyView checkModelDownloadState status = " + isNeedTriggerDownload);
                if (loadingView != null) {
                    // The runnable is posted with the pending-download flag, so the loading view
                    // state follows whether a download was triggered.
                    post(new VisibilityToggleRunnable(MmcBeautyView2.this, isNeedTriggerDownload));
                }
                // The early return below leaves only this start callback; the animation itself
                // still runs to its end.
                MmcBeautyView beautyView = (MmcBeautyView) pagerAdapter.getPageView(1);
                if (pagerAdapter.getItemType(viewPager.getCurrentItem()) == 1) {
                    BeautyItem item = beautyView.getCurrentSelectBeautyItem();
                    if (item == null) {
                        return;
                    }
                    // When the selected item was disabled by setBeautyOverlay, its seek bar layout
                    // is removed (GONE) so it cannot be adjusted.
                    if (!item.enabled) {
                        seekBarLayout.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-enables the container that onAnimationStart disabled.
                if (callback != null) {
                    ((MmcCameraViewCallback) callback).panel.container.setEnabled(true);
                }
                // Cached pages are told they are shown only once the panel is fully in place.
                if (pagerAdapter != null && pagerAdapter.viewsByType != null) {
                    for (View item : pagerAdapter.viewsByType.values()) {
                        ((MmcView) item).onShow();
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
    public void setItemSelected(int itemSelected, boolean beauty) {
        // Nothing happens without a camera callback. The same holds when the beauty page has not
        // been instantiated yet.
        if (callback == null) {
            return;
        }
        MmcBeautyView beautyView = (MmcBeautyView) pagerAdapter.getPageView(1);
        if (beautyView == null) {
            return;
        }
        // Applies the same rule as updateState, with the beauty flag in place of the effect flag.
        if (beauty) {
            resetBeauty(false);
        } else {
            if (config != null && !config.isDefaultBeautifyDisabled()) {
                resetBeauty(true);
            }
        }
        // With beauty on and an item selected, the items are redrawn and the seek bar shows that
        // item's value. Otherwise the seek bar drops to 0.
        if (beauty && beautyView.getCurrentSelectBeautyItem() != null) {
            beautyView.refreshItems();
            markSeekBar.setProgress(beautyView.getCurrentSelectBeautyItem().value);
        } else {
            markSeekBar.setProgress(0);
        }
    }

    @Override
    public void setBeautyOverlay(Bundle bundle) {
        MmcBeautyView beautyView = (MmcBeautyView) pagerAdapter.getPageView(1);
        if (beautyView == null) {
            return;
        }
        // A null bundle only re-enables all items. No values or seek bar change.
        if (bundle == null) {
            if (beautyView.beautyAdapter != null) {
                beautyView.beautyAdapter.enableAll();
            }
            return;
        }
        // Every item is enabled first, so disabled states from an earlier overlay do not linger.
        beautyView.beautyAdapter.enableAll();
        if (bundle != null) {
            int beautyAbilityCount = 0;
            // A missing count key leaves the count at 0, and a missing array key leaves the array
            // null. Either case skips the disabling step, so all items stay enabled.
            if (bundle.containsKey("key_beauty_abilitys_count")) {
                beautyAbilityCount = bundle.getInt("key_beauty_abilitys_count");
            }
            int[] beautyAbilitys = null;
            if (bundle.containsKey("key_beauty_abilitys")) {
                beautyAbilitys = bundle.getIntArray("key_beauty_abilitys");
            }
            if (beautyAbilitys != null && beautyAbilityCount > 0) {
                BeautyAdapter beautyAdapter = beautyView.beautyAdapter;
                // Items whose keys belong to one of the given abilities get disabled
                HashSet<Integer> disabledKeys = new HashSet<>();
                // Clamps the count to the array length. For example, a count of 5 with a 3-entry
                // array reads only indexes 0 to 2.
                if (beautyAbilitys.length < beautyAbilityCount) {
                    beautyAbilityCount = beautyAbilitys.length;
                }
                for (int i = 0; i < beautyAbilityCount; i++) {
                    MmcResourceHelper resourceHelper = ResourceManager.instance.getMmcEngine();
                    int ability = beautyAbilitys[i];
                    // Throws NullPointerException if the resource engine is null.
                    Objects.requireNonNull(resourceHelper);
                    HashSet<Integer> abilityKeys;
                    // Only these three ability codes map to key sets. Any other code adds no keys
                    // and so disables nothing.
                    if (ability == 16789504) {
                        abilityKeys = MmcAbilityKeys.ABILITY_16789504_KEYS;
                    } else if (ability == 16805888) {
                        abilityKeys = MmcAbilityKeys.ABILITY_16805888_KEYS;
                    } else if (ability == 16809984) {
                        abilityKeys = MmcAbilityKeys.ABILITY_16809984_KEYS;
                    } else {
                        abilityKeys = null;
                    }
                    if (abilityKeys != null) {
                        disabledKeys.addAll(abilityKeys);
                    }
                }
                // An item is disabled when its key is in the union of the matched sets. A key
                // shared by two abilities is disabled once, and every other item stays enabled.
                for (BeautyItem item : beautyAdapter.getItems()) {
                    item.enabled = !disabledKeys.contains(item.key);
                }
                beautyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setBeautyOverlayMap(HashMap<Integer, Float> values) {

    }

    @Override
    public int resolveIndex(boolean isEffectSelected) {
        // Returns 2 when an effect is selected, 1 when a config is set and default beautify is
        // enabled, and 0 otherwise. For example, no effect selected with a null config gives 0.
        int index = 0;
        if (isEffectSelected) {
            index = 2;
        } else {
            if (config != null && !config.isDefaultBeautifyDisabled()) {
                index = 1;
            }
        }
        return index;
    }

    @Override
    public ArrayList<com.dalveren.sz.mediasdk.beauty.BeautyItem> getV2Beauty() {
        // Returns a new empty list on every call; this panel exposes no items this way.
        return new ArrayList<com.dalveren.sz.mediasdk.beauty.BeautyItem>();
    }

    /**
     * Without this callback, the animations skip their container work and the page callbacks skip
     * the tool delegate.
     */
    public void setMmcCameraViewCallback(MmcCameraCallback callback) {
        this.callback = callback;
    }

    /**
     * With displayMarkBar true, every item is restored to its default; otherwise each item keeps
     * its current value. Either way the chosen value is persisted and sent to the page callback.
     * The beauty page must already exist, since beautyView is used without a null check.
     */
    public final void resetBeauty(boolean displayMarkBar) {
        MmcBeautyView beautyView = (MmcBeautyView) pagerAdapter.getPageView(1);
        if (beautyView.beautyAdapter != null) {
            for (BeautyItem item : beautyView.beautyAdapter.getItems()) {
                MediaUtils.logInfo(MmcBeautyView.TAG,
                    "" + " reset command key = " + item.key + " default val = " + item.defaultValue);
                // For example, with a default of 50 and a current value of 80, true stores 50 and
                // sets the value to 50, while false stores 80 and leaves the value at 80.
                int execute = displayMarkBar ? item.defaultValue : item.value;
                MediaUtils.putSharedInt(DynamicSoManager.appContext,
                    "video_beauty_levelbeauty_mmc" + item.key, execute);
                if (displayMarkBar) {
                    item.value = item.defaultValue;
                }
                // Each item's value is sent again even when it did not change, so the page
                // callback receives the full set of values.
                if (beautyView.callback != null) {
                    MediaUtils.logInfo(MmcBeautyView.TAG, "" + " exeAllBeautyItem command key = " + item.key
                        + " curVal = " + item.value);
                    beautyView.callback.onValueChanged(item.key, item.value);
                }
            }
            beautyView.beautyAdapter.notifyDataSetChanged();
        }
        // The seek bar is updated only when the beauty page is current, an item is selected and
        // the seek bar layout is visible. A hidden seek bar keeps its old progress.
        if (pagerAdapter.getItemType(viewPager.getCurrentItem()) == 1) {
            BeautyItem item = beautyView.getCurrentSelectBeautyItem();
            if (item == null || seekBarLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            markSeekBar.setProgress(displayMarkBar ? item.defaultValue : item.value);
        }
    }

    /**
     * Listens for the effect model download. It holds the panel through a weak reference, so the
     * engine keeping this callback does not keep the panel alive.
     */
    public static class ModelDownloadCallback extends ResourceCallback {

        public WeakReference<MmcBeautyView2> viewRef;

        public ModelDownloadCallback(MmcBeautyView2 view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSucc() {
            // The success is ignored once the panel has been garbage collected.
            MmcBeautyView2 beautyView = viewRef.get();
            if (beautyView == null) {
                return;
            }
            MediaUtils.logInfo(TAG, " handleMmcModelDownloadSuccess download mmc model success");
            if (beautyView.loadingView != null) {
                // Posted so that the loading update runs through the view's message queue.
                beautyView.post(new VisibilityToggleRunnable(beautyView, false));
            }
        }

        @Override
        public void onFailed(int errorCode) {
            // Failures are only logged, and the loading state is left as it was.
            MediaUtils.logError(TAG, " mmcBeautyView download mmc model failed", null);
        }
    }

    /**
     * Caches one page view per BeautyOption value and records which value each position holds.
     * Both maps fill lazily in instantiateItem.
     */
    public static class BeautyPagerAdapter extends PagerAdapter {

        public List<BeautyOption> entities;
        /**
         * Maps an option value to its built page view.
         */
        public HashMap<Integer, View> viewsByType;
        /**
         * Maps a pager position to the option value that position was instantiated with.
         */
        public HashMap<Integer, Integer> positionTypes;
        public final WeakReference<MmcBeautyView2> viewRef;

        public BeautyPagerAdapter(MmcBeautyView2 view, List<BeautyOption> entities) {
            this.viewRef = new WeakReference<>(view);
            this.entities = entities;
            viewsByType = new HashMap<>();
            positionTypes = new HashMap<>();
        }

        /**
         * Returns the option value at the position, or -1 when the position is out of range or not
         * yet instantiated. For example, index 0 before the pager creates its first page gives -1.
         */
        public int getItemType(int index){
            if (index >= 0 && index < entities.size()) {
                if (!positionTypes.containsKey(index)) {
                    return -1;
                }
                return positionTypes.get(index);
            }
            return -1;
        }

        /**
         * The argument is an option value, not a position. The result is null until that page has
         * been built.
         */
        public MmcView getPageView(int index) {
            if (viewsByType == null || !viewsByType.containsKey(index)) {
                return null;
            }
            return (MmcView) viewsByType.get(index);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return entities == null ? 0 : entities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String pageTitle = "";
            // With one or no entities the title is empty, which leaves the single beauty tab
            // without text. Otherwise it is the entity's label, or empty for a bad position or a
            // null entity.
            if (entities != null && entities.size() <= 1) {
                return "";
            }
            if (entities != null && position >= 0 && position < entities.size()
                && entities.get(position) != null) {
                pageTitle = entities.get(position).label;
            }
            return pageTitle;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BeautyOption entity = entities.get(position);
            View view = null;
            // The first value recorded for a position is kept; later calls do not overwrite it.
            if (!positionTypes.containsKey(position)) {
                positionTypes.put(position, entity.value);
            }
            // A cached view is reused rather than rebuilt, so the page and its state survive
            // re-instantiation.
            if (viewsByType.containsKey(entity.value) && viewsByType.get(entity.value) != null) {
                view = (View) viewsByType.get(entity.value);
            } else if (viewRef.get() != null) {
                Context context = viewRef.get().getContext();
                MmcBeautyView2 beautyView = viewRef.get();
                // Only value 1 produces a page. Any other value leaves view null, and
                // requireNonNull then throws.
                if (entity.value == 1) {
                    MmcBeautyView pageView = new MmcBeautyView(context);
                    pageView.setMmcViewCallback(new BeautyViewCallback(beautyView));
                    view = pageView;
                }
                Objects.requireNonNull(view);
                viewsByType.put(entities.get(position).value, view);
            }
            // A cached view may still be attached to an earlier container. It is detached first,
            // because a view can have only one parent and addView would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
            // The view itself is returned as the page key, which matches the identity check in
            // isViewFromObject.
            return view;
        }
    }

    /**
     * Applies MmcBeautyView events to the outer panel through a weak reference. Each method
     * returns early once the panel is gone.
     */
    public static class BeautyViewCallback implements MmcBeautyView.BeautyCallback {

        public final WeakReference<MmcBeautyView2> viewRef;

        public BeautyViewCallback(MmcBeautyView2 view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onValueChanged(int key, int val) {
            if (viewRef.get() == null) {
                return;
            }
            MmcBeautyView2 mmcBeautyView = viewRef.get();
            if (mmcBeautyView.callback != null) {
                // The int level is widened to a float for setIntensity.
                float value = val;
                ToolDelegate toolDelegate = ((MmcCameraViewCallback) mmcBeautyView.callback).panel.toolWrapper;
                if (toolDelegate != null) {
                    MagicEffectControl effectControl = toolDelegate.primaryView;
                    if (effectControl != null) {
                        effectControl.setIntensity(key, value);
                    }
                }
            }
        }

        @Override
        public void onItemDeselected() {
            if (viewRef.get() == null) {
                return;
            }
            MmcBeautyView2 mmcBeautyView = viewRef.get();
            // INVISIBLE rather than GONE keeps the layout space; onApplyEffect makes it visible
            // again.
            mmcBeautyView.seekBarLayout.setVisibility(INVISIBLE);
        }

        @Override
        public void onItemShown(BeautyItem item, int intensity) {
            MmcBeautyView2 mmcBeautyView = viewRef.get();
            if (mmcBeautyView == null) {
                return;
            }
            MmcCameraViewCallback mmcCallback = (MmcCameraViewCallback) mmcBeautyView.callback;
            if (mmcBeautyView.callback != null) {
                ToolDelegate toolDelegate = mmcCallback.panel.toolWrapper;
                if (toolDelegate != null) {
                    MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                    // The business id is taken from the current effect id and parsed with
                    // parseIntSafe for the tracking task.
                    int magicIdInt = TrackPageUtils.parseIntSafe(
                        StickerUtils.getBusinessId(toolDelegate.getEffectId()));
                    String filterId = TrackPageUtils.getPrePageTag(toolDelegate.getEffectId(), "");
                    String magicId = toolDelegate.getEffectId();
                    String effectName = "";
                    // Keys 1 through 10 map to fixed tracking names; any other key reports an
                    // empty name.
                    switch (item.key) {
                        case 1:
                            effectName = "smooth";
                            break;
                        case 2:
                            effectName = "whiten";
                            break;
                        case 3:
                            effectName = "clear";
                            break;
                        case 4:
                            effectName = "face";
                            break;
                        case 5:
                            effectName = "eye";
                            break;
                        case 6:
                            effectName = "small_head";
                            break;
                        case 7:
                            effectName = "nose";
                            break;
                        case 8:
                            effectName = "mouth";
                            break;
                        case 9:
                            effectName = "eyebrow_slanted";
                            break;
                        case 10:
                            effectName = "eyebrow_thickness";
                            break;
                        default:
                            effectName = "";
                            break;
                    }
                    BeautifyItemImpressionTask impressionTask = new BeautifyItemImpressionTask(
                        reporter, magicIdInt, "video_create_page",
                        filterId, magicId, effectName, intensity);
                    SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                    // The impression is sent only when the reporter's track type supports V2.
                    if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                        impressionTask.invoke();
                    }
                }
            }
        }

        @Override
        public void onItemsChanged() {
            MmcBeautyView2 mmcBeautyView = viewRef.get();
            if (mmcBeautyView == null) {
                return;
            }
            MmcCameraViewCallback mmcCallback = (MmcCameraViewCallback) mmcBeautyView.callback;
            if (mmcCallback == null) {
                return;
            }
            ToolDelegate magicDelegate = mmcCallback.panel.toolWrapper;
            if (magicDelegate != null) {
                // The tool delegate's magic state is reset whenever the page reports that its
                // items changed.
                magicDelegate.resetMagic();
            }
        }

        @Override
        public void onApplyEffect(int min, int max, int defaultValue, int curValue) {
            if (viewRef.get() == null) {
                return;
            }
            MmcBeautyView2 mmcBeautyView = viewRef.get();
            IndicatorSeekBar seekBar = mmcBeautyView.markSeekBar.seekBar;
            // Switches the seek bar to a custom range whose own max is max minus min. For example,
            // min -50 and max 100 give setMax(150) and minOffset 50.
            seekBar.customRange = true;
            seekBar.minValue = min;
            seekBar.maxValue = max;
            seekBar.minOffset = Math.abs(min);
            seekBar.setMax(max - min);
            seekBar.postInvalidate();
            // The mark is placed at the default and redrawn before the current value is set. The
            // seek bar layout is shown last.
            mmcBeautyView.markSeekBar.setMarkPosition(defaultValue);
            mmcBeautyView.markSeekBar.refreshMark();
            mmcBeautyView.markSeekBar.setProgress(curValue);
            mmcBeautyView.seekBarLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores seek bar progress for the selected beauty item. It does nothing unless the current
     * pager position was instantiated as type 1 and the change came from a user touch, so
     * programmatic setProgress calls are not written back.
     */
    public final void applyBeautyLevel(int currentProgress, boolean fromUserTouch) {
        if (pagerAdapter == null) {
            return;
        }
        if (pagerAdapter.getItemType(viewPager.getCurrentItem()) == -1) {
            return;
        }
        if (pagerAdapter.getItemType(viewPager.getCurrentItem()) == 1
            && fromUserTouch) {
            MmcBeautyView beautyView = (MmcBeautyView) pagerAdapter.getPageView(1);
            // The key comes from the page's selected item, which must exist while the user drags
            // the bar.
            BeautyItem item = beautyView.getCurrentSelectBeautyItem();
            int key = item.key;
            // Persisted under the same key pattern that resetBeauty writes.
            MediaUtils.putSharedInt(DynamicSoManager.appContext,
                "video_beauty_levelbeauty_mmc" + key,
                currentProgress);
            BeautyAdapter beautyAdapter = beautyView.beautyAdapter;
            if (beautyAdapter != null) {
                BeautyItem selectedItem = beautyAdapter.selectedItem;
                if (selectedItem != null) {
                    MediaUtils.logInfo(MmcBeautyView.TAG, " executeBeauty key = " + selectedItem.key
                        + " execute val = " + currentProgress);
                    // Updates the adapter's selected item. When there is no adapter or no
                    // selection, only the persisted value changes.
                    selectedItem.setValue(currentProgress);
                }
            }
        }
    }
}
