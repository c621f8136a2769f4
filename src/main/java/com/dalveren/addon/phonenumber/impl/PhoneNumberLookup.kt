/*
 * Answers phone-number lookups right away when the formatter already treats the formatted number
 * as valid. Otherwise it queues the listener under that formatted number and starts a single load
 * on the formatter. While a load is pending, later requests only join the queue. The load's
 * callback drains the queue and answers each entry with the re-formatted number if it is now
 * valid, or null if not. The queue and the pending flag are shared state, and both are only
 * changed while holding the lock on the map.
 */
package com.dalveren.addon.phonenumber.impl

import android.content.Context
import com.dalveren.addon.phonenumber.PhoneNumberService
import com.dalveren.phonenumber.MallUrls.MallUrlConfig
import com.dalveren.phonenumber.PhoneNumberEvent
import com.dalveren.phonenumber.PhoneNumberEventListener
import com.dalveren.phonenumber.PhoneNumberFormatter
import java.util.concurrent.ConcurrentHashMap

open class PhoneNumberLookup(
    private val context: Context,
    environmentInfo: MallUrlConfig,
    isInternational: Boolean
) : PhoneNumberService {

    private val phoneNumberHelper: PhoneNumberFormatter =
        PhoneNumberFormatter(environmentInfo, isInternational)
    /**
     * True from the moment a load is started until its callback takes the queue, which stops a
     * second load from starting meanwhile.
     */
    private var lookupPending: Boolean = false
    private val listeners = ConcurrentHashMap<String, PhoneNumberListener>()

    override fun lookupPhoneNumber(rawPhoneNumber: String, listener: PhoneNumberListener) {
        val phoneNumber = phoneNumberHelper.format(context, rawPhoneNumber)
        if (phoneNumberHelper.isValid(phoneNumber)) {
            listener.onResult(phoneNumber)
            return
        }

        synchronized(listeners) {
            // Keyed by formatted number, so a second request for the same number replaces the
            // earlier listener, which is then never called.
            listeners[phoneNumber] = listener
            if (lookupPending) {
                return
            }

            lookupPending = true
        }
        phoneNumberHelper.load(0, object : PhoneNumberEventListener {
            override fun onEvent(data: PhoneNumberEvent) {
                // The queue is taken and cleared and the flag reset together, under the lock that
                // queues requests, so a request that arrives while these are answered starts a
                // fresh load.
                val queued = synchronized(listeners) {
                    // A callback that arrives when no load is pending, such as a repeated event
                    // from the same load, does nothing.
                    if (!lookupPending) {
                        return
                    }
                    lookupPending = false
                    listeners.toMap().also { listeners.clear() }
                }

                // Answer every queued request now that the lookup data is available
                queued.forEach { entry ->
                    val number = entry.key
                    val callback = entry.value
                    // Each queued key is already formatted; it is checked and formatted again now
                    // that data has loaded, and a number still invalid is answered with null.
                    val result = if (phoneNumberHelper.isValid(number)) {
                        phoneNumberHelper.format(context, number)
                    } else {
                        null
                    }
                    callback.onResult(result)
                }
            }
        })
    }
}
