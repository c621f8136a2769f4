/*
 * Runs audio encoding for an export on its own thread. onStart launches the thread, which sets up
 * the AudioProcessor, blocks until the Muxer signals start, and then calls consume() repeatedly
 * until the returned position exceeds endPosition or the thread is interrupted. After the loop it
 * releases the processor and reports completion through the EngineCallback. release() interrupts
 * and then joins the thread, so the caller blocks until run() has finished its cleanup. Seek,
 * pause and resume do nothing.
 */
package com.dalveren.sz.videoengine.decode.audio;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.contracts.Player;
import com.dalveren.videorecorder.audioprocessor.AudioProcessor;
import com.dalveren.videorecorder.videoprocessor.Muxer;

public class AudioEncoderProcessor extends Thread implements Player {

  public AudioProcessor audioProcessor;
  public final Muxer videoProcessor;
  public final EngineCallback engine;
  public final long endPosition;

  public AudioEncoderProcessor(AudioProcessor audioProcessor, Muxer videoProcessor,
      EngineCallback engine, long endPosition) {
    super("SSZAudioEncoderProcessor");
    this.videoProcessor = videoProcessor;
    this.audioProcessor = audioProcessor;
    this.engine = engine;
    this.endPosition = endPosition;
  }

  @Override
  public void seekTo(long seekPlayPosition) {

  }

  @Override
  public void release() {
    MediaUtils.logInfo("SSZAudioEncoderProcessor", "onRelease, isThreadAlive:" + isAlive());
    // 停止编码线程
    if (isAlive()) {
      try {
        interrupt();
        MediaUtils.logInfo("SSZAudioEncoderProcessor", "onRelease thread interrupt done isInterrupted:" + isInterrupted());
        // join() returns only after run() has released the processor and called onComplete.
        join();
        MediaUtils.logInfo("SSZAudioEncoderProcessor", "onRelease thread join done");
      } catch (InterruptedException e) {
        e.printStackTrace();
        MediaUtils.logInfo("SSZAudioEncoderProcessor", "onRelease  getException:" + e.getMessage());
        // Catching InterruptedException clears the caller's interrupt flag, so it is set again
        // here for code further up the caller's stack.
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onStart() {
    // Thread.start() may run only once, so a second onStart throws IllegalThreadStateException.
    start();
  }

  @Override
  public void run() {
    super.run();
    if (audioProcessor != null) {
      audioProcessor.setup(false);
    }
    MediaUtils.logInfo("SSZAudioEncoderProcessor", "run init done");
    // Waiting here means consume() is not called before the Muxer's start signal.
    videoProcessor.waitForStart();
    MediaUtils.logInfo("SSZAudioEncoderProcessor", "run waitForStart done");
    // The loop ends on interrupt, or once consume() reports a position past endPosition.
    while (!isInterrupted()) {
      if (audioProcessor.consume() > endPosition) {
        break;
      }
    }
    if (audioProcessor != null) {
      audioProcessor.release();
    }
    // onComplete fires both when the loop passes endPosition and when it ends by interrupt.
    if (engine != null) {
      engine.onComplete();
    }
  }
}
