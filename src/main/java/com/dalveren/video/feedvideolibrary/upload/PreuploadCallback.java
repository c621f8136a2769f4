/*
 * Handles the OkHttp reply to a preupload request that fetches upload signature data. A reply with
 * code 0 and a data object is parsed by Gson into UploadSignatureInfo and stamped with a start
 * time. Each service's token, and any non-empty cover token, is then passed through
 * MediaHelper.decryptToken with the token string held here. The outcome goes to two places: an
 * integer in slot 9 of ReportParams, and onSignatureResult on the callback, which receives either
 * the parsed info with 0 or null with 1021.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.video.feedvideolibrary.report.ReportParams;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PreuploadCallback implements Callback {

    /**
     * Typed as PublishHelper.PublishCallback but always cast to
     * UploadVideoSdkManager.SignatureCallback before use, so the object passed in must implement
     * that interface.
     */
    public final PublishHelper.PublishCallback callback;
    public final ReportParams reportCallback;
    /**
     * The key handed to MediaHelper.decryptToken for every service and cover token.
     */
    public final String token;

    public PreuploadCallback(ReportParams reportCallback, PublishHelper.PublishCallback callback, String token) {
        this.reportCallback = reportCallback;
        this.callback = callback;
        this.token = token;
    }

    /**
     * A network-level failure records 2001 and gives the callback null with 1021.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        XlogLogger.info("UploadNetworkWorker", "onFailure: " + e.getMessage());
        if (reportCallback != null) {
            reportCallback.putInt(9, 2001);
        }
        ((UploadVideoSdkManager.SignatureCallback) callback).onSignatureResult(null, 1021);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body into memory, and the body can be read only once.
            String resBody = body.string();
            XlogLogger.info("UploadNetworkWorker", "getPreuploadapi body " + resBody);
            // -1 marks a body that did not parse as JSON, while a missing "code" key reads as
            // 1021; for example, {"msg":"x"} leaves 1021 in slot 9.
            int code = -1;
            JSONObject dataJson = null;
            try {
                JSONObject root = new JSONObject(resBody);
                code = root.optInt("code", 1021);
                dataJson = root.optJSONObject("data");
                XlogLogger.info("UploadNetworkWorker", "code:" + code + "  msg: " + root.optString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (code == 0 && dataJson != null) {
                UploadSignatureInfo uploadParams = null;
                Gson gson = new Gson();
                try {
                    uploadParams = gson.fromJson(dataJson.toString(), UploadSignatureInfo.class);
                    uploadParams.setTokenStartTime(SystemClock.elapsedRealtime());
                    // Each service's token is replaced in place by its decrypted form; a null
                    // services list or any exception during decryption lands in the catch and
                    // discards the whole result.
                    for (int i = 0; i < uploadParams.getServices().size(); i++) {
                        String token_info = uploadParams.getServices().get(i).getToken();
                        token_info = MediaHelper.decryptToken(token_info, token);
                        uploadParams.getServices().get(i).setToken(token_info);
                        String cover_token_info = uploadParams.getServices().get(i).getCovertoken();
                        // Cover tokens are optional, and empty ones are left untouched.
                        if (!TextUtils.isEmpty(cover_token_info)) {
                            cover_token_info = MediaHelper.decryptToken(cover_token_info, token);
                            uploadParams.getServices().get(i).setCovertoken(cover_token_info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadParams = null;
                }
                // Slot 9 ends up 0 on success and 2002 when parsing or decryption failed; the
                // callback gets 1021 in every non-success branch.
                if (uploadParams != null) {
                    if (reportCallback != null) {
                        reportCallback.putInt(9, 0);
                    }
                    if (callback != null) {
                        ((UploadVideoSdkManager.SignatureCallback) callback).onSignatureResult(uploadParams, 0);
                    }
                } else {
                    if (reportCallback != null) {
                        reportCallback.putInt(9, 2002);
                    }
                    if (callback != null) {
                        ((UploadVideoSdkManager.SignatureCallback) callback).onSignatureResult(null, 1021);
                    }
                }
            } else {
                if (reportCallback != null) {
                    reportCallback.putInt(9, 2002);
                    // Whenever the body parsed with a nonzero code, the server code overwrites
                    // 2002. So 2002 stays for unparsable bodies and for code 0 without data.
                    if (code != -1 && code != 0) {
                        reportCallback.putInt(9, code);
                    }
                }
                if (callback != null) {
                    ((UploadVideoSdkManager.SignatureCallback) callback).onSignatureResult(null, 1021);
                }
            }
        } else {
            // A missing body counts as 2001, the same value as a network failure.
            if (reportCallback != null) {
                reportCallback.putInt(9, 2001);
            }
            if (callback != null) {
                ((UploadVideoSdkManager.SignatureCallback) callback).onSignatureResult(null, 1021);
            }
        }
    }
}
