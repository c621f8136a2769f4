package cn.zenbedex.android.shell;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.zenbedex.android.collect.device.BuildInfoProvider;
import cn.zenbedex.android.collect.device.CpuProvider;
import cn.zenbedex.android.collect.device.NetworkInfoProvider;
import cn.zenbedex.android.collect.device.RootStateProvider;
import cn.zenbedex.android.collect.device.RuntimeInfoProvider;
import cn.zenbedex.android.collect.device.ServiceInfoProvider;
import cn.zenbedex.android.collect.device.SettingsProvider;
import cn.zenbedex.android.collect.device.SimInfoProvider;
import cn.zenbedex.android.collect.device.TelephonyInfoProvider;
import cn.zenbedex.android.collect.device.ValueProvider;
import cn.zenbedex.android.collect.device.WifiStateProvider;
import cn.zenbedex.android.shell.inter.FMCallback;

/**
 * Device-fingerprint agent: after init it gathers the device values of the collect providers on a
 * background thread and packs them into the blackbox (Base64 of their JSON) that onEvent hands
 * out. The vendor's profiling server is not reached; the options are kept as given.
 */
public final class FMAgent {
    public static final String OPTION_PARTNER_CODE = "partnerCode";
    public static final String OPTION_DOMAIN = "domain";
    public static final String OPTION_CUSTOM_PATH = "customPath";
    public static final String ENV_PRODUCTION = "production";
    public static final String ENV_SANDBOX = "sandbox";

    public static final String STATUS_UNINIT = "uninit";
    public static final String STATUS_LOADING = "loading";
    public static final String STATUS_COLLECTING = "collecting";
    public static final String STATUS_PROFILING = "profiling";
    public static final String STATUS_SUCCESSFUL = "successful";
    public static final String STATUS_FAILED = "failed";

    private static volatile String status = STATUS_UNINIT;
    private static volatile String blackbox;
    private static volatile Map<String, String> options = new LinkedHashMap<>();

    private FMAgent() {
    }

    public static synchronized void initWithCallback(final Context context, String env,
            Map<String, String> initOptions, final FMCallback callback) {
        if (!STATUS_UNINIT.equals(status) && !STATUS_FAILED.equals(status)) {
            return;
        }
        options = initOptions == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(initOptions);
        options.put("env", env);
        status = STATUS_LOADING;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    status = STATUS_COLLECTING;
                    Map<String, Object> values = collect(appContext);
                    status = STATUS_PROFILING;
                    String json = new JSONObject(values).toString();
                    blackbox = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    status = STATUS_SUCCESSFUL;
                    if (callback != null) {
                        callback.onEvent(blackbox);
                    }
                } catch (Throwable t) {
                    status = STATUS_FAILED;
                }
            }
        }, "FMAgent").start();
    }

    /** The current blackbox, or null while the values are still being gathered. */
    public static String onEvent(Context context) {
        return blackbox;
    }

    public static String getInitStatus() {
        return status;
    }

    private static Map<String, Object> collect(Context context) {
        Map<String, Object> values = new LinkedHashMap<>();
        put(values, "build", BuildInfoProvider.getInstance());
        put(values, "cpu", CpuProvider.getInstance());
        put(values, "runtime", RuntimeInfoProvider.getInstance());
        put(values, "network", NetworkInfoProvider.create(context));
        put(values, "service", ServiceInfoProvider.create(context));
        put(values, "settings", SettingsProvider.create(context));
        put(values, "sim", SimInfoProvider.create(context));
        put(values, "telephony", TelephonyInfoProvider.create(context,
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)));
        put(values, "wifi", WifiStateProvider.create(context));
        put(values, "root", RootStateProvider.create(context));
        put(values, "id", ValueProvider.create(context));
        return values;
    }

    private static void put(Map<String, Object> values, String key, Object supplier) {
        try {
            Object value;
            if (supplier instanceof cn.zenbedex.android.collect.device.Providers.Getter) {
                value = ((cn.zenbedex.android.collect.device.Providers.Getter) supplier).get();
            } else {
                value = ((cn.zenbedex.android.collect.device.DeviceCollector.Provider) supplier).get();
            }
            if (value instanceof Map) {
                value = new JSONObject((Map) value);
            }
            values.put(key, value);
        } catch (Throwable ignored) {
        }
    }
}
