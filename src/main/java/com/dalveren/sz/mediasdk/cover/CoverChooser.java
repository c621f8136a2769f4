package com.dalveren.sz.mediasdk.cover;

/**
 * Where the cover-choosing page finds what a job asked for (SSZMediaManager.getCoverChooser);
 * DefaultCoverChooser keeps the configs by job id.
 */
public interface CoverChooser {
}
