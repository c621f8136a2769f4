package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/**
 * One slot of the template bottom bar: the slot's rule and the media picked for it. adapterType 1
 * marks a filled slot and 0 an empty one.
 */
public class SSZMediaTemplateEntity implements Parcelable {
    private SSZLocalMedia data;
    private SSZMediaTemplateRuleEntity rule;
    private int adapterType;

    public SSZMediaTemplateEntity() {
    }

    protected SSZMediaTemplateEntity(Parcel in) {
        data = in.readParcelable(SSZLocalMedia.class.getClassLoader());
        rule = in.readParcelable(SSZMediaTemplateRuleEntity.class.getClassLoader());
        adapterType = in.readInt();
    }

    public SSZLocalMedia getData() {
        return data;
    }

    public void setData(SSZLocalMedia data) {
        this.data = data;
    }

    public SSZMediaTemplateRuleEntity getRule() {
        return rule;
    }

    public void setRule(SSZMediaTemplateRuleEntity rule) {
        this.rule = rule;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeParcelable(rule, flags);
        dest.writeInt(adapterType);
    }

    public static final Creator<SSZMediaTemplateEntity> CREATOR = new Creator<SSZMediaTemplateEntity>() {
        @Override
        public SSZMediaTemplateEntity createFromParcel(Parcel in) {
            return new SSZMediaTemplateEntity(in);
        }

        @Override
        public SSZMediaTemplateEntity[] newArray(int size) {
            return new SSZMediaTemplateEntity[size];
        }
    };
}
