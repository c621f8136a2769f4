package com.dalveren.luban.module.rnlag.business

/**
 * Counts the messages of one React Native queue while a page is shown: all of them, those that
 * ran for lagThreshold ms or more, those that waited delayThreshold ms or more, and the longest
 * run and wait.
 */
class LagCounter(val delayThreshold: Long, val lagThreshold: Long) {

    @Volatile
    var messageCount = 0L

    @Volatile
    var lagMessageCount = 0L

    @Volatile
    var delayMessageCount = 0L

    @Volatile
    var maxLagTime = 0L

    @Volatile
    var maxDelayTime = 0L
}
