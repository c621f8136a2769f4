/*
 * Background job that joins the listed clips into one mp4 with MediaCombiner and hands the outcome
 * to CombineResultTask on the UI thread.
 */
package com.dalveren.sz.mediasdk.camera;

import android.app.Activity;

import com.dalveren.sz.mediasdk.MediaSdkHelper;
import com.dalveren.sz.szthreadkit.MediaCombiner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class CombineVideoTask implements Runnable {
  public final Activity activity;
  public final String baseName;
  public final ArrayList videoPaths;
  public final CombineListener listener;

  @Override
  public final void run() {
    Activity activity = this.activity;
    String baseName = this.baseName;
    ArrayList list = this.videoPaths;
    CombineListener listener = this.listener;

    // With a null activity nothing is combined and the listener never gets a result.
    if (activity != null) {
      String date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date());
      // No separator is added: the name is baseName, then the current time to the millisecond,
      // then -combine.mp4, so baseName must supply any directory and prefix.
      String outputPath = baseName + date + "-combine.mp4";

      // Stays false when combine throws, so the failure path runs.
      boolean success = false;
      try {
        success = MediaCombiner.combine(activity, list, outputPath);
      } catch (Exception e1) {
        e1.printStackTrace();
      } finally {
        // The result is posted exactly once, also when combining failed
        MediaSdkHelper.runOnUiThread(new CombineResultTask(listener, success, outputPath));
      }
    }
  }

  public CombineVideoTask(Activity activity2, String str, ArrayList arrayList, CombineListener combineListener) {
    this.activity = activity2;
    this.baseName = str;
    this.videoPaths = arrayList;
    this.listener = combineListener;
  }

}
