/*
 * Turns one track on or off. It first hands a flush of that track to the host's audio handler,
 * then sets the producer's mute flag to the opposite of enabled.
 */
package com.dalveren.sz.sszplayer.audio;

import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.videorecorder.audioprocessor.AudioProducer;

public final class VolumeUpdateTask implements Runnable {
  public final AudioComposePlayer host;
  public final String trackId;
  public final boolean enabled;

  public VolumeUpdateTask(final AudioComposePlayer playerproxy, final String trackId, final boolean enabled) {
    this.host = playerproxy;
    this.trackId = trackId;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    final AudioComposePlayer playerproxy = this.host;
    final String trackId = this.trackId;
    final boolean enabled = this.enabled;
    MediaHelper.runOnHandler(playerproxy.audioHandler, new FlushAudioTask(playerproxy, trackId));
    final AudioProducer audioProducer = playerproxy.producerMap.get(trackId);
    if (audioProducer != null) {
      // enabled=true unmutes and enabled=false mutes. A track missing from producerMap is not
      // muted, but its flush is still requested, with index -1.
      audioProducer.setMute(!enabled);
    }
  }
}
