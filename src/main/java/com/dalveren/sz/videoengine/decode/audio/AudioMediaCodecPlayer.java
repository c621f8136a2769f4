/*
 * Plays audio by driving an AudioProcessor from a dedicated HandlerThread. Every public call posts
 * work to that thread's Handler, so setup, consume, flush, seek and release run on one thread in
 * queue order. Once started, frameRunnable calls consume() and reposts itself 7 ms later until the
 * processor reports it has ended, which forms the playback loop. onPause clears the queue to stop
 * that loop, onResume restarts it, and release() frees the processor and quits the looper.
 */
package com.dalveren.sz.videoengine.decode.audio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalveren.sz.videoengine.contracts.Player;
import com.dalveren.videorecorder.audioprocessor.AudioProcessor;

public class AudioMediaCodecPlayer implements Player {

  public static final String TAG = "d";

  public AudioProcessor audioProcessor;
  public Handler handler;
  /**
   * onStart reads this field. STATE_PREP means the processor still needs setup, and STATE_START
   * means consuming can restart directly. Any other value makes onStart do nothing.
   */
  public int state = STATE_PREP;

  private static final int STATE_PREP = 1;
  private static final int STATE_START = 2;
  private static final int STATE_WORKING = 3;
  private static final int STATE_PAUSE = 4;

  public AudioMediaCodecPlayer(AudioProcessor audioProcessor) {
    this.audioProcessor = audioProcessor;
    HandlerThread thread = new HandlerThread("SSZAudioMediaCodecPlayer");
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  public final Runnable frameRunnable = new Runnable() {
    @Override
    public void run() {
      state = STATE_WORKING;
      if (audioProcessor != null) {
        audioProcessor.consume();
        if (!audioProcessor.isEnded()) {
          // The 7 ms repost paces consume() calls. The chain stops once isEnded() is true, or when
          // onPause or release removes the pending callback.
          handler.postDelayed(this, 7);
        }
      }
    }
  };

  @Override
  public void release() {
    if (handler != null) {
      // This is posted at the front so it runs before any queued frame or seek work. Nulling the
      // processor makes later runnables skip it.
      handler.postAtFrontOfQueue(new Runnable() {
        @Override
        public void run() {
          if (audioProcessor != null) {
            audioProcessor.release();
            audioProcessor = null;
          }
          handler.removeCallbacksAndMessages(null);
          handler.getLooper().quit();
        }
      });
      Looper threadLooper = handler.getLooper();
      // Looper.loop() will return after Looper.quit().
      handler.post(new AudioThreadQuitter(threadLooper));
    }
  }

  @Override
  public void onPause() {
    if (handler != null) {
      handler.postAtFrontOfQueue(new Runnable() {
        @Override
        public void run() {
          // Removing every callback drops the pending frameRunnable, which halts playback. Any
          // queued seeks are dropped as well.
          handler.removeCallbacksAndMessages(null);
          state = STATE_PAUSE;
        }
      });
    }
  }

  @Override
  public void onResume() {

    if (handler != null) {
      // The callback is removed here and again on the handler thread, so only one frameRunnable
      // chain runs after resume even if another was posted in between.
      handler.removeCallbacks(frameRunnable);
      handler.post(new Runnable() {
        @Override
        public void run() {
          handler.removeCallbacks(frameRunnable);
          frameRunnable.run();
        }
      });
    }
  }

  @Override
  public void onStart() {
    if (handler == null) {
      return;
    }

    handler.post(new Runnable() {
      @Override
      public void run() {
        if (state == STATE_PREP) {
          if (audioProcessor != null) {
            // frameRunnable starts only if setup succeeds. On failure the state stays STATE_PREP,
            // so a later onStart retries setup.
            boolean result = audioProcessor.setup(false);
            if (result) {
              frameRunnable.run();
            }
          }
        } else if (state == STATE_START) {
          frameRunnable.run();
        }
      }
    });
  }

  @Override
  public void seekTo(long position) {
    if (handler != null) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          if (audioProcessor != null) {
            // flush() and seekTo() run back to back on the handler thread, so no consume() call
            // can fall between them.
            audioProcessor.flush();
            audioProcessor.seekTo(position);
          }
        }
      });
    }
  }
}
