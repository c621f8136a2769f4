/*
 * Starts the model download timer for one template in the shared statistics recorder, keyed by job
 * id and template id.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public class TemplateTrackRunnable
        implements Runnable {
    public final String jobId;
    public final String templateId;

    /**
     * The fragment argument is accepted but not stored; only the two ids are kept for run.
     */
    public TemplateTrackRunnable(TemplatesFragment fragment, String jobId, String templateId) {
        this.jobId = jobId;
        this.templateId = templateId;
    }

    @Override
    public void run() {
        // Starts timing the template's model download (isModelFile true) before the tasks run.
        TimeStatisticsRecorder.Holder.INSTANCE.startModelItemDownload(this.jobId, this.templateId, "template", true);
    }
}
