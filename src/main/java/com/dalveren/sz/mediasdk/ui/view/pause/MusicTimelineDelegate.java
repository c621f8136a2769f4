/*
 * Draws a seeded bar waveform for background music and animates a highlight across it in step with
 * playback. onSizeChanged must run first: it fills the bar heights and bar width from a hash of
 * the seed, and until then both are zero. A repeating ValueAnimator moves progress between start
 * and end fractions, and drawProgress paints the highlight from it. init starts audio and the
 * first pass; a touch down stops both, and release restarts from two seconds before the selected
 * time. Every audio step goes through the helper held by the callback and only runs while active
 * is true.
 */
package com.dalveren.sz.mediasdk.ui.view.pause;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.security.MessageDigest;

public class MusicTimelineDelegate implements TimelineDelegate, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
  private final float leftPadding;
  private final float rightPadding;
  private final float baseWaveOffset;
  /**
   * Same fraction units as startPosition and endPosition; drawProgress multiplies it by the scale
   * to get the highlight width.
   */
  private float progress;
  /**
   * When false, the audio calls are skipped and updateAnimation leaves the animator untouched.
   */
  private boolean active;
  /**
   * Fractions of totalDurationMillis: their difference times the total gives the length of one
   * animation pass in milliseconds.
   */
  private float startPosition;
  private float endPosition;
  private long totalDurationMillis;
  private long startMillis;
  private long trimOffsetMillis;
  private long trimStartMillis;
  private SSZPauseTimelineView timelineView;
  private final ValueAnimator animator;
  private final Context context;
  private boolean wasAnimating;
  /**
   * Each audio path casts this to SSZPausePanelHelper.BgmPauseCallback, so any other PauseCallback
   * implementation throws ClassCastException once used.
   */
  private PauseCallback callback;
  private float totalExtent;
  private float lineWidth;
  private float lineSpacing;
  private final String seed;
  private final int highlightColor;
  private final int dimColor;
  private String musicPath;

  /**
   * Seven bar-height patterns in dp, eight bars each; onSizeChanged picks one pattern for each
   * block of eight bars.
   */
  private final float[] heightPatternA = new float[] { 12f, 17f, 24f, 16f, 30f, 16f, 18f, 30f };
  private final float[] heightPatternB = new float[] { 16f, 24f, 17f, 26f, 17f, 12f, 16f, 17f };
  private final float[] heightPatternC = new float[] { 26f, 17f, 12f, 16f, 17f, 30f, 17f, 12f };
  private final float[] heightPatternE = new float[] { 16f, 17f, 10f, 17f, 12f, 8f, 17f, 30f };
  private final float[] heightPatternJ = new float[] { 17f, 12f, 16f, 17f, 30f, 17f, 16f, 12f };
  private final float[] heightPatternK = new float[] { 20f, 13f, 13f, 24f, 16f, 20f, 13f, 13f };
  private final float[] heightPatternL = new float[] { 13f, 6f, 13f, 20f, 12f, 20f, 13f, 8f };

  // 7 x 8 = 56 samples in total
  private final int sampleCount = 7 * heightPatternA.length;
  /**
   * Filled in pixels by onSizeChanged; drawWave reads it bar by bar.
   */
  private final float[] waveHeights = new float[sampleCount];
  private final float[][] heightPatterns = new float[][] { heightPatternA, heightPatternB, heightPatternC, heightPatternE, heightPatternJ, heightPatternK, heightPatternL };

  public MusicTimelineDelegate(
          Context context,
          SSZPauseTimelineView timelineView,
          String seed,
          String musicPath,
          long totalDurationMillis,
          long trimStartMillis,
          long trimOffsetMillis,
          long startMillis,
          float startPosition,
          float endPosition,
          PauseCallback callback) {
    this.context = context;
    this.timelineView = timelineView;
    this.seed = seed;
    this.musicPath = musicPath;
    this.totalDurationMillis = totalDurationMillis;
    this.trimStartMillis = trimStartMillis;
    this.trimOffsetMillis = trimOffsetMillis;
    this.startMillis = startMillis;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    this.callback = callback;

    Resources res = context.getResources();
    dimColor = res.getColor(R.color.media_sdk_66ffffff);
    highlightColor = res.getColor(R.color.main_color);
    animator = new ValueAnimator();
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.addUpdateListener(MusicTimelineDelegate.this);
    animator.addListener(MusicTimelineDelegate.this);
    leftPadding = dpToPx(13);
    rightPadding = dpToPx(14);
    baseWaveOffset = dpToPx(4);
  }

  @Override
  public void init() {
    // Plays musicPath and, if the helper has trim parameters, seeks to the selection start before
    // the first animation pass.
    active = true;
    if (callback != null) {
      SSZPausePanelHelper.BgmPauseCallback pauseCallback = (SSZPausePanelHelper.BgmPauseCallback) callback;
      MediaUtils.logInfo("TAG", "BGM missing onPlayAudio:");
      BgmPlayer2 bgmPlayer = pauseCallback.helper.bgmController;
      if (bgmPlayer != null) {
        bgmPlayer.play(musicPath);
        SSZPausePanelHelper helper = pauseCallback.helper;
        MusicInfo musicInfo = helper.musicInfo;
        if (musicInfo != null) {
          TrimAudioParams trimAudioParams = musicInfo.trimAudioParams;
          if (trimAudioParams != null) {
            helper.bgmController.seekTo((int) trimAudioParams.getSelectionStart());
          }
        }
      }
    }
    // Type 1 animates to endPosition and ignores its duration argument, so startMillis has no
    // effect here.
    updateAnimation(1, this.endPosition, this.startMillis);
  }

  @Override
  public float getRightPadding() {
    return rightPadding;
  }

  @Override
  public float getLeftPadding() {
    return leftPadding;
  }

  @Override
  public void setActive(boolean active) {
    this.active = active;
  }

  @Override
  public void onResume() {
    if (wasAnimating) {
      startOrResumeAnimation();
    }
  }

  @Override
  public void onPause() {
    // Recorded before pausing so onResume restarts only a run that was going, not one cancelled or
    // never started.
    wasAnimating = animator != null && animator.isRunning();
    if (wasAnimating && animator.isRunning()) {
      animator.pause();
      if (callback != null && active) {
        SSZPausePanelHelper.BgmPauseCallback pauseCallback = (SSZPausePanelHelper.BgmPauseCallback) callback;
        MediaUtils.logInfo("TAG", "BGM missing onAudioPaused:");
        BgmPlayer2 bgmPlayer = pauseCallback.helper.bgmController;
        if (bgmPlayer != null) {
          bgmPlayer.pause();
        }
      }
    }
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Stores each frame's value and asks the view to redraw; postInvalidate may be called off the
    // UI thread.
    progress = (float) animation.getAnimatedValue();
    if (timelineView != null) {
      timelineView.postInvalidate();
    }
  }

  @Override
  public void cancelAnimation() {
    if (animator != null) {
      animator.cancel();
    }
  }

  @Override
  public void applyStrokeWidth(Paint paint) {
    if (paint != null) {
      paint.setStrokeWidth(lineWidth);
    }
  }

  @Override
  public float getXForPosition(float scale, float position) {
    // Position 0 maps to the first bar's center; position 1 maps to scale plus leftPadding minus
    // half a bar, the last bar's center when scale equals the width minus both paddings.
    return (scale - lineWidth) * position + (leftPadding + lineWidth / 2);
  }

  @Override
  public float getTotalExtent() {
    return totalExtent;
  }

  @Override
  public void onTouchEvent(MotionEvent event, float measureWidth, long duration) {
    int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (animator != null) {
          animator.cancel();
        }
        // While the finger is down the highlight sits at the start and the audio is paused, not
        // stopped.
        progress = startPosition;
        final PauseCallback callback = this.callback;
        if (callback != null && active) {
          SSZPausePanelHelper.BgmPauseCallback pauseCallback = (SSZPausePanelHelper.BgmPauseCallback) callback;
          MediaUtils.logInfo("TAG", "BGM missing onAudioPaused:");
          BgmPlayer2 bgmPlayer = pauseCallback.helper.bgmController;
          if (bgmPlayer != null) {
            bgmPlayer.pause();
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Here measureWidth is the end fraction and duration the selected time in milliseconds,
        // consumed by updateAnimation type 2.
        updateAnimation(2, measureWidth, duration);
        break;
    }
  }

  @Override
  public float drawProgress(Canvas canvas, float scale, float timelineHeight, int w, int h, Paint paint) {
    paint.setColor(highlightColor);
    // The highlight runs from timelineHeight to leftPadding plus progress times scale; that right
    // edge is returned to the caller.
    float scaleX = progress * scale;
    float right = leftPadding + scaleX;
    canvas.drawRect(timelineHeight, 0, right, h, paint);
    return right;
  }

  @Override
  public void drawWave(Canvas canvas, boolean drawStart, int width, int height, float centerY, Paint minorPaint) {
    if (waveHeights.length != sampleCount) {
      MediaUtils.logError("SSZPauseMusicTimelineDelegate", "drawWave: wave form has not been initialized", null);
      return;
    }
    minorPaint.setStrokeWidth(lineWidth);
    // drawStart paints every bar white; otherwise they use the dimmed color.
    minorPaint.setColor(drawStart ? Color.WHITE : dimColor);
    for (int i = 0; i < sampleCount; i++) {
      Paint paint = minorPaint;
      float lineHeight = waveHeights[i];
      // Bars step by lineSpacing plus lineWidth, three bar widths, with x at each bar's center;
      // bar 55 then ends at leftPadding plus 166 bar widths, the full inner width.
      float x = lineWidth / 2 + ((lineSpacing + lineWidth) * i + leftPadding);
      canvas.drawLine(x, centerY - lineHeight / 2f, x, centerY + lineHeight / 2f, paint);
    }
  }

  @Override
  public void onSizeChanged(int width, int height) {
    // String.valueOf turns a null seed into the text null, and an equal seed always gives the same
    // waveform at any size.
    String seed = String.valueOf(this.seed);
    final String hashed;
    try {
      // Turns the SHA-256 digest into 64 lowercase hex characters, padding bytes below 0x10 with a
      // leading zero.
      final MessageDigest algorithm = MessageDigest.getInstance("SHA-256");
      final byte[] bytes = seed.getBytes("UTF-8");
      final byte[] hash = algorithm.digest(bytes);
      StringBuilder hexString = new StringBuilder();
      for (int i = 0; i < hash.length; i++) {
        String hex = Integer.toHexString(0xff & hash[i]);
        if(hex.length() == 1) hexString.append('0');
        hexString.append(hex);
      }
      hashed = hexString.toString();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    float maxExtent = 0;
    for (int i = 0; i < 7; i++) {
      // The i-th hex digit of the hash picks the pattern for this block
      int sampleIndex = Character.getNumericValue(hashed.charAt(i)) % 7;
      for (int j = 0; j < heightPatternA.length; j++) {
        // Convert the pattern value to an actual length
        float length = dpToPx(heightPatterns[sampleIndex][j]);
        // Offset pattern samples
        int index = j + (i * heightPatternA.length);
        waveHeights[index] = length;
        if (length > maxExtent) maxExtent = length;
      }
    }
    // How far the bars reach from the center line: half the tallest bar plus a fixed offset.
    totalExtent = baseWaveOffset + maxExtent / 2;
    // 56 bars plus 55 gaps of two bar widths make 166 bar widths; e.g. an inner width of 332 px
    // gives lineWidth 2 and lineSpacing 4.
    lineWidth = 1.0f * (width - leftPadding - rightPadding) / ((sampleCount - 1) * 2 + sampleCount);
    lineSpacing = lineWidth * 2;
  }

  private float dpToPx(float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  // Type 1 animates from the start position to the end position, type 2 to the position where the touch was released.
  private void updateAnimation(int type, final float measureWidth, final long duration) {
    float from = this.startPosition;
    long duration2 = -1L;
    long playTime = -1L;
    if (callback != null && active) {
      switch (type) {
        case 1:
          // E.g. start 0, end 0.5 and a total of 60000 ms give a 30000 ms pass from time 0, with
          // audio sought to the trim start plus offset.
          duration2 = (long) ((measureWidth - from) * (float) totalDurationMillis);
          playTime = 0L;
          ((SSZPausePanelHelper.BgmPauseCallback) callback).onAudioSought(trimStartMillis + trimOffsetMillis, true);
          break;
        case 2:
          final float delta = measureWidth - from;
          long durationMillis = (long) (delta * (float) totalDurationMillis);
          // Backs up two seconds; e.g. selected 10000 ms of 60000, start 0, end 0.5: trimmedStart
          // 8000, trimmedProgress about 0.133, playTime 0.133 / 0.5 * 30000 = 8000 ms, and audio
          // seeks to trim start plus the larger of offset and 8000.
          long trimmedStart = duration - 2000;
          float trimmedProgress = trimmedStart * 1.0f / totalDurationMillis;
          // A zero or negative span plays from time 0; a negative span also makes duration2
          // negative, so the guard below skips it.
          playTime = delta <= 0 ? 0L : (long) ((Math.max(from, trimmedProgress) - this.startPosition) / delta * durationMillis);
          duration2 = durationMillis;
          ((SSZPausePanelHelper.BgmPauseCallback) callback).onAudioSought(trimStartMillis + Math.max(trimOffsetMillis, trimmedStart), true);
          break;
      }
    }
    // Without a callback or while inactive, duration2 and playTime stay -1, so nothing is
    // restarted.
    if (from >= 0 && measureWidth >= 0 && duration2 >= 0 && playTime >= 0) {
      // Values and duration are set before the play time because the play time is placed within
      // that duration.
      animator.setFloatValues(from, measureWidth);
      animator.setDuration(duration2);
      animator.setCurrentPlayTime(playTime);
      startOrResumeAnimation();
    }
  }

  private void startOrResumeAnimation() {
    // After onPause the animator is still started, so it is resumed where it stopped rather than
    // restarted.
    if (animator.isStarted()) {
      animator.resume();
    } else {
      animator.start();
    }
    if (callback != null && active) {
      BgmPlayer2 bgmPlayer = ((SSZPausePanelHelper.BgmPauseCallback) callback).helper.bgmController;
      if (bgmPlayer != null) {
        bgmPlayer.resume();
      }
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    MediaUtils.logInfo("SSZPauseMusicTimelineDelegate", "onAnimationStart");
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    MediaUtils.logInfo("SSZPauseMusicTimelineDelegate", "onAnimationEnd");
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    MediaUtils.logInfo("SSZPauseMusicTimelineDelegate", "onAnimationCancel");
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    // Each loop of the highlight seeks the audio back to the trim start plus offset and resumes
    // it, keeping sound and bars in step.
    if (callback != null && active) {
      ((SSZPausePanelHelper.BgmPauseCallback) callback).onAudioSought(this.trimStartMillis + this.trimOffsetMillis, false);
      BgmPlayer2 bgmPlayer = ((SSZPausePanelHelper.BgmPauseCallback) callback).helper.bgmController;
      if (bgmPlayer != null) {
        bgmPlayer.resume();
      }
    }
  }

}
