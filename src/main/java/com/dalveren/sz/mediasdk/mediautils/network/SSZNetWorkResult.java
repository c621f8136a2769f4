/*
 * Serializable holder for one network reply: data, msg, request_timestamp and the raw
 * responseString as strings, plus an int status. Each field has a plain getter and setter, with no
 * checks, so unset fields stay null and status stays 0.
 */
package com.dalveren.sz.mediasdk.mediautils.network;

import java.io.Serializable;

public class SSZNetWorkResult implements Serializable {
    private String data;
    private String msg;
    /**
     * Kept as text, with no parsing or format check.
     */
    private String request_timestamp;
    private String responseString;
    /**
     * Starts at 0 until setStatus is called; no value has a meaning given here.
     */
    private int status;
    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequest_timestamp() {
        return request_timestamp;
    }

    public String getResponseString() {
        return responseString;
    }

    public int getStatus() {
        return status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequest_timestamp(String request_timestamp) {
        this.request_timestamp = request_timestamp;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
