// Stand-in for Cronet (Chromium's network engine, not served by any registry): the native engine's class (never made, see CronetEngine).
package org.chromium.net.impl;

import org.chromium.net.ExperimentalCronetEngine;

public abstract class CronetUrlRequestContext extends ExperimentalCronetEngine {
    /** Removes the disk cache entries stored between the two times. */
    public abstract void cleanDiskCacheFromDate(long from, long to);
}
