/*
 * Callback contract for tool views, covering lifecycle steps, user selections and state updates.
 * AbstractToolView implements it by storing the delegate and effect and forwarding every other
 * call to ToolViewEvents.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;

public interface ToolViewListener {

    void onHide();

    void onShow();

    void onRefresh();

    void onPause();

    void onReset();

    void onResume();

    void onRelease();

    void onPlayStart();

    void onBackPressed();

    void onVisibilityChanged(boolean visibility);

    void onIconSelected(CameraRecordFinishState state);

    void onSelectionChanged(int index, boolean selected);

    void onCustomEvent(int eventId, Object data);

    void onProgressChanged(int progress);

    void onMusicSelected(MusicInfo info);

    /**
     * Injects the current effect; AbstractToolView keeps it for getMagicEffectEntity.
     */
    void setMagicEffect(MediaMagicBehavior effect);

    void onRegionAdapted(AdaptRegion region);

    /**
     * Injects the delegate that AbstractToolView consults for media type lookups.
     */
    void setToolWrapper(ToolDelegate wrapper);

    void onTemplateSelected(RecordFinishState state);

    void onStateChanged(int state, Object data);

    void onStop();
}
