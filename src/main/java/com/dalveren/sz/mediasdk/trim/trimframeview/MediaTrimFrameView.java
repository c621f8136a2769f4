package com.dalveren.sz.mediasdk.trim.trimframeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.VideoFrameAdapter;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailCallback;

import java.lang.ref.WeakReference;

/**
 * The trim strip: a horizontal RecyclerView of video frames with a RangeSeekBarView on top, whose
 * thumbs pick the chosen window and whose line shows the play position. Thumb and scroll events go
 * to the TrimFrameCallback2 set by setMediaFrameViewListener.
 */
public class MediaTrimFrameView extends FrameLayout implements RangeSeekBarView.OnRangeSeekBarChangeListener {
  private static final String TAG = "MediaTrimFrameView";
  private static final int FRAME_WIDTH_DP = 34;
  private static final int FRAME_HEIGHT_DP = 45;

  public final Handler handler = new Handler(Looper.getMainLooper());
  public final RecyclerView recyclerView;
  public final VideoFrameAdapter dataStore;
  public final FrameReadyCallback frameReadyCallback = new FrameReadyCallback(this);
  public RangeSeekBarView rangeSeekBar;
  public TrimFrameCallback2 callback;
  public TrimVideoParams videoInfo;
  public boolean scrollEnabled = true;
  /** True in repeat mode: the slots after the first screen reuse the loaded frames. */
  public boolean frameReady;
  public boolean repeatMode;
  public int totalFrames;
  /** Slot the first decoded frame goes to. */
  public int position;
  public long duration;
  public long progressMin;
  public long progressMax;
  public long chooseLeftTime;
  public long chooseRightTime;
  public long playPos;
  public int scrollState;
  public int scrollPos;
  public boolean playbackBlocked;
  // The play/time row that a page declares inside this view (sticker duration); null elsewhere.
  private ViewGroup lytBrMenu;
  private ImageView ivBrBtn;
  private TextView tvTime;

  public MediaTrimFrameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    dataStore = new VideoFrameAdapter(context);
    recyclerView = new RecyclerView(context);
    recyclerView.setLayoutManager(new FrameLayoutManager(this, context, LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(dataStore);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
        scrollState = newState;
        if (callback != null) {
          callback.onScrollStateChanged(newState, rangeSeekBar != null && rangeSeekBar.playStateWhenDrag);
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        scrollPos += dx;
      }
    });
    addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, MediaUtils.dpToPx(context, FRAME_HEIGHT_DP)));
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    lytBrMenu = findViewById(R.id.lyt_br_menu);
    ivBrBtn = findViewById(R.id.iv_br_btn);
    tvTime = findViewById(R.id.tv_time);
  }

  public ViewGroup getLytBrMenu() {
    return lytBrMenu;
  }

  public ImageView getIvBrBtn() {
    return ivBrBtn;
  }

  public TextView getTvTime() {
    return tvTime;
  }

  public void setMediaFrameViewListener(TrimFrameCallback2 callback) {
    this.callback = callback;
  }

  public void setRepeatMode(boolean repeatMode) {
    this.repeatMode = repeatMode;
  }

  public void setVideoParams(TrimVideoParams params) {
    this.videoInfo = params;
    this.duration = params.getRightRange() - params.getLeftRange();
  }

  /** Number of frame slots that fill the strip's width. */
  public static int getTargetCount(MediaTrimFrameView view) {
    int frameWidth = MediaUtils.dpToPx(view.getContext(), FRAME_WIDTH_DP);
    int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    return Math.max(1, (width + frameWidth - 1) / frameWidth);
  }

  /** Width and height of one thumbnail when the pixel span startX..endX holds getTargetCount. */
  public static int[] getThumbnailSize(MediaTrimFrameView view, int startX, int endX) {
    int width = Math.max(1, (endX - startX) / getTargetCount(view));
    return new int[] {width, MediaUtils.dpToPx(view.getContext(), FRAME_HEIGHT_DP)};
  }

  /**
   * Decodes one frame a slot, evenly spaced from left to right, off the main thread. In repeat mode
   * the strip spans the maximum trim time and the later slots reuse these frames.
   */
  public void loadThumbnails(String path, int videoWidth, int videoHeight, long left, long right) {
    post(() -> {
      int targetCount = getTargetCount(this);
      frameReady = repeatMode;
      long maxTime = videoInfo != null ? videoInfo.getTrimMaxTime() : 0L;
      totalFrames = repeatMode && right > left
          ? (int) Math.ceil(targetCount * (double) maxTime / (right - left)) : targetCount;
      int frameHeight = MediaUtils.dpToPx(getContext(), FRAME_HEIGHT_DP);
      int frameWidth = videoHeight > 0 ? videoWidth * frameHeight / videoHeight : frameHeight;
      new Thread(() -> {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
          retriever.setDataSource(path);
          // Slot 0 is filled by ThumbnailFrameLoader; the decoded frames go after it.
          for (int i = 1; i < targetCount; i++) {
            long timeMs = left + (right - left) * i / targetCount;
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000);
            if (frame != null) {
              Bitmap scaled = Bitmap.createScaledBitmap(frame, frameWidth, frameHeight, false);
              handler.post(new FrameBitmapUpdateTask(frameReadyCallback, this, i, scaled));
            }
          }
        } catch (Exception e) {
          MediaUtils.logInfo(TAG, "load thumbnails failed: " + e);
        } finally {
          try {
            retriever.release();
          } catch (Exception ignored) {
          }
        }
      }).start();
    });
  }

  public void setProgressRange(long min, long max) {
    this.progressMin = min;
    this.progressMax = max;
  }

  /** Puts a range bar over the strip, spanning the progress range. */
  public void initRangeSeekBar(TrimVideoParams params) {
    if (rangeSeekBar != null) {
      removeView(rangeSeekBar);
    }
    rangeSeekBar = new RangeSeekBarView(getContext(), progressMin, progressMax);
    rangeSeekBar.setMinShootTime(params.getTrimMinTime());
    rangeSeekBar.setOnRangeSeekBarChangeListener(this);
    addView(rangeSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, MediaUtils.dpToPx(getContext(), FRAME_HEIGHT_DP)));
  }

  /** Restores the chosen window of params, or selects the whole range when none was chosen. */
  public void restoreRangeSelection(TrimVideoParams params, boolean moveLine) {
    long left = params.getChooseLeftTime();
    long right = params.getChooseRightTime() > 0L ? params.getChooseRightTime() : progressMax;
    chooseLeftTime = left;
    chooseRightTime = right;
    if (rangeSeekBar != null) {
      rangeSeekBar.setSelectedMinValue(left);
      rangeSeekBar.setSelectedMaxValue(right);
      if (moveLine) {
        rangeSeekBar.setNormalizedLineValue(rangeSeekBar.getNormalizedMinValue());
      }
    }
  }

  public void setCurrentProgress(long progress) {
    updateProgress(progress, false);
  }

  /** Moves the play line to progress, a time on the strip. */
  public void updateProgress(long progress, boolean fromPlayer) {
    playPos = progress;
    if (rangeSeekBar != null && progressMax > progressMin) {
      rangeSeekBar.setNormalizedLineValue((double) (progress - progressMin) / (progressMax - progressMin));
      rangeSeekBar.invalidate();
    }
  }

  public void setScrollPos(TrimVideoParams params) {
    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
    manager.scrollToPositionWithOffset(params.getScrollPosition(), params.getOffset());
  }

  public int getScrollPos() {
    return scrollPos;
  }

  public int getScrollPosition() {
    return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
  }

  public int getScrollOffset() {
    View first = recyclerView.getChildAt(0);
    return first == null ? 0 : first.getLeft();
  }

  public int getScrollState() {
    return scrollState;
  }

  public View getThumbView() {
    return rangeSeekBar;
  }

  public RangeSeekBarView getRangeSeekBarView() {
    return rangeSeekBar;
  }

  public long getChooseLeftTime() {
    return chooseLeftTime;
  }

  public long getChooseRightTime() {
    return chooseRightTime;
  }

  public long getLeftThumbProgress() {
    return rangeSeekBar != null ? rangeSeekBar.getSelectedMinValue() : chooseLeftTime;
  }

  public long getCurLeftPos() {
    return getLeftThumbProgress();
  }

  public long getCurRightPos() {
    return rangeSeekBar != null ? rangeSeekBar.getSelectedMaxValue() : chooseRightTime;
  }

  public long getPlayPos() {
    return rangeSeekBar != null ? rangeSeekBar.getSelectLineValue() : playPos;
  }

  public boolean isDragging() {
    return rangeSeekBar != null && rangeSeekBar.isDragging;
  }

  public boolean isThumbTouching() {
    return rangeSeekBar != null && rangeSeekBar.touching;
  }

  public boolean isPlaybackBlocked() {
    return playbackBlocked;
  }

  public boolean isScrolling() {
    return scrollState != RecyclerView.SCROLL_STATE_IDLE;
  }

  public void setNeedBackgroundColor(boolean needBackgroundColor) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setNeedBackgroundColor(needBackgroundColor);
    }
  }

  public void setAllowLineOutSide(boolean allowLineOutside) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setAllowLineOutSide(allowLineOutside);
    }
  }

  public boolean getNeedDrawThumb() {
    return rangeSeekBar != null && rangeSeekBar.needDrawThumb;
  }

  public void setNeedDrawThumb(boolean needDrawThumb) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setNeedDrawThumb(needDrawThumb);
      rangeSeekBar.invalidate();
    }
  }

  /** The current selection and strip position, as the sticker duration page saves them. */
  public TrimFrameMetrics getTrimFrameViewData() {
    TrimFrameMetrics metrics = new TrimFrameMetrics();
    if (rangeSeekBar != null) {
      metrics.startSeconds = rangeSeekBar.getNormalizedMinValue();
      metrics.endSeconds = rangeSeekBar.getNormalizedMaxValue();
    }
    metrics.startMillis = getCurLeftPos();
    metrics.endMillis = getCurRightPos();
    metrics.durationMillis = getPlayPos();
    metrics.density = scrollPos;
    metrics.width = getScrollPosition();
    metrics.height = getScrollOffset();
    return metrics;
  }

  public void setPlayStateWhenDrag(boolean playStateWhenDrag) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setPlayStateWhenDrag(playStateWhenDrag);
    }
  }

  /** Lets the play line run again after a drag or scroll paused it. */
  public void resumeProgress() {
    playbackBlocked = false;
    if (rangeSeekBar != null) {
      rangeSeekBar.invalidate();
    }
  }

  public void refreshPlayState() {
    resumeProgress();
  }

  public void onVideoPlayed() {
    playbackBlocked = false;
  }

  public void onVideoStopped() {
    playbackBlocked = true;
    if (rangeSeekBar != null) {
      rangeSeekBar.pauseAnimation();
    }
  }

  public void pausePlay() {
    onVideoStopped();
  }

  public void resumePlay() {
    onVideoPlayed();
  }

  public void release() {
    handler.removeCallbacksAndMessages(null);
    if (rangeSeekBar != null) {
      rangeSeekBar.cancelAnimation();
    }
  }

  @Override
  public void onRangeUpdate(long linePos, long min, long max, RangeSeekBarView.Thumb action, boolean isMin, boolean isMax) {
    chooseLeftTime = min;
    chooseRightTime = max;
    playPos = linePos;
    if (callback != null) {
      callback.onRangeUpdate(min, max);
      if (action != null) {
        callback.onThumbRangeUpdate(action, isMin || isMax);
      }
    }
  }

  @Override
  public void onRangeDragging(RangeSeekBarView bar, long minValue, long maxValue, int action,
      boolean overflowedOutside, boolean fullRange, RangeSeekBarView.Thumb pressedThumb) {
    chooseLeftTime = minValue;
    chooseRightTime = maxValue;
    if (callback != null && !callback.onThumbDrag(minValue, maxValue, overflowedOutside, fullRange, pressedThumb)) {
      long position = pressedThumb == RangeSeekBarView.Thumb.MAX ? maxValue
          : pressedThumb == RangeSeekBarView.Thumb.LINE ? bar.getSelectLineValue() : minValue;
      callback.onPlayPositionChanged(position, true, false);
    }
  }

  @Override
  public void onStartTracking(RangeSeekBarView bar, RangeSeekBarView.Thumb currentThumb) {
    playbackBlocked = true;
    if (callback != null) {
      callback.onThumbTouchStart(currentThumb);
    }
  }

  @Override
  public void onStopTracking(RangeSeekBarView bar, RangeSeekBarView.Thumb currentThumb) {
    playbackBlocked = false;
    if (callback != null) {
      callback.onThumbTouchStop(currentThumb);
    }
  }

  @Override
  public long getCursorPosition() {
    return getPlayPos();
  }

  @Override
  public void onScrollPosition(RangeSeekBarView bar, int currentPlayTime) {
    if (callback != null) {
      callback.onScrollPosition(currentPlayTime);
    }
  }

  @Override
  public void onSeekToRangeStart(RangeSeekBarView bar) {
    if (callback != null) {
      callback.onPlayPositionChanged(getLeftThumbProgress(), false, false);
    }
  }

  @Override
  public void onThumbRangeMeasured(float maxThumbWidth) {
  }

  @Override
  public void onLineAnimationRepeat() {
  }

  /** Holds the view weakly for the frame tasks that outlive a detached strip. */
  public static class FrameReadyCallback {
    public final WeakReference<MediaTrimFrameView> viewReference;

    public FrameReadyCallback(MediaTrimFrameView view) {
      this.viewReference = new WeakReference<>(view);
    }
  }

  /** Puts each thumbnail of a timeline pass into the next slot, on the main thread. */
  public class ThumbnailResultCallback implements ThumbnailCallback {
    private final MediaTrimFrameView frameView;
    private int nextIndex;

    public ThumbnailResultCallback(MediaTrimFrameView frameView) {
      this.frameView = frameView;
    }

    @Override
    public void onStart() {
      nextIndex = 0;
    }

    @Override
    public void onThumbnailReady(long startMs, int errorCode, SSPEditorClip clip, Bitmap bitmap) {
      handler.post(new FrameBitmapUpdateTask(frameReadyCallback, frameView, nextIndex++, bitmap));
    }

    @Override
    public void onThumbnailError(long startMs, int state, int errorCode, String errorMsg) {
      nextIndex++;
      MediaUtils.logDebug(TAG, "thumbnail failed at " + startMs + ": " + errorMsg);
    }

    @Override
    public void onComplete() {
    }
  }

  /**
   * What the strip reports. The defaulted hooks keep TrimFrameCallbacks' behaviour.
   */
  public interface TrimFrameCallback2 {
    default boolean shouldIntercept() {
      return TrimFrameCallbacks.shouldIntercept(this);
    }

    void onScrollStateChanged(int state, boolean playStateWhenDrag);

    default boolean onThumbDrag(long leftMs, long rightMs, boolean fromLeft, boolean isFirstUpdate,
        RangeSeekBarView.Thumb thumb) {
      return TrimFrameCallbacks.onThumbDrag(this, leftMs, rightMs, fromLeft, isFirstUpdate, thumb);
    }

    void onThumbTouchStart(RangeSeekBarView.Thumb thumb);

    void onThumbTouchStop(RangeSeekBarView.Thumb thumb);

    default void onRangeUpdate(long leftMs, long rightMs) {
      TrimFrameCallbacks.onRangeUpdate(this, leftMs, rightMs);
    }

    void onScrollPosition(int position);

    default boolean onActionAccepted(String actionKey, long actionTimestamp, boolean accepted) {
      return TrimFrameCallbacks.onActionAccepted(this, actionKey, actionTimestamp, accepted);
    }

    void onThumbRangeUpdate(RangeSeekBarView.Thumb thumb, boolean isUserDrag);

    void onPlayPositionChanged(long position, boolean fromDrag, boolean isFromScroll);
  }
}
