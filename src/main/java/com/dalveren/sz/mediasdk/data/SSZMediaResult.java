package com.dalveren.sz.mediasdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * What a media page hands back when it completes: the job it belongs to and the picked files, in
 * their source order.
 */
public class SSZMediaResult {
    public String jobId;
    public final List<SSZMediaResultFile> files;

    public SSZMediaResult(List<SSZMediaResultFile> files) {
        this.files = files == null ? new ArrayList<>() : files;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
