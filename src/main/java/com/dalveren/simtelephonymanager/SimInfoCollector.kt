/*
 * Discovers SIMs by calling telephony methods through reflection on devices whose multi-SIM
 * support has no public per-subscription API. getSimInfos first scans candidate subscription IDs
 * 0..100, once as Int and once as Long, and keeps each ID that returns a subscriber ID not seen
 * before. The ith kept ID is then paired with slot i. For each of up to 20 slots it builds
 * argument filters and asks the reflector for every SIM field, with several fallbacks for the
 * device ID. The two ID lists are instance state that is cleared at the start of each call, so
 * calls must not overlap.
 */
package com.dalveren.simtelephonymanager

import android.content.Context
import com.dalveren.sdk.callMethod
import com.dalveren.sdk.callStaticMethod
import com.dalveren.sdk.loadClass
import com.dalveren.simtelephonymanager.reflection.FieldCache
import com.dalveren.simtelephonymanager.reflection.MultiSimReflector
import com.dalveren.simtelephonymanager.reflection.field.FieldHolder

internal open class SimInfoCollector(context: Context) : SimSlotLoader(context) {
  /**
   * Subscription IDs kept by the Int scan, in discovery order; the entry at index i is used for
   * slot i.
   */
  private val intSubIds = mutableListOf<Int>()
  private val longSubIds = mutableListOf<Long>()
  /**
   * Created on first use, after appContext and telephonyManager from the superclass have been
   * initialised.
   */
  private val reflector by lazy { MultiSimReflector(appContext, telephonyManager) }

  override fun getSimInfos(): List<SimInfo> {
    intSubIds.clear()
    longSubIds.clear()
    // Deduplicates subscriber IDs so that two probes answering for one SIM keep only one ID; if
    // IDs 0 and 1 return the same subscriber ID, only 0 is kept.
    val seenSubscriberIds = mutableSetOf<String?>()
    for (subId in 0..100) {
      val subscriberId = subscriberIdFor(subId)
      if (!subscriberId.isNullOrEmpty() && seenSubscriberIds.add(subscriberId)) {
        intSubIds.add(subId)
      }
    }
    seenSubscriberIds.clear()
    // When the Sprd class exists, a Long ID is probed only if getSubInfoForSubscriber returns
    // non-null for it.
    val hasSprd =
      "android.telephony.TelephonyManagerSprd".loadClass() != null
    for (subId in 0L..100L) {
      if (hasSprd &&
        "android.telephony.TelephonyManagerSprd".callStaticMethod(telephonyManager,
          "getSubInfoForSubscriber",
          subId
        ) == null
      ) {
        continue
      }
      val subscriberId = subscriberIdFor(subId)
      if (!subscriberId.isNullOrEmpty() && seenSubscriberIds.add(subscriberId)) {
        longSubIds.add(subId)
      }
    }
    // If no Long ID passed, for example because the Sprd check rejected all of them, the scan is
    // repeated without that check.
    if (longSubIds.isEmpty()) {
      seenSubscriberIds.clear()
      for (subId in 0L..100L) {
        val subscriberId = subscriberIdFor(subId)
        if (!subscriberId.isNullOrEmpty() && seenSubscriberIds.add(subscriberId)) {
          longSubIds.add(subId)
        }
      }
    }
    val output = mutableListOf<SimInfo>()
    for (slot in 0 until 20) {
      // Falls back to the hidden getSubId(slot) when the scan found no ID for this slot index; a
      // result that is not an Int becomes null.
      val intSubId = intSubIds.getOrNull(slot) ?: (
        telephonyManager.callMethod("getSubId",
          slot
        ) as? Int
        )
      val longSubId = longSubIds.getOrNull(slot) ?: (
        @Suppress("UNCHECKED_CAST")
        telephonyManager.callMethod("getSubId",
          slot.toLong()
        ) as? Long
        )
      // Subscription-keyed arguments list the IDs first and then the slot, unless the slot equals
      // the Int ID; slot 1 with IDs 3 and 3L gives [3, 3L, 1].
      val subscriptionFilter = buildList<Any> {
        intSubId?.let { add(it) }
        longSubId?.let { add(it) }
        if (intSubId != slot) add(slot)
      }
      // Slot-keyed arguments list the slot first; slot 1 with IDs 3 and 3L gives [1, 3, 3L].
      val slotFilter = buildList<Any> {
        add(slot)
        if (intSubId != null && intSubId != slot) add(intSubId)
        longSubId?.let { add(it) }
      }
      @Suppress("UNCHECKED_CAST")
      val countryIso = reflector.invokeTelephonyMethod(
        "getSimCountryIso",
        subscriptionFilter
      ) as? String?

      if (countryIso.isNullOrEmpty()) {
        // A slot without a SIM country ISO counts as empty and is skipped, but later slots are
        // still checked.
        continue
      }
      // Device ID fallbacks, in order: the reflected getDeviceId, the static GEMINI_SIM_n field of
      // the internal Phone class (n is slot + 1), then getDeviceId on the "phone{n}" system
      // service.
      val geminiDeviceId = reflector.invokeTelephonyMethod(
        "getDeviceId",
        slotFilter
      ) as? String? ?: run {
        val geminiSimIdName = "GEMINI_SIM_${slot + 1}"
        val phoneClass =
          "com.android.internal.telephony.Phone".loadClass()
        if (phoneClass != null) {
          try {
            // declared fields are cached by class name plus field name
            val key = (phoneClass.canonicalName ?: "") + geminiSimIdName
            val pool = FieldCache.pool
            // Goes through the shared FieldCache pool, so getDeclaredField runs only once for each
            // key.
            val holder = pool[key] ?: FieldHolder(phoneClass.getDeclaredField(geminiSimIdName)).also {
              pool[key] = it
            }
            val field = (holder as FieldHolder).field
            val accessible = field.isAccessible
            // Access is opened only for this read and then restored; a failure while restoring is
            // ignored, so the value already read is still returned.
            field.isAccessible = true
            // get(null) reads a static field; any exception from the lookup or the read yields
            // null and moves on to the next fallback.
            val value = field.get(null)
            try {
              field.isAccessible = accessible
            } catch (ignored: Exception) {
            }
            value
          } catch (e: Exception) {
            null
          }
        } else {
          null
        }
      } as? String? ?: appContext.getSystemService("phone${slot + 1}")?.let {
        it.callMethod("getDeviceId"
        )
      } as? String?
      val subscriptionId = intSubId ?: longSubId?.toInt() ?: -1
      @Suppress("UNCHECKED_CAST")
      val subInfo = SimInfo(
        subscriptionId,
        slot,
        geminiDeviceId,
        reflector.invokeTelephonyMethod(
          "getSubscriberId",
          subscriptionFilter
        ) as? String?,
        reflector.invokeTelephonyMethod(
          "getSimState",
          slotFilter
        ) as? Int?,
        reflector.invokeTelephonyMethod(
          "getSimSerialNumber",
          subscriptionFilter
        ) as? String?,
        reflector.invokeTelephonyMethod(
          "getSimOperator",
          subscriptionFilter
        ) as? String?,
        reflector.invokeTelephonyMethod(
          "getSimCarrierId",
          subscriptionFilter
        ) as? Int?,
        reflector.invokeTelephonyMethod(
          "getSimOperatorName",
          subscriptionFilter
        ) as? String?,
        countryIso,
        reflector.invokeTelephonyMethod(
          "getNetworkOperator",
          subscriptionFilter
        ) as? String?,
        reflector.invokeTelephonyMethod(
          "getNetworkOperatorName",
          subscriptionFilter
        ) as? String?,
        reflector.invokeTelephonyMethod(
          "getNetworkCountryIso",
          subscriptionFilter
        ) as? String?,
        reflector.invokeTelephonyMethod(
          "getNetworkType",
          subscriptionFilter
        ) as? Int?,
        reflector.invokeTelephonyMethod(
          "isNetworkRoaming",
          subscriptionFilter
        ) as? Boolean?
      )
      // stop at the first SIM that was already collected
      if (output.any { it == subInfo }) {
        return output
      }
      output.add(subInfo)
    }

    return output
  }

  /**
   * A subscriber ID counts only if the same argument also returns a non-empty SIM country ISO;
   * otherwise this returns null, which the scans treat as no SIM.
   */
  private fun subscriberIdFor(subscriptionId: Any): String? {
    val subscriberId = telephonyManager.callMethod("getSubscriberId",
      subscriptionId
    ) as? String
    if (subscriberId.isNullOrEmpty()) {
      return null
    }
    val countryIso = telephonyManager.callMethod("getSimCountryIso", subscriptionId) as? String
    if (countryIso.isNullOrEmpty()) {
      return null
    }
    return subscriberId
  }
}
