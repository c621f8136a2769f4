/*
 * Describes one saved draft: its owner fields (user, business, job), the cover image path, its
 * position index, and the draft id, update time, draft type and model type. It can be passed on
 * through Java serialization or as an Android Parcelable, and the two Parcel methods must keep the
 * same field order. getModelName derives a storage name from the owner fields and index, and
 * isVaild checks that the owner fields and cover path are non-empty.
 */
package com.dalveren.sz.mediasdk.draftbox.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.Serializable;

public class SSZMediaDraftBoxModel implements Serializable, Parcelable {
    private static final long serialVersionUID = 4378015358733083658L;

    /**
     * The owner fields and cover path are fixed at construction; only index, draft id, update
     * time, draft type and model type can change later.
     */
    private final  String userId;
    private final  String businessId;
    private final  String jobId;
    private final  String coverLocalPath;
    private int index;
    private String draftId = "";
    private long updateTime;
    /**
     * A draftType of 1 adds the retake prefix in getModelName; 0, the default, and any other value
     * produce the plain name.
     */
    private int draftType = 0;
    // 投稿的模型类型，是否多片段
    private int modelType = 0;

    public SSZMediaDraftBoxModel(String userId, String businessId, String jobId, String coverLocalPath) {
        this.userId = userId;
        this.businessId = businessId;
        this.jobId = jobId;
        // The cover path passes through MediaUtils.stripFileScheme here, while the Parcel
        // constructor stores the parcelled value unchanged.
        this.coverLocalPath = MediaUtils.stripFileScheme(coverLocalPath);
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public String getDraftId() {
        return draftId;
    }

    public int getDraftType() {
        return draftType;
    }

    public int getIndex() {
        return index;
    }

    public String getJobId() {
        return jobId;
    }

    public String getModelName() {
        // Example: userId u1, businessId b2, jobId j3 and index 0 give u1_b2_j3_0, and with
        // draftType 1 give retake_u1_b2_j3_0; a null id is appended as the text null.
        StringBuilder builder = new StringBuilder();
        if (draftType == 1) {
            builder.append("retake").append("_");
        }
        builder.append(userId).append("_")
            .append(businessId).append("_")
            .append(jobId).append("_")
            .append(index);

        return builder.toString();
    }

    public int getModelType() {
        return modelType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMultipleModel() {
        // Only modelType 1 counts as multiple; the default 0 and every other value do not.
        return modelType == 1;
    }

    public boolean isVaild() {
        // index, draftId and the type fields are not checked, so a zero index still passes.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(businessId)
            && !TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(coverLocalPath);
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setDraftType(int draftType) {
        this.draftType = draftType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // modelType is not included in this text.
        return "SSZMediaDraftBoxModel{" +
            "draftId='" + draftId + '\'' +
            ", userId='" + userId + '\'' +
            ", businessId='" + businessId + '\'' +
            ", jobId='" + jobId + '\'' +
            ", coverLocalPath='" + coverLocalPath + '\'' +
            ", index=" + index +
            ", updateTime=" + updateTime +
            ", draftType=" + draftType +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(businessId);
        dest.writeString(jobId);
        dest.writeString(coverLocalPath);
        dest.writeInt(index);
        dest.writeString(draftId);
        dest.writeLong(updateTime);
        dest.writeInt(draftType);
        dest.writeInt(modelType);
    }

    /**
     * Raw Creator whose methods return Object; createFromParcel delegates to the Parcel
     * constructor and newArray creates an array of this class.
     */
    public static final Parcelable.Creator<SSZMediaDraftBoxModel> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return  new SSZMediaDraftBoxModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new SSZMediaDraftBoxModel[size];
        }
    };

    public SSZMediaDraftBoxModel(Parcel in) {
        userId = in.readString();
        businessId = in.readString();
        jobId = in.readString();
        coverLocalPath = in.readString();
        index = in.readInt();
        draftId = in.readString();
        updateTime = in.readLong();
        draftType = in.readInt();
        modelType = in.readInt();
    }
}
