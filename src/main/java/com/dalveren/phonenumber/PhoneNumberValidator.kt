package com.dalveren.phonenumber

import java.util.concurrent.CopyOnWriteArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhoneNumberValidator(private val api: PhoneValidationListApi) {

    private val cachedNumbers = mutableListOf<String>()
    /**
     * Starting at zero makes isCacheExpired() true until the first successful fetch.
     */
    private var lastFetchTime = 0L
    /**
     * Sixty thousand milliseconds, so a successful fetch keeps the cache fresh for one minute.
     */
    private val cacheTimeLimit = 60 * 1000
    private var isFetching = false
    private val listeners: CopyOnWriteArrayList<PhoneNumberEventListener> = CopyOnWriteArrayList()

    /**
     * Initiates fetching of the phone number validation list from the server.
     * Only one request runs at a time; listeners added meanwhile are notified when it finishes.
     *
     * @param listener Listener to receive fetching call result.
     */
    fun fetchValidationList(listener: PhoneNumberEventListener?) {
        listener?.let {
            listeners.add(it)
        }
        // While a request is in flight, a new caller's listener is only queued, and that same
        // request notifies it when done.
        if (isFetching) return
        isFetching = true
        api.getPhoneValidationList().enqueue(object : Callback<GetPhoneValidationListResponse> {
            override fun onFailure(call: Call<GetPhoneValidationListResponse>, t: Throwable) {
                // Failure sends the same RESPONSE event as success, so listeners cannot tell the
                // two apart by event type.
                val notified = listeners.toList()
                // Clearing before notifying means each queued listener hears about exactly one
                // finished request, and one that fetches again from its event starts a new one.
                listeners.clear()
                isFetching = false
                notified.forEach {
                    it.onEvent(PhoneNumberEvent(PhoneNumberEvent.PhoneNumberEventType.RESPONSE))
                }
            }

            override fun onResponse(
                call: Call<GetPhoneValidationListResponse>,
                response: Response<GetPhoneValidationListResponse>
            ) {
                val body = response.body()
                // Only a successful body replaces the cache and its time; otherwise the old list
                // stays and an expired cache stays expired.
                if (body != null && body.success) {
                    cachedNumbers.clear()
                    // Null data still empties the cache and counts as a fresh fetch.
                    cachedNumbers.addAll(body.data?.phoneNumbers ?: emptyList())
                    lastFetchTime = System.currentTimeMillis()
                }
                val notified = listeners.toList()
                listeners.clear()
                isFetching = false
                notified.forEach {
                    it.onEvent(PhoneNumberEvent(PhoneNumberEvent.PhoneNumberEventType.RESPONSE))
                }
            }
        })
    }

    /**
     * Checks if the given phone number is valid by comparing it against the cached phone numbers.
     * If it is not found, shouldRetry is set and the cache is expired, the validation list is fetched again.
     *
     * @param phoneNumber Phone number to validate.
     * @param shouldRetry Indicates whether the listener is notified and whether to fetch from the API if the phone number is not in the cache.
     * @param listener Listener to be notified about the validation result.
     * @return Boolean indicating whether the phone number is valid based on the cache.
     */
    fun validatePhoneNumber(
        phoneNumber: String,
        shouldRetry: Boolean,
        listener: PhoneNumberEventListener?
    ): Boolean {
        // Substring match: a cached entry matches if it appears anywhere in phoneNumber, e.g.
        // "812" matches "+62812345".
        val containsPhoneNumber = cachedNumbers.any { phoneNumber.contains(it) }
        if (containsPhoneNumber) {
            if (shouldRetry) {
                listener?.onEvent(PhoneNumberEvent(PhoneNumberEvent.PhoneNumberEventType.VALID))
            }
            return true
        } else {
            if (shouldRetry) {
                // An expired cache triggers a refetch; the listener then gets RESPONSE, not VALID
                // or INVALID, while this call returns false.
                if (isCacheExpired()) {
                    fetchValidationList(listener)
                } else {
                    listener?.onEvent(PhoneNumberEvent(PhoneNumberEvent.PhoneNumberEventType.INVALID))
                }
            }
        }
        return false
    }

    /**
     * Checks if the cache of phone numbers is expired based on the defined cache time limit.
     *
     * @return Boolean indicating whether the cache is expired.
     */
    fun isCacheExpired(): Boolean {
        return System.currentTimeMillis() - lastFetchTime > cacheTimeLimit
    }
}
