/*
 * Wraps a VideoDecoder so that init, release, seek and frame updates run on the Looper's thread.
 * Each of these calls posts a message and returns at once, and handleMessage forwards it to the
 * wrapped decoder. isFrameCurrent and flush skip the queue and call the decoder directly on the
 * caller's thread.
 */
package com.dalveren.sz.videoengine.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.contracts.FrameSeeker;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;

public class DecoderHandler extends Handler implements VideoDecoder {

  public final VideoDecoder decoder;

  public DecoderHandler(Looper looper, VideoDecoder decoder) {
    super(looper);
    this.decoder = decoder;
  }

  @Override
  public boolean init() {
    // Returns true before the wrapped init has run, and handleMessage discards that init's result.
    obtainMessage(1001).sendToTarget();
    return true;
  }

  @Override
  public void release() {
    obtainMessage(1002).sendToTarget();
  }

  @Override
  public void updateFrame(long currentTimeUs) {
    // The time is boxed into msg.obj and unboxed again in handleMessage.
    obtainMessage(1004, Long.valueOf(currentTimeUs)).sendToTarget();
  }

  @Override
  public void seekTo(long seekTimeUs) {
    obtainMessage(1003, Long.valueOf(seekTimeUs)).sendToTarget();
  }

  @Override
  public void prepareFrame(long timeUs) {
    FrameSeeker.prepareFrame(this, timeUs);
  }

  @Override
  public boolean isFrameCurrent(long timeUs) {
    return decoder.isFrameCurrent(timeUs);
  }

  @Override
  public void flush() {
    decoder.flush();
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1004:
        try {
          decoder.updateFrame((Long) msg.obj);
        } catch (Exception e) {
          e.printStackTrace();
          decoder.prepareFrame((Long) msg.obj);
        }
        break;
      case 1002:
        MediaUtils.logInfo("ALDERA", "do release!!");
        decoder.release();
        // Quitting ends the loop without handling queued messages, so calls made after release are
        // never run.
        getLooper().quit();
        break;
      case 1003:
        decoder.seekTo((Long) msg.obj);
        break;
      case 1001:
        decoder.init();
    }
  }
}
