/*
 * Decides whether to run a one-off network probe for multimedia endpoints, based on a config entry
 * named "mms_detect". checkAndStartDetect requires the context set by MmsPlayerLibrary.initWith
 * and a connected network, parses the config's status and data fields, and compares its taskId
 * with the one kept in SharedPreferences. When a new task is due and enabled it records the
 * taskId, initialises network monitoring and starts the shared DetectTask. The single manager is
 * reached through InstanceHolder.instance.
 */
package com.dalveren.sz.endpoint.dialtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.dialtest.model.MMCEndpointDetect;
import com.dalveren.sz.endpoint.endpointservice.datainterface.EndPointUpdateListener;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;
import com.dalveren.shopeexlog.config.XlogLogger;

import org.json.JSONObject;

/**
 * 用来管理MMC多媒体支持拨测服务的能力
 */
public class MMCDetectManager2 {
    /**
     * Created on the first probe and reused for later ones.
     */
    public DetectTask detectTask = null;
    public final EndPointUpdateListener dataInterface = new DetectDataListener(this);

    private MMCDetectManager2(){
    }

    /**
     * The JVM creates instance on first access to InstanceHolder and class initialisation is
     * thread-safe, so exactly one manager exists.
     */
    public static class InstanceHolder {
        public final static MMCDetectManager2 instance = new MMCDetectManager2();
    }

    /**
     * Synchronized on the singleton, so two callers cannot interleave the running check and the
     * start of a task.
     */
    public final synchronized void checkAndStartDetect() {

        // 获取上下文
        if (MmsPlayerLibrary.appContext == null){
            XlogLogger.info("MMCDetectManager", "endpoint update, but context is null");
            return;
        }

        boolean isConnected = NetworkMonitor.isNetworkConnected();
        if (!isConnected){
            XlogLogger.info("MMCDetectManager", "endpoint update, but network is not connected");
            return;
        }

        // 获取配置
        String endpointDetectJsonStr = ChatBaseUtils.getMmcConfigItem(
                "mms_detect", MmsPlayerLibrary.appContext);

        XlogLogger.info("MMCDetectManager", "endpoint update, get String for sp " + endpointDetectJsonStr);

        if (TextUtils.isEmpty(endpointDetectJsonStr)) {
            XlogLogger.info("MMCDetectManager", "endpoint update, but with no detect config");
            return;
        }

        // A task counts as busy only when it has a detector and running is true; otherwise a new
        // start is allowed.
        if (detectTask != null && detectTask.detector != null && detectTask.running){
            XlogLogger.info("MMCDetectManager", "endpoint update, but detect task is running now");
            return;
        }

        MMCEndpointDetect endpointDetect = null;
        boolean isOpen = false;

        // A missing "data" or "status" key throws, is caught, and leaves endpointDetect null, so
        // the method returns below; any status other than 0 leaves isOpen false.
        try {
            JSONObject json = new JSONObject(endpointDetectJsonStr);
            String jsonStr = json.getString("data");
            int status = json.getInt("status");
            if (status == 0) {
                isOpen = true;
            }
            XlogLogger.info("MMCDetectManager", "endpoint update, jsonStr " + jsonStr);
            if (!TextUtils.isEmpty(jsonStr) ) {
                endpointDetect = new Gson().fromJson(jsonStr, MMCEndpointDetect.class);
            }
        } catch (Exception e) {
            XlogLogger.warn("MMCDetectManager", "endpoint update, but convert error when using gson");
            e.printStackTrace();
        }

        if (endpointDetect==null) {
            XlogLogger.info("MMCDetectManager", "endpoint update, but no need to start detect, because model is unavailable");
            return;
        }

        String currentTaskId = endpointDetect.taskId;
        // Only an enable value of exactly 1 counts as enabled.
        boolean currentEnable = endpointDetect.enable == 1 ? true : false;

        if (TextUtils.isEmpty(currentTaskId)){
            return;
        }

        // 读取本地记录的taskId
        String localTaskId = null;
        Context context = MmsPlayerLibrary.appContext;
        try {
            // Mode 0 is Context.MODE_PRIVATE; a read error leaves localTaskId null, which counts
            // as having no stored record below.
            SharedPreferences sharedPreferences = context.getSharedPreferences("sp_mms_detect_task_id", 0);
            if (sharedPreferences.contains("sp_mms_detect_task_id_key")) {
                localTaskId = sharedPreferences.getString("sp_mms_detect_task_id_key", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        XlogLogger.info("MMCDetectManager", "endpoint update, endpointDetect " + localTaskId + isOpen +
                currentTaskId + currentEnable + " " + currentTaskId.equals(localTaskId));

        // 本地没有记录taskId，或者配置开启且taskId有变化时，才进行拨测
        if (TextUtils.isEmpty(localTaskId) || (isOpen && !currentTaskId.equals(localTaskId))) {
            // Reached when no taskId is stored, or when status is 0 and the stored taskId differs;
            // e.g. stored "t1" and config "t2" reach here with status 0 but not with status 1. A
            // probe then runs only if enable is 1.
            if (currentEnable) {
                //现在进行一次拨测,并记录下taskid
                Context spContext = MmsPlayerLibrary.appContext;
                if (spContext != null) {
                    // The taskId is saved before the probe starts, so the same task is not probed
                    // again even if this probe fails; apply() writes in the background.
                    try {
                        spContext.getSharedPreferences("sp_mms_detect_task_id", 0).edit()
                                .putString("sp_mms_detect_task_id_key", currentTaskId).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 初始化网络监测
                if (MmsPlayerLibrary.appContext != null){
                    NetworkMonitorLibrary.init(MmsPlayerLibrary.appContext);
                }

                if (detectTask == null) {
                    detectTask = new DetectTask();
                }

                // The same DetectTask instance is reused and started with each newly parsed model.
                detectTask.start(endpointDetect);

            } else {
                XlogLogger.info("MMCDetectManager", "endpoint update, but no need to start detect ");
            }
        } else {
            XlogLogger.info("MMCDetectManager", "endpoint update, but no need to start detect ");
        }
    }
}
