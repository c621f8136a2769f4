/*
 * Resolves domains through an HTTP DNS service and keeps each result both in an in-memory map and
 * in a persistent store, encrypted when encryption succeeds. requestResolve checks the toggle, the
 * service, the network, in-progress status and a request-frequency window. It then marks the hosts
 * as in progress, picks a server IP from the retry count and sends the request asynchronously.
 * Responses and errors are handled on a single-thread executor: valid records update memory and
 * disk, and failures retry with the next server IP until the third failure downgrades the hosts.
 * checkTTL and refreshDowngradedHost decide when a cached answer may be used and start new
 * resolves. Each entry's requestStatus (1 while a request runs, 0 otherwise) is shared state that
 * every request path resets after it finishes.
 */
package com.dalveren.httpdns.dns

import android.text.TextUtils
import com.google.gson.JsonParser
import com.dalveren.app.apm.ApmManager
import com.dalveren.filepreview.hasActiveNetwork
import com.dalveren.filepreview.isValidDomain
import com.dalveren.filepreview.isValidDomainResponse
import com.dalveren.filepreview.isValidIpv4
import com.dalveren.httpdns.DnsRuntime
import com.dalveren.httpdns.entity.DomainCacheEntry
import com.dalveren.httpdns.entity.DomainResponse
import com.dalveren.httpdns.network.HttpDnsClient
import com.dalveren.httpdns.storage.DataStoreHolder
import com.dalveren.httpdns.utils.AssetReader
import com.dalveren.httpdns.utils.ConstURL
import com.dalveren.httpdns.utils.GsonUtil
import com.dalveren.httpdns.utils.Logger2
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DomainResolver {
    /**
     * make sure all tasks in one thread, for thread-safety
     */
    val executor: ExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * times of recent resolve requests, for the frequency limit
     */
    @Volatile
    var requestTimes: LinkedList<Long> = LinkedList()

    /**
     * Keyed by host name. Entries are created with 1 when a resolve starts for an unknown host and
     * with 0 when loaded from disk or reset after a downgrade period.
     */
    @Volatile
    var domainCache: MutableMap<String, DomainCacheEntry> =
        Collections.synchronizedMap(HashMap())

    /**
     * returns null when the domain is neither in memory nor on disk
     */
    fun getOrLoadDomain(domain: String): DomainCacheEntry? {
        // case1: has cache in memory
        val entry = domainCache[domain]
        // An entry with no response is re-read from disk. If that also yields nothing, the entry
        // is still returned, with a null response, so callers can get a non-null entry without
        // answer data.
        if (entry != null) {
            if (entry.domainResponse == null) {
                // case1.2: no domain response info, try load from storage again
                var domainResponse: DomainResponse? = null
                val jsonStorage = readStoredDomain(domain)
                if (jsonStorage != null) {
                    domainResponse = GsonUtil.fromJson(jsonStorage, DomainResponse::class.java)
                }
                entry.domainResponse = domainResponse
            }
            return entry
        } else {
            // case2: no cache in memory

            // case2.1: has saved on disk
            // case2.1.1: load from disk success, put to memory
            // case2.1.2: load from disk failed, return null
            val jsonStorage = readStoredDomain(domain)
            // A disk hit is cached as a new idle entry, so later lookups for this host are served
            // from memory.
            if (jsonStorage != null) {
                val domainResponse = GsonUtil.fromJson(jsonStorage, DomainResponse::class.java)
                if (domainResponse != null) {
                    val cacheEntry = DomainCacheEntry(0)
                    cacheEntry.domainResponse = domainResponse
                    domainCache[domain] = cacheEntry
                    return domainCache[domain]
                } else {
                    return null
                }
            } else {
                // case2.2: no disk cache
                return null
            }
        }
    }

    fun readStoredDomain(domain: String): String? {
        if (TextUtils.isEmpty(domain)) {
            return null
        }
        // If decryption throws, the raw stored string is returned, which lets records written in
        // plain text by the saveDomainData fallback still be parsed.
        val jsonStorage = DataStoreHolder.store.read(domain)
        if (jsonStorage != null) {
            try {
                // decrypt
                return AssetReader.decrypt(jsonStorage)
            } catch (e: Exception) {
                Logger2.error(
                    "ResolveDomain",
                    "decrypt domain readData $domain exception!!!"
                )
                // return in plain text
                return jsonStorage
            }
        }
        return null
    }

    fun saveDomainData(domainJson: String, domain: String) {
        // encrypt
        try {
            // If encryption throws, the plain JSON is written under the same key, and
            // readStoredDomain can read it back through its own fallback.
            val encrypted = AssetReader.encrypt(domainJson)
            DataStoreHolder.store.write(domain, encrypted)
        } catch (e: Exception) {
            // fall back to plain text
            Logger2.error(
                "ResolveDomain",
                "decrypt domain saveData $domain exception!!!"
            )
            DataStoreHolder.store.write(domain, domainJson)
        }
    }

    @Synchronized
    fun downgradeHost(host: String) {
        Logger2.info("ResolveDomain", "downgrade host :$host")
        // Only hosts that already have an entry are downgraded. downgradeTime is later compared
        // with degrade_period_second in refreshDowngradedHost.
        val entry = domainCache[host]
        if (entry != null) {
            entry.downgraded = true
            entry.downgradeTime = System.currentTimeMillis()
            if (DnsRuntime.configuration.resolveListener != null) {
                // This event is sent with value "1" here and "2" in isRequestAllowed, and only
                // when a resolve listener is configured.
                val event = ApmManager.getCustomManager().getCustomApi().newEvent(9014)
                if (event != null) {
                    event.setValue("1").report()
                }
            }
        }
    }

    @Synchronized
    fun checkTTL(entry: DomainCacheEntry): Boolean {
        val domainResponse = entry.domainResponse
        if (domainResponse != null) {
            // Elapsed seconds since the record was stamped in verifyDomainFromResolveResponse.
            // Example with ttl 60 and ttl_max 300: 30 s returns true; 120 s starts a refresh and
            // returns true; 400 s starts a refresh and returns false.
            val interval = (System.currentTimeMillis() - domainResponse.domain_resolve_time) / 1000
            if (interval <= domainResponse.ttl) {
                //less than TTL seconds, use cache
                Logger2.info(
                    "ResolveDomain",
                    "checkTTL:( interval[$interval] <= domainTTL[" + domainResponse.ttl + "]) == true | domainTime save [" + domainResponse.domain_resolve_time + "] "
                )
                return true
            } else if (interval > domainResponse.ttl && interval < domainResponse.ttl_max) {
                //more than domainTTL seconds, less than domainMaxTTL seconds, use cache and resolve new one
                Logger2.info(
                    "ResolveDomain",
                    "checkTTL: (interval[" + interval + "] > domainTTL[" + domainResponse.ttl + "] && interval["
                            + interval + "] < domainMaxTTL[" + domainResponse.ttl_max + "]) == true | domainTime save ["
                            + domainResponse.domain_resolve_time + "] will request resolve"
                )
                resolveHost(domainResponse.host)
                return true
            } else if (interval > domainResponse.ttl_max) {
                //more than domainMaxTTL seconds, resolve domain one time, wait for a while
                Logger2.info(
                    "ResolveDomain",
                    "checkTTL: (interval[" + interval + "] > domainMaxTTL[" + domainResponse.ttl_max
                            + "]) == true | domainTime save [" + domainResponse.domain_resolve_time + "], will request resolve "
                )
                resolveHost(domainResponse.host)
                return false
            }
        }
        // An entry without a response counts as usable.
        return true
    }

    fun isRequestAllowed(): Boolean {
        Logger2.info("ResolveDomain", "timeOfRequestQueue $requestTimes")
        // Allowed when no request has been recorded yet.
        if (requestTimes.size == 0) {
            return true
        }

        val curTime = System.currentTimeMillis()
        val serverconfig = DnsRuntime.serverConfigManager.serverConfig
        // Allowed while the window holds fewer than freq_limit timestamps. requestTimes only grows
        // when a server config exists, and it is capped at freq_limit by the poll in
        // requestResolve.
        if (serverconfig != null && requestTimes.size < serverconfig.freq_limit) {
            return true
        }

        //check the frequency of request
        val curInterval = (curTime - requestTimes[0]) / 1000
        Logger2.info(
            "ResolveDomain",
            "curtime - timeOfRequestQueue[0] ==> $curInterval"
        )
        if (requestTimes.size > 0 && curInterval > 60) {
            return true
        }

        if (DnsRuntime.configuration.resolveListener != null) {
            val event = ApmManager.getCustomManager().getCustomApi().newEvent(9014)
            if (event != null) {
                event.setValue("2").report()
            }
        }

        Logger2.info(
            "ResolveDomain",
            "freqLimit more than " + DnsRuntime.serverConfigManager.serverConfig?.freq_limit
                    + " times "
        )
        return false
    }

    fun refreshDowngradedHost(host: String): Boolean {
        val entry = domainCache[host]
        // Returns true for any downgraded host while a server config exists, whether or not the
        // degrade period has passed. It returns false when the host is not downgraded or there is
        // no config.
        if (entry != null && entry.downgraded) {
            val serverConfigResponse =
                DnsRuntime.serverConfigManager.serverConfig
            if (serverConfigResponse != null) {
                val downgradeInterval = (System.currentTimeMillis() - entry.downgradeTime) / 1000
                Logger2.info(
                    "ResolveDomain",
                    " host[" + host + "] downgradeInterval[" + downgradeInterval + "]  serverconfig.degrade_period_second["
                            + serverConfigResponse.degrade_period_second + "]"
                )
                // Example with degrade_period_second 300: a host downgraded 200 s ago stays
                // downgraded; at 400 s its entry is replaced by a fresh idle one, which clears the
                // downgrade flag, failure count and cached response, and a new resolve starts.
                if (downgradeInterval > serverConfigResponse.degrade_period_second) {
                    Logger2.info(
                        "ResolveDomain",
                        " host[" + host + "] downgradeInterval[" + downgradeInterval + "] >  serverconfig.degrade_period_second["
                                + serverConfigResponse.degrade_period_second + "], will request resolve host[" + host + "]"
                    )
                    domainCache[host] = DomainCacheEntry(0)
                    resolveHost(host)
                }
                return true
            }
        }
        return false
    }

    fun isRequestInProgress(list: List<String>): Boolean {
        // Only single-host lists are checked, so a batch is never blocked by one of its hosts
        // being in progress.
        if (list.size == 1) {
            domainCache[list[0]]?.let {
                // 1: request in progress
                if (it.requestStatus == 1) {
                    Logger2.info(
                        "ResolveDomain",
                        "host [" + list[0] + "] REQUEST_STATUS_IN_PROGRESS, abort request"
                    )
                    return true
                }
            }
        }
        return false
    }

    @Synchronized
    fun resolveHost(domain: String?) {
        if (domain != null) {
            val domains = ArrayList<String>()
            domains.add(domain)
            requestResolve(domains, 0)
        }
    }

    /**
     * 请求解析domain
     */
    @Synchronized
    fun requestResolve(domainList: List<String>, retryTimes: Int = 0) {
        val start = System.currentTimeMillis()

        /**
         * toggle off
         */
        if (!DnsRuntime.configuration.enabled) {
            return
        }

        // Stops silently if the network client has no service.
        val service = HttpDnsClient.service ?: return
        if (!hasActiveNetwork()) {
            Logger2.info(
                "ResolveDomain",
                "request domain resolve network disconnect, request abort"
            )
            return
        }

        if (isRequestInProgress(domainList)) {
            return
        }

        val requestCallThread = Thread.currentThread()
        Logger2.info(
            "ResolveDomain",
            "call resove function [Thread:${requestCallThread.id}]"
        )
        val runOn = Thread.currentThread()
        Logger2.info("ResolveDomain",
            "FuncStub >>> Thread:${runOn.id}" +
                    " requestResolveByList stub1 [" + (System.currentTimeMillis() - start) + "]")

        /**
         * send request not over freq_limit times in 60 secs
         */
        if (!isRequestAllowed()) {
            return
        }

        val hosts = StringBuilder()
        var loop = 5
        // At most the first five entries are sent and marked. Entries that fail isValidDomain are
        // skipped and not marked.
        if (domainList.size < 5) {
            loop = domainList.size
        }

        for (i in 0 until loop) {
            if (isValidDomain(domainList[i])) {
                hosts.append(domainList[i])
                val entry = domainCache[domainList[i]]
                // 1: request in progress
                if (entry == null) {
                    domainCache[domainList[i]] = DomainCacheEntry(1)
                } else {
                    entry.requestStatus = 1
                }
                // A comma is added after every valid host except the one at the last loop
                // position.
                if (i < (loop - 1)) {
                    hosts.append(",")
                }
            }
        }
        Logger2.info("ResolveDomain",
            "FuncStub >>> Thread:${runOn.id}" +
                    " requestResolveByList stub2 :" + (System.currentTimeMillis() - start))
        val currentMS = System.currentTimeMillis()
        // The timestamp is sent in seconds.
        val timestamp: Long = currentMS / 1000
        val serverconfig = DnsRuntime.serverConfigManager.serverConfig
        val ips: List<String>? = serverconfig?.server_ips
        if (ips != null) {
            Logger2.info(
                "ResolveDomain",
                "server_ips : $ips  retryTimes： $retryTimes "
            )
        }
        var serverIp: String
        // The server IP rotates with the retry count. Example with two IPs: retry 0 uses ips[0],
        // retry 1 uses ips[1], and retry 2 wraps back to ips[0]. With no configured IPs, serverIp
        // stays empty and goes through the same IPv4 check.
        if (ips != null && ips.size > 0) {
            serverIp = ips[retryTimes % ips.size]
        } else {
            serverIp = ""
        }

        // The hosts were already marked in progress above, so they must be reset before returning
        // or they would block later single-host requests.
        if (!isValidIpv4(serverIp)) {
            Logger2.info(
                "ResolveDomain",
                "server ip[" + serverIp + "]  retry times[" + retryTimes + "] format error "
            )
            //重置请求状态
            resetRequestStatus(domainList)
            return
        }
        Logger2.info("ResolveDomain",
            "FuncStub >>> Thread:${runOn.id}" +
                    " requestResolveByList stub3 [:" + (System.currentTimeMillis() - start) + "]")
        // The first format fills in the IP and appName, the timestamp is appended, and the
        // remaining %s is filled with the host list on the next line.
        var host =
            String.format("https://%s/%s/resolve?timestamp=", serverIp, DnsRuntime.configuration.appName
            ) +
                    timestamp + "&hosts=%s"
        var targetURL = String.format(host, hosts)
        // The same URL is built against ConstURL.getDomain() instead of the IP, so the headers are
        // built from the domain form while the connection goes to the IP. The Host header below
        // carries the domain as well.
        val headerTargetURL = String.format(
            String.format(
                "https://%s/%s/resolve?timestamp=",
                ConstURL.getDomain(),
                DnsRuntime.configuration.appName
            ) +
                    timestamp + "&hosts=%s", hosts
        )
        val headers = HttpDnsClient.requestHeaders.buildHeaders(headerTargetURL)
        headers["Host"] = ConstURL.getDomain()
        val serverconfig_r =
            DnsRuntime.serverConfigManager.serverConfig
        if (serverconfig_r != null) {
            // Keeps the window at most freq_limit long by dropping the oldest timestamp before
            // adding the current one.
            if (requestTimes.size >= serverconfig_r.freq_limit) {
                requestTimes.poll()
            }
            requestTimes.offer(currentMS)
        }
        val beforeRequest = Thread.currentThread()
        Logger2.info(
            "ResolveDomain",
            "request with serverIP retryTimes[${retryTimes}] [Thread:${beforeRequest.id}] [$serverIp] :$hosts "
        )

        // The request runs on the IO scheduler, and results are delivered on the single-thread
        // executor, so cache updates from responses happen one at a time.
        service.resolve(headers, targetURL)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(executor))
            .subscribe(Consumer<ResponseBody> { responseBody ->

                if (responseBody != null) {
                    // string() reads the whole body.
                    val jsonStr = responseBody.string()
                    if (jsonStr != null) {
                        val msg =
                            String.format(
                                "Response -> domain retryTimes[$retryTimes] resolve  \nurl:%s \n%s",
                                targetURL,
                                "resolve domain response data:$jsonStr"
                            )
                        Logger2.info("ResolveDomain", msg)
                        verifyDomainFromResolveResponse(jsonStr) // update domainRecord in memory and disk
                    }
                }
                // Status is reset after every successful response, even when the body is empty or
                // its records are invalid.
                resetRequestStatus(domainList)
            },
                Consumer<Throwable> { throwable ->
                    resetRequestStatus(domainList)
                    // Status was reset just before this block, so the retry below is not refused
                    // by isRequestInProgress. The retry still goes through the toggle, network and
                    // frequency checks.
                    run {
                        if (throwable is HttpException) {
                            val code: Int = throwable.code()
                            val description: String
                            when (code) {
                                400 -> description =
                                    "signature error | Use signature error | Client time out of sync with server"

                                403 -> description =
                                    "Timestamp format is invalid.| App_name is invalid"

                                500 -> description = "Server internal error."
                                else -> description = "unknown error"
                            }
                            Logger2.error(
                                "ResolveDomain",
                                "request domain resolve exception:$description"
                            )
                        }
                        val thread: Thread = Thread.currentThread()
                        Logger2.error("ResolveDomain",
                            "request domain resolve failure, retryTimes[$retryTimes]" +
                                    " requestUrl:$targetURL  thread[${thread.id}]" +
                                    " serverIPIndex [$retryTimes] exception message:${throwable.message}")
                        var failureNo = retryTimes
                        if (!DnsRuntime.configuration.enabled) {
                            Logger2.info("ResolveDomain", "toggle off, stop retry")
                            // Exits only the error lambda; no retry or downgrade happens while the
                            // toggle is off.
                            return@Consumer
                        }
                        // Example: retry 0 fails → 1, retry 1 fails → 2, retry 2 fails → 3, and
                        // all listed hosts are downgraded. That gives at most three attempts in a
                        // chain.
                        failureNo++
                        if (failureNo >= 3) {
                            Logger2.info(
                                "ResolveDomain",
                                "failure times [$failureNo] >= MAX_FAILURE_TIMES[3] downgrade domain $domainList"
                            )
                            for (host in domainList) {
                                downgradeHost(host)
                            }
                        } else {
                            Logger2.info(
                                "ResolveDomain",
                                "will retry next ip retryTimes:$failureNo "
                            )
                            //update with new failure time(retry times)
                            for (host in domainList) {
                                // Records the attempt count on each existing entry before retrying
                                // with the next server IP.
                                domainCache[host]?.failureTimes = failureNo
                            }
                            //retry with next ip
                            requestResolve(domainList, failureNo)
                        }
                    }
                }
            )
        val runOnAsync = Thread.currentThread()
        Logger2.info("ResolveDomain",
            "FuncStub >>> Thread:${runOnAsync.id}" +
                    "  requestResolveByList stub [" + (System.currentTimeMillis() - start) + "]")
    }

    /**
     * Parses the response as a JSON array of records. If parsing throws partway through, the
     * records already read are still processed.
     */
    private fun verifyDomainFromResolveResponse(jsonStr: String) {
        if (TextUtils.isEmpty(jsonStr)) {
            return
        }
        try {
            val records = ArrayList<DomainResponse>()
            try {
                for (element in JsonParser.parseString(jsonStr).asJsonArray) {
                    records.add(GsonUtil.gson.fromJson(element, DomainResponse::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            for (i in records.indices) {
                // An invalid record counts as a failure for its host, and the third such failure
                // downgrades it. Hosts without a cache entry are ignored.
                if (!isValidDomainResponse(records[i])) {
                    val host = records[i].host
                    if (host != null) {
                        val entry = domainCache[host]
                        if (entry != null) {
                            entry.failureTimes++
                            Logger2.info(
                                "ResolveDomain",
                                "host[$host] DataVerify." +
                                        "verifyDomainResolve return false, failure times++  ${entry.failureTimes} "
                            )
                            if (entry.failureTimes >= 3) {
                                Logger2.info(
                                    "ResolveDomain",
                                    "host[$host] check failure times [${entry.failureTimes}] >= MAX_RETRY_TIMES[3]  downgrade domain $host "
                                )
                                downgradeHost(host)
                            }
                        }
                    }
                } else {
                    // The resolve time is the local clock in milliseconds, which checkTTL compares
                    // against.
                    records[i].domain_resolve_time = System.currentTimeMillis()
                    val host = records[i].host
                    if (host != null) {
                        domainCache[host]?.failureTimes = 0
                        // The memory record is updated only if an entry already exists, but the
                        // record is written to disk either way.
                        domainCache[host]?.domainResponse = records[i]
                        var jsonStorage: String? = null
                        records[i].let {
                            try {
                                jsonStorage = GsonUtil.gson.toJson(it)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        saveDomainData(jsonStorage!!, host)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets existing entries back to 0 (idle); hosts without an entry are skipped.
     */
    fun resetRequestStatus(host: List<String>) {
        for (i in host.indices) {
            // 0: no request running
            domainCache[host[i]]?.requestStatus = 0
        }
    }

}
