// Stand-in for the anti-fraud SDK (a native device-fingerprint and request-signing library, not served by any
// registry): it collects no device data and signs nothing, so requests go out without its headers.
package com.dalveren.af;

import android.content.Context;

import java.util.Map;

/** The anti-fraud manager: environment info for the af-ac-enc-dat header and request signatures. */
public class AcMgr {
    private static final AcMgr INSTANCE = new AcMgr();

    public static AcMgr getInstance() {
        return INSTANCE;
    }

    /** The encoded device environment; empty, as no device data is collected here. */
    public String getEnvInfo(Context context) {
        return "";
    }

    /** The sign headers for payload of the given sign type (1-3); null, as nothing is signed here. */
    public static Map<String, String> genSign(Context context, String payload, int type, boolean isGet) {
        return null;
    }
}
