package com.dalveren.spspdt.utils.deviceid.identity.probe;

import android.content.Context;

import com.dalveren.spspdt.utils.identity.probe.BaseIdProvider;

/**
 * Stand-in for a vendor's device-id service (part of the device, not rebuilt here): it keeps the
 * base behaviour, so it reports itself unsupported and hands out no ids.
 */
public class VendorIdProbe extends BaseIdProvider {
    public VendorIdProbe(Context context) {
        super(context);
    }
}
