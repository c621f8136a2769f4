/*
 * Bundles the inputs for a template-based media library screen so they can be passed between
 * Android components as a Parcelable: the source rule entities, a media type, template id, hash
 * tags, duration and an optional template config. Callers fill it through the constructor and
 * setters, then Android writes it with writeToParcel and rebuilds it through CREATOR and the
 * Parcel constructor, which must read fields in exactly the same order they were written.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SSZLibraryParams implements Parcelable {
    private ArrayList<SSZMediaTemplateRuleEntity> source;
    private int mediaType;
    /**
     * Not assigned by the public constructor, so it stays null until setTemplateConfig is called
     * or the object is rebuilt from a parcel.
     */
    private SSZTemplateConfig templateConfig;
    private String templateId;
    private int templateDuration;
    private List<String> templateHashTags;

    public int getMediaType() {
        return mediaType;
    }

    public ArrayList<SSZMediaTemplateRuleEntity> getSource() {
        return source;
    }

    public SSZTemplateConfig getTemplateConfig() {
        return templateConfig;
    }

    public int getTemplateDuration() {
        return templateDuration;
    }

    public List<String> getTemplateHashTags() {
        return templateHashTags;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSource(ArrayList<SSZMediaTemplateRuleEntity> source) {
        this.source = source;
    }

    public void setTemplateConfig(SSZTemplateConfig templateConfig) {
        this.templateConfig = templateConfig;
    }

    public void setTemplateDuration(int templateDuration) {
        this.templateDuration = templateDuration;
    }

    public void setTemplateHashTags(List<String> templateHashTags) {
        this.templateHashTags = templateHashTags;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Copies the given references as-is; templateConfig is left null, and the list arguments are
     * stored without a copy, so later changes by the caller show through.
     */
    public SSZLibraryParams(ArrayList<SSZMediaTemplateRuleEntity> source, String sourcePath, int mediaType, String templateId, List<String> templateHashTags, int templateDuration) {
        this.source = source;
        this.mediaType = mediaType;
        this.templateId = templateId;
        this.templateHashTags = templateHashTags;
        this.templateDuration = templateDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is source, mediaType, templateId, hash tags, templateConfig, duration;
        // reordering here without changing the Parcel constructor shifts every later read onto the
        // wrong field.
        dest.writeTypedList(source);
        dest.writeInt(mediaType);
        dest.writeString(templateId);
        dest.writeStringList(templateHashTags);
        dest.writeParcelable(templateConfig, flags);
        dest.writeInt(templateDuration);
    }

    /**
     * A null list written by writeTypedList or writeStringList is read back as null, so a null
     * source or tag list survives the round trip rather than becoming empty.
     */
    public SSZLibraryParams(Parcel in) {
        source = in.createTypedArrayList(SSZMediaTemplateRuleEntity.CREATOR);
        mediaType = in.readInt();
        templateId = in.readString();
        templateHashTags = in.createStringArrayList();
        // The config's own class loader is passed so its CREATOR can be found when the parcel is
        // unmarshalled.
        templateConfig = in.readParcelable(SSZTemplateConfig.class.getClassLoader());
        templateDuration = in.readInt();
    }

    public static final Creator<SSZLibraryParams> CREATOR = new Creator<SSZLibraryParams>() {
        @Override
        public SSZLibraryParams createFromParcel(Parcel source) {
            return new SSZLibraryParams(source);
        }

        @Override
        public SSZLibraryParams[] newArray(int size) {
            return new SSZLibraryParams[size];
        }
    };
}
