package com.dalveren.sz.mediasdk.camera;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.inter.RecordListener;

/**
 * The camera's RecordListener, set on the MP4 muxer by CameraController. The muxer posts
 * RecordProgressTask and RecordCompleteTask on its dispatcher, so they run on the main thread
 * with the controller that started the recording.
 */
public final class CameraRecordListener implements RecordListener {

    public final CameraController controller;
    public final Handler dispatcher = new Handler(Looper.getMainLooper());

    public CameraRecordListener(CameraController controller) {
        this.controller = controller;
    }
}
