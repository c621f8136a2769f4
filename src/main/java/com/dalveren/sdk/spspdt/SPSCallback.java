package com.dalveren.sdk.spspdt;

/**
 * Told of the security SDK's results: each detected risk, the device fingerprint or its failure,
 * certificate check failures, readiness and log lines.
 */
public interface SPSCallback {
    void pollResult(SPSType type);

    void onGetDeviceFingerprintSuccess(String fingerprint);

    void onGetDeviceFingerprintFail(int code, String message);

    void onVerifyCertificationFail(String message);

    void isReady(boolean ready);

    void spsLog(int level, String message);
}
