/*
 * Returns the DNS servers of the first network whose type matches the active network and caches
 * them in ipAddresses for later calls. A non-empty result is kept for the life of the process,
 * while an empty one is looked up again on the next call; callers get the shared list itself.
 */
package com.dalveren.app.network.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkInfo
import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import java.net.InetAddress
import java.util.Collections

object DnsServerList {
    val ipAddresses = Collections.synchronizedList(ArrayList<String>())

    @JvmStatic
    @Synchronized
    fun getDnsServers(): List<String> {
        // API levels below 21 get a new empty list, since the ConnectivityManager calls used here
        // need API 21.
        if (Build.VERSION.SDK_INT < 21) {
            return ArrayList()
        }
        if (ipAddresses.size > 0) {
            return ipAddresses
        }
        // for LOLLIPOP version 21
        var dnsServers: List<InetAddress> = ArrayList()
        val cm =
            ShopeeApplication.get().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm != null) {
            val network = cm.activeNetworkInfo
            if (network != null) {
                for (net in cm.allNetworks) {
                    val netInfo: NetworkInfo? = cm.getNetworkInfo(net)
                    if (netInfo != null && netInfo.type == network.type) {
                        val properties: LinkProperties? = cm.getLinkProperties(net)
                        if (properties != null) {
                            dnsServers = properties.dnsServers
                            break
                        }
                    }
                }
            }
        }

        for (address in dnsServers) {
            var ipAddress = address.toString()
            if (ipAddress.startsWith("/")) {
                ipAddress = ipAddress.substring(1)
            }
            ipAddresses.add(ipAddress)
        }
        return ipAddresses
    }
}
