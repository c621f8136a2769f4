package com.dalveren.addon.digitalsignature;

import android.content.Context;

import com.dalveren.sdk.spspdt.SPSType;

import java.util.List;

/**
 * The device security service behind the digital signature bridges: device fingerprint, risk
 * signals and the soft token of a user.
 */
public interface DigitalSignatureProvider {

    boolean isAvailable(Context context);

    String getDeviceFingerprint(Context context);

    List<SPSType> getRisk();

    String getSoftToken(String uId);

    String initSoftToken(String sessionId);

    boolean plantSeed(String uId, String sessionId, String seed);
}
