/*
 * Test broadcast receiver that makes the app fail in a chosen way so crash and performance
 * monitoring can be exercised. The integer extra "type" picks the case: a thrown OutOfMemoryError,
 * a native crash through PortalTestDemo, an ANR broadcast, a canned React Native error message, a
 * blocked thread, a reported non-fatal exception, or an OOM or leak scenario chosen by the extra
 * "subType". Most cases run on the thread that delivers the broadcast, while OOM subtypes 2 to 5
 * move their work to a new thread. A missing intent or extra, or an unknown value, does nothing
 * beyond logging.
 */
package com.dalveren.demoluban.portal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.demoluban.portal.PortalTestDemo.Companion.TAG
import com.dalveren.demoluban.portal.oom.leakmaker.ActivityLeakMaker
import com.dalveren.demoluban.portal.oom.oommaker.CacheFileWriter
import com.dalveren.demoluban.portal.oom.oommaker.FastHugeMemoryOOMMaker
import com.dalveren.demoluban.portal.oom.oommaker.FdOOMMaker
import com.dalveren.demoluban.portal.oom.oommaker.HeapFiller
import com.dalveren.demoluban.portal.oom.oommaker.HeapOOMMaker
import com.dalveren.demoluban.portal.oom.oommaker.MmapAllocator
import com.dalveren.demoluban.portal.oom.oommaker.ThreadOOMMaker
import com.dalveren.demoluban.portal.oom.oommaker.ThreadSpawner
import com.dalveren.demoluban.portal.oom.oommaker.VmOOMMaker
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.rn_bridge.AddonManager
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * Holds the PortalTestDemo instance only so case 2 can reach its native crash method.
 */
class CrashReceiver(private val initializer: PortalTestDemo) : BroadcastReceiver() {

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context?, intent: Intent?) {
        // getIntExtra gives 0 when the key is absent, and the ?. operator gives null when the
        // intent is null; neither matches a branch, so the broadcast is ignored.
        when (intent?.getIntExtra(
            "type",
            0
        )) {
            1 -> {
                // Thrown straight out of onReceive, so it ends the delivering thread as an
                // uncaught Java crash rather than coming from a real allocation failure.
                throw OutOfMemoryError("发现一个java oom crash")
            }
            2 -> {
                LubanLogger.i(TAG, "发现一个native crash")
                // Goes through the companion because triggerNativeCrash is private to
                // PortalTestDemo; the process then dies inside native code.
                PortalTestDemo.crashNatively(initializer)
            }
            3 -> {
                LubanLogger.i(TAG, "发现一个anr")

                // The stall is not caused here: this local intent, which shadows the parameter,
                // only starts an ordered broadcast with a fixed action, and any delay comes from
                // the receiver that handles it. If the application context is null, nothing is
                // sent.
                val intent = Intent("test.Anr.broadcast.receiver")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContextHolder.context?.sendOrderedBroadcast(intent, null)
            }
            4 -> {
                LubanLogger.i(TAG, "发现一个rn crash")

                // Passes a canned render-error message to the addon bridge under the "RNUE" key.
                // trimIndent only drops the blank first and last lines, since the JSON starts at
                // column zero; inside the raw string each \n stays two literal characters, which a
                // JSON parser reads as a newline escape.
                AddonManager
                    .onMessage(
                        "RNUE", """
{
    "flow": [
        "PageContainer.package:@shopee-rn/platform-external.page:HOME.Render.Error"
    ],
    "message": "Page crashed on render",
    "data": {
        "error": {
            "message": "Crash on render",
            "stacktrace": [
                {
                    "function": "value",
                    "file": "address at /data/user/0/com.dalveren.sg.debug/app_react/v7.split.hermes.xxhdpi/internal/platform-external.bundle",
                    "lineNumber": 1,
                    "columnNumber": 3269
                },
                {
                    "function": "call",
                    "file": "(native)"
                },
                {
                    "function": "value",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 978,
                    "columnNumber": 8258
                },
                {
                    "function": "Nr",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 50613
                },
                {
                    "function": "Cr",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 50404
                },
                {
                    "function": "di",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 82464
                },
                {
                    "function": "dl",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 75751
                },
                {
                    "function": "cl",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 75650
                },
                {
                    "function": "sl",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 75417
                },
                {
                    "function": "rl",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 72550
                },
                {
                    "function": "anonymous",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 24015
                },
                {
                    "function": "anonymous",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 167,
                    "columnNumber": 3883
                },
                {
                    "function": "Lt",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 23603
                },
                {
                    "function": "Bt",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 23962
                },
                {
                    "function": "Wt",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 23897
                },
                {
                    "function": "ve",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 90281
                },
                {
                    "function": "ye",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 12359
                },
                {
                    "function": "Se",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 12748
                },
                {
                    "function": "receiveTouches",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 102,
                    "columnNumber": 13546
                },
                {
                    "function": "apply",
                    "file": "(native)"
                },
                {
                    "function": "value",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 39,
                    "columnNumber": 3495
                },
                {
                    "function": "anonymous",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 39,
                    "columnNumber": 717
                },
                {
                    "function": "value",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 39,
                    "columnNumber": 2699
                },
                {
                    "function": "value",
                    "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                    "lineNumber": 39,
                    "columnNumber": 689
                }
            ]
        },
        "errorInfo": {
            "componentStack": "\n    in l\n    in A\n    in Connect(l)\n    in u\n    in h\n    in u\n    in RCTView\n    in View\n    in RCTView\n    in View\n    in s"
        }
    },
    "context": {
        "rootTag": 51,
        "packageName": "@shopee-rn/platform-external",
        "pageName": "HOME"
    }
}
""".trimIndent()
                    )
            }
            5 -> {
                // Holds the delivering thread through twelve sleeps totalling 11,036 ms: six of 20
                // ms, plus 100, 200, 6, 10, 600 and a final 10,000.
                LubanLogger.i(TAG, "发现一个block")
                //模拟block
                SystemClock.sleep(20)
                SystemClock.sleep(20)
                SystemClock.sleep(20)
                SystemClock.sleep(100)
                SystemClock.sleep(20)
                SystemClock.sleep(200)
                SystemClock.sleep(20)
                SystemClock.sleep(20)
                SystemClock.sleep(6)
                SystemClock.sleep(10)
                SystemClock.sleep(600)
                SystemClock.sleep(10000)
            }
            6 -> {
                LubanLogger.i(TAG, "这是一个Non Fatal Error")
                // Thrown and caught at once so the exception carries a real stack trace before it
                // is reported as non-fatal.
                try {
                    throw RuntimeException("test Non Fatal Error")
                } catch (t: Exception) {
                    var nonfatal: NonFatalModuleApi? = null
                    // Debug builds fail loudly when the non-fatal API is not registered yet; other
                    // builds ignore any lookup failure, and the report is skipped when the API is
                    // null.
                    if (AppContextHolder.isDebug) {
                        nonfatal = ModuleApiRegistry.getModuleApi(
                            NonFatalModuleApi::class.java
                        )
                        if (nonfatal == null) {
                            throw RuntimeException(
                                "get " + NonFatalModuleApi::class.java + " before init" + ", "
                                        + "please check your init logic, and ensure deploy by reflect in SpearCollector"
                            )
                        }
                    } else {
                        try {
                            nonfatal = ModuleApiRegistry.getModuleApi(
                                NonFatalModuleApi::class.java
                            )
                        } catch (e: Throwable) {
                            // ignore
                        }
                    }
                    nonfatal?.report(t)
                }
            }
            7 -> {
                // 获取子类型
                LubanLogger.i(TAG, "这是一个OOM ")
                // A missing subType gives 0, which matches no branch, so only the log line above
                // is written.
                val subType = intent?.getIntExtra("subType", 0)
                when (subType) {
                    1 -> {
                        LubanLogger.d(TAG, "OOM, fast huge heap")
                        FastHugeMemoryOOMMaker()

                        // 用来存放无用内存
                        val houseForget: java.util.ArrayList<ByteArray> = java.util.ArrayList()
                        // Ten allocations of 1 MiB plus 1 KiB (1,049,600 bytes) each, about 10 MB
                        // in total. A 5-second sleep follows each one, so the delivering thread is
                        // held for roughly 50 seconds while the list keeps every chunk reachable.
                        var allocationCount = 10
                        while (allocationCount > 0) {
                            try {
                                houseForget.add(ByteArray(1024 * 1024 * 1 + 1024))
                                allocationCount--
                                LubanLogger.d(
                                    "FastHugeMemoryOOMMaker",
                                    "分配次数：$allocationCount"
                                )
                                try {
                                    Thread.sleep(5000)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                            } catch (e: Exception) {
                                // Only Exception subtypes end the loop early; OutOfMemoryError is
                                // an Error, so it passes this catch and leaves onReceive.
                                e.printStackTrace()
                                break
                            }
                        }
                    }
                    2 -> {
                        LubanLogger.d(TAG, "OOM, fd")
                        FdOOMMaker()
                        // Runs on its own thread so onReceive can return. The SDK's context must be
                        // set by then.
                        Thread(CacheFileWriter(AppContextHolder.context!!)).start()
                    }
                    3 -> {
                        LubanLogger.d(TAG, "OOM, thread")
                        ThreadOOMMaker()
                        // 制造 thread OOM
                        Thread(ThreadSpawner).start()
                    }
                    4 -> {
                        LubanLogger.d(TAG, "OOM, heap")
                        // The value HeapOOMMaker returns goes to HeapFiller, which runs on a new
                        // thread so that onReceive can return.
                        val file =
                            HeapOOMMaker()
                        // 制造 heap OOM
                        Thread(
                            HeapFiller(
                                file
                            )
                        ).start()
                    }
                    5 -> {
                        LubanLogger.d(TAG, "OOM, vm")
                        VmOOMMaker()
                        // Same shape as the fd case: the context must be non-null, or the !!
                        // throws before any thread starts.
                        Thread(MmapAllocator(AppContextHolder.context!!)).start()
                    }
                    6 -> {
                        LubanLogger.d(TAG, "Leak, Activity")
                        val leakMaker = ActivityLeakMaker()
                        val appContext = AppContextHolder.context
                        // 被泄漏的 Activity 持有 leakMaker 的列表
                        ActivityLeakMaker.LeakedActivity.activities = leakMaker.leakedObjects
                        val leakIntent = Intent(appContext, ActivityLeakMaker.LeakedActivity::class.java)
                        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
                        // application context, not from an Activity; with a null context no
                        // activity starts.
                        leakIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        appContext?.startActivity(leakIntent)
                    }
                }
            }
        }
    }

}
