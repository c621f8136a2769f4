/*
 * Searches a grid of telephony class names, method-name suffixes and slot arguments, and returns
 * the first non-null result of a reflective call. The receivers come from two lazy values that are
 * built on first use and then reused. One is a de-duplicated list of manager instances. The other
 * is a multi-SIM flag that decides both which receiver is used and whether the slot argument is
 * passed. Class names that fail to load are filtered out once in the companion object.
 */
package com.dalveren.simtelephonymanager.reflection

import android.content.Context
import android.telephony.TelephonyManager
import com.dalveren.sdk.callStaticMethod
import com.dalveren.sdk.loadClass

internal class MultiSimReflector(
    private val context: Context,
    private val telephonyManager: TelephonyManager
) {
    private val managers by lazy { getTelephonyManagers() }
    private val isMultiSim by lazy { checkMultiSim() }

    /**
     * Nesting order sets priority. With slotParams [0, 1], every receiver is tried for the
     * unsuffixed name on slot 0, then on slot 1, and only after that for the "Gemini" suffix. The
     * result is null when slotParams is empty or when every combination yields null.
     */
    fun invokeTelephonyMethod(methodName: String, slotParams: List<Any>): Any? {
        if (slotParams.isEmpty()) return null

        for (className in classNames) {
            for (suffix in classSuffixes) {
                for (arg in slotParams) {
                    // When isMultiSim holds, each path in this block ends in continue or return,
                    // so the managers loop below runs only when isMultiSim is false.
                    if (isMultiSim) {
                        val invoked = HashSet<Any>()
                        val multiSimManager = "android.telephony.MultiSimTelephonyManager".callStaticMethod(null, "getDefault", arg
                        ) ?: continue
                        if (!invoked.contains(multiSimManager)) {
                            invoked += multiSimManager
                            val result = invokeMethod(className, multiSimManager, methodName, suffix, arg)
                            if (result != null) return result
                            continue
                        }
                    }
                    for (telephonyManager in managers) {
                        val result = invokeMethod(className, telephonyManager, methodName, suffix, arg)
                        if (result != null) return result
                    }
                }
            }
        }

        return null
    }

    private fun invokeMethod(
        className: String,
        telephonyManager: Any?,
        methodName: String,
        suffix: String,
        arg: Any?
    ): Any? {
        // The slot argument is passed only when isMultiSim is false, because otherwise the
        // receiver was already chosen by slot through getDefault(arg).
        val defaultCall =
            className.callStaticMethod(telephonyManager, methodName + suffix, if (isMultiSim) null else arg)
        if (defaultCall != null) return defaultCall
        return null
    }

    /**
     * This is true only if the class loads and the string form of the telephony system service
     * contains its name.
     */
    private fun checkMultiSim(): Boolean {
        val multiSimCls =
            "android.telephony.MultiSimTelephonyManager".loadClass() != null
        return multiSimCls && context.getSystemService(Context.TELEPHONY_SERVICE)
            .toString()
            .contains(
                "android.telephony.MultiSimTelephonyManager"
            )
    }

    /**
     * The contains checks keep each instance from appearing twice. The null entry is appended
     * last, so a null receiver is tried after every real instance.
     */
    private fun getTelephonyManagers(): List<Any?> {
        val telephonyManagers = ArrayList<Any?>()
        telephonyManagers += telephonyManager

        "com.mediatek.telephony.TelephonyManagerEx".callStaticMethod(null, "getDefault")
            ?.let { telephonyManager ->
                if (!telephonyManagers.contains(telephonyManager)) {
                    telephonyManagers += telephonyManager
                }
            }
        context.getSystemService("phone_msim")?.let { telephonyManager ->
            if (!telephonyManagers.contains(telephonyManager)) {
                telephonyManagers += telephonyManager
            }
        }
        telephonyManagers += null
        return telephonyManagers
    }

    companion object {
        // Only the classes that can be loaded on this device
        private val classNames = listOfNotNull(
            "android.telephony.TelephonyManager",
            getClassReference("android.telephony.MSimTelephonyManager"),
            getClassReference("android.telephony.MultiSimTelephonyManager"),
            getClassReference("com.mediatek.telephony.TelephonyManagerEx"),
            getClassReference("com.android.internal.telephony.Phone"),
            getClassReference("com.android.internal.telephony.PhoneFactory")
        )

        // Suffixes appended to the method name when looking it up
        private val classSuffixes = listOf(
            "",
            "Gemini",
            "Ext",
            "Ds",
            "ForSubscription",
            "ForPhone",
        )

        /**
         * The name is kept only when loadClass returns non-null, which lets listOfNotNull drop
         * classes this device lacks.
         */
        private fun getClassReference(className: String): String? {
            return if (className.loadClass() != null) className else null
        }
    }
}
