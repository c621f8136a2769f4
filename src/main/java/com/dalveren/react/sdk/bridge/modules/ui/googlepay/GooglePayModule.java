package com.dalveren.react.sdk.bridge.modules.ui.googlepay;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule;

/**
 * Google Pay for React pages: isReadyToPay answers whether the device can pay with the request
 * (Google Pay's JSON), and loadPaymentData opens the payment sheet and answers with the payment
 * data's JSON, or rejects when the user cancels or the payment fails. requestCode is the activity
 * request code of the payment sheet.
 */
public class GooglePayModule extends ReactBaseActivityResultModule<GooglePayModule2> {

    public static final String NAME = "GAGooglePay";

    public final int environment;
    public final int requestCode;

    public GooglePayModule(ReactApplicationContext reactContext, int environment, int requestCode) {
        super(reactContext);
        this.environment = environment;
        this.requestCode = requestCode;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public GooglePayModule2 initHelper(ActivityHolder activityHolder) {
        return new GooglePayModule2(activityHolder, environment, requestCode);
    }

    @ReactMethod
    public void isReadyToPay(String request, Promise promise) {
        GooglePayModule2 helper = getHelper();
        PaymentsClient client = helper == null ? null : helper.getPaymentsClient();
        if (client == null) {
            promise.resolve(false);
            return;
        }
        client.isReadyToPay(IsReadyToPayRequest.fromJson(request)).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                promise.resolve(Boolean.TRUE.equals(task.getResult()));
            } else {
                promise.reject(task.getException());
            }
        });
    }

    /** A newer call replaces the pending promise. */
    @ReactMethod
    public void loadPaymentData(String request, Promise promise) {
        GooglePayModule2 helper = getHelper();
        Activity activity = getCurrentActivity();
        PaymentsClient client = helper == null ? null : helper.getPaymentsClient();
        if (client == null || activity == null) {
            promise.reject("NO_ACTIVITY", "Google Pay needs a current page");
            return;
        }
        helper.setPromise(promise);
        AutoResolveHelper.resolveTask(client.loadPaymentData(PaymentDataRequest.fromJson(request)), activity, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        GooglePayModule2 helper = getHelper(false);
        Promise promise = helper == null ? null : helper.getPromise();
        if (promise == null) {
            return;
        }
        helper.setPromise(null);
        if (resultCode == Activity.RESULT_OK) {
            PaymentData paymentData = PaymentData.getFromIntent(data);
            if (paymentData != null) {
                promise.resolve(paymentData.toJson());
                return;
            }
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            promise.reject("CANCELED", "Payment cancelled");
            return;
        }
        Status status = AutoResolveHelper.getStatusFromIntent(data);
        promise.reject("PAYMENT_FAILED", status == null ? "Payment failed" : String.valueOf(status.getStatusCode()));
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
