/*
 * Singleton that samples hardware sensors and location updates into per-type buffers and tells
 * listeners when each kind is done. Callers register requests with addRequest (a sensor type or
 * LOCATION_TYPE, a rate, a batch size and a target count). execute then clears earlier
 * registrations, resets every buffer and starts updates. onSensorChanged and onLocationChanged
 * keep every batch-th event as a Position until the target count is reached. Full sensor requests
 * remove the sensor listener and fire onSensorsFinished, a full location request stops location
 * updates and fires onLocationFinished, and onComplete stops both. getSamples returns copies of a
 * buffer, and isMockLocation reports whether any location came from a mock provider.
 */
package com.dalveren.spspdt.utils.device.collect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.SparseArray;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.model.Position;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.callback.DataCollectorListener;
import com.dalveren.spspdt.utils.DeviceInfoUtils;
import com.dalveren.spspdt.utils.LogUtil;
import com.dalveren.spspdt.utils.report.Task2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One object serves as both the sensor and the location listener, so unregistering this instance
 * removes all of its registrations with a manager at once.
 */
public final class SensorLocationCollector implements SensorEventListener, LocationListener, Task2 {
    // Pseudo sensor type used for location sampling.
    public static final int LOCATION_TYPE = 919;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile SensorLocationCollector instance;
    private Context appContext = null;
    private final List<DataCollectorListener> listeners = new ArrayList();
    /**
     * Set to true on the first mock-provider fix and never cleared, not even by execute or reset.
     */
    private boolean mockLocationDetected;
    private LocationManager locationManager;
    /**
     * Keyed by sensor type, so there is at most one request per type and a later addRequest for
     * the same type replaces the earlier one.
     */
    private final SparseArray<SensorRequest> requests = new SparseArray<>();
    private SensorManager sensorManager = null;

    public static SensorLocationCollector getInstance() {
        if (instance == null) {
            synchronized (SensorLocationCollector.class) {
                if (instance == null) {
                    instance = new SensorLocationCollector();
                }
            }
        }
        return instance;
    }

    @Override
    public void onComplete() {
        stopLocationUpdates();
        stopSensorUpdates();
    }

    /**
     * Each service lookup has its own try so one failure does not block the other. With a null
     * context both managers stay null, and addRequest then rejects every type.
     */
    private SensorLocationCollector() {
        Context context = SpsManager.getInstance().getContext();
        this.appContext = context;
        if (context != null) {
            try {
                this.sensorManager = (SensorManager) context.getSystemService(StringGuard.decrypt("1C0A211C001D", "ooOoooo0o"));
            } catch (Throwable th) {
                LogUtil.logWarnThrowable(th);
            }
            try {
                this.locationManager = (LocationManager) this.appContext.getSystemService(StringGuard.decrypt("035F0C511B065F01", "o0o0oo0oO"));
            } catch (Throwable th2) {
                LogUtil.logWarnThrowable(th2);
            }
        }
    }

    @Override
    public Object execute() {
        // With no requests nothing is started, so both finish callbacks fire at once and listeners
        // are not left waiting.
        if (this.requests.size() <= 0) {
            notifyEnd();
            return null;
        }
        // These calls clear any earlier registrations and also report whether each manager exists;
        // they return true even if unregistering threw.
        boolean stopSensorUpdates = stopSensorUpdates();
        boolean stopLocationUpdates = stopLocationUpdates();
        boolean z = false;
        boolean locationStarted = false;
        if (!stopSensorUpdates && !stopLocationUpdates) {
            notifyEnd();
            return null;
        }
        for (int i = 0; i < this.requests.size(); i++) {
            try {
                SensorRequest valueAt = this.requests.valueAt(i);
                // Clears the count and samples so a rerun starts from an empty buffer.
                valueAt.reset();
                int i2 = 0;
                // 919 is LOCATION_TYPE; every other type is treated as a hardware sensor.
                if (valueAt.sensorType != 919) {
                    if (stopSensorUpdates) {
                        // The sampling period is passed to the sensor manager in microseconds.
                        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(valueAt.sensorType), (int) (valueAt.rateUs * 1000));
                        z = true;
                    }
                } else if (stopLocationUpdates && hasLocationPermission()) {
                    // Both provider names are checked, and only the enabled ones get update
                    // requests.
                    String[] strArr = {StringGuard.decrypt("571F1C", "0ooO00oOo"), StringGuard.decrypt("212A1B47003D5B", "OOo0oO00O")};
                    ArrayList arrayList = new ArrayList(2);
                    while (true) {
                        if (i2 >= 2) {
                            break;
                        }
                        String str2 = strArr[i2];
                        if (this.locationManager.isProviderEnabled(str2)) {
                            arrayList.add(str2);
                        }
                        i2++;
                    }
                    if (!arrayList.isEmpty()) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            // Minimum distance 0 means updates are limited only by time, and fixes
                            // from both providers feed the same location buffer.
                            this.locationManager.requestLocationUpdates((String) it.next(), valueAt.rateUs, 0.0f, this);
                            z = true;
                            locationStarted = true;
                        }
                    }
                }
            } catch (Throwable th) {
                // A failure on one request is logged and the loop goes on with the rest.
                LogUtil.logWarnThrowable(th);
            }
        }
        // Nothing registered at all, so both finish callbacks fire immediately.
        if (!z) {
            notifyEnd();
        } else if (!locationStarted && this.requests.get(LOCATION_TYPE) != null) {
            // Location could not be started while sensors were, so its listeners are told now.
            notifyStart();
        }
        return null;
    }

    /**
     * True when either of the two permissions is granted.
     */
    private boolean hasLocationPermission() {
        return DeviceInfoUtils.hasPermission(this.appContext, StringGuard.decrypt("2E5E0B3D5F592B611F2A420226434326200161712C0C75631C102C00713D1C756F03002C0E6426007E", "O0oO00OOo"))
                || DeviceInfoUtils.hasPermission(this.appContext, StringGuard.decrypt("515E0B3D20062B6140554202263C1C26205E1E712C0C0A3C1C1076797E2A1003200C0E64797F21", "00oOOoOO0"));
    }

    /**
     * True when location needs no more fixes and every sensor buffer is full.
     */
    public boolean isAllReady() {
        return isLocationReady() && areSensorsFinished();
    }

    public boolean isMockLocation() {
        return this.mockLocationDetected;
    }

    @Override
    public String getTag() {
        return StringGuard.decrypt("713C67", "0o00o0O0O");
    }

    @Override
    public void fillParams(HashMap hashMap) {
    }

    /**
     * A missing location request counts as ready.
     */
    public boolean isLocationReady() {
        SensorRequest sensorRequest = this.requests.get(LOCATION_TYPE);
        if (sensorRequest == null || sensorRequest.isFull()) {
            return true;
        }
        return false;
    }

    /**
     * Skips the location request; with no sensor requests it returns true.
     */
    public boolean areSensorsFinished() {
        for (int i = 0; i < this.requests.size(); i++) {
            SensorRequest valueAt = this.requests.valueAt(i);
            if (valueAt.sensorType != LOCATION_TYPE && !valueAt.isFull()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Arguments are type, rate, batch size and target count. A target of 0 or less is rejected.
     * Location needs only its manager, while a sensor type also needs a default sensor on the
     * device. A type accepted here replaces any existing request for it.
     */
    public boolean addRequest(int i, long j, int i2, int i3) {
        boolean z = false;
        if (i3 <= 0) {
            return false;
        }
        if (i == LOCATION_TYPE) {
            if (this.locationManager == null) {
                return false;
            }
            z = true;
        } else if (this.sensorManager == null) {
            return false;
        } else {
            try {
                if (this.sensorManager.getDefaultSensor(i) != null) {
                    z = true;
                }
            } catch (Throwable th) {
                LogUtil.logWarnThrowable(th);
            }
        }
        if (!z) {
            return false;
        }
        this.requests.put(i, new SensorRequest(i, j, i2, i3));
        return true;
    }

    /**
     * Returns true whenever the manager exists, even if removeUpdates threw; execute uses this to
     * know that location can be started.
     */
    private boolean stopLocationUpdates() {
        LocationManager locationManager2 = this.locationManager;
        if (locationManager2 == null) {
            return false;
        }
        try {
            locationManager2.removeUpdates(this);
        } catch (Throwable th) {
            LogUtil.logWarnThrowable(th);
        }
        return true;
    }

    /**
     * Same contract as stopLocationUpdates: true means the manager exists, not that unregistering
     * succeeded.
     */
    private boolean stopSensorUpdates() {
        SensorManager sensorManager2 = this.sensorManager;
        if (sensorManager2 == null) {
            return false;
        }
        try {
            sensorManager2.unregisterListener(this);
            return true;
        } catch (Throwable th) {
            LogUtil.logWarnThrowable(th);
            return true;
        }
    }

    /**
     * Null is ignored. Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void addListener(DataCollectorListener dataCollectorListener) {
        if (dataCollectorListener != null) {
            try {
                this.listeners.add(dataCollectorListener);
            } catch (Throwable th) {
                LogUtil.logWarnThrowable(th);
            }
        }
    }

    public void removeListener(DataCollectorListener dataCollectorListener) {
        if (dataCollectorListener != null) {
            try {
                this.listeners.remove(dataCollectorListener);
            } catch (Throwable th) {
                LogUtil.logWarnThrowable(th);
            }
        }
    }

    /**
     * Fires only onLocationFinished, for each listener, with each call guarded so one failing
     * listener does not stop the rest.
     */
    private void notifyStart() {
        for (DataCollectorListener dataCollectorListener : this.listeners) {
            try {
                dataCollectorListener.onLocationFinished();
            } catch (Throwable th) {
                LogUtil.logWarnThrowable(th);
            }
        }
    }

    /**
     * Fires only onSensorsFinished for each listener.
     */
    private void notifyStop() {
        for (DataCollectorListener dataCollectorListener : this.listeners) {
            try {
                dataCollectorListener.onSensorsFinished();
            } catch (Throwable th) {
                LogUtil.logWarnThrowable(th);
            }
        }
    }

    /**
     * Fires both callbacks for each listener, each guarded separately, for the cases where
     * collection ends without sampling.
     */
    private void notifyEnd() {
        for (DataCollectorListener dataCollectorListener : this.listeners) {
            try {
                dataCollectorListener.onLocationFinished();
            } catch (Throwable th) {
                LogUtil.logWarnThrowable(th);
            }
            try {
                dataCollectorListener.onSensorsFinished();
            } catch (Throwable th) {
                LogUtil.logWarnThrowable(th);
            }
        }
    }

    /**
     * Returns null when no request exists for the type; otherwise a new list of each sample passed
     * through copy().
     */
    public List<Position> getSamples(int i) {
        SensorRequest sensorRequest = this.requests.get(i);
        if (sensorRequest == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = sensorRequest.samples.iterator();
        while (it.hasNext()) {
            arrayList.add(((Position) it.next()).copy());
        }
        return arrayList;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent != null) {
            Sensor sensor = sensorEvent.sensor;
            if (sensor == null) {
                return;
            }
            int type = sensor.getType();
            // Events for types with no request are ignored.
            SensorRequest sensorRequest = this.requests.get(type);
            if (sensorRequest == null) {
                return;
            }
            // Completion is detected on the next event after a buffer fills: only then are all
            // sensor buffers checked before the listener is removed and listeners are told.
            if (!sensorRequest.isFull()) {
                try {
                    if (sensorRequest.tick()) {
                        Position position = new Position();
                        // Event timestamps are in nanoseconds, so dividing by 1,000,000 gives
                        // milliseconds, for example 1,500,000,000 becomes 1500.
                        position.time = sensorEvent.timestamp / 1000000;
                        try {
                            // Rounding mode 0 is ROUND_UP, away from zero, to 6 decimals:
                            // 1.2345671 becomes 1.234568. Each axis has its own try, so an event
                            // with fewer than three values keeps the default for the missing axes.
                            position.xCoord = BigDecimal.valueOf(sensorEvent.values[0]).setScale(6, 0).floatValue();
                        } catch (Throwable unused) {
                        }
                        try {
                            position.yCoord = BigDecimal.valueOf(sensorEvent.values[1]).setScale(6, 0).floatValue();
                        } catch (Throwable unused2) {
                        }
                        try {
                            position.zCoord = BigDecimal.valueOf(sensorEvent.values[2]).setScale(6, 0).floatValue();
                        } catch (Throwable unused3) {
                        }
                        sensorRequest.samples.add(position);
                    }
                } catch (Throwable th) {
                    LogUtil.logWarnThrowable(th);
                }
            } else if (areSensorsFinished()) {
                stopSensorUpdates();
                notifyStop();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            SensorRequest sensorRequest = this.requests.get(LOCATION_TYPE);
            // Unlike sensors, the fullness check comes after the sample is added, so location
            // stops as soon as the target is reached.
            if (sensorRequest != null && sensorRequest.tick()) {
                try {
                    Position position = new Position();
                    position.time = location.getTime();
                    // In location samples x holds accuracy, y latitude and z longitude.
                    position.xCoord = location.getAccuracy();
                    try {
                        BigDecimal valueOf = BigDecimal.valueOf(location.getLatitude());
                        valueOf = valueOf.setScale(6, 0);
                        position.yCoord = valueOf.floatValue();
                    } catch (Throwable th) {
                    }
                    try {
                        BigDecimal valueOf2 = BigDecimal.valueOf(location.getLongitude());
                        valueOf2 = valueOf2.setScale(6, 0);
                        position.zCoord = valueOf2.floatValue();
                    } catch (Throwable th2) {
                    }
                    if (!this.mockLocationDetected && location.isFromMockProvider()) {
                        this.mockLocationDetected = true;
                    }
                    sensorRequest.samples.add(position);
                    if (sensorRequest.isFull()) {
                        stopLocationUpdates();
                        notifyStart();
                    }
                } catch (Throwable th3) {
                    LogUtil.logWarnThrowable(th3);
                }
            }
        }
    }

    @Override
    public void onStatusChanged(String str, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String str) {
    }

    @Override
    public void onProviderDisabled(String str) {
    }

    /**
     * Maps a type to a short label; types 1 and 10 share one. Any unlisted type falls back to its
     * decimal number, so 8 gives "8".
     */
    public static String sensorTypeName(int i) {
        if (i == 1 || i == 10) {
            return StringGuard.decrypt("0E0C2C", "ooO00oo00");
        }
        if (i == LOCATION_TYPE) {
            return StringGuard.decrypt("08403C", "o0OOo0o00");
        }
        if (i == 4) {
            return StringGuard.decrypt("08364220", "oO0OOoooO");
        }
        if (i == 5) {
            return StringGuard.decrypt("0306280744", "ooOo0ooOO");
        }
        if (i == 11) {
            return StringGuard.decrypt("3D001B", "Ooo00OOO0");
        }
        return Integer.toString(i);
    }

    public static class SensorRequest {
        public int batchSize;
        public int count;
        /**
         * Copy-on-write so getSamples can iterate safely while the callbacks append.
         */
        public List<Position> samples = new CopyOnWriteArrayList();
        public int sensorType;
        public long rateUs;
        public int targetSize;

        public SensorRequest(int i, long j, int i2, int i3) {
            this.sensorType = i;
            // Negative arguments are clamped to 0; a batch size of 0 makes tick accept every
            // event.
            this.rateUs = Math.max(j, 0);
            this.batchSize = Math.max(i2, 0);
            this.targetSize = Math.max(i3, 0);
            reset();
        }

        // Returns true on every batchSize-th call, or on every call when batchSize is 0.
        public boolean tick() {
            boolean z;
            int i = this.batchSize;
            if (i == 0) {
                z = true;
            } else {
                // With batchSize 3, calls 1 and 2 return false, call 3 returns true and resets the
                // count, and call 6 is the next true.
                int i2 = this.count + 1;
                this.count = i2;
                z = i2 == i;
            }
            if (z) {
                this.count = 0;
            }
            return z;
        }

        public void reset() {
            this.count = 0;
            this.samples.clear();
        }

        public boolean isFull() {
            // Exact equality with targetSize; addRequest guarantees a positive target, so an empty
            // buffer is never full.
            return this.samples.size() == this.targetSize;
        }
    }
}
