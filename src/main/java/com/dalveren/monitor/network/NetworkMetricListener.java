/*
 * Contract for a sink that receives submitted Cronet metric records and HTTP metric records, with
 * one method for each.
 */
package com.dalveren.monitor.network;

import com.dalveren.monitor.network.model.CronetMetricsData;
import com.dalveren.monitor.network.model.HttpMetricsData;

public interface NetworkMetricListener {
    void submitRequestRecord(CronetMetricsData cronetMetricsData);
    void submitResponseRecord(HttpMetricsData httpMetricsData);
}
