/*
 * Generates thumbnail bitmaps for one media file or for the clips of a timeline and hands each
 * result to a callback. Decoding happens either in Java, using MediaMetadataRetriever and
 * BitmapFactory, or in a native generator reached through a long handle. A caller first sets the
 * path, timeline and callback with initTaskConfig, then runs the task as a Runnable. run chooses a
 * strategy by mode, builds per-file request lists (subclasses decide which times to decode), and
 * then either loops over those lists itself or starts the native generator, which reports back
 * through nativeGeneratorCallback. One atomic status, changed under the object lock where
 * cancelTask and nativeRelease check it, decides which steps may still happen; the static
 * isRunning flag is shared by every instance.
 */
package com.dalveren.sz.sargeras;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sargeras.utils.SSPEditorUtils;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorIndexRange;
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGeneratorCallback;
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGeneratorResult;
import com.dalveren.sz.sspeditor.SSPEditorTimeRange;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses decide how many frames to request and at which times, and supply the timeline hooks.
 * compareTo only reports equality with the object passed to setTarget.
 */
public abstract class SSPEditorThumbnailTaskBase implements Comparable<Object>, Runnable {

    public static final String TAG = "SSPEditorThumbnailTask";
    /**
     * This one shared instance is sent with every error and cancellation callback and is returned
     * by indexRangeFromTimeRange on invalid input.
     */
    public static final SSPEditorIndexRange SSP_EDITOR_EMPTY_RANGE = new SSPEditorIndexRange();
    /**
     * Used both as the time argument and as the error code of error results.
     */
    public static final int SSP_EDITOR_INVALID_TIME = -1;
    public static final int NATIVE_TASK_REQUEST_TIMEOUT = 8000;
    public static final int SSP_EDITOR_THUMBNAIL_FIRST_FRAME_INDEX = 0;
    // check if the thumbnail task is working
    public static final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * 0 selects single-file generation and 1 timeline generation; any other value makes
     * initGenerateStrategy do nothing, so status stays idle and runThumbnailTask returns at once.
     */
    public final int mode;
    public final SSPEditorThumbnailTaskConfig config;
    public SSPEditorThumbnailGeneratorCallback callback;
    // -1 cancelled, 0 idle, 1 ready, 2 running, 3 finished or failed, 4 released
    private volatile AtomicInteger status = new AtomicInteger(0);
    /**
     * One entry per file or clip, in timeline order; the identity of the last entry decides which
     * result is marked final.
     */
    public ArrayList<SSPEditorThumbnailTaskInternal> requestLists = new ArrayList<>();
    public String filePath;
    /**
     * Compared by reference in compareTo.
     */
    private Object target;

    /**
     * Set only by chooseNativeGenerator; run reads it after initGenerateStrategy to pick between
     * starting the native generator and the Java loop.
     */
    private boolean useNative = false;
    /**
     * 0 means no native generator. cancelTask and nativeRelease copy it to a local and zero it
     * before releasing, so a later reader sees 0.
     */
    private volatile long mNativeGenerator = 0;

    public SSPEditorTimeline timeline;

    /**
     * Only stores config and mode; initTaskConfig must supply path, timeline and callback before
     * run, because both generation modes read them.
     */
    public SSPEditorThumbnailTaskBase(SSPEditorThumbnailTaskConfig config, int mode) {
        this.config = config;
        this.mode = mode;
    }

    /**
     * A zero handle marks the task failed and reports an error. Otherwise this object is
     * registered so native results arrive in nativeGeneratorCallback, the timeline is passed on,
     * and idle moves to ready only if status is still 0, so a cancel in between keeps -1.
     * useNative is set even on failure, so doNativeTask then sees status 3 and clears isRunning.
     */
    private void chooseNativeGenerator() {
        useNative = true;
        mNativeGenerator = createNativeThumbnailGenerator(config);
        if (mNativeGenerator == 0) {
            // native generator failed
            status.set(3);
            callbackError(new SSPEditorError(SSP_EDITOR_INVALID_TIME, "Generate native generator failed"));
        } else {
            nativeGeneratorSetHandler(mNativeGenerator, this);
            generatorUpdateTimeline(mNativeGenerator, timeline);
            status.compareAndSet(0, 1);
        }
    }

    /**
     * Opens the file only to read its duration and releases it at once; decoding later opens it
     * again. Null means fetchMediaMetadataRetriever or getDuration has already set status 3 and
     * sent the error, or the range check below did.
     */
    private ArrayList<SSPEditorThumbnailRequest> createGeneratorVideoThumbnailTask4SingleMode() {

        MediaMetadataRetriever retriever = fetchMediaMetadataRetriever(filePath, null);
        if (retriever == null) {
            return null;
        }


        long duration = getDuration(retriever);
        releaseRetriever(retriever);
        if (duration <= 0) {
            return null;
        }

        // The subclass turns the duration, in microseconds, into frame indices.
        SSPEditorIndexRange range = indexRangeFromTimeRange(duration);
        if (range == null) {
            SSPEditorLogger.e(TAG, "IndexRange should not be null");
            callbackError(new SSPEditorError(SSP_EDITOR_INVALID_TIME, "IndexRange should not be null"));
            return null;
        }
        return assembleRequests4SingleMode(range, duration);
    }

    public abstract ArrayList<SSPEditorThumbnailRequest> assembleRequests4SingleMode(SSPEditorIndexRange range, long duration);

    /**
     * Same steps as single mode for one timeline clip; the clip is passed so a setDataSource
     * failure callback names it.
     */
    private ArrayList<SSPEditorThumbnailRequest> createGeneratorVideoThumbnailTask4Timeline(SSPEditorThumbnailTaskInfo taskInfo) {
        if (taskInfo == null) {
            return null;
        }
        SSPEditorClip clip = taskInfo.clip;
        if (clip == null) {
            return null;
        }
        MediaMetadataRetriever retriever = fetchMediaMetadataRetriever(clip.getPath(), clip);
        if (retriever == null) {
            return null;
        }
        long duration = getDuration(retriever);
        releaseRetriever(retriever);
        if (duration <= 0) {
            return null;
        }

        return assembleRequests4TimelineVideo(taskInfo, duration);
    }

    public abstract ArrayList<SSPEditorThumbnailRequest> assembleRequests4TimelineVideo(SSPEditorThumbnailTaskInfo taskInfo, long duration);

    /**
     * Image clips get their requests from the subclass without opening a retriever.
     */
    public abstract ArrayList<SSPEditorThumbnailRequest> createGeneratorImageThumbnailTask(SSPEditorThumbnailTaskInfo taskInfo);

    /**
     * BitmapFactory.decodeFile returns null for an unreadable file; resizeBitmap then returns
     * null, so the callback receives a null bitmap.
     */
    private Bitmap decodeImageThumbnail(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return resizeBitmap(bitmap, config.getMaximumWidth(), config.getMaximumHeight());
    }

    /**
     * Tolerance 0 decodes the exact closest frame, 1 the closest sync frame, 2 the next sync
     * frame, and any other value the previous sync frame.
     */
    private int decodeConfigFromTolerance(int tolerance) {
        int temp = MediaMetadataRetriever.OPTION_PREVIOUS_SYNC;
        switch (tolerance) {
            case 0:
                temp = MediaMetadataRetriever.OPTION_CLOSEST;
                break;
            case 1:
                temp = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
                break;
            case 2:
                temp = MediaMetadataRetriever.OPTION_NEXT_SYNC;
                break;
        }
        return temp;
    }

    /**
     * Called for every duration read, including 0 after a failure; this default does nothing.
     */
    public void checkDurationBinding(long duration) {}

    /**
     * timeUs is in microseconds. On API 27 and above the platform scales the frame within the
     * configured maximum size, keeping its aspect ratio; below that resizeBitmap scales the full
     * frame. The result may be null when no frame can be produced.
     */
    private Bitmap decodeThumbnailAtTime(MediaMetadataRetriever retriever, long timeUs) {
        Bitmap bitmap;
        // Only this branch asks for ARGB_8888, so black detection does not need to copy these
        // frames.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MediaMetadataRetriever.BitmapParams params = new MediaMetadataRetriever.BitmapParams();
            params.setPreferredConfig(Bitmap.Config.ARGB_8888);
            // in api 30, use getScaledFrameAtTime api to fetch scaled bitmap.
            bitmap = retriever.getScaledFrameAtTime(
                    timeUs,
                    decodeConfigFromTolerance(config.getTolerance()),
                    config.getMaximumWidth(),
                    config.getMaximumHeight(),
                    params
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // in api 27, use getScaledFrameAtTime api to fetch scaled bitmap.
            bitmap = retriever.getScaledFrameAtTime(
                    timeUs,
                    decodeConfigFromTolerance(config.getTolerance()),
                    config.getMaximumWidth(), config.getMaximumHeight()
            );
        } else {
            // below api 27 an original size bitmap is received and resized here.
            bitmap = retriever.getFrameAtTime(
                    timeUs,
                    decodeConfigFromTolerance(config.getTolerance())
            );
            bitmap = resizeBitmap(bitmap, config.getMaximumWidth(), config.getMaximumHeight());
        }
        return bitmap;
    }

    /**
     * Starts native decoding only from ready (1). A failed creation or an earlier cancel leaves
     * nothing started, so isRunning is cleared here.
     */
    private void doNativeTask() {
        if (status.get() == 1) {
            if (0 != mNativeGenerator) {
                nativeGeneratorStart(mNativeGenerator);
            }
        } else {
            isRunning.set(false);
        }
    }

    /**
     * On failure it returns null after setting status 3 and sending a final (state 1) error that
     * carries the clip, which is null in single-file mode.
     */
    private MediaMetadataRetriever fetchMediaMetadataRetriever(String filePath, SSPEditorClip clip) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            // Non-null here only when the constructor succeeded and setDataSource threw.
            if (retriever != null) {
                releaseRetriever(retriever);
            }
            retriever = null;
            status.set(3);
            SSPEditorLogger.e(TAG, "MediaMetadataRetriever setDataSource failed");
            SSPEditorThumbnailGeneratorCallback callback = this.callback;
            if (callback != null) {
                SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(-1, "MediaMetadataRetriever setDataSource failed", 1);
                callback.generatorCallback(SSP_EDITOR_INVALID_TIME, SSP_EDITOR_EMPTY_RANGE, clip, result);
            }
        }
        return retriever;
    }

    /**
     * Release errors are printed and swallowed so cleanup never aborts the caller.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * METADATA_KEY_DURATION is in milliseconds, so "12345" becomes 12,345,000 µs. A missing key
     * gives null, parseLong throws, and the result is 0.
     */
    private long getDuration(MediaMetadataRetriever retriever) {
        long duration;
        try {
            // transfer to Us
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        // A non-positive duration fails the task here; both callers then return null without
        // sending a second error.
        if (duration <= 0) {
            status.set(3);
            SSPEditorLogger.e(TAG, "Invalid media duration(Us):" + duration);
            callbackError(new SSPEditorError(SSP_EDITOR_INVALID_TIME, "Invalid media duration, check if you set the params correctly"));
        }
        // Runs even when the duration is 0.
        checkDurationBinding(duration);
        return duration;
    }

    public abstract SSPEditorIndexRange indexRangeFromTimeRange(double duration);

    /**
     * Converts a range in seconds into thumbnail indices at the configured interval. The start is
     * truncated and the end rounded up and clipped to the media length. Example: interval 0.5 s,
     * range start 1.2 with duration 3.0, media 4,000,000 µs: start = (int)2.4 = 2, end =
     * ceil(min(4.0, 4.2) / 0.5) = 8, giving (2, 6).
     */
    public SSPEditorIndexRange indexRangeFromTimeRange(SSPEditorTimeRange range, double duration) {
        // A non-positive interval or duration, or a null or invalid range, yields the shared empty
        // range.
        if (!(config.getInterval() <= 0.0) && !(duration <= 0.0) && range != null && range.isValid()) {
            int startIndex = (int) (range.start / config.getInterval());
            // duration is in Us, the range in seconds
            int endIndex = (int) Math.ceil(Math.min(duration / 1000.0 / 1000.0, range.start + range.duration) / config.getInterval());
            return new SSPEditorIndexRange(startIndex, endIndex - startIndex);
        }
        return SSP_EDITOR_EMPTY_RANGE;
    }

    /**
     * Does nothing for a null bitmap, and nothing for later frames when only the first frame is
     * checked. Modes 0 and 1 are handled alike. A black frame is replaced once by the frame one
     * rebuild interval later; with rebuildInterval 0 the configured interval in µs is used, for
     * example 0.5 s turns a request at 2,000,000 into 2,500,000. The replacement is not checked
     * again.
     */
    private Bitmap handlePureBlackImage(
            MediaMetadataRetriever retriever,
            Bitmap bitmap,
            SSPEditorThumbnailRequest request
    ) {
        if (bitmap != null) {
            if (config.getBlackDetectionConfig().getFirstFrameOnly() && !request.getIsFirstFrame()) {
                return bitmap;
            }
            switch (config.getBlackDetectionConfig().getMode()) {
                case 0:
                case 1:
                    boolean isPureBlackImage;
                    if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                        // The conversion recycles the original, so only the returned reference may
                        // be used after this.
                        bitmap = standardizingBitmap(bitmap);
                    }
                    isPureBlackImage = SSPEditorUtils.isPureBlackImage(bitmap, config.getBlackDetectionConfig().getDetectionThreshold());
                    // if this frame is pure black, decode the frame one rebuild interval later.
                    if (isPureBlackImage) {
                        double rebuildInterval = config.getBlackDetectionConfig().getRebuildInterval();
                        if (rebuildInterval == 0) {
                            rebuildInterval = getIntervalUs();
                        }
                        bitmap = decodeThumbnailAtTime(
                                retriever,
                                (long) (rebuildInterval + request.getRequestTime())
                        );
                    }
                    break;
                default:
                    SSPEditorLogger.e(TAG, "Invalid black detection mode:" + config.getBlackDetectionConfig().getMode());
                    break;
            }

        }
        return bitmap;
    }

    /**
     * Only modes 0 and 1 build requests; any other mode leaves status idle.
     */
    private void initGenerateStrategy() {

        switch (mode) {
            case 0:
                generateInSingleFileMode();
                break;
            case 1:
                generateInTimelineMode();
                break;
        }
    }

    /**
     * A landscape bitmap is scaled to the maximum width, and a portrait or square one to the
     * maximum height; the other side is not checked against its limit. Example: 1920x1080 with
     * 320x240 gives scale 1/6 and 320x180, while 1080x1920 gives scale 0.125 and 135x240. Null
     * input or a non-positive limit returns null.
     */
    private Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // check original bitmap
        if (newWidth <= 0 || newHeight <= 0 || bitmap == null) {
            return null;
        }

        Bitmap resizedBitmap = null;

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        float scale;
        if (originWidth > originHeight) {
            scale = newWidth / (float) originWidth;
        } else {
            scale = newHeight / (float) originHeight;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, false);
        // The input is recycled unless it is returned, so callers must use only the returned bitmap.
        if (resizedBitmap != bitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Produces an immutable ARGB_8888 copy and recycles the source, so callers keep only the
     * result.
     */
    private Bitmap standardizingBitmap(Bitmap originalBitmap) {
        Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        originalBitmap.recycle();
        return bitmap;
    }

    /**
     * The image file is decoded again for every request, and each result carries the request time
     * and range. Cancellation is checked before each request; once cancelled, one error with state
     * -1 is sent and the rest are skipped.
     */
    private void runImageThumbnailTaskInternal(SSPEditorThumbnailTaskInternal requestList) {
        SSPEditorThumbnailGeneratorCallback callback = this.callback;
        ArrayList<SSPEditorThumbnailRequest> requests = requestList.getRequests();
        for (int j = 0; j < requests.size(); j++) {
            SSPEditorThumbnailRequest request = requests.get(j);
            if (getStatus() != -1) {
                long requestTime = request.getRequestTime();
                Bitmap bitmap = decodeImageThumbnail(requestList.getFilePath());
                // 1 marks the last request of the last list
                int state = 1;
                // Lists are compared by reference. With two lists of 3 and 2 requests, only the
                // second request of the second list is sent with state 1.
                if (j != requests.size() - 1 || requestList != requestLists.get(requestLists.size() - 1)) {
                    state = 0;
                }
                if (callback != null) {
                    SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(bitmap, state);
                    callback.generatorCallback(requestTime, request.getRange(), request.getClip(), result);
                }
            } else {
                if (callback != null) {
                    SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(-1, "task cancelled, check SSPE console log for more information", -1);
                    callback.generatorCallback(SSP_EDITOR_INVALID_TIME, SSP_EDITOR_EMPTY_RANGE, request.getClip(), result);
                }
                return;
            }
        }
    }

    /**
     * Continues only if it moves ready to running atomically, so a failed, cancelled or unprepared
     * task does nothing. Lists run in order, and the loop stops after any list that leaves status
     * other than running. At the end, finished is set only from running, so a cancel keeps -1.
     */
    private void runThumbnailTask() {
        if (!status.compareAndSet(1, 2)) {
            return;
        }

        for (int i = 0; i < requestLists.size(); i++) {
            SSPEditorThumbnailTaskInternal requestList = requestLists.get(i);
            if (requestList.getIsVideo()) {
                runVideoThumbnailTaskInternal(requestList);
            } else {
                runImageThumbnailTaskInternal(requestList);
            }
            if (status.get() != 2) {
                break;
            }
        }
        status.compareAndSet(2, 3);
    }

    /**
     * One retriever serves all requests of the list and is released on every exit. A setDataSource
     * failure sets status 3, which stops runThumbnailTask after this list. Cancellation is checked
     * before each decode and ends the list with a state 1 error. A null frame is still delivered
     * as a result.
     */
    private void runVideoThumbnailTaskInternal(SSPEditorThumbnailTaskInternal requestList) {
        SSPEditorThumbnailGeneratorCallback callback = this.callback;
        ArrayList<SSPEditorThumbnailRequest> requests = requestList.getRequests();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(requestList.getFilePath());
        } catch (Exception e) {
            e.printStackTrace();
            status.set(3);
            SSPEditorLogger.e(TAG, "MediaMetadataRetriever setDataSource failed");
            if (callback != null) {
                SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(-1, "MediaMetadataRetriever setDataSource failed", 1);
                callback.generatorCallback(SSP_EDITOR_INVALID_TIME, SSP_EDITOR_EMPTY_RANGE, requestList.getClip(), result);
            }
            releaseRetriever(retriever);
            return;
        }
        for (int j = 0; j < requests.size(); j++) {
            SSPEditorThumbnailRequest request = requests.get(j);
            if (status.get() == -1) {
                if (callback != null) {
                    SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(-1, "task cancelled, check SSPE console log for more information", 1);
                    callback.generatorCallback(SSP_EDITOR_INVALID_TIME, SSP_EDITOR_EMPTY_RANGE, request.getClip(), result);
                }
                releaseRetriever(retriever);
                return;
            }
            long requestTime = request.getRequestTime();
            Bitmap bitmap = decodeThumbnailAtTime(retriever, requestTime);
            // Black-frame handling runs only when a detection config is present.
            if (config.getBlackDetectionConfig() != null) {
                bitmap = handlePureBlackImage(retriever, bitmap, request);
            }

            // 1 marks the last request of the last list
            int state = 1;
            if (j != requests.size() - 1 || requestList != requestLists.get(requestLists.size() - 1)) {
                state = 0;
            }
            if (callback != null) {
                SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(bitmap, state);
                callback.generatorCallback(requestTime, request.getRange(), request.getClip(), result);
            }

        }
        releaseRetriever(retriever);
    }

    public abstract void generatorUpdateTimeline(long nativeGenerator, SSPEditorTimeline timeline);

    public abstract long fetchTheRequestTimeByIndex(int index, long duration);

    /**
     * The callback is read once into a local, so the null check and the call see the same
     * reference even if cancelTask or nativeRelease clears the field meanwhile. Nothing is sent
     * when either value is null.
     */
    public void callbackError(SSPEditorError error) {
        SSPEditorThumbnailGeneratorCallback callback = this.callback;
        if (callback != null && error != null) {
            SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(error.getErrorCode(), error.getMsg(), 1);
            callback.generatorCallback(SSP_EDITOR_INVALID_TIME, SSP_EDITOR_EMPTY_RANGE, null, result);
        }
    }

    @Override
    public int compareTo(Object o) {
        if (target == o) return 0;
        return -1;
    }

    public native long createNativeThumbnailGenerator(SSPEditorThumbnailTaskConfig config);

    /**
     * Acts only when moving finished (3) to released (4), under the same lock as cancelTask, so it
     * runs once and never on a running or cancelled task. The callback is dropped only when a
     * native handle existed.
     */
    public void nativeRelease() {
        synchronized (this) {
            if (!status.compareAndSet(3, 4)) {
                return;
            }
        }
        long _generator = mNativeGenerator;
        if (_generator != 0) {
            mNativeGenerator = 0;
            nativeGeneratorRelease(_generator);
            callback = null;
        }
        SSPEditorLogger.i(TAG, "release thumbnail task");
    }

    /**
     * The flag is static, so this reflects whichever task last set or cleared it.
     */
    public boolean getIsRunning() {
        return isRunning.get();
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public native SSPEditorThumbnailTaskInfo getTaskInfoFromFilePath(String filePath);

    /**
     * Under the lock it returns if the task is already cancelled or released; otherwise it sets
     * -1, which the Java loops check before each request. Because nativeRelease needs status 3, a
     * cancelled native task is released here instead, and its callback is dropped.
     */
    public void cancelTask() {
        {
            final int lastStatus;
            synchronized (this) {
                lastStatus = getStatus();
                if (lastStatus == -1 || lastStatus == 4) {
                    return;
                }
                status.set(-1);
            }
            long _generator = mNativeGenerator;
            if (useNative && _generator != 0) {
                nativeGeneratorRelease(_generator);
                callback = null;
                mNativeGenerator = 0;
            }

            SSPEditorLogger.i(TAG, "Cancel thumbnail task");
        }
    }

    /**
     * Must be called before run; generation reads all three values.
     */
    public void initTaskConfig(
            String filePath,
            SSPEditorTimeline timeline,
            SSPEditorThumbnailGeneratorCallback callback
    ) {
        this.callback = callback;
        this.timeline = timeline;
        this.filePath = filePath;
    }

    public int getStatus() {
        return status.get();
    }

    /**
     * Example: 1.5 s gives 1,500,000 µs.
     */
    private long secondsToUs(double pts) {
        return (long) (pts * 1000.0 * 1000.0);
    }

    /**
     * Type 1 is decoded as video from computed requests. Type 2 becomes one image request at time
     * 0 covering the first frame index with count 1. Any other type fails the task. Ready is set
     * only when requests exist; null means the error was already reported and status is 3.
     */
    public void generateInSingleFileMode() {

        if (config.isCrossPlatformEnable()) {
            generateInSingleFileModeWithCrossPlatform();
            return;
        }

        SSPEditorThumbnailTaskInfo taskInfo = getTaskInfoFromFilePath(this.filePath);
        ArrayList<SSPEditorThumbnailRequest> requests;
        boolean isVideo = false;
        switch (taskInfo.type) {
            case 1: {
                requests = this.createGeneratorVideoThumbnailTask4SingleMode();
                isVideo = true;
                break;
            }
            case 2: {
                SSPEditorThumbnailRequest request = new SSPEditorThumbnailRequest(
                        0,
                        new SSPEditorIndexRange(SSP_EDITOR_THUMBNAIL_FIRST_FRAME_INDEX, 1),
                        null
                );
                requests = new ArrayList<>(1);
                requests.add(request);
                break;
            }
            default:
                status.set(3);
                callbackError(new SSPEditorError(
                        SSP_EDITOR_INVALID_TIME,
                        "error unsupported file type, check if you set the file correctly:"
                                + this.filePath)
                );
                return;
        }

        if (requests != null) {
            this.requestLists.add(new SSPEditorThumbnailTaskInternal(requests, this.filePath ,null, isVideo));
            this.status.set(1);
        }
    }

    /**
     * Wraps the file in a new one-clip timeline, replacing any timeline that was set; both its
     * display and clip ranges span the video from 0. It then hands that timeline to the native
     * generator. If the file is missing, status stays idle and useNative false, so
     * runThumbnailTask returns without work.
     */
    public void generateInSingleFileModeWithCrossPlatform() {
        if (!SSPEditorUtils.fileIsExists(filePath)) {
            return;
        }

        timeline = new SSPEditorTimeline();
        SSPEditorClip clip = new SSPEditorClip(
                filePath,
                0
        );

        double duration = clip.getMediaStream().videoDuration;

        clip.setDisplayRange(new SSPEditorTimeRange(
                0,
                duration
        ));

        clip.setClipRange(new SSPEditorTimeRange(
                0,
                duration
        ));

        timeline.addClip(clip);
        chooseNativeGenerator();
    }

    /**
     * On the Java path the subclass reads one task info per clip from the native timeline handle,
     * and an error there fails the task. Type 1 clips are decoded as video and type 2 as images;
     * any other type reports an error naming its path. Ready is set only after every clip produced
     * requests.
     */
    public void generateInTimelineMode() {
        // use the native generator when cross-platform or effects are enabled.
        if (config.isCrossPlatformEnable() || config.getEffectFlags() != 0) {
            chooseNativeGenerator();
        } else {
            SSPEditorError error = new SSPEditorError();
            List<SSPEditorThumbnailTaskInfo> taskInfos = getTaskInfoListFromTimeline(this.timeline.getNativeTimeline(), error);
            if (!error.ok()) {
                status.set(3);
                callbackError(error);
                return;
            }

            for (int i = 0; i < taskInfos.size(); i++) {
                SSPEditorThumbnailTaskInfo taskInfo = taskInfos.get(i);
                ArrayList<SSPEditorThumbnailRequest> requests = null;
                boolean isVideo = true;
                switch (taskInfo.type) {
                    case 1: {
                        requests = this.createGeneratorVideoThumbnailTask4Timeline(taskInfo);
                        break;
                    }
                    case 2: {
                        isVideo = false;
                        requests = this.createGeneratorImageThumbnailTask(taskInfo);
                        break;
                    }
                    default:
                        status.set(3);
                        SSPEditorThumbnailGeneratorCallback callback = this.callback;
                        taskInfo.clip.getPath();
                        if (callback != null) {
                            SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(-1, "error unsupported file type, check if you set the file correctly:" + taskInfo.clip.getPath(), 1);
                            callback.generatorCallback(SSP_EDITOR_INVALID_TIME, SSP_EDITOR_EMPTY_RANGE, null, result);
                        }
                        break;
                }

                // An unsupported type also arrives here with null requests. Lists already added
                // stay in place, but status 3 keeps runThumbnailTask from using them.
                if (requests == null) {
                    status.set(3);
                    return;
                }
                this.requestLists.add(new SSPEditorThumbnailTaskInternal(requests, taskInfo.clip.getPath(), taskInfo.clip, isVideo));
            }
            this.status.set(1);
        }
    }

    public abstract List<SSPEditorThumbnailTaskInfo> getTaskInfoListFromTimeline(long timeline, SSPEditorError error);

    /**
     * Example: an interval of 0.5 s gives 500,000 µs.
     */
    public long getIntervalUs() {
        return (long) (config.getInterval() * 1000.0 * 1000.0);
    }

    @Override
    public void run() {

        isRunning.set(true);

        initGenerateStrategy();
        if (useNative) {
            doNativeTask();
        } else {
            runThumbnailTask();
            SSPEditorLogger.i(TAG, "Thumbnail task finished");
            isRunning.set(false);
        }
    }

    /**
     * Called with native results. State 1 is final and sets finished unless the task was
     * cancelled, which lets nativeRelease act later. State -1 marks the task cancelled. Other
     * states are intermediate, and only an error among them clears isRunning. Status changes take
     * the lock that cancelTask and nativeRelease use. The result then goes to the callback with
     * pts converted from seconds to µs; an error becomes an error result with the same state.
     */
    public void nativeGeneratorCallback(
            double pts,
            SSPEditorIndexRange range,
            SSPEditorClip clip,
            Bitmap bitmap,
            SSPEditorError error,
            int state
    ) {
        SSPEditorThumbnailGeneratorCallback callback = this.callback;
        switch (state) {
            case 1:
                synchronized (this) {
                    int lastStatus = status.get();
                    if (lastStatus != -1) {
                        status.set(3);
                    }
                }
                isRunning.set(false);
                break;
            case -1:
                synchronized (this) {
                    status.set(-1);
                }
                isRunning.set(false);
                break;
            default:
                if (error != null) {
                    isRunning.set(false);
                }
                break;
        }

        if (callback != null) {
            SSPEditorThumbnailGeneratorResult result;
            if (error != null) {
                result = new SSPEditorThumbnailGeneratorResult(error.getErrorCode(), error.getMsg(), state);
            } else {
                result = new SSPEditorThumbnailGeneratorResult(bitmap, state);
            }
            callback.generatorCallback(secondsToUs(pts), range, clip, result);
        }
    }

    /**
     * Registers this object so the native side can call nativeGeneratorCallback.
     */
    public native void nativeGeneratorSetHandler(long nativeGenerator, SSPEditorThumbnailTaskBase generator);

    public native void nativeGeneratorUpdateTimeline(long nativeGenerator, SSPEditorTimeline timeline, SSPEditorTimeRange range);

    public native void nativeGeneratorUpdateTimelineWithTimes(long nativeGenerator, SSPEditorTimeline timeline, double[] timeList);

    public native void nativeGeneratorStart(long nativeGenerator);

    public native void nativeGeneratorCancel(long nativeGenerator);

    public native void nativeGeneratorRelease(long nativeGenerator);

    public native ArrayList<SSPEditorThumbnailTaskInfo> getTaskInfosFromTimeline(long timeline, SSPEditorTimeRange range, SSPEditorError error);

    public native ArrayList<SSPEditorThumbnailTaskInfo> getTaskInfoListFromTimelineWithTimes(long timeline, double[] timeList, SSPEditorError error);
}
