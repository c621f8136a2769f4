/*
 * Routes SPMG callbacks to the filter's media source monitor: type 0 becomes feature event 8 and
 * type 1 becomes event 9, each carrying the code and the message. Nothing is sent unless the
 * filter's engine is ready and its callback holder is set. Any other type is ignored.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.util.Log;

import androidx.core.util.Pair;

import com.dalveren.spmgaar.SPMGGeneralCallback;
import com.dalveren.sz.mediacamera.video.callback.MediaSourceHolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class SpmgCallbackForwarder implements SPMGGeneralCallback {

  public final MmcBeautyRender filter;

  public SpmgCallbackForwarder(final MmcBeautyRender filter) {
    this.filter = filter;
  }

  @Override
  public final void OnSpmgCallback(final int type, final String msg, final int code) {
    if (filter.engineReady && filter.beautyCallback != null) {
      // The calls below go through this local copy rather than through the field.
      final MediaSourceHolder holder = filter.beautyCallback;
      if (type == 0) {  // 0 > SPMG LG Score callback
        // Nonzero codes are logged through MediaUtils with the error code and zero codes through
        // the platform log; the event is sent in both cases.
        if (code != 0) {
          MediaUtils.logInfo("MMCFilterCallbackActionHelper",
                  "game magic handleSPMGLittleGameScoreCallback, errCode: " + code + ", msg: " + msg);
          holder.getMediaSourceMonitor().sendFeatureEvent(8, new Pair<>(code, msg));
        } else {
          Log.i("MMCFilterCallbackActionHelper",
                  "game magic handleSPMGLittleGameScoreCallback, msg: " + msg);
          holder.getMediaSourceMonitor().sendFeatureEvent(8, new Pair<>(code, msg));
        }
      }
      if (type == 1) { // 1 > SPMG LG Info callback
        if (code != 0) {
          MediaUtils.logInfo("MMCFilterCallbackActionHelper",
                  "game magic handleSPMGLittleGameInfoCallback, errCode: " + code + ", msg: " + msg);
          holder.getMediaSourceMonitor().sendFeatureEvent(9, new Pair<>(code, msg));
        } else {
          Log.i("MMCFilterCallbackActionHelper",
                  "game magic handleSPMGLittleGameInfoCallback, msg: " + msg);
          // Code is 0 on this branch, so the literal equals the incoming code.
          holder.getMediaSourceMonitor().sendFeatureEvent(9, new Pair<>(0, msg));
        }
      }
    }
  }

}
