package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Draft saving on leaving the edit page.
 */
public class SSZMediaDraftBoxConfig implements Parcelable {

    private boolean editExitSave;
    private boolean exitNoSave;
    private String editSaveTips;

    public SSZMediaDraftBoxConfig() {
    }

    protected SSZMediaDraftBoxConfig(Parcel in) {
        editExitSave = in.readByte() != 0;
        exitNoSave = in.readByte() != 0;
        editSaveTips = in.readString();
    }

    public boolean isEditExitSave() {
        return editExitSave;
    }

    public void setEditExitSave(boolean editExitSave) {
        this.editExitSave = editExitSave;
    }

    public boolean isExitNoSave() {
        return exitNoSave;
    }

    public void setExitNoSave(boolean exitNoSave) {
        this.exitNoSave = exitNoSave;
    }

    public String getEditSaveTips() {
        return editSaveTips;
    }

    public void setEditSaveTips(String editSaveTips) {
        this.editSaveTips = editSaveTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (editExitSave ? 1 : 0));
        dest.writeByte((byte) (exitNoSave ? 1 : 0));
        dest.writeString(editSaveTips);
    }

    public static final Creator<SSZMediaDraftBoxConfig> CREATOR = new Creator<SSZMediaDraftBoxConfig>() {
        @Override
        public SSZMediaDraftBoxConfig createFromParcel(Parcel source) {
            return new SSZMediaDraftBoxConfig(source);
        }

        @Override
        public SSZMediaDraftBoxConfig[] newArray(int size) {
            return new SSZMediaDraftBoxConfig[size];
        }
    };
}
