/*
 * Reads and caches the duration-report sampling rate from a config key, using 0 when the value is
 * missing, empty or contains default.
 */
package com.dalveren.sz.mmsplayer.player.rn.util;

import android.text.TextUtils;

import com.dalveren.app.sdk.modules.StoreHolder;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

public class RnDurationSampler {

  // -1 means the rate has not been read yet
  public static int samplingRate = -1;

  public static int getSamplingRate() {
    if (samplingRate == -1) {
      final String name = "video.rn_duration_calculation_sampling_rate";
      String value = String.valueOf(0);
      try {
        String str = new StoreHolder().getDataStore().getConfigValue2(name);
        if (str != null && !TextUtils.isEmpty(str) && !str.contains("default")) {
          value = str;
        }
      } catch (Throwable err) {
        PlayerUtils.logMmsError(err, "getExperimentValueForKey: $name $value");
      }
      // Parsed outside the try, so a non-numeric config string throws here and the cache stays -1
      // for the next call.
      samplingRate = Integer.valueOf(value);
    }
    return samplingRate;
  }
}
