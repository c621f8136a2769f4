/*
 * Owns the native crash entry point used by CrashReceiver and a receiver for ANR testing. The
 * companion exposes the private external call, and the nested receiver stalls its calling thread.
 */
package com.dalveren.demoluban.portal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.luban.base.logger.LubanLogger

class PortalTestDemo {

    /**
     * Built once on first access, under a lock, with this instance passed in as the receiver's
     * back reference.
     */
    private val mTestBroadcastReceiver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CrashReceiver(
            this
        )
    }


    companion object {
        const val TAG = "PortalTestDemo"

        fun crashNatively(instance: PortalTestDemo) {
            instance.triggerNativeCrash()
        }
    }

    /**
     * Needs a loaded native library that provides the matching JNI symbol; without it the call
     * throws UnsatisfiedLinkError instead of crashing natively.
     */
    private external fun triggerNativeCrash()


    //for anr test
    class AnrTestReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            LubanLogger.i(TAG, "AnrTestBroadcastReceiver onReceive and sleep 15s")
            // Blocks whichever thread delivers the broadcast for 15,000 ms.
            Thread.sleep(15 * 1000)
        }
    }
}
