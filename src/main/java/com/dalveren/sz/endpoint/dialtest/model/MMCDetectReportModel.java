package com.dalveren.sz.endpoint.dialtest.model;

/**
 * Plain holder for one dial-test result. DetectReporter2.fillReport copies each field into a
 * ReportData slot. The mtr values stay strings.
 */
public class MMCDetectReportModel {
    public int loop;
    public String oper;
    public String domain;
    public String serverIp;
    public int dnsCost;
    public int pingCost;
    public String mtrCost;
    public String mtrRouters;
    public String mtrLostRate;

    @Override
    public String toString() {
        return "MMCDetectReportModel {" +
                "loop =" + loop +
                ", oper =" + oper +
                ", domain =" + domain +
                ", server_ip =" + serverIp +
                ", dns_cost =" + dnsCost +
                ", ping_cost =" + pingCost +
                ", mtr_cost =" + mtrCost +
                ", mtr_routers =" + mtrRouters +
                ", mtr_lost_rate =" + mtrLostRate +
                "}";
    }
}
