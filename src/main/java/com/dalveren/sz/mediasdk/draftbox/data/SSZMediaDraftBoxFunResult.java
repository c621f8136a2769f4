/*
 * Carries the outcome of an operation: a status code, a message, a toast message and a map of
 * named result values. A code of 0 means success, so a result built with the no-argument
 * constructor reports success until setCode changes it.
 */
package com.dalveren.sz.mediasdk.draftbox.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SSZMediaDraftBoxFunResult implements Serializable {

    private int code;
    private String msg;
    private String toastMsg;
    /**
     * getResultMap returns this map itself, so changes made through it are visible here.
     */
    private Map<String, Object> resultMap = new HashMap<>();

    public SSZMediaDraftBoxFunResult() {
    }

    public void addResultMap(String key, Object object) {
        // Empty keys and null values are dropped without notice, so an absent key can mean either
        // case; if the map is null it is recreated before the put.
        if (!TextUtils.isEmpty(key) && object != null) {
            if (resultMap == null) {
                resultMap = new HashMap<>();
            }
            resultMap.put(key, object);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, Object> getResultMap() {
        return resultMap;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public boolean isSuccess(){
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    @Override
    public String toString() {
        // resultMap is not included in this text.
        return "SSZMediaDraftBoxFunResult{" +
            "code=" + code +
            ", msg='" + msg + '\'' +
            ", toastMsg='" + toastMsg + '\'' +
            '}';
    }

    public SSZMediaDraftBoxFunResult(int code, String msg, String toastMsg) {
        this.code = code;
        this.msg = msg;
        this.toastMsg = toastMsg;
    }
}
