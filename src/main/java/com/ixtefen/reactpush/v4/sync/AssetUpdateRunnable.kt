package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.v2.update.UpdateListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Waits for the asset downloads of a sync: about every second it tells the listener how many of
 * limit succeeded so far, and once every download ended it calls onUpdate(done, 0), the end of the
 * asset pass.
 */
class AssetUpdateRunnable(
    private val context: SyncContext,
    private val latch: CountDownLatch,
    private val listener: UpdateListener,
    private val completeCount: AtomicInteger,
    private val limit: Int
) : Runnable {
    override fun run() {
        try {
            while (!latch.await(1, TimeUnit.SECONDS)) {
                listener.onUpdate(completeCount.get(), limit)
            }
            PixelDensity.errorLogger.info("Assets updated: ${completeCount.get()} of $limit into ${context.mainFolder}")
            listener.onUpdate(completeCount.get(), 0)
        } catch (e: InterruptedException) {
            PixelDensity.errorLogger.onError(e)
        }
    }
}
