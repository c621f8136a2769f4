/*
 * Turns the preupload token response into an UploadSignatureInfo whose per-service tokens are
 * decrypted with the key given at construction. The body's JSON code and data object decide the
 * outcome: a non-zero server code is passed on as is, while transport, body, parse and decryption
 * failures all become 3001. The signature info reaches the ResultCallback only when code 0 came
 * with data that parsed, and then with code 0 or, if any token failed to decrypt, 3001.
 */
package com.dalveren.sz.picuploadsdk.upload;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import com.dalveren.sz.endpoint.endpointservice.report.ReportData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * OkHttp callback for the preupload token request. Every path records its result code in report
 * slot 29 and calls the listener with a result code, where 0 means success.
 */
public class TokenCallback implements Callback {

    public final ReportData reporter;
    public final UploadNetworkWorker.ResultCallback listener;
    /**
     * AES key used to decrypt each service token in the response.
     */
    public final String secretKey;

    public TokenCallback(ReportData reporter, UploadNetworkWorker.ResultCallback l, final String key) {
        this.reporter = reporter;
        this.listener = l;
        this.secretKey = key;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        XlogLogger.info("UploadNetworkWorker","onFailure: " + e.getMessage());
        if (reporter != null) reporter.putLong(29, 3001);
        listener.onResult(null, 3001);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body =response.body();
        if (body != null) {
            int code;
            // string() reads and closes the whole body, so it can be consumed only once.
            final String content = body.string();
            XlogLogger.info("UploadNetworkWorker","getPreuploadapiToken body " + content);
            // 3001 is the default so that a body that isn't JSON ends as 3001.
            code = 3001;
            JSONObject resultData = null;
            try {
                JSONObject resultObj = new JSONObject(content);
                code = resultObj.optInt("code", 3001);
                resultData = resultObj.optJSONObject("data");
                XlogLogger.info("UploadNetworkWorker","code:" + code + "  msg: " + resultObj.optString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
                code = 3001;
            }

            // Success requires both code 0 and a "data" object. A non-zero server code is passed
            // through unchanged; code 0 without data counts as 3001.
            if (code == 0 && resultData != null) {
                Gson gson = new Gson();
                UploadSignatureInfo signatureInfo = null;
                boolean isTokenOk = true;
                try {
                    signatureInfo = gson.fromJson(resultData.toString(), UploadSignatureInfo.class);
                    // elapsedRealtime counts from boot and ignores wall-clock changes, so the
                    // stored start time isn't moved when the device clock is set.
                    signatureInfo.setTokenStartTime(SystemClock.elapsedRealtime());
                    // Each token is replaced by its decrypted form; a null result marks the set
                    // bad but the loop still handles the remaining services.
                    for (int i =0; i < signatureInfo.getServices().size(); i ++) {
                        String oldBodyToken = signatureInfo.getServices().get(i).getToken();
                        // Only presence is logged, with the token masked as ***.
                        XlogLogger.warn("UploadNetworkWorker", "TOKEN: " + (oldBodyToken == null ? "null" : "***"));
                        String newBodyToken = PlayerUtils.decryptAes(oldBodyToken, secretKey);
                        XlogLogger.warn("UploadNetworkWorker", "TOKEN new: " + (newBodyToken == null ? "null" : "***"));
                        if (newBodyToken == null) isTokenOk = false;
                        signatureInfo.getServices().get(i).setToken(newBodyToken);
                    }
                } catch (Exception e) {
                    // Any exception while mapping or decrypting, such as a null services list,
                    // drops the signature so the result is null with 3001.
                    e.printStackTrace();
                    signatureInfo = null;
                }
                if (signatureInfo != null) {
                    // On a failed decrypt the listener still gets the signature info, but with
                    // 3001, so it must check the code before use.
                    if (!isTokenOk) {
                        if (reporter != null) reporter.putLong(29, 3001);
                        if (listener != null) listener.onResult(signatureInfo, 3001);
                    } else {
                        if (reporter != null) reporter.putLong(29, 0);
                        if (listener != null) listener.onResult(signatureInfo, 0);
                    }
                }
                else {
                    if (reporter != null) reporter.putLong(29, 3001);
                    if (listener != null) listener.onResult(null, 3001);
                }
            }
            else {
                // E.g. {"code":0} with no data reports 3001, while {"code":1012} reports 1012.
                if (code == 0) code = 3001;
                if (reporter != null) reporter.putLong(29, code);
                if (listener != null) listener.onResult(null, code);
            }
        }
        else {
            if (reporter != null) reporter.putLong(29, 3001);
            if (listener != null) listener.onResult(null, 3001);
        }
    }
}
