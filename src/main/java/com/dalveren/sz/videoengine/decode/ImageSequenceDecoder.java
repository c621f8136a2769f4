/*
 * Exposes a numbered PNG sequence as a FrameDecoder backed by a FrameSequence. open takes the
 * directory of the given path and builds a file pattern under a prefix subfolder, using the fps
 * and frame count given at construction. seekTo loads a frame's bitmap, and uploadTexture copies
 * it into the GL texture bound to the target. Before open and after release, every query returns 0
 * and the other calls do nothing.
 */
package com.dalveren.sz.videoengine.decode;

import android.opengl.GLUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.utils.FrameSequence;

import java.io.File;

public class ImageSequenceDecoder implements FrameDecoder {
  public FrameSequence frames;
  public int fps;
  public int frameCount;
  public String prefix;

  public ImageSequenceDecoder(int fps, int frameCount, String s) {
    this.fps = fps;
    this.frameCount = frameCount;
    this.prefix = s;
  }

  @Override
  public boolean open(String path) {
    // open works once: a second call returns false until release clears frames.
    if(frames == null) {
      String dir = "";
      int index = path.lastIndexOf(File.separator);
      if(index != -1) {
        dir = path.substring(0, index);
      }
      // Example: path /a/b/clip.mp4 with prefix fx gives dir /a/b and pattern /a/b/fx/%03d.png. A
      // path with no separator gives dir "" and pattern /fx/%03d.png.
      String pattern = MediaUtils.isEmptyString(path) ? "" : dir + "/" + prefix + "/%03d.png";
      String parent = MediaUtils.isEmptyString(path) ? "" : dir;
      frames = new FrameSequence(parent, pattern, this.fps, this.frameCount);
      return true;
    }
    return false;
  }


  @Override
  public void seekTo(int frameNo) {
    if (frames != null) {
      frames.loadFrame(frameNo);
    }
  }

  @Override
  public int getFrameCount() {
    if (frames != null) {
      return frames.frameCount;
    }
    return 0;
  }

  @Override
  public void uploadTexture(int target, int level) {
    if (frames != null) {
      // Uploads only when a current bitmap exists, into whatever texture is bound to target.
      if (frames.currentBitmap != null) GLUtils.texImage2D(target, level, frames.currentBitmap, 0);
    }
  }

  @Override
  public int getDuration() {
    if (frames != null) {
      return frames.getDuration();
    }
    return 0;
  }

  @Override
  public int getHeight() {
    if (frames != null) {
      return frames.height;
    }
    return 0;
  }

  @Override
  public int getWidth() {
    if (frames != null) {
      return frames.width;
    }
    return 0;
  }

  @Override
  public void release() {
    if(frames != null) {
      // Recycles the bitmap before dropping the sequence so open can build a new one.
      frames.recycleBitmap();
      frames = null;
    }
  }
}
