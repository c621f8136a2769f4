/*
 * Applies one voice-effect mode to the host player's audio composer for every registered producer,
 * except any producer whose index is 1. Each producer's own index, not its map key, selects the
 * composer slot. The class is a Runnable so it can be posted to the thread that owns the composer.
 */
package com.dalveren.sz.sszplayer.audio;

import com.dalveren.videorecorder.audioprocessor.AudioProcessor;
import com.dalveren.videorecorder.audioprocessor.AudioProducer;

import java.util.Map;

public final class FlushAllTask implements Runnable {
  public final AudioComposePlayer host;
  public final int mode;

  public FlushAllTask(final AudioComposePlayer playerproxy, final int mode) {
    this.host = playerproxy;
    this.mode = mode;
  }

  @Override
  public final void run() {
    for (final Map.Entry<String, AudioProducer> entry : this.host.producerMap.entrySet()) {
      if (entry.getValue().getIndex() != 1) {
        final AudioProcessor audioComposer = this.host.audioComposer;
        final int index = entry.getValue().getIndex();
        final int mode = this.mode;
        audioComposer.setVoiceEffect(index, mode);
      }
    }
  }
}
