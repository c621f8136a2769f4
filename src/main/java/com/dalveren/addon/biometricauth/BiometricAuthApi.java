/*
 * Declares the biometric operations offered to an Activity, with a nested Factory that builds one
 * instance per Activity. State and value availability come back directly as an ApiResponse.
 * Authentication, value storage and result sending return nothing and hand their ApiResponse to a
 * Kotlin Function1 callback.
 */
package com.dalveren.addon.biometricauth;

import android.app.Activity;

import com.dalveren.addon.biometricauth.proto.BiometricCheckValueAvailableOutput;
import com.dalveren.addon.biometricauth.proto.BiometricDeviceAvailabilityOutput;
import com.dalveren.addon.biometricauth.proto.BiometricGetValueOutput;
import com.dalveren.addon.biometricauth.proto.BiometricStoreValueInput;
import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;
import com.dalveren.app.biometricauth.model.AuthRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface BiometricAuthApi {

  /**
   * Creates a BiometricAuthApi bound to the given Activity.
   */
  interface Factory {
    BiometricAuthApi create(Activity activity);
  }

  ApiResponse<BiometricDeviceAvailabilityOutput> getState();
  ApiResponse<BiometricCheckValueAvailableOutput> checkValueAvailable(String domain);
  void authenticate(AuthRequest request,
      Function1<? super ApiResponse<BiometricGetValueOutput>, Unit> responseCallback);
  void requestAuth(BiometricStoreValueInput input,
      Function1<? super ApiResponse<Jsonable>, Unit> responseCallback);
  void sendResult(String tx, Function1<? super ApiResponse<Jsonable>, Unit> responseCallback);
}
