/*
 * Resolves a host name to a single IP address, times the lookup and reports the outcome once
 * through Callback2. On Android Q and later it queries the active network with DnsResolver,
 * bypasses the cache and gets its answer on a cached executor. On older versions it calls
 * InetAddress.getByName, which blocks the calling thread. A 10-second timeout posted to a
 * main-looper handler reports failure if nothing finishes first. finish is synchronized and
 * guarded by the finished flag, so only the first outcome reaches the callback, and it then clears
 * the pending timeout.
 */
package com.dalveren.sz.networkmonitor.ping;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DnsResolver;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Executor;

public class DnsTask {

    /**
     * Bound to the main looper, and it exists to run the timeout.
     */
    public Handler handler;
    public Callback2 callback;
    /**
     * Once true, later calls to finish do nothing.
     */
    public boolean finished = false;
    /**
     * Holds the address after a successful lookup and stays "" otherwise.
     */
    public String resolvedIp = "";
    /**
     * Set only on success, so failure callbacks pass the initial 0.
     */
    public float delayMs;
    public TimeoutTask timeoutTask;

    public DnsTask(Callback2 callback) {
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = new TimeoutTask();
        finished = false;
        this.callback = callback;
    }

    /**
     * Runs on the main thread and reports failure with an empty IP.
     */
    public class TimeoutTask implements Runnable {

        @Override
        public void run() {
            finish(false, "");
        }
    }

    public void resolve(String host) {
        try {
            // The timeout is posted before the lookup starts, so a query that never answers still
            // fails after 10,000 ms. On the blocking pre-Q path the timeout cannot fire while a
            // main-thread call is still inside getByName.
            handler.postDelayed(timeoutTask, 10000);
            long currentTime = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PlayerUtils.logNetworkMonitorInfo("DnsExecuteTask", "executeDns on q above");
                final DnsResolver dnsResolver = DnsResolver.getInstance();
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) NetworkMonitorLibrary.appContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                final Network activeNetwork = connectivityManager.getActiveNetwork();

                Executor executor = MediaHelper.getCachedExecutor();
                // FLAG_NO_CACHE_LOOKUP forces a real query so the timing reflects the network.
                // Passing null for the cancellation signal means the timeout cannot stop the
                // query, and its only effect is that a late answer is ignored.
                dnsResolver.query(activeNetwork, host, DnsResolver.FLAG_NO_CACHE_LOOKUP, executor, null,
                        new DnsResolver.Callback<List<InetAddress>>() {
                    public void onAnswer(@NonNull List<InetAddress> answer, int rcode) {
                        PlayerUtils.logNetworkMonitorInfo("DnsExecuteTask", "executeDns onAnswer " + rcode);

                        try {
                            // An empty answer counts as failure, and only the first address is
                            // used.
                            if (answer != null && answer.size() > 0) {
                                InetAddress inetAddress = answer.get(0);
                                if (inetAddress != null) {
                                    resolvedIp = inetAddress.getHostAddress();
                                    long end = System.currentTimeMillis();
                                    // Measured from just before the query. For example, a start
                                    // time of 1000 and an answer at 1042 give 42 ms.
                                    delayMs = end - currentTime;
                                    PlayerUtils.logNetworkMonitorInfo("DnsExecuteTask",
                                            "time q is " + (end - currentTime) + "," + resolvedIp);
                                    finish(true, resolvedIp);
                                } else {
                                    finish(false, "");
                                }
                            } else {
                                finish(false, "");
                            }
                        } catch (Throwable e) {
                            finish(false, "");
                            PlayerUtils.logNetworkMonitorError(e, "");
                        }
                    }

                    // Any DNS error code is reported as a plain failure.
                    public void onError(@NonNull DnsResolver.DnsException error) {
                        PlayerUtils.logNetworkMonitorInfo("DnsExecuteTask", "executeDns onError " + error.code);
                        finish(false, "");
                    }
                });
            } else {
                PlayerUtils.logNetworkMonitorInfo("DnsExecuteTask", "executeDns on q below");
                // A lookup that fails throws, and the outer catch turns that into a failure.
                InetAddress inetAddress = InetAddress.getByName(host);
                resolvedIp = inetAddress.getHostAddress();
                long end = System.currentTimeMillis();
                delayMs = end - currentTime;
                PlayerUtils.logNetworkMonitorInfo("DnsExecuteTask", "time is " + (end - currentTime) + "," + resolvedIp);
                finish(true, resolvedIp);
            }
        } catch (Throwable e) {
            // Makes sure logging is initialised before the error is reported, then reports failure
            // to the callback.
            PlayerUtils.ensureLiveLogInit();
            Logger2.report(e, "|NetworkMonitor|", false, false);
            finish(false, "");
        }
    }

    /**
     * Synchronized because finish can be called from the resolver executor, the main-thread
     * timeout and the calling thread.
     */
    public final synchronized void finish(boolean success, String ip) {

        // With no callback the result is dropped and finished stays false.
        if (finished || callback == null) {
            return;
        }
        callback.onResult(success, ip, delayMs);
        finished = true;
        // Clears every pending message on this handler, which removes the timeout.
        handler.removeCallbacksAndMessages(null);
    }

    public interface Callback2 {

        void onResult(boolean success, String ip, float delay);

    }

}
