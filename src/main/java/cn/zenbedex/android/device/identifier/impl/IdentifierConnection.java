/*
 * Connects to an identifier service in another installed package: createIntent names the component
 * and action to bind, onServiceConnected wraps the returned binder into the static connection and
 * registers this object with serviceHolder, and the key getters then query that connection through
 * lookup. Every query carries the calling app's package name and a hex digest of its first signing
 * certificate, both cached in static fields shared by all instances.
 */
package cn.zenbedex.android.device.identifier.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import cn.zenbedex.android.core.util.ValueResolver;
import cn.zenbedex.android.device.identifier.BaseIdentifierConnection;
import cn.zenbedex.android.device.identifier.ServiceDescriptor;

import java.security.MessageDigest;

public class IdentifierConnection extends BaseIdentifierConnection {

    /**
     * Static, so it is shared by every instance and stays null until onServiceConnected runs;
     * lookup checks it before any query.
     */
    private static IdentifierInterface connection;
    private static String packageName = "";
    /**
     * Computed once by lookupSigned; if the app reports no signatures it stays unset and is
     * retried on the next call.
     */
    private static String signatureHash;

    public IdentifierConnection(Context context, ServiceDescriptor serviceDescriptor) {
        super(context, serviceDescriptor);
    }

    @Override
    public String getDescriptor() {
        return decodeString("3b484f57", 119);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(IdentifierConstants.targetPackage, IdentifierConstants.targetClass);
        intent.setComponent(component);
        intent.setAction(IdentifierConstants.bindAction);
        return intent;
    }

    @Override
    public String getPackageKeyValue() {
        return lookup(mContext, IdentifierConstants.packageKey);
    }

    @Override
    public String getVersionKeyValue() {
        return lookup(mContext, IdentifierConstants.versionKey);
    }

    @Override
    public boolean isInstalled() {
        boolean result = false;
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(IdentifierConstants.targetPackage, 0);
            // API 28 and later read the long version code, older releases the int versionCode
            // field; either way a found package with version 0 counts as not installed.
            if (Build.VERSION.SDK_INT >= 28) {
                if (pi != null && pi.getLongVersionCode() >= 1) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                if (pi != null && pi.versionCode >= 1) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    @Override
    public String getServiceName() {
        return resolveServiceName();
    }

    @Override
    public String getActionKeyValue() {
        return lookup(mContext, IdentifierConstants.actionKey);
    }

    private String resolveServiceName() {
        return ValueResolver.resolve(IdentifierConstants.serviceNameKey);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The static field is written before registering with the holder, so once the holder
        // reports connected, lookup can already query.
        connection = IdentifierInterfaceStub.asInterface(iBinder);
        serviceHolder.setService(IdentifierConnection.this);
    }

    /**
     * Returns null instead of querying while no service is bound.
     */
    public String lookup(Context context, String key) {
        if (connection == null) {
            return null;
        }
        return lookupSigned(context, key);
    }

    public static String lookupSigned(Context context, String key) {
        try {
            // Both values are filled on first use and reused afterwards, even for lookups made
            // through a different Context.
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            if (TextUtils.isEmpty(signatureHash)) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    // Hex digest of the app's first signing certificate
                    final String s2 = decodeString("27715a01", 74);
                    final MessageDigest instance = MessageDigest.getInstance(s2);
                    final byte[] bytes = signatures[0].toByteArray();
                    final byte[] digest = instance.digest(bytes);
                    final StringBuilder sb = new StringBuilder();
                    for (byte digestByte : digest) {
                        int temp = digestByte & 0xFF;
                        // OR-ing with 0x100 forces three hex digits so each byte keeps its leading
                        // zero: byte 0x0a gives 0x10a, "10a", then "0a"; byte -1 masks to 255,
                        // 0x1ff, "ff".
                        String hexString = Integer.toHexString(0x100 | temp).substring(1, 3);
                        sb.append(hexString);
                    }
                    signatureHash = sb.toString();
                }
            }
            String value = ((IdentifierQuery) connection).lookupSigned(packageName, signatureHash, key);
            // An empty answer is reported as null, the same as an absent or failed lookup.
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            return value;
        } catch (Throwable t) {
            return null;
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String decodeString(String data, int key) {
        String result = "";
        try {
            int dataLen = data.length() / 2;
            char[] dataCharArr = data.toCharArray();
            byte[] dataByte = new byte[dataLen];
            // Each byte after the first is also XORed with this seed; for key 119 it is 119 ^ 32 =
            // 87.
            int seed = key ^ 0x20;
            for (int s = 0, e = 0; s < dataLen; s++, e += 2) {
                dataByte[s] = (byte) (("0123456789abcdef".indexOf(dataCharArr[e]) << 4) | "0123456789abcdef".indexOf(dataCharArr[e + 1]));
            }
            // The first byte is XORed only with a fixed 116; each later byte is XORed with the
            // seed and with the previous byte as it was before decoding, which temp1 keeps.
            dataByte[0] = (byte) (116 ^ dataByte[0]);
            int i = 1;
            byte temp1 = dataByte[0];
            while (i < dataLen) {
                byte temp2 = dataByte[i];
                dataByte[i] = (byte) (temp1 ^ dataByte[i] ^ seed);
                temp1 = temp2;
                i++;
            }
            result = new String(dataByte, "utf-8");
        } catch (Exception e) {
            // On malformed input the exception is printed and the empty string is returned; an
            // empty data string fails at dataByte[0] and ends here too.
            e.printStackTrace();
        }
        return result;
    }

}
