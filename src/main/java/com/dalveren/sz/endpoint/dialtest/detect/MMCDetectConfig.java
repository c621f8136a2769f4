/*
 * Holds on/off switches for the DNS, ping, MTR and traceroute probes, the DNS target URL and the
 * MTR repeat count; every probe starts disabled and mtrCount defaults to 10.
 */
package com.dalveren.sz.endpoint.dialtest.detect;

public class MMCDetectConfig {
    //是否进行DNS打点
    public boolean enableDns = false;
    //是否进行ping打点
    public boolean enablePing = false;
    //是否进行mtr打点
    public boolean enableMtr = false;
    //是否进行路由追踪打点
    public boolean enableTraceroute = false;
    //进行DNS打点的URL
    public String dnsUrl = null;
    //mtr打点次数
    public int mtrCount = 10;

    @Override
    public String toString() {
        // Lists every field for logging; a null dnsUrl prints as "null".
        return "MMCDetectConfig {" +
                "enableDns = " + enableDns +
                ", enablePing = " + enablePing +
                ", enableMtr = " + enableMtr +
                ", enableTraceroute = " + enableTraceroute +
                ", dnsUrl = " + dnsUrl +
                ", mtrCount = " + mtrCount +
                "}";
    }
}
