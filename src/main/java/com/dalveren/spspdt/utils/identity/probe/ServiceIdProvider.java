/*
 * Starts a vendor service before using BaseIdProvider's binding flow. getIds first calls
 * startVendorService and only then runs the inherited bind-and-transact sequence. That sequence
 * uses this class's intent, its interface token and transaction code FIRST_CALL_TRANSACTION + 2.
 * If the start fails, getIds returns without calling either callback method.
 */
package com.dalveren.spspdt.utils.identity.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil;
import com.dalveren.spspdt.utils.deviceid.identity.IdCallback;

public class ServiceIdProvider extends BaseIdProvider {
    public ServiceIdProvider(Context context) {
        super(context);
    }

    /**
     * Starts an explicitly named service with an action and two extras: this app's package name
     * and a boolean set to true. startService returns a non-null ComponentName when the service
     * exists and the start is accepted. A null result or any exception gives false.
     */
    private boolean startVendorService() {
        try {
            final Intent intent = new Intent();
            intent.setClassName(StringGuard.decrypt("535F02612254262B1E5D430E", "00oOO0OO0"), StringGuard.decrypt("0C0022415D0B590B1E021C2E41430A4219590C0A6122430E7B03630A1D3906530A", "ooOo0o0o0"));
            intent.setAction(StringGuard.decrypt("5320021E0D3A01415D432E41510C3B06005E1E3C1B511D3B411C55423906530A", "0Oo0oOoo0"));
            intent.putExtra(StringGuard.decrypt("532022415245211E02432E611F51422E5D4140242801515D2A", "0OOo00O0o"), context.getPackageName());
            intent.putExtra(StringGuard.decrypt("2C00021E2D1A011E5D3C0E41402E1D0E5D1E3D1A0159211C0A44", "Ooo0Ooo00"), true);
            ComponentName name = context.startService(intent);
            return name != null;
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isSupported() {
        try {
            if (context != null) {
                // getPackageInfo throws for a missing package, which the catch turns into false. A
                // null context also yields false.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringGuard.decrypt("0C200241022B060B1E023C0E", "oOoooOoo0"), 0);
                return packageInfo != null;
            }
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void getIds(IdCallback callback) {
        // Order matters: the vendor service is started before super.getIds binds to it. A failed
        // start skips super.getIds entirely, so the callback receives nothing, not even onError.
        if (startVendorService()) {
            super.getIds(callback);
        }
    }

    @Override
    public int getVersion() {
        // FIRST_CALL_TRANSACTION is 1, so this sends transaction code 3.
        return Binder.FIRST_CALL_TRANSACTION + 2;
    }

    @Override
    public Intent createIntent() {
        final Intent intent = new Intent();
        intent.setClassName(StringGuard.decrypt("2C202261220B265441223C2E", "OOOOOoO0o"), StringGuard.decrypt("2C005D415D0B262B1E221C5141430A3D39592C0A1E22430E062B632A1D4606530A", "Oo0o0oOO0"));
        intent.setAction(StringGuard.decrypt("2C205D610D1A2161223C2E1E2E0C1B262021612D59210B1B20613C2A3D46260C0A", "OO0OooOOO"));
        // Passes this app's package name to the bound service as an extra, just as
        // startVendorService does for the started one.
        intent.putExtra(StringGuard.decrypt("5300221E2D1A01415D430E61402E1D0E021E4004285E2E020A", "0oO0Oooo0"), context.getPackageName());
        return intent;
    }

    @Override
    public Parcel createRequestParcel() {
        // super supplies a fresh pooled Parcel, and the token is written as its only content.
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringGuard.decrypt("0C2022612D45014123062D61023C51260B06013B2A3D29510C0A", "oOOOO0ooO"));
        return data;
    }
}
