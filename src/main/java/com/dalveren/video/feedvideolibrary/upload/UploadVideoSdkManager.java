/*
 * Runs one video upload for a business id in three stages. A preupload request returns signature
 * info listing candidate cloud services. An uploader built for one of those services sends the
 * files. The outcome is then reported to the upload API. The public fields are the state these
 * stages and the uploader callbacks share: startPreupload makes sure a reporter exists,
 * initUploadParams stores the paths and service list, startUpload builds and starts an uploader,
 * and uploaderPublishCallback receives its progress and completion. A failure delivered through
 * onPublishComplete is reported to the backend and, unless it carried code 1014, handed to the
 * next service in the list by tryNextUploader.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.livetechtrackreport.LiveTechTrackReporter;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.shopeexlog.config.appender.XlogAppenderHolder;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointModelManager;
import com.dalveren.sz.endpoint.endpointservice.model.MMSUpload;
import com.dalveren.sz.endpoint.endpointservice.model.VodUpload;
import com.dalveren.sz.picuploadsdk.PicUploadManager;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.video.feedvideolibrary.awscloud.AwsUploadVideoManager;
import com.dalveren.video.feedvideolibrary.report.EventReporter;
import com.dalveren.video.feedvideolibrary.report.ReportParams;
import com.dalveren.video.feedvideolibrary.report.creator.PreUploadCreator;
import com.dalveren.video.feedvideolibrary.report.creator.FileTransferCreator;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.Md5Utils;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploadAdapter;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploader;
import com.dalveren.video.feedvideolibrary.videoupload.VideoUploader;
import com.dalveren.video.feedvideolibrary.wscloud.WsCloudVideoUploader;
import com.squareup.wire.Message;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One instance holds the state of one upload run; startPreupload starts a new run by releasing any
 * previous uploader and resetting preuploadRetries.
 */
public class UploadVideoSdkManager {

    /**
     * Used to build each uploader, the event reporter and the cover PicUploadManager.
     */
    public Context context;
    /**
     * Path of the file being uploaded; also read for its size in onPublishComplete and for the
     * size and MD5 sent in reportPublishResult.
     */
    public String videoPath;
    public String coverPath;
    public String extraParams;
    /**
     * The preupload result; its vid, mid and smid are copied onto publish results, and its
     * services list supplies per-index tokens and upload domains.
     */
    public UploadSignatureInfo signatureInfo;
    /**
     * Candidate services in preference order, indexed by uploaderIndex; stays null until
     * initUploadParams receives a non-null signature.
     */
    public List<SignatureBean> signatureServices;
    public UploadHelper.UploadListener publishCallback; // 业务方的上传回调

    /**
     * The uploader currently in use; if one is already set when selectUploader runs, it is kept
     * and no new one is built.
     */
    public BaseUploader uploader;
    /**
     * A single instance that createUploader rewrites on every call and that prepare and
     * prepareWithVoice receive, so it reflects the most recent createUploader call.
     */
    public QuicConfig quicConfig = new QuicConfig();
    /**
     * Stays -1 before any selection; selectUploader leaves it at 0 when no service can be built,
     * and tryNextUploader moves it forward.
     */
    public int uploaderIndex = -1; // signatureServices.indexOf(uploader)
    /**
     * Stays -1 until startPreupload or execute sets it; passed to the cover upload and recorded in
     * the reports.
     */
    public int bizId = -1;
    public boolean canFallback = true; // 是否可切换到下一个sdk，如果文件不存在就不能切换到下一个sdk

    /**
     * When true, failed results are rewritten to code 1017 and the transfer event goes out through
     * reportUploadFailure instead of reportFileTransfer.
     */
    public boolean cancelled = false; // 是否已取消上传
    public boolean uploading = false; // set by startUpload once an uploader has started; cleared when the upload is cancelled
    public boolean completionNotified = false; // 上传结束回调是否已经回调给业务

    public int preuploadRetries = 0; // 预上传结果回调重试次数
    public int reportRetries = 0; // 上传结果上报重试次数

    /**
     * Created lazily by ensureReporter; requestPreupload, reportUpload and
     * uploadWithCurrentUploader read it without creating it, so an ensureReporter call must come
     * first.
     */
    public EventReporter reporter;
    public long uploadStartTime; // 上报开始的时刻
    /**
     * Assigned only in onError below; onPublishComplete and onPublishFailure subtract it from the
     * current time to get costTime.
     */
    public long publishStartTime; // 上传开始的时刻
    /**
     * Every uploader built by createUploader reports to this listener, so all four uploader types
     * share one path that forwards to the business callback and adds logging, reporting and
     * fallback.
     */
    public UploadHelper.UploadListener uploaderPublishCallback = new UploadHelper.UploadListener() {
        @Override
        public void onProgress(long uploadByte, long totalByte) {
            // The business callback gets every progress tick; the percentage is logged only for a
            // positive total, which avoids division by zero. Example: 512 of 2048 bytes gives
            // 51200 / 2048 = 25%.
            if (null != publishCallback) publishCallback.onProgress(uploadByte, totalByte);
            if (totalByte > 0) {
                XlogLogger.error("UploadVideoSDKManager", "onPublicProgress:uploadBytes:" + uploadByte + " totalBytes: " + totalByte + "  progress:" + (uploadByte * 100 / totalByte) + "%");
            }
        }

        @Override
        public void onError(String message) {
            if (null != publishCallback) publishCallback.onError(message);
            // Forwards the error first, then resets the time base used for costTime in the
            // completion handlers.
            long now = SystemClock.elapsedRealtime();
            publishStartTime = now;
            XlogLogger.error("UploadVideoSDKManager", "onStartPublish serviceid:" + message);
        }

        @Override
        public void onPublishComplete(UploadHelper.PublishResult result) {
            XlogLogger.error("UploadVideoSDKManager", "onPublishComplete \n" +
                "retCode:" + result.retCode + "\n" +
                "serverId:" + result.serverId + "\n" +
                "descMsg:" + result.descMsg + "\n" +
                "videoURL:" + result.videoURL + "\n" +
                "coverURL:" + result.coverURL + "\n" +
                "videoId:" + result.videoId + "\n" +
                "vid:" + result.vid + "\n" +
                "mid:" + result.mid);
            //设置默认vid
            if (signatureInfo != null) {
                // When signature info exists, its vid and mid replace whatever values the uploader
                // put on the result.
                result.vid = signatureInfo.getVid();
                result.mid = signatureInfo.getMid();
            }
            reporter.params.putString(14, result.videoId);
            long now = SystemClock.elapsedRealtime();
            long costTime = now - publishStartTime;
            reporter.params.putInt(15, result.retCode);
            reporter.params.putInt(17, result.retCode);
            reporter.params.putInt(18, result.sdkCode);
            reporter.params.putString(27, result.descMsg == null ? "" : result.descMsg);
            // Field 28 follows quicConfig, while field 29 follows uploader.isUploading() whenever
            // an uploader exists and falls back to quicConfig only when none does.
            reporter.params.putString(28, quicConfig.useQuic ? "quic" : "http");
            reporter.params.putString(29, (uploader != null ? uploader.isUploading() : quicConfig.useQuic) ? "quic" : "http");
            reporter.params.putLong(19, costTime);
            reporter.params.putInt(25, bizId);
            // The on-disk size replaces result.videoSize only when videoPath names an existing
            // regular file; otherwise the uploader's value is kept.
            File videoFile = new File(videoPath);
            if (videoFile.exists() && videoFile.isFile()) {
                long size = videoFile.length();
                result.videoSize = size;
            }
            reporter.params.putLong(20, result.videoSize);

            // A non-empty vid wins and is tagged 1; otherwise a non-zero mid is written as text
            // and tagged 2; with neither, fields 13 and 26 keep their earlier values.
            if (!TextUtils.isEmpty(result.vid)) {
                reporter.params.putString(13, result.vid);
                reporter.params.putInt(26, 1);
            } else if (result.mid != 0l) {
                reporter.params.putString(13, result.mid + "");
                reporter.params.putInt(26, 2);
            }
            // The upload host is looked up only while uploaderIndex is inside the services list;
            // only a malformed token URI is caught here.
            try {
                if (uploaderIndex < signatureInfo.getServices().size()) {
                    if (uploader instanceof AwsUploadVideoManager) {
                        String token = signatureInfo.getServices().get(uploaderIndex).getToken();
                        if (!TextUtils.isEmpty(token)) {
                            String scheme = token.indexOf("https") > -1 ? "https://" : "http://";
                            URI uri = new URI(token);
                            reporter.params.putString(20, scheme + uri.getHost());
                        }
                    } else {
                        String domain = quicConfig.useQuic ? quicConfig.quicUploadDomain : signatureInfo.getServices().get(uploaderIndex).getUploaddomain();
                        reporter.params.putString(20, domain);
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (cancelled) { // 取消上传也是要上报上传事件的
                reporter.reportUploadFailure();
            } else {
                reporter.reportFileTransfer();
            }

            if (result.retCode == 1014) {
                XlogLogger.error("UploadVideoSDKManager", "  文件不存在，不用切换到下一个sdk ");
                canFallback = false; // 文件不存在，不切换sdk
            }

            // Code 0 is the only success. Its cost time is attached, and the completionNotified
            // guard means the business sees at most one success completion per run until the flag
            // is reset.
            if (result.retCode == 0) {
                result.uploadTime = costTime;
                if (null != publishCallback && !completionNotified) publishCallback.onPublishComplete(result);
                completionNotified = true;
                // The cover is uploaded again only when the signature's image_gray flag is set and
                // a cover path exists.
                if (signatureInfo != null && signatureInfo.image_gray && !TextUtils.isEmpty(coverPath)) {
                    // Shutting the executor down right after submit still lets the queued task
                    // run; the worker thread then exits instead of lingering.
                    ExecutorService coverExecutor = Executors.newSingleThreadExecutor();
                    coverExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            PicUploadManager picUploadManager = new PicUploadManager(context, bizId);
                            picUploadManager.uploadImages(bizId, new String[] {coverPath}, null, null);
                        }
                    });
                    coverExecutor.shutdown();
                }
            } else {
                // A failed result carries uploadTime 0, and a cancelled one is recoded to 1017
                // before it is reported.
                result.uploadTime = 0;
                if (cancelled) {
                    result.retCode = 1017;
                }
                // The backend report is sent before any fallback, so each failed service gets its
                // own report with the uploaderIndex it used.
                reportPublishResult(bizId, result,null);
                // The short-circuit skips tryNextUploader entirely when fallback is off. When a
                // further uploader does start, the business is told through onPublishSuccess, and
                // the final completion comes from that uploader's own callbacks.
                if (!canFallback || !tryNextUploader()) {
                    if (null != publishCallback) publishCallback.onPublishComplete(result);
                } else {
                    if (null != publishCallback) publishCallback.onPublishSuccess(result);
                }
            }
            ((XlogAppenderHolder) null).appender.flush(false);
        }

        @Override
        public void onPublishSuccess(UploadHelper.PublishResult result) {
            if (null != publishCallback) publishCallback.onPublishSuccess(result);
            XlogLogger.error("UploadVideoSDKManager", "onPublicFailureCloud serviceid:" + result.serverId);
        }

        @Override
        public void onPublishFailure(int retCode) {
            XlogLogger.warn("UploadVideoSDKManager", "onPublishFailure  publishCode:" + retCode);

            // The business callback runs before the report block, so an exception while building
            // the report, for example with no uploader or signature info, leaves only a stack
            // trace and does not affect the business. This path never tries the next uploader.
            if (null != publishCallback) publishCallback.onPublishFailure(retCode);
            try {
                UploadHelper.PublishResult result = new UploadHelper.PublishResult();
                result.retCode = retCode;
                result.serverId = uploader.signature.getServiceid();
                result.vid = signatureInfo.getVid();
                result.mid = signatureInfo.getMid();
                result.smid = signatureInfo.getSmid();
                if (cancelled) {
                    result.retCode = 1017;
                }
                reportPublishResult(bizId, result,null);

                reporter.params.putString(14, result.videoId);
                long now = SystemClock.elapsedRealtime();
                long costTime = now - publishStartTime;
                reporter.params.putInt(15, result.retCode);
                reporter.params.putInt(17, result.retCode);
                reporter.params.putInt(18, result.sdkCode);
                // The message comes from the failure code through UploadHelper.getErrorMessage,
                // since this freshly built result has no descMsg.
                reporter.params.putString(27, UploadHelper.getErrorMessage(retCode));
                reporter.params.putString(28, quicConfig.useQuic ? "quic" : "http");
                reporter.params.putString(29, (uploader != null ? uploader.isUploading() : quicConfig.useQuic) ? "quic" : "http");
                reporter.params.putLong(19, costTime);
                reporter.params.putLong(20, result.videoSize);
                if (!TextUtils.isEmpty(result.vid)) {
                    reporter.params.putString(13, result.vid);
                    reporter.params.putInt(26, 1);
                } else if (result.mid != 0) {
                    reporter.params.putString(13, result.mid + "");
                    reporter.params.putInt(26, 2);
                }
                try {
                    if (uploaderIndex < signatureInfo.getServices().size()) {
                        if (uploader instanceof AwsUploadVideoManager) {
                            String token = signatureInfo.getServices().get(uploaderIndex).getToken();
                            if (!TextUtils.isEmpty(token)) {
                                String scheme = token.indexOf("https") > -1 ? "https://" : "http://";
                                URI uri = new URI(token);
                                reporter.params.putString(20, scheme + uri.getHost());
                            }
                        } else {
                            String domain = quicConfig.useQuic ? quicConfig.quicUploadDomain : signatureInfo.getServices().get(uploaderIndex).getUploaddomain();
                            reporter.params.putString(20, domain);
                        }
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (cancelled) {
                    reporter.reportUploadFailure();
                } else {
                    reporter.reportFileTransfer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((XlogAppenderHolder) null).appender.flush(false);
        }

        @Override
        public void onCancel() {
            // Cancellation is only forwarded; nothing is reported here.
            if (null != publishCallback) publishCallback.onCancel();
        }
    };


    /**
     * Only the context is stored; paths, signature info and the reporter arrive through later
     * calls.
     */
    public UploadVideoSdkManager(Context context) {
        this.context = context;
    }


    /**
     * Returns null when the index is outside the list, when the service id matches none of the
     * four known ids, or when the first id's SDK class cannot be loaded. Callers treat null as
     * "try another slot".
     */
    public final BaseUploader createUploader(final List<SignatureBean> signatureList, int index) {
        // Both bounds are checked. For example, index == size returns null, which is how
        // tryNextUploader learns it has run past the end.
        if (index < signatureList.size() && index > -1) {
            SignatureBean bean = signatureList.get(index);
            BaseUploader uploader = null;
            if ("txcloud".equals(bean.getServiceid())) {
                // 检查是否集成了腾讯云SDK
                boolean hasTxSdk = true;
                // Catching Throwable covers both a missing class and a linkage error, so a build
                // without that SDK returns null instead of crashing.
                try {
                    Class.forName("com.tencent.cos.xml.CosXmlService");
                } catch (Throwable e) {
                    XlogLogger.error("SDKUploadManagerFactory", "createUploadManager  Serviceid  tx no sdk");
                    e.printStackTrace();
                    hasTxSdk = false;
                }
                if (hasTxSdk) {
                    VideoUploader videoUploader = new VideoUploader(context);
                    uploader = videoUploader;
                    uploader.signature = bean;
                    // This uploader type receives the shared listener wrapped with its signature
                    // bean; the next two get the listener directly, and UssUploader gets it
                    // through an adapter set on its inner uploader.
                    videoUploader.session = new UploadCallbackHolder(uploaderPublishCallback, bean);
                    XlogLogger.error("SDKUploadManagerFactory", "createUploadManager  Serviceid:" + uploader.signature.getServiceid());
                }
            } else if ("wscloud".equals(bean.getServiceid())) {
                WsCloudVideoUploader wsCloudUploader = new WsCloudVideoUploader(context);
                uploader = wsCloudUploader;
                uploader.signature = bean;
                wsCloudUploader.callback = uploaderPublishCallback;
            } else if ("shopeeuss".equals(bean.getServiceid())) {
                UssUploader ussUploader = new UssUploader(context);
                uploader = ussUploader;
                uploader.signature = bean;
                ussUploader.uploader.callback = new UssUploadAdapter(ussUploader, uploaderPublishCallback);
            } else if ("awscloud".equals(bean.getServiceid())) {
                AwsUploadVideoManager awsUploader = new AwsUploadVideoManager(context);
                uploader = awsUploader;
                uploader.signature = bean;
                awsUploader.listener = uploaderPublishCallback;
            }
            // Reset on every call, so only an UssUploader can end with QUIC enabled.
            quicConfig.useQuic = false;
            // Each level of the endpoint config is null-checked from mmsUpload down. QUIC turns on
            // only when the service entry's protocol equals "quic" ignoring case and its
            // upload_domain is non-empty.
            if (uploader instanceof UssUploader) {
                MMSUpload mmsUpload = EndpointModelManager.getInstance().endpointData.data.mmsUpload;
                if (mmsUpload != null) {
                    MMSUpload.MMSData data = mmsUpload.data;
                    if (data != null && data.vodUpload != null) {
                        HashMap<String, VodUpload.CloudService> services = data.vodUpload.services;
                        if (services != null && services.containsKey("shopeeuss")) {
                            VodUpload.CloudService cloudService = services.get("shopeeuss");
                            if (cloudService != null && "quic".equalsIgnoreCase(cloudService.protocol) && !TextUtils.isEmpty(cloudService.upload_domain)) {
                                quicConfig.useQuic = true;
                                quicConfig.quicUploadDomain = cloudService.upload_domain;
                            }
                        }
                    }
                }
            }
            XlogLogger.info("UploadVideoSDKManager", "checkUseQuic, isUseQuic = " + quicConfig.useQuic + ", upload_domain = " + quicConfig.quicUploadDomain);
            return uploader;
        } else {
            return null;
        }
    }

    /**
     * Sends one preupload attempt. The result returns asynchronously through onSignatureResult,
     * which may resend the same body once before handing the result to the caller.
     */
    public final void requestPreupload(final String requestBody, final PreuploadCallback callback, final String buInfo) {
        // Captured per attempt, so a retry measures its own request time, not the total.
        final long startTime = SystemClock.elapsedRealtime();
        SignatureCallback preuploadResultCallback = new SignatureCallback() {
            @Override
            public void onSignatureResult(UploadSignatureInfo result, int retCode) {
                long now = SystemClock.elapsedRealtime();
                long costTime = now - startTime; // 预上传时间
                try {
                    reporter.params.putLong(10, costTime);
                    if (retCode == 0) {
                        // An empty services list makes get(0) below throw; the outer catch absorbs
                        // it, so the retry and callback logic still runs.
                        reporter.params.putLong(12, result.getServices().size());
                        if (!TextUtils.isEmpty(result.getVid())) {
                            reporter.params.putString(10, result.getVid());
                        } else {
                            reporter.params.putString(10, result.getMid() + "");
                        }
                        reporter.params.putString(9, result.getServices().get(0).getServiceid());
                    } else {
                        reporter.params.putLong(12, 0);
                        reporter.params.putString(10, null);
                        reporter.params.putString(9, "");
                    }
                    EventReporter eventReporter = reporter;
                    try {
                        // The creator is built once and reused for later events from the same
                        // reporter.
                        if (eventReporter.preUploadCreator == null) {
                            eventReporter.preUploadCreator = new PreUploadCreator(eventReporter.params);
                        }
                        eventReporter.setNetworkType();
                        Message message = eventReporter.preUploadCreator.buildEvent(0);
                        LiveTechTrackReporter.getInstance(eventReporter.context).report(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // At most two attempts. The first failure raises the count to 1 and resends; a
                // second failure raises it to 2, and the failing result goes to the caller. A
                // success is passed on whatever the count.
                preuploadRetries += 1;
                if (retCode != 0 && preuploadRetries < 2) {
                    requestPreupload(requestBody, callback, buInfo);
                } else {
                    if (null != callback) callback.onPreuploadResult(result, retCode); // 把结果回调出去
                }
            }
        };
        // These params and buInfo go with the HTTP callback, which fills them from the response
        // before calling onSignatureResult.
        ReportParams params = reporter.params;
        XlogLogger.info("UploadNetworkWorker", "getPreuploadapi requestBody: " + requestBody);
        // no-cache asks that a stored response not be reused, so each preupload reaches the
        // server.
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        builder.url(MediaHelper.getUploadPreuploadUrl());
        XlogLogger.info("UploadNetworkWorker", "getPreuploadapi getUploadPreuploadUrl " + MediaHelper.getUploadPreuploadUrl());
        builder.cacheControl(cacheControl);
        builder.post(RequestBody.create(PublishHelper.JSON_MEDIA_TYPE, requestBody));
        Request request = builder.build();
        // The class is fully qualified because the nested PreuploadCallback interface shadows the
        // same-named class of this package. enqueue returns at once and the response arrives on
        // OkHttp's callback thread.
        PublishHelper.getHttpClient().newCall(request).enqueue(new com.dalveren.video.feedvideolibrary.upload.PreuploadCallback(params, preuploadResultCallback, buInfo));
    }
    

    /**
     * 发起预上传
     *
     * @param extData 业务ID
     */
    public void startPreupload(int extData, final PreuploadCallback callback) {
        // The reporter must exist before requestPreupload reads its params; if one already exists,
        // it keeps the bizId it was first built with.
        ensureReporter(extData);

        // Dropping the old uploader lets selectUploader build a fresh one for the next upload
        // instead of reusing the previous run's uploader.
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }

        // buInfo is derived once here and passed unchanged to every retry.
        final String buInfo = MediaHelper.generateVodFileName(String.valueOf(extData));
        bizId = extData;
        // Resetting the count gives this preupload its own two attempts.
        preuploadRetries = 0;

        // The body is a JSON object with biz, ver 2, mediatype and a nested reportdata object
        // holding client and user details.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("biz", extData);
        Integer version = 2;
        requestMap.put("ver", version);
        // 媒体类型固定为视频
        if (TextUtils.equals("VIDEO", "VIDEO")) {
            requestMap.put("mediatype", 1);
        } else if (TextUtils.equals("VOICE", "VIDEO")) {
            requestMap.put("mediatype", version);
        }
        HashMap<String, Object> reportData = new HashMap<>();
        reportData.put("sdkversion", "1.5");
        reportData.put("ver", version);
        AppInfoProvider appInfoProvider = SdkUtilsKt.moduleRegistry.appInfoProvider;
        AppInfo appInfo;
        String osVersion;
        String appVersion;
        // Missing provider or app info yields empty strings rather than nulls in the report data.
        if (appInfoProvider != null && (appInfo = appInfoProvider.getAppInfo()) != null) {
            osVersion = appInfo.osVersion;
            appVersion = appInfo.appVersion;
        } else {
            appVersion = "";
            osVersion = "";
        }
        reportData.put("osversion", osVersion);
        reportData.put("appversion", appVersion);
        reportData.put("ostype", "android");
        ((UserInfoModule) SdkUtilsKt.moduleRegistry.userInfoProvider).getUserInfo();
        reportData.put("userid", ((UserInfoModule) SdkUtilsKt.moduleRegistry.userInfoProvider).getUserInfo().userId + "");
        reportData.put("reporttime", System.currentTimeMillis());
        requestMap.put("reportdata", reportData);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // This setting only changes how maps with non-string keys are written; with these string
        // keys the output is an ordinary JSON object.
        gsonBuilder.enableComplexMapKeySerialization();
        final String requestBody = gsonBuilder.create().toJson(requestMap);
        requestPreupload(requestBody, callback, buInfo);
    }

    /**
     * 初始化上传参数
     *
     */
    public void initUploadParams(String videoPath, String coverPath, UploadSignatureInfo sign) {
        // Must run before startUpload, which reads the paths and the service list. A null
        // signature keeps the previously stored signatureInfo and services.
        this.videoPath = videoPath;
        this.extraParams = "";
        this.coverPath = coverPath;
        if (sign != null) {
            signatureInfo = sign;
            signatureServices = signatureInfo.getServices();
        }
        XlogLogger.warn("UploadVideoSDKManager", "initUploadParams mVideoPath " + videoPath + " mCoverPath " + coverPath);
    }

    /**
     * With no uploader set, builds uploaders slot by slot from index 0 and keeps the first that is
     * not null. Example: if slot 0 cannot be built and slot 1 can, uploaderIndex ends at 1.
     */
    public final void selectUploader(final List<SignatureBean> signatureBeanList) {
        if (signatureBeanList == null) {
            return;
        }
        // 如果用户给外部sdk塞了mUploader，就使用外部的，内部就不管
        if (uploader == null) {
            // Stays 0 when no slot produces an uploader, and uploader stays null.
            uploaderIndex = 0; // 记录是用的哪个signature
            for (int index = 0; index < signatureBeanList.size(); index++) {
                uploader = createUploader(signatureBeanList, index);
                if (uploader != null) {
                    uploaderIndex = index;
                    return;
                }
            }
        }
    }

    /**
     * Posts the report body to the reportupload endpoint. Its callback records the event, then
     * either retries or hands the backend result to the caller.
     */
    public final void reportUpload(final String requestBody, final UploadHelper.PublishResult result, final ReportCallback callback) {
        ReportCallback reportResultCallback = new ReportCallback() {
            @Override
            public void onReportResult(int retCode, String msg, int uploadIndex) {
                // Measured from the uploadStartTime that reportPublishResult set just before the
                // first send.
                reporter.params.putLong(22, SystemClock.elapsedRealtime() - uploadStartTime);
                // The service id comes from the list at the returned index when that index is in
                // range, otherwise from the current uploader's signature, and is "nosdk" when
                // there is no uploader or signature.
                if (uploader == null || uploader.signature == null) {
                    reporter.params.putString(16, "nosdk");
                } else {
                    if (signatureServices != null && uploadIndex < signatureServices.size()) {
                        reporter.params.putString(16, signatureServices.get(uploadIndex).getServiceid());
                    } else {
                        reporter.params.putString(16, uploader.signature.getServiceid());
                    }
                }
                if (signatureInfo != null) {
                    if (!TextUtils.isEmpty(signatureInfo.getVid())) {
                        reporter.params.putString(15, signatureInfo.getVid());
                        reporter.params.putInt(26, 1);
                    } else {
                        reporter.params.putString(15, signatureInfo.getMid() + "");
                        reporter.params.putInt(26, 2);
                    }
                }
                // For a cancelled upload (1017), fields 15 and 17 are zeroed and a file-transfer
                // event is built and sent here; every other code goes through reportUploadEvent.
                if (result.retCode == 1017) {
                    EventReporter eventReporter = reporter;
                    try {
                        eventReporter.params.putInt(15, 0);
                        eventReporter.params.putInt(17, 0);
                        if (eventReporter.fileTransferCreator == null) {
                            eventReporter.fileTransferCreator = new FileTransferCreator(eventReporter.params);
                        }
                        eventReporter.setNetworkType();
                        Message message = eventReporter.fileTransferCreator.buildEvent(0);
                        LiveTechTrackReporter.getInstance(eventReporter.context).report(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    reporter.reportUploadEvent();
                }
                // Retries only when the upload succeeded but the backend rejected the report.
                // Example: the first rejection raises reportRetries to 1 and resends; a second
                // raises it to 2 and the rejection goes to the caller.
                if (result.retCode == 0 && retCode != 0) { // 上传成功，后台回报才需要重试
                    reportRetries += 1;
                    if (reportRetries < 2) {
                        reportUpload(requestBody, result, callback);
                    } else {
                        if (null != callback) callback.onReportResult(retCode, msg, uploadIndex);
                    }
                } else {
                    if (null != callback) callback.onReportResult(retCode, msg, uploadIndex);
                }
            }
        };
        ReportParams params = reporter.params;
        // The index and success flag are captured at send time and handed to the HTTP callback
        // with the params.
        boolean uploadSucceeded = result.retCode == 0;
        int index = uploaderIndex;
        XlogLogger.info("UploadNetworkWorker", "reportupload requestBody: " + requestBody);
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        String url = MediaHelper.getUploadApiHost() + "uploadapi/api/v1/vod/reportupload";
        XlogLogger.warn("UploadApi", "url: " + url);
        builder.url(url);
        builder.cacheControl(cacheControl);
        builder.post(RequestBody.create(PublishHelper.JSON_MEDIA_TYPE, requestBody));
        Request request = builder.build();
        PublishHelper.getHttpClient().newCall(request).enqueue(new ReportUploadCallback(params, reportResultCallback, index, uploadSucceeded));
    }

    /**
     * 上报上传结果
     *
     */
    public void reportPublishResult(int bizId, final UploadHelper.PublishResult result, final ReportCallback reportCallback) {
        // ensureReporter gets the field this.bizId, while both request bodies below use the bizId
        // parameter.
        ensureReporter(this.bizId);
        reporter.params.putString(15, result.vid);
        reporter.params.putLong(19, result.mid);
        if (uploader != null) {
            if (signatureServices != null && uploaderIndex < signatureServices.size()) {
                reporter.params.putString(16, signatureServices.get(uploaderIndex).getServiceid());
            } else {
                reporter.params.putString(16, uploader.signature.getServiceid());
            }
        }
        reporter.params.putInt(24, uploaderIndex);
        reporter.params.putInt(23, result.retCode);
        // Read by the reportUpload callback to time the backend report.
        uploadStartTime = SystemClock.elapsedRealtime();
        if (result.retCode == 0) { // 上传成功的情况下才会去获取md5
            reportRetries = 0;
            final int bizIdCopy = bizId;
            // Hashing reads the whole file, so a successful result is sized, hashed and reported
            // from a new thread; the callback therefore arrives on a thread other than the
            // caller's.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (videoPath != null && videoPath.length() > 0) {
                        File videoFile = new File(videoPath);
                        if (videoFile.exists() && videoFile.isFile()) {
                            long size = videoFile.length();
                            result.videoSize = size;
                            // A one-element array serves as an out-parameter: true means the
                            // returned string is the MD5; false means it is an error text that is
                            // appended to descMsg.
                            boolean[] md5Status = new boolean[1];
                            String md5 = Md5Utils.getFileMd5(videoFile, md5Status);
                            if (md5Status[0]) {
                                result.videoMd5 = md5;
                            } else {
                                result.descMsg += " md5 errMsg  " + md5;
                            }
                        } else {
                            XlogLogger.error("UploadVideoSDKManager", "file doesn't exist or is not a file " + videoPath);
                        }
                    }
                    XlogLogger.error("UploadVideoSDKManager","回报后台 " + videoPath);
                    final String requestBody = PublishHelper.buildReportBody(bizIdCopy, result, result.serverId);
                    reportUpload(requestBody, result, reportCallback);
                }
            }).start();
        } else {
            // A failed upload is reported at once on the calling thread, without size or MD5.
            final String requestBody = PublishHelper.buildReportBody(bizId, result, result.serverId);
            reportUpload(requestBody, result, reportCallback);
        }
    }

    /**
     * Returns true only after an uploader has been prepared and started. With none available, the
     * business gets onPublishFailure(1000) and false comes back. The reporter and the service list
     * must already be set.
     */
    public final boolean uploadWithCurrentUploader() {
        // Each run starts with fallback allowed and no completion delivered, so the completion
        // guard in onPublishComplete applies per run.
        canFallback = true;
        completionNotified = false;
        selectUploader(signatureServices);
        if (uploader == null) { // 没有任何有用的sdk或者都试过了
            if (publishCallback != null) publishCallback.onPublishFailure(1000);
            return false;
        }
        String vid;
        String videoName;
        String coverName;
        // With a vid, names follow it; for example, vid "abc" gives "abc.ori.mp4" and
        // "abc.ori.jpg".
        if (signatureInfo != null && signatureInfo.getVid() != null) {
            vid = signatureInfo.getVid();
            videoName = vid + ".ori.mp4";
            coverName = vid + ".ori.jpg";
        } else {
            // Without a vid, an id is built from two separate currentTimeMillis reads, which can
            // differ by a millisecond.
            vid = "shope_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
            videoName = vid + ".ori.mp4";
            coverName = vid + ".ori.jpg";
        }
        reporter.params.putString(13, vid);
        reporter.params.putString(12, uploader.signature.getServiceid());
        reporter.params.putInt(16, uploaderIndex);
        String filePath = videoPath;
        String imagePath = coverPath;
        // prepare must come before start so the uploader has its signature, paths, file names and
        // QUIC settings.
        uploader.prepare(uploader.signature, filePath, imagePath, videoName, coverName, vid, quicConfig);
        uploader.start();
        return true;
    }

    /**
     * 使用当前的sdk来上传，并上报结果
     */
    public void startUpload() {
        // Runs the upload synchronously up to uploader.start(), then sends a preupload-type event
        // with how long that took and whether it began.
        ensureReporter(bizId);
        final long startUploadTime = SystemClock.elapsedRealtime();
        // An empty string is recorded when no signature info exists.
        String oldVid = signatureInfo != null ? signatureInfo.getVid() : "";
        reporter.params.putString(11, oldVid);

        final boolean result = uploadWithCurrentUploader();
        // True only when an uploader was built and started.
        uploading = result;
        long endTime = SystemClock.elapsedRealtime();
        long duration = endTime - startUploadTime;
        reporter.params.putLong(14, duration);
        // 0 marks a started upload and 3002 marks a run where no uploader could be used.
        reporter.params.putLong(13, result ? 0 : 3002);
        reporter.params.putInt(26, 1);
        EventReporter eventReporter = reporter;
        try {
            if (eventReporter.preUploadCreator == null) {
                eventReporter.preUploadCreator = new PreUploadCreator(eventReporter.params);
            }
            eventReporter.setNetworkType();
            Message message = eventReporter.preUploadCreator.buildEvent(0);
            LiveTechTrackReporter.getInstance(eventReporter.context).report(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  当前sdk上传失败后，尝试切换到下一个sdk重新上传
     */
    public final boolean tryNextUploader() {
        // 废弃掉旧的，创建新的
        uploaderIndex++;
        // The index is advanced before building, so on success uploaderIndex points at the new
        // uploader's slot. A slot beyond the list yields null.
        BaseUploader tempUploader = createUploader(signatureServices, uploaderIndex);
        if (tempUploader != null) {
            // The previous uploader is released before the new one replaces it.
            uploader.release();
            uploader = tempUploader;
            XlogLogger.debug("UploadVideoSDKManager", "userNextUploadSDK Sucess mSdkManagerIndex:" + uploaderIndex + " mSignatureListSize:" + (signatureServices != null ? signatureServices.size() : "null"));
            // Audio is chosen when the signature carries a positive mid or a non-empty smid. Its
            // files get .aac names and are started through prepareWithVoice.
            if (null != signatureInfo && (signatureInfo.getMid() > 0 || !TextUtils.isEmpty(signatureInfo.getSmid()))) { // 上传音频
                canFallback = true;
                completionNotified = false;
                // selectUploader finds the new uploader already set and keeps it, so only the flag
                // resets have effect here.
                selectUploader(signatureServices);
                if (uploader == null) { // 没有任何有用的sdk或者都试过了
                    if (publishCallback != null) publishCallback.onPublishFailure(1000);
                } else {
                    String videoName;
                    String coverName;
                    long md5 = 0;
                    // Any mid other than -1 names the files. For example, mid 42 gives
                    // "42.ori.aac" and "42.ori.jpg". The md5 variable holds that mid, or the
                    // current time when mid is -1.
                    if (null != signatureInfo && signatureInfo.getMid() != -1) {
                        md5 = signatureInfo.getMid();
                        videoName = md5 + ".ori.aac";
                        coverName = md5 + ".ori.jpg";
                    } else {
                        md5 = System.currentTimeMillis();
                        String fileId = "shope_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
                        videoName = fileId + ".ori.aac";
                        coverName = fileId + ".ori.jpg";
                    }

                    reporter.params.putLong(18, md5);
                    if (signatureServices != null && uploaderIndex < signatureServices.size()) {
                        reporter.params.putString(12, signatureServices.get(uploaderIndex).getServiceid());
                    } else {
                        reporter.params.putString(12, uploader.signature.getServiceid());
                    }
                    reporter.params.putInt(16, uploaderIndex);
                    uploader.prepareWithVoice(uploader.signature, videoPath, coverPath, videoName, coverName, md5, signatureInfo.getSmid(), quicConfig);
                    uploader.start();
                }
            } else {
                // The video path reuses uploadWithCurrentUploader; since the uploader is already
                // set, it prepares and starts the new one, and its boolean is not used.
                uploadWithCurrentUploader();
            }
            // Returns true once a new uploader is installed and started.
            return true;
        } else if (uploaderIndex + 1 < signatureServices.size()) {
            // An unbuildable slot is skipped by recursing while slots remain. Example with 3 slots
            // and slot 0 active: slot 1 fails, slot 2 fails, the inner call steps back to 1 and
            // returns false, and this line's caller steps back to 0.
            if (tryNextUploader()) return true;
            uploaderIndex--;
            return false;
        }
        XlogLogger.debug("UploadVideoSDKManager", "userNextUploadSDK Failure mSdkManagerIndex:" + uploaderIndex + " mSignatureListSize:" + (signatureServices != null ? signatureServices.size() : "null"));

        // Each call that fails steps back the one slot it advanced, so uploaderIndex returns to
        // the active uploader.
        uploaderIndex--;
        return false;
    }

    /**
     * 预上传 回调
     */
    public interface PreuploadCallback {
        /**
         * 预上传结果回调
         * @param signatureInfo 签名信息集合(预上传结果)
         * @param status 预上传返回码，0成功，其他失败
         */
        void onPreuploadResult(UploadSignatureInfo signatureInfo, int status);
    }

    /**
     * The preupload request's result, handed on by the HTTP callback (PreuploadCallback).
     */
    public interface SignatureCallback extends PublishHelper.PublishCallback {
        /**
         * A retCode of 0 is read as success, and only then are services, vid and mid read from the
         * signature info. Any other code triggers one retry before it is passed on.
         */
        void onSignatureResult(UploadSignatureInfo signatureInfo, int retCode);
    }

    /**
     * 上传结果上报回调
     */
    public interface ReportCallback {
        /**
         * reportUpload treats a non-zero retCode as a rejected report. uploadIndex selects the
         * service id recorded for the event when it falls inside the service list.
         */
        void onReportResult(int retCode, String msg, int uploadIndex);
    }

    /**
     * Starts with QUIC off and an empty domain; createUploader sets both for the current uploader.
     */
    public static class QuicConfig {
        public boolean useQuic = false;
        public String quicUploadDomain = "";
    }

    /**
     * Runs an upload step for the business {@code bizId}: the id is kept for the preupload and the
     * reports before the step runs on the calling thread.
     */
    public void execute(int bizId, Runnable action) {
        this.bizId = bizId;
        action.run();
    }

    /**
     * Builds the reporter only once, so the bizId of the first call sticks. For example, calling
     * with 5 and then with 7 leaves a reporter built for 5.
     */
    public void ensureReporter(int bizId) {
        if(reporter == null){
            reporter = new EventReporter(context, bizId);
        }
    }
}
