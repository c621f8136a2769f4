/*
 * Picks either a MediaCodecDecoder or an FfmpegDecoder at init and forwards every decoding call to
 * whichever one succeeded, held in current. Software goes first when soft decoding is preferred,
 * the device is blacklisted, or useFallback is set; otherwise hardware goes first. If the first
 * choice fails, the other is tried. prepareFrame flips useFallback, rebuilds and retries the
 * frame, so a frame that keeps failing alternates decoder kinds. Until init succeeds, current is
 * null and every call is a no-op, and isFrameCurrent returns false.
 */
package com.dalveren.sz.videoengine.decode;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.OppoXiaomiBlacklist;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;

public class FallbackVideoDecoder implements VideoDecoder {

  /**
   * Null before init, after release, and when both decoder kinds fail to initialize.
   */
  public VideoDecoder current;
  public final RenderContext context;
  /**
   * Tracks which kind is active. It is set on each successful init, and prepareFrame flips it to
   * request the other kind first.
   */
  public boolean useFallback;
  public final DecodeConfig config;
  public final GlTexture texture;

  public FallbackVideoDecoder(RenderContext context, DecodeConfig config,
      GlTexture texture) {
    this.context = context;
    this.config = config;
    this.texture = texture;
    useFallback = false;
  }

  @Override
  public void updateFrame(long currentTimeUs) {
    if (current != null) {
      current.updateFrame(currentTimeUs);
    }
  }

  @Override
  public void flush() {
    if (current != null) {
      current.flush();
    }
  }

  @Override
  public boolean init() {
    // For example, useFallback false with no preference and no blacklist tries MediaCodec first,
    // and FFmpeg only if that fails.
    if (config.preferSoftDecode || OppoXiaomiBlacklist.isBlacklisted() || useFallback) {
      if(!initFfmpeg()) {
        return initMediaCodec();
      }
      return true;
    }
    if (!initMediaCodec()) {
      return initFfmpeg();
    }

    return true;
  }

  @Override
  public void release() {
    try {
      if (current != null) {
        current.release();
        // Clearing current makes later calls no-ops until init succeeds again. If release throws,
        // the exception is printed and current keeps its old value.
        current = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void seekTo(long seekTimeUs) {
    if (current != null) {
      current.seekTo(seekTimeUs);
    }
  }

  @Override
  public boolean isFrameCurrent(long timeUs) {
    return current != null && current.isFrameCurrent(timeUs);
  }

  // Switches between hardware and software decoding and retries the frame.
  @Override
  public void prepareFrame(long seekTimeUs) {
    release();
    // The flip happens before init so init tries the other kind first. After a hardware failure it
    // becomes true and FFmpeg goes first, unless the preference or blacklist already force
    // software first.
    useFallback = !useFallback;
    init();
    // If both kinds fail, current stays null and the frame is skipped.
    if (current != null) {
      current.updateFrame(seekTimeUs);
    }
  }

  public final boolean initMediaCodec() {
    // Releasing first means a failed attempt leaves current null and never keeps a stale decoder.
    release();
    MediaCodecDecoder mediacodecDecoder = new MediaCodecDecoder(context, config, texture);
    if (mediacodecDecoder.init()) {
      MediaUtils.logInfo("BlackList", "Video Decode: Video Deocoder--> HardWareDecode");
      MediaUtils.logInfo("ALDERA", "mediacodecDecoder setUp Ok");
      // Reset here so the flag reflects the decoder that actually started, not the last flip.
      useFallback = false;
      current = mediacodecDecoder;
      return true;
    }
    MediaUtils.logInfo("ALDERA", "mediacodecDecoder setUp failed");
    return false;
  }

  public final boolean initFfmpeg() {
    release();
    FfmpegDecoder ffmpegDecoder = new FfmpegDecoder(context, config, texture);
    if (ffmpegDecoder.init()) {
      MediaUtils.logInfo("BlackList", "Video Decode: Video Deocoder--> SoftDecode");
      MediaUtils.logInfo("ALDERA", "ffmpegDecoder setUp Ok");
      // Set so a later prepareFrame flip makes init try hardware first.
      useFallback = true;
      current = ffmpegDecoder;
      return true;
    }
    MediaUtils.logInfo("ALDERA", "ffmpegDecoder setUp failed");
    return false;
  }
}
