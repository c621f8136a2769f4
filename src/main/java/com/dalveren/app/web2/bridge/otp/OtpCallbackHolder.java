/*
 * Pairs an OTP event listener, built with this holder as its argument, with a mutable promise
 * field that stays null until it is assigned.
 */
package com.dalveren.app.web2.bridge.otp;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeResponse;
import com.dalveren.web.sdk.bridge.internal.WebPromise;
import com.dalveren.web.sdk.bridge.protocol.otp.OtpResponse;

public final class OtpCallbackHolder {

  public final EventHandler eventListener = new OtpReceiverBridge(this);
  public WebPromise<BridgeResponse<OtpResponse>> callback;
}
