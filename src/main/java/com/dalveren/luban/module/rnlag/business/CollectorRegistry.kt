/*
 * Keeps a lock-guarded list of lag counters and feeds each message's queue delay and run time into
 * every registered counter. Add and remove hold the lock, while the record methods copy the list
 * under the lock and then update the counters outside it.
 */
package com.dalveren.luban.module.rnlag.business

class CollectorRegistry {
    val collectors = ArrayList<LagCounter>()
    val lock = Any()

    fun addCollector(collector: LagCounter): Boolean {
        synchronized(lock) {
            return collectors.add(collector)
        }
    }

    fun removeCollector(collector: LagCounter): Boolean {
        synchronized(lock) {
            return collectors.remove(collector)
        }
    }

    fun recordExecution(runnable: Runnable?, costMs: Long) {
        val counterList: List<LagCounter>
        synchronized(lock) {
            counterList = ArrayList(collectors)
        }
        for (counter in counterList) {
            // A sample equal to the threshold counts as lag: with lagThreshold 200, a 200 ms run
            // increments lagMessageCount.
            if (costMs >= counter.lagThreshold) {
                ++counter.lagMessageCount
            }
            counter.maxLagTime = Math.max(counter.maxLagTime, costMs)
        }
    }

    fun recordDelay(runnable: Runnable?, delayMs: Long) {
        val counterList: List<LagCounter>
        synchronized(lock) {
            counterList = ArrayList(collectors)
        }
        for (counter in counterList) {
            if (delayMs >= counter.delayThreshold) {
                ++counter.delayMessageCount
            }
            // Zero or negative delays never change maxDelayTime.
            if (delayMs > 0) {
                counter.maxDelayTime = Math.max(counter.maxDelayTime, delayMs)
            }
        }
    }
}
