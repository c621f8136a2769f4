package com.dalveren.sz.mediasdk.mediautils.cache.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * How long each business's cached job files are kept: a day count per business id, and the
 * number of days for jobs.
 */
public class SSZMediaCacheBusinessConfig implements Serializable {

    @SerializedName("job_clean_cycle")
    private int jobCleanCycle = 7;

    @SerializedName("business_map")
    private Map<String, Integer> businessMap;

    public int getJobCleanCycle() {
        return jobCleanCycle;
    }

    public void setJobCleanCycle(int jobCleanCycle) {
        this.jobCleanCycle = jobCleanCycle;
    }

    public Map<String, Integer> getBusinessMap() {
        return businessMap;
    }

    public void setBusinessMap(Map<String, Integer> businessMap) {
        this.businessMap = businessMap;
    }
}
