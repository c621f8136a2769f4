/*
 * Packs a verification-code login into a VcodeAppLogin message and wraps it in a TcpFrame with
 * command 171. One of the two init methods fills the fields, registers the request with
 * RequestManager and calls send(). buildPacket then combines those fields with device, app and
 * React bundle data taken from the application component. A non-empty prevToken puts the login in
 * skip-register mode, and a value held in the user store's vcode token preference can take the
 * place of the typed credentials. The fields are public and mutable, so whatever they hold when
 * buildPacket runs is what gets sent.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.util.ConnectionUtil;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.VcodeAppLogin;

import okio.ByteString;

public class LoginRequest extends BaseLoginRequest {

  public UserDataStore userStore;
  /**
   * Set to 2 by initLogin, or to the caller's type by initLoginWithToken. Only the value 7 is
   * tested, and it chooses prev_token over skip_register_session.
   */
  public int loginType;

  public String otpSeed;
  public String username;
  public String encodedDeviceId;
  public byte[] deviceFingerprint6;
  public String userAgent6;
  public String phone;
  public String vcode;
  /**
   * Boxed, but both init methods set it. buildPacket unboxes it to choose between the vcode and
   * vcode_token fields.
   */
  public Boolean isUserLogin2;
  public Integer thirdPartySignupMethod;
  public String email;

  public String mToken;
  public String prevToken;
  public boolean pendingVerification;

  /**
   * True for any non-empty prevToken. TextUtils.isEmpty treats null and empty alike, so either one
   * leaves the login in register mode.
   */
  @Override
  public boolean shouldSkipRegister() {
    return !TextUtils.isEmpty(prevToken);
  }

  @Override
  public TcpFrame buildPacket() {
    VcodeAppLogin.Builder builder = new VcodeAppLogin.Builder();

    // The device id is Base64-decoded twice, once for the top-level field and once inside
    // DeviceExt, and a malformed string makes Base64.decode throw before any frame exists.
    // timestamp is whole seconds since the epoch, so 12345 ms becomes 12.
    builder
        .requestid(getId().getValueString())
        .appversion(683)
        .country("AR")
        .deviceid(ByteString.of(Base64.decode(encodedDeviceId, Base64.DEFAULT)))
        .timestamp((int) (System.currentTimeMillis() / 1000))
        .ext(new DeviceExt.Builder()
            .deviceid(ByteString.of(Base64.decode(encodedDeviceId, Base64.DEFAULT)))
            .device_fingerprint(ByteString.of(deviceFingerprint6))
            .user_agent(userAgent6)
            .build())
        .is_user_login(isUserLogin2)
        .third_party_signup_method(thirdPartySignupMethod)
        .source("2201").app_version_name(AppUtils.getAppVersion())
        .rn_version(ReactApplication.get().getBundleVersion())
        .clientid(ShopeeApplication.get().component.deviceStore().getClientId())
        .support_ivs(ShopeeApplication.get().component.getIvsHelper().isSupported())
        .platform(4)
        .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.get()));

    // In skip-register mode prevToken goes into exactly one field: prev_token for loginType 7, and
    // skip_register_session for every other type, such as the 2 set by initLogin.
    if (shouldSkipRegister()) {
      if (loginType == 7) {
        builder.prev_token(prevToken);
      } else {
        builder.skip_register_session(prevToken);
      }
    }

    // Without a previous token, a stored vcode token replaces the credentials
    boolean useCredentials = shouldSkipRegister() || userStore == null;
    // userStore is dereferenced only when it is non-null and no prevToken is set. In that case the
    // credentials path is taken only if the value read through vcodeTokenPref is empty.
    if (!useCredentials) {
      com.tale.prettysharedpreferences.e tokenPref = userStore.vcodeTokenPref();
      useCredentials = TextUtils.isEmpty((CharSequence) ((com.tale.prettysharedpreferences.f) tokenPref)
          .b(tokenPref.b_4, tokenPref.c, ""));
    }

    if (useCredentials) {
      // Phone takes precedence. With phone set, neither username nor email is sent; without it,
      // both can go out.
      if (!TextUtils.isEmpty(phone)) {
        builder.phone(phone);
      } else {
        if (!TextUtils.isEmpty(username)) {
          builder.username(username);
        }
        if (!TextUtils.isEmpty(email)) {
          builder.email(email);
        }
      }
      if (!TextUtils.isEmpty(vcode)) {
        // Example: a vcode of 123456 passed to initLoginWithToken (isUserLogin2 true) goes in the
        // vcode field, while from initLogin with isUserLogin false it is sent as vcode_token
        // instead.
        if (isUserLogin2) {
          builder.vcode(vcode);
        } else {
          builder.vcode_token(vcode);
        }
      }
      // Of the methods here, only initLoginWithToken sets mToken.
      if (!TextUtils.isEmpty(mToken)) {
        builder.m_token(mToken);
      }
    } else {
      // On the stored-token path the preference value becomes vcode_token, and username, email,
      // vcode and mToken are all left out. Phone is still added when present.
      com.tale.prettysharedpreferences.e tokenPref = userStore.vcodeTokenPref();
      builder.vcode_token((String) ((com.tale.prettysharedpreferences.f) tokenPref).b(tokenPref.b_4, tokenPref.c, ""));
      if (!TextUtils.isEmpty(phone)) {
        builder.phone(phone);
      }
    }

    // otp_seed does not depend on the path chosen above and is added whenever a seed was supplied.
    if (!TextUtils.isEmpty(otpSeed)) {
      builder.otp_seed(otpSeed);
    }
    // build() runs only after the builder has been handed to collectRiskTags through
    // LoginCallback, so anything set on the builder before build() ends up in the serialized
    // frame.
    ShopeeApplication.get().component.getLoginRequestSender().collectRiskTags(ShopeeApplication.get(), new LoginCallback(builder));
    VcodeAppLogin vcode = builder.build();
    TcpFrame frame = new TcpFrame(171, vcode.toByteArray());
    return frame;
  }

  public void initLogin(
      UserDataStore userStore,
      String encodedDeviceId,
      String phone,
      String vcode,
      String email,
      String username,
      String seed,
      boolean isUserLogin,
      String prevToken
  ) {
    this.userStore = userStore;
    this.encodedDeviceId = encodedDeviceId;
    this.deviceFingerprint6 = DeviceFingerprintKt.getFingerprintBytes(ShopeeApplication.get().component.deviceStore());
    this.userAgent6 = ConnectionUtil.getInstance().getUserAgent();
    // Only this path normalizes the phone number, and initLoginWithToken never assigns phone.
    this.phone = PhoneNumberHelper.normalizePhoneNumber(phone);
    this.vcode = vcode;
    this.otpSeed = seed;
    this.isUserLogin2 = isUserLogin;
    this.email = email;
    this.username = username;
    this.loginType = 2;
    this.prevToken = prevToken;

    // Every field is assigned before addRequest and send(), so the request already holds its new
    // values when it is registered and sent.
    RequestManager.getInstance().addRequest(this);
    send();
  }

  public void initLoginWithToken(
      UserDataStore userStore,
      String encodedDeviceId,
      String vcode,
      String seed,
      String token,
      int type,
      String prevToken
  ) {
    this.userStore = userStore;
    this.encodedDeviceId = encodedDeviceId;
    this.deviceFingerprint6 = DeviceFingerprintKt.getFingerprintBytes(ShopeeApplication.get().component.deviceStore());
    this.userAgent6 = ConnectionUtil.getInstance().getUserAgent();
    this.vcode = vcode;
    this.otpSeed = seed;
    // Forced to true, so on the credentials path a vcode given here always goes in the vcode field
    // rather than vcode_token.
    this.isUserLogin2 = true;
    this.mToken = token;
    this.loginType = type;
    this.prevToken = prevToken;

    RequestManager.getInstance().addRequest(this);
    send();
  }
}
