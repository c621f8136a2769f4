/*
 * Reports impression events for transition-effect items in the effects view's list, once per
 * effect id. run reads the visible range from the LinearLayoutManager and maps each adapter
 * position to a child view. For each item that passes the check, it records the id in the view's
 * shared loadedKeys set. It then builds an impression event, which is sent only when the reporter
 * supports V2 tracking.
 */
package com.dalveren.sz.mediasdk.effects;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.EffectItemImpressionTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class ExposureTracker implements Runnable {
  public final SSZTransitionEffectsView effectsView;

  public ExposureTracker(SSZTransitionEffectsView effectsView) {
    this.effectsView = effectsView;
  }
  @Override
  public void run() {
    // The cast assumes a LinearLayoutManager; the null check covers only a list with no layout
    // manager yet.
    LinearLayoutManager layoutManager = (LinearLayoutManager) effectsView.recyclerView.getLayoutManager();
    if (null == layoutManager) return;
    int startPostion = layoutManager.findFirstVisibleItemPosition();
    int endPostion = layoutManager.findLastVisibleItemPosition();
    for (int i = startPostion; i <= endPostion; i++) {
      // Children are indexed from the first visible item, so adapter positions 5 to 8 map to
      // children 0 to 3.
      View itemView = effectsView.recyclerView.getChildAt(i - startPostion);
      if (!TrackPageUtils.isViewWidthVisible(itemView, 0.5f)) {
        String businessId = SSZMediaManager.getInstance().getBusinessId(effectsView.jobId);
        final SSZTransitionEffectEntity model = effectsView.adapter.getItems().get(i);
        // The id is added before reporting, so a later run skips this effect as long as loadedKeys
        // is not cleared.
        if (!effectsView.loadedKeys.contains(model.getEffectId())) {
          // 跟踪转场特效item曝光
          MediaUtils.logInfo("SSZTransitionEffectsView", "percent effectItem: " + model.getName());
          effectsView.loadedKeys.add(model.getEffectId());
          MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
          // The event carries the business id parsed to an int and the item's adapter position as
          // its index.
          EffectItemImpressionTrack impressionTrack = new EffectItemImpressionTrack(
              reporter,
              TrackPageUtils.parseIntSafe(businessId),
              "media_effect_page",
              TrackPageUtils.getPrePageTag(effectsView.jobId, ""),
              effectsView.jobId,
              model.getEffectId(),
              i
          );
          SSZTrackTypeUtils.isSupportV1(reporter.trackType);
          if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            impressionTrack.invoke();
          }
        }
      }
    }
  }
}
