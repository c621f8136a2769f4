/*
 * Serializable bean holding one domain's measurements: ping delay, traceroute routers and delays,
 * DNS delay, server IP, signal strength, download speed and size, and MTR routers, average delay
 * and loss rate. It has only getters and setters, so no field is checked or derived here. The int
 * fields default to 0, so an unset value looks the same as a measured zero.
 */
package com.dalveren.sz.networkmonitor.reporter;

import java.io.Serializable;

public class NetworkMonitorReportModel implements Serializable {

    /**
     * The domain that these measurements belong to.
     */
    private String domain;
    //pingtest
    private int ping_delay;
    //traceroute
    private String tr_routers;
    /**
     * Kept as a string, so its format is whatever the setter was given.
     */
    private String tr_delay;
    //dns delay
    private int dns_delay;
    //server
    private String server_ip;

    /**
     * Together with the two download fields, it reads 0 when never set.
     */
    private int signal_strength;
    private int download_speed;
    private int download_size;

    /**
     * The three MTR fields are plain strings, so units and symbols such as a trailing "%" come
     * from the caller.
     */
    private String mtr_routers;
    private String mtr_avg_delay;
    private String mtr_loss_rate;

    public int getDns_delay() {
        return dns_delay;
    }

    public String getDomain() {
        return domain;
    }

    public int getDownload_size() {
        return download_size;
    }

    public int getDownload_speed() {
        return download_speed;
    }

    public String getMtr_avg_delay() {
        return mtr_avg_delay;
    }

    public String getMtr_loss_rate() {
        return mtr_loss_rate;
    }

    public String getMtr_routers() {
        return mtr_routers;
    }

    public int getPing_delay() {
        return ping_delay;
    }

    public String getServer_ip() {
        return server_ip;
    }

    public int getSignal_strength() {
        return signal_strength;
    }

    public String getTr_delay() {
        return tr_delay;
    }

    public String getTr_routers() {
        return tr_routers;
    }

    public void setDns_delay(int dns_delay) {
        this.dns_delay = dns_delay;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDownload_size(int download_size) {
        this.download_size = download_size;
    }

    public void setDownload_speed(int download_speed) {
        this.download_speed = download_speed;
    }

    public void setMtr_avg_delay(String mtr_avg_delay) {
        this.mtr_avg_delay = mtr_avg_delay;
    }

    public void setMtr_loss_rate(String mtr_loss_rate) {
        this.mtr_loss_rate = mtr_loss_rate;
    }

    public void setMtr_routers(String mtr_routers) {
        this.mtr_routers = mtr_routers;
    }

    public void setPing_delay(int ping_delay) {
        this.ping_delay = ping_delay;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public void setSignal_strength(int signal_strength) {
        this.signal_strength = signal_strength;
    }

    public void setTr_delay(String tr_delay) {
        this.tr_delay = tr_delay;
    }

    public void setTr_routers(String tr_routers) {
        this.tr_routers = tr_routers;
    }

    /**
     * Prints only domain through server_ip and leaves out signal strength, the download fields and
     * the MTR fields.
     */
    @Override
    public String toString() {
        return "NetworkMonitorReportModel{" +
                "domain='" + domain + '\'' +
                ", ping_delay=" + ping_delay +
                ", tr_routers='" + tr_routers + '\'' +
                ", tr_delay='" + tr_delay + '\'' +
                ", dns_delay=" + dns_delay +
                ", server_ip='" + server_ip + '\'' +
                '}';
    }
}
