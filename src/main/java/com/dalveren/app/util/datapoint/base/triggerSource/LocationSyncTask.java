/*
 * Runs one location sync for a device-info request. It builds a LocationSync tagged with the
 * request's task id and starts it with the application context and the request's trigger source.
 * When the sync reports through its callback, the request's event listener is told that LOCATION
 * data was sent for that task.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.datapoint.base.common.DataPointCallback;
import com.dalveren.app.util.datapoint.base.common.DataPointType;
import com.dalveren.app.util.datapoint.location.LocationSync;
import com.dalveren.app.util.datapoint.module.DeviceInfoRequest;

public final class LocationSyncTask implements Runnable {
  public final DeviceInfoRequest module;

  public LocationSyncTask(DeviceInfoRequest module) {
    this.module = module;
  }

  @Override
  public final void run() {
    LocationSync locationSync = new LocationSync();
    locationSync.syncTag = this.module.taskId;
    locationSync.sync(
        ShopeeApplication.get(),
        this.module.triggerSource,
        new LocationInfoListener(),
        new DataPointCallback() {
          @Override // com.dalveren.app.util.datapoint.base.common.DataPointCallback
          public void record(int i) {
            Logger2.debug("SyncManager Sent location info");
            DeviceInfoRequest module = LocationSyncTask.this.module;
            module.eventListener.onSent(DataPointType.LOCATION, module.taskId);
          }
        });
  }
}
