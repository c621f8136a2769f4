/*
 * Flushes the composer slot that belongs to one track. The track id is looked up in the host's
 * producer map when the task runs, not when it is built, so a producer added or removed in between
 * is taken into account.
 */
package com.dalveren.sz.sszplayer.audio;

import com.dalveren.videorecorder.audioprocessor.AudioProcessor;
import com.dalveren.videorecorder.audioprocessor.AudioProducer;

public final class FlushAudioTask implements Runnable {
  public final AudioComposePlayer host;
  public final String trackId;

  public FlushAudioTask(final AudioComposePlayer playerproxy, final String trackId) {
    this.host = playerproxy;
    this.trackId = trackId;
  }

  @Override
  public final void run() {
    final AudioComposePlayer playerproxy = this.host;
    final String trackId = this.trackId;
    final AudioProcessor audioComposer = playerproxy.audioComposer;
    final AudioProducer audioProducer = playerproxy.producerMap.get(trackId);
    // An unknown track id still calls flush, passing -1. For example, an id that is absent from
    // producerMap results in flush(-1).
    audioComposer.flush((audioProducer != null) ? audioProducer.getIndex() : -1);
  }
}
