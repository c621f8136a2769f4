/*
 * Creates a new account from a phone number, password and verification code, with an optional
 * portrait and nickname. The constructors store the values, the shorter one passing autoLogin as
 * false. buildPacket encrypts the password and gathers device id, fingerprint, user agent and
 * client id at build time. The result is a Register message in a 0x0c frame; autoLogin is kept on
 * the request but does not go into the packet.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.util.ConnectionUtil;
import com.dalveren.app.util.CryptoUtils;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.Register;

import okio.ByteString;

public class RegisterRequest extends BaseRequest {
    public final String vcode;
    public String phone;
    public final String password;
    public final String username;
    public final String portrait;
    public final String nickname;
    public final boolean autoLogin;
    public final String otpSeed;

    public RegisterRequest(String phone, String password, String vcode, String username, String portrait, String nickname, String otpSeed) {
        this(phone, password, vcode, username, portrait, nickname, otpSeed, false);
    }

    /**
     * The phone is formatted immediately, but the password stays plain until buildPacket.
     * Constructing the request also registers it with RequestManager.
     */
    public RegisterRequest(String phone, String password, String vcode, String username, String portrait, String nickname, String otpSeed,
                           boolean autoLogin) {
        this.phone = PhoneNumberHelper.formatPhoneNumber(phone);
        this.password = password;
        this.vcode = vcode;
        this.username = username;
        this.portrait = portrait;
        this.nickname = nickname;
        this.otpSeed = otpSeed;
        this.autoLogin = autoLogin;
        RequestManager.getInstance().addRequest(this);
    }

    @Override
    public TcpFrame buildPacket() {
        Register.Builder builder = new Register.Builder();
        // A null password stays null; otherwise it is encoded, turned into bytes and encrypted on
        // every build, while the field itself keeps the plain value.
        String encryptedPassword = password != null ? CryptoUtils.encrypt(CryptoUtils.encode(password).getBytes()) : null;
        // Device details are read here rather than at construction, so each build uses what the
        // device store holds at that moment.
        builder.requestid(getId().getValueString())
                .country("AR")
                .password(encryptedPassword)
                .username(username)
                .otp_seed(otpSeed)
                .phone(phone).ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(ShopeeApplication.getInstance().appSession.deviceStore().getDeviceId(), Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(DeviceFingerprintKt.getFingerprintBytes(ShopeeApplication.getInstance().appSession.deviceStore())))
                        .user_agent(ConnectionUtil.getInstance().getUserAgent())
                        .build())
                .vcode(vcode)
                .clientid(ShopeeApplication.getInstance().appSession.deviceStore().getClientId())
                .platform(4)
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.getInstance()));
        // Portrait and nickname are left out when null or empty, while username and otp_seed are
        // set even when null.
        if (!TextUtils.isEmpty(portrait)) {
            builder.portrait(portrait);
        }
        if (!TextUtils.isEmpty(nickname)) {
            builder.nickname(nickname);
        }
        return new TcpFrame(0x0c, builder.build().toByteArray());
    }

}
