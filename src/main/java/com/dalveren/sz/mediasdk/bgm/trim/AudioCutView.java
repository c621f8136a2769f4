/*
 * Draws a pseudo waveform for a piece of background audio and lets the user drag a start thumb to
 * choose which part to use. setTrimAudioParams loads the durations and the selection, then seekTo
 * starts a looping ValueAnimator that moves a progress marker from the selection start to its end
 * in real time. Positions are kept as fractions of audioDuration and mapped to pixels across the
 * track between the horizontalPadding insets. onTouchEvent moves the start, and releasing the
 * thumb reseeks. Most calls to the optional AudioPlayController are gated by
 * audioTrimmerShouldControlPlayer.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.TimeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;

public class AudioCutView extends View
		implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

	private static final String TAG = "AudioCutView";
	/**
	 * Spacing between bars as a multiple of bar width; onMeasure splits each bar slot into 1 part
	 * bar and this many parts gap.
	 */
	public int gapMultiplier = 2;
	public float barWidth;
	public float barSpacing;
	public float horizontalPadding;
	/**
	 * Initial value only; computeWaveHeights replaces it with 8 * hashDigitCount (56 by default),
	 * and onDraw draws bars only when waveHeights has exactly this length.
	 */
	public int waveBarCount = 114;
	public float[] waveHeights;
	public int viewWidth;
	public int viewHeight;
	public Paint wavePaint;
	public Paint unselectedPaint;
	public Paint selectedPaint;
	public Paint thumbPaint;
	/**
	 * Number of hash characters used, and so the number of 8-bar groups. It also serves as the
	 * modulus into the 7-row pattern table, so values above 7 would index past the table.
	 */
	public int hashDigitCount = 7;
	public BGMVoiceCutView.AudioPlayController audioPlayController;
	/**
	 * Length in ms of the selected span when whiteSegmentDetermined is set; the end thumb sits
	 * this far after the start, capped at the audio end.
	 */
	public long whiteSegmentLength = 5000;
	public long audioDuration = 15000;
	public long audioPlayTimeOffset = 0;
	/**
	 * Static, so a value set by one instance's setTrimAudioParams is seen by every AudioCutView.
	 */
	public static long minTrimLength = 3000;
	/**
	 * This field, audioProgressNormalized and audioSelectionNormalizedEndingPos are fractions in
	 * 0..1 of audioDuration, not milliseconds.
	 */
	public float audioSelectionNormalizedStartingPos = 0.3f;
	public float audioProgressNormalized = 0.6f;
	public float audioSelectionNormalizedEndingPos = 0.9f;
	public boolean trackingMove = false;
	/**
	 * Keeps the duration-limit toast to one per drag; it is cleared on ACTION_UP or ACTION_CANCEL.
	 */
	public boolean durationLimitToastShown = false;

	public boolean userHasTrimAction = false;

	/**
	 * When false, the animator callbacks, touch handling and seekTo do not call the controller.
	 */
	public boolean audioTrimmerShouldControlPlayer = false;
	public String hashKey;
	/**
	 * -1 means no video duration has been set; any other value makes the animator callbacks return
	 * early without touching progress or the player.
	 */
	public long videoDuration = -1;

	public final boolean hasVideoDuration() {
		return -1 != videoDuration;
	}

	public void setVideoDuration(long videoDuration) {
		this.videoDuration = videoDuration;
	}

	// Bar heights are picked from fixed patterns by the leading digits of the hash key's SHA-256.
	public void computeWaveHeights() {
		// Seven bar-height patterns in dp, eight bars each; one row is chosen per group.
		float[][] cellHeights = {
				{12,17,24,16,30,16,18,30},
				{16,24,17,26,17,12,16,17},
				{26,17,12,16,17,30,17,12},
				{16,17,10,17,12,8,17,30},
				{17,12,16,17,30,17,16,12},
				{20,13,13,24,16,20,13,13},
				{13,6,13,20,12,20,13,8},
		};
		final int waveFormGroupCount = hashDigitCount;
		waveBarCount = 8 * waveFormGroupCount;
		waveHeights = new float[waveBarCount];
		MediaUtils.logDebug(TAG, "HashKey is: " + hashKey);
		String hash;
		try {
			// String.valueOf turns a null key into the text "null", so the digest still runs and
			// gives a stable pattern.
			String resultStr = String.valueOf(hashKey);
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hashInBytes = digest.digest(resultStr.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hashInBytes) {
				// Pads single-digit bytes with a leading zero so the string is exactly two hex
				// characters per byte, 64 in all.
				String hex = Integer.toHexString(0xff & b);
				if (hex.length() == 1) sb.append('0');
				sb.append(hex);
			}
			hash = sb.toString();
		} catch (Exception e) {
			// Wraps the checked exceptions from getInstance and getBytes so callers need no try
			// block.
			throw new RuntimeException(e);
		}
		for (int i = 0; i < waveFormGroupCount; ++i) {
			// getNumericValue gives 0..9 for digits and 10..15 for a to f; for example 'b' gives
			// 11, 11 % 7 = 4, so that group uses the fifth row.
			final int hashDigit = Character.getNumericValue(hash.charAt(i));
			for (int columnIndex = 0; columnIndex < 8; ++columnIndex) {
				// Heights are converted to pixels here, so onDraw can use them directly.
				waveHeights[columnIndex + (8 * i)] = dpToPx(cellHeights[hashDigit % waveFormGroupCount][columnIndex]);
			}
		}
	}

	/**
	 * Line height of textPaint (descent minus ascent); it is used both for the view's measured
	 * height and for placing the start time text.
	 */
	public final int textHeight;
	public Paint textPaint;

	public float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Moves the start thumb to finger x while keeping at least minTrimLength between start and the
	 * audio end. For example, with minTrimLength 3000 and audioDuration 15000, the start clamps at
	 * 0.8. Progress snaps to the start, and the end follows by whiteSegmentLength or stays at 1.
	 */
	private void reDrawProgress(float x) {
		final float normalizedX = normalizeX(x);
		if (normalizedX > 1f - (float) minTrimLength / audioDuration) {
			audioSelectionNormalizedStartingPos = (1f - (float) minTrimLength / audioDuration);
			MediaUtils.logDebug(TAG, "reDrawProgress: SLIDING_SLOP" + (x - ((viewWidth - horizontalPadding * 2f) * audioSelectionNormalizedStartingPos + horizontalPadding)));
			// Shows the toast only when the finger is more than 10 px past the clamped thumb, so
			// small overshoots stay silent.
			if (!durationLimitToastShown && x - ((viewWidth - horizontalPadding * 2f) * audioSelectionNormalizedStartingPos + horizontalPadding) > 10f) {
				durationLimitToastShown = true;
				ToastUtils.showToast(getContext(), AppKitTools.getFormattedString(R.string.media_sdk_toast_audiotrim_durationlimit, minTrimLength / 1000), 0, false);
			}
		} else {
			audioSelectionNormalizedStartingPos = normalizedX;
		}
		audioProgressNormalized = audioSelectionNormalizedStartingPos;
		if (whiteSegmentDetermined) {
			audioSelectionNormalizedEndingPos = Math.min(1f, (float) whiteSegmentLength / audioDuration + audioSelectionNormalizedStartingPos);
		} else {
			audioSelectionNormalizedEndingPos = 1f;
		}
		// postInvalidate rather than invalidate, so it is also valid from a non-UI thread.
		postInvalidate();
	}

	public AudioCutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Provisional bar geometry; onMeasure recomputes barWidth and barSpacing from the real
		// width.
		barWidth = dpToPx(3);
		barSpacing = barWidth * gapMultiplier;
		horizontalPadding = dpToPx(20);
		wavePaint = new Paint();
		wavePaint.setColor(getContext().getResources().getColor(R.color.media_sdk_camera_unselected));
		wavePaint.setAntiAlias(true);
		wavePaint.setStyle(Paint.Style.FILL);
		wavePaint.setStrokeCap(Paint.Cap.ROUND);
		unselectedPaint = new Paint();
		unselectedPaint.setColor(getContext().getResources().getColor(R.color.media_sdk_42ffffff));
		unselectedPaint.setAntiAlias(true);
		unselectedPaint.setStyle(Paint.Style.FILL);
		// SRC_IN makes these overlay rectangles paint only where wave bars already exist inside
		// the layer that onDraw saves.
		unselectedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		selectedPaint = new Paint();
		selectedPaint.setColor(getContext().getResources().getColor(R.color.media_sdk_EE4D2D));
		selectedPaint.setAntiAlias(true);
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		thumbPaint = new Paint();
		thumbPaint.setColor(getContext().getResources().getColor(R.color.media_sdk_EE4D2D));
		thumbPaint.setAntiAlias(true);
		thumbPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint = new Paint();
		textPaint.setStrokeWidth(3);
		textPaint.setTextSize(dpToPx(10));
		textPaint.setAntiAlias(true);
		textPaint.setColor(getContext().getResources().getColor(R.color.media_sdk_8affffff));
		textPaint.setTextAlign(Paint.Align.CENTER);
		final Paint.FontMetrics metrics = textPaint.getFontMetrics();
		textHeight = (int) (metrics.descent - metrics.ascent);
		progressAnimator = new ValueAnimator();
		progressAnimator.setInterpolator(new LinearInterpolator());
		// Repeats forever, so playback loops over the selection; each repeat is handled in
		// onAnimationRepeat.
		progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
		progressAnimator.addUpdateListener(this);
		progressAnimator.addListener(this);
		setClickable(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops a scrolling parent from taking over horizontal drags on the thumb.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Maps a pixel x to a 0..1 position on the padded track. For example, with width 1080 and
	 * padding 60, x = 540 gives 480 / 960 = 0.5. Values in the padding clamp to 0 or 1.
	 */
	public final float normalizeX(float x) {
		float normalizedX = Math.max(0f, (x - horizontalPadding) / (viewWidth - horizontalPadding * 2f));
		normalizedX = Math.min(normalizedX, 1f);
		MediaUtils.logDebug(TAG, "normalizeX: " + normalizedX);
		return normalizedX;
	}

	public final ValueAnimator progressAnimator;

	public enum PlayOption {
		DRAGGING_THUMB,
		VIDEO_PLAY_COMPLETED,
		PREPARE
	}

	/**
	 * Re-arms the animator to run from selection start to end over the real span. For example, 0.2
	 * to 0.5 of 15000 ms lasts 4500 ms. The option chooses where the animator and player restart,
	 * then playback is started or resumed.
	 */
	public final void seekTo(PlayOption option) {
		MediaUtils.logDebug(TAG, "seekTo playAudioAtTheCurrentProgress: " + option);
		MediaUtils.logDebug(TAG, "playAudioAtTheCurrentProgress animation progress: " + (long) ((audioProgressNormalized - audioSelectionNormalizedStartingPos) * audioDuration));
		MediaUtils.logDebug(TAG, "playAudioAtTheCurrentProgress animation value: " + audioProgressNormalized + " - " + audioSelectionNormalizedEndingPos);
		progressAnimator.setFloatValues(audioSelectionNormalizedStartingPos, audioSelectionNormalizedEndingPos);
		progressAnimator.setDuration((long) ((audioSelectionNormalizedEndingPos - audioSelectionNormalizedStartingPos) * audioDuration));
		if (audioPlayController != null && audioTrimmerShouldControlPlayer) {
			switch (option) {
				case DRAGGING_THUMB:
					MediaUtils.logDebug(TAG, "seekTo by DRAGGING_THUMB");
					audioPlayController.onSeek((long) (audioSelectionNormalizedStartingPos * audioDuration), true);
					// Rewinds the animator to the selection start to match the player seek.
					progressAnimator.setCurrentPlayTime(0);
					break;
				case VIDEO_PLAY_COMPLETED:
					// Restarts from the selection start only when the selection runs to the audio
					// end; otherwise the animator keeps its own position.
					if (whiteSegmentDetermined && audioSelectionNormalizedEndingPos == 1f) {
						MediaUtils.logDebug(TAG, "seekTo by VIDEO_PLAY_COMPLETED");
						audioPlayController.onSeek((long) (audioSelectionNormalizedStartingPos * audioDuration), true);
						progressAnimator.setCurrentPlayTime(0);
					}
					break;
				case PREPARE:
					// Moves the animator forward to the current progress instead of restarting at
					// the selection start.
					progressAnimator.setCurrentPlayTime((long) ((audioProgressNormalized - audioSelectionNormalizedStartingPos) * audioDuration));
					break;
				default:
					break;
			}
		}
		startOrResumePlayback();
	}

	/**
	 * resume() is used when the animator was already started (for example, paused); otherwise
	 * start() runs, and onAnimationStart then jumps to the current progress.
	 */
	public void startOrResumePlayback() {
		if (progressAnimator.isStarted()) {
			progressAnimator.resume();
		} else {
			progressAnimator.start();
		}
		if (audioPlayController != null && audioTrimmerShouldControlPlayer) {
			audioPlayController.onPrepared();
		}
	}

	public long getAudioDuration() {
		return audioDuration;
	}

	public long getAudioPlayTimeOffsetVideo() {
		return audioPlayTimeOffset;
	}

	public long getAudioProgress() {
		// Converts the fraction back to milliseconds, truncating; the same applies to
		// getSelectionEnd and getSelectionStart.
		return (long) (audioDuration * audioProgressNormalized);
	}

	public long getSelectionEnd() {
		return (long) (audioDuration * audioSelectionNormalizedEndingPos);
	}

	public long getSelectionStart() {
		return (long) (audioDuration * audioSelectionNormalizedStartingPos);
	}

	public long getTrimDuration() {
		// Computed from two separately truncated values, so it can differ by 1 ms from the
		// unrounded span.
		long duration = getSelectionEnd() - getSelectionStart();
		MediaUtils.logDebug(TAG, "getTrimDuration: " + duration);
		return duration;
	}

	public boolean getUserHasTrimAction() {
		return userHasTrimAction;
	}

	public long getWhiteSegmentLengthInMilliseconds() {
		return whiteSegmentLength;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (hasVideoDuration()) {
			MediaUtils.logInfo(TAG, " 使用混音播放器进度回调");
			return;
		}
		MediaUtils.logDebug(TAG, "onAnimationCancel: ");
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (hasVideoDuration()) {
			MediaUtils.logInfo(TAG, " 使用混音播放器进度回调");
			return;
		}
		MediaUtils.logDebug(TAG, "onAnimationEnd: ");
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (hasVideoDuration()) {
			MediaUtils.logInfo(TAG, " 使用混音播放器进度回调");
			return;
		}
		MediaUtils.logDebug(TAG, "onAnimationRepeat: ");
		if (audioPlayController != null && audioTrimmerShouldControlPlayer) {
			MediaUtils.logDebug(TAG, "seekTo by onAnimationRepeat: audioSelectionNormalizedStartingPos " + audioSelectionNormalizedStartingPos + " time: " + (long) (audioSelectionNormalizedStartingPos * audioDuration));
			// On each loop of the animator, the player is sent back to the selection start so the
			// audio repeats in step with the marker.
			audioPlayController.onSeek((long) (audioSelectionNormalizedStartingPos * audioDuration), false);
			audioPlayController.onPrepared();
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (hasVideoDuration()) {
			MediaUtils.logInfo(TAG, " 使用混音播放器进度回调");
			return;
		}
		MediaUtils.logDebug(TAG, "onAnimationStart: ");
		// start() begins at the selection start; this jump keeps the marker at the progress set
		// earlier, for example by setTrimAudioParams.
		progressAnimator.setCurrentPlayTime((long) ((audioProgressNormalized - audioSelectionNormalizedStartingPos) * audioDuration));
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (hasVideoDuration()) {
			return;
		}
		// Progress follows the animator value, which runs between the selection start and end set
		// in seekTo.
		audioProgressNormalized = (Float) animation.getAnimatedValue();
		postInvalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// An offscreen layer is needed so the SRC_IN rectangles tint only the wave bars; the thumb
		// is drawn after restoreToCount so it is not masked.
		int count = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		Paint paint = wavePaint;
		float[] points = waveHeights;
		if (points != null && points.length == waveBarCount) {
			final float centerY = viewHeight - (15 + dpToPx(26));
			float x;
			float y1;
			float y2;
			for (int i = 0; i < waveBarCount; i++) {
				// Each bar is centred in its slot of width barWidth + barSpacing, starting at the
				// left padding.
				x = i * (barWidth + barSpacing) + horizontalPadding + (barWidth + barSpacing) / 2;
				y1 = centerY - waveHeights[i] / 2;
				y2 = centerY + waveHeights[i] / 2;
				canvas.drawLine(x, y1, x, y2, paint);
			}
		} else {
			MediaUtils.logError(TAG, "drawWave: wave form has not been initialized", null);
		}
		final float selectionStartPos = audioSelectionNormalizedStartingPos * (viewWidth - horizontalPadding * 2) + horizontalPadding;
		final float progressPos = audioProgressNormalized * (viewWidth - horizontalPadding * 2) + horizontalPadding;
		final float selectionEndPos = audioSelectionNormalizedEndingPos * (viewWidth - horizontalPadding * 2) + horizontalPadding;
		canvas.drawRect(horizontalPadding, 0, selectionStartPos, viewHeight, unselectedPaint);
		// Only start to progress is highlighted; the part from progress to end keeps the plain
		// wave colour, and the part after end is dimmed.
		canvas.drawRect(selectionStartPos, 0, progressPos, viewHeight, selectedPaint);
		canvas.drawRect(selectionEndPos, 0, viewWidth - horizontalPadding, viewHeight, unselectedPaint);
		canvas.restoreToCount(count);
		thumbPaint.setStyle(Paint.Style.FILL);
		// Thumb circle sits 24 dp above the wave centre, with a vertical line spanning 24 dp
		// either side of it.
		canvas.drawCircle(selectionStartPos, viewHeight - (15 + dpToPx(26)) - dpToPx(24), dpToPx(6), thumbPaint);
		thumbPaint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(selectionStartPos, viewHeight - (15 + dpToPx(26)) - dpToPx(24), selectionStartPos, viewHeight - (15 + dpToPx(26)) + dpToPx(24), thumbPaint);
		long startSeconds = (long) (audioSelectionNormalizedStartingPos * audioDuration) / 1000L;
		SimpleDateFormat dateFormat = TimeUtils.TIME_FORMAT;
		String startTimeText;
		// Formats the start as mm:ss, or hh:mm:ss from one hour. For example, 3725 s gives 62 min,
		// which becomes 1 h 2 min, and 3725 - 3600 - 120 = 5, so "01:02:05". Beyond 99 hours it
		// shows a fixed maximum.
		if (startSeconds <= 0L) {
			startTimeText = "00:00";
		} else {
			int seconds = (int) startSeconds;
			int minutes = seconds / 60;
			if (minutes < 60) {
				startTimeText = TimeUtils.formatTwoDigits(minutes) + ":" + TimeUtils.formatTwoDigits(seconds % 60);
			} else {
				int hours = minutes / 60;
				if (hours > 99) {
					startTimeText = "99:59:59";
				} else {
					int remainingMinutes = minutes % 60;
					startTimeText = TimeUtils.formatTwoDigits(hours) + ":" + TimeUtils.formatTwoDigits(remainingMinutes) + ":"
							+ TimeUtils.formatTwoDigits((int) (startSeconds - hours * 3600 - remainingMinutes * 60));
				}
			}
		}
		// Time label is drawn 34 dp above the wave centre, lifted by half the text height.
		canvas.drawText(startTimeText, selectionStartPos, viewHeight - (15 + dpToPx(26)) - dpToPx(34) - textHeight / 2, textPaint);
	}

	@Override
	public void onMeasure(int w, int h) {
		viewWidth = MeasureSpec.getSize(w);
		// Height is fixed from dp constants plus the text line, whatever the parent offers; the
		// width is taken from the spec.
		viewHeight = (int) (dpToPx(54) + dpToPx(13) + dpToPx(4) + dpToPx(15) + textHeight);
		setMeasuredDimension(viewWidth, viewHeight);
		// Must run before the geometry below, because it sets the waveBarCount used to split the
		// width.
		computeWaveHeights();
		MediaUtils.logDebug(TAG, "BGM onMeasure: " + viewHeight);
		MediaUtils.logDebug(TAG, "BGM onMeasure: " + viewWidth);
		// Each bar gets one slot of track width. For example, 960 px / 56 bars = 17.1 px, giving a
		// bar of 5.7 px and a gap of 11.4 px with gapMultiplier 2.
		final float unitWidth = (viewWidth - horizontalPadding * 2f) / waveBarCount;
		barWidth = unitWidth / (gapMultiplier + 1f);
		barSpacing = barWidth * gapMultiplier;
		wavePaint.setStrokeWidth(barWidth);
		unselectedPaint.setStrokeWidth(barWidth);
		thumbPaint.setStrokeWidth(barWidth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (event.getPointerCount() > 1) {
			return super.onTouchEvent(event);
		}
		final int action = event.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				MediaUtils.logDebug(TAG, "onTouchEvent: ACTION_DOWN");
				// Reads the last pointer's x; with the single pointer allowed here, that is index
				// 0.
				final float downMotionX = event.getX(event.findPointerIndex(event.getPointerId(event.getPointerCount() - 1)));
				final float leftNormalized = normalizeX(downMotionX);
				final float distanceNormalized = Math.abs(leftNormalized - audioSelectionNormalizedStartingPos);
				// A drag starts only when the touch lands within 0.1 of the track width from the
				// start thumb; other taps leave playback running.
				if (distanceNormalized < 0.1f) {
					MediaUtils.logDebug(TAG, "onTouchEvent: startTrackingMove");
					trackingMove = true;
					// Stops the animator and puts the marker on the start so it does not move
					// while the thumb is dragged.
					progressAnimator.cancel();
					audioProgressNormalized = audioSelectionNormalizedStartingPos;
					postInvalidate();
					if (audioPlayController != null && audioTrimmerShouldControlPlayer) {
						audioPlayController.onPlayEnded();
					}
				}
			}
			break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				MediaUtils.logDebug(TAG, "onTouchEvent: " + (action == MotionEvent.ACTION_UP ? "ACTION_UP" : "ACTION_CANCEL"));
				if (trackingMove) {
					MediaUtils.logDebug(TAG, "onTouchEvent: stopTrackingMove");
					durationLimitToastShown = false;
					// Seeks first, then clears trackingMove, so seekTo sees the final start and
					// rewinds both the animator and the player there.
					seekTo(PlayOption.DRAGGING_THUMB);
					trackingMove = false;
					userHasTrimAction = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				MediaUtils.logDebug(TAG, "onTouchEvent: ACTION_MOVE");
				if (trackingMove) {
					final float moveMotionX = event.getX(event.findPointerIndex(event.getPointerId(event.getPointerCount() - 1)));
					MediaUtils.logDebug(TAG, "onTouchEvent mMoveMotionX: " + moveMotionX);
					reDrawProgress(moveMotionX);
				}
				break;
			default:
				break;
		}
		// setClickable(true) in the constructor means super consumes the event, so later MOVE and
		// UP events keep arriving.
		return super.onTouchEvent(event);
	}

	public void setAudioPlayController(BGMVoiceCutView.AudioPlayController audioPlayController) {
		this.audioPlayController = audioPlayController;
	}

	public void setAudioTrimmerShouldControlPlayer(boolean audioTrimmerShouldControlPlayer) {
		this.audioTrimmerShouldControlPlayer = audioTrimmerShouldControlPlayer;
	}

	public boolean whiteSegmentDetermined;

	/**
	 * Loads a new audio clip and selection. The wave is built from the hash key, then the
	 * durations and selection fractions are set, and playback is armed via seekTo(PREPARE).
	 * Re-calling this resets userHasTrimAction.
	 */
	public void setTrimAudioParams(TrimAudioParams trimAudioParams) {
		userHasTrimAction = false;
		hashKey = trimAudioParams.getHashKey();
		computeWaveHeights();
		minTrimLength = trimAudioParams.getMinTrimLengthInMilliseconds();
		audioPlayTimeOffset = trimAudioParams.getMusicPlayTimeOffsetVideo();
		audioDuration = trimAudioParams.getAudioDuration();
		if (null != audioPlayController) {
			if (trimAudioParams.invokePlayFile() && audioTrimmerShouldControlPlayer) {
				audioPlayController.onFileReady(trimAudioParams.getFilePath());
			}
			// When a controller is set, its play position replaces the duration from the params as
			// the scale for all fractions.
			audioDuration = audioPlayController.getPlayPosition();
		}
		whiteSegmentDetermined = trimAudioParams.isWhiteSegmentDetermined();
		whiteSegmentLength = trimAudioParams.getWhiteSegmentLengthInMilliseconds();
		audioSelectionNormalizedStartingPos = (float) trimAudioParams.getSelectionStart() / audioDuration;
		// Longest playable span from the selection start: the white segment or what remains of the
		// audio. It must be positive for the modulo below.
		final long maxLengthInMilliseconds = Math.min(whiteSegmentLength, trimAudioParams.getAudioDuration() - trimAudioParams.getSelectionStart());
		if (whiteSegmentDetermined) {
			// Wraps progress into the selected span. For example, with start 2000, white 5000,
			// duration 15000 and progress 7000, 7000 % 5000 = 2000, so (2000 + 2000) / 15000 ≈
			// 0.267, and end = 7000 / 15000 ≈ 0.467.
			audioProgressNormalized = (float) (trimAudioParams.getAudioProgress() % maxLengthInMilliseconds + trimAudioParams.getSelectionStart()) / audioDuration;
			audioSelectionNormalizedEndingPos = Math.min(1f, (float) (trimAudioParams.getSelectionStart() + whiteSegmentLength) / audioDuration);
		} else {
			audioProgressNormalized = (float) (trimAudioParams.getAudioProgress() + trimAudioParams.getSelectionStart()) / audioDuration;
			audioSelectionNormalizedEndingPos = 1f;
		}
		if (trimAudioParams.getNeedResetSelectionStartTime() && audioPlayController != null) {
			// This seek is not gated by audioTrimmerShouldControlPlayer; it only needs a
			// controller.
			audioPlayController.onSeek(trimAudioParams.getSelectionStart(), true);
		}
		postInvalidate();
		// Runs after all fractions are set, since PREPARE sizes the animator from them and jumps
		// to the loaded progress.
		seekTo(PlayOption.PREPARE);
		MediaUtils.logDebug(TAG, "setTrimAudioParams: audioDurationInMilliseconds: " + audioDuration);
		MediaUtils.logDebug(TAG, "setTrimAudioParams: trimDurationInMilliseconds: " + whiteSegmentLength);
		MediaUtils.logDebug(TAG, "setTrimAudioParams: audioSelectionNormalizedStartingPos: " + audioSelectionNormalizedStartingPos);
		MediaUtils.logDebug(TAG, "setTrimAudioParams: audioPlayingNormalizedProgressPos: " + audioProgressNormalized);
		MediaUtils.logDebug(TAG, "setTrimAudioParams: audioSelectionNormalizedEndingPos: " + audioSelectionNormalizedEndingPos);
	}

}
