/*
 * Picks one device-ID provider per process from the device manufacturer, then forwards support
 * checks and ID requests to it. The provider is built once, during class initialization, from the
 * Context that SpsManager.getInstance() returns at that moment, and every later call reuses that
 * instance. Selection takes two steps. A switch on the lowercased manufacturer's hash code,
 * confirmed by an equals check, sets an index, and a second switch maps that index to a provider
 * class. A manufacturer with no match falls back to BaseIdProvider, which reports no support.
 */
package com.dalveren.spspdt.utils.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.utils.deviceid.identity.IdCallback;
import com.dalveren.spspdt.utils.deviceid.identity.IdProvider;
import com.dalveren.spspdt.utils.identity.probe.BaseIdProvider;
import com.dalveren.spspdt.utils.identity.probe.ClassIdProvider;
import com.dalveren.spspdt.utils.identity.probe.CursorIdProvider;
import com.dalveren.spspdt.utils.identity.probe.PackageIdProbe;
import com.dalveren.spspdt.utils.identity.probe.PackageIdProvider;
import com.dalveren.spspdt.utils.identity.probe.ProviderIdProbe;
import com.dalveren.spspdt.utils.identity.probe.ReflectiveIdProbe;
import com.dalveren.spspdt.utils.identity.probe.ServiceIdProvider;
import com.dalveren.spspdt.utils.deviceid.identity.probe.VendorIdProbe;

public final class OaidHelper {
    /**
     * Built when the class is first used, so SpsManager must already hold a usable Context by
     * then. An exception thrown here surfaces as a class-initialization error on that first use.
     */
    private static final IdProvider provider = createProvider(SpsManager.getInstance().getContext());

    /**
     * @return true if IDs can be retrieved in current environment
     */
    public static boolean isSupported() {
        // Delegates to the chosen provider. For the fallback BaseIdProvider this is always false.
        return provider.isSupported();
    }

    private static IdProvider createProvider(Context context) {
        String brand = Build.MANUFACTURER;
        String manufacturer;
        // A null or empty manufacturer becomes the empty string, so the switch below always has a
        // non-null value. The empty string hashes to 0, matches no case and leaves index at -1.
        if (TextUtils.isEmpty(brand)) {
            manufacturer = "";
        } else {
            manufacturer = brand.toLowerCase();
        }

        // Maps the lowercase manufacturer to a provider index
        int index = -1;
        // Each case matches on String.hashCode() first and then confirms with equals, so two
        // manufacturers that share a hash cannot be confused. The index values set here mean
        // something only to the second switch.
        switch (manufacturer.hashCode()) {
            case -1320380160:
                if (manufacturer.equals(StringGuard.decrypt("005E0A40033A3C", "o0o0oOOO0"))) {
                    index = 3;
                }
                break;
            case -1206476313:
                if (manufacturer.equals(StringGuard.decrypt("27450E472A06", "O0o0Ooo0O"))) {
                    index = 0;
                }
                break;
            case -1106355917:
                if (manufacturer.equals(StringGuard.decrypt("032A5E003920", "oO0oOOOO0"))) {
                    index = 7;
                }
                break;
            case -934971466:
                if (manufacturer.equals(StringGuard.decrypt("420A0E23222A", "0ooOOOoOO"))) {
                    index = 2;
                }
                break;
            case -759499589:
                if (manufacturer.equals(StringGuard.decrypt("48062E000226", "0oOooO0oO"))) {
                    index = 12;
                }
                break;
            case -151720945:
                if (manufacturer.equals(StringGuard.decrypt("22001B2023001D0E", "OooOOooo0"))) {
                    index = 8;
                }
                break;
            case 120939:
                if (manufacturer.equals(StringGuard.decrypt("15442A", "o0Oo0Oo0O"))) {
                    index = 4;
                }
                break;
            case 3418016:
                if (manufacturer.equals(StringGuard.decrypt("20403F20", "O0OOOooOo"))) {
                    index = 1;
                }
                break;
            case 3540212:
                if (manufacturer.equals(StringGuard.decrypt("431C4506", "0o0ooo00o"))) {
                    index = 6;
                }
                break;
            case 3620012:
                if (manufacturer.equals(StringGuard.decrypt("3926395F", "OOO0OOo00"))) {
                    index = 11;
                }
                break;
            case 103777484:
                if (manufacturer.equals(StringGuard.decrypt("5D2A59153A", "0O0oOOOO0"))) {
                    index = 10;
                }
                break;
            case 193938747:
                if (manufacturer.equals(StringGuard.decrypt("09553D1D22555F3C", "o0OoO00O0"))) {
                    index = 5;
                }
                break;
            case 1864941562:
                if (manufacturer.equals(StringGuard.decrypt("3C512243452108", "O0O00Oo0o"))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        // Several indices share one provider class: 1 to 3 use PackageIdProbe, 4 to 6 use
        // ServiceIdProvider, and 7 and 8 use PackageIdProvider. Index -1 from an unmatched
        // manufacturer reaches default.
        switch (index) {
            case 0:
                return new ReflectiveIdProbe(context);

            case 1:
            case 2:
            case 3:
                return new PackageIdProbe(context);

            case 4:
            case 5:
            case 6:
                return new ServiceIdProvider(context);

            case 7:
            case 8:
                return new PackageIdProvider(context);

            case 9:
                return new ClassIdProvider(context);

            case 10:
                return new ProviderIdProbe(context);

            case 11:
                return new CursorIdProvider(context);

            case 12:
                return new VendorIdProbe(context);

            default:
                // Example: an empty manufacturer gives index -1, so this BaseIdProvider is used,
                // and getIds then reports onError(false, null).
                return new BaseIdProvider(context);
        }
    }

    public static void getIds(final IdCallback callback) {
        // A null callback is dropped here, so no provider work such as service binding starts
        // without a place to deliver the result.
        if (callback != null) {
            provider.getIds(callback);
        }
    }
}
