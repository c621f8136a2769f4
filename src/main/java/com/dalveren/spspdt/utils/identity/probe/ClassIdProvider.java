/*
 * Plugs vendor-specific values into BaseIdProvider's binding flow. Support means a fixed package
 * is installed, the service is addressed by explicit package and class name, and the request
 * carries a fixed interface token on the default transaction code FIRST_CALL_TRANSACTION.
 */
package com.dalveren.spspdt.utils.identity.probe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil;

public class ClassIdProvider extends BaseIdProvider {
    public ClassIdProvider(Context context) {
        super(context);
    }

    @Override
    public boolean isSupported() {
        try {
            if (context != null) {
                // getPackageInfo throws for a missing package, so the null check is only a second
                // guard. A null context or any exception yields false.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringGuard.decrypt("0C0022613C0E5D431A0108612E210B425F060B412B2A39065355060B1C2A3D39065355", "ooOOOo00o"), 0);
                return packageInfo != null;
            }
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Intent createIntent() {
        final Intent intent = new Intent();
        // setClassName makes the intent explicit, which bindService requires of its target.
        intent.setClassName(StringGuard.decrypt("530002413C0E5D1C1A5E08410E210B42000654410B0A3906530A06541C0A1D3906530A", "0oooOo0oo"), StringGuard.decrypt("2C205D1E432E223C3A21281E515E2B3D20262B61545546262C2A262B3C554246262C2A610B2A4659532A062B1C2A3D4659532A", "OO000OOOO"));
        return intent;
    }

    @Override
    public Parcel createRequestParcel() {
        // Starts from the fresh pooled Parcel the base class supplies and adds only the token. The
        // transaction code stays at the inherited default.
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringGuard.decrypt("2C5F0261430E5D3C1A2157412E5E0B4220062B1E0B2A4606532A062B430A3D4606532A4106740A39590C55060B1C551D39590C55", "O0oO0o0Oo"));
        return data;
    }
}
