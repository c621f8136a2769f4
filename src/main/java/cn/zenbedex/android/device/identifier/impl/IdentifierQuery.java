package cn.zenbedex.android.device.identifier.impl;

import android.os.RemoteException;

/**
 * Asks the identifier service for a value on behalf of a signed package.
 */
public interface IdentifierQuery {
    String lookupSigned(String packageName, String signatureHash, String key) throws RemoteException;
}
