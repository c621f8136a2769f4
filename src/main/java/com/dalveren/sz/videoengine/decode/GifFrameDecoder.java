package com.dalveren.sz.videoengine.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.opengl.GLUtils;

/**
 * A GIF as numbered still frames for the export's GIF stickers: android.graphics.Movie decodes the
 * file, and frame n is the picture at n * FRAME_INTERVAL_MS, drawn into one reused bitmap.
 */
public class GifFrameDecoder implements FrameDecoder {
  /** Milliseconds between two numbered frames (25 fps, the export's default frame rate). */
  public static final int FRAME_INTERVAL_MS = 40;

  public Movie movie;
  public Bitmap frame;
  public Canvas canvas;

  @Override
  public boolean open(String path) {
    // Opens only once, like the image sequence decoder; release clears the movie.
    if (movie != null) {
      return false;
    }
    Movie decoded = Movie.decodeFile(path);
    if (decoded == null || decoded.width() <= 0 || decoded.height() <= 0) {
      return false;
    }
    movie = decoded;
    frame = Bitmap.createBitmap(decoded.width(), decoded.height(), Bitmap.Config.ARGB_8888);
    canvas = new Canvas(frame);
    seekTo(0);
    return true;
  }

  @Override
  public void seekTo(int frameNo) {
    if (movie != null) {
      int duration = getDuration();
      int time = frameNo * FRAME_INTERVAL_MS;
      movie.setTime(duration > 0 ? time % duration : 0);
      frame.eraseColor(Color.TRANSPARENT);
      movie.draw(canvas, 0, 0);
    }
  }

  @Override
  public int getFrameCount() {
    if (movie != null) {
      // A still GIF (duration 0) is one frame.
      return Math.max(1, getDuration() / FRAME_INTERVAL_MS);
    }
    return 0;
  }

  @Override
  public int getDuration() {
    return movie != null ? movie.duration() : 0;
  }

  @Override
  public int getWidth() {
    return movie != null ? movie.width() : 0;
  }

  @Override
  public int getHeight() {
    return movie != null ? movie.height() : 0;
  }

  @Override
  public void uploadTexture(int target, int level) {
    if (frame != null) {
      GLUtils.texImage2D(target, level, frame, 0);
    }
  }

  @Override
  public void release() {
    if (frame != null) {
      frame.recycle();
      frame = null;
    }
    canvas = null;
    movie = null;
  }
}
