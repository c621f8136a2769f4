/*
 * Runs the system ping command for three probes and reads its output line by line until it finds
 * the summary line containing "avg". From that line it returns the whole-number part of the second
 * slash-separated value. It returns 100 when no such line appears or when anything throws, and the
 * process is destroyed in every case.
 */
package com.dalveren.sz.networkmonitor.ping;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingTask {

    public long ping(String url) {
        Process process = null;
        try {
            String ipWithCount = "ping" + " " + "-c" + " " + 3 + " " + url;
            PlayerUtils.logNetworkMonitorInfo("PingTask","pingUrl " + ipWithCount);
            // The arguments are passed as an array, so the URL reaches ping as one argument
            // without going through a shell.
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", url});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains("avg")) {
                    // The search for "/" starts at index 20 so it lands after the
                    // "min/avg/max/mdev" label. In "rtt min/avg/max/mdev =
                    // 10.123/20.456/30.789/5.1 ms", i is 29, j is the "." in 20.456, and s is
                    // "20".
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    String s = line.substring(i + 1, j);
                    PlayerUtils.logNetworkMonitorInfo("PingTask", "pingUrl 延迟:" + s);
                    // If the slice is not a number, parsing throws, the catch logs the error and
                    // the method returns 100.
                    long time = Long.parseLong(s);
                    return time;
                }
            }
        } catch (Throwable e) {
            PlayerUtils.logNetworkMonitorError(new Throwable("url " + url, e), "pingUrl error");
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // Fallback returned for every case with no match and for every error.
        return 100;
    }
}
