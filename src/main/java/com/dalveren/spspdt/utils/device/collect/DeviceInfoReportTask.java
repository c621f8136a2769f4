/*
 * Builds a JSON report body once and posts it to an endpoint path obtained from a native call,
 * then reports the outcome to a ConfigSnapshot callback. sendReport, reached through execute,
 * either reuses cachedBody or assembles it from a native request result, the token, and either an
 * empty value or a serialized LogEnvelope, chosen by useDeviceInfo. The HTTP callback routes back
 * through the static dispatch helpers into parseResponse or reportError. A parsed response with
 * the expected nested object stores a device-config value in SettingsCache and calls onEnd(true,
 * ""); every failure path calls onEnd(false, cachedBody).
 */
package com.dalveren.spspdt.utils.device.collect;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.model.LogEnvelope;
import com.dalveren.spspdt.network.HttpCallback;
import com.dalveren.spspdt.network.ApiClient;
import com.dalveren.spspdt.net.core.HttpResponse2;
import com.dalveren.spspdt.io.StringBody;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.callback.ConfigSnapshot;
import com.dalveren.spspdt.utils.DeviceInfoUtils;
import com.dalveren.spspdt.utils.config.SettingsCache;
import com.dalveren.spspdt.utils.ShopeeNatvieCallResult;
import com.dalveren.spspdt.utils.SpdtReporter;
import com.dalveren.spspdt.utils.LogUtil;
import com.dalveren.spspdt.utils.JsonConverter;
import com.dalveren.spspdt.utils.report.Task2;
import com.dalveren.spspdt.utils.ntp.NetworkTimeSync;
import com.dalveren.spspdt.utils.NativeBridge;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReportTask implements Task2 {
    /**
     * Null or empty means sendReport must build the body; once built it is reused by later sends
     * of this instance.
     */
    private String cachedBody;
    private final ConfigSnapshot callback;
    private String token;
    private boolean useDeviceInfo;

    /**
     * With a prebuilt body, token stays null and useDeviceInfo false, so sendReport skips building
     * and goes straight to the path lookup.
     */
    public DeviceInfoReportTask(String str, ConfigSnapshot configSnapshot) {
        this.cachedBody = str;
        this.callback = configSnapshot;
    }

    @Override
    public void onComplete() {
    }

    /**
     * cachedBody is left null so the body is built lazily on the first sendReport.
     */
    public DeviceInfoReportTask(boolean z, String str, ConfigSnapshot configSnapshot) {
        this.token = str;
        this.callback = configSnapshot;
        this.useDeviceInfo = z;
        this.cachedBody = null;
    }

    @Override
    public Object execute() {
        return sendReport();
    }

    /**
     * Always returns null; the result arrives only through the callback. Any Throwable while
     * building or sending is logged and reported as code -1425.
     */
    public Void sendReport() {
        try {
            if (TextUtils.isEmpty(this.cachedBody)) {
                // The return value is discarded; this native call runs before sendSimpleRequest.
                NativeBridge.createStringCallResult(4095, SettingsCache.getInstance().getTrimmedValue());
                String sendSimpleRequest = NativeBridge.sendSimpleRequest(false);
                // At this point cachedBody is still unset, so the failure callback receives the
                // unbuilt body.
                if (TextUtils.isEmpty(sendSimpleRequest)) {
                    reportError(-1424, StringGuard.decrypt("55021F3B16101C26", "0ooOo0oO0"));
                    return null;
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(StringGuard.decrypt("54", "00OOOOOoO"), sendSimpleRequest);
                jSONObject.put(StringGuard.decrypt("43", "0ooOOo0O0"), this.token);
                // False puts an empty string under the third key; true puts the JSON text of a
                // LogEnvelope carrying app name, version, corrected network time, a module tag and
                // the shared debug info.
                if (!this.useDeviceInfo) {
                    jSONObject.put(StringGuard.decrypt("0A", "oOOOooooo"), "");
                } else {
                    LogEnvelope logEnvelope = new LogEnvelope();
                    Context context = SpsManager.getInstance().getContext();
                    logEnvelope.setAppName(DeviceInfoUtils.getAppName(context));
                    logEnvelope.setAppVersion(DeviceInfoUtils.getAppVersionName(context));
                    logEnvelope.setReportTime(NetworkTimeSync.getCorrectedTimeMillis());
                    logEnvelope.setFuncModule(StringGuard.decrypt("1C0A", "oooOo00o0"));
                    logEnvelope.setContent(SpdtReporter.sDebugInfo);
                    jSONObject.put(StringGuard.decrypt("0A", "ooo00OOOO"), JsonConverter.toJsonTextOrDefault(logEnvelope));
                }
                // Stored before sending, so a later call on this instance resends the same body
                // without rebuilding it.
                this.cachedBody = jSONObject.toString();
            }
            ShopeeNatvieCallResult createEmptyCallResult = NativeBridge.createEmptyCallResult(65531);
            // The path is accepted only when RetType is 1 and the string is non-empty; otherwise
            // the error message carries the RetType value.
            if (createEmptyCallResult.RetType != 1 || TextUtils.isEmpty(createEmptyCallResult.StringResponse)) {
                reportError(-1424, StringGuard.decrypt("065A05037E52", "0o00OoOOo") + createEmptyCallResult.RetType);
                return null;
            }
            ApiClient.getInstance().sendWithPath(createEmptyCallResult.StringResponse, new StringBody(this.cachedBody), new HttpCallback() {
                @Override
                public void onResponse(HttpResponse2 httpResponse2) {
                    DeviceInfoReportTask.dispatchResponse(DeviceInfoReportTask.this, httpResponse2);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int i, String str) {
                    DeviceInfoReportTask.dispatchError(DeviceInfoReportTask.this, i, str);
                }
            });
        } catch (Throwable th) {
            LogUtil.logErrorThrowable(th);
            reportError(-1425, StringGuard.decrypt("55", "0o00O0Ooo"));
        }
        return null;
    }

    /**
     * Logs tag, code, message and useDeviceInfo, then hands the current body back through
     * onEnd(false, ...) when a callback is set.
     */
    private void reportError(int i, String str) {
        LogUtil.logError(getTag() + StringGuard.decrypt("101D0A410A", "0oo00o000") + i + StringGuard.decrypt("1C", "0oOO0ooO0") + str + StringGuard.decrypt("43", "oO0o00O00") + this.useDeviceInfo);
        ConfigSnapshot configSnapshot = this.callback;
        if (configSnapshot != null) {
            configSnapshot.onEnd(false, this.cachedBody);
        }
    }

    /**
     * Success needs a non-empty body that parses and holds the nested object. An empty body, a
     * JSON error or a missing object all fall through to reportError with the HTTP status code and
     * the body, or fixed fallback text when the body is empty.
     */
    private void parseResponse(HttpResponse2 httpResponse2) {
        String body = httpResponse2.getBody();
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject optJSONObject = new JSONObject(body).optJSONObject(StringGuard.decrypt("0B0E1B51", "ooo0o0OO0"));
                if (optJSONObject != null) {
                    // optString yields an empty string when the key is absent, so an empty config
                    // value can be stored.
                    SettingsCache.getInstance().setDeviceConfig(optJSONObject.optString(StringGuard.decrypt("2C09082621295F", "OoooOO000")));
                    ConfigSnapshot configSnapshot = this.callback;
                    if (configSnapshot != null) {
                        configSnapshot.onEnd(true, "");
                    }
                    LogUtil.logError(getTag() + StringGuard.decrypt("101D2A1E0A4F3C1C", "0oOo0oO00") + this.useDeviceInfo);
                    return;
                }
            } catch (JSONException e) {
                LogUtil.logErrorThrowable(e);
            }
        }
        int statusCode = httpResponse2.getStatusCode();
        if (TextUtils.isEmpty(body)) {
            body = StringGuard.decrypt("2951595C", "O000OoO0O");
        }
        reportError(statusCode, body);
    }

    @Override
    public String getTag() {
        return StringGuard.decrypt("1D632B", "O0oo0O000");
    }

    @Override
    public void fillParams(HashMap hashMap) {
    }

    /**
     * Static entry points used by the anonymous HTTP callback to reach the private handlers.
     */
    public static void dispatchResponse(DeviceInfoReportTask deviceInfoReportTask, HttpResponse2 httpResponse2) {
        deviceInfoReportTask.parseResponse(httpResponse2);
    }

    public static void dispatchError(DeviceInfoReportTask deviceInfoReportTask, int i, String str) {
        deviceInfoReportTask.reportError(i, str);
    }
}
