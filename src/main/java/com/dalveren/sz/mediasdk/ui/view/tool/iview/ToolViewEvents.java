/*
 * Static receivers for the callbacks AbstractToolView forwards, each taking the forwarding
 * listener first and then that callback's arguments. Every method body is empty, so a forwarded
 * event ends here with no effect; a view that needs behaviour has to override the callback itself
 * rather than rely on this class.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;

/**
 * Only static members, so callers never need an instance.
 */
public final class ToolViewEvents {

    public static void onHide(ToolViewListener view) {
    }

    public static void onShow(ToolViewListener view) {
    }

    public static void onRefresh(ToolViewListener view) {
    }

    public static void onPause(ToolViewListener view) {
    }

    public static void onReset(ToolViewListener view) {
    }

    public static void onResume(ToolViewListener view) {
    }

    public static void onRelease(ToolViewListener view) {
    }

    public static void onPlayStart(ToolViewListener view) {
    }

    public static void onBackPressed(ToolViewListener view) {
    }

    /**
     * Receives onVisibilityChanged; unlike AbstractToolView.setContentVisible, nothing here
     * toggles content.
     */
    public static void onVisibilityChanged(ToolViewListener view, boolean visibility) {
    }

    public static void onIconSelected(ToolViewListener view, CameraRecordFinishState state) {
    }

    public static void onSelectionChanged(ToolViewListener view, int index, boolean selected) {
    }

    /**
     * Generic channel: eventId selects the meaning and data carries an untyped payload, both
     * handed over exactly as AbstractToolView received them.
     */
    public static void onCustomEvent(ToolViewListener view, int eventId, Object data) {
    }

    public static void onProgressChanged(ToolViewListener view, int progress) {
    }

    public static void onMusicSelected(ToolViewListener view, MusicInfo info) {
    }

    public static void setMagicEffect(ToolViewListener view, MediaMagicBehavior effect) {
    }

    public static void onRegionAdapted(ToolViewListener view, AdaptRegion region) {
    }

    public static void onTemplateSelected(ToolViewListener view, RecordFinishState state) {
    }

    public static void onStateChanged(ToolViewListener view, int state, Object data) {
    }

    public static void onStop(ToolViewListener view) {
    }
}
