/*
 * Feeds app settings into the NTP sync code and starts a new sync when certain broadcasts arrive.
 * startListening reads SettingsCache, turns NtpSyncManager on or off, builds a NetworkConfig and
 * passes it to NtpSyncManager, which starts a sync at once. It then registers one
 * BroadcastReceiver on the app Context. The receiver is kept in a field so a later call can
 * replace it, and it passes each matching broadcast to NtpSyncManager.resetAndResync. Reads of
 * corrected time go to NtpSyncManager through the static getCorrectedTimeMillis.
 */
package com.dalveren.spspdt.utils.ntp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.utils.config.NetworkConfig;
import com.dalveren.spspdt.utils.config.SettingsCache;

public final class NetworkTimeSync {

  /**
   * The field is volatile so that the double-checked locking in getInstance lets other threads see
   * only a fully built instance.
   */
  private static volatile NetworkTimeSync instance;
  /**
   * This is the receiver this instance registered last; it stays null until startListening reaches
   * a Context.
   */
  private BroadcastReceiver networkReceiver = null;

  public static NetworkTimeSync getInstance() {
    if (null == instance) {
      synchronized (NetworkTimeSync.class) {
        if (null == instance) {
          instance = new NetworkTimeSync();
        }
      }
    }
    return instance;
  }

  private NetworkTimeSync() {
  }

  /**
   * Current time corrected by the last NTP sync, unit is ms.
   *
   * @return time
   */
  public static long getCorrectedTimeMillis() {
    return NtpSyncManager.getCorrectedTimeMillis();
  }

  /**
   * Applies the sync settings, starts an NTP sync and registers a receiver
   * that resyncs when one of the filtered broadcasts arrives.
   */
  public void startListening() {
    try {
      SettingsCache settingsCache = SettingsCache.getInstance();
      NtpSyncManager.setEnabled(settingsCache.isEnabled());
      NetworkConfig.Builder builder = new NetworkConfig.Builder();
      builder.setHosts(settingsCache.getBlockList());
      builder.setIntervalMs(settingsCache.getTimeoutMs());
      builder.setRetryCount(settingsCache.getRetryCount());
      builder.setMaxAgeMs(settingsCache.getIntervalMs());
      // The sync starts here, before the Context check, so it runs even when no receiver can be
      // registered.
      NtpSyncManager.getInstance().applyConfig(builder.build());

      Context context = SpsManager.getInstance().getContext();
      if (null == context) {
        return;
      }
      // The earlier receiver is unregistered first, so repeated calls leave one registration
      // instead of stacking receivers.
      if (null != networkReceiver) {
        context.unregisterReceiver(networkReceiver);
        networkReceiver = null;
      }
      networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
          if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
          }
          String action = intent.getAction();
          // Match the action against the two handled broadcasts, by hash first
          int matched = -1;
          int hashCode = action.hashCode();
          // Each branch checks the hash first and confirms with equals, because different strings
          // can share a hash; an action that matches neither leaves matched at -1 and does
          // nothing.
          if (hashCode != 502473491) {
            if (hashCode == 505380757
                && action.equals(StringGuard.decrypt("0E01544200592B6106011B555E1B1E2E2C1B06005E1E3B79020A303C2A64","oo00o0OOo"))) {
              matched = 0;
            }
          } else if (action.equals(StringGuard.decrypt("51012B1D00062B41265E1B2A011B412E0C3B590021413B26022A157F210A302C270E2108752B","0oOoooOoO"))) {
            matched = 1;
          }
          switch (matched) {
            case 0:
            case 1:
              // Both broadcasts do the same thing: they drop the current client, restore the retry
              // budget and start a new round.
              NtpSyncManager.getInstance().resetAndResync();
              break;
            default:
              break;
          }
        }
      };

      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(StringGuard.decrypt("2E212B3D20060B4159213B2A213B410E0C44262021611B26222A6F1C0A1B","OOOOOooo0"));
      intentFilter.addAction(StringGuard.decrypt("2E21543D20592B1E06213B55213B1E2E531B26205E611B79027535000175100C780E7E280A0B","OO0OO0O0o"));
      context.registerReceiver(networkReceiver, intentFilter);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
