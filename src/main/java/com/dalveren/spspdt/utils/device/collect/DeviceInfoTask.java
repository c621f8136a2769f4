package com.dalveren.spspdt.utils.device.collect;

import com.dalveren.spspdt.utils.SpdtReporter;
import com.dalveren.spspdt.utils.device.CollectorTask;

/**
 * Starts the sensor (and, when asked, location) sampling of SensorLocationCollector for the
 * reporter's info types, and stops it.
 */
public class DeviceInfoTask implements CollectorTask {
    private static final long RATE_US = 200000L;
    private static final int BATCH_SIZE = 1;
    private static final int TARGET_SIZE = 10;
    private final boolean withLocation;

    public DeviceInfoTask(boolean withLocation) {
        this.withLocation = withLocation;
    }

    public void runTask() {
        SensorLocationCollector collector = SensorLocationCollector.getInstance();
        for (int type : SpdtReporter.INFO_TYPES) {
            collector.addRequest(type, RATE_US, BATCH_SIZE, TARGET_SIZE);
        }
        if (withLocation) {
            collector.addRequest(SensorLocationCollector.LOCATION_TYPE, 0L, 0, 1);
        }
        collector.execute();
    }

    @Override
    public void stopCollect() {
        SensorLocationCollector.getInstance().onComplete();
    }
}
