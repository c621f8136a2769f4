/*
 * Callback contract for heap-dump reports, found leaks and errors; only the heap-dump report
 * method declares IOException.
 */
package com.dalveren.luban.common.koom;

import java.io.File;
import java.io.IOException;

public interface KoomReportCallback {

    void onHeapDumpReport(String url, File zipFile, long fileSize, boolean screenshotEnabled, String analysisResult, String reportInfo) throws IOException;

    void onLeakFound(String url, int processId, String leakInfo);

    void onError(String reportInfo);
}
