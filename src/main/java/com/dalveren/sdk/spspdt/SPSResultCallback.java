package com.dalveren.sdk.spspdt;

import java.util.List;

/**
 * Told the risks found by an asynchronous scan (null when the scan could not run).
 */
public interface SPSResultCallback {
    void result(List<SPSType> risks);
}
