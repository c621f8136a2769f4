/*
 * Caches host-to-address lookups in memory and persists them through ContentProviderStore,
 * together with one timestamp for the latest successful lookup, so the singleton reloads both when
 * it is built. prefetch takes the host from a URL and checks whether the entry is missing or older
 * than the configured maximum age. If so, it marks the host pending and posts a ResolveTask to the
 * ApiClient dispatcher. The task resolves the host with InetAddress and reports through
 * DnsCallback. On success the callback stores the address, rewrites the persisted string and then
 * clears the pending mark; on failure it only clears the mark.
 */
package com.dalveren.spspdt.net.core;

import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.network.ApiClient;
import com.dalveren.spspdt.network.NetworkClient;
import com.dalveren.spspdt.utils.ContentProviderStore;
import com.dalveren.spspdt.utils.config.SettingsCache;
import com.dalveren.spspdt.utils.ntp.NetworkTimeSync;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {
  private static final String storageKey = StringGuard.decrypt("3C1F3C302B7E3C10732E0C272A", "oOooo0oO0");
  private static final String timestampKey = StringGuard.decrypt("1C1F1C100B013C30730E0C070A101B262275", "OOOOOOoo0");
  private static final DnsCache INSTANCE = new DnsCache();
  /**
   * Maps a bare lowercase host to its address text; loaded from storage and overwritten per host
   * on each successful lookup.
   */
  private final ConcurrentHashMap<String, String> resolvedHosts;
  /**
   * Used as a set, since values are always empty strings; a key is present while a lookup for that
   * host is queued or running.
   */
  private final ConcurrentHashMap<String, String> pendingHosts;
  /**
   * One timestamp for the whole cache, not per host, so a fresh lookup of any host makes every
   * cached entry count as fresh in prefetch.
   */
  private long lastResolveTime;

  private DnsCache() {
     resolvedHosts = new ConcurrentHashMap<>();
     pendingHosts = new ConcurrentHashMap<>();
     lastResolveTime = 0L;
     try {
       long saved = ContentProviderStore.getLongValue(StringGuard.decrypt("631F631074011C6F0C710C780A6F1B067D0A", "0O0O0OO0O"), 0L);
       // A negative stored value is clamped to 0, which prefetch treats as stale.
       lastResolveTime = saved >= 0L ? saved : 0L;
       String stored = ContentProviderStore.getStringValue(StringGuard.decrypt("1C6063302B7E1C10730E73782A", "O00oo0OO0"), "");
       if (TextUtils.isEmpty(stored)) {
         return;
       }
       // The stored form is pairs joined by one decoded separator, each pair split into key and
       // value by another.
       String[] pairs = stored.split(StringGuard.decrypt("74", "Oo00OO0o0"));
       if (pairs == null || pairs.length <= 0) {
         return;
       }
       for (String kv : pairs) {
         String[] parts = kv.split(StringGuard.decrypt("6C13", "0oO0ooOoO"));
         // A fragment that does not split into exactly two non-empty parts is skipped, so one
         // malformed pair drops only itself.
         if (parts != null && parts.length == 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
           resolvedHosts.put(parts[0], parts[1]);
         }
       }
    } catch (Throwable thr) {
       // A failure keeps whatever was parsed so far, and construction of the singleton never
       // throws.
       thr.printStackTrace();
     }
   }

  /**
   * Static bridge that lets the anonymous callback reach the private synchronized method.
   */
  public static void removePendingEntry(DnsCache cache, String key) {
    cache.removePending(key);
  }

  public static DnsCache getInstance() {
    return INSTANCE;
  }

  public static void putResolved(DnsCache cache, String hostName, String ip) {
    cache.storeResolved(hostName, ip);
  }

  private synchronized void removePending(String key) {
    if (TextUtils.isEmpty(key) || !pendingHosts.containsKey(key)) {
      return;
    }
    pendingHosts.remove(key);
  }

  /**
   * Lowercases the whole address before parsing, so cache keys are lowercase hosts; empty input
   * gives "" and a parse failure also gives "", but getHost may return null.
   */
  public static String extractHost(String address) {
    String result = "";
    if (TextUtils.isEmpty(address)) {
      return result;
    }
    try {
      return Uri.parse(address.toLowerCase()).getHost();
    } catch (Throwable ignore) {
    }
    return result;
  }

  /**
   * Ignores an empty host or address. Otherwise it stamps the corrected time and re-serializes
   * every entry, so each success rewrites the full stored string.
   */
  private synchronized void storeResolved(String host, String ip) {
    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(ip)) {
      resolvedHosts.put(host, ip);
      lastResolveTime = NetworkTimeSync.getCorrectedTimeMillis();
      ContentProviderStore.putLongValue(timestampKey, lastResolveTime);
      StringBuilder builder = new StringBuilder();
      Iterator<Map.Entry<String, String>> iterator = resolvedHosts.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        String first = entry.getKey();
        String second = entry.getValue();
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
          continue;
        }
        // The separator goes only between pairs, never before the first one.
        if (builder.length() > 0) {
          builder.append(StringGuard.decrypt("54", "oo00oo0OO"));
        }
        builder.append(first);
        builder.append(StringGuard.decrypt("33", "O00OOOOo0"));
        builder.append(second);
      }
      ContentProviderStore.putStringValue(storageKey, builder.toString());
    }
  }

  /**
   * Exact-key lookup, so callers must pass a bare host as produced by extractHost, not a full URL.
   */
  public boolean isResolved(String host) {
    return !TextUtils.isEmpty(host) && resolvedHosts.containsKey(host) && !TextUtils.isEmpty(resolvedHosts.get(host));
  }

  public synchronized void prefetch(String target) {
    String host = extractHost(target);
    // Example: with a maximum age of 60000 and the last lookup at 1000000, a cached host is
    // skipped at 1059999 and looked up again at 1060000.
    if (!TextUtils.isEmpty(host) && (!isResolved(host) || lastResolveTime <= 0L || NetworkTimeSync.getCorrectedTimeMillis() - lastResolveTime >= SettingsCache.getInstance().getMaxAgeMs())) {
      // When the network is down the host is not marked pending, so a later call can still try.
      if (pendingHosts.containsKey(host) || !NetworkClient.isNetworkAvailable()) {
        return;
      }
      // Marked before posting so a later prefetch for the same host, run under the same lock, sees
      // it and posts no second task.
      pendingHosts.put(host, "");
      ApiClient.getInstance().postToDispatcher(new ResolveTask(host, new DnsCallback() {
        @Override
        public void onResolved(String host, String ip) {
          putResolved(DnsCache.this, host, ip);
          removePendingEntry(DnsCache.this, host);
        }

        @Override
        public void onFailed(String host) {
          removePendingEntry(DnsCache.this, host);
        }
      }));
    }
  }

  /**
   * Expects a bare host, unlike prefetch, and returns "" rather than null when nothing usable is
   * cached.
   */
  public String getResolvedAddress(String address) {
    return isResolved(address) ? resolvedHosts.get(address) : "";
  }

  public interface DnsCallback {
    void onResolved(String key, String val);

    void onFailed(String key);
  }

  public static class ResolveTask implements Runnable {
    public String host;
    public DnsCallback callback;

    public ResolveTask(String host, DnsCallback cb) {
      this.host = host;
      this.callback = cb;
    }

    @Override
    public void run() {
      // An empty host reports failure without attempting a lookup.
      if (TextUtils.isEmpty(host)) {
        DnsCallback cb = callback;
        if (cb != null) {
          cb.onFailed(host);
        }
        return;
      }
      try {
        // Blocking lookup of one address; any exception, including an unknown host, goes to
        // onFailed.
        String resolvedIp = java.net.InetAddress.getByName(host).getHostAddress();
        DnsCallback cb = callback;
        if (cb != null) {
          cb.onResolved(host, resolvedIp);
        }
      } catch (Throwable t) {
        DnsCallback cb = callback;
        if (cb != null) {
          cb.onFailed(host);
        }
      }
    }
  }
}
