/*
 * Vertical panel of tool icons whose layout is rebuilt for each panel mode by onProgressChanged.
 * Icons matching the mode are split: the first goes at the top of the panel and the rest go into a
 * scrollable container. On screens shorter than 600dp with more than five matching icons, the
 * scroll area is clipped to a folded height. An arrow button then toggles it, animating between
 * the two heights stored per mode in mode1Bounds or mode2Bounds. foldStates keeps one fold state
 * per mode, and that state drives arrow visibility and rotation, scroll locking and arrow padding.
 * Most listener callbacks forward to ToolViewEvents, and fold-button tracking is sent only in mode
 * 2.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewEvents;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.util.track.IconFoldButtonClickEvent;
import com.dalveren.sz.mediasdk.util.track.IconFoldButtonImpressionTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.LockableScrollView;

import java.util.ArrayList;
import java.util.List;

public class MediaToolIconPanel extends LinearLayout implements ToolViewListener {

    /**
     * Set through setToolWrapper; while it is null, onReset and onArrowClick skip tracking.
     */
    public ToolDelegate toolWrapper;
    /**
     * Every icon of the panel. onProgressChanged, shouldFoldIcons and reportVisibleIcons each
     * filter it by the icon's support mode.
     */
    public final List<BaseToolView> iconViews = new ArrayList<>();
    /**
     * Lives inside scrollView and holds every matching icon except the first.
     */
    public LinearLayout iconContainer;
    public LockableScrollView scrollView;

    /**
     * Set by onArrowClick when unfolding with valid bounds, and cleared by detachOverScroll. While
     * it is set and its k.b() is non-zero, arrow clicks are ignored.
     */
    public me.everything.android.ui.overscroll.b overScrollDecor;

    public View arrowView;
    public View overlayView;
    /**
     * Starts at 0. Only modes 1 and 2 have bounds, so onProgressChanged records any other mode but
     * leaves the views as they are.
     */
    public int panelMode = 0;
    /**
     * Created with no values; onArrowClick sets its int values before each start.
     */
    public ValueAnimator foldAnimator;

    public ImpressionStrategy impressionStrategy;
    /**
     * Keyed by panel mode; a mode with no entry reads as 0, which means the mode has no fold.
     */
    public final SparseIntArray foldStates = new SparseIntArray();

    /**
     * Heights for mode 1: index 0 is the folded scroll height and index 1 the unfolded one. Zeros
     * mean not yet measured, in which case the array is handed to IconPanelMeasureTask.
     */
    public final int[] mode1Bounds = new int[2];
    public final int[] mode2Bounds = new int[2];

    /**
     * onReset sends the fold-button impression only when this is true; it starts false.
     */
    public boolean needsTrack = false;
    /**
     * Recorded by onShow as whether an overlay view existed before it was removed; sent as the
     * overlay flag in fold tracking.
     */
    public boolean hasOverlay;

    /**
     * Static accessor for the private fold state of the panel's current mode.
     */
    public static int getFoldStateOf(MediaToolIconPanel panel) {
        return panel.getIconFoldState();
    }

    public static void applyArrowPaddingTo(MediaToolIconPanel panel, View view) {
        panel.setArrowPadding(view);
    }

    /**
     * For each icon that has a delegate and supports the type resolved from the delegate's media
     * type, compares its current on-screen visibility with the value last stored for that type.
     * recordVisibility runs only on a hidden-to-visible transition, so an icon that stays visible
     * across calls is recorded once, and one scrolled out and back in is recorded again.
     */
    public static void reportVisibleIcons(MediaToolIconPanel panel) {
        for (BaseToolView toolView : panel.iconViews) {
            if (toolView.toolWrapper == null) {
                continue;
            }
            int type = toolView.resolveToolType(toolView.toolWrapper.getMediaType());
            if (toolView.toolWrapper != null && toolView.matchesSupportMode(type)) {
                boolean isVisible = toolView.getGlobalVisibleRect(toolView.visibleRect);
                boolean wasVisible = toolView.visibilityByType.get(type, false);
                toolView.visibilityByType.put(type, isVisible);
                if (!wasVisible && isVisible) {
                    toolView.recordVisibility();
                }
            }
        }
    }

    public int getChildSize() {
        return iconViews.size();
    }

    @Override
    public void setToolWrapper(ToolDelegate toolWrapper) {
        this.toolWrapper = toolWrapper;
    }

    /**
     * Holds no methods; the panel only checks whether one is set before tracking.
     */
    public interface ImpressionStrategy {

    }

    @Override
    public void onIconSelected(CameraRecordFinishState bean) {
        ToolViewEvents.onIconSelected(this, bean);
    }

    @Override
    public void onTemplateSelected(RecordFinishState bean) {
        // The arrow shows only when the current mode has a fold state, either 1 or 2.
        arrowView.setVisibility(getIconFoldState() == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onMusicSelected(MusicInfo musicInfo) {
        ToolViewEvents.onMusicSelected(this, musicInfo);
    }

    @Override
    public void onCustomEvent(int id, Object tag) {
        ToolViewEvents.onCustomEvent(this, id, tag);
    }

    @Override
    public void onStateChanged(int id, Object extraArguments) {
        ToolViewEvents.onStateChanged(this, id, extraArguments);
    }

    @Override
    public void onPlayStart() {
        arrowView.setVisibility(getIconFoldState() == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onHide() {
        ToolViewEvents.onHide(this);
    }

    @Override
    public void onRefresh() {
        ToolViewEvents.onRefresh(this);
    }

    @Override
    public void onBackPressed() {
        ToolViewEvents.onBackPressed(this);
    }

    @Override
    public void setMagicEffect(MediaMagicBehavior magic) {
        ToolViewEvents.setMagicEffect(this, magic);
    }

    @Override
    public void onPause() {
        ToolViewEvents.onPause(this);
    }

    @Override
    public void onStop() {
        ToolViewEvents.onStop(this);
    }

    @Override
    public void onVisibilityChanged(boolean enabled) {
        ToolViewEvents.onVisibilityChanged(this, enabled);
    }

    @Override
    public void onSelectionChanged(int id, boolean isLocked) {
        // The arrow shows only when the selection is unlocked and the mode has a fold state.
        // Scroll locking follows isLocked only while unfolded (state 2); a folded panel keeps the
        // lock set by onArrowClick or onProgressChanged.
        if (!isLocked && getIconFoldState() != 0) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(INVISIBLE);
        }
        if (getIconFoldState() == 2) {
            scrollView.setLocked(isLocked);
        }
    }

    @Override
    public void onRegionAdapted(AdaptRegion r) {
        // Only the top padding changes, to the region's top margin.
        setPadding(getPaddingLeft(), r.getMarginTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setImpressionStrategy(ImpressionStrategy strategy) {
        this.impressionStrategy = strategy;
    }

    @Override
    public void onReset() {
        // Tracks a fold-button impression only with a delegate, needsTrack true, an impression
        // strategy set and panel mode 2. The event is invoked only when the reporter's track type
        // supports V2.
        if (this.toolWrapper != null && this.needsTrack && this.impressionStrategy != null && panelMode == 2) {
            String triggerMode = getTriggerMode();
            boolean overlayFlag = this.hasOverlay;
            ImpressionStrategy strategy = this.impressionStrategy;
            String businessId = SSZMediaManager.getInstance().getBusinessId(this.toolWrapper.getEffectId());
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            int bizId = TrackPageUtils.parseIntSafe(businessId);
            String prePage = TrackPageUtils.getPrePageTag(this.toolWrapper.getEffectId(), "");
            String effectId = this.toolWrapper.getEffectId();
            IconFoldButtonImpressionTask task = new IconFoldButtonImpressionTask(reporter, bizId,
                    "video_create_page", prePage, effectId, triggerMode, overlayFlag);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                task.invoke();
            }
        }
    }

    private String getTriggerMode() {
        // State 1 gives "fold"; states 0 and 2 both give "unfold".
        return getIconFoldState() == 1 ? "fold" : "unfold";
    }

    @Override
    public void onShow() {
        // The overlay is removed on the first call, so a later onShow sets hasOverlay back to
        // false.
        this.hasOverlay = overlayView != null;
        if (overlayView != null) {
            removeView(overlayView);
            overlayView = null;
        }
    }

    @Override
    public void onResume() {
        // Hides the arrow unconditionally; onRelease, onPlayStart and onTemplateSelected show it
        // again when the mode has a fold state.
        arrowView.setVisibility(INVISIBLE);
    }

    @Override
    public void onProgressChanged(int mode) {
        // Repeating the current mode is a no-op, so the icons are rebuilt only when the mode
        // actually changes.
        if (mode == panelMode) {
            return;
        }
        panelMode = mode;
        int[] bounds = mode == 1
                ? mode1Bounds
                : mode == 2
                ? mode2Bounds
                : null;
        if (bounds == null) {
            return;
        }
        // Each mode change starts from a locked scroll with no fading edge and no overscroll
        // decoration; only an unfold in onArrowClick unlocks scrolling and adds the decoration
        // again.
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setLocked(true);
        detachOverScroll();

        // When folding applies, the mode is forced to folded (1) even if it was unfolded before.
        // If its heights are not measured yet, the panel turns INVISIBLE. When folding does not
        // apply, the mode's earlier state is kept.
        if (shouldFoldIcons()) {
            foldStates.put(panelMode, 1);
            if (!hasValidBounds(bounds)) {
                setVisibility(INVISIBLE);
            }
        }
        // Rotation 0 is the folded orientation that onArrowClick also uses, which matches the
        // state just forced above.
        arrowView.setRotation(0);

        switch (getIconFoldState()) {
            case 0:
                arrowView.setVisibility(INVISIBLE);
                break;
            case 1:
            case 2:
                arrowView.setVisibility(VISIBLE);
                break;
        }

        // Removes the icon promoted on the previous rebuild. The instanceof check keeps the
        // content container, which sits at index 0 when no icon has been promoted.
        if (getChildAt(0) instanceof BaseToolView) {
            removeViewAt(0);
        }
        iconContainer.removeAllViews();

        List<BaseToolView> filtered = new ArrayList<>();
        for (BaseToolView child : iconViews) {
            if (child.matchesSupportMode(mode)) {
                filtered.add(child);
            }
        }

        // The first icon sits above the scroll area; the rest go into the scrollable container.
        for (int i = 0; i < filtered.size(); i++) {
            BaseToolView child = filtered.get(i);
            // Existing LinearLayout params are reused; other params are replaced with
            // wrap_content. END gravity right-aligns each icon.
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (!(lp instanceof LinearLayout.LayoutParams)) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            ((LinearLayout.LayoutParams) lp).gravity = Gravity.END;

            // Example: with five matching icons, the first goes to index 0 of the panel, above the
            // scroll container, and the other four go into iconContainer.
            if (i == 0) {
                addView(child, 0, lp);
            } else {
                iconContainer.addView(child, lp);
            }
        }

        // Without folding, the scroll area wraps its content. With folding and measured bounds, it
        // takes the folded height bounds[0]. Otherwise IconPanelMeasureTask is posted to
        // iconContainer's queue, so it runs after the current pass instead of now.
        if (!shouldFoldIcons()) {
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            lp.height = LayoutParams.WRAP_CONTENT;
            scrollView.setLayoutParams(lp);
        } else if (hasValidBounds(bounds)) {
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            lp.height = bounds[0];
            scrollView.setLayoutParams(lp);
        } else {
            iconContainer.post(new IconPanelMeasureTask(this, bounds));
        }
    }

    /**
     * Builds the hierarchy: this vertical layout, then contentContainer, then scrollView, then
     * iconContainer, with arrowView appended last so it sits below the scroll area.
     * onProgressChanged later inserts the first icon at index 0, above contentContainer.
     */
    public MediaToolIconPanel(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);

        scrollView = new LockableScrollView(getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(MediaUtils.dpToPx(getContext(), 8));
        scrollView.setOnScrollListener(new IconPanelBinder(this));

        LinearLayout contentContainer = new LinearLayout(getContext());
        contentContainer.setOrientation(VERTICAL);

        // These END-gravity params are applied to contentContainer, while scrollView itself gets
        // plain wrap_content params.
        LayoutParams scrollLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scrollLp.gravity = Gravity.END;

        contentContainer.addView(scrollView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(contentContainer, scrollLp);

        iconContainer = new LinearLayout(getContext());
        iconContainer.setOrientation(VERTICAL);
        scrollView.addView(iconContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new AppCompatImageView(getContext());
        setArrowPadding(arrowView);
        ((AppCompatImageView) arrowView).setImageResource(R.drawable.media_sdk_ic_tools_fold);
        ((AppCompatImageView) arrowView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        arrowView.setOnClickListener(this::onArrowClick);
        addView(arrowView);

        // The 150 ms duration matches the arrow rotation that onArrowClick starts together with
        // the height animation.
        foldAnimator = ValueAnimator.ofFloat();
        foldAnimator.setDuration(150);
        foldAnimator.addUpdateListener(new FoldAnimationUpdateListener(this));
        foldAnimator.addListener(new PanelFadeListener(this));
    }

    /**
     * Sizes the arrow as 60dp wide, with height equal to top padding plus bottom padding plus
     * 8.23dp. Folded, that is 11 + 11 + 8.23 dp, about 30dp; unfolded, the bottom padding grows to
     * 19dp, giving about 38dp.
     */
    private void setArrowPadding(View arrowView) {
        int sidePadding = MediaUtils.dpToPx(getContext(), 23);
        int topPadding = MediaUtils.dpToPx(getContext(), 11);
        int bottomPadding = MediaUtils.dpToPx(getContext(), 11);
        if (getIconFoldState() == 2) {
            bottomPadding = MediaUtils.dpToPx(getContext(), 19);
        }
        int width = MediaUtils.dpToPx(getContext(), 60);
        int height = topPadding + bottomPadding + MediaUtils.dpToPxFloat(getContext(), 8.23f);
        LayoutParams lp;
        // Existing LinearLayout params keep their gravity and only get a new size; new params are
        // given END gravity.
        if (arrowView.getLayoutParams() == null || !(arrowView.getLayoutParams() instanceof LayoutParams)) {
            lp = new LayoutParams(width, height);
            lp.gravity = Gravity.END;
        } else {
            lp = (LayoutParams) arrowView.getLayoutParams();
            lp.width = width;
            lp.height = height;
        }
        arrowView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
        arrowView.setLayoutParams(lp);
    }

    // Fold state of the current panel mode: 0 none, 1 folded, 2 unfolded.
    private int getIconFoldState() {
        return foldStates.get(panelMode, 0);
    }

    /**
     * When a decoration is attached, clears the touch listener on the view returned by c(), sets
     * that view's overscroll mode to 0 (View.OVER_SCROLL_ALWAYS) and drops the reference, so
     * onArrowClick no longer blocks on it.
     */
    public final void detachOverScroll() {
        if (overScrollDecor != null) {
            me.everything.android.ui.overscroll.f decor = (me.everything.android.ui.overscroll.f) overScrollDecor;
            me.everything.android.ui.overscroll.f.c currentState = decor.k;
            decor.c().setOnTouchListener(null);
            decor.c().setOverScrollMode(0);
            overScrollDecor = null;
        }
    }

    /**
     * Both heights must be non-zero; for example, [0, 480] counts as unmeasured.
     */
    public final boolean hasValidBounds(int[] bounds) {
        return bounds[0] != 0 && bounds[1] != 0;
    }

    /**
     * Ignored while the fold animation runs or while the overscroll decoration reports a non-zero
     * k.b(), so a toggle cannot start in the middle of a movement.
     */
    public void onArrowClick(View view) {
        if (foldAnimator.isRunning()) {
            return;
        }
        if (overScrollDecor != null && ((me.everything.android.ui.overscroll.f) overScrollDecor).k.b() != 0) {
            return;
        }

        if (impressionStrategy != null && toolWrapper != null && panelMode == 2) {
            // The trigger mode is read before the state flips, so "fold" is reported when the
            // panel was folded at the moment of the click.
            String triggerMode = getTriggerMode();
            boolean overlayFlag = hasOverlay;
            ImpressionStrategy strategy = impressionStrategy;
            String businessId = SSZMediaManager.getInstance().getBusinessId(toolWrapper.getEffectId());
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            int bizId = TrackPageUtils.parseIntSafe(businessId);
            String prePage = TrackPageUtils.getPrePageTag(toolWrapper.getEffectId(), "");
            String effectId = toolWrapper.getEffectId();
            IconFoldButtonClickEvent event = new IconFoldButtonClickEvent(reporter, bizId,
                    "video_create_page", prePage, effectId, triggerMode, overlayFlag);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                event.invoke();
            }
        }

        // Toggles 1 to 2; both 2 and 0 become 1, so clicking in a mode with no fold state makes it
        // folded.
        int state = getIconFoldState();
        if (state == 1) {
            state = 2;
        } else {
            state = 1;
        }
        foldStates.put(panelMode, state);

        int[] bounds = panelMode == 1 ? mode1Bounds
                : panelMode == 2 ? mode2Bounds : null;
        // Without measured bounds, only the state, the scroll lock and the arrow change. Unfolding
        // animates bounds[0] to bounds[1] and attaches an overscroll decoration. Folding first
        // scrolls back to the top, then animates bounds[1] to bounds[0] and detaches the
        // decoration.
        if (bounds != null && hasValidBounds(bounds)) {
            if (getIconFoldState() == 2) {
                foldAnimator.setIntValues(bounds[0], bounds[1]);
            } else {
                scrollView.smoothScrollTo(0, 0);
                foldAnimator.setIntValues(bounds[1], bounds[0]);
            }
            foldAnimator.start();
            if (state == 2) {
                overScrollDecor = new me.everything.android.ui.overscroll.g(new me.everything.android.ui.overscroll.adapters.c(scrollView));
            } else {
                detachOverScroll();
            }
        }
        // Scrolling is locked exactly when folded. The arrow turns to 0 degrees when folded and
        // 180 degrees otherwise, over the same 150 ms as the height animation.
        scrollView.setLocked(getIconFoldState() == 1);
        arrowView.animate().rotation(getIconFoldState() == 1 ? 0 : 180).setDuration(150);
    }

    /**
     * Screens 600dp or taller, status bar included, never fold. Below that, the panel folds when
     * more than five icons match the current mode: on a 560dp screen, six matching icons fold and
     * five do not.
     */
    public boolean shouldFoldIcons() {
        if (MediaUtils.getScreenHeightWithStatusBar(getContext(), true) >= MediaUtils.dpToPx(getContext(), 600)) {
            return false;
        }
        int currentMode = panelMode;
        int count = 0;
        for (BaseToolView child : iconViews) {
            if (child.matchesSupportMode(currentMode)) {
                count++;
            }
        }
        return count > 5;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks every ancestor not to intercept touches that start inside the panel, so gestures in
        // the icon list stay with it; interception here still follows the default.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onRelease() {
        arrowView.setVisibility(getIconFoldState() == 0 ? INVISIBLE : VISIBLE);
    }
}
