/*
 * Creates a session, builds a player on that session's native handle, and forwards most playback
 * calls to the player, so the player's fallbacks pass through. The constructor also registers one
 * process-wide audio route receiver, the first time it runs with the enabled check passing.
 * setEditorPreview links a preview's manager to this session and player, and starts a renderer and
 * GL thread when the manager has none. onPause, onResume and getRenderFrameCnt dereference that
 * preview, so it must be set before they are called.
 */
package com.dalveren.sz.sspeditor;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.sargeras.SSPEditorSession;
import com.dalveren.sz.sargeras.preview.NativeEglContext;
import com.dalveren.sz.sargeras.preview.PreviewManager;
import com.dalveren.sz.sargeras.audioroute.AudioRouteReceiver;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public class SSPEditorPlayerController {
    private static final String TAG = "SSPEditorPlayerController";

    /**
     * One result object is reused: each getDumpDiagnosisResult call refills it in place and
     * returns the same instance, so callers that keep it see later refills.
     */
    private final SSPEditorDiagnosisResult mDiagnosisResult = new SSPEditorDiagnosisResult();
    private SSPEditorPreview mEditorPreview = null;
    private long mNativeSession = 0;
    private final SSPEditorSession mEditorSession;
    private final SSPEditorPlayer mEditorPlayer;

    public SSPEditorPlayerController(Context context) {
        mEditorSession = new SSPEditorSession();
        mNativeSession = mEditorSession.getNativeSession();
        mEditorPlayer = new SSPEditorPlayer(mNativeSession);
        // One receiver instance is shared process-wide. It is created once from the application
        // context under a double-checked lock and registered once on the application context for
        // wired and Bluetooth headset changes.
        if(PlayerUtils.isSargerasEnabled()){
            // lazily create the shared audio route receiver
            if (AudioRouteReceiver.instance == null) {
                synchronized (AudioRouteReceiver.class) {
                    if (AudioRouteReceiver.instance == null) {
                        AudioRouteReceiver audioRouteReceiver = new AudioRouteReceiver(context.getApplicationContext());
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                        context.getApplicationContext().registerReceiver(audioRouteReceiver, intentFilter);
                        AudioRouteReceiver.instance = audioRouteReceiver;
                    }
                }
            }
        }else{
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
        }
    }

    /**
     * Delegates to the player's blocking dump, which can return null or an earlier frame when it
     * times out.
     */
    public Bitmap dumpCurrentFrame() {
        if (mEditorPlayer != null) {
            return mEditorPlayer.dumpCurrentFrame();
        } else {
            return null;
        }
    }

    /**
     * Stops and deletes the player before releasing the session whose handle it was built on;
     * afterwards, player calls return their fallbacks.
     */
    public void free() {
        mEditorPlayer.stop();
        mEditorPlayer.release();
        mEditorSession.release();
    }

    public double getCurrentPosition() {
        return mEditorPlayer.getCurrentPosition();
    }

    public int getCurrentStatus() {
        return mEditorPlayer.getCurrentStatus();
    }

    public SSPEditorDiagnosisResult getDumpDiagnosisResult() {
        mEditorPlayer.getDumpDiagnosisResult(mDiagnosisResult);
        return mDiagnosisResult;
    }

    public double getDuration() {
        return mEditorPlayer.getDuration();
    }

    public SSPEditorPreview getEditorPreview() {
        return mEditorPreview;
    }

    /**
     * Needs a preview set through setEditorPreview; without one it throws NullPointerException.
     */
    public int getRenderFrameCnt() {
        return mEditorPreview.getRenderFrameCnt();
    }

    /**
     * Pauses the preview first, then reports status 2 and pauses playback, which also clears the
     * player's play flag.
     */
    public void onPause() {
        mEditorPreview.onPause();
        mEditorPlayer.setApplicationStatus(2);
        mEditorPlayer.pause();
    }

    /**
     * Reports status 1 before resuming the preview. Playback is not restarted here, so play must
     * be called again.
     */
    public void onResume() {
        mEditorPlayer.setApplicationStatus(1);
        mEditorPreview.onResume();
    }

    public void pause() {
        mEditorPlayer.pause();
    }

    public void play() {
        mEditorPlayer.play();
    }

    public int renderHeight() {
        return mEditorPlayer.renderHeight();
    }

    public int renderWidth() {
        return mEditorPlayer.renderWidth();
    }

    public void seek(float time) {
        mEditorPlayer.seek(time);
    }

    public void seek(float time, boolean isAccurate) {
        mEditorPlayer.seek(time, isAccurate);
    }

    /**
     * Always points the manager at this session; renderer and GL thread work happens only when the
     * manager holds a different player. A manager without a renderer gets a new one built around
     * the player plus a fresh GL thread; one that already has a renderer only has its player
     * swapped.
     */
    public void setEditorPreview(SSPEditorPreview previewManager) {
        mEditorPreview = previewManager;
        PreviewManager previewManager2 = previewManager.getPreviewManager();
        previewManager2.session = mEditorSession;
        if (previewManager2.player != mEditorPlayer) {
            previewManager2.player = mEditorPlayer;
            if (previewManager2.renderer == null && previewManager2.player != null) {
                SSPEditorLogger.i("SSPEditorPreviewManager", "PreviewPlayer not null, create the PreviewGLRenderer");
                NativeEglContext previewRenderer = previewManager2.renderer = new NativeEglContext(previewManager2.player);
                if (previewManager2.mGLThread != null) {
                    // The old GL thread is told to exit and waited for before the new one starts,
                    // so the two never run together.
                    previewManager2.mGLThread.requestExitAndWait();
                    previewManager2.mGLThread = null;
                }
                previewManager2.renderer = previewRenderer;
                // The new thread is given the manager's self reference and frame rate.
                previewManager2.mGLThread = new PreviewManager.GLThread(previewManager2.mSelfRef, previewManager2.mFrameRate);
                previewManager2.mGLThread.start();
            } else if (previewManager2.renderer != null && previewManager2.player != null) {
                previewManager2.renderer.player = previewManager2.player;
            }
        }
    }

    /**
     * The player's -1 fallback is dropped here, unlike setRenderWidthAndHeight and updateTimeline,
     * which return it.
     */
    public void setLoop(boolean isLoop) {
        mEditorPlayer.setLoop(isLoop);
    }

    public void setMute(boolean isMute) {
        mEditorPlayer.setMute(isMute);
    }

    public void setPlayEventListener(SSPEditorPlayerEventListener playEventListener) {
        mEditorPlayer.setPlayEventListener(playEventListener);
    }

    public int setRenderWidthAndHeight(int width, int height) {
        return mEditorPlayer.setRenderWidthAndHeight(width, height);
    }

    public void setVolume(float volume) {
        mEditorPlayer.setVolume(volume);
    }

    public void stop() {
        mEditorPlayer.stop();
    }

    public int updateTimeline(SSPEditorTimeline timeline) {
        return mEditorPlayer.updateTimeline(timeline);
    }
}
