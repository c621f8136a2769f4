/*
 * Links a CameraButton to the recording flow. The wrapper registers itself as the button's action
 * callback, turns timer action and timer hold codes into calls on a Callback2 listener, and pushes
 * recording progress into the button. setProgress checks each progress value against the future
 * pause point and the maximum, and from there can call the action or hold handler to pause, or ask
 * the listener to finish recording. Pause-point hits are mirrored to the button and posted as
 * EventBus events. Both handlers return at once while callback is null, so it must be set before
 * they do anything.
 */
package com.dalveren.sz.mediasdk.ui.view;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZResetTimerPauseEvent;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZTimerHitStatusEvent;

public class CameraButtonWrapper implements CameraButton.ActionCallback {
    private static final String TAG = "CameraButtonWrapper";
    public CameraButton cameraButton;
    /**
     * Whether progress has reached the future pause point. Within this class it is written only
     * through setHitPausePoint, which keeps the button and EventBus subscribers in step with it.
     */
    public boolean hitPausePoint = false;
    /**
     * When false, setProgress still fills the button at the maximum but does not ask the callback
     * to finish recording.
     */
    public boolean autoFinishRecord = true;
    /**
     * Set to true by handleTimerHold once recording is underway, and to false by
     * handleTimerAction.
     */
    public boolean progressChanging = false;
    /**
     * Read by setProgress: 3 sends a pause-point hit through handleTimerAction(3), 2 sends it
     * through handleTimerHold(2), and any other value only marks the hit. It is also compared with
     * the camera mode when progress reaches the maximum.
     */
    public int pauseMode;
    /**
     * Progress below this value never counts as reaching the maximum, even when it is within 100
     * of it.
     */
    public int finishThreshold;
    /** Set when CameraBtnHelper puts an idle button back to its pause mode. */
    public boolean restored;
    public Callback2 callback;

    public CameraButtonWrapper(CameraButton cameraButton) {
        this.cameraButton = cameraButton;

        // Once registered, the button drives handleTimerAction, handleTimerHold and
        // onCameraStopped below.
        cameraButton.setActionCallback(this);
    }

    /**
     * Action codes: -1 notifies the callback and plays the press animation. 0 and 2 put the button
     * into recording state 1, and 0 also clears a pause point that was hit. 1 finishes recording
     * if the button is recording, otherwise it starts recording. 3 pauses if recording, otherwise
     * it clears the hit point and starts recording.
     */
    @Override
    public void handleTimerAction(int i, int forcePause) {
        if (this.callback == null) {
            return;
        }

        this.progressChanging = false;

        switch (i) {
            case -1:
                this.callback.onTimerAction(-1);
                this.cameraButton.prepareAnimation();
                this.cameraButton.pressAnimator.start();
                break;
            case 0:
                this.cancelFuturePausePoint();
                this.cameraButton.setCameraState(1);
                this.cameraButton.startRecordAnimation();
                break;
            case 1:
                // The same code toggles: while recording it finishes with the flags (not time
                // mode, finish, no mode change), and otherwise it starts recording.
                if (this.cameraButton.isRecording()) {
                    this.callback.finishRecord(false, true, false);
                } else {
                    this.cameraButton.setCameraState(1);
                    this.cameraButton.startRecordAnimation();
                }
                break;
            case 2:
                this.cameraButton.setCameraState(1);
                this.cameraButton.startRecordAnimation();
                break;
            case 3:
                // Clearing a hit pause point before restarting stops the next progress update from
                // reporting the old point again at once.
                if (this.cameraButton.isRecording()) {
                    this.callback.pauseRecord();
                } else {
                    this.cancelFuturePausePoint();
                    this.cameraButton.setCameraState(1);
                    this.cameraButton.startRecordAnimation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleTimerHold(int i, int forcePause) {
        if (this.callback == null) {
            return;
        }
        if (!this.cameraButton.isRecording()) {
            return;
        }
        this.progressChanging = true;
        switch (i) {
            case 0:
                if (!this.cameraButton.isStopping()) {
                    this.callback.finishRecord(false, true, true);
                }
                return;
            case 1:
            default:
                return;
            case 2:
                if (!this.cameraButton.isStopping()) {
                    this.callback.pauseRecord();
                    return;
                }
                return;
        }
    }

    @Override
    public void onCameraStopped(boolean finish) {
        // State 2 is set in both cases. A finished recording plays the stop animation, while
        // otherwise the button only snaps back to its normal size and redraws.
        this.cameraButton.setCameraState(2);
        if (finish) {
            this.cameraButton.stopRecordAnimation();
        } else {
            CameraButton cameraButton = this.cameraButton;
            cameraButton.currentSize = cameraButton.normalSize;
            cameraButton.invalidate();
        }
    }

    /**
     * The SSZTimerHitStatusEvent is posted even when the button is null, so subscribers still
     * learn of the change.
     */
    public final void setHitPausePoint(boolean hitPausePoint) {
        this.hitPausePoint = hitPausePoint;
        if (this.cameraButton != null) {
            this.cameraButton.setHasHitFuturePausePoint(hitPausePoint);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new SSZTimerHitStatusEvent(hitPausePoint));
    }

    /**
     * Clears only a pause point that is set (not -1) and already hit; a point that has not been
     * hit stays in place. -1 and type 0 mean no point. The reset event lets subscribers clear
     * their own timer pause state.
     */
    public final void cancelFuturePausePoint() {
        if (this.cameraButton != null && this.cameraButton.getFuturePausePoint() != -1 && this.hitPausePoint) {
            setHitPausePoint(false);
            CameraButton cameraButton = this.cameraButton;
            cameraButton.futurePausePoint = -1;
            cameraButton.adjustedFuturePausePoint = -1;
            cameraButton.adjustedFuturePausePointType = 0;
            cameraButton.invalidate();
            org.greenrobot.eventbus.EventBus.getDefault().post(new SSZResetTimerPauseEvent());
        }
    }

    /** Puts the button in the given camera mode and camera state, and redraws it. */
    public final void changeState(int cameraMode, int cameraState) {
        this.cameraButton.setCameraMode(cameraMode);
        this.cameraButton.setCameraState(cameraState);
        this.cameraButton.invalidate();
    }

    /** State 1 is recording; stopping a recording leaves the button idle (state 0). */
    public final void setRecording(boolean recording) {
        this.cameraButton.setCameraState(recording ? 1 : 0);
    }

    public void setAutoFinishRecord(boolean autoFinishRecord) {
        MediaUtils.logInfo(TAG, "setAutoFinishRecord: " + autoFinishRecord);
        this.autoFinishRecord = autoFinishRecord;
    }

    /**
     * Progress counts as the end only when it is at least finishThreshold and within 100 of the
     * maximum. Example with max 15000 and finishThreshold 3000: for 14950, 14950+100 is not below
     * 15000, so the else branch fills the button. For 14800, 14900 is below 15000, so normal
     * progress handling runs.
     */
    public void setProgress(int progress) {
        MediaUtils.logInfo(TAG, "Set  camerabtn progress: " + progress);
        boolean hitFuturePausePoint = false;
        if (progress < this.finishThreshold || progress + 100 < this.cameraButton.getMaxProgress()) {
            if (this.cameraButton.hasFuturePausePoint()) {
                // types 1 and 2 are hit on reaching the point, type 3 only after passing it
                int type = this.cameraButton.adjustedFuturePausePointType;
                if (type == 1 || type == 2) {
                    hitFuturePausePoint = progress >= this.cameraButton.adjustedFuturePausePoint;
                } else if (type == 3) {
                    hitFuturePausePoint = progress > this.cameraButton.adjustedFuturePausePoint;
                }
            }
            // On a hit, the hit is marked before the progress is applied, and a pause is issued
            // only while recording and not already stopping.
            if (hitFuturePausePoint) {
                MediaUtils.logInfo("TimerPause", "isHitFuturePausePoint: progress = " + progress
                        + " currentProgress = " + this.cameraButton.currentProgress
                        + " maxProgress = " + this.cameraButton.maxProgress
                        + " futurePausePoint = " + this.cameraButton.futurePausePoint
                        + " adjustedFuturePausePoint = " + this.cameraButton.adjustedFuturePausePoint
                        + " adjustedFuturePausePointType = " + this.cameraButton.adjustedFuturePausePointType);
                setHitPausePoint(true);
                this.cameraButton.setProgress(progress);
                if (!this.cameraButton.isStopping() && this.cameraButton.isRecording()) {
                    // Both paths go through the handlers, so they still require a non-null
                    // callback and reuse the handlers' pause branches.
                    int i = this.pauseMode;
                    if (i == 3) {
                        handleTimerAction(3, 1);
                    } else if (i == 2) {
                        handleTimerHold(2, 1);
                    }
                }
            } else {
                this.cameraButton.setProgress(progress);
            }
        } else {
            // The button is clamped to the maximum rather than the passed value, so a value within
            // 100 of the maximum still draws full.
            this.cameraButton.setProgress(this.cameraButton.getMaxProgress());
            if (this.callback != null && this.autoFinishRecord) {
                boolean hitPausePoint2 = false;
                boolean isTime = true;
                // isTime is true for camera modes 2 and 3. The third flag becomes true when the
                // camera mode differs from pauseMode.
                if (this.cameraButton.getCameraMode() != 3) {
                    if (this.cameraButton.getCameraMode() != 2) {
                        isTime = false;
                    }
                }
                if (this.cameraButton.getCameraMode() != this.pauseMode) {
                    hitPausePoint2 = true;
                }
                this.callback.finishRecord(isTime, true, hitPausePoint2);
            }
        }
        // Redraws on every path, including after finishRecord.
        this.cameraButton.invalidate();
    }

    /**
     * Defers stopRecordAnimation through the button's post instead of calling it now.
     */
    public final void postCameraUpdate() {
        this.cameraButton.post(new ButtonPostRunnable(this));
    }

    /**
     * Within this class only onTimerAction, pauseRecord and finishRecord are called.
     */
    public interface Callback2 {
        void onStateChanged(boolean state, boolean animated);

        void onTimerAction(int action);

        void pauseRecord();

        boolean isPausePointHit(int position);

        void onCameraReset();

        /**
         * Calls from this class always pass finish as true. isTimeMode is true only from
         * setProgress in camera modes 2 or 3. modeChanged is true from a hold finish or from a
         * mode mismatch at the maximum.
         */
        void finishRecord(boolean isTimeMode, boolean finish, boolean modeChanged);
    }
}
