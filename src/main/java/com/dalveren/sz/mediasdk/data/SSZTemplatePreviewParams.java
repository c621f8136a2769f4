package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the template album hands to the template previews ("template_params"): the template's slots
 * with the media picked for them, its id, media type, config, duration and hashtags, and how many
 * media are picked and needed.
 */
public class SSZTemplatePreviewParams implements Parcelable {
    private ArrayList<SSZMediaTemplateEntity> templateEntityList;
    private String templateId;
    private int mediaType;
    private SSZTemplateConfig templateConfig;
    private int selectMediaCnt;
    private int needMediaCnt;
    private int templateDuration;
    private List<String> hashTags;

    public SSZTemplatePreviewParams() {
    }

    protected SSZTemplatePreviewParams(Parcel in) {
        templateEntityList = in.createTypedArrayList(SSZMediaTemplateEntity.CREATOR);
        templateId = in.readString();
        mediaType = in.readInt();
        templateConfig = in.readParcelable(SSZTemplateConfig.class.getClassLoader());
        selectMediaCnt = in.readInt();
        needMediaCnt = in.readInt();
        templateDuration = in.readInt();
        hashTags = in.createStringArrayList();
    }

    public List<SSZMediaTemplateEntity> getTemplateEntityList() {
        return templateEntityList;
    }

    /** Held as an ArrayList, the type the fullscreen preview reads it back as. */
    public void setTemplateEntityList(List<SSZMediaTemplateEntity> templateEntityList) {
        this.templateEntityList = templateEntityList == null ? null : new ArrayList<>(templateEntityList);
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public SSZTemplateConfig getTemplateConfig() {
        return templateConfig;
    }

    public void setTemplateConfig(SSZTemplateConfig templateConfig) {
        this.templateConfig = templateConfig;
    }

    public int getSelectMediaCnt() {
        return selectMediaCnt;
    }

    public void setSelectMediaCnt(int selectMediaCnt) {
        this.selectMediaCnt = selectMediaCnt;
    }

    public int getNeedMediaCnt() {
        return needMediaCnt;
    }

    public void setNeedMediaCnt(int needMediaCnt) {
        this.needMediaCnt = needMediaCnt;
    }

    public int getTemplateDuration() {
        return templateDuration;
    }

    public void setTemplateDuration(int templateDuration) {
        this.templateDuration = templateDuration;
    }

    public List<String> getHashTags() {
        return hashTags;
    }

    public void setHashTags(List<String> hashTags) {
        this.hashTags = hashTags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(templateEntityList);
        dest.writeString(templateId);
        dest.writeInt(mediaType);
        dest.writeParcelable(templateConfig, flags);
        dest.writeInt(selectMediaCnt);
        dest.writeInt(needMediaCnt);
        dest.writeInt(templateDuration);
        dest.writeStringList(hashTags);
    }

    public static final Creator<SSZTemplatePreviewParams> CREATOR = new Creator<SSZTemplatePreviewParams>() {
        @Override
        public SSZTemplatePreviewParams createFromParcel(Parcel in) {
            return new SSZTemplatePreviewParams(in);
        }

        @Override
        public SSZTemplatePreviewParams[] newArray(int size) {
            return new SSZTemplatePreviewParams[size];
        }
    };
}
