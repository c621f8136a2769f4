/*
 * Keeps the process-wide image upload config from the endpoint service and chooses the compress
 * and upload settings for a level. loadImgData must run first to cache the MMSImgData;
 * updateUploadConfig and needCompress then pick the configs entry for the level, falling back to
 * entry 100, and store its compress and upload parts in shared fields. Each call that finds an
 * entry overwrites those fields for both methods.
 */
package com.dalveren.sz.picuploadsdk.strategy;

import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.endpoint.endpointservice.model.Compress;
import com.dalveren.sz.endpoint.endpointservice.model.Config;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImg;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.model.Upload;

import java.util.HashMap;

public class ConfigStrategy {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static ConfigStrategy instance;

    public static ConfigStrategy getInstance() {
        if (instance == null) {
            synchronized (ConfigStrategy.class) {
                if (instance == null) {
                    instance = new ConfigStrategy();
                }
            }
        }
        return instance;
    }

    public MMSImgData mmsImgData;
    public Compress compressConfig;
    public Upload uploadConfig;
    public MMSImgData loadImgData() {
        MMSImgData imgData = EndPointServiceManager.getInstance().getCacheData2();
        mmsImgData = imgData;
        return imgData;
    }

    public int updateUploadConfig(int level) {
        if (mmsImgData != null && mmsImgData.mmsImg != null && mmsImgData.mmsImg.data != null && mmsImgData.mmsImg.data.configs != null) {
            // If neither the level nor 100 has an entry, or the data isn't loaded, the fields keep
            // what an earlier call stored.
            if (mmsImgData.mmsImg.data.configs.get(level) != null) {
                compressConfig = mmsImgData.mmsImg.data.configs.get(level).compress;
                uploadConfig = mmsImgData.mmsImg.data.configs.get(level).upload;
            } else if (mmsImgData.mmsImg.data.configs.get(100) != null) {
                compressConfig = mmsImgData.mmsImg.data.configs.get(100).compress;
                uploadConfig = mmsImgData.mmsImg.data.configs.get(100).upload;
            }
        }
        if (uploadConfig != null) {
            return uploadConfig.retry_count;
        }
        // With no upload config ever chosen the retry count defaults to 3.
        return 3;
    }

    public boolean needCompress(int level) {
        if (mmsImgData != null && mmsImgData.mmsImg != null && mmsImgData.mmsImg.data != null && mmsImgData.mmsImg.data.configs != null) {
            if (mmsImgData.mmsImg.data.configs.get(level) != null) {
                compressConfig = mmsImgData.mmsImg.data.configs.get(level).compress;
                uploadConfig = mmsImgData.mmsImg.data.configs.get(level).upload;
            } else if (mmsImgData.mmsImg.data.configs.get(100) != null) {
                compressConfig = mmsImgData.mmsImg.data.configs.get(100).compress;
                uploadConfig = mmsImgData.mmsImg.data.configs.get(100).upload;
            }
        }
        if (compressConfig != null) {
            // Only compress types 1 and 2 need compression; any other type, or no config, returns
            // false.
            if (compressConfig.type == 1 || compressConfig.type == 2) {
                return true;
            }
        }
        return false;
    }
}
