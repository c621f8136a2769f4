/*
 * Logs in with a phone number and password by building its own Login message, marked as a user
 * login with platform 4, and sending it as the 0x0d login frame after risk tags are gathered
 * through LoginCallback. Unlike the email and username variants, it has no method that fills its
 * fields, so callers must set phone, password, deviceId4, deviceFingerprint4 and userAgent4 before
 * the frame is built.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.Login;

import okio.ByteString;

public class PhoneLoginRequest extends BaseLoginRequest {
    public String otpSeed;
    public String skipRegisterSession3;
    public String phone;
    public String password;
    /**
     * Must hold Base64 text; it is decoded twice, once for deviceid and once for DeviceExt.
     */
    public String deviceId4;
    public String userAgent4;
    public byte[] deviceFingerprint4;

    @Override
    public boolean shouldSkipRegister() {
        return !TextUtils.isEmpty(skipRegisterSession3);
    }

    @Override
    public TcpFrame buildPacket() {
        Login.Builder builder = new Login.Builder();
        // password goes into the message exactly as stored; this class applies no CryptoUtils step
        // of its own. The timestamp is the current second at build time.
        builder.requestid(getId().getValueString())
                .country("AR").phone(phone).password(password).is_web(false)
                .appversion(683)
                .deviceid(ByteString.of(Base64.decode(deviceId4, Base64.DEFAULT)))
                .is_user_login(true)
                .otp_seed(otpSeed)
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId4, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint4))
                        .user_agent(userAgent4)
                        .build())
                .source("2201")
                .platform(4)
                .app_version_name(AppUtils.getAppVersion())
                .rn_version(ReactApplication.get().getBundleVersion())
                .support_whats_app(true)
                .clientid(ShopeeApplication.getInstance().appSession.deviceStore().getClientId())
                .support_ivs(ShopeeApplication.getInstance().appSession.getIvsHelper().isSupported())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.getInstance()));

        // Left out when null or empty, the same test that shouldSkipRegister applies to
        // skipRegisterSession3.
        if (!TextUtils.isEmpty(skipRegisterSession3)) {
            builder.skip_register_session(skipRegisterSession3);
        }

        ShopeeApplication.getInstance().appSession.getLoginRequestSender().collectRiskTags(ShopeeApplication.getInstance(), new LoginCallback(builder));

        return new TcpFrame(0x0d, builder.build().toByteArray());
    }
}
