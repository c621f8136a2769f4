package com.dalveren.app.data.store;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import info.metadude.android.typedpreferences.StringPreference;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * What the app knows about this device, kept in the "device_config" preferences: its generated
 * device id, the security fingerprint and tamper flags, the ids the servers hand out (client id,
 * advertising id, push token) and the chosen app language.
 */
public class DeviceStore {

    private final SharedPreferences prefs;

    public final StringPreference deviceIdPref;
    public final StorePref<String> fingerprintPref;
    public final StorePref<String> tamperedFingerprintPref;
    public final StorePref<Boolean> fingerprintTamperedPref;
    public final StorePref<String> clientIdPref;
    public final StorePref<String> advertisingIdPref;
    public final StorePref<String> machineCodePref;
    public final StorePref<String> pushToken;
    public final StorePref<String> pushTokenType;
    public final StorePref<String> loginResetPref;
    /** The app language chosen by the user, as a BCP 47 tag; empty means the system's. */
    public final StorePref<String> localeSetting;
    /** The same value under the names the language and debug screens use. */
    public final StorePref<String> languagePref;
    public final StringPreference deviceIdPreference;
    /** The React Native manifest version last installed; null until one is. */
    public final StorePref<String> manifestVersion;
    /** The user data handed to the A/B test bridge, and the link system messages open. */
    public final StorePref<String> userDataPref;
    public final StorePref<String> linkPref;

    public DeviceStore(SharedPreferences prefs) {
        this.prefs = prefs;
        this.deviceIdPref = new StringPreference(prefs, "device_id", "");
        this.fingerprintPref = new StorePref<>(prefs, "device_fingerprint", "");
        this.tamperedFingerprintPref = new StorePref<>(prefs, "tampered_fingerprint", "");
        this.fingerprintTamperedPref = new StorePref<>(prefs, "fingerprint_tampered", Boolean.FALSE);
        this.clientIdPref = new StorePref<>(prefs, "client_id", "");
        this.advertisingIdPref = new StorePref<>(prefs, "advertising_id", "");
        this.machineCodePref = new StorePref<>(prefs, "machine_code", "");
        this.pushToken = new StorePref<>(prefs, "push_token", "");
        this.pushTokenType = new StorePref<>(prefs, "push_token_type", "");
        this.loginResetPref = new StorePref<>(prefs, "login_reset", "");
        this.localeSetting = new StorePref<>(prefs, "locale_tag", "");
        this.languagePref = localeSetting;
        this.deviceIdPreference = deviceIdPref;
        this.manifestVersion = new StorePref<>(prefs, "manifest_version", null);
        this.userDataPref = new StorePref<>(prefs, "user_data", "");
        this.linkPref = new StorePref<>(prefs, "link", "");
    }

    /** Turns a language tag such as "zh-TW" into a Locale. */
    public static Locale toLocale(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return Locale.getDefault();
        }
        return Locale.forLanguageTag(tag.replace('_', '-'));
    }

    /** This install's id: made once from a random UUID and kept from then on. */
    public synchronized String getDeviceId() {
        String id = deviceIdPref.get();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            deviceIdPref.set(id);
        }
        return id;
    }

    /** The device id in the Base64 form the login requests carry. */
    public String encodedDeviceId() {
        return Base64.encodeToString(getDeviceId().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String getFingerprint() {
        return fingerprintPref.get();
    }

    public void setFingerprint(String fingerprint) {
        fingerprintPref.set(fingerprint);
    }

    public String getDeviceFingerprint() {
        return getFingerprint();
    }

    public boolean isFingerprintTampered() {
        return fingerprintTamperedPref.get();
    }

    public void setFingerprintTampered(boolean tampered) {
        fingerprintTamperedPref.set(tampered);
    }

    public boolean isTempered() {
        return isFingerprintTampered();
    }

    /** The packages that made the fingerprint count as tampered. */
    public String getTamperedFingerprint() {
        return tamperedFingerprintPref.get();
    }

    public void setTamperedFingerprint(String packages) {
        tamperedFingerprintPref.set(packages);
    }

    public String getClientId() {
        return clientIdPref.get();
    }

    public String getAdvertisingId() {
        return advertisingIdPref.get();
    }

    public void setAdvertisingId(String id) {
        advertisingIdPref.set(id);
    }

    public String getAdId() {
        return getAdvertisingId();
    }

    public String getMachineCode() {
        return machineCodePref.get();
    }

    /** The hardware serial where the platform still gives it, else empty. */
    public String getSerialNumber() {
        String serial = Build.SERIAL;
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    public String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** True when an su binary is on one of the usual paths. */
    public boolean isRootedDevice() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Brand, model, OS and build of the device, as JSON. */
    public String getDeviceExtInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("build", Build.DISPLAY);
            info.put("rooted", isRootedDevice());
        } catch (JSONException e) {
            return "{}";
        }
        return info.toString();
    }

    /** The chosen app language tag, or the system's when none was chosen. */
    public String getLocaleTag() {
        String tag = localeSetting.get();
        return TextUtils.isEmpty(tag) ? Locale.getDefault().toLanguageTag() : tag;
    }

    /** The app language, e.g. "en" or "zh-Hant". */
    public String getLanguage() {
        return toLocale(getLocaleTag()).getLanguage();
    }

    public String getAppLanguage() {
        return getLanguage();
    }

    /** The login id of the account last logged out on this device, which the login page offers. */
    public String getLastLogoutId() {
        return prefs.getString("lastLogoutId", "");
    }

    public String getUserData() {
        return userDataPref.get();
    }

    public String getLink() {
        return linkPref.get();
    }

    /** The web page opened when a feature names none: the mall's home page. */
    public String getDefaultWebUrl() {
        return com.dalveren.app.util.RouteConstants.BASE_URL;
    }

    /** What the ids of the records this device makes start with: the device id. */
    public String itemIdPrefix() {
        return getDeviceId();
    }
}
