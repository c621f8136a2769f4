/*
 * Implements the voice-over tool panel's callbacks against the activity's player, recorder and
 * view model. Starting a take turns the player's microsecond position into milliseconds. It
 * refuses the take where a voice-over already exists, past the range end, or while the recorder is
 * busy. Otherwise it creates an AAC file, opens the recorder's write channel, builds or reuses the
 * audio encoder and source, and then plays the video in recording mode. Stopping, undoing and the
 * keep-voice switch each hand off to the activity or its view model.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediacamera.apis.EncoderFrameSink;
import com.dalveren.sz.mediacamera.audio.AudioSource;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediacamera.encoder.CameraEncoder;
import com.dalveren.sz.mediacamera.recorder.AudioSimpleChannel;
import com.dalveren.sz.mediacamera.recorder.AudioStartTask;
import com.dalveren.sz.mediacamera.recorder.ChannelBufferSink;
import com.dalveren.sz.mediacamera.recorder.RecorderController;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceoverDataManager;
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel;
import com.dalveren.sz.mediasdk.voiceover.view.VoiceOverControlCallback;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.singlton.PlayerHolder;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class VoiceOverControlListener implements VoiceOverControlCallback {
    /**
     * Host activity; every callback reads the player, recorder, panel and view model from it at
     * call time, so a player that has since become null is tolerated.
     */
    public final SSZMediaVoiceOverActivity activity;

    public VoiceOverControlListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    /**
     * Guards the start position, builds the output file and recorder pipeline inline, and only
     * switches the UI into recording after the recorder reports success.
     */
    @Override
    public void onRecordStart() {
        BaseBusinessVideoPlayer player = activity.player;
        if (player == null) {
            return;
        }

        // Millisecond position used only for logging; the checks below use the microsecond
        // position from the holder.
        long currentPosition = player.getCurrentPosition();
        PlayerHolder playerHolder = player.playerRef;
        long currentPositionUs;
        // When the shared holder is not attached to this player, the position counts as 0, so the
        // checks run as if at the video start.
        if (!playerHolder.isOwnedBy(player)) {
            currentPositionUs = 0L;
        } else {
            currentPositionUs = playerHolder.player.getCurrentPositionUs();
        }
        MediaUtils.logDebug("SSZMediaVoiceOverActivity", "notifyRecording"
                + ", currentPosition: " + currentPosition
                + ", currentPositionUs: " + currentPositionUs
                + ", duration: " + player.getDuration());

        double positionUs = currentPositionUs;
        // Microseconds to milliseconds, for example 1234567 us gives 1234.567 and rounds to 1235
        // ms.
        double computedProgress = positionUs / 1000.0;
        long progress = Math.round(computedProgress);
        MediaUtils.logDebug("SSZMediaVoiceOverActivity",
                "enableRecord, progressUs: " + currentPositionUs + ", computed progress: " + progress);
        // recording is allowed only outside existing voice-over data, before the end and when the recorder is ready
        SSZMediaVoiceoverData hitData = activity.getVoiceoverAt(progress);
        // Set by the first matching refusal in the chain; the recorder check is reached only when
        // the position is free and in range.
        boolean enableRecord;
        if (hitData != null) {
            MediaUtils.logWarning("SSZMediaVoiceOverActivity",
                    "enableRecord return false because has hitData: " + hitData + ", progress: " + progress);
            enableRecord = false;
        } else if (activity.isPositionOutOfRange(progress)) {
            MediaUtils.logWarning("SSZMediaVoiceOverActivity",
                    "enableRecord return false because isEndOfVideo, progress: " + progress);
            enableRecord = false;
        } else if (!activity.getRecorder().recording.get()) {
            enableRecord = true;
        } else {
            MediaUtils.logWarning("SSZMediaVoiceOverActivity",
                    "enableRecord return false because is NOT readyToRecord, progress: " + progress);
            enableRecord = false;
        }
        if (!enableRecord) {
            MediaUtils.logDebug("SSZMediaVoiceOverActivity",
                    "notifyRecording currentPosition is not allowed to record!");
            return;
        }

        // Same rounding as progress, so the take starts exactly at the position that passed the
        // checks.
        long startProgress = Math.round(computedProgress);
        MediaUtils.logDebug("SSZMediaVoiceOverActivity", "notifyRecording, use progress[" + startProgress + "] to start record");
        // Recording mode goes on before the file and recorder are set up, and is turned off again
        // below if starting fails.
        player.setRecordingMode(true);
        VoiceoverRecorderHelper recorder = activity.getRecorder();
        // Each take gets a new file named by the current millisecond. currentPath is joined as-is, so
        // it must end with a separator.
        String path = recorder.getCurrentPath() + System.currentTimeMillis() + ".aac";
        File file = new File(path);
        File parentFile = file.getParentFile();
        try {
            // Missing directories and the file are created up front; any failure clears path, and
            // the empty path then marks the start as failed.
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            MediaUtils.logInfo("SSZVoiceOverRecorder",
                    "createVoiceOverData createFile fail! exception:" + e.getMessage());
            path = "";
        }
        boolean started;
        // An empty path skips the recorder entirely and goes straight to the failure handling.
        if (path.length() == 0) {
            MediaUtils.logInfo("SSZVoiceOverRecorder", "startRecord  path is Empty return!");
            started = false;
        } else {
            // The segment pairs the file with the start position. The capture config is replaced
            // before every start.
            recorder.setSegment(new VoiceoverRecorderHelper.RecordedSegment(path, startProgress));
            // AAC MIME type; the encoder reads this config only when it is first built, so a later
            // change does not reach an encoder that already exists.
            recorder.getRecorder().config = new CaptureConfig("audio/mp4a-latm", 131072, 44100, 2, false);
            RecorderController controller = recorder.getRecorder();
            // 0 on success, negative error code otherwise
            int result;
            // Result codes: 0 success, -1 empty path, -2 the write channel could not open its
            // file, -3 the encoder could not be built or started. Breaking out of the block skips
            // the encoder setup.
            startRecord:
            {
                if (TextUtils.isEmpty(path)) {
                    MediaUtils.logInfo(RecorderController.TAG,
                            "startRecord but path is empty  return false!");
                    result = -1;
                } else {
                    AudioSimpleChannel channel = controller.recorderFrame;
                    // Without a channel, no file is opened and setup goes on straight to the
                    // encoder.
                    if (channel != null) {
                        channel.path = path;
                        boolean channelStarted;
                        if (!TextUtils.isEmpty(path)) {
                            channel.file = new File(channel.path);
                            try {
                                // Opening the stream truncates the empty file created above and
                                // gives the channel its file channel for writes.
                                channel.outputStream = new FileOutputStream(channel.file);
                                channel.fileChannel = channel.outputStream.getChannel();
                                // The write thread and its handler are created once and reused by
                                // later takes.
                                if (channel.handlerThread == null) {
                                    channel.handlerThread = new HandlerThread("writeThread");
                                    channel.handlerThread.start();
                                    Looper looper = channel.handlerThread.getLooper();
                                    channel.handler = new Handler(looper);
                                }
                                channelStarted = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                                channelStarted = false;
                            }
                        } else {
                            channelStarted = false;
                        }
                        if (!channelStarted) {
                            MediaUtils.logInfo(RecorderController.TAG,
                                    "startRecord channel start but failed! return false!");
                            result = -2;
                            break startRecord;
                        }
                    }
                    // Encoder bridge and frame sink are built only once and kept on the
                    // controller; the encoder writes its output into the recorder channel through
                    // ChannelBufferSink.
                    if (controller.encoderBridge == null) {
                        MediaUtils.logInfo(RecorderController.TAG,
                                "buildSourceAndEncoder encoder is null, start build encoder");
                        CameraEncoder newBridge = new CameraEncoder();
                        newBridge.eventDispatcher = controller.internalHandlerHolder;
                        newBridge.audioEncoder = new AudioEncoder(controller.config,
                                new ChannelBufferSink(controller.recorderFrame), controller.internalHandlerHolder);
                        controller.encoderBridge = newBridge;
                    }
                    if (controller.sourceCallback == null) {
                        MediaUtils.logInfo(RecorderController.TAG,
                                "buildSourceAndEncoder cameraDataCallback is null, start build cameraDataCallback");
                        controller.sourceCallback = new EncoderFrameSink(controller.encoderBridge);
                    }
                    CameraEncoder bridge = controller.encoderBridge;
                    boolean encoderStarted;
                    // An encoder that is already running is reused as started; otherwise it is
                    // marked running only when its own start succeeds.
                    if (!bridge.running) {
                        encoderStarted = bridge.audioEncoder.start();
                        Log.i("MORGAN", "audio start:" + encoderStarted);
                        if (encoderStarted) {
                            bridge.running = true;
                            encoderStarted = bridge.running;
                        }
                    } else {
                        encoderStarted = bridge.running;
                    }
                    boolean built;
                    if (!encoderStarted) {
                        MediaUtils.logInfo(RecorderController.TAG,
                                "buildSourceAndEncoder encoder start fail, return false!");
                        built = false;
                    } else {
                        // The audio source is created once, but its data and volume callbacks are
                        // reattached on every start.
                        if (controller.audioEncoder == null) {
                            controller.audioEncoder = new AudioSource(controller.cameraHandlerHolder, controller.config);
                        }
                        AudioSource audioSource = controller.audioEncoder;
                        audioSource.callback = controller.sourceCallback;
                        audioSource.volumeCallback = controller.sourceListener;
                        // Capture starts on a background task, so built becomes true without
                        // waiting for that start to finish.
                        bolts.Task.callInBackground(new AudioStartTask(controller));
                        built = true;
                    }
                    if (built) {
                        // Marks the controller as recording only after the encoder is up.
                        controller.recording = true;
                        result = 0;
                    } else {
                        MediaUtils.logInfo(RecorderController.TAG,
                                "Build encoder failed! Abort recording!");
                        // Releases the controller before returning -3 on a failed build.
                        controller.release();
                        result = -3;
                    }
                }
            }
            // Only result 0 counts as started.
            started = result == 0;
        }
        if (!started) {
            MediaUtils.logInfo("SSZMediaVoiceOverActivity", "notifyRecording startRecorder fail  return!");
            // Undoes the recording mode set before the start attempt, so the player does not stay
            // in recording mode.
            player.setRecordingMode(false);
            return;
        }

        SSZVoiceOverToolPanel panel = activity.getToolPanel();
        BaseBusinessVideoPlayer currentPlayer = activity.player;
        // Reads the activity's player again and falls back to 0 when it is gone.
        long recordingPosition = currentPlayer != null ? currentPlayer.getCurrentPosition() : 0L;
        panel.showRecordingState(new SSZVoiceOverToolPanel.RecordingState(recordingPosition));
        player.setRecordingMode(true);
        // Playback starts last, after the recorder and the panel are in recording state.
        player.play();
    }

    /**
     * Stops the take at the player's current position; with no player it does nothing.
     */
    @Override
    public void onRecordStop() {
        BaseBusinessVideoPlayer player = activity.player;
        if (player != null) {
            MediaUtils.logInfo("SSZMediaVoiceOverActivity",
                    "notifyStopRecording, currentPosition:" + player.getCurrentPosition());
            activity.stopRecordingInternal(player.getCurrentPosition());
        }
    }

    /**
     * Undoes the most recent voice-over, then moves the player and panel to the time that undo
     * returns.
     */
    @Override
    public void stopPlayback() {
        SSZBusinessVideoPlayer player = activity.player;
        if (player == null) {
            return;
        }

        // 正在录制不让撤销
        if (activity.getRecorder().isRecording()) {
            MediaUtils.logInfo("SSZMediaVoiceOverActivity",
                    "undo. is in recording state. return!");
            return;
        }

        VoiceOverViewModel viewModel = activity.getViewModel();
        // A missing compat object or data manager leaves time at -1, which ends the method below.
        VoiceoverDataManager dataManager = viewModel.voiceOverCompat == null ? null : viewModel.voiceOverCompat.getVoiceoverData();
        long time = -1L;
        if (dataManager != null) {
            time = dataManager.undo();
            Log.i("SSZVoiceOverViewModel", "undo, time: " + time);
            // -1 means nothing was undone; the list live data is refreshed only on a real undo.
            if (time != -1L) {
                viewModel.getVoiceOverListLiveData().setValue(viewModel.getVoiceOverList());
            }
        }
        if (time < 0) {
            MediaUtils.logInfo("SSZMediaVoiceOverActivity", "undo  failure  return!");
            return;
        }

        // Pauses before seeking so the undone spot is shown still, then reloads the player's
        // voice-over tracks from the updated list.
        player.pause();
        player.seekWithDelay(time, true);
        player.setVoiceOverTracks(PlayerUtils.toProducerDataList(activity.getViewModel().getVoiceOverList()));
        activity.getToolPanel().onProgressUpdate(time, false,
                activity.isPositionOutOfRange(time));
    }

    /**
     * Stores the keep-original-voice switch in view-model live data for observers to act on.
     */
    @Override
    public void onSwitchChanged(boolean checked) {
        Log.i("SSZMediaVoiceOverActivity", "updateKeepVoiceState  checked:" + checked);
        activity.getViewModel().keepVoiceLiveData.setValue(checked);
    }
}
