package com.dalveren.spspdt;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.ComponentState;
import com.dalveren.spspdt.app.RiskType;
import com.dalveren.spspdt.app.SpsConfig;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.utils.LogUtil;
import com.dalveren.spspdt.utils.SecureTokenHelper;
import com.dalveren.spspdt.utils.SpspdtCollector;
import com.dalveren.spspdt.utils.detection.ThreatDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManager;

/**
 * Public façade for the Spspdt SDK.
 * <p>
 * Provides methods that host application code can call for initialization,
 * device fingerprinting, risk detection, token operations and component
 * status reporting.
 * <p>
 * All methods in this class are static and delegate to the SDK's internal components.
 */
public class SpspdtInterface {

    // region Status management

    public static synchronized void putStatus(int componentCode, ComponentState.ComponentKind statusEnum) {
        // All four status methods lock on this class, so status calls made through this class
        // never overlap one another.
        ComponentState.setStatus(componentCode, statusEnum);
    }

    public static synchronized void putStatus(final int componentId, final int componentStatusCode) {
        // The raw code is mapped through fromCode before storing, so that mapping decides what an
        // unknown code becomes.
        ComponentState.setStatus(componentId, ComponentState.ComponentKind.fromCode(componentStatusCode));
    }

    public static synchronized void clearAllStatus() {
        ComponentState.clearAll();
    }

    public static synchronized String getAllStatusString() {
        return ComponentState.getAllStatus();
    }

    // endregion

    // region Initialization

    public static boolean isInitialised() {
        // This reflects whether the manager is running, not whether set or init was called.
        return SpsManager.getInstance().isRunning();
    }

    /**
     * Sets the application context used by the SDK.
     *
     * @param appContext the application context to be used by the SDK
     */
    public static void set(Context appContext) {
        SpsManager.getInstance().initContext(appContext);
    }

    public static void init(HashMap<String, Object> configMap) {

        // A null map returns without logging and without starting anything.
        if (configMap == null) {
            return;
        }
        // This stays null unless the map holds a Context under its key, and start is still called
        // with null.
        Context context = null;
        try {
            SpsConfig.Builder builder = new SpsConfig.Builder();

            Set<Map.Entry<String, Object>> entries = configMap.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                // Null or empty keys are skipped without error.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                Object value = entry.getValue();
                // Each key is matched exactly against a fixed name. A value of the wrong type is
                // skipped silently, so that setting keeps the builder's default.
                if (TextUtils.equals(StringGuard.decrypt("0C5F011B2A173B", "o0ooOoO0o"), key)) {
                    if (value instanceof Context) {
                        context = (Context) value;
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("3F5F0323", "O0oO0O0o0"), key)) {
                    if (value instanceof Boolean) {
                        builder.setEnabled((boolean) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("1F0A1D262054", "oooOO00o0"), key)) {
                    // Only a boxed Long is accepted, so an Integer timeout such as 5000 is
                    // ignored.
                    if (value instanceof Long) {
                        builder.setTimeoutMillis((long) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("09061D431B2A372A531A1B0A", "ooo0ooOO0"), key)) {
                    if (value instanceof Boolean) {
                        builder.setAutoStart((boolean) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("445F08285C2A", "00oO0O0o0"), key)) {
                    if (value instanceof Boolean) {
                        builder.setDebug((boolean) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("511F06", "0oo00oO0o"), key)) {
                    if (value instanceof String) {
                        builder.setAppKey((String) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("0C2E235C522E2C24", "oOO00OOO0"), key)) {
                    if (value instanceof Handler.Callback) {
                        builder.setCallback((Handler.Callback) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("0C421B", "o0oO0OOoo"), key)) {
                    // These three branches check only for null and then cast. A value of another
                    // type throws ClassCastException, which the catch below absorbs, so the
                    // manager is not started.
                    if (value != null) {
                        builder.setConfigMap((HashMap) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("0755512B0A3D", "o00OoOo00"), key)) {
                    if (value != null) {
                        builder.setExtras((HashMap) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("245D", "O00Oo0OoO"), key)) {
                    if (value != null) {
                        builder.setKeyManagers((KeyManager[]) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("511F3F7954", "0oO00Ooo0"), key)) {
                    if (value instanceof Integer) {
                        builder.setLevel((int) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("0A212E52030A6042000C2A3C43", "oOO0oo00o"), key)) {
                    if (value instanceof Boolean) {
                        builder.setVerbose((boolean) value);
                    }
                }
            }

            // The config is built only after every entry is read, so the iteration order of the
            // map does not change the result.
            SpsConfig spsConfig = builder.build();
            SpsManager.getInstance().start(context, spsConfig);
        } catch (Throwable tr) {

            // Any Throwable is logged and swallowed, so the caller gets no signal and must use
            // isInitialised to see the outcome.
            LogUtil.logErrorThrowable(tr);
            tr.printStackTrace();
        }
    }

    // endregion

    // region Device fingerprint

    /**
     * Returns the device fingerprint information collected by the SDK.
     *
     * @param context an application {@link Context}; not used
     * @return the collected device fingerprint information
     */
    public static String getDeviceFingerPrint(Context context) {
        // The context argument is ignored, and the value comes from the collector singleton.
        return SpspdtCollector.getInstance().getCollectedInfo();
    }

    /**
     * Returns the SHPSEC data for the given alias.
     *
     * @param context the application context
     * @param alias   the alias passed on to the collector
     * @return the value returned by the collector
     */
    public static String getSHPSECData(Context context, String alias) {
        return SpspdtCollector.getInstance().getEncryptedValue(context, alias);
    }

    // endregion

    // region Risk detection

    /**
     * Returns the ordinals of the risk types reported by the threat detector.
     *
     * @return a list of integer codes, each corresponding to a detected risk type
     */
    @Deprecated
    public static List<Integer> getRisk() {
        // Each code is an enum ordinal, so reordering or inserting RiskType constants changes the
        // numbers callers receive.
        List<RiskType> threatTypes = ThreatDetector.getInstance().getThreatTypes();
        ArrayList<Integer> results = new ArrayList<>();
        for (RiskType threatEnum : threatTypes) {
            results.add(threatEnum.ordinal());
        }
        return results;
    }

    // endregion

    // region Token operations

    /**
     * Generates a token for the given content.
     *
     * @return the token string
     */
    public static String stInit(String content) {
        // The token methods pass their arguments straight to SecureTokenHelper with no checks
        // here.
        return SecureTokenHelper.generateToken(content);
    }

    /**
     * Stores a value in the token store using the provided key, IV and payload.
     *
     * @param key     the key
     * @param iv      the initialisation vector
     * @param payload the payload to be stored
     * @return true if the value was stored, false otherwise
     */
    public static boolean stPlant(String key, String iv, String payload) {
        return SecureTokenHelper.storeEncrypted(key, iv, payload);
    }

    /**
     * Retrieves the value associated with the given token from the token store.
     *
     * @return the value associated with the token
     */
    public static String stGet(String token) {
        return SecureTokenHelper.fetchStoredToken(token);
    }

    // endregion
}
