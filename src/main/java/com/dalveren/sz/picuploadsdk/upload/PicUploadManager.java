/*
 * Uploads a batch of local image files through one of several cloud upload services listed in a
 * signature response, using sdkManagerIndex to pick the service and currentIndex to pick the file.
 * initUploadParams stores the paths and signature info and sums the source sizes; startUpload
 * builds the uploader for service 0, optionally re-encodes or downsamples the file into a private
 * upload_img folder, then starts the uploader with a listener that rescales progress, retries
 * failures up to a configured budget, and falls over to the next service through switchToNextSdk.
 * A result code of 0 leads to a notify request to the server, and final failures reach the
 * caller's listener with uploadResults. requestPreuploadToken fetches the signature info with its
 * own retry counter. Callbacks share and mutate the retry counters, useQuic, the indexes and
 * reporter.reportData, and the caller must assign listener, reporter, compressedPaths and
 * uploadResults, since this code reads them but never creates them.
 */
package com.dalveren.sz.picuploadsdk.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.livetechtrackreport.LiveTechTrackReporter;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.endpointservice.model.Compress;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.model.MMSUpload;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.report.PicUploadReporter;
import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.picuploadsdk.report.creator.CommonCreator;
import com.dalveren.sz.picuploadsdk.strategy.ConfigStrategy;
import com.dalveren.sz.picuploadsdk.upload.UploadErrors.ImagePublishResult;
import com.dalveren.sz.picuploadsdk.upload.UploadErrors.ImageUploadResultModel;
import com.dalveren.sz.picuploadsdk.upload.UploadErrors.PublishResult;
import com.dalveren.sz.picuploadsdk.upload.UploadErrors.UploadListener;
import com.dalveren.sz.picuploadsdk.ussupload.UssUploadTask;
import com.dalveren.sz.picuploadsdk.wscloud.WsImageUploader;
import com.squareup.wire.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PicUploadManager {
    public Context context; // 上下文，用来取资源
    /**
     * Uploader for the service at sdkManagerIndex; createUploader builds it and switchToNextSdk
     * replaces it on failover.
     */
    public BaseUploader currentUploader;

    /**
     * Service list taken from signatureInfo; switchToNextSdk indexes into it to build the next
     * uploader.
     */
    public List<SignatureBean> signatureBeans;
    /**
     * Source paths indexed by currentIndex or by a retry index; the array length is also the
     * default file count in progress maths.
     */
    public String[] videoPaths; // 文件路径
    /**
     * Parallel to videoPaths; a slot is written only when compression or scaling succeeded, and
     * reportCompressResult reads it for the target size.
     */
    public String[] compressedPaths;
    public String[] fileNames;
    /**
     * Per-file results filled by recordUploadResult and handed to the listener inside the failure
     * result.
     */
    public ImageUploadResultModel[] uploadResults;
    public UploadListener listener;
    public PicUploadReporter reporter;
    /**
     * Set when the uploader reports its token; onComplete subtracts it from the current elapsed
     * time to report publish time.
     */
    public long publishStartTime;
    /**
     * Sum of source file sizes from initUploadParams, used as the 100% mark when progress is
     * rescaled to bytes.
     */
    public long totalSize = 0;
    public int bizType = -1;
    public UploadSignatureInfo signatureInfo;

    /**
     * Counter for signature requests; it is separate from the file-upload counter, and nothing in
     * this code resets it, so retries accumulate across calls on one manager.
     */
    public int preuploadRetryCount = 0;
    /**
     * Compared against the configured budget on each cloud failure; startUpload, a successful
     * publish and a service switch reset it to 0.
     */
    public int uploadRetryCount = 0;
    public int publishRetryCount = 0;
    public volatile boolean ready = true;
    /**
     * Lets the transfer report for codes 4001 and 4002 go out once per run of such failures;
     * success and each new start set it back to true.
     */
    public volatile boolean firstFailedReport = true;
    /**
     * File position used by startUpload, recordUploadResult, reportCompressResult and
     * switchToNextSdk; startUpload sets it to 0 and no code here moves it forward.
     */
    public int currentIndex;
    /**
     * Set by createUploader, switched off by requestListener when a request used a protocol other
     * than h3, and passed to each uploader start and to the protocol report slots.
     */
    public boolean useQuic = false;

    /**
     * Receives the signature info and error code once requestPreuploadToken stops retrying; info
     * may be null on error.
     */
    public interface PreuploadCallback {
        void onPreuploadComplete(UploadSignatureInfo info, int errorCode);
    }

    /**
     * Tries the next service in the list: increments sdkManagerIndex, builds an uploader for it,
     * and on success cancels the old one, swaps it in and restarts the current file. With two
     * services and index 0, index 1 is built and true is returned; at index 1, index 2 is out of
     * range, createUploader returns null, the index goes back to 1 and false tells the caller to
     * report final failure. A failed attempt still leaves useQuic false, because createUploader
     * clears it before returning null.
     */
    public static boolean switchToNextSdk(PicUploadManager manager) {
        // Incremented before building so createUploader sees the candidate index; the else branch
        // undoes it.
        ++manager.sdkManagerIndex;
        BaseUploader newUploader = manager.createUploader(manager.signatureBeans, manager.sdkManagerIndex);
        if (newUploader != null) {
            // The old uploader is cancelled only once a replacement exists, so a failed switch
            // leaves it in place.
            manager.currentUploader.cancel();
            manager.currentUploader = newUploader;
            XlogLogger.debug("UploadSDKManager", "userNextUploadSDK Sucess mSdkManagerIndex:" + manager.sdkManagerIndex + " mSignatureListSize:" + (manager.signatureBeans != null ? manager.signatureBeans.size() : "null"));
            // Without signature info the uploader is swapped but nothing is restarted; with it,
            // both counters start fresh so the new service gets the full retry budget.
            if (manager.signatureInfo != null) {
                manager.publishRetryCount = 0;
                manager.uploadRetryCount = 0;
                manager.startUploadByIndex(manager.currentIndex);
            }
            return true;
        } else {
            XlogLogger.debug("UploadSDKManager", "userNextUploadSDK Failure mSdkManagerIndex:" + manager.sdkManagerIndex + " mSignatureListSize:" + (manager.signatureBeans != null ? manager.signatureBeans.size() : "null"));
            manager.sdkManagerIndex--;
            return false;
        }
    }

    // Drops QUIC for the current uploader once its request finished over a protocol other than h3
    public final UploadNetworkWorker.NetworkListener requestListener = new UploadNetworkWorker.NetworkListener() {
        @Override
        public void onSuccess(String requestInfo) {
            // The field is read once into a local so every check below uses the same uploader even
            // if a switch replaces the field meanwhile.
            try {
                BaseUploader uploader = currentUploader;
                // Nothing to decide when QUIC is already off; turning it off is one-way until
                // createUploader runs again.
                if (uploader == null || !useQuic) {
                    return;
                }
                String requestUrl = uploader.getEndpoint();
                if (TextUtils.isEmpty(requestUrl)) {
                    return;
                }
                // A malformed payload throws JSONException, which the catch below logs, leaving
                // useQuic unchanged.
                JSONObject object = new JSONObject(requestInfo);
                // Reports for other URLs are ignored; only a request to the current uploader's
                // endpoint, matched case-insensitively, can affect QUIC.
                if (object.has("requestURL") && requestUrl.equalsIgnoreCase(object.optString("requestURL", ""))) {
                    XlogLogger.info("UploadSDKManager", "onRequestFinished: " + requestInfo);
                    // A missing protocol name keeps QUIC on; any named protocol other than h3, for
                    // example h2, turns it off for later starts of this manager.
                    if (object.has("networkProtocolName")
                            && !"h3".equalsIgnoreCase(object.optString("networkProtocolName", ""))) {
                        useQuic = false;
                    }
                }
            } catch (Exception e) {
                XlogLogger.warn("UploadSDKManager", "onRequestFinished, e = " + e.toString());
            }
        }

        @Override
        public void onError(String requestInfo) {
        }
    };

    public PicUploadManager(Context context, int bizType) {
        this.context = context;
        this.bizType = bizType ;
        // The listener goes into a static field through a WeakReference, so the most recently
        // constructed manager receives network events; the final field above keeps the listener
        // reachable as long as this manager is.
        UploadNetworkWorker.listener = new WeakReference<>(requestListener);
    }

    /**
     * Position of the active service in signatureBeans; startUpload resets it to 0 and
     * switchToNextSdk moves it forward.
     */
    public int sdkManagerIndex = 0;
    /**
     * Maps the service id at sdkIndex to an uploader, gives it the signature bean and the outer
     * listener, and sets useQuic as a side effect. Only two service ids are recognised; an unknown
     * id or an out-of-range index returns null with useQuic false.
     */
    public final BaseUploader createUploader(List<SignatureBean> signatureList, int sdkIndex) {
        BaseUploader baseUploader = null;
        SignatureBean sdkSignature;
        Pair<BaseUploader, Boolean> pair = null;
        // Bounds check, e.g. index 2 against a list of size 2 fails and leaves pair null.
        if (sdkIndex < signatureList.size() && sdkIndex > -1) {
            sdkSignature = signatureList.get(sdkIndex);
            if ("wscloud".equals(sdkSignature.getServiceid())) {
                WsImageUploader wsUploader = new WsImageUploader(context);
                wsUploader.signatureBean = sdkSignature;
                wsUploader.callback = listener;
                pair = new Pair<>(wsUploader, Boolean.FALSE);
            } else if ("shopeeuss".equals(sdkSignature.getServiceid())) {
                UssUploadTask ussUploader = new UssUploadTask(context);
                ussUploader.signatureBean = sdkSignature;
                ussUploader.callback = listener;
                MMSImgData imgData = ConfigStrategy.getInstance().loadImgData();
                MMSUpload mmsUpload;
                MMSUpload.MMSData mmsData;
                HashMap<String, String> protocol;
                // Each link of the config chain is assigned and null-checked inside the condition,
                // so any missing level yields false; QUIC also needs the protocol map to say
                // "quic" for this service id and the bean to carry a non-empty QUIC domain.
                boolean quic = imgData != null && (mmsUpload = imgData.mmsUpload) != null
                        && (mmsData = mmsUpload.data) != null && (protocol = mmsData.protocol) != null
                        && protocol.containsKey("shopeeuss")
                        && TextUtils.equals("quic", protocol.get("shopeeuss"))
                        && !TextUtils.isEmpty(sdkSignature.getQuicdomain());
                pair = new Pair<>(ussUploader, quic);
            } else {
                pair = new Pair<>(null, Boolean.FALSE);
            }
        }
        // Covers both the out-of-range case (pair null) and the unknown-service case (null
        // uploader).
        if (pair == null || pair.first == null) {
            useQuic = false;
            return null;
        }
        useQuic = pair.second;
        baseUploader = pair.first;
        return baseUploader;
    }

    /**
     * Starts the first file with service 0. It requires initUploadParams to have set
     * signatureInfo, since getServices is called on it without a check; if getServices returns
     * null, the previous currentUploader is kept.
     */
    public void startUpload() {
        List<SignatureBean> signatureList = signatureInfo.getServices();
        if (signatureList != null) {
            sdkManagerIndex = 0;
            currentUploader = createUploader(signatureList, sdkManagerIndex);
        }
        XlogLogger.warn("UploadSDKManager", "startUpload---");
        // Each new run starts from the first file with a fresh retry budget and first-failure
        // flag.
        currentIndex = 0;

        ready = true;
        uploadRetryCount = 0;
        firstFailedReport = true;
        String filePath = videoPaths[currentIndex];
        // Compression depends on the business type; config type 1 re-encodes as JPEG at a quality,
        // type 2 downsamples by a scale, and any other type uploads the source unchanged.
        if (ConfigStrategy.getInstance().needCompress(bizType)) {
            XlogLogger.warn("UploadSDKManager", "isNeedCompress---");
            long compressTimeCost;
            Compress compressConfig = ConfigStrategy.getInstance().compressConfig;
            long start = System.currentTimeMillis() ;
            // The output file is created before the type is checked; if it cannot be created the
            // result is null and both branches skip compression and its report.
            File outputFile = createOutputFile();
            if (compressConfig.type == 1) {
                XlogLogger.warn("UploadSDKManager", "compress.type == 1");
                if (outputFile != null) {
                    boolean result = false;
                    // Quality must be 1 to 99; 0 or 100 counts as a failed compression and the
                    // source path is used.
                    if (compressConfig.quality < 100 && compressConfig.quality > 0) {
                        result = compressBitmap(videoPaths[currentIndex], outputFile, compressConfig.quality);
                        if (result) {
                            filePath = outputFile.getAbsolutePath();
                            compressedPaths[currentIndex] = filePath;
                        } else {
                            filePath = videoPaths[currentIndex];
                        }
                    } else {
                        result = false;
                        filePath = videoPaths[currentIndex];
                    }
                    // Elapsed time is reported even when compression was skipped, together with
                    // the success flag.
                    compressTimeCost = System.currentTimeMillis() - start;
                    reportCompressResult(result, 1, compressTimeCost, compressConfig.quality, compressConfig.scale);
                }
            } else if (compressConfig.type == 2) {
                XlogLogger.warn("UploadSDKManager", "compress.type == 2");
                if (outputFile != null) {
                    boolean result = false;
                    // Scale must lie strictly between 0 and 1; for example 0.5 goes to scaleImage,
                    // while 1.0 or 0 keeps the source and reports failure.
                    if (compressConfig.scale >= 1.0f || compressConfig.scale <= 0) {
                        result = false;
                        filePath = videoPaths[currentIndex];
                    } else {
                        result = scaleImage(videoPaths[currentIndex], outputFile, compressConfig.scale);
                        if (result) {
                            filePath = outputFile.getAbsolutePath();
                            compressedPaths[currentIndex] = filePath;
                        } else {
                            filePath = videoPaths[currentIndex];
                        }
                    }

                    compressTimeCost = System.currentTimeMillis() - start;
                    reportCompressResult(result, 2, compressTimeCost, compressConfig.quality, compressConfig.scale);
                }
            }
        }

        XlogLogger.warn("UploadSDKManager", "mSdkManagerIndex:---" + sdkManagerIndex);

        // Passes the image id for the current file and the signature bean of the active service;
        // the listener is attached afterwards and start() then runs the upload.
        currentUploader.startUpload(filePath, signatureInfo.getmImgIds()[currentIndex], signatureInfo.getServices().get(sdkManagerIndex), bizType, useQuic);
        currentUploader.setListener(new UploadListener() {
            @Override
            public void onLegacyProgress(int pubindex, int curIndex, long uploadBytes, long totalBytes) {
                // -1 from the uploader means "not supplied": the current file index and the total
                // file count are used instead.
                curIndex = curIndex == -1 ? currentIndex : curIndex;
                pubindex = pubindex == -1 ? videoPaths.length : pubindex;
                if (listener != null) {
                    listener.onLegacyProgress(pubindex, curIndex, uploadBytes, totalBytes);
                    long mTotalSize = 0;
                    // Guards the division below; with no file count or no byte total the whole
                    // size is reported.
                    if (pubindex == 0 || totalBytes == 0) {
                        mTotalSize = totalSize;
                    } else {
                        // Spreads totalSize evenly across files: with totalSize 1000, 4 files,
                        // file index 1 and half its bytes sent, (0.5 + 1) * 1000 / 4 = 375.
                        mTotalSize = (long) ((((double) uploadBytes / totalBytes) + curIndex) * totalSize / pubindex);
                    }
                    listener.onProgress(mTotalSize, totalSize);
                }
                if (totalBytes > 0) {
                    // Same ratio as a percentage for the log, e.g. (0.5 + 1) / 4 * 100 = 37.
                    int progress = (int) ((float) (((float) uploadBytes * 1.0f / (float) totalBytes * 1.0f) + (float) curIndex) / (float) pubindex * 100.0f);
                    XlogLogger.error("UploadSDKManager", "onPublicProgress:uploadBytes:" + uploadBytes + " totalBytes: " + totalBytes + "  currentNum: " + curIndex + "  maxNum: " + pubindex + " progress: " + progress + "%");
                }
            }

            @Override
            public void onTokenReceived(String serviceid) {
                if (listener != null) {
                    listener.onTokenReceived(serviceid);
                }
                publishStartTime = SystemClock.elapsedRealtime();
                XlogLogger.error("UploadSDKManager", "onStartPublish serviceid:" + serviceid);
            }

            @Override
            public void onCloudFailure(PublishResult result) {
                // Retries the same file while under the configured budget; with a budget of 2 the
                // file is retried twice before failover is attempted.
                if (uploadRetryCount < ConfigStrategy.getInstance().updateUploadConfig(bizType)) {
                    XlogLogger.warn("UploadSDKManager", "uploadFileTransformCount retry: " + uploadRetryCount);
                    ++uploadRetryCount;
                    startUploadByIndex(currentIndex);
                } else {
                    if (listener != null) {
                        // Failover and the failure report both happen only when a caller listener
                        // is set; a successful switch restarts the file and reports nothing.
                        boolean needAbortUpload = !switchToNextSdk(PicUploadManager.this);
                        if (needAbortUpload) {
                            clearUploadDir();
                            reporter.reportImgTransfer();
                            publishRetryCount = 0;
                            uploadRetryCount = 0;
                            ImagePublishResult publishResult = new ImagePublishResult();
                            publishResult.retCode = result.retCode;
                            publishResult.descMsg = result.descMsg;
                            // Records the failure for the current file before the results array is
                            // attached to the caller's result.
                            recordUploadResult(publishResult.retCode, publishResult.descMsg, null);
                            publishResult.resultModels = uploadResults;
                            listener.onFailure(publishResult);
                        }
                    }

                }
                XlogLogger.error("UploadSDKManager", "onPublicFailureCloud serviceid:" + result.serverId);
            }

            @Override
            public void onFailure(ImagePublishResult result) {

            }

            @Override
            public synchronized void onComplete(PublishResult publishResult) {
                try {
                    XlogLogger.error("UploadSDKManager", "onPublishComplete 1 \nretCode:" + publishResult.retCode + "\nserverId:" + publishResult.serverId + "\ndescMsg:" + publishResult.descMsg + "\nvideoURL:" + publishResult.videoUrl + "\ncoverURL:" + null + "\nvideoId:" + publishResult.videoId + "\nimgid:" + publishResult.imgId + "\ncurrentThread:" + Thread.currentThread().getName());

                    // Report slots are filled before branching so every outcome sends the same
                    // fields; the number keys are whatever the report creator expects.
                    reporter.reportData.putInt(15, publishResult.retCode);
                    reporter.reportData.putInt(17, publishResult.retCode);
                    String errorMessage = publishResult.descMsg == null ? UploadErrors.getErrorMessage(publishResult.retCode) : publishResult.descMsg;
                    reporter.reportData.stringValues.put(26, errorMessage);
                    // The domain reported depends on the protocol chosen for this run: the
                    // service's QUIC domain or its upload domain.
                    if (useQuic) {
                        reporter.reportData.stringValues.put(25, signatureInfo.getServices().get(sdkManagerIndex).getQuicdomain());
                        reporter.reportData.stringValues.put(24, "quic");
                    } else {
                        reporter.reportData.stringValues.put(24, "http");
                        reporter.reportData.stringValues.put(25, signatureInfo.getServices().get(sdkManagerIndex).getUploaddomain());
                    }
                    reporter.reportData.stringValues.put(9, signatureInfo.getServices().get(sdkManagerIndex).getServiceid());
                    reporter.reportData.putLong(16, sdkManagerIndex);
                    reporter.reportData.stringValues.put(22, publishResult.imgId == null ? "" : publishResult.imgId);
                    if (ConfigStrategy.getInstance().loadImgData() != null
                            && ConfigStrategy.getInstance().loadImgData().mmsImg != null
                            && ConfigStrategy.getInstance().loadImgData().mmsImg.data != null) {
                        reporter.reportData.putLong(33, ConfigStrategy.getInstance().loadImgData().mmsImg.data.ver);
                    }
                    reporter.reportData.stringValues.put(14, publishResult.imgId);
                    long publishTimeCost = SystemClock.elapsedRealtime() - publishStartTime;
                    reporter.reportData.putLong(19, publishTimeCost);
                    reporter.reportData.putInt(18, publishResult.sdkCode);
                    reporter.reportData.putInt(25, bizType);
                    reporter.reportData.putLong(20, publishResult.videoSize);
                    reporter.reportData.putInt(43, uploadRetryCount);
                    // Success: sends the transfer report, resets counters and posts a notify
                    // request with a fresh 32-character request id made from a UUID without
                    // dashes.
                    if (publishResult.retCode == 0) {
                        reporter.reportImgTransfer();
                        firstFailedReport = true;
                        String reqId = UUID.randomUUID().toString().replaceAll("-", "");
                        String requestBody = UploadNetworkWorker.getNotifyRequestBody(bizType, publishResult.serverId, reqId, publishResult.imgId, publishResult.videoUrl, publishResult.videoSize, System.currentTimeMillis());
                        publishRetryCount = 0;
                        uploadRetryCount = 0;
                        notifyServer(PicUploadManager.this, requestBody, publishResult.serverId, publishResult.imgId, publishResult.videoUrl);
                    } else if (publishResult.retCode == 4001 ||
                            publishResult.retCode == 4002) {
                        XlogLogger.warn("UploadSDKManager", "isFirstFailedReport: " + firstFailedReport);
                        if (firstFailedReport) {
                            reporter.reportImgTransfer();
                            firstFailedReport = false;
                        }
                        if (switchToNextSdk(PicUploadManager.this)) {
                        } else {
                            // No further service: cleans the compressed files and hands the
                            // failure to the listener, which is not null-checked in this branch.
                            clearUploadDir();
                            publishRetryCount = 0;
                            uploadRetryCount = 0;
                            ImagePublishResult result = new ImagePublishResult();
                            result.retCode = publishResult.retCode;
                            result.descMsg = publishResult.descMsg;
                            recordUploadResult(result.retCode, result.descMsg, null);
                            result.resultModels = uploadResults;
                            listener.onFailure(result);
                        }
                    } else {
                        // Any other non-zero code goes through the retry and failover path of
                        // onCloudFailure.
                        this.onCloudFailure(publishResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        currentUploader.start();
    }

    // 计算未压缩上传的大小
    public void initUploadParams(String[] uploadPath, UploadSignatureInfo uploadSignatureInfo) {
        // A null signature info keeps whatever signatureInfo and signatureBeans were set earlier;
        // the paths are always replaced.
        this.videoPaths = uploadPath;
        if (uploadSignatureInfo != null) {
            this.signatureInfo = uploadSignatureInfo;
            this.signatureBeans = uploadSignatureInfo.getServices();
        }
        long startTime = SystemClock.uptimeMillis();
        long size = 0;
        if (videoPaths != null && videoPaths.length > 0) {
            for (String curPath : videoPaths) {
                // Empty paths, missing files and directories contribute 0; for example files of
                // 300 and 700 bytes plus a missing one give 1000.
                if (TextUtils.isEmpty(curPath)) {
                    continue;
                }
                File file = new File(curPath);
                if (file.exists() && file.isFile()) {
                    size += file.length();
                }
            }
        }
        XlogLogger.info("UploadSDKManager", "calculateTotalSize, total size = "
                        + size + ", cost time = " + (SystemClock.uptimeMillis() - startTime));
        this.totalSize = size;
        XlogLogger.warn("UploadSDKManager", "initUploadParams mVideoPath " + videoPaths);
    }

    /**
     * Posts the JSON body to the preupload URL with caching disabled; TokenCallback receives the
     * response and passes it to resultCallback. The retry argument is what gets reported, so the
     * first call passes the attempt number the caller wants recorded.
     */
    public final void requestPreuploadToken(final String requestBody, final PreuploadCallback callback, final String reqId, final int retry) {
        final long startTime = SystemClock.elapsedRealtime();
        UploadNetworkWorker.ResultCallback resultCallback = new UploadNetworkWorker.ResultCallback() {
            @Override
            public void onResult(UploadSignatureInfo info, int error) {
                // Cost covers only this attempt, measured from when this call built its request.
                final long cost = SystemClock.elapsedRealtime() - startTime;
                try {
                    reporter.reportData.putLong(31, cost);
                    reporter.reportData.putLong(29, error);
                    if (ConfigStrategy.getInstance().loadImgData() != null
                            && ConfigStrategy.getInstance().loadImgData().mmsImg != null
                            && ConfigStrategy.getInstance().loadImgData().mmsImg.data != null) {
                        reporter.reportData.putLong(32, ConfigStrategy.getInstance().loadImgData().mmsImg.data.ver);
                    }
                    reporter.reportData.putLong(30, videoPaths.length);
                    // With services, the report carries their count and the first service id;
                    // otherwise 0 and an empty string.
                    if (info != null && info.getServices() != null) {
                        reporter.reportData.putLong(12, info.getServices().size());
                        reporter.reportData.stringValues.put(9, info.getServices().get(0).getServiceid());
                    } else {
                        reporter.reportData.putLong(12, 0);
                        reporter.reportData.stringValues.put(9, "");
                    }
                    reporter.reportData.putInt(43, retry);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Stops on success or once the counter reaches the budget; with a budget of 2 and
                // persistent errors three requests are made and the callback gets the last result.
                if (error == 0 || (preuploadRetryCount >= ConfigStrategy.getInstance().updateUploadConfig(bizType))) {
                    XlogLogger.warn("UploadSDKManager", "not retry: " + preuploadRetryCount + " " + ConfigStrategy.getInstance().updateUploadConfig(bizType));
                    reporter.reportThirdParty();
                    if (callback != null) {
                        callback.onPreuploadComplete(info, error);
                    }
                } else {
                    XlogLogger.warn("UploadSDKManager", "uploadSignatureRetryCount retry: " + preuploadRetryCount + " " + ConfigStrategy.getInstance().updateUploadConfig(bizType));
                    ++preuploadRetryCount;
                    // The recursive call reuses the same body, callback and request id, and passes
                    // the incremented count as the reported retry number.
                    requestPreuploadToken(requestBody, callback, reqId, preuploadRetryCount);
                }
            }
        };

        ReportData reportData = reporter.reportData;
        XlogLogger.info("UploadNetworkWorker", "getPreuploadapiToken requestBody: " + requestBody);
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        builder.url(PlayerUtils.getUploadPreuploadUrl()).tag("getPreuploadapiToken");
        XlogLogger.info("UploadNetworkWorker", "getPreuploadapiToken getUploadPreuploadUrl " + PlayerUtils.getUploadPreuploadUrl());
        builder.cacheControl(cacheControl);
        builder.post(RequestBody.create(UploadNetworkWorker.jsonMediaType, requestBody));
        Request request = builder.build();
        // enqueue runs the request asynchronously through OkHttp, so resultCallback fires later on
        // a network callback thread.
        UploadNetworkWorker.getOkHttpClient().newCall(request).enqueue(new TokenCallback(reportData, resultCallback, reqId));
    }

    /**
     * 通知服务器
     *
     * @param manager
     * @param requestBody
     * @param serviceId
     * @param imgId
     * @param videoUrl
     */
    public static void notifyServer(PicUploadManager manager, String requestBody, String serviceId,
            String imgId, String videoUrl) {
        // Posts the notify body for a finished upload; the start time, service id, image id, body
        // and URL go to ImageUploadCallback, which NotifyServerCallback receives with the shared
        // report data.
        XlogLogger.warn("UploadSDKManager", "notifyServer---");
        final long notifyStart = SystemClock.elapsedRealtime();
        ImageUploadCallback callback = new ImageUploadCallback(manager, notifyStart, serviceId, imgId, requestBody, videoUrl);
        ReportData reportData = manager.reporter.reportData;
        XlogLogger.info("UploadNetworkWorker", "notifyServer requestBody: " + requestBody);
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        builder.url(PlayerUtils.getUploadNotifyUrl()).tag("notifyServer");
        XlogLogger.info("UploadNetworkWorker", "notifyServer getUploadNotifySdkUrl " + PlayerUtils.getUploadNotifyUrl());
        builder.cacheControl(cacheControl);
        builder.post(RequestBody.create(UploadNetworkWorker.jsonMediaType, requestBody));
        Request request = builder.build();
        UploadNetworkWorker.getOkHttpClient().newCall(request).enqueue(new NotifyServerCallback(reportData, callback));
    }

    /**
     * Fills the compression slots of reportData, measures source and target file sizes, and sends
     * one event through the track reporter. When compression failed or was skipped the target size
     * equals the source size.
     */
    public final void reportCompressResult(boolean result, int type, long compressTime,
                                      int quality, float scale) {
        reporter.reportData.putLong(36, compressTime);
        reporter.reportData.doubleValues.put(38, (double) scale);
        reporter.reportData.putInt(41, type);
        reporter.reportData.putInt(37, quality);
        // 0 marks success and 2001 any failed or skipped compression.
        reporter.reportData.putInt(42, result ? 0 : 2001);
        long sourceSize = 0;
        if (!TextUtils.isEmpty(videoPaths[currentIndex])) {
            File sourceFile = new File(videoPaths[currentIndex]);
            if (sourceFile.exists() && sourceFile.isFile()) {
                sourceSize = sourceFile.length();
            }
        }
        long targetSize = 0;
        if (result) {
            // The compressed path is read from the slot startUpload or startUploadByIndex wrote
            // for currentIndex.
            if (!TextUtils.isEmpty(compressedPaths[currentIndex])) {
                File targetFile = new File(compressedPaths[currentIndex]);
                if (targetFile.exists() && targetFile.isFile()) {
                    targetSize = targetFile.length();
                }
            }
        } else {
            targetSize = sourceSize;
        }
        reporter.reportData.putInt(39, (int) sourceSize);
        reporter.reportData.putInt(40, (int) targetSize);
        reporter.reportData.stringValues.put(23, signatureInfo.getmImgIds()[currentIndex]);
        if (reporter != null) {
            try {
                // The creator is built once over reportData and reused for later events.
                if (reporter.baseCreator == null) {
                    reporter.baseCreator = new CommonCreator(reporter.reportData);
                }
                reporter.updateNetworkType();
                Message message = reporter.baseCreator.buildEvent(0);
                LiveTechTrackReporter.getInstance(reporter.context).report(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downsamples by an integer factor: sampleSize = (int) (1 / scale), so 0.5 gives 2 and 0.3
     * gives 3, while 0.6 gives 1, which decodes at full size. The decoded bitmap is re-encoded as
     * JPEG at quality 100 and written to outputFile; any exception, including a null bitmap from
     * an unreadable file, returns false.
     */
    public static boolean scaleImage(String filePath, File outputFile, float scale) {
        if (!TextUtils.isEmpty(filePath)) {
            int sampleSize = (int) (1f / scale);
            try {
                XlogLogger.warn("UploadSDKManager", "scale: " + scale + " " + sampleSize);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath,options);//这时候options的值已经改变
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                // The whole JPEG is buffered in memory first; the finally block closes the file
                // stream even when the write fails.
                FileOutputStream outputStream1 = new FileOutputStream(outputFile);
                try {
                    byte[] datas = outputStream.toByteArray();
                    outputStream1.write(datas);
                    outputStream1.flush();
                } finally {
                    outputStream1.close();
                }
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Decodes at full size and re-encodes as JPEG at the given quality into outfile; a missing
     * path or an undecodable file returns false and leaves the output file as createOutputFile
     * made it.
     */
    public static boolean compressBitmap(String srcImg, File outfile, int quality) {
        boolean result = false;
        if (!TextUtils.isEmpty(srcImg)) {
            Bitmap bitmap = BitmapFactory.decodeFile(srcImg);
            if (bitmap != null && !bitmap.isRecycled()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                try {
                    FileOutputStream fos = new FileOutputStream(outfile);
                    try {
                        byte[] datas = bos.toByteArray();
                        fos.write(datas);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    result = true;
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Builds an empty file named after the last path segment of the current source inside
     * filesDir/upload_img, replacing any file already there. Sources with the same file name map
     * to the same output path; null is returned if creation throws.
     */
    public final File createOutputFile() {
        String[] split = videoPaths[currentIndex].split("/");
        String fileName = split[split.length - 1];
        String imgDirPath = context.getFilesDir() + File.separator + "upload_img";
        XlogLogger.warn("UploadSDKManager", "PATH: " + imgDirPath);
        File uploadFolder = new File(imgDirPath);
        // File.delete removes the folder only when it is empty; mkdirs then recreates it if it is
        // gone.
        if (uploadFolder.exists()) {
            uploadFolder.delete();
        }
        try {
            uploadFolder.mkdirs();
            String newPath = imgDirPath + File.separator + fileName;
            XlogLogger.warn("UploadSDKManager", "newPath: " + newPath);
            File newFile = new File(newPath);
            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();
            return newFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes the plain files directly inside upload_img and leaves subfolders; it does nothing
     * when the folder is missing. Callers run it when a run ends in failure.
     */
    public final void clearUploadDir() {
        String imgDirPath = context.getFilesDir() + File.separator + "upload_img";
        XlogLogger.warn("UploadSDKManager", "PATH: " + imgDirPath);
        File uploadFolder = new File(imgDirPath);
        if (uploadFolder.isDirectory()) {
            File files[] = uploadFolder.listFiles();
            for(int i = 0; i < files.length; i++){
                if(!files[i].isDirectory()){
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Restarts the upload of one file on the active service; retries and switchToNextSdk call it.
     * Unlike startUpload it keeps uploadRetryCount, so the budget is counted across retries, and
     * it leaves currentIndex unchanged, relying on the captured index.
     */
    public void startUploadByIndex(final int index) {
        XlogLogger.warn("UploadSDKManager", " startUpload: " + index);
        String filePath = videoPaths[index];
        firstFailedReport = true;
        if (ConfigStrategy.getInstance().needCompress(bizType)) {
            Compress compressConfig = ConfigStrategy.getInstance().compressConfig;
            long start = System.currentTimeMillis() ;
            long compressTimeCost;
            File outImgFile = createOutputFile();
            if (compressConfig.type == 1) {
                if (outImgFile != null) {
                    boolean result = false;
                    if (compressConfig.quality < 100 && compressConfig.quality > 0) {
                        result = compressBitmap(videoPaths[index], outImgFile, compressConfig.quality);
                        if (result) {
                            filePath = outImgFile.getAbsolutePath();
                            compressedPaths[index] = filePath;
                        } else {
                            filePath = videoPaths[index];
                        }
                    } else {
                        result = false;
                        filePath = videoPaths[index];
                    }
                    compressTimeCost = System.currentTimeMillis() - start;
                    reportCompressResult(result, 1, compressTimeCost, compressConfig.quality, compressConfig.scale);
                }
            } else if (compressConfig.type == 2) {
                if (outImgFile != null) {
                    boolean result = false;
                    if (compressConfig.scale >= 1.0f || compressConfig.scale <= 0) {
                        result = false;
                        filePath = videoPaths[index];
                    } else {
                        result = scaleImage(videoPaths[index], outImgFile, compressConfig.scale);
                        if (result) {
                            filePath = outImgFile.getAbsolutePath();
                            compressedPaths[index] = filePath;
                        } else {
                            filePath = videoPaths[index];
                        }
                    }

                    compressTimeCost = System.currentTimeMillis() - start;
                    reportCompressResult(result, 2, compressTimeCost, compressConfig.quality, compressConfig.scale);
                }
            }
        }
        // The listener is attached before startUpload and start here, so callbacks for this
        // attempt reach it.
        currentUploader.setListener(new UploadListener() {
            @Override
            public void onLegacyProgress(int pubindex, int curIndex, long uploadBytes, long totalBytes) {
                // The captured index replaces a missing file index, so progress refers to the
                // retried file.
                curIndex = curIndex == -1 ? index : curIndex;
                pubindex = pubindex == -1 ? videoPaths.length : pubindex;
                if (listener != null) {
                    listener.onLegacyProgress(pubindex, curIndex, uploadBytes, totalBytes);
                    long mTotalSize = 0;
                    if (pubindex == 0 || totalBytes == 0) {
                        mTotalSize = totalSize;
                    } else {
                        mTotalSize = (long) ((((double) uploadBytes / totalBytes) + curIndex) * totalSize / pubindex);
                    }
                    listener.onProgress(mTotalSize, totalSize);
                }
                if (totalBytes > 0) {
                    int progress = (int) ((float) (((float) uploadBytes * 1.0f / (float) totalBytes * 1.0f) + (float) curIndex) / (float) pubindex * 100.0f);
                    XlogLogger.error("UploadSDKManager", "onPublicProgress:uploadBytes:" + uploadBytes + " totalBytes: " + totalBytes + "  currentNum: " + curIndex + "  maxNum: " + pubindex + " progress: " + progress + "%");
                }

            }

            @Override
            public void onTokenReceived(String serviceid) {
                if (listener != null) {
                    listener.onTokenReceived(serviceid);
                }
                publishStartTime = SystemClock.elapsedRealtime();
                XlogLogger.error("UploadSDKManager", "onStartPublish serviceid:" + serviceid);
            }

            @Override
            public void onCloudFailure(PublishResult result) {
                if (uploadRetryCount < ConfigStrategy.getInstance().updateUploadConfig(bizType)) {
                    ++uploadRetryCount;
                    startUploadByIndex(index);
                } else {
                    // Failover is tried whatever the listener state; only the final failure report
                    // needs a caller listener, and uploadRetryCount keeps its value in that path.
                    if (switchToNextSdk(PicUploadManager.this)) {
                    } else {
                        clearUploadDir();
                        if (listener != null) {
                            reporter.reportImgTransfer();
                            publishRetryCount = 0;
                            ImagePublishResult publishResult = new ImagePublishResult();
                            publishResult.retCode = result.retCode;
                            publishResult.descMsg = result.descMsg;
                            recordUploadResult(publishResult.retCode, publishResult.descMsg, null);
                            publishResult.resultModels = uploadResults;
                            listener.onFailure(publishResult);
                        }
                    }
                }
                // Flushes buffered log output after each cloud failure so it is written out.
                XlogConfig.XlogConfigHolder.instance.flush(false);
                XlogLogger.error("UploadSDKManager", "onPublicFailureCloud serviceid:" + result.serverId);
            }

            @Override
            public void onFailure(ImagePublishResult result) {

            }

            @Override
            public synchronized void onComplete(PublishResult publishResult) {
                XlogLogger.error("UploadSDKManager", "onPublishComplete \nretCode:" + publishResult.retCode + "\nserverId:" + publishResult.serverId + "\ndescMsg:" + publishResult.descMsg + "\nvideoURL:" + publishResult.videoUrl + "\ncoverURL:" + null + "\nvideoId:" + publishResult.videoId + "\nimgid:" + publishResult.imgId + "\ncurrentThread:" + Thread.currentThread().getName());

                // Same report fields as in startUpload, except that slot 14 takes the video id
                // rather than the image id; this handler has no try/catch, so exceptions reach the
                // uploader.
                reporter.reportData.stringValues.put(9, signatureInfo.getServices().get(sdkManagerIndex).getServiceid());
                reporter.reportData.putLong(16, sdkManagerIndex);
                reporter.reportData.stringValues.put(22, publishResult.imgId == null ? "" : publishResult.imgId);

                reporter.reportData.putInt(17,  publishResult.retCode);
                String errorMessage = publishResult.descMsg == null ? UploadErrors.getErrorMessage(publishResult.retCode) : publishResult.descMsg;
                reporter.reportData.stringValues.put(26, errorMessage);
                if (useQuic) {
                    reporter.reportData.stringValues.put(25, signatureInfo.getServices().get(sdkManagerIndex).getQuicdomain());
                    reporter.reportData.stringValues.put(24, "quic");
                } else {
                    reporter.reportData.stringValues.put(24, "http");
                    reporter.reportData.stringValues.put(25, signatureInfo.getServices().get(sdkManagerIndex).getUploaddomain());
                }
                if (ConfigStrategy.getInstance().loadImgData() != null
                        && ConfigStrategy.getInstance().loadImgData().mmsImg != null
                        && ConfigStrategy.getInstance().loadImgData().mmsImg.data != null) {
                    reporter.reportData.putLong(33, ConfigStrategy.getInstance().loadImgData().mmsImg.data.ver);
                }
                reporter.reportData.stringValues.put(14, publishResult.videoId);
                long publishTimeCost = SystemClock.elapsedRealtime() - publishStartTime;
                reporter.reportData.putLong(19, publishTimeCost);
                reporter.reportData.putInt(17, publishResult.retCode);
                reporter.reportData.putInt(18, publishResult.sdkCode);
                reporter.reportData.putInt(25, bizType);
                reporter.reportData.putLong(20, publishResult.videoSize);
                reporter.reportData.putInt(15, publishResult.retCode);
                String errorStr = publishResult.descMsg == null ? UploadErrors.getErrorMessage(publishResult.retCode) : publishResult.descMsg;
                reporter.reportData.stringValues.put(26, errorStr);
                reporter.reportData.putInt(43, uploadRetryCount);
                // Success resets the counters before the transfer report and the notify request.
                if (publishResult.retCode == 0) {
                    firstFailedReport = true;
                    String reqId = UUID.randomUUID().toString().replaceAll("-", "");
                    String requestBody = UploadNetworkWorker.getNotifyRequestBody(bizType, publishResult.serverId, reqId, publishResult.imgId, publishResult.videoUrl, publishResult.videoSize, System.currentTimeMillis());
                    publishRetryCount = 0;
                    uploadRetryCount = 0;
                    reporter.reportImgTransfer();
                    notifyServer(PicUploadManager.this, requestBody, publishResult.serverId, publishResult.imgId, publishResult.videoUrl);
                } else if (publishResult.retCode == 4001 ||
                        publishResult.retCode == 4002) {
                    if (firstFailedReport) {
                        reporter.reportImgTransfer();
                        firstFailedReport = false;
                    }
                    // The empty branch is intentional in effect: a successful switch has already
                    // restarted the file on the new service.
                    if (switchToNextSdk(PicUploadManager.this)) {
                    } else {
                        publishRetryCount = 0;
                        uploadRetryCount = 0;
                        ImagePublishResult result = new ImagePublishResult();
                        result.retCode = publishResult.retCode;
                        result.descMsg = publishResult.descMsg;
                        recordUploadResult(result.retCode, result.descMsg, null);
                        result.resultModels = uploadResults;
                        clearUploadDir();
                        if (listener != null) {
                            listener.onFailure(result);
                        }
                    }
                    XlogConfig.XlogConfigHolder.instance.flush(false);
                } else {
                    this.onCloudFailure(publishResult);
                }
            }
        });
        currentUploader.startUpload(filePath, signatureInfo.getmImgIds()[index], signatureInfo.getServices().get(sdkManagerIndex), bizType, useQuic);
        currentUploader.start();
    }

    /**
     * Stores a result for the file at currentIndex with the source path as origin URL; any
     * exception, such as a null or short uploadResults array, is swallowed and nothing is
     * recorded.
     */
    public final void recordUploadResult(int retCode, String descMsg, String imageUrl) {
        try {
            ImageUploadResultModel tempModel = new ImageUploadResultModel();
            // The model is placed in the array before its fields are set; it is the same object,
            // so the assignments below still land in the array entry.
            uploadResults[currentIndex] = tempModel;
            tempModel.retCode = retCode;
            tempModel.descMsg = descMsg;
            tempModel.imageOriginUrl = videoPaths[currentIndex];
            tempModel.imageUrl = imageUrl;
        } catch (Exception e) {
        }
    }

}
