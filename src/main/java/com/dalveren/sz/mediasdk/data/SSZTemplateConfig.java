package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A template's own config file as Gson reads it (TemplatesFragment), carried to the template album
 * inside SSZLibraryParams. config.realTime tells whether the template's video effects render in
 * real time, so no media preprocessing is needed.
 */
public class SSZTemplateConfig implements Parcelable {
    private Config config;

    public SSZTemplateConfig() {
    }

    protected SSZTemplateConfig(Parcel in) {
        config = in.readParcelable(Config.class.getClassLoader());
    }

    public Config getConfig() {
        return config;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(config, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZTemplateConfig> CREATOR = new Creator<SSZTemplateConfig>() {
        @Override
        public SSZTemplateConfig createFromParcel(Parcel in) {
            return new SSZTemplateConfig(in);
        }

        @Override
        public SSZTemplateConfig[] newArray(int size) {
            return new SSZTemplateConfig[size];
        }
    };

    public static class Config implements Parcelable {
        private boolean realTime;

        public Config() {
        }

        protected Config(Parcel in) {
            realTime = in.readByte() != 0;
        }

        public boolean isRealTime() {
            return realTime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (realTime ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }
}
