/*
 * Reads OAID, AAID and VAID from a vivo content provider by building a content URI for each ID
 * type and taking the value column of its first row. The AAID and VAID URIs end with the string
 * returned by getAppId, while the OAID URI has no suffix. Support is decided by a system property,
 * and getIds returns the vivo OS version property.
 */
package cn.zenbedex.android.device.identifier.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.zenbedex.android.common.util.SystemPropertyReader;
import cn.zenbedex.android.core.logging.Logger;
import cn.zenbedex.android.device.identifier.Provider2;
import cn.zenbedex.android.device.identifier.ProviderType;

public class VivoIdProvider extends Provider2 {

    public VivoIdProvider(Context context, ProviderType type) {
        super(context, type);
    }

    /**
     * Returns VIVO OS version.
     */
    private String getOsVersion() {
        return SystemPropertyReader.get("ro.vivo.os.version");
    }

    /**
     * Returns an ID.
     */
    private String getId(String id) {
        // Passes an empty app id, so an AAID or VAID URI built here would end with just the
        // underscore; getOaid is the only caller in this class.
        return getId(id, "");
    }

    /**
     * An unknown type is logged and returns null before any query is made.
     */
    private String getId(String id, String appId) {
        Uri uri;
        switch (id) {
            case "aaid":
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appId);
                break;
            case "oaid":
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                break;
            case "vaid":
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appId);
                break;
            default:
                log("Cannot found id type");
                return null;
        }

        Cursor cursor = null;
        // A failed query is logged and leaves cursor null, so the method then returns null.
        try {
            // Query corresponding id
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (Throwable t) {
            Logger.log("vivo queryId e:" + t.toString());
        }

        // Only the first row is read. The cursor is closed on success, on a read error, and when
        // it has no rows.
        if (cursor != null && cursor.moveToNext()) {
            try {
                return cursor.getString(cursor.getColumnIndex("value"));
            } catch (Throwable t) {
                log("Error when reading contentResolver in " + this.getClass().getSimpleName() +
                        "\nException: " + t);
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Returns the OAID if already available.
     */
    @Override
    public String getOaid() {
        return getId("oaid");
    }

    @Override
    public String getAaid() {
        return getId("aaid", getAppId());
    }

    /**
     * Returns whether the supported system property has been set to true or not.
     */
    @Override
    public boolean isSupported() {
        try {
            // Only the exact value 1 counts as supported; an empty property or a thrown exception
            // gives false.
            return "1".equals(SystemPropertyReader.get("persist.sys.identifierid.supported"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the VAID if already available.
     */
    @Override
    public String getVaid() {
        return getId("vaid", getAppId());
    }

    /**
     * Registers this supplier.
     */
    @Override
    public void registerSupplier() {
        registry.register(this);
    }

    /**
     * Returns the VIVO OS version.
     */
    @Override
    public String getIds() {
        return getOsVersion();
    }

    /**
     * Returns the same fixed string on every call, so the AAID and VAID URIs always have the same
     * suffix.
     */
    private String getAppId() {
        return "YOUR_APP_ID";
    }

    /**
     * Returns this supplier name.
     */
    @Override
    public String getName() {
        return "VIVO";
    }

}
