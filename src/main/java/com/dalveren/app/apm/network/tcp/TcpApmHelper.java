package com.dalveren.app.apm.network.tcp;

import com.dalveren.luban.base.logger.LubanLogger;
import com.j256.ormlite.dao.Dao;

/**
 * APM notes on the local reads that the stores make before asking the server over TCP: which
 * table was read and whether the row was found there.
 */
public final class TcpApmHelper {
    private static final String TAG = "TcpApmHelper";

    private TcpApmHelper() {
    }

    /** Logs a read of one row by id from the dao's table; a null result is a cache miss. */
    public static void trackQuery(Dao<?, ?> dao, Object result) {
        LubanLogger.d(TAG, "query %s: %s", dao.getDataClass().getSimpleName(), result != null ? "hit" : "miss");
    }
}
