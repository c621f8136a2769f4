package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The template settings a job is opened with. takeInSame opens the capture page on the template
 * tab (CameraTakeFragment).
 */
public class SSZMediaTemplateConfig implements Parcelable {

    private boolean takeInSame;

    public SSZMediaTemplateConfig() {
    }

    protected SSZMediaTemplateConfig(Parcel in) {
        takeInSame = in.readByte() != 0;
    }

    public boolean isTakeInSame() {
        return takeInSame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (takeInSame ? 1 : 0));
    }

    public static final Creator<SSZMediaTemplateConfig> CREATOR = new Creator<SSZMediaTemplateConfig>() {
        @Override
        public SSZMediaTemplateConfig createFromParcel(Parcel source) {
            return new SSZMediaTemplateConfig(source);
        }

        @Override
        public SSZMediaTemplateConfig[] newArray(int size) {
            return new SSZMediaTemplateConfig[size];
        }
    };
}
