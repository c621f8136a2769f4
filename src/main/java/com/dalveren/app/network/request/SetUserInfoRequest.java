/*
 * Sends device details as a SetUserInfo message with command 67. It carries the same device fields
 * as SetUserInfoPnRequest but no push token. The Base64 deviceId is decoded separately for the
 * top-level field and for the nested DeviceExt, while language and machineCode pass through as
 * set.
 */
package com.dalveren.app.network.request;

import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.SetUserInfo;

import okio.ByteString;

public class SetUserInfoRequest extends BaseRequest {

    public String deviceId;
    public String machineCode;
    public String language;
    public String userAgent;
    public byte[] deviceFingerprint;
    public byte[] fingerprintBeforeTemper;
    public boolean isTempered;

    @Override
    public TcpFrame buildPacket() {
        SetUserInfo.Builder builder = new SetUserInfo.Builder();
        // deviceId and deviceFingerprint must be set before this runs. fingerprintBeforeTemper is
        // used only when isTempered is true and is null otherwise. is_rooted is evaluated again on
        // each build.
        builder
                .requestid(getId().getValueString())
                .country("AR")
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .appversion(683)
                .machine_code(machineCode)
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent)
                        .is_rooted(AppUtils.isDeviceCompromised())
                        .fingerprint_before_temper(isTempered ? ByteString.of(fingerprintBeforeTemper) : null)
                        .is_fingerprint_tempered(isTempered)
                        .build())
                .language(language);

        return new TcpFrame(67, builder.build().toByteArray());
    }
}
