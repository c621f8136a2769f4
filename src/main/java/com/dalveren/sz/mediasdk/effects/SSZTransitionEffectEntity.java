/*
 * Wraps a transition effect model together with an integer state and a local effect directory. Id,
 * name and cover URL come straight from the model, and a file name is derived from the model's zip
 * URL. Two path helpers pick a resource folder matched to a width and height through
 * TransitionEffectUtils.findClosestScreenRatio, and fall back to the bare effect directory when no
 * folder name is found. The state, path and model are carried through both Parcelable and
 * Serializable.
 */
package com.dalveren.sz.mediasdk.effects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.io.Serializable;

public class SSZTransitionEffectEntity implements Parcelable, Serializable {

    private static final long serialVersionUID = 8810314013011621986L;
    private int state;
    private String effectPath;
    private SSZTransitionEffectModel transitionEffectModel;

    public SSZTransitionEffectEntity(SSZTransitionEffectModel transitionEffectModel) {
        this.transitionEffectModel = transitionEffectModel;
    }

    /**
     * These model getters dereference the model without a check, so they require a non-null model.
     */
    public String getEffectId() {
        return transitionEffectModel.getEffectId();
    }

    public String getName() {
        return transitionEffectModel.getEffectName();
    }

    public String getImageUrl() {
        return transitionEffectModel.getEffectCoverUrl();
    }

    /**
     * Takes the text after the last slash of the zip URL; for example, "a/b/c.zip" gives "c.zip"
     * and "a/b/" gives an empty name. A URL with no slash also yields an empty string.
     */
    public String getFileName() {
        return transitionEffectModel.getEffectZipUrl().contains("/")
            ? transitionEffectModel.getEffectZipUrl()
            .substring(transitionEffectModel.getEffectZipUrl().lastIndexOf("/") + 1) : "";
    }

    public String getEffectPath() {
        return effectPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public SSZTransitionEffectModel getTransitionEffectModel() {
        return transitionEffectModel;
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
    }

    public void setTransitionEffectModel(SSZTransitionEffectModel transitionEffectModel) {
        this.transitionEffectModel = transitionEffectModel;
    }

    /**
     * Appends the matched folder to effectPath; for example, effectPath "x" with folder "r1" gives
     * "x/r1" when the separator is "/". If no ratio matches, or MediaUtils.isEmptyString reports
     * the folder name empty, effectPath is returned unchanged.
     */
    public String getEffectResPath(int width, int height) {
        TransitionEffectUtils.ScreenRatio ratio = TransitionEffectUtils
            .findClosestScreenRatio(width, height, effectPath, false);
        String currentDeviceScreenAdaptFolderName = "";
        if (ratio != null) {
            currentDeviceScreenAdaptFolderName = ratio.folderName;
        }
        if (MediaUtils.isEmptyString(currentDeviceScreenAdaptFolderName)) {
            return effectPath;
        }
        return effectPath + File.separator + currentDeviceScreenAdaptFolderName;
    }

    /**
     * Makes the same folder choice as getEffectResPath but tests it with TextUtils.isEmpty, then
     * points at data.json inside it, for example "x/r1/data.json", or "x/data.json" when no folder
     * applies.
     */
    public String getEffectJsonPath(int width, int height) {
        TransitionEffectUtils.ScreenRatio ratio = TransitionEffectUtils
            .findClosestScreenRatio(width, height, effectPath, false);
        String currentDeviceScreenAdaptFolderName = "";
        if (ratio != null) {
            currentDeviceScreenAdaptFolderName = ratio.folderName;
        }
        if (!TextUtils
            .isEmpty(currentDeviceScreenAdaptFolderName)) {
            return effectPath + File.separator + currentDeviceScreenAdaptFolderName + File.separator + "data.json";
        }
        return effectPath + File.separator + "data.json";
    }

    @Override
    public String toString() {
        return "SSZTransitionEffectEntity{" +
            "state=" + state +
            ", effectPath='" + effectPath + '\'' +
            ", transitionEffectModel=" + transitionEffectModel +
            '}';
    }

    /**
     * Reads the state, path and model in the order writeToParcel writes them; the two methods must
     * change together.
     */
    public SSZTransitionEffectEntity(Parcel in) {
        state = in.readInt();
        effectPath = in.readString();
        transitionEffectModel = in.readParcelable(SSZTransitionEffectModel.class.getClassLoader());
    }

    public static final Creator<SSZTransitionEffectEntity> CREATOR = new Creator<SSZTransitionEffectEntity>() {
        @Override
        public SSZTransitionEffectEntity createFromParcel(Parcel in) {
            return new SSZTransitionEffectEntity(in);
        }

        @Override
        public SSZTransitionEffectEntity[] newArray(int size) {
            return new SSZTransitionEffectEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeString(effectPath);
        dest.writeParcelable(transitionEffectModel, flags);
    }
}
