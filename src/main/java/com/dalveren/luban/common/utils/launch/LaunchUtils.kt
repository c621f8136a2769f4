package com.dalveren.luban.common.utils.launch

/**
 * The collector's clock: the server time last received and the local time when it came, so that
 * signatures carry server time (now + remoteTimeStamp - localTimeMillis).
 */
object LaunchUtils {

    @Volatile
    @JvmStatic
    var remoteTimeStamp: Long = 0L

    @Volatile
    @JvmStatic
    var localTimeMillis: Long = 0L
}
