package com.dalveren.sz.loguploader;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The log config list: each config asks for the logs of one user (or phone) between two times,
 * in seconds, at a log level ("0" verbose).
 */
public class UploadConfigParam {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UploadConfigParam{code=" + code + ", configs=" + (data == null ? null : data.configs) + '}';
    }

    public static class Data {
        @SerializedName("configs")
        private List<Configs> configs = new ArrayList<>();

        public List<Configs> getConfigs() {
            return configs;
        }

        public static class Configs {
            @SerializedName("config_id")
            private int configId;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("phone")
            private String phone = "";
            @SerializedName("start_time")
            private long startTime;
            @SerializedName("end_time")
            private long endTime;
            @SerializedName("log_level")
            private String logLevel;

            public int getConfigId() {
                return configId;
            }

            public String getUserId() {
                return userId;
            }

            public String getPhone() {
                return phone;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getLogLevel() {
                return logLevel;
            }

            @Override
            public String toString() {
                return "Configs{configId=" + configId + ", userId=" + userId + ", startTime=" + startTime
                        + ", endTime=" + endTime + ", logLevel=" + logLevel + '}';
            }
        }
    }
}
