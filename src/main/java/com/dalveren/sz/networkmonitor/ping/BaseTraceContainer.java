/*
 * Holds the result for one traced host, with its name, IP, a single trace delay, a success flag
 * and ping output. It also gathers repeated MTR probes as delay samples plus success and failure
 * counts, and getMtrAvgDelay and getMtrLossRate turn those into display strings. Both summaries
 * return an empty string until something has been recorded.
 */
package com.dalveren.sz.networkmonitor.ping;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseTraceContainer implements Serializable {

    /**
     * A fixed ID keeps earlier serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1034744411998219581L;
    private String hostname;
    private String ip;
    private float traceDelayMs;
    private float mtrAvgDelayMs;
    private float mtrLossRate;
    private boolean isSuccessful;
    private String pingRes;

    /**
     * Gets one entry for each addDelay call, and getMtrAvgDelay averages these entries.
     */
    private List<Float> mtrDelayList = new ArrayList<>();
    /**
     * Together with mtrFailCount this is the denominator of the loss rate.
     */
    private int mtrSuccCount = 0;
    private int mtrFailCount = 0;
    private boolean isMtr = false;
    private boolean isTraceRoute = false;

    public BaseTraceContainer(String hostname, String ip, float traceDelayMs, boolean isSuccessful, String pingRes) {
        this.hostname = hostname;
        this.ip = ip;
        this.traceDelayMs = traceDelayMs;
        this.isSuccessful = isSuccessful;
        this.pingRes = pingRes;
    }

    /**
     * Leaves isSuccessful false and pingRes null.
     */
    public BaseTraceContainer(String hostname, String ip, float traceDelayMs) {
        this.hostname = hostname;
        this.ip = ip;
        this.traceDelayMs = traceDelayMs;
    }

    /**
     * Also leaves traceDelayMs at 0.
     */
    public BaseTraceContainer(String hostname, String ip) {
        this.hostname = hostname;
        this.ip = ip;
    }

    public void addDelay(float delay) {
        mtrDelayList.add(delay);
    }

    public void addFailCount() {
        mtrFailCount++;
    }

    public void addSucessCount() {
        mtrSuccCount++;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Takes the mean of all samples and rounds it to the nearest whole millisecond. For example,
     * samples 10, 11 and 13 sum to 34, and 34 / 3 = 11.33 gives "11".
     */
    public String getMtrAvgDelay() {
        if (mtrDelayList.isEmpty()) {
            return "";
        }

        float sum = 0;
        for (Float delay : mtrDelayList) {
            sum += delay;
        }
        return String.valueOf(Math.round(sum / mtrDelayList.size()));
    }

    public String getMtrLossRate() {
        // With no attempts recorded it returns "" rather than dividing by zero.
        if (mtrSuccCount + mtrFailCount == 0) {
            return "";
        }
        // A fixed locale is used so the output does not follow the device's number format
        // settings.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("0.0");
        // The division is done in floating point, so the percentage keeps one decimal. For
        // example, 1 failure out of 3 gives 100 / 3 = 33.33..., shown as "33.3%".
        return decimalFormat.format((float) mtrFailCount * 100 / (mtrSuccCount + mtrFailCount)) + "%";
    }

    public String getPingRes() {
        return pingRes;
    }

    /**
     * Rounds half up, so 12.5 ms becomes 13.
     */
    public int getTraceDelayMs() {
        return Math.round(traceDelayMs);
    }

    public boolean isMtr() {
        return isMtr;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public boolean isTraceRoute() {
        return isTraceRoute;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsMtr(boolean isMtr) {
        this.isMtr = isMtr;
    }

    public void setIsTraceRoute(boolean isTraceRoute) {
        this.isTraceRoute = isTraceRoute;
    }

    public void setPingRes(String pingRes) {
        this.pingRes = pingRes;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public void setTraceDelayMs(float traceDelayMs) {
        this.traceDelayMs = traceDelayMs;
    }

    @Override
    public String toString() {
        // Prints the raw float delay along with the formatted MTR summaries, which may be empty
        // strings.
        return "TracerouteContainer{" +
                "hostname = '" + hostname + '\'' +
                ", ip = '" + ip + '\'' +
                ", ms =" + traceDelayMs + ", mtrAvgDelayMs = " + getMtrAvgDelay()
                + ", mtrLossRate = " + getMtrLossRate() +
                '}';
    }
}
