/*
 * Exposes a cached thread pool, via lazySynchronized, that adds threads on demand and reuses idle
 * ones.
 */
package com.dalveren.luban.module.devicelabel.business.score

import com.dalveren.filepreview.lazySynchronized
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ThreadPoolHolder {
    val threadPool: ExecutorService by lazySynchronized { Executors.newCachedThreadPool() }
}
