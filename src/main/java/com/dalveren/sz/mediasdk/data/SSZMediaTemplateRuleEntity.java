package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media slot of a template: its length on the template timeline, its order there, the asset
 * type and the vendor features (digits such as "4" or "5") the slot's media may use.
 */
public class SSZMediaTemplateRuleEntity implements Parcelable {
    private long duration;
    private int order;
    private int assettype;
    private String vendorTypes;

    public SSZMediaTemplateRuleEntity() {
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setAssettype(int assettype) {
        this.assettype = assettype;
    }

    public String getVendorTypes() {
        return vendorTypes;
    }

    public void setVendorTypes(String vendorTypes) {
        this.vendorTypes = vendorTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeInt(order);
        dest.writeInt(assettype);
        dest.writeString(vendorTypes);
    }

    public SSZMediaTemplateRuleEntity(Parcel in) {
        duration = in.readLong();
        order = in.readInt();
        assettype = in.readInt();
        vendorTypes = in.readString();
    }

    public static final Creator<SSZMediaTemplateRuleEntity> CREATOR = new Creator<SSZMediaTemplateRuleEntity>() {
        @Override
        public SSZMediaTemplateRuleEntity createFromParcel(Parcel source) {
            return new SSZMediaTemplateRuleEntity(source);
        }

        @Override
        public SSZMediaTemplateRuleEntity[] newArray(int size) {
            return new SSZMediaTemplateRuleEntity[size];
        }
    };
}
