/*
 * Exposes media picking, image saving, video upload and detection lookup to JavaScript under the
 * module name below, answering each call through a promise. select parses its JSON on the calling
 * thread, then on the UI thread builds a media SDK job, stores its MediaDetectionController in
 * mediaSdkManagers under the job id and registers the resolver under the same id in
 * MediaSelectCallbackRegistry. The two detection methods later search those controllers'
 * compressed files for a matching uri. upload validates the file, extracts a cover, then hands the
 * work to a VideoUploadManager that stays in a weak map until UploadCallback removes it or clear
 * cancels it; both maps are guarded by a lock on the class object.
 */
package com.dalveren.feeds.mediapick.rn;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.dalveren.addon.common.ApiResponse;
import com.dalveren.ar.R;
import com.dalveren.autotracker.AutoTracker;
import com.dalveren.feeds.mediapick.MediaUtils;
import com.dalveren.feeds.mediapick.app.AppContextHolder;
import com.dalveren.feeds.mediapick.data.PickResultFile;
import com.dalveren.feeds.mediapick.external.RatingTracker;
import com.dalveren.feeds.mediapick.logger.MediaPickLogger;
import com.dalveren.feeds.mediapick.permission.PermissionHelper;
import com.dalveren.feeds.mediapick.permission.PermissionTracker;
import com.dalveren.feeds.mediapick.promise.PromiseResolverWrapper;
import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult;
import com.dalveren.feeds.mediapick.rn.data.MediaSupportSignatureParam;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.feeds.mediapick.rn.data.RnUploadParam;
import com.dalveren.feeds.mediapick.rn.data.SaveImageRnResult;
import com.dalveren.feeds.mediapick.rn.data.UploadRnResult;
import com.dalveren.feeds.mediapick.rn.detection.DetectionBooleanMapper;
import com.dalveren.feeds.mediapick.rn.detection.DetectionResultMapper;
import com.dalveren.feeds.mediapick.rn.detection.MediaDetectionController;
import com.dalveren.feeds.mediapick.ui.uti.compress.img.ImageCompressor;
import com.dalveren.feeds.mediapick.util.MediaPickDirs;
import com.dalveren.feeds.mediapick.util.track.UploadTrackInfo;
import com.dalveren.feeds.mediapick.util.videoupload.StartUploadAction;
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadManager;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.sdk.util.JsonUtils;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.video.feedvideolibrary.upload.BaseUploader;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

@ReactModule(name = FeedMediaSelectModule.NAME)
public class FeedMediaSelectModule extends ReactContextBaseJavaModule {

    /**
     * Registered name of the module, which JavaScript uses to reach it through NativeModules.
     */
    public static final String NAME = "MediaSelect";
    public static final String TAG = "FeedMediaSelectModule";
    public static final String TAG_UPLOAD = "MediaUpload";
    public static final String TAG_DETECTION = "MediaDetection";
    public static final String TAG_SELECT = "MediaSelect";

    /**
     * Keys are upload managers with uploads in flight; the Integer value is always 0 and only the
     * key set matters. Weak keys let a manager drop out once nothing else references it.
     * WeakHashMap is not thread-safe, so every access goes through the class-level lock.
     */
    private Map<VideoUploadManager, Integer> managers = new WeakHashMap<>(4);

    /**
     * Maps a media SDK job id to the controller holding that job's selection and compressed files;
     * filled by pickMediaFromSdk and scanned by findJobAndIndex and returnList.
     */
    private Map<String, MediaDetectionController> mediaSdkManagers = new ConcurrentHashMap<>();

    public PermissionTracker permissionTracker;

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The permission listener is installed once here; doSaveImage sends request events only while
     * it is non-null.
     */
    public FeedMediaSelectModule(ReactApplicationContext context) {
        super(context);
        permissionTracker = new PermissionTracker();
        permissionTracker.listener = new PermissionTracker.Listener() {
            @Override
            public void onPermissionResponse(Activity act, String type, String pageViewId, String response) {
                // Forwards each permission response as an "app_permission_response" rating event
                // carrying the permission type, page view id and response.
                JsonObject paramMap = new JsonObject();
                paramMap.addProperty("permission_type", type);
                paramMap.addProperty("auto_page_view_id", pageViewId);
                paramMap.addProperty("permission_response", response);
                RatingTracker.sendRatingEvent(act,"app_permission_response", paramMap);
            }
        };
    }

    /**
     * Moves to the UI thread before doSaveImage reads the current Activity and starts a permission
     * request; the promise is settled later by a permission callback or by the background save.
     */
    @ReactMethod
    public void saveImage(String fileUrl, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doSaveImage(fileUrl, new PromiseResolver<>(promise));
            }
        });
    }

    /**
     * Bad input is reported by resolving with code 1, not by rejecting. safeFromJson yields null
     * both for malformed JSON and for Gson's empty-input result, so both take that path.
     */
    @ReactMethod
    public void select(String param, Promise promise) {
        MediaUtils.logInfo(TAG, TAG_SELECT + " select param: " + param);
        RnSelectParam selectParam = safeFromJson(param, RnSelectParam.class);
        if (selectParam == null) {
            promise.resolve(JsonConfig.gson.toJson(new MediaSelectRnResult(1, "invalid select param")));
            return;
        }

        // Picking opens SDK screens on the current Activity, so the job is built and started on
        // the UI thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pickMediaFromSdk(selectParam, new PromiseResolver<MediaSelectRnResult>(promise));
            }
        });
    }

    /**
     * Only video uploads with the "tencent" provider are handled; any other input, including
     * unparseable JSON, resolves with code 1. The steps run in a fixed order: event 10001, file
     * check (1013), cover extraction (1), event 10002, then the upload, whose failure result comes
     * from UploadCallback.
     */
    @ReactMethod
    public void upload(final String param, Promise promise) throws IOException {
        MediaUtils.logInfo(TAG, TAG_UPLOAD + " param: " + param);
        PromiseResolver<UploadRnResult> resolver = new PromiseResolver<>(promise);
        RnUploadParam uploadParam = safeFromJson(param, RnUploadParam.class);

        // The null check comes first, so a failed parse short-circuits to the unsupported branch.
        if (uploadParam != null && "video".equals(uploadParam.type) && "tencent".equals(uploadParam.provider)) {

            //track event begin
            {
                String id = uploadParam.sessionId;
                boolean isRetry = uploadParam.isRetry;

                JsonObject map = new JsonObject();
                // The id and retry flag are attached only when a session id exists; otherwise
                // event 10001 is sent with an empty body.
                if (!TextUtils.isEmpty(id)) {
                    map.addProperty("id", id);
                    map.addProperty("is_retry", isRetry);
                }

                MediaUtils.trackEvent(10001, map);
            }

            UploadTrackInfo trackResult = new UploadTrackInfo();
            trackResult.sessionId = uploadParam.sessionId;
            trackResult.isRetry = uploadParam.isRetry;
            trackResult.startTime = System.currentTimeMillis();

            String fullPath = Uri.parse(uploadParam.filePath).getPath();

            boolean exist = false;
            if (!TextUtils.isEmpty(fullPath)) {
                File file = new File(fullPath);
                // A directory at that path does not count, so only a regular file passes.
                if (file.exists() && file.isFile()) {
                    exist = true;
                }
            }

            // Finishes the track record with status 1 and code 1013, reports it, then resolves the
            // same code for JavaScript.
            if (!exist) {
                trackResult.errorCode = 1013;
                trackResult.errorMessage = " file not exist";
                trackResult.status = 1;
                trackResult.finish();
                MediaUtils.trackUploadResult(trackResult);
                MediaUtils.logInfo(TAG, TAG_UPLOAD + " file not exist");
                UploadRnResult result = new UploadRnResult(1013, " file not exist");
                resolver.promise.resolve(JsonConfig.gson.toJson(result));
                return;
            }

            Context context = AppContextHolder.appContext;
            // The random UUID without dashes is 32 hex characters, giving a per-upload name such
            // as "<32 hex>_cover.jpg", so concurrent uploads never share a cover file.
            String guid = UUID.randomUUID().toString().replaceAll("-", "");
            String thumbPath = new File(MediaPickDirs.getDir(context), guid + "_cover.jpg").getPath();
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            Bitmap thumbBitmap = null;
            // Any RuntimeException from an unreadable source leaves thumbBitmap null, which then
            // takes the cover-failed path below.
            try {
                mmr.setDataSource(fullPath);
                // A negative time asks MediaMetadataRetriever for a representative frame rather
                // than one at a given timestamp.
                thumbBitmap = mmr.getFrameAtTime(-1);
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    // A failure while releasing is swallowed, so it cannot discard a frame that
                    // was already extracted.
                    mmr.release();
                } catch (RuntimeException ignored) {
                }
            }
            boolean success = false;
            if (thumbBitmap != null) {
                try{
                    // Writes the frame as JPEG at quality 90 with a size target of 300 * 1024 =
                    // 307200 bytes. A FileNotFoundException leaves success false.
                    ImageCompressor.compress(thumbBitmap, Bitmap.CompressFormat.JPEG,
                            thumbPath, 90, 300 * 1024L);
                    success = true;
                } catch (FileNotFoundException ignored) {
                }
            }

            // Uses status 1 and code 1, like the missing-file case; status 2 is reserved for
            // failures reported by the upload itself in UploadCallback.
            if (!success) {
                trackResult.errorCode = 1;
                trackResult.errorMessage = " extract cover failed";
                trackResult.status = 1;
                trackResult.finish();
                MediaUtils.trackUploadResult(trackResult);
                MediaUtils.logInfo(TAG, TAG_UPLOAD + " extract cover failed");
                UploadRnResult result = new UploadRnResult(1, " extract cover failed");
                resolver.promise.resolve(JsonConfig.gson.toJson(result));
                return;
            }

            //track event after the cover is extracted
            {
                String id = uploadParam.sessionId;
                boolean isRetry = uploadParam.isRetry;

                JsonObject bodyMap = new JsonObject();
                if (!TextUtils.isEmpty(id)) {
                    bodyMap.addProperty("id", id);
                    bodyMap.addProperty("is_retry", isRetry);
                }

                MediaUtils.trackEvent(10002, bodyMap);
            }

            // Time stamp marking the end of the cover step, set only once a cover file exists.
            trackResult.coverTime = System.currentTimeMillis();

            // The manager is registered before the upload starts, so clear can cancel it at any
            // point after this.
            VideoUploadManager uploadManager = new VideoUploadManager(AppContextHolder.appContext);
            putUploadManager(uploadManager);

            // The callback keeps the resolver, so from here the promise is settled by upload
            // events, not by this method.
            UploadCallback callback = new UploadCallback(FeedMediaSelectModule.this, uploadManager, trackResult, fullPath, uploadParam, resolver);
            UploadVideoSdkManager sdkManager = uploadManager.uploadSdkManager;
            // The upload starts only when the manager exposes an SDK manager. The listener is
            // assigned before execute, so it is in place by the time the upload reports.
            if (sdkManager != null) {
                uploadManager.uploadListener = callback;
                // StartUploadAction receives both the video path and the cover path written above.
                sdkManager.execute(103, new StartUploadAction(uploadManager, fullPath, thumbPath));
            }
        } else {
            resolver.promise.resolve(JsonConfig.gson.toJson(new UploadRnResult(1, " unsupported upload param")));
        }
    }

    /**
     * Locks on the class object, the same lock used by removeUploadManager, clear, findJobAndIndex
     * and the job registration in pickMediaFromSdk.
     */
    private void putUploadManager(VideoUploadManager uploadManager) {
        synchronized (FeedMediaSelectModule.class) {
            managers.put(uploadManager, 0);
        }
    }

    /**
     * Called by UploadCallback once an upload has failed, so clear no longer touches that manager.
     */
    public final void removeUploadManager(VideoUploadManager uploadManager) {
        synchronized (FeedMediaSelectModule.class) {
            managers.remove(uploadManager);
        }
    }

    /**
     * For each tracked upload, marks its SDK manager as not uploading and cancelled, cancels the
     * active uploader and logs the manager. Then it deletes the external and internal "mediapick"
     * directories. The tracking map is left as it is, and with no current Activity the directories
     * are not deleted.
     */
    @ReactMethod
    public void clear() {
        synchronized (FeedMediaSelectModule.class) {
            try {
                Set<VideoUploadManager> set = managers.keySet();
                // Iterates inside the lock, so putUploadManager and removeUploadManager cannot
                // change the WeakHashMap during the loop.
                for (VideoUploadManager manager : set) {
                    if (manager != null) {
                        UploadVideoSdkManager sdkManager = manager.uploadSdkManager;
                        if (sdkManager != null) {
                            sdkManager.uploading = false;
                            BaseUploader uploader = sdkManager.uploader;
                            if (uploader != null) {
                                uploader.cancel();
                            }
                            sdkManager.cancelled = true;
                        }
                        String s = "cancel upload VideoUpLoadManager is:" + manager;
                        MediaPickLogger.INSTANCE.info(NAME, s);
                    }
                }

                Context context = getCurrentActivity();
                if (context == null) {
                    return;
                }
                // Each deletion swallows any Throwable on its own, so a failure on the external
                // directory, or its absence, still lets the internal one be removed.
                File filesDir = context.getExternalFilesDir("mediapick");
                try {
                    org.apache.commons.io.FileUtils.deleteDirectory(filesDir);
                } catch (Throwable ignored) {
                }

                File cacheDir = new File(context.getFilesDir(), "mediapick");
                try {
                    org.apache.commons.io.FileUtils.deleteDirectory(cacheDir);
                } catch (Throwable ignored) {
                }
            } catch (Exception e) {
                MediaPickLogger.INSTANCE.error(e, "rating clear exception");
            }
        }
    }


    /**
     * Always resolves a fixed response: needSignature false, error 0 and an empty message.
     */
    @ReactMethod
    public void needVideoSignature(String param, Promise promise) {
        MediaSupportSignatureParam.SignatureParam signatureParam = new MediaSupportSignatureParam.SignatureParam();
        signatureParam.setNeedSignature(false);
        MediaSupportSignatureParam mediaSupportSignatureParam = new MediaSupportSignatureParam();
        mediaSupportSignatureParam.setData(signatureParam);
        mediaSupportSignatureParam.setError(0);
        mediaSupportSignatureParam.setErrorMessage("");
        promise.resolve(new Gson().toJson(mediaSupportSignatureParam));
    }

    /**
     * Resolves a WritableMap rather than a JSON string. An empty URL, or one that no job's
     * compressed files contain, resolves {fileUrl: false}; otherwise it waits on the owning
     * controller for that file's index, shaped by DetectionBooleanMapper.
     */
    @ReactMethod
    public void getMediaDetection(String fileUrl, final Promise promise) {
        MediaUtils.logInfo(TAG, TAG_DETECTION + " fileUrl is " + fileUrl);
        if (TextUtils.isEmpty(fileUrl)) {
            promise.resolve(defaultResult(fileUrl));
            return;
        }

        Pair<MediaDetectionController, Integer> info = findJobAndIndex(fileUrl);
        if (info.second == -1 || info.first == null) {
            MediaUtils.logInfo(TAG, TAG_DETECTION + " index error");
            promise.resolve(defaultResult(fileUrl));
            return;
        }

        MediaDetectionController manager = info.first;
        // The wrapper passes the mapped map straight to the promise.
        manager.waitDetectResult(fileUrl, info.second, new PromiseResolverWrapper<WritableMap>() {
            @Override
            public void resolve(WritableMap result) {
                promise.resolve(result);
            }
        }, new DetectionBooleanMapper(manager));
    }

    /**
     * Same lookup as getMediaDetection, but the result is ApiResponse JSON. Both miss cases
     * resolve error code 1 "No detection result", and a hit waits on the controller with
     * DetectionResultMapper through MediaDetectionResolver.
     */
    @ReactMethod
    public void getEachBodyPartDetectionResult(String fileUrl, final Promise promise) {
        MediaUtils.logInfo(TAG, TAG_DETECTION + "each bodypart result fileUrl is " + fileUrl);

        final PromiseResolver<ApiResponse> resolver = new PromiseResolver<>(promise);
        if (TextUtils.isEmpty(fileUrl)) {
            // A serialization failure is only logged here, and the method still returns.
            try {
                ApiResponse apiResponse = ApiResponse.withError(1, "No detection result");
                resolver.promise.resolve(JsonConfig.gson.toJson(apiResponse));
            } catch (Exception e) {
                MediaUtils.logInfo(TAG, TAG_DETECTION + " " + e);
            }
            return;
        }

        Pair<MediaDetectionController, Integer> info = findJobAndIndex(fileUrl);
        if (info.second == -1 || info.first == null) {
            MediaUtils.logInfo(TAG, TAG_DETECTION + " index error");
            try {
                ApiResponse apiResponse = ApiResponse.withError(1, "No detection result");
                resolver.promise.resolve(JsonConfig.gson.toJson(apiResponse));
            } catch (Exception e) {
                MediaUtils.logInfo(TAG, TAG_DETECTION + " " + e);
            }
            return;
        }

        MediaDetectionController manager = info.first;
        DetectionResultMapper mapper = new DetectionResultMapper(manager);
        manager.waitDetectResult(fileUrl, info.second, new MediaDetectionResolver(resolver), mapper);


    }

    /**
     * Returns the compressed files of the first controller that the ConcurrentHashMap iteration
     * reaches, in that map's own order. With several stored jobs, which one comes first is not
     * defined by the map. With no jobs it returns an empty list.
     */
    public List<PickResultFile> returnList() {
        Set<Map.Entry<String, MediaDetectionController>> entrySet = mediaSdkManagers.entrySet();
        Iterator<Map.Entry<String, MediaDetectionController>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MediaDetectionController> next = iterator.next();
            MediaDetectionController value = next.getValue();

            List<PickResultFile> pickResultFiles = new ArrayList<>();
            Map<Integer, PickResultFile> compressedFiles = value.compressedFiles;
            Set<Map.Entry<Integer, PickResultFile>> fileSet = compressedFiles.entrySet();
            Iterator<Map.Entry<Integer, PickResultFile>> iteratorFile = fileSet.iterator();
            while (iteratorFile.hasNext()) {
                Map.Entry<Integer, PickResultFile> next1 = iteratorFile.next();
                PickResultFile file = next1.getValue();
                pickResultFiles.add(file);
            }
            return pickResultFiles;
        }
        return new ArrayList<>();
    }

    /**
     * Returns null for malformed JSON, and Gson itself returns null for empty input.
     * Primitives.wrap maps a primitive class to its wrapper, for example int.class to
     * Integer.class, so the cast works; other classes pass through unchanged.
     */
    private <T> T safeFromJson(String param, Class<T> clazz) {
        try {
            T obj = JsonUtils.GSON.fromJson(param, (Type) clazz);
            return com.google.gson.internal.Primitives.wrap(clazz).cast(obj);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private WritableMap defaultResult(String fileUrl) {
        WritableMap resultMap = Arguments.createMap();
        resultMap.putBoolean(fileUrl, false);
        return resultMap;
    }

    /**
     * Scans every stored controller's compressedFiles for an entry whose uri equals fileUrl
     * exactly, and returns the first match's controller together with its map key as the index.
     * The pair (null, -1) means not found, which callers check on both fields.
     */
    private Pair<MediaDetectionController, Integer> findJobAndIndex(String fileUrl) {

        synchronized (FeedMediaSelectModule.class) {
            if (mediaSdkManagers == null || mediaSdkManagers.isEmpty()) {
                return new Pair<>(null, -1);
            }

            Set<Map.Entry<String, MediaDetectionController>> entrySet = mediaSdkManagers.entrySet();
            for (Map.Entry<String, MediaDetectionController> en : entrySet) {

                MediaDetectionController controller = mediaSdkManagers.get(en.getKey());
                if (controller == null) {
                    continue;
                }
                // Controllers with no compressed files are skipped, as are null entries below.
                if (controller.compressedFiles == null || controller.compressedFiles.isEmpty()) {
                    continue;
                }
                Set<Map.Entry<Integer, PickResultFile>> resultSet = controller.compressedFiles.entrySet();
                for (Map.Entry<Integer, PickResultFile> res : resultSet) {
                    if (res.getValue() == null) {
                        continue;
                    }
                    if (fileUrl.equals(res.getValue().uri)) {
                        return new Pair<>(en.getValue(), res.getKey());
                    }
                }
            }
            return new Pair<>(null, -1);
        }
    }

    /**
     * Runs on the UI thread through select. It builds a global config from fixed defaults,
     * overrides type, count and durations from the parameters, creates an SDK job, then registers
     * the controller, the resolver and the observer under the job id before opening the UI, so
     * callbacks for the job find all three.
     */
    private void pickMediaFromSdk(RnSelectParam selectParam, PromiseResolver<MediaSelectRnResult> resolver) {

        //build the manager
        final MediaDetectionController manager = new MediaDetectionController(selectParam);
        MediaSDKSupportLibrary.initWith(getCurrentActivity());

        //build the config
        SSZMediaGlobalConfig.Builder builder = new SSZMediaGlobalConfig.Builder();

        SSZMediaGeneralConfig generalConfig = new SSZMediaGeneralConfig();
        generalConfig.setTrackType(2);
        generalConfig.setIntegrationType(0);
        generalConfig.setBusinessId("1001");
        generalConfig.setItemDetectType(15);
        builder.setGeneralConfig(generalConfig);

        SSZMediaExportConfig exportConfig = new SSZMediaExportConfig();

        //default video bitrate
        exportConfig.setVideoBitrate(1500);

        //image max length
        int maxLength = Math.max(manager.selectParam.maxWidth, manager.selectParam.maxHeight);
        exportConfig.setPictureMaxLength(maxLength > 0 ? maxLength : 1080);
        exportConfig.setPictureMaxWidth(manager.selectParam.maxWidth > 0 ? manager.selectParam.maxWidth : 1080);
        builder.setExportConfig(exportConfig);

        SSZMediaCameraConfig cameraConfig = new SSZMediaCameraConfig();
        cameraConfig.setCameraType(3);
        cameraConfig.setVideoMode(0);
        cameraConfig.setCameraFacing(0);
        cameraConfig.setCameraSelectedMode(1);
        cameraConfig.setToolArrays(new int[]{2});
        cameraConfig.setToolsSupportModes(new int[]{3});
        cameraConfig.setMinDuration(3);
        cameraConfig.setMaxDuration(60);
        String folderName = AppKitTools.getString(R.string.rating_album_folder_name);
        cameraConfig.setAlbumFolderName(folderName);

        builder.setCameraConfig(cameraConfig);

        SSZMediaAlbumConfig albumConfig = new SSZMediaAlbumConfig();
        // Mixed media (type 3, as on the camera) stays in force unless the switch below narrows
        // it.
        albumConfig.setMediaType(3);
        albumConfig.setMinDuration(3);
        albumConfig.setMaxDuration(60);
        albumConfig.setMaxCount(5);
        albumConfig.setVideoMaxSize(60);
        albumConfig.setAlbumFolderName(AppKitTools.getString(R.string.rating_album_folder_name));

        builder.setAlbumConfig(albumConfig);

        SSZMediaEditConfig sszMediaEditConfig = new SSZMediaEditConfig();
        sszMediaEditConfig.setPostButtonTxt(AppKitTools.getString(R.string.rating_edit_post_button_txt));
        sszMediaEditConfig.setVideoMenus(new int[]{1});
        builder.setEditConfig(sszMediaEditConfig);

        // "image" sets camera and album type 1 and "video" sets type 2; any other value keeps the
        // type 3 set above.
        switch (manager.selectParam.type) {
            case "image":
                cameraConfig.setCameraType(1);
                albumConfig.setMediaType(1);
                break;
            case "video":
                cameraConfig.setCameraType(2);
                albumConfig.setMediaType(2);
                break;
            default:
                break;
        }
        // These values from the parameters replace the defaults 5, 3 and 60 set above
        // unconditionally.
        albumConfig.setMaxCount(manager.selectParam.limit);
        albumConfig.setMinDuration(manager.selectParam.minDuration);
        albumConfig.setMaxDuration(manager.selectParam.maxDuration);

        cameraConfig.setMinDuration(manager.selectParam.minDuration);
        cameraConfig.setMaxDuration(manager.selectParam.maxDuration);

        SSZMediaGlobalConfig globalConfig = builder.build();

        String jobId = SSZMediaManager.getInstance().createMediaJob(globalConfig);
        // Stored under the class lock, so a concurrent findJobAndIndex sees either no job or a
        // complete one.
        synchronized (FeedMediaSelectModule.class) {
            mediaSdkManagers.put(jobId, manager);
        }
        manager.jobId = jobId;
        // The shared registry's map is created on first use. The resolver is stored by job id, and
        // the select promise is settled from there rather than here.
        MediaSelectCallbackRegistry registry = MediaSelectCallbackRegistry.Holder.INSTANCE;
        if (registry.callbacks == null) {
            registry.callbacks = new ConcurrentHashMap<>();
        }
        registry.callbacks.put(jobId, resolver);
        Activity activity = getCurrentActivity();
        SSZMediaCallBack callBack = manager.mediaCallBack;

        MediaUtils.logInfo("MediaSdkManager", "callAlbum jobId: " + jobId);

        // The observer is registered before the media UI opens, so the job's callbacks reach the
        // controller.
        SSZMediaManager.getInstance().registerObserver(jobId, callBack);
        SSZMediaManager.getInstance().openMediaWithJobId(activity, jobId);
    }

    /**
     * With no Activity it resolves a default SaveImageRnResult at once. Otherwise it sends a
     * request event for each storage permission not yet held, then asks for them as required: a
     * grant continues to doSaveImageWithPermission, while a denial or a rationale resolves isSaved
     * false.
     */
    private void doSaveImage(String fileUrl, PromiseResolver<SaveImageRnResult> resolver) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            SaveImageRnResult result = new SaveImageRnResult();
            resolver.promise.resolve(JsonConfig.gson.toJson(result));
            return;
        }

        // track a request event for every storage permission not granted yet
        PermissionTracker tracker = this.permissionTracker;
        String[] storagePermissions = PermissionHelper.STORAGE_PERMISSIONS;
        // Request events are sent only while a listener is installed, the same condition under
        // which responses are reported.
        if (storagePermissions != null && storagePermissions.length != 0 && tracker.listener != null) {
            for (String permissionName : storagePermissions) {
                // Below API 23 permissions are granted at install time, so each one counts as held
                // and no event is sent.
                boolean granted = Build.VERSION.SDK_INT < 23
                        || activity.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    String pageViewId = AutoTracker.getAutoPageViewId(activity);
                    JsonObject paramMap = new JsonObject();
                    paramMap.addProperty("permission_type", permissionName);
                    paramMap.addProperty("auto_page_view_id", pageViewId);
                    RatingTracker.sendRatingEvent(activity, "app_permission_request", paramMap);
                }
            }
        }

        // Both the permission list and required are set before request() is called.
        PermissionHelper.Request permission = new PermissionHelper.Request(activity, null);
        permission.permissions = PermissionHelper.STORAGE_PERMISSIONS;
        permission.required = true;
        permission.grantedCallback = new PermissionHelper.GrantedCallback() {
            @Override
            public void onCallback() {
                doSaveImageWithPermission(activity, fileUrl, resolver);
            }
        };
        permission.deniedCallback = new PermissionHelper.DeniedCallback() {
            @Override
            public void onCallback() {
                SaveImageRnResult result = new SaveImageRnResult();
                result.data.isSaved = false;
                resolver.promise.resolve(JsonConfig.gson.toJson(result));
            }
        };
        permission.rationaleCallback = new PermissionHelper.RationaleCallback() {
            @Override
            public void onCallback() {
                SaveImageRnResult result = new SaveImageRnResult();
                result.data.isSaved = false;
                resolver.promise.resolve(JsonConfig.gson.toJson(result));
            }
        };
        permission.request();
    }

    /**
     * Emits one item so that SaveImageFunction runs on the media helper's cached executor. Its
     * String result is observed on the main thread and discarded, and errors go to
     * RnErrorLogConsumer. The resolver is passed into SaveImageFunction, so the promise is settled
     * from there.
     */
    public final void doSaveImageWithPermission(Activity activity,
                                          String fileUrl, final PromiseResolver<SaveImageRnResult> resolver) {

        io.reactivex.Flowable.just(0)
            .map(new SaveImageFunction(activity, fileUrl, resolver))
            .subscribeOn(io.reactivex.schedulers.Schedulers.from(MediaHelper.getCachedExecutor()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NoOpStringConsumer.INSTANCE, RnErrorLogConsumer.INSTANCE);
    }
}
