/*
 * Plugs vendor-specific values into the binding flow of BaseIdProvider. It reports support when a
 * fixed package is installed, binds to a fixed component through an intent that also carries an
 * action, and sends its request with transaction code FIRST_CALL_TRANSACTION + 2 and a fixed
 * interface token.
 */
package com.dalveren.spspdt.utils.identity.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;

public class ActionIdProvider extends BaseIdProvider {

    public ActionIdProvider(Context context) {
        super(context);
    }

    @Override
    public boolean isSupported() {
        // getPackageInfo throws when the package is not installed, and the catch turns that into
        // false.
        try {
            context.getPackageManager().getPackageInfo(StringGuard.decrypt("53005D1E511C1A3C415D1C511E631A1F3F035502555E440E1D362B792B", "0o000ooOo"), 0);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getVersion() {
        // FIRST_CALL_TRANSACTION is 1, so the request uses transaction code 3. The base class
        // passes this value straight to IBinder.transact.
        return Binder.FIRST_CALL_TRANSACTION + 2;
    }

    @Override
    public Intent createIntent() {
        final Intent intent = new Intent();
        intent.setAction(StringGuard.decrypt("0C5F5D1E0E3C3A3C410243511E0E2C3B2600011E71732C0A1C1C302B7974", "o000oOOOo"));
        intent.setComponent(new ComponentName(StringGuard.decrypt("0C5F22612E4345431E02432E611C4540405C0A5D2A213B514249742674", "o0OOO0000"),
                StringGuard.decrypt("535F021E0E1C1A43615D430E1E3C1A1F4023555D0A5E1B0E1D490B797441631A1F1F5C2A5D5501440E1D16740674630A4219060C55", "00o0ooo0O")));
        return intent;
    }

    @Override
    public Parcel createRequestParcel() {
        // super supplies a fresh pooled Parcel, and the interface token is the only content
        // written to it.
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringGuard.decrypt("5320021E2E1C1A3C1E5D3C0E1E1C1A1F3F5C55220A5E3B0E1D3674790B41790B060B0E595423265E3B0A1D2951532A", "0Oo0OooO0"));
        return data;
    }

}
