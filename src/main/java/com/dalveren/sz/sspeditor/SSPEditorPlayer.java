/*
 * Wraps one native player handle built from a session handle. Most public calls forward to a
 * matching native method only when the library-load check succeeds and the handle is nonzero;
 * otherwise they return a fallback such as -1, 0 or 1000. Events reaching
 * notifyEventToSSPEPlayerEvent are posted to the main looper, and dispatchPlayerEvent hands them
 * to the listener. The needsToPlay flag is shared by play, pause, stop and event dispatch, so a
 * READY event restarts playback only while play is wanted. Frame capture is a handshake on
 * mDumpObj: dumpCurrentFrame posts a request and waits, and the next drawFrame call fulfils it.
 */
package com.dalveren.sz.sspeditor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sargeras.utils.NativeLibraryLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class SSPEditorPlayer {

    private static final String TAG = "SSPEditorPlayer";
    /**
     * Posting through this main-looper handler makes listener callbacks run on the main thread,
     * whichever thread reports the event.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SSPEditorPlayerEventListener mPlayerEventListener;
    /**
     * True from play until the next pause, stop or ENDED event; while it is true, a READY event
     * calls playNative again.
     */
    private final AtomicBoolean needsToPlay = new AtomicBoolean(false);
    /**
     * Zero means there is no native player: creation was skipped or returned 0, or release or
     * finalize already deleted it. The field is volatile so that a zero written by one thread is
     * seen by the others.
     */
    private volatile long mNativePlayer = 0L;
    /**
     * Monitor guarding mDumpReady, mDumpRequest and mDumpBitmap, and the wait/notify object that
     * links dumpCurrentFrame to drawFrame.
     */
    private Object mDumpObj = new Object();
    private boolean mDumpReady = false;
    private boolean mDumpRequest = false;
    private Bitmap mDumpBitmap = null;
    /**
     * Caps the waits in dumpCurrentFrame: the loop waits while the counter runs from 0 through 100
     * and gives up at 101. That is 101 waits of up to 5 ms each, roughly half a second.
     */
    private static final long mDumpRetryCount = 100;

    /**
     * The handle stays 0 when the enabled check fails or native creation returns 0, so every later
     * wrapper returns its fallback; events are bound only to a real handle.
     */
    public SSPEditorPlayer(long session) {
        if(PlayerUtils.isSargerasEnabled()){
            mNativePlayer = createNativePlayer(session);
            if (mNativePlayer != 0) {
                bindOnEventNative(mNativePlayer, this);
            }
        }else{
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
        }
    }

    /**
     * Does nothing without a listener. For progress and error events the specific callback fires
     * first, then onPlayerStateChanged, which every event type reaches.
     */
    public void dispatchPlayerEvent(int eventType, float progress, int error, String message){
        if(mPlayerEventListener != null){
            // Clearing the flag on ENDED keeps a later READY event from restarting playback on its
            // own.
            if(SSPEditorPlayerEventType.ENDED == eventType){
                if(needsToPlay.get()){
                    needsToPlay.set(false);
                }
            }
            if(SSPEditorPlayerEventType.PROGRESS_UPDATE == eventType){
                mPlayerEventListener.onProgressUpdate(progress);
            }
            if(SSPEditorPlayerEventType.ERROR == eventType){
                mPlayerEventListener.onError(error, message);
            }
            mPlayerEventListener.onPlayerStateChanged(eventType);
            // Runs after the listener has seen READY, so a play() that is still wanted when the
            // player becomes ready is issued again at that point.
            if(SSPEditorPlayerEventType.READY == eventType && needsToPlay.get()){
                if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
                    playNative(mNativePlayer);
                }else{
                    String.format("Player is invalid");
                }
            }
        }
    }

    /**
     * Synchronized on the player, as release and stop are, so release cannot delete the handle
     * during a draw. A pending dump request is served right after drawFrameNative within the same
     * call, and notifyAll then wakes the waiter.
     */
    public synchronized void drawFrame(){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            drawFrameNative(mNativePlayer);
            synchronized (mDumpObj){
                if (mDumpRequest) {
                    mDumpRequest = false;
                    // drop a cached dump bitmap that is already recycled, then dump a new one
                    if(mDumpBitmap != null && mDumpBitmap.isRecycled()){
                        mDumpBitmap.recycle();
                        mDumpBitmap = null;
                    }
                    mDumpBitmap = dumpCurrentFrameNative(mNativePlayer);
                    mDumpReady = true;
                    mDumpObj.notifyAll();
                }
            }
        }
    }

    /**
     * Blocks until drawFrame serves the request or the retry cap runs out, then returns the cached
     * bitmap, which after a timeout is null or an earlier frame. If a request is already pending,
     * it returns the cache at once without waiting. When the calling thread is the same one that
     * calls drawFrame, the request cannot be served and always times out.
     */
    public Bitmap dumpCurrentFrame() {
        synchronized (mDumpObj) {
            if (!mDumpRequest) {
                mDumpRequest = true;
                mDumpReady = false;
                long loopCount = 0;
                while (!mDumpReady){
                    // On timeout the request is withdrawn, so a later drawFrame does not dump, and
                    // the ready flag ends the loop; notifyAll wakes any other waiter on the
                    // monitor.
                    if(loopCount > mDumpRetryCount){
                        mDumpRequest = false;
                        mDumpReady = true;
                        mDumpObj.notifyAll();
                        break;
                    }
                    loopCount++;
                    try {
                        // wait releases mDumpObj for up to 5 ms, which lets drawFrame take the
                        // monitor and set mDumpReady.
                        mDumpObj.wait(5);
                    } catch (Exception ex) {
                        return null;
                    }
                }
            }
        }
        return mDumpBitmap;
    }

    /**
     * Deletes only if release has not already zeroed the handle, so a released player is not
     * deleted again here.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (mNativePlayer != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            deleteNativePlayer(mNativePlayer);
            mNativePlayer = 0;
        }
    }

    public double getCurrentPosition(){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            return getCurrentTimeNative(mNativePlayer);
        }else{
            return -1;
        }
    }

    /**
     * Falls back to 1000, not -1, when the player is unavailable.
     */
    public int getCurrentStatus(){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            return getCurrentStatusNative(mNativePlayer);
        }else{
            return 1000;
        }
    }

    /**
     * Fills the caller's object in place; when the player is unavailable the object is left
     * untouched.
     */
    public synchronized void getDumpDiagnosisResult(SSPEditorDiagnosisResult diagnosisResult) {
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            getDumpDiagnosisResultNative(mNativePlayer, diagnosisResult);
        }else{
            return;
        }
    }

    public double getDuration(){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            return getDurationNative(mNativePlayer);
        }else{
            return -1;
        }
    }

    /**
     * Takes error and message before progress, and the posted lambda reorders them for
     * dispatchPlayerEvent. The listener is checked here and again on the main thread, because it
     * may be replaced or cleared before the posted work runs.
     */
    public void notifyEventToSSPEPlayerEvent(int event, int error, String message, float progress){
        if(mPlayerEventListener != null){
            mHandler.post(() -> this.dispatchPlayerEvent(event, progress, error, message));
        }
    }

    /**
     * Clears the flag before pausing, so a READY event that arrives afterwards does not resume
     * playback.
     */
    public int pause(){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            if(needsToPlay.get()){
                needsToPlay.set(false);
            }
            pauseNative(mNativePlayer);
            return  0;
        }else{
            return -1;
        }
    }

    /**
     * Marks play as wanted and calls playNative at once; a later READY event makes
     * dispatchPlayerEvent call it again.
     */
    public int play(){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            if(!needsToPlay.get()){
                needsToPlay.set(true);
            }
            playNative(mNativePlayer);
            return 0;
        }else{
            return -1;
        }
    }

    /**
     * Zeroing the handle makes every later wrapper return its fallback and lets finalize skip the
     * delete.
     */
    public synchronized void release(){
        if (mNativePlayer != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            deleteNativePlayer(mNativePlayer);
            mNativePlayer = 0;
        }
    }

    public int renderHeight(){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            return renderHeightNative(mNativePlayer);
        }else{
            return 0;
        }
    }

    public int renderWidth(){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            return renderWidthNative(mNativePlayer);
        }else{
            return 0;
        }
    }

    /**
     * Returns 0 as soon as the call is forwarded; the native outcome is not reported back, and the
     * same holds for the other setters.
     */
    public int seek(float time, boolean isAccurate){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            seekAndIsAccurateNative(mNativePlayer, time, isAccurate);
            return 0;
        }else{
            return -1;
        }
    }

    public int seek(float time){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            seekNative(mNativePlayer, time);
            return 0;
        }else{
            return -1;
        }
    }

    public synchronized void setApplicationStatus(int status){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            setApplicationStatusNative(mNativePlayer, status);
        }else{
            return;
        }
    }

    /**
     * The native side takes the loop flag as an int: 1 for true, 0 for false.
     */
    public int setLoop(boolean isLoop){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            setLoopNative(mNativePlayer, isLoop?1:0);
            return 0;
        }else{
            return -1;
        }
    }

    public int setMute(boolean isMute){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            setMuteNative(mNativePlayer, isMute);
            return 0;
        }else{
            return -1;
        }
    }

    public void setPlayEventListener(SSPEditorPlayerEventListener playerEventListener){
        mPlayerEventListener = playerEventListener;
    }

    public int setRenderWidthAndHeight(int width, int height){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            setRenderSizeNative(mNativePlayer, width, height);
            return 0;
        }else{
            return -1;
        }
    }

    public int setVolume(float volume){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            setVolumeNative(mNativePlayer, volume);
            return 0;
        }else{
            return -1;
        }
    }

    /**
     * Synchronized like release, and clears the play flag as pause does.
     */
    public synchronized int stop(){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            if(needsToPlay.get()){
                needsToPlay.set(false);
            }
            stopNative(mNativePlayer);
            return  0;
        }else{
            return -1;
        }
    }

    public int updateTimeline(SSPEditorTimeline timeline){
        if(NativeLibraryLoader.loadNativeLibrary("Sargeras") && mNativePlayer != 0){
            updateTimelineNative(mNativePlayer, timeline);
            return 0;
        }else{
            return -1;
        }
    }

    /**
     * Each native method takes the handle from createNativePlayer as its first argument;
     * bindOnEventNative also gives the native side this object.
     */
    private native void bindOnEventNative(long player, SSPEditorPlayer player_event);
    private native long createNativePlayer(long session);
    private native void deleteNativePlayer(long player);
    private native void drawFrameNative(long player);
    private native Bitmap dumpCurrentFrameNative(long player);
    private native int getCurrentStatusNative(long player);
    private native double getCurrentTimeNative(long player);
    private native void getDumpDiagnosisResultNative(long player, SSPEditorDiagnosisResult diagnosisResult);
    private native double getDurationNative(long player);
    private native void pauseNative(long player);
    private native void playNative(long player);
    private native int renderHeightNative(long player);
    private native int renderWidthNative(long player);
    private native void seekAndIsAccurateNative(long player, float time, boolean isAccurate);
    private native void seekNative(long player, float time);
    private native void setApplicationStatusNative(long player, int status);
    private native void setLoopNative(long player, int isLoop);
    private native void setMuteNative(long player, boolean isMute);
    private native void setRenderSizeNative(long player, int width, int height);
    private native void setVolumeNative(long player, float volume);
    private native void stopNative(long player);
    private native void updateTimelineNative(long player, SSPEditorTimeline timeline);

    public void onRendererPause() {

    }

    public void onRendererResume() {

    }
}
