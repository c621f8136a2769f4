package cn.zenbedex.android.device.identifier.impl;

import android.os.IInterface;

/**
 * The binder interface of the vendor identifier service.
 */
public interface IdentifierInterface extends IInterface {
}
