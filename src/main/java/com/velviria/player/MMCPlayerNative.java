/*
 * Wraps a native media player handle behind a Java API, choosing per call whether to call the
 * native method on the caller's thread or to queue it on a private worker HandlerThread. Boolean
 * switches read from MMCConfigManager at construction make that choice. The handle lives in
 * mNativeContext; with asynchronous creation it is created by the first queued message, and
 * commands queued later run after it, in order, on the same looper. Commands with their own
 * message code drop any pending copy before sending, so only the latest one runs. The event
 * methods at the end forward events to two listeners, some directly and some posted to the main
 * thread.
 */
package com.velviria.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.velviria.player.config.MMCConfig;
import com.velviria.player.config.MMCConfigManager;
import com.velviria.player.log.MMCLogDelegate;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MMCPlayerNative {
    private static final String TAG = "MMCPlayerNative";

    /**
     * sei消息类型
     */
    private final int SEI_USER_DATA_UNREGISTERED = 5;
    /**
     * 特殊sei消息
     */
    private final int SEI_SPECIAL_MSG = 242;


    /**
     * 播放&发布连接默认监听器
     */
    private MMCDefaultPlayEventListener mDefaultPlayEventListener;

    /**
     * 播放&发布连接监听器
     */
    MMCMediaPlayer.PlayEventListener mPlayListener;

    /**
     * createAsync is read before sendCreateMsg because that method checks it; reading it
     * afterwards would leave it false and always create the native context synchronously. The
     * other switches are read after the create message is queued. The current time is appended to
     * the thread name.
     */
    private MMCPlayerNative(MMCMediaPlayer.PlayEventListener listener){
        mPlayListener = listener;
        try {
            mHandlerThread = new HandlerThread("com.dalveren.sz.mmc.player" + System.currentTimeMillis());
            mHandlerThread.start();
            mPlayerHandler = new PlayHandler(mHandlerThread.getLooper());
            createAsync = MMCConfigManager.getBooleanForKey("mmc_android_create_async");
            sendCreateMsg();
            releaseAsync = MMCConfigManager.getBooleanForKey("mmc_android_release_async");
            seekAsync = MMCConfigManager.getBooleanForKey("mmc_android_seek_async");
            pauseAsync = MMCConfigManager.getBooleanForKey("mmc_android_pause_async");
            setSurfaceAsync = MMCConfigManager.getBooleanForKey("mmc_android_set_surface_async");
            playAsync = MMCConfigManager.getBooleanForKey("mmc_android_play_async");
            resumeAsync = MMCConfigManager.getBooleanForKey("mmc_android_resume_async");
            enableSync = MMCConfigManager.getBooleanForKey("mmc_android_enable_sync");
        }catch (Throwable e){
            e.toString();
            // On any failure the player falls back to synchronous mode: with both handler fields
            // null, every method takes its direct native branch, and the context is created here
            // on the calling thread.
            mHandlerThread = null;
            mPlayerHandler = null;
            mNativeContext = createContext(this);
        }
        // Main-looper handler that delivers listener callbacks and, when releaseAsync is off, the
        // release runnable; it is created outside the try so it exists in both modes.
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Worker thread whose looper runs PlayHandler; null in synchronous mode and after worker-side
     * release.
     */
    HandlerThread mHandlerThread;

    PlayHandler mPlayerHandler;

    /**
     * 播放器native对象
     */
    volatile long mNativeContext;
    /**
     * Set to null by worker-side release.
     */
    Handler mHandler;


    /**
     * Only public way to build a player; the constructor starts the worker thread and creates or
     * queues the native context.
     */
    public static MMCPlayerNative createNativePlayer(MMCMediaPlayer.PlayEventListener listener){
        return new MMCPlayerNative(listener);
    }


    /**
     * 是否已经成功加载过播放so
     */
    private static volatile boolean isMMCPlayerSoLoaded;
    /**
     * 尝试加载播放so
     */
    public static void tryLoadMMCPlaySo(){
        // Double-checked locking: the volatile flag lets callers skip the lock once loading has
        // succeeded, and the second check inside the lock stops two threads from loading at once.
        if (!isMMCPlayerSoLoaded) {
            synchronized (MMCPlayerNative.class) {
                if (!isMMCPlayerSoLoaded) {
                    try {
                        // Libraries load in this fixed order; if one throws, the rest are skipped
                        // and the flag stays false, so a later call retries the whole sequence.
                        System.loadLibrary("ffmpegsz");
                        System.loadLibrary("sszrtc");
                        System.loadLibrary("ssztransportsdk");
                        System.loadLibrary("mmcplayersdk");
                        isMMCPlayerSoLoaded = true;
                    } catch (Throwable t) {
                        // Failure is only logged and not rethrown, so class initialization still
                        // completes; callers can check isMMCPlayerSoLoaded().
                        XlogLogger.error(TAG, "Failed to load player libraries: " + t);
                    }
                }
            }
        }
    }


    public static boolean isMMCPlayerSoLoaded(){
        return isMMCPlayerSoLoaded;
    }

    static {
        // Runs once when the class is initialized, before any instance can call a native method.
        tryLoadMMCPlaySo();
    }

    /**
     * 创建播放器native对象
     * @return 返回native对象实例指针
     */
    private native long createContext(MMCPlayerNative player);


    /**
     * Message codes handled by PlayHandler; each command method removes pending messages with its
     * code before sending, so repeated calls collapse to the latest.
     */
    private final int PLAYER_STOP = 1;
    private final int PLAYER_RELEASE = 2;
    private final int PLAYER_SEEK = 3;
    private final int PLAYER_SET_SURFACE = 4;
    private final int PLAYER_PAUSE = 5;
    private final int PLAYER_PLAY = 6;
    private final int PLAYER_RESUME = 7;
    private final int PLAYER_CREATE = 8;
    private final int PLAYER_SET_CONFIG = 9;



    /**
     * Per-command switches read from config in the constructor. When one is true and the worker
     * handler exists, that command is queued on the worker instead of calling native code
     * directly.
     */
    private volatile boolean releaseAsync = false;
    private volatile boolean seekAsync = false;
    private volatile boolean pauseAsync = false;
    private volatile boolean setSurfaceAsync = false;
    private volatile boolean playAsync = false;
    private volatile boolean resumeAsync = false;
    /**
     * Gates native creation and most setters; play is also queued when only this flag is set.
     */
    private volatile boolean createAsync = false;

    /**
     * When true, the two hardware toggles are queued on the worker and return true at once.
     */
    private volatile boolean enableSync = false;

    /**
     * In async mode createContext runs on the worker as the first queued message, so every command
     * queued afterwards sees the handle; otherwise the context is created here on the calling
     * thread.
     */
    private void sendCreateMsg(){
        if (mPlayerHandler != null && createAsync) {
            Message message = Message.obtain();
            message.what = PLAYER_CREATE;
            mPlayerHandler.removeMessages(PLAYER_CREATE);
            mPlayerHandler.sendMessage(message);
        }else {
            mNativeContext = createContext(this);
        }
    }

    public static void test(){
        new MMCPlayerNative();
    }

    /**
     * Delegates with a null listener; events then reach only a default listener if one is set.
     */
    private MMCPlayerNative(){
        this(null);
    }

    /**
     * Inner class, so it reads the outer fields; it runs queued commands on the worker looper in
     * arrival order.
     */
    public class PlayHandler extends Handler {
        public PlayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case PLAYER_STOP:
                    native_stop(mNativeContext);
                    break;
                case PLAYER_PLAY:
                    native_play(mNativeContext);
                    break;
                case PLAYER_PAUSE:
                    native_pause(mNativeContext);
                    break;
                case PLAYER_RESUME:
                    native_resume(mNativeContext);
                    break;
                case PLAYER_SEEK:{
                    boolean accurate = false;
                    int val = 0;
                    try {
                        // Unpacks what seek() packed: arg1 is 1 for accurate and arg2 is the
                        // position. For seek(5000, true) this calls native_seek(ctx, 5000, true).
                        accurate = msg.arg1 == 1;
                        val = msg.arg2;
                    }catch (Throwable t){
                        t.toString();
                    }
                    native_seek(mNativeContext, val, accurate);
                }
                    break;
                case PLAYER_SET_SURFACE:{
                    Surface surface = null;
                    try{
                        if (msg.obj instanceof Surface) {
                            surface = (Surface) msg.obj;
                        }
                    }catch (Throwable t){
                        t.toString();
                    }
                    // Only a Surface object is passed on; a null or other obj is dropped here,
                    // whereas the direct path in setRenderTargetView forwards null.
                    if (surface != null) {
                        native_setRenderTargetView(mNativeContext, surface);
                    }
                }
                    break;
                case PLAYER_RELEASE:{
                    // With releaseAsync off, the release is handed to a ReleaseRunnable on the
                    // main thread; with it on, the native release and teardown happen here on the
                    // worker.
                    if (!releaseAsync) {
                        if (mHandler != null) {
                            mHandler.post(new ReleaseRunnable(MMCPlayerNative.this));
                        }
                    } else {
                        native_release(mNativeContext);
                        // The listener is notified synchronously on the worker thread, before it
                        // is unregistered below.
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayerReleased, null);
                        }
                        // Clears queued main-thread callbacks, then the worker queue, before
                        // quitting the looper. Nulling the handler fields makes any later call
                        // take the direct native branch.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler = null;
                        mPlayerHandler.removeCallbacksAndMessages(null);
                        mHandlerThread.quitSafely();
                        mPlayerHandler = null;
                        mHandlerThread = null;
                        unregisterDefaultPlayEventListener();
                        unregisterPlayListener();
                    }
                }
                break;
                case PLAYER_CREATE:{
                    // Written on the worker thread; the volatile field publishes the handle to the
                    // other threads.
                    mNativeContext = createContext(MMCPlayerNative.this);
                }
                break;
                default:
                    break;
            }
        }
    }

    /********************************native方法********************************************/

    private native void native_setPlayerConfig(long context, MMCPlayerConfig config);

    private native int native_setDatasource(long context, String url, boolean mute);

    private native void native_setDataSource_with_config(long context, String url, boolean mute, String[] key, Object[] object);

    private native int native_setDataSourceWithCache(long context, String url, boolean mute, boolean enable_cache);

    private native void native_setMute(long context, boolean mute);

    private native void native_setPlayConfig(long context, String[] key, Object[] object);

    private native void native_setRenderMode(long context, int mode);

    private native void native_setRenderRotation(long context, int rotation);

    private native void native_setSurfaceSize(long context, int width, int height);

    private native void native_setRenderTargetView(long context, Surface view);

    private native void native_setVolume(long context, int volume);

    private native void native_play(long context);

    private native void native_stop(long context);

    private native void native_pause(long context);

    private native void native_resume(long context);

    private native void native_seek(long context, int pre, boolean accurate);

    private native long native_current_position(long context);

    private native void native_prepare_cache(long context, long url);

    private native void native_prepare(long context);

    private native void native_updateLasUrl(long context, String ta);

    private native void native_switchUrl(long context);

    private native void native_set_play_speed(long context, float speedRatio);

    /**
     * Package-visible, unlike the other native methods, so code elsewhere in the package can call
     * it.
     */
    final native void native_release(long context);

    /**
     * 设置数据源
     * @param url 播放地址
     */
    public void setDataSource(String url){
        // Defaults to not muted and, through the next overload, to no cache.
        setDataSource(url, false);
    }

    /**
     * 设置数据源
     * @param url 播放地址
     * @param mute 是否静音
     */
    public void setDataSource(String url, boolean mute){
        setDataSource(url, mute,false);
    }

    public void setDataSource(String url, boolean mute, boolean enable_cache) {

        // In async mode this runs after PLAYER_CREATE, so the native call sees a created handle;
        // enable_cache picks between the two native entry points.
        if (mPlayerHandler != null && createAsync) {
            String tempUrl = url;
            mPlayerHandler.post(() -> {
                if (enable_cache) {
                    native_setDataSourceWithCache(mNativeContext, tempUrl, mute, enable_cache);
                } else {
                    native_setDatasource(mNativeContext, tempUrl, mute);
                }
            });
        } else {
            if (enable_cache) {
                native_setDataSourceWithCache(mNativeContext, url, mute, enable_cache);
            } else {
                native_setDatasource(mNativeContext, url, mute);
            }
        }
    }

    public  void setDataSource(String url, boolean mute,MMCPlayConfig config){
        String[] key = null;
        Object[] value = null;
        // Flattens the config map into parallel arrays in the map's iteration order, so key[i]
        // belongs to value[i]; a two-entry map gives two arrays of length 2. A null config passes
        // two null arrays, and an empty map passes two empty arrays.
        if (config != null) {
            Map<String, Object> map = config.map();
            key = new String[map.size()];
            value = new Object[map.size()];
            int index = 0;
            for (Map.Entry<String, Object> item : map.entrySet()) {
                key[index] = item.getKey();
                value[index] = item.getValue();
                index++;
            }
        }

        if (mPlayerHandler != null && createAsync) {
            String[] tempKey = key;
            Object[] tempVal = value;
            String tempUrl = url;
            mPlayerHandler.post(() -> native_setDataSource_with_config(mNativeContext, tempUrl, mute, tempKey, tempVal));
        } else {
            native_setDataSource_with_config(mNativeContext, url, mute, key, value);
        }

    }

    /**
     *
     * @param width 渲染视图宽度
     * @param height 渲染视图高度
     */
    public void onSurfaceSizeChanged(int width, int height) {
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(() -> native_setSurfaceSize(mNativeContext, width, height));
        }else {
            native_setSurfaceSize(mNativeContext, width, height);
        }
    }

    /**
     * 设置绘制渲染模式
     * @param mode 模式值
     */
    public void setRenderMode(int mode) {
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(() -> native_setRenderMode(mNativeContext, mode));
        }else {
            native_setRenderMode(mNativeContext, mode);
        }
    }

    /**
     * 设置绘制旋转弧度
     * @param rotation 弧度角
     */
    public void setRenderRotation(int rotation) {
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(() -> native_setRenderRotation(mNativeContext, rotation));
        }else {
            native_setRenderRotation(mNativeContext, rotation);
        }
    }

    /**
     * 渲染视图设置接口
     * @param surface 渲染surface
     */
    public void setRenderTargetView(Surface surface) {
        // Uses setSurfaceAsync, not createAsync, so the surface is set on the calling thread when
        // this flag is off; when it is on, a newer surface replaces one still pending.
        if (mPlayerHandler != null && setSurfaceAsync) {
            Message message = Message.obtain();
            message.what = PLAYER_SET_SURFACE;
            message.obj = surface;
            mPlayerHandler.removeMessages(PLAYER_SET_SURFACE);
            mPlayerHandler.sendMessage(message);
        }else {
            native_setRenderTargetView(mNativeContext, surface);
        }
    }

    /**
     * 设置播放音量
     * @param volume 音量值
     */
    public void setVolume(int volume) {
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(() -> native_setVolume(mNativeContext, volume));
        }else {
            native_setVolume(mNativeContext, volume);
        }
    }

    /**
     * 设置静音
     * @param mute 是否静音
     */
    public void setMute(boolean mute) {
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(() -> native_setMute(mNativeContext, mute));
        }else {
            native_setMute(mNativeContext, mute);
        }
    }

    /**
     * 设置播放配置
     * @param config 配置项
     */
    public void setPlayConfig(MMCConfig config) {
        String[] key = null;
        Object[] value = null;
        // Same flattening as the setDataSource overload with MMCPlayConfig, reading getMap()
        // instead.
        if (config != null) {
            Map<String, Object> map = config.getMap();
            key = new String[map.size()];
            value = new Object[map.size()];
            int index = 0;

            for (Map.Entry<String, Object> item : map.entrySet()) {
                key[index] = item.getKey();
                value[index] = item.getValue();
                index++;
            }
        }
        if (mPlayerHandler != null && createAsync) {
            String[] tempKey = key;
            Object[] tempVal = value;
            mPlayerHandler.post(() -> native_setPlayConfig(mNativeContext, tempKey, tempVal));
        }else {
            native_setPlayConfig(mNativeContext, key, value);
        }
    }

    /**
     * Passes the config reference itself; in async mode the task reads it when it runs, so changes
     * made before then are seen.
     */
    public void setPlayerConfig(MMCPlayerConfig config) {
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(() -> native_setPlayerConfig(mNativeContext, config));
        }else {
            native_setPlayerConfig(mNativeContext, config);
        }
    }

    /**
     * 设置播放监听器
     * @param listener 播放监听
     */
    public void setPlayListener(MMCMediaPlayer.PlayEventListener listener) {
        // Posted runnables read this field when they run, so they deliver to whatever listener is
        // set at that moment.
        mPlayListener = listener;

    }

    public void setDefaultPlayEventListener(MMCDefaultPlayEventListener listener) {
        mDefaultPlayEventListener = listener;
    }

    public void unregisterDefaultPlayEventListener() {
        mDefaultPlayEventListener = null;
    }

    public void unregisterPlayListener() {
        mPlayListener = null;
    }

    /**
     * 开始播放
     */
    public void play() {
        XlogLogger.info(TAG, "play with playAsync:" + playAsync);
        // Queued when either playAsync or createAsync is set, so in async-create mode play always
        // runs after PLAYER_CREATE.
        if (mPlayerHandler != null && (playAsync || createAsync)) {
            Message message = Message.obtain();
            message.what = PLAYER_PLAY;
            mPlayerHandler.removeMessages(PLAYER_PLAY);
            mPlayerHandler.sendMessage(message);
        } else {
            native_play(mNativeContext);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Stop has no switch; whenever the worker exists, it is queued.
        if (mPlayerHandler != null) {
            Message message = Message.obtain();
            message.what = PLAYER_STOP;
            mPlayerHandler.removeMessages(PLAYER_STOP);
            mPlayerHandler.sendMessage(message);
        } else {
            native_stop(mNativeContext);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        XlogLogger.info(TAG, "pause with pauseAsync:" + pauseAsync);
        // Only pauseAsync decides here; with it off the native call runs directly even when
        // creation was queued.
        if (mPlayerHandler != null && pauseAsync) {
            Message message = Message.obtain();
            message.what = PLAYER_PAUSE;
            mPlayerHandler.removeMessages(PLAYER_PAUSE);
            mPlayerHandler.sendMessage(message);
        } else {
            native_pause(mNativeContext);
        }
    }

    /**
     * 恢复暂停播放
     */
    public void resume() {
        XlogLogger.info(TAG, "resume with resumeAsync:" + resumeAsync);
        if (mPlayerHandler != null && resumeAsync) {
            Message message = Message.obtain();
            message.what = PLAYER_RESUME;
            mPlayerHandler.removeMessages(PLAYER_RESUME);
            mPlayerHandler.sendMessage(message);
        } else {
            native_resume(mNativeContext);
        }
    }

    /**
     * 播放拖动
     * @param position 时间戳
     * @param accurate 是否精确拖动
     */
    public void seek(int position, boolean accurate) {
        if (mPlayerHandler != null && seekAsync) {
            Message message = Message.obtain();
            message.what = PLAYER_SEEK;
            // Packs accurate into arg1 (1 or 0) and the position into arg2 for PlayHandler to
            // unpack; a still-pending seek is removed, so only the latest target is applied.
            message.arg1 = accurate ? 1 : 0;
            message.arg2 = position;
            mPlayerHandler.removeMessages(PLAYER_SEEK);
            mPlayerHandler.sendMessage(message);
        } else {
            native_seek(mNativeContext, position, accurate);
        }
    }

    public void snapShot(SnapshotListener listener) {
    }

    /**
     * 是否正在播放
     */
    public boolean isPlay() {
        // Short-circuits to false while the handle is zero, for example before async creation
        // finishes, without calling native code.
        return mNativeContext != 0 && native_isPlaying(mNativeContext);
    }

    /**
     * 获取当前播放位置
     */
    public long getCurrentPosition() {
        // Always runs on the calling thread, whatever the switches say.
        return native_current_position(mNativeContext);
    }

    /**
     * 释放播放器
     */
    public void release() {
        // Always queued when the worker exists, so it runs after commands already queued; the
        // PLAYER_RELEASE case then picks the thread that performs it.
        if (mPlayerHandler != null) {
            Message message = Message.obtain();
            message.what = PLAYER_RELEASE;
            mPlayerHandler.removeMessages(PLAYER_RELEASE);
            mPlayerHandler.sendMessage(message);
        } else {
            native_release(mNativeContext);
        }
    }

    public void updateLasUrl(String url){
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(()->native_updateLasUrl(mNativeContext, url));
        }else {
            native_updateLasUrl(mNativeContext, url);
        }
    }

    /**
     * 切换播放流
     */
    public void switchUrl(){
        // Always direct, with no queuing.
        native_switchUrl(mNativeContext);
    }

    public void setPlaybackSpeed(final float speedRatio){
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(()->native_set_play_speed(mNativeContext, speedRatio));
        }else {
            native_set_play_speed(mNativeContext, speedRatio);
        }
    }


    public void prepareCache(final long time) {
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(() -> native_prepare_cache(mNativeContext, time));
        } else {
            native_prepare_cache(mNativeContext, time);
        }
    }

    public void prepare(){
        if (mPlayerHandler != null && createAsync) {
            mPlayerHandler.post(() -> native_prepare(mNativeContext));
        }else {
            native_prepare(mNativeContext);
        }
    }

    private native void native_onDrawFrame(long nativeContext, int textureID, int[] textureIDs, float[] textureTransform, boolean draw_one);

    public void onDrawFrame(int textureID, int[] textureIDs, float[] textureTransform, boolean draw_one) {
        if (mPlayerHandler != null && createAsync) {
            // Runs on the caller's thread, not the worker; in async mode frames are skipped until
            // the worker has stored a non-zero handle.
            if (mNativeContext != 0) {
                native_onDrawFrame(mNativeContext, textureID, textureIDs, textureTransform, draw_one);
            }
        } else {
            native_onDrawFrame(mNativeContext, textureID, textureIDs, textureTransform, draw_one);
        }
    }

    /**
     * 获取SDK版本号
     */
    private native String native_getSDKVersionStr(long nativeContext);

    private native boolean native_isPlaying(long nativeContext);

    private native boolean native_enableVideoHardware(long nativeContext, boolean status);

    public boolean enableVideoHardware(boolean status) {
        // When queued, the native result is discarded and true is returned at once; otherwise the
        // native result is returned.
        if (mPlayerHandler != null && enableSync) {
            mPlayerHandler.post(() -> native_enableVideoHardware(mNativeContext, status));
            return true;
        }
        return native_enableVideoHardware(mNativeContext, status);
    }

    private native boolean native_enableAudioHardware(long nativeContext, boolean status);

    public boolean enableAudioHardware(boolean status) {
        if (mPlayerHandler != null && enableSync) {
            mPlayerHandler.post(() -> native_enableAudioHardware(mNativeContext, status));
            return true;
        }
        return native_enableAudioHardware(mNativeContext, status);
    }


    public String getSDKVersionStr() {
        // In async mode a fixed string is returned without calling native code; otherwise the
        // native library reports the version.
        if (mPlayerHandler != null && createAsync) {
            return "JAVA_VER:88e9210bbd CORE_VER:1177028";
        } else {
            return native_getSDKVersionStr(mNativeContext);
        }
    }


    /**************************播放器事件回调start*********************************/
    /**
     * 播放器流状态通知
     *
     * @param info 流状态数据字典
     */
    private void onNetStatus(HashMap<String, String> info) {
        // The same map goes to both listeners on the calling thread, play listener first.
        MMCLogDelegate.d(TAG, " onNetStatus " + info.toString());
        if (mPlayListener != null) {
            mPlayListener.onNetStatus(info);
        }

        if (mDefaultPlayEventListener != null) {
            mDefaultPlayEventListener.onNetStatus(info);
        }
    }

    /************play start*************/
    public void onMonitorStatus() {
        // This method and the next two forward to the play listener on the calling thread when one
        // is set.
        if (mPlayListener != null) {
            mPlayListener.onMonitorStatus();
        }
    }

    public void onVideoProcess() {
        if (mPlayListener != null) {
            mPlayListener.onVideoProcess();
        }
    }

    public void onAudioProcess() {
        if (mPlayListener != null) {
            mPlayListener.onAudioProcess();
        }
    }

    private void onPrepareResult(String msg, boolean ret){

    }

    /************play end*************/


    /**
     * 播放器状态通知
     *
     * @param event 事件类型
     * @param info  状态字典
     */
    private void onPlayEvent(int event, HashMap<String, String> info) {
        // This overload only logs; it reaches neither listener.
        MMCLogDelegate.i(TAG, "  onPlayEvent " + event + "  " + (info == null ? " null " : info.toString()));
    }

    /**
     * 播放器事件通知
     *
     * @param event 事件类型
     */
    private void onPlayEvent(int event) {
        MMCLogDelegate.i(TAG, " onPlayEvent " + event);
        // The default listener gets every raw code with null extras, on the calling thread.
        if (mDefaultPlayEventListener != null) {
            mDefaultPlayEventListener.onPlayEvent(event, null);
        }

        if (mPlayListener != null) {
            // Known codes map to PLAY_STATE values posted to the main thread; 1011 and 8002 both
            // become onPlayFailed, and other codes never reach the play listener.
            switch (event) {
                case -2301:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onDisconnect, null);
                            }
                        }
                    });
                    break;
                case 1011:
                case 8002:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayFailed, null);
                        }
                    });
                    break;
                case 2004:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayBegin, null);
                        }
                    });
                    break;
                case 2006:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayEnd, null);
                        }
                    });
                    break;
                case 8005:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPreLoadSuccess, null);
                        }
                    });
                    break;
                case 1202:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSeekFailed, null);
                        }
                    });
                    break;
                case 1203:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSeekSuccess, null);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 播放器事件通知
     *
     * @param event  事件类型
     * @param extras 事件参数
     */
    private void onPlayEvent(int event, MMCBundle extras) {
        if (mDefaultPlayEventListener != null) {
            // Every code except 2012 goes to the default listener unchanged; 2012 is passed on
            // only when its sei_type equals SEI_SPECIAL_MSG.
            if (event != 2012) {
                mDefaultPlayEventListener.onPlayEvent(event, extras);
            }else { //截取SEI中的数据
                Map<String, Object> bundleMap = extras.getBundleMap();
                if (bundleMap!= null) {
                    Object type = bundleMap.get("sei_type");
                    // A missing sei_type throws NullPointerException and non-numeric text throws
                    // NumberFormatException, ending the method before the play listener is
                    // reached. Example: sei_type "242" is forwarded, "5" is dropped.
                    Objects.requireNonNull(type);
                    int seiType = Integer.parseInt(type.toString());
                    if (seiType == SEI_SPECIAL_MSG) {//sei特殊消息
                        mDefaultPlayEventListener.onPlayEvent(event, extras);
                    }
                }
            }
        }

        if (mPlayListener != null) {
            // Codes 10, 2005 and 2028 are delivered at once on the calling thread with the extras.
            // 1011, 1202 and 1203 are posted to the main thread with null extras, and 2009 is
            // posted with the extras.
            switch (event) {
                case 10:
                    mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSwitchFailed, extras);
                    break;
                case 1011:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayFailed, null);
                        }
                    });
                    break;
                case 2005:
                    mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayProgress, extras);
                    break;
                case 2009:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayInfo, extras);
                        }
                    });
                    break;
                case 2028:
                    mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onGetMediaInfo, extras);
                    break;
                case 1202:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSeekFailed, null);
                        }
                    });
                    break;
                case 1203:
                    mHandler.post(() -> {
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSeekSuccess, null);
                        }
                    });
                    break;
            }
        }

    }

}
