/*
 * Gives apps one entry point to the spspdt SDK: a lazily created singleton whose methods each
 * delegate to the SpspdtManager singleton, plus a Builder that collects settings. Builder.build
 * copies the settings into a SpspdtManager.InitConfig and passes it to init. isInitialised reports
 * the manager's state afterwards. isInSpspdtProcess checks whether the current process is the one
 * running SpspdtService.
 */
package com.dalveren.sdk.spspdt;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.utils.SpspdtManager;
import com.dalveren.sdk.spspdt.utils.SpspdtService;
import com.dalveren.sdk.spspdt.utils.prefs.SPSSPContentProvider;
import com.dalveren.spspdt.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManager;

public class SPSSDK {
    /**
     * Volatile so a thread outside the lock never sees a partly constructed instance in the
     * double-checked getInstance.
     */
    private volatile static SPSSDK instance;

    private SPSSDK() {
    }

    /**
     * The first check skips locking once the instance exists; the second, inside the lock, stops
     * two racing threads from each creating one.
     */
    public static SPSSDK getInstance() {
        if (instance == null) {
            synchronized (SPSSDK.class) {
                if (instance == null) {
                    instance = new SPSSDK();
                }
            }
        }
        return instance;
    }

    public String getDeviceFingerPrint(Context context) {
        return SpspdtManager.getInstance().getDeviceFingerprint(context);
    }

    @Deprecated
    public List<SPSType> getRisk() {
        return SpspdtManager.getInstance().getRiskTypes();
    }

    /**
     * Returns at once; results go to the callback through the manager's startVerification.
     */
    public void getRiskAsync(Context context, SPSResultCallback callback) {
        SpspdtManager.getInstance().startVerification(context, callback);
    }

    public List<SPSType> getRiskSync(Context context) {
        return SpspdtManager.getInstance().queryRiskTypes(context);
    }

    public String getSHPSECData(Context context, String caller) {
        return SpspdtManager.getInstance().getSecData(context, caller);
    }

    public String getSoftToken(String request) {
        return SpspdtManager.getInstance().getStoredValue(request);
    }

    public String getStatus() {
        return SpspdtManager.getInstance().getStatusString();
    }

    /**
     * 判断是否在SPSSDK的进程中
     */
    public boolean isInSpspdtProcess(Context context) {
        // Matches by substring, so a process name such as "app:SpspdtService" counts. When no name
        // is found, falls back to the isolated-UID check.
        String processName = SPSSPContentProvider.getProcessName(context);
        if (!TextUtils.isEmpty(processName)) {
            return processName.contains(SpspdtService.class.getSimpleName());
        }
        return DeviceInfoUtils.isIsolatedUid();
    }

    public boolean isInitialised() {
        return SpspdtManager.getInstance().isInitialised();
    }

    public boolean plantSeed(String request, String response, String token) {
        return SpspdtManager.getInstance().plant(request, response, token);
    }

    public String softTokenInit(String seed) {
        return SpspdtManager.getInstance().initStore(seed);
    }

    public static class Builder {
        private Context context;
        private String apiValue;
        private int appIdValue;
        private SPSCallback spsCallback;
        private boolean pollFirstExecute;
        private boolean pollEnabled;
        private long pollIntervalMillis;
        private boolean processEnabled;
        private boolean toggleEnabled;
        private final HashMap<String, String> crtParams = new HashMap<>();
        private final HashMap<String, String> httpHeaders = new HashMap<>();
        private KeyManager[] keyManagers = null;

        /**
         * A null context returns early and leaves context null, which build then passes on
         * unchanged. The application context is preferred so an Activity passed in is not held for
         * the SDK's lifetime.
         */
        public Builder(Context context) {
            if (context == null) {
                return;
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder api(String val) {
            this.apiValue = val;
            return this;
        }

        public Builder appId(int val) {
            this.appIdValue = val;
            return this;
        }

        /**
         * Returns void, so it must come last in a chain. Settings never called keep Java defaults:
         * false flags, 0 interval, 0 appId, null api. The config receives this builder's own map
         * objects, not copies.
         */
        public void build() {
            SpspdtManager.InitConfig config = new SpspdtManager.InitConfig();
            config.context = this.context;
            config.callback = this.spsCallback;
            config.pollFirstExecute = this.pollFirstExecute;
            config.pollEnabled = this.pollEnabled;
            config.intervalMillis = this.pollIntervalMillis;
            config.toggleEnabled = this.toggleEnabled;
            config.api = this.apiValue;
            config.params = this.crtParams;
            config.headers = this.httpHeaders;
            config.keyManagers = this.keyManagers;
            config.appId = this.appIdValue;
            config.processEnabled = this.processEnabled;

            SpspdtManager.getInstance().init(config);
        }

        public Builder callback(SPSCallback val) {
            this.spsCallback = val;
            return this;
        }

        /**
         * Pairs with an empty or null key or value are dropped; repeating a key replaces its
         * earlier value.
         */
        public Builder crt(String key, String val) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                this.crtParams.put(key, val);
            }
            return this;
        }

        public Builder enableProcess(boolean enabled) {
            this.processEnabled = enabled;
            return this;
        }

        public Builder httpHeader(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.httpHeaders.put(key, value);
            }
            return this;
        }

        /**
         * Adds all entries without the per-entry empty check that httpHeader applies; a null or
         * empty map is ignored.
         */
        public Builder httpHeaders(Map<String, String> headers) {
            if (headers != null && !headers.isEmpty()) {
                this.httpHeaders.putAll(headers);
            }
            return this;
        }

        /**
         * Stores the varargs array reference as given; calling km() with no arguments stores an
         * empty array, not null.
         */
        public Builder km(KeyManager... km) {
            this.keyManagers = km;
            return this;
        }

        public Builder poll(boolean val) {
            this.pollEnabled = val;
            return this;
        }

        public Builder pollFirstExecute(boolean val) {
            this.pollFirstExecute = val;
            return this;
        }

        /**
         * Only stored here; how the interval is used with poll and pollFirstExecute is left to
         * SpspdtManager.
         */
        public Builder pollPeriodMillis(long val) {
            this.pollIntervalMillis = val;
            return this;
        }

        public Builder toggle(boolean val) {
            this.toggleEnabled = val;
            return this;
        }
    }
}
