/*
 * Pushes network information, as Jsonable data, to a registered callback.
 */
package com.dalveren.addon.networkinfo;

import android.content.Context;

import com.dalveren.addon.common.Jsonable;

public interface NetworkInfoProvider {

  void registerListener(Context context, NetworkInfoCallback cb);

  interface NetworkInfoCallback {

    void onNetworkInfo(Jsonable data);
  }
}
