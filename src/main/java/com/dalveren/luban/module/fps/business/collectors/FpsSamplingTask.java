/*
 * Once a second, turns the held collector's counters into an FPS sample and folds it into min,
 * max, total and histogram statistics, plus drawing-only statistics when the counters moved. The
 * task reposts itself after every run, including after a caught exception.
 */
package com.dalveren.luban.module.fps.business.collectors;

import com.dalveren.luban.base.logger.LubanLogger;
import com.dalveren.luban.module.fps.business.FpsConfig;

import java.util.Objects;

public final class FpsSamplingTask implements Runnable {

  public final FpsDataCollector holder;

  public FpsSamplingTask(FpsDataCollector holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    FpsDataCollector collector = holder;
    Objects.requireNonNull(collector);
    // Unchanged counters since the last snapshot make the sample DEFAULT_FPS instead of a computed
    // value, which also avoids dividing by zero below.
    boolean sameFrameAsLastRecord = collector.frameCount == collector.lastFrameNanos;
    int fps = 0;

    try {
      if (sameFrameAsLastRecord) {
        fps = FpsConfig.INSTANCE.getDEFAULT_FPS();
      } else {
        float deltaFrames = collector.fpsSum - collector.drawingFpsSum;
        float frameDuration = collector.frameCount - collector.lastFrameNanos;
        // For example, a delta of 30 over a span of 60 with a DEFAULT_FPS of 60 gives 30 * 60 / 60
        // = 30.
        fps = (int) (float) Math.rint(deltaFrames * FpsConfig.INSTANCE.getDEFAULT_FPS() / frameDuration);
      }

      // Only values within the histogram range are recorded
      if (fps >= 0 && fps < collector.getFpsRange().length) {
        // -1 marks an unset min or max, so the first valid sample sets both.
        if (collector.maxFps == -1 || fps > collector.maxFps) {
          collector.maxFps = fps;
        }

        if (collector.minFps == -1 || fps < collector.minFps) {
          collector.minFps = fps;
        }

        collector.fpsTotalNanos += (long) fps;
        collector.fpsFrameCount += 1L;
        collector.getFpsRange()[fps] += 1L;

        if (!sameFrameAsLastRecord) {
          if (collector.maxDrawingFps == -1 || fps > collector.maxDrawingFps) {
            collector.maxDrawingFps = fps;
          }

          if (collector.minDrawingFps == -1 || fps < collector.minDrawingFps) {
            collector.minDrawingFps = fps;
          }

          collector.drawingTotalNanos += (long) fps;
          collector.drawingFrameCount += 1L;
          collector.getFpsDrawingRange()[fps] += 1L;
          // Sets the baseline for the next tick; an out-of-range sample skips this, so the next
          // delta spans both ticks.
          collector.lastFrameNanos = collector.frameCount;
          collector.drawingFpsSum = collector.fpsSum;
        }
      }
    } catch (Exception exception) {
      LubanLogger.error("FPS_FpsDataCollector", exception.getMessage());
    }
    holder.fpsHandler.postDelayed(this, 1000L);
  }
}
