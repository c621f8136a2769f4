/*
 * Base for tool views that fulfils ToolViewListener in two ways: the two setters store the
 * ToolDelegate and the current MediaMagicBehavior in public fields, and every other callback
 * passes itself plus its arguments to the matching static method in ToolViewEvents. The stored
 * delegate gates the lookup helpers, which return 0 or an empty string until setToolWrapper has
 * been called. setContentVisible routes to the empty hideContent and showContent hooks, which a
 * subclass can override.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;

public abstract class AbstractToolView implements ToolViewListener {
    /**
     * Null until setToolWrapper runs; resolveTypeCode and getMediaTypeName check it before use.
     */
    public ToolDelegate toolWrapper;
    public DismissListener dismissListener;
    /**
     * Read by getMagicEffectEntity; null means no effect is stored.
     */
    public MediaMagicBehavior magicEffect = null;

    @Override
    public void setMagicEffect(MediaMagicBehavior magicEffect) {
        this.magicEffect = magicEffect;
    }

    /**
     * Maps a type string to a code: "photo" gives 1, "video" 2, "template" 4, anything else 0, and
     * 0 whenever no wrapper is set. When a wrapper is set, typeCode must be non-null, since
     * switching on a null String throws NullPointerException.
     */
    public int resolveTypeCode(String typeCode) {
        if(null == toolWrapper) {
            return 0;
        }
        switch(typeCode) {
            case "photo":
                return 1;
            case "video":
                return 2;
            case "template":
                return 4;
        }
        return 0;
    }

    @Override
    public void setToolWrapper(ToolDelegate toolWrapper) {
        this.toolWrapper = toolWrapper;
    }

    /**
     * Returns the entity held by the stored effect, or null when none is stored.
     */
    public SSZMediaMagicEffectEntity getMagicEffectEntity() {
        return magicEffect != null
                ? magicEffect.mEffectEntity
                : null;
    }

    public void hideContent() {
    }

    public void showContent() {
    }

    /**
     * Asks the wrapper for its media type and collapses it to two names: exactly "video" stays
     * "video", and anything else, including "photo" or null, becomes "image"; with no wrapper the
     * result is an empty string.
     */
    public String getMediaTypeName() {
        if(null == toolWrapper) {
            return "";
        }
        String type = toolWrapper.getMediaType();
        return "video".equals(type)
                ? "video"
                : "image";
    }

    public void setContentVisible(boolean visible) {
        if(visible) {
            showContent();
        } else {
            hideContent();
        }
    }

    /**
     * This and every callback below only forward to ToolViewEvents, so a subclass must override
     * one to add behaviour.
     */
    @Override
    public void onMusicSelected(MusicInfo info) {
        ToolViewEvents.onMusicSelected(this, info);
    }

    @Override
    public void onHide() {
        ToolViewEvents.onHide(this);
    }

    @Override
    public void onTemplateSelected(RecordFinishState state) {
        ToolViewEvents.onTemplateSelected(this, state);
    }

    @Override
    public void onProgressChanged(int progress) {
        ToolViewEvents.onProgressChanged(this, progress);
    }

    @Override
    public void onShow() {
        ToolViewEvents.onShow(this);
    }

    @Override
    public void onSelectionChanged(int index, boolean selected) {
        ToolViewEvents.onSelectionChanged(this, index, selected);
    }

    @Override
    public void onRefresh() {
        ToolViewEvents.onRefresh(this);
    }

    @Override
    public void onCustomEvent(int eventId, Object data) {
        ToolViewEvents.onCustomEvent(this, eventId, data);
    }

    @Override
    public void onIconSelected(CameraRecordFinishState state) {
        ToolViewEvents.onIconSelected(this, state);
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        ToolViewEvents.onRegionAdapted(this, region);
    }

    @Override
    public void onReset() {
        ToolViewEvents.onReset(this);
    }

    @Override
    public void onStateChanged(int state, Object data) {
        ToolViewEvents.onStateChanged(this, state, data);
    }

    @Override
    public void onResume() {
        ToolViewEvents.onResume(this);
    }

    @Override
    public void onRelease() {
        ToolViewEvents.onRelease(this);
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
    public void onVisibilityChanged(boolean visibility) {
        ToolViewEvents.onVisibilityChanged(this, visibility);
    }

    @Override
    public void onPlayStart() {
        ToolViewEvents.onPlayStart(this);
    }

    @Override
    public void onBackPressed() {
        ToolViewEvents.onBackPressed(this);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
