/*
 * Builds a device-registration message. The Base64 deviceId is decoded and placed with pnToken,
 * machineCode, a fixed app version and the country code in a Device message, which is nested
 * inside RegisterDevice and sent as a 0x9e frame. The caller sets the fields; nothing here sends
 * it.
 */
package com.dalveren.app.network.request.login;

import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.Device;
import com.dalveren.protocol.action.RegisterDevice;

import okio.ByteString;

public class RegisterDeviceRequest extends BaseRequest {
    public String deviceId;
    public ByteString pnToken;
    public String machineCode;

    public RegisterDeviceRequest() {
    }

    @Override
    public TcpFrame buildPacket() {
        Device.Builder deviceBuilder = new Device.Builder();
        deviceBuilder.deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT))).pn_token(pnToken).appversion(683).country("AR").machine_code(machineCode);
        RegisterDevice.Builder builder = new RegisterDevice.Builder();
        builder.requestid(getId().getValueString()).device(deviceBuilder.build());
        return (new TcpFrame(0x9e, builder.build().toByteArray()));
    }
}
