/*
 * Drives one export through a native exporter handle: the constructor creates it, then init,
 * start, stop and release forward to native calls. Each call is made only if the Sargeras library
 * loads. notifyToSSPEditorExporter posts every event to the main thread and turns event type codes
 * into SSPEditorExportListener callbacks. There an error code between -10000 and -9000 is reported
 * as an audio-extraction error and any other as an exporter error. release clears the listener, so
 * later events are dropped.
 */
package com.dalveren.sz.sspeditor;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.sargeras.utils.NativeLibraryLoader;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public class SSPEditorExporter {
    /**
     * Bound to the main looper, so every listener callback runs on the main thread whatever thread
     * calls notifyToSSPEditorExporter.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static final String TAG = "SSPEditorExporter";

    /**
     * Inclusive bounds of the error codes classed as audio extraction; START is the lower value
     * and END the upper one.
     */
    private static final int EXTRACT_AUDIO_ERROR_CODE_START = -10000;
    private static final int EXTRACT_AUDIO_ERROR_CODE_END = -9000;

    /**
     * Stays 0 when Sargeras is disabled; init, start, stop and release pass it to native code
     * without checking it.
     */
    private volatile long mNativeExporter = 0;
    private SSPEditorExportListener mListener;

    public SSPEditorExporter() {
        if (!PlayerUtils.isSargerasEnabled()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }
        mNativeExporter = createNativeExporter();
        if (mNativeExporter < 0) {
        } else if (mNativeExporter == 0) {
        } else {
        }
    }

    /**
     * 导出
     */
    public void init(SSPEditorTimeline timeline
            , SSPEditorExportConfig config
            , SSPEditorExportListener listener) {
        if (NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            // Passes this exporter itself as the callback object, along with the timeline and
            // config.
            initNative(mNativeExporter, timeline, config, this);
        }
        // The listener is stored only after initNative returns, so an event delivered during that
        // call finds mListener null and is dropped.
        this.mListener = listener;
    }

    /**
     * 开始
     */
    public void start() {
        if (NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            startNative(mNativeExporter);
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            stopNative(mNativeExporter);
        }
    }

    public void release() {
        if (NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            releaseNative(mNativeExporter);
        }
        // After this, runnables already posted but not yet run read a null listener and do
        // nothing.
        this.mListener = null;
    }

    public void notifyToSSPEditorExporter(int eventType, int errorCode, String delErrorDesc, float progress, final SSPEditorExportInfo exportInfo) {
        // Checked before posting and read again inside the runnable, because release may clear the
        // field in between.
        if (mListener != null) {
            mHandler.post(() -> {
                SSPEditorExportListener listener = mListener;
                if (listener != null) {
                    switch (eventType) {
                        case SSPEditorExporterEventType.START:
                            // The task argument of onStart, onStop and onComplete is always null
                            // here.
                            listener.onStart(null);
                            break;
                        case SSPEditorExporterEventType.PROGRESS_UPDATE:
                            listener.onProgress(progress);
                            break;
                        case SSPEditorExporterEventType.ERROR:
                            // Example: -9500 lies in [-10000, -9000] and gives EXTRACT_AUDIO,
                            // while -8000 or -10001 gives EXPORTER.
                            final @SSPEditorExporterErrorScene int scene = errorCode >= EXTRACT_AUDIO_ERROR_CODE_START && errorCode <= EXTRACT_AUDIO_ERROR_CODE_END ?
                                    SSPEditorExporterErrorScene.EXTRACT_AUDIO
                                    : SSPEditorExporterErrorScene.EXPORTER;
                            listener.onError(scene, errorCode, delErrorDesc);
                            break;
                        case SSPEditorExporterEventType.STOP:
                            listener.onStop(null);
                            break;
                        // Any other event code, such as NONE (200), matches no case and produces
                        // no callback.
                        case SSPEditorExporterEventType.FINISH:
                            listener.onComplete(exportInfo, null);
                            break;
                    }
                }
            });
        }
    }

    private native long createNativeExporter();

    private native void initNative(long exporter, SSPEditorTimeline timeline, SSPEditorExportConfig config, SSPEditorExporter exportListener);

    private native void startNative(long exporter);

    private native void stopNative(long exporter);

    private native void releaseNative(long exporter);
}
