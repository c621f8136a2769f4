/*
 * Sends one duration measurement as a JSON tracking report when a random draw falls inside the
 * configured sampling rate, logging rather than throwing on any failure.
 */
package com.dalveren.sz.mmsplayer.player.rn.util;

import com.google.gson.JsonObject;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.ssztracking.SSZTracker;

import java.util.Random;

public class RnDurationUploadTask implements Runnable {

  public final String eventName;
  public final double timeCost;

  public RnDurationUploadTask(String eventName, double timeCost) {
    this.eventName = eventName;
    this.timeCost = timeCost;
  }

  @Override
  public void run() {
    try {
      int random = new Random().nextInt(100);
      // nextInt(100) yields 0 to 99, so a rate of 10 passes about 10 draws in 100, 0 never passes
      // and 100 or more always passes.
      if (random < RnDurationSampler.getSamplingRate()) {
        JsonObject body = new JsonObject();
        body.addProperty("event", eventName);
        // The cast truncates, so a cost of 12.9 is sent as 12.
        body.addProperty("time_cost", (int) timeCost);
        PlayerUtils.logMmsInfoWithTag("RnDurationUploadUtil", "COMMUNICATION_TIMECOST_EVENT " + body.toString());

        String bodyString = body.toString();
        if (bodyString != null) {
          try {
            SSZTracker.report(16, 60007, System.currentTimeMillis(), bodyString);
            Logger2.tag("SZ-MmsPlayer-Track-60007").log(bodyString);
          } catch (Throwable e) {
            PlayerUtils.logMmsError(e, "addTrackingEvent");
          }
        }
      }
    } catch (Throwable err) {
      PlayerUtils.logMmsError(err, "trackRnDuration");
    }
  }
}
