/*
 * Connects a SpeedPanel to the recording toolbar. The constructor loads five fixed options from
 * 0.3X to 3X, selects 1X, and registers a SpeedPanelCallback so that taps reach this object's
 * toolWrapper. Most lifecycle callbacks lead to updateVisibility, which shows the panel only while
 * the speed icon found through the ToolDelegate is selected; onResume and a hiding selection
 * change force it invisible. onReset applies the current speed again and sends tracking events.
 * Until setToolWrapper is called no icon can be found, so the panel stays hidden and no speed is
 * applied.
 */
package com.dalveren.sz.mediasdk.ui.view.speed;

import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewEvents;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeedTool implements ToolViewListener {

    public final SpeedPanel panel;
    /**
     * Set only through setToolWrapper. Each method here that uses it checks it for null first.
     */
    public ToolDelegate toolWrapper;

    public final EventTracker trackLogger;

    public SpeedTool(SpeedPanel panel) {
        this.panel = panel;
        this.trackLogger = TrackHelper.tracker;
        List<SpeedOption> items = new ArrayList<>();
        items.add(new SpeedOption("0.3X", 0.3f));
        items.add(new SpeedOption("0.5X", 0.5f));
        items.add(new SpeedOption("1X", 1.0f));
        items.add(new SpeedOption("2X", 2.0f));
        items.add(new SpeedOption("3X", 3.0f));

        // The panel's list is replaced in place because the field is final. populateItems must
        // follow so the labels match the new list.
        panel.items.clear();
        panel.items.addAll(items);
        panel.populateItems();

        // Index 2 is the 1X entry in the list above.
        panel.setDefaultIndex(2);
        panel.setItemClickListener(new SpeedPanelCallback(this));
    }

    @Override
    public void onTemplateSelected(RecordFinishState state) {
        updateVisibility();
    }

    @Override
    public void onProgressChanged(int mode) {
        updateVisibility();
    }

    @Override
    public void onPlayStart() {
        updateVisibility();
    }

    @Override
    public void onSelectionChanged(int state, boolean hide) {
        // hide takes priority over the icon state, so the panel is hidden even while the speed
        // icon is selected.
        if (hide) {
            panel.setVisibility(View.INVISIBLE);
        } else {
            updateVisibility();
        }
    }

    @Override
    public void onReset() {
        LinearLayout speedIcon = findSpeedIcon();
        // Reset does nothing unless all three conditions hold: the icon is selected, the panel is
        // visible and a wrapper is present.
        boolean isSpeedIconSelected = speedIcon != null && speedIcon.isSelected();
        if (isSpeedIconSelected
                && (panel.getVisibility() == View.VISIBLE)
                && toolWrapper != null) {
            SpeedOption currentItem = panel.getCurrentData();
            // Falls back to 1.0 when no option is selected, for example when currentIndex is still
            // -1.
            float speedValue = currentItem != null ? currentItem.speed : 1.0f; // 默认普通速度
            toolWrapper.setLevel(speedValue);

            String mediaType = toolWrapper.getMediaType();
            trackLogger.reportRatioEvent(toolWrapper.getEffectId(), mediaType, TrackPageUtils.getCaptureKind(mediaType), toolWrapper.getSelectedIndex() + 1, speedValue);

            // The business id string is converted with parseIntSafe before the impression is
            // reported under the page tag "video_create_page" and the feature "speed".
            String businessId = SSZMediaManager.getInstance().getBusinessId(toolWrapper.getEffectId());
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionPanelImpression(TrackPageUtils.parseIntSafe(businessId), "video_create_page", TrackPageUtils.getPrePageTag(toolWrapper.getEffectId(), ""), toolWrapper.getEffectId(), "speed");
        }
    }

    @Override
    public void onRefresh() {
        updateVisibility();
    }

    @Override
    public void onResume() {
        panel.setVisibility(View.INVISIBLE);
    }

    public final void updateVisibility() {
        LinearLayout speedIcon = findSpeedIcon();
        boolean isSpeedIconSelected = speedIcon != null && speedIcon.isSelected();
        // INVISIBLE keeps the panel's space in the layout, unlike GONE.
        panel.setVisibility(isSpeedIconSelected ? View.VISIBLE : View.INVISIBLE);
    }

    public final BaseToolView findSpeedIcon() {
        // Returns null when there is no wrapper, and callers treat that as the icon not being
        // selected.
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
     * This callback and the ones after it have no speed-specific work here. Each passes its
     * arguments unchanged to ToolViewEvents, with this tool as the first argument.
     */
    @Override
    public void onMusicSelected(MusicInfo info) {
        ToolViewEvents.onMusicSelected(this, info);
    }

    @Override
    public void onShow() {
        ToolViewEvents.onShow(this);
    }

    @Override
    public void onCustomEvent(int type, Object data) {
        ToolViewEvents.onCustomEvent(this, type, data);
    }

    @Override
    public void onIconSelected(CameraRecordFinishState info) {
        ToolViewEvents.onIconSelected(this, info);
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        ToolViewEvents.onRegionAdapted(this, region);
    }

    @Override
    public void onRelease() {
        ToolViewEvents.onRelease(this);
    }

    @Override
    public void onStateChanged(int type, Object data) {
        ToolViewEvents.onStateChanged(this, type, data);
    }

    @Override
    public void onBackPressed() {
        ToolViewEvents.onBackPressed(this);
    }

    @Override
    public void onHide() {
        ToolViewEvents.onHide(this);
    }

    @Override
    public void setMagicEffect(MediaMagicBehavior behavior) {
        ToolViewEvents.setMagicEffect(this, behavior);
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
    public void onVisibilityChanged(boolean shown) {
        ToolViewEvents.onVisibilityChanged(this, shown);
    }
}
