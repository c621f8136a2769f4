/*
 * Common base for TCP command processors. It wraps each response in a frequency and timing check,
 * runs the subclass's processMessage, and turns any exception into logs and an error report
 * instead of letting it escape. Error responses are decoded to text and routed to onError.
 */
package com.dalveren.app.network.processors;

import com.renvemex.network.app.support.CommandHandler;
import com.renvemex.network.app.support.DataHandler;
import com.renvemex.network.app.support.ResponseHandler;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.util.strictmode.StrictModeConfig;
import com.dalveren.app.util.strictmode.StrictModeTracker;
import com.dalveren.arch.network.NetworkErrorReporter;
import com.dalveren.arch.network.manager.TcpRequestManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;

import java.io.IOException;
import java.util.Locale;

public abstract class ProcessorBase implements CommandHandler, ResponseHandler {
    public final StrictModeTracker strictModeTracker;

    public ProcessorBase() {
        // The tracker is named after the command id padded to three digits plus the class name,
        // e.g. CMD:035 | ChatLastReadProcessor. getCommandId runs during base construction, so it
        // must not depend on subclass fields.
        this.strictModeTracker = new StrictModeTracker(String.format(Locale.ENGLISH, "CMD:%03d | ", new Object[]{Integer.valueOf(getCommandId())}).concat(getClass().getSimpleName()));
    }

    @Override
    @Deprecated
    public void onResponse(byte[] bArr, int i) {
        StrictModeTracker tracker = this.strictModeTracker;
        // Warn when this processor keeps running within short intervals.
        if (StrictModeConfig.enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastRunTime = tracker.lastRunTime;
            if (lastRunTime == 0L) {
                tracker.lastRunTime = currentTimeMillis;
            } else {
                long elapsed = currentTimeMillis - lastRunTime;
                // Calls under 500 ms apart raise the count, gaps over 2000 ms reset it, and gaps
                // in between leave it unchanged. With calls 100 ms apart, the eighth call brings
                // the count to 7, logs the warning, and restarts the count.
                if (elapsed < 500L) {
                    tracker.runCount++;
                } else if (elapsed > 2000L) {
                    tracker.runCount = 0;
                }
                if (tracker.runCount >= 7) {
                    tracker.runCount = 0;
                    Logger2.warning(tracker.name,
                            new RuntimeException(tracker.name + " has run multiple times in a short interval. You may want to check it."));
                }
                tracker.lastRunTime = currentTimeMillis;
            }
        }
        try {
            StrictModeTracker runTracker = this.strictModeTracker;
            if (StrictModeConfig.enabled) {
                runTracker.startTime = System.currentTimeMillis();
            }
            processMessage(bArr, i);
            // end is reached only when processMessage returns normally; a thrown exception skips
            // it.
            this.strictModeTracker.end();
        } catch (Exception e) {
            Logger2.exception(e);
            if (StrictModeConfig.enabled) {
                Logger2.error("ProcessorStrictMode", e);
            }
            // The exception is swallowed here. It still reaches the error reporter unless the
            // strict-mode config marks it as suppressed.
            if (!StrictModeConfig.isSuppressed(e)) {
                NetworkErrorReporter.errorHandler.invoke(e, "crash_from:Processor");
            }
        }
    }

    public void processMessage(byte[] bArr, int i) throws IOException {
    }

    public void onRequestDone(String str) {
        DataHandler instance = DataHandler.getInstance();
        if (instance.counts.containsKey(str)) {
            int intValue = instance.counts.get(str).intValue();
            instance.counts.remove(str);
            if (instance.pending.get(intValue) != null) {
                throw null;
            }
        }
    }

    @Override
    public void onErrorResponse(byte[] bArr, int i) {
        try {
            // The whole byte array is decoded with the platform's default charset. Any exception
            // thrown by onError is logged, not rethrown.
            onError(new String(bArr));
        } catch (Exception e) {
            Logger2.exception(e);
        }
    }

    public void onError(String str) {
    }

    public final TcpRequest removeRequest(String str) {
        // Removes and returns the pending TCP request stored under this request id.
        return TcpRequestManager.getInstance().requests.remove(str);
    }

    public int getCmd() {
        return getCommandId();
    }
}
