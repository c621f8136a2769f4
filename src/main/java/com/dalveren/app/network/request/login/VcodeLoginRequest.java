/*
 * Logs in with a verification-code token instead of a password. The constructor captures device
 * id, fingerprint and user agent from the device store and registers the request with
 * RequestManager. phone, username, email and vcodeToken are set on the fields directly, and no
 * method here sends the request. buildPacket fills a VcodeAppLogin message, gathers risk tags
 * through LoginCallback and returns a 0xab frame.
 */
package com.dalveren.app.network.request.login;

import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.util.ConnectionUtil;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.VcodeAppLogin;

import okio.ByteString;

public class VcodeLoginRequest extends BaseLoginRequest {

    public String phone;
    public String username;
    public String email;
    public String deviceId2;
    public byte[] deviceFingerprint2;
    public String userAgent2;
    public String vcodeToken;

    public VcodeLoginRequest() {
        // Device values are fixed at construction, so a request built much later keeps the device
        // data of that moment but gets a fresh timestamp.
        deviceId2 = ShopeeApplication.getInstance().appSession.deviceStore().getDeviceId();
        deviceFingerprint2 = DeviceFingerprintKt.getFingerprintBytes(ShopeeApplication.getInstance().appSession.deviceStore());
        userAgent2 = ConnectionUtil.getInstance().getUserAgent();
        RequestManager.getInstance().addRequest(this);
    }

    @Override
    public TcpFrame buildPacket() {
        VcodeAppLogin.Builder builder = new VcodeAppLogin.Builder();
        // is_user_login is false here, unlike in the password-based logins. shouldSkipRegister is
        // inherited and tests the base skipRegisterSession field, which this class never sets.
        builder.requestid(getId().getValueString())
                .appversion(683)
                .country("AR")
                .deviceid(ByteString.of(Base64.decode(deviceId2, Base64.DEFAULT)))
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId2, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint2))
                        .user_agent(userAgent2)
                        .build())
                .is_user_login(false)
                .phone(phone)
                .username(username)
                .email(email)
                .vcode_token(vcodeToken)
                .source("2201")
                .app_version_name(AppUtils.getAppVersion())
                .rn_version(ReactApplication.get().getBundleVersion())
                .clientid(ShopeeApplication.getInstance().appSession.deviceStore().getClientId())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.getInstance()));

        ShopeeApplication.getInstance().appSession.getLoginRequestSender().collectRiskTags(ShopeeApplication.getInstance(), new LoginCallback(builder));

        return new TcpFrame(0xab, builder.build().toByteArray());
    }
}
