/*
 * Background task that builds 10,000 pairs, ids 1 through 10000 each paired with 1, and passes the
 * whole set to the presenter's idCache in a single saveAll call.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.util.Pair;

import java.util.HashSet;

public final class CachePairsFillRunnable implements Runnable {
    public final ForbiddenZonePresenter host;

    public CachePairsFillRunnable(ForbiddenZonePresenter presenter) {
        this.host = presenter;
    }

    @Override
    public final void run() {
        HashSet<Pair<Long, Integer>> pairSet = new HashSet<>();
        for (long i = 1; i <= 10000; i++) {
            pairSet.add(new Pair<>(Long.valueOf(i), Integer.valueOf(1)));
        }
        this.host.cacheManager.idCache.saveAll(pairSet);
    }
}
