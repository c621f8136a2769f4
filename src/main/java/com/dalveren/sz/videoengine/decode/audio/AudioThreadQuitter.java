/*
 * Quits the given Looper when run, after logging. AudioMediaCodecPlayer.release() posts one to its
 * handler so the audio thread's loop returns.
 */
package com.dalveren.sz.videoengine.decode.audio;

import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class AudioThreadQuitter implements Runnable {

  public final Looper looper;

  public AudioThreadQuitter(Looper looper) {
    this.looper = looper;
  }

  @Override
  public final void run() {
    MediaUtils.logInfo(AudioMediaCodecPlayer.TAG, "Quitting audio thread.");
    looper.quit();
  }
}
