/*
 * Plugs vendor-specific values into BaseIdProvider's binding flow. Support means a fixed package
 * is installed, the service is named by explicit package and class, and the request carries a
 * fixed interface token on the inherited transaction code.
 */
package com.dalveren.spspdt.utils.identity.probe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil;

public class PackageIdProvider extends BaseIdProvider {

    public PackageIdProvider(Context context) {
        super(context);
    }

    @Override
    public boolean isSupported() {
        try {
            if (context != null) {
                // getPackageInfo throws when the package is absent, and the catch then returns
                // false. A null context also yields false.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringGuard.decrypt("2C0022614A1A5941542A19262C5506541C553D19262C55", "OoOO0o0o0"), 0);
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
        // The explicit package and class name let bindService resolve exactly one component.
        intent.setClassName(StringGuard.decrypt("0C5F021E3545261E0B0A4606532A592B430A1D4606532A", "o0o0O0O0o"), StringGuard.decrypt("0C0002614A3A2661540A19062C55262B3C551D19062C55610B2A46060C0A26541C2A3D46060C0A", "oooO0OOO0"));
        return intent;
    }

    @Override
    public Parcel createRequestParcel() {
        // super supplies a fresh pooled Parcel, and the token is the only content written to it.
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringGuard.decrypt("535F5D41351A26410B5546590C2A062B1C0A4246590C2A41062B0A4659530A260B06011B5542560E2C0A", "000oOoOoo"));
        return data;
    }
}
