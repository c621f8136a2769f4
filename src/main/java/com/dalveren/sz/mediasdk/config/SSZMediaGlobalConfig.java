package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Everything a media job is opened with: one config per page or feature, and the job id that
 * SSZMediaManager.createMediaJob assigns. Built with {@link Builder}; passed between pages as a
 * Parcelable. Configs that are not set stay at their defaults, never null.
 */
public class SSZMediaGlobalConfig implements Parcelable {

    private String jobId;
    private SSZMediaGeneralConfig generalConfig = new SSZMediaGeneralConfig();
    private SSZMediaAlbumConfig albumConfig = new SSZMediaAlbumConfig();
    private SSZMediaCameraConfig cameraConfig = new SSZMediaCameraConfig();
    private SSZMediaEditConfig editConfig = new SSZMediaEditConfig();
    private SSZMediaExportConfig exportConfig = new SSZMediaExportConfig();
    private SSZMediaMusicConfig musicConfig = new SSZMediaMusicConfig();
    private SSZMediaMagicConfig magicConfig = new SSZMediaMagicConfig();
    private SSZMediaDuetConfig duetConfig = new SSZMediaDuetConfig();
    private SSZMediaStitchConfig stitchConfig = new SSZMediaStitchConfig();
    private SSZMediaDraftBoxConfig draftBoxConfig = new SSZMediaDraftBoxConfig();
    private SSZMediaMultipleVideoConfig multipleVideoConfig = new SSZMediaMultipleVideoConfig();
    private SSZMediaTemplateConfig templateConfig;

    public SSZMediaGlobalConfig() {
    }

    protected SSZMediaGlobalConfig(Parcel in) {
        jobId = in.readString();
        ClassLoader loader = getClass().getClassLoader();
        generalConfig = in.readParcelable(loader);
        albumConfig = in.readParcelable(loader);
        cameraConfig = in.readParcelable(loader);
        editConfig = in.readParcelable(loader);
        exportConfig = in.readParcelable(loader);
        musicConfig = in.readParcelable(loader);
        magicConfig = in.readParcelable(loader);
        duetConfig = in.readParcelable(loader);
        stitchConfig = in.readParcelable(loader);
        draftBoxConfig = in.readParcelable(loader);
        multipleVideoConfig = in.readParcelable(loader);
        templateConfig = in.readParcelable(loader);
    }

    /**
     * Run once per job (SSZMediaJob.isHasCheckConfigParams guards it): configs left null, as a
     * parsed bridge config may leave them, get their defaults, and the camera and album
     * durations, given in seconds, become milliseconds.
     */
    public void checkParams() {
        if (generalConfig == null) generalConfig = new SSZMediaGeneralConfig();
        if (albumConfig == null) albumConfig = new SSZMediaAlbumConfig();
        if (cameraConfig == null) cameraConfig = new SSZMediaCameraConfig();
        if (editConfig == null) editConfig = new SSZMediaEditConfig();
        if (exportConfig == null) exportConfig = new SSZMediaExportConfig();
        if (musicConfig == null) musicConfig = new SSZMediaMusicConfig();
        if (magicConfig == null) magicConfig = new SSZMediaMagicConfig();
        if (duetConfig == null) duetConfig = new SSZMediaDuetConfig();
        if (stitchConfig == null) stitchConfig = new SSZMediaStitchConfig();
        if (draftBoxConfig == null) draftBoxConfig = new SSZMediaDraftBoxConfig();
        if (multipleVideoConfig == null) multipleVideoConfig = new SSZMediaMultipleVideoConfig();
        cameraConfig.setMinDuration(cameraConfig.getMinDuration() * 1000);
        cameraConfig.setMaxDuration(cameraConfig.getMaxDuration() * 1000);
        albumConfig.setMinDuration(albumConfig.getMinDuration() * 1000);
        albumConfig.setMaxDuration(albumConfig.getMaxDuration() * 1000);
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public SSZMediaGeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public SSZMediaAlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    public SSZMediaCameraConfig getCameraConfig() {
        return cameraConfig;
    }

    public SSZMediaEditConfig getEditConfig() {
        return editConfig;
    }

    public SSZMediaExportConfig getExportConfig() {
        return exportConfig;
    }

    public SSZMediaMusicConfig getMusicConfig() {
        return musicConfig;
    }

    public SSZMediaMagicConfig getMagicConfig() {
        return magicConfig;
    }

    public SSZMediaDuetConfig getDuetConfig() {
        return duetConfig;
    }

    public SSZMediaStitchConfig getStitchConfig() {
        return stitchConfig;
    }

    public SSZMediaDraftBoxConfig getDraftBoxConfig() {
        return draftBoxConfig;
    }

    public SSZMediaMultipleVideoConfig getMultipleVideoConfig() {
        return multipleVideoConfig;
    }

    /** Null unless the job was opened with template settings. */
    public SSZMediaTemplateConfig getTemplateConfig() {
        return templateConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobId);
        dest.writeParcelable(generalConfig, flags);
        dest.writeParcelable(albumConfig, flags);
        dest.writeParcelable(cameraConfig, flags);
        dest.writeParcelable(editConfig, flags);
        dest.writeParcelable(exportConfig, flags);
        dest.writeParcelable(musicConfig, flags);
        dest.writeParcelable(magicConfig, flags);
        dest.writeParcelable(duetConfig, flags);
        dest.writeParcelable(stitchConfig, flags);
        dest.writeParcelable(draftBoxConfig, flags);
        dest.writeParcelable(multipleVideoConfig, flags);
        dest.writeParcelable(templateConfig, flags);
    }

    public static final Creator<SSZMediaGlobalConfig> CREATOR = new Creator<SSZMediaGlobalConfig>() {
        @Override
        public SSZMediaGlobalConfig createFromParcel(Parcel source) {
            return new SSZMediaGlobalConfig(source);
        }

        @Override
        public SSZMediaGlobalConfig[] newArray(int size) {
            return new SSZMediaGlobalConfig[size];
        }
    };

    /** Collects the configs a caller sets; the rest keep their defaults. */
    public static class Builder {
        private final SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();

        public Builder setGeneralConfig(SSZMediaGeneralConfig generalConfig) {
            config.generalConfig = generalConfig;
            return this;
        }

        public Builder setAlbumConfig(SSZMediaAlbumConfig albumConfig) {
            config.albumConfig = albumConfig;
            return this;
        }

        public Builder setCameraConfig(SSZMediaCameraConfig cameraConfig) {
            config.cameraConfig = cameraConfig;
            return this;
        }

        public Builder setEditConfig(SSZMediaEditConfig editConfig) {
            config.editConfig = editConfig;
            return this;
        }

        public Builder setExportConfig(SSZMediaExportConfig exportConfig) {
            config.exportConfig = exportConfig;
            return this;
        }

        public SSZMediaGlobalConfig build() {
            return config;
        }
    }
}
