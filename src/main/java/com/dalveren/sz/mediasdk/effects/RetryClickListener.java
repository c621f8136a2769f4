/*
 * Handles the retry button on the transition effects panel. When the view has an effect loader, it
 * shows the loading state and asks the loader to retry. It then builds a retry-click tracking
 * task, which is sent only if the reporter supports V2 tracking.
 */
package com.dalveren.sz.mediasdk.effects;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.EffectRetryClickTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public class RetryClickListener implements View.OnClickListener {
  public final SSZTransitionEffectsView effectsView;

  public RetryClickListener(SSZTransitionEffectsView effectsView) {
    this.effectsView = effectsView;
  }

  @Override
  public void onClick(View v) {
    // With no loader the click does nothing: no loading indicator, no retry and no tracking event.
    if (effectsView.effectLoader != null) {
      MediaUtils.logInfo("SSZTransitionEffectsView", "click retry btn");
      effectsView.showLoading();
      effectsView.effectLoader.retry();
      // 跟踪转场特效面板重试按钮点击
      MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
      String businessId = StickerUtils.getBusinessId(effectsView.jobId);
      EffectRetryClickTask retryClickTask = new EffectRetryClickTask(reporter, businessId,
          "media_effect_page", effectsView.prePage, effectsView.jobId);
      SSZTrackTypeUtils.isSupportV1(reporter.trackType);
      if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
        retryClickTask.invoke();
      }
    }
  }
}
