package com.dalveren.sz.sztrackingkit;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.dalveren.sz.sztrackingkit.db.TrackingDbHelper;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.entity.TrackingConfig;
import com.dalveren.sz.sztrackingkit.net.HttpReporter;
import com.dalveren.sz.sztrackingkit.setting.EventDbConverter;

import java.util.List;

import okio.ByteString;

/**
 * Stores tracked events in the database and posts them in batches, one batch at a time, on its
 * own worker thread. A posted batch is deleted when the report succeeded and kept for the next
 * round when it failed.
 */
public class EventUploader {
    static final int MSG_SAVE = 1;
    static final int MSG_REPORT = 2;
    static final int MSG_REPORT_FAILED = 3;
    static final int MSG_REPORT_SUCCESS = 4;

    public final TrackingDbHelper dbHelper;
    public final HttpReporter reporter;
    public final EventDbConverter converter = new EventDbConverter();
    public final Worker worker = new Worker();
    public volatile TrackingConfig config = new TrackingConfig();
    /** Last row id of the batch being posted; -1 when none is in flight. */
    long inFlightUpTo = -1;

    public EventUploader(TrackingDbHelper dbHelper, HttpReporter reporter) {
        this.dbHelper = dbHelper;
        this.reporter = reporter;
    }

    public void applyConfig(TrackingConfig config) {
        if (config != null) this.config = config;
        worker.handler.removeMessages(MSG_REPORT);
        worker.handler.sendEmptyMessageDelayed(MSG_REPORT, this.config.reportIntervalMs);
    }

    public void save(Event event) {
        worker.handler.obtainMessage(MSG_SAVE, event).sendToTarget();
    }

    /** The worker thread and its handler; every database and network step runs here. */
    public final class Worker implements Handler.Callback {
        public final Handler handler;

        Worker() {
            HandlerThread thread = new HandlerThread("SZTrackingWorker");
            thread.start();
            handler = new Handler(thread.getLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_SAVE:
                        SZTrackingDBModel model = converter.toDbModel((Event) msg.obj);
                        if (model != null) {
                            dbHelper.insert(model);
                            trim();
                        }
                        break;
                    case MSG_REPORT:
                        handler.sendEmptyMessageDelayed(MSG_REPORT, config.reportIntervalMs);
                        report();
                        break;
                    case MSG_REPORT_SUCCESS:
                        if (inFlightUpTo >= 0) dbHelper.deleteUpTo(inFlightUpTo);
                        inFlightUpTo = -1;
                        break;
                    case MSG_REPORT_FAILED:
                        inFlightUpTo = -1;
                        break;
                    default:
                        return false;
                }
            } catch (Throwable t) {
                Logger2.report(t, "sz tracking worker failed.", false, false);
            }
            return true;
        }

        private void trim() {
            long extra = dbHelper.count() - config.maxCachedEvents;
            if (extra > 0) {
                List<SZTrackingDBModel> oldest = dbHelper.queryOldest((int) extra);
                if (!oldest.isEmpty()) dbHelper.deleteUpTo(oldest.get(oldest.size() - 1).id);
            }
        }

        private void report() {
            if (inFlightUpTo >= 0) return;
            List<SZTrackingDBModel> rows = dbHelper.queryOldest(config.batchSize);
            if (rows.isEmpty()) return;
            long upTo = rows.get(rows.size() - 1).id;
            EventList list = converter.toMessage(rows);
            reporter.upload(ByteString.of(list.toByteArray()), new ReportListener());
            inFlightUpTo = upTo;
        }
    }

    /** Hears how one posted batch went and tells the worker. */
    public class ReportListener implements HttpReporter.ReportCallback {
        public final EventUploader uploader = EventUploader.this;

        public void onReportFailed() {
            worker.handler.sendEmptyMessage(MSG_REPORT_FAILED);
        }
    }
}
