/*
 * Validates and dispatches a video or sliced file, plus an optional cover, for upload, and reports
 * failures to an UploadHelper.UploadListener as numeric codes. One of the two prepare methods must
 * run first, because each one fills the path, token and domain fields and creates the session that
 * start checks for. start takes filePath over slicePath and validates the token, the file and the
 * cover. It then clears the cached slice state for the file, configures the upload target from
 * mediaPath or mediaPathAlt, and passes the file to c.k with a VideoUploadListener. cancel runs
 * the same cache-clearing step for whichever path start would use.
 */
package com.dalveren.video.feedvideolibrary.wscloud;

import android.content.Context;
import android.text.TextUtils;

import com.chinanetcenter.wcs.android.api.c;
import com.chinanetcenter.wcs.android.api.d;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.video.feedvideolibrary.upload.BaseUploader;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;

import org.json.JSONObject;

public class WsCloudVideoUploader extends BaseUploader {

    public Context context;
    public UploadHelper.PublishResult uploadSession;
    public long uploadedBytes = 0;
    /**
     * Byte length of the cover, recomputed on each start; it stays 0 when there is no cover path
     * or the path is not a regular file.
     */
    public long coverFileSize = 0;
    public UploadHelper.UploadListener callback;
    public String filePath;
    public String coverPath;
    public String mediaPath;
    public String domain;
    public String token;
    public String mediaPathAlt;
    public String slicePath;
    /**
     * Set to -1 by prepare; only prepareWithVoice stores a size supplied by the caller.
     */
    public long sliceSize;
    public String sliceExtraParam;
    public String bizParam;
    public String extraParam;

    public WsCloudVideoUploader(Context context) {
        this.context = context;
        c.h(4, 512);
    }

    @Override
    public void prepare(SignatureBean signatureBean, String filePath, String coverPath, String mediaPah, String bizParam, String extraParam, UploadVideoSdkManager.QuicConfig quicConfig) {
        // Clearing the slice-mode fields stops an earlier prepareWithVoice call from carrying into
        // this upload, since start falls back to slicePath and mediaPathAlt when the primary
        // fields are empty.
        mediaPathAlt = "";
        slicePath = "";
        sliceSize = -1;
        this.filePath = filePath;
        this.coverPath = coverPath;
        this.token = signatureBean.getToken();
        this.domain = signatureBean.getDomain();
        this.mediaPath = mediaPah;
        this.bizParam = bizParam;
        this.extraParam = extraParam;
        this.uploadSession = new UploadHelper.PublishResult();

        // When the signature supplies no domain, a fixed default domain is used.
        if (MediaHelper.isEmptyString(domain)) {
            domain = "http://play.vod.example";
        }
    }

    /**
     * Slice-mode counterpart of prepare: the incoming filePath becomes slicePath and the audio
     * path becomes mediaPathAlt, while filePath, mediaPath and extraParam are emptied so that
     * start takes the slice branches.
     */
    @Override
    public void prepareWithVoice(SignatureBean signatureBean, String filePath, String coverPath, String audioPath, String bizParam, long sliceFileSize, String sliceExtraParam, UploadVideoSdkManager.QuicConfig quicConfig) {
        mediaPath = "";
        this.filePath = "";
        extraParam = "";
        this.slicePath = filePath;
        this.coverPath = coverPath;
        this.token = signatureBean.getToken();
        this.domain = signatureBean.getDomain();
        this.mediaPathAlt = audioPath;
        this.bizParam = bizParam;
        this.sliceSize = sliceFileSize;
        this.sliceExtraParam = sliceExtraParam;
        this.uploadSession = new UploadHelper.PublishResult();
        if (MediaHelper.isEmptyString(domain)) {
            domain = "http://play.vod.example";
        }
    }

    /**
     * Sets the upload domain from the signature, or a fixed default when it has none. Passes the
     * fixed values 3, 60000, 2 and 30000 to c.i in a new config object, and stores a d record of
     * fpath with a MIME type on c.b_4. Reads the signature field, which start checks for null
     * before calling here. The MIME test uses contains and checks .mp4 first: "a.mp4" gives
     * video/mp4, "a.aac" gives audio/aac, and any other name, such as "a.png", gets image/jpeg.
     */
    public final void configureUploadDomain(String fpath) {
        if (!MediaHelper.isEmptyString(signature.getUploaddomain())) {
            c.j(signature.getUploaddomain());
        } else {
            c.j("http://uploader.example");
        }

        com.chinanetcenter.wcs.android.a config = new com.chinanetcenter.wcs.android.a();
        config.a = 3;
        config.b = 60000;
        config.d = 2;
        config.c = 30000;
        c.i(config);

        d blockInfo = new d();
        blockInfo.a = fpath;
        if (fpath.contains(".mp4")) {
            blockInfo.b = "video/mp4";
        } else if (fpath.contains(".aac")) {
            blockInfo.b = "audio/aac";
        } else {
            blockInfo.b = "image/jpeg";
        }
        c.b_4 = blockInfo;
    }

    @Override
    public void release() {

    }

    @Override
    public void start() {
        // Only the prepare methods create uploadSession, so start silently does nothing until one
        // of them has run.
        if (uploadSession == null) {
            return;
        }
        // Reset on every call so that a later start without a usable cover reports 0 rather than
        // an old size.
        coverFileSize = 0;
        if (!MediaHelper.isEmptyString(coverPath)) {
            File coverFile = new File(coverPath);
            if (coverFile.exists() && coverFile.isFile()) {
                coverFileSize = coverFile.length();
                XlogLogger.error("WSUploadVideoManager", "coverfileSize " + coverFileSize);
            } else {
                XlogLogger.error("WSUploadVideoManager", "file doesn't exist or is not a file " + coverPath);
            }
        }
        // 0 means the upload was dispatched; any other value is a failure code, reported once at
        // the end.
        int ret = 0;
        // A missing signature fails at once with 1012, the same code as an empty token, and skips
        // the onError call below.
        if (signature == null) {
            if (callback != null) {
                callback.onPublishFailure(1012);
            }
            return;
        }
        if (callback != null) {
            callback.onError(signature.getServiceid());
        }

        // prepare leaves slicePath empty and prepareWithVoice leaves filePath empty, so normally
        // only one of the two sources is set.
        String fpath = "";
        if (!TextUtils.isEmpty(filePath)) {
            fpath = filePath;
        } else if (!TextUtils.isEmpty(slicePath)) {
            fpath = slicePath;
        }

        XlogLogger.debug("WSUploadVideoManager", "test slice path " + fpath);
        // The checks run in order, so an empty token gives 1012 even when the path is also empty
        // (1013).
        if (TextUtils.isEmpty(token)) {
            XlogLogger.warn("WSUploadVideoManager", "publishVideo invalid UGCSignature");
            ret = 1012;
        } else if (TextUtils.isEmpty(fpath)) {
            XlogLogger.warn("WSUploadVideoManager", "publishVideo invalid filePath");
            ret = 1013;
        } else {
            File file = null;
            String fileName = "";
            boolean filefg = false;
            // Any exception in this block, including a bad Base64 token segment thrown from
            // clearSliceCache, leaves filefg false and yields 1014.
            try {
                file = new File(fpath);
                fileName = file.getName();
                clearSliceCache(fileName);
                XlogLogger.debug("WSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead() + " fileName: " + fileName);
                if (file.isFile() && file.exists()) {
                    filefg = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!filefg) {
                ret = 1014;
            } else if (!TextUtils.isEmpty(coverPath) && !new File(coverPath).exists()) {
                ret = 1016;
            } else {
                // The target comes from mediaPath, else mediaPathAlt; when both are empty,
                // configureUploadDomain is skipped and dompath stays empty, so blockInfo gets
                // image/jpeg.
                String dompath = "";
                if (!TextUtils.isEmpty(mediaPath)) {
                    configureUploadDomain(mediaPath);
                    dompath = mediaPath;
                } else if (!TextUtils.isEmpty(mediaPathAlt)) {
                    configureUploadDomain(mediaPathAlt);
                    dompath = mediaPathAlt;
                }
                // Built the same way as in configureUploadDomain, but this is the copy passed to
                // c.k.
                d blockInfo = new d();
                blockInfo.a = dompath;
                if (dompath.contains(".mp4")) {
                    blockInfo.b = "video/mp4";
                } else if (dompath.contains(".aac")) {
                    blockInfo.b = "audio/aac";
                } else {
                    blockInfo.b = "image/jpeg";
                }
                // The listener gets this uploader and the file, so results arrive through
                // VideoUploadListener rather than through ret.
                c.k(fileName, context, token, file, null, new VideoUploadListener(this, file), blockInfo);
            }
        }

        if (ret != 0) {
            if (callback != null) {
                callback.onPublishFailure(ret);
            }
        }
    }

    @Override
    public void cancel() {
        // Calls c.b with the context, then clears the cached slice state for the path start would
        // have chosen; when both paths are empty, nothing is cleared.
        c.b(context);
        File file = null;
        if (!TextUtils.isEmpty(filePath))
            file = new File(filePath);
        else if (!TextUtils.isEmpty(slicePath))
            file = new File(slicePath);
        if (file != null) {
            clearSliceCache(file.getName());
        }
    }

    /**
     * Builds the cache key as fileName + ":" + scope, where scope comes from the JSON in the
     * token's third colon-separated part, decoded as URL-safe Base64. For a token "x:y:z" whose z
     * decodes to {"scope":"s"} and the file "clip.mp4", the key is "clip.mp4:s". A token with
     * other than three parts, or JSON without a scope, leaves scope empty and gives "clip.mp4:".
     * token must be non-null here; start checks it first. The entry returned by b is passed to c
     * on the object from entity.c.a().
     */
    public final void clearSliceCache(String fileName) {
        String serviceID = fileName + ":";
        String[] tokenObject = token.split(":");
        String json = "";
        String scope = "";
        if (tokenObject.length == 3) {
            json = new String(android.util.Base64.decode(tokenObject[2], android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP));
            try {
                JSONObject jsonObject = new JSONObject(json);
                scope = jsonObject.optString("scope", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String fileHash = serviceID + scope;
        com.chinanetcenter.wcs.android.entity.b sliceCache = com.chinanetcenter.wcs.android.entity.c.a().b(fileHash);
        XlogLogger.error("WSUploadVideoManager", "sliceCache  " + sliceCache + "  fileHash  " + fileHash);
        com.chinanetcenter.wcs.android.entity.c.a().c(sliceCache);
    }
}
