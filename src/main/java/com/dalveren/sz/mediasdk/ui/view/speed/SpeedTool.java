package com.dalveren.sz.mediasdk.ui.view.speed;

import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolItemInfo;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListenerDefaults;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Links SpeedPanel to the tool bar. It fills in the options, keeps the panel shown only while the
 * speed icon is selected, applies speed to the delegate and reports events.
 */
public class SpeedTool implements ToolViewListener {

    public final SpeedPanel panel;
    public ToolDelegate toolWrapper;

    public final EventTracker trackLogger;

    public SpeedTool(SpeedPanel panel) {
        this.panel = panel;
        this.trackLogger = TrackHelper.tracker;
        // Five presets; index 2 ("1X") is selected by default below.
        List<SpeedOption> items = new ArrayList<>();
        items.add(new SpeedOption("0.3X", 0.3f));
        items.add(new SpeedOption("0.5X", 0.5f));
        items.add(new SpeedOption("1X", 1.0f));
        items.add(new SpeedOption("2X", 2.0f));
        items.add(new SpeedOption("3X", 3.0f));

        // Replaces any existing options, then rebuilds the labels so the children match the items.
        panel.items.clear();
        panel.items.addAll(items);
        panel.populateItems();

        // Must follow populateItems, because the index refers to the rebuilt list.
        panel.setDefaultIndex(2);
        panel.setItemClickListener(new SpeedPanelCallback(this));
    }

    @Override
    public void onToolInfoChanged(RecordFinishState state) {
        updateVisibility();
    }

    @Override
    public void applyModeVisibility(int mode) {
        updateVisibility();
    }

    @Override
    public void onIdleState() {
        updateVisibility();
    }

    @Override
    public void onStateChanged(int state, boolean hide) {
        // hide forces the panel invisible whatever the icon state; otherwise visibility follows
        // the speed icon.
        if (hide) {
            panel.setVisibility(View.INVISIBLE);
        } else {
            updateVisibility();
        }
    }

    @Override
    public void refreshImpression() {
        LinearLayout speedIcon = findSpeedIcon();
        boolean isSpeedIconSelected = speedIcon != null && speedIcon.isSelected();
        // Acts only when the icon is selected, the panel is visible and a delegate is set. It then
        // reapplies the current speed and reports the ratio event and panel impression.
        if (isSpeedIconSelected
                && (panel.getVisibility() == View.VISIBLE)
                && toolWrapper != null) {
            SpeedOption currentItem = panel.getCurrentData();
            // With no valid selection, 1.0 is both applied and reported.
            float speedValue = currentItem != null ? currentItem.speed : 1.0f; // 默认普通速度
            toolWrapper.setLevel(speedValue);

            String mediaType = toolWrapper.getMediaType();
            // getSelectedIndex() + 1 reports a 1-based position.
            trackLogger.reportRatioEvent(toolWrapper.getEffectId(), mediaType, TrackPageUtils.getCaptureKind(mediaType), toolWrapper.getSelectedIndex() + 1, speedValue);

            String businessId = SSZMediaManager.getInstance().getBusinessId(toolWrapper.getEffectId());
            // The business id string goes through parseIntSafe before it is reported.
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionPanelImpression(TrackPageUtils.parseIntSafe(businessId), "video_create_page", TrackPageUtils.getPrePageTag(toolWrapper.getEffectId(), ""), toolWrapper.getEffectId(), "speed");
        }
    }

    @Override
    public void onRefresh() {
        updateVisibility();
    }

    @Override
    public void onRecordStart() {
        // Hidden while recording. Later visibility updates show it again only if the speed icon is
        // selected.
        panel.setVisibility(View.INVISIBLE);
    }

    public final void updateVisibility() {
        LinearLayout speedIcon = findSpeedIcon();
        // A missing icon, including before a delegate is set, counts as unselected, so the panel
        // is hidden.
        boolean isSpeedIconSelected = speedIcon != null && speedIcon.isSelected();
        panel.setVisibility(isSpeedIconSelected ? View.VISIBLE : View.INVISIBLE);
    }

    public final BaseToolView findSpeedIcon() {
        if (toolWrapper == null) {
            return null;
        }
        // 2 for video capture, 1 otherwise; 5 is the speed icon
        int wrappedToolType = "video".equals(toolWrapper.getMediaType()) ? 2 : 1;
        return toolWrapper.getIcon(wrappedToolType, 5);
    }

    @Override
    public void setToolWrapper(ToolDelegate wrapper) {
        this.toolWrapper = wrapper;
    }

    /**
     * The remaining callbacks defer to the shared defaults.
     */
    @Override
    public void onMusicChanged(MusicInfo info) {
        ToolViewListenerDefaults.onMusicChanged(this, info);
    }

    @Override
    public void onReset() {
        ToolViewListenerDefaults.onReset(this);
    }

    @Override
    public void onToolEvent(int type, Object data) {
        ToolViewListenerDefaults.onToolEvent(this, type, data);
    }

    @Override
    public void onToolItemUpdated(ToolItemInfo info) {
        ToolViewListenerDefaults.onToolItemUpdated(this, info);
    }

    @Override
    public void onAdaptRegionChanged(AdaptRegion region) {
        ToolViewListenerDefaults.onAdaptRegionChanged(this, region);
    }

    @Override
    public void onRecordPaused() {
        ToolViewListenerDefaults.onRecordPaused(this);
    }

    @Override
    public void onToolAction(int type, Object data) {
        ToolViewListenerDefaults.onToolAction(this, type, data);
    }

    @Override
    public void onRecordResumed() {
        ToolViewListenerDefaults.onRecordResumed(this);
    }

    @Override
    public void onRelease() {
        ToolViewListenerDefaults.onRelease(this);
    }

    @Override
    public void onMagicChanged(MediaMagicBehavior behavior) {
        ToolViewListenerDefaults.onMagicChanged(this, behavior);
    }

    @Override
    public void onPause() {
        ToolViewListenerDefaults.onPause(this);
    }

    @Override
    public void onStop() {
        ToolViewListenerDefaults.onStop(this);
    }

    @Override
    public void onPanelToggled(boolean shown) {
        ToolViewListenerDefaults.onPanelToggled(this, shown);
    }
}
