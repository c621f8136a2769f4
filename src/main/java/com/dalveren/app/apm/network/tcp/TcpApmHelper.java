package com.dalveren.app.apm.network.tcp;

import com.dalveren.luban.base.logger.LubanLogger;
import com.j256.ormlite.dao.Dao;

import java.util.Collection;

/**
 * APM notes on the local reads that the stores make before asking the server over TCP: which
 * table was read and whether the row was found there.
 */
public final class TcpApmHelper {
    private static final String TAG = "TcpApmHelper";

    private TcpApmHelper() {
    }

    /**
     * Logs a read from the dao's table: one row by id, or the list of rows a query returned; a null
     * result or an empty list is a cache miss.
     */
    public static void trackQuery(Dao<?, ?> dao, Object result) {
        boolean hit = result != null && !(result instanceof Collection && ((Collection<?>) result).isEmpty());
        LubanLogger.d(TAG, "query %s: %s", dao.getDataClass().getSimpleName(), hit ? "hit" : "miss");
    }
}
