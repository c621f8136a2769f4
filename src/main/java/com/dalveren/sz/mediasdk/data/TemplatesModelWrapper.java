package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;

import java.util.ArrayList;

/**
 * A template of the template tab with its download state: the template resource (state, progress
 * and total bytes) and, for templates that need one, the download-mode functions (their own state
 * and a 0..1 progress). source holds the template's media slots once the editor built them.
 */
public class TemplatesModelWrapper {
    private SSZMediaTemplateModel templateModel;
    private String templateId;
    private String fileUrl;
    private String zipMd5;
    private String vendorTypes;
    private int mediaType;
    private final ArrayList<SSZMediaTemplateRuleEntity> source = new ArrayList<>();
    private int state;
    private long progress;
    private long total;
    private boolean needDownloadMode;
    private int downloadModeState;
    private float downloadModeProgress;

    public SSZMediaTemplateModel getTemplateModel() {
        return templateModel;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getZipMd5() {
        return zipMd5;
    }

    public String getVendorTypes() {
        return vendorTypes;
    }

    public int getMediaType() {
        return mediaType;
    }

    public ArrayList<SSZMediaTemplateRuleEntity> getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public boolean isNeedDownloadMode() {
        return needDownloadMode;
    }

    public void setNeedDownloadMode(boolean needDownloadMode) {
        this.needDownloadMode = needDownloadMode;
    }

    public int getDownloadModeState() {
        return downloadModeState;
    }

    public void setDownloadModeState(int downloadModeState) {
        this.downloadModeState = downloadModeState;
    }

    public float getDownloadModeProgress() {
        return downloadModeProgress;
    }

    public void setDownloadModeProgress(float downloadModeProgress) {
        this.downloadModeProgress = downloadModeProgress;
    }
}
