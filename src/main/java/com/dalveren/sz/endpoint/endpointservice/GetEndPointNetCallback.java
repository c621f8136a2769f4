/*
 * OkHttp callback for one endpoint request. Every outcome first clears the cache's in-request flag
 * and records the elapsed time, result code, retry count and request code in the reporter. When a
 * callback is set, each outcome ends by calling it. A response with code 0 and a data object is
 * passed to the player config and data managers, read back from the config manager, parsed into
 * MMSImgData and saved as strategy, and then onSuccess is called with mode 1. Any other outcome
 * reaches the callback as error 1001. Failure reports are sent only once the retry count reaches
 * the configured limit, while success reports are always sent.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointModelManager;
import com.dalveren.sz.endpoint.endpointservice.manager.MMSDataManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.extra.CorePlayerConfigUpdater;
import com.dalveren.sz.livelogreport.config.ConfigManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GetEndPointNetCallback implements Callback {

    private static final String TAG = "GetEndPointNet";

    public final EndPointRequest request;
    /**
     * Wall-clock start in ms; elapsed time is measured against currentTimeMillis.
     */
    public final long startRequestTime;
    /**
     * Compared with the cache's network-fail retry count to decide whether a failure report is
     * sent.
     */
    public final int requestRetryCount;
    public final int requestCode;
    public final EndPointRequest.EndPointCallback callback;

    public GetEndPointNetCallback(EndPointRequest request, long startRequestTime, int requestRetryCount, int requestCode, EndPointRequest.EndPointCallback callback) {
        this.request = request;
        this.startRequestTime = startRequestTime;
        this.requestRetryCount = requestRetryCount;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        EndRetriverCache.getInstance().setInRequestingEndPointData(false);

        long takeTime = System.currentTimeMillis() - startRequestTime;

        request.report.reportData.putLong(28, takeTime);
        request.report.reportData.putLong(26, 1001L);
        request.report.reportData.putInt(43, requestRetryCount);
        request.report.reportData.putInt(46, requestCode);

        if (requestRetryCount >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
            request.report.sendReport();
        }

        XlogLogger.info(TAG, "onFailure: " + e.getMessage());
        if (callback != null) {
            callback.onFailure(1001);
        }
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        EndRetriverCache.getInstance().setInRequestingEndPointData(false);

        long takeTime = System.currentTimeMillis() - startRequestTime;
        MMSImgData data;
        ResponseBody body = response.body();
        if (body != null) {

            String dataStr;
            try {
                // The body can be read only once, so its text is kept for both the JSON parsing
                // and the config hand-off.
                dataStr = body.string();
            } catch (IOException e) {
                onFailure(call, e);
                return;
            }
            XlogLogger.info(TAG, "getStrategy body " + dataStr);

            // A body that is not JSON, or has no code field, ends up as 1001; only code 0 with a
            // data object counts as success.
            int resultCode = Integer.MIN_VALUE;
            JSONObject dataJson = null;
            String srtMsg = "";
            try {
                JSONObject result = new JSONObject(dataStr);
                resultCode = result.optInt("code", 1001);
                dataJson = result.optJSONObject("data");
                srtMsg = result.optString("msg");
                XlogLogger.info(TAG, "code:" + resultCode + "  msg: " + srtMsg);
            } catch (Exception e) {
                e.printStackTrace();
                resultCode = 1001;
            }

            if (resultCode == 0 && dataJson != null) {
                // data stays null unless the config manager returns non-empty text; otherwise
                // control falls through to the 1001 failure branch below.
                data = null;
                Gson gson = new Gson();

                try {
                    {
                        //拿到数据后，通过接口传给对方 ，交给他去初始化
                        XlogLogger.info(TAG, "set config to sdk: "  + dataStr);
                        // Handing the raw response over before reading the config manager back
                        // means the parsed MMSImgData comes from what ConfigManager returns, not
                        // from the response's own data object.
                        CorePlayerConfigUpdater.SingletonHolder.INSTANCE.saveCorePlayerConfig(dataStr);
                        MMSDataManager.getInstance().setConfigContent(dataStr);
                    }
                    //从对方存储地方中拿到数据
                    String featchRes;
                    try {
                        featchRes = ConfigManager.getInstance().getConfigData();
                    } catch (Throwable e) {
                        XlogLogger.warn("MMSDataManager", e.getMessage());
                        featchRes = "";
                    }

                    if (!TextUtils.isEmpty(featchRes)) { //新数据是完整的
                        XlogLogger.warn(TAG, "featch result from sdk: " + featchRes);
                        JSONObject jsonObject = new JSONObject(featchRes);
                        // If the returned text has no data object, dataJson is null and toString
                        // throws. The outer catch turns that into data = null and a failure.
                        dataJson = jsonObject.optJSONObject("data");


                        XlogLogger.warn(TAG, "dataStr: " + dataJson.toString());
                        {
                            data = gson.fromJson(dataJson.toString(), MMSImgData.class);
                        }

                        // The stored strategy is the config manager's text, while the origin
                        // strategy is derived from the raw response.
                        ChatBaseUtils.saveStrategy(MmsPlayerLibrary.appContext, featchRes);
                        String originStrategy = EndpointModelManager.getInstance().parseEndpointJson(dataStr);
                        ChatBaseUtils.saveOriginStrategy(MmsPlayerLibrary.appContext, originStrategy);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    data = null;
                }
            } else {

                // Non-zero code or missing data: the report gets the server's code, but the
                // callback always receives 1001.
                request.report.reportData.putLong(28, takeTime);
                request.report.reportData.putLong(26, resultCode);
                request.report.reportData.putInt(43, requestRetryCount);
                request.report.reportData.putInt(46, requestCode);

                if (requestRetryCount >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
                    request.report.sendReport();
                }

                if (callback != null) {
                    callback.onFailure(1001);
                }
                return;
            }

            if (data != null) {
                request.report.reportData.putLong(28, takeTime);
                request.report.reportData.putLong(26, 0L);

                // The version is recorded only when image data is present.
                if (data.mmsImg != null && data.mmsImg.data != null) {
                    request.report.reportData.putLong(27, data.ver);
                }

                request.report.reportData.putInt(43, requestRetryCount);
                request.report.reportData.putInt(46, requestCode);
                // Success reports are sent regardless of the retry count.
                request.report.sendReport();

                if (callback != null) {
                    callback.onSuccess(1, data);
                }
            } else {
                request.report.reportData.putLong(28, takeTime);
                request.report.reportData.putLong(26, 1001L);
                request.report.reportData.putInt(43, requestRetryCount);
                request.report.reportData.putInt(46, requestCode);

                if (requestRetryCount >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
                    request.report.sendReport();
                }

                if (callback != null) {
                    callback.onFailure(1001);
                }
            }
        } else {
            // A response with no body is handled like a transport failure.
            request.report.reportData.putLong(28, takeTime);
            request.report.reportData.putLong(26, 1001L);
            request.report.reportData.putInt(43, requestRetryCount);
            request.report.reportData.putInt(46, requestCode);

            if (requestRetryCount >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
                request.report.sendReport();
            }

            if (callback != null) {
                callback.onFailure(1001);
            }
        }
    }
}
