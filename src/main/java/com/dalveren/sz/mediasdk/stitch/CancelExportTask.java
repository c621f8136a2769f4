/*
 * Cancels the provider's current video exporter and returns null; if no export has been started,
 * the exporter is null and nothing happens.
 */
package com.dalveren.sz.mediasdk.stitch;

import com.dalveren.sz.mediasdk.export.VideoExporter;

import java.util.concurrent.Callable;

public class CancelExportTask implements Callable<Object>{

    public final StitchVideoProvider provider;

    public CancelExportTask( StitchVideoProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object call() throws Exception {
        VideoExporter exporter = provider.exporter;
        if(exporter!=null){
            exporter.cancel();
        }
        return null;
    }
}
