package com.dalveren.sz.endpoint.dialtest;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.dialtest.defaultdetect.DefaultDetector;
import com.dalveren.sz.endpoint.dialtest.detect.DetectDispatchTask;
import com.dalveren.sz.endpoint.dialtest.detect.Detector;
import com.dalveren.sz.endpoint.dialtest.model.MMCEndpointDetect;
import com.dalveren.sz.networkmonitor.ping.PingTask;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.net.InetAddress;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One dial test run for MMCDetectManager2: after the configured delay, each task's domain is
 * resolved and pinged, loop times with the configured gap between rounds, and every result is
 * handed to a DetectDispatchTask. No route trace is taken, so the trace list is empty.
 */
public class DetectTask {
    public Detector detector;
    public volatile boolean running = false;

    public void start(final MMCEndpointDetect config) {
        if (running || config == null || config.tasks == null) {
            return;
        }
        if (detector == null) {
            detector = new DefaultDetector();
        }
        running = true;
        MediaHelper.getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sleep(config.delay);
                    int loops = Math.max(config.loop, 1);
                    for (int i = 0; i < loops; i++) {
                        if (i > 0) {
                            sleep(config.gap);
                        }
                        for (MMCEndpointDetect.MMCDialTaskModel task : config.tasks) {
                            detect(task.domain);
                        }
                    }
                } finally {
                    running = false;
                }
            }
        });
    }

    public void detect(String domain) {
        if (domain == null || domain.isEmpty()) {
            return;
        }
        String serverIp = "";
        float dnsCost = 0f;
        long start = System.nanoTime();
        try {
            serverIp = InetAddress.getByName(domain).getHostAddress();
            dnsCost = (System.nanoTime() - start) / 1000000f;
        } catch (Exception e) {
            XlogLogger.info("MMCDetectManager", "dns failed for " + domain);
        }
        long pingCost = new PingTask().ping(domain);
        new DetectDispatchTask(detector, serverIp, dnsCost, new CopyOnWriteArrayList(), domain, pingCost).run();
    }

    private static void sleep(int millis) {
        if (millis <= 0) {
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
