package cn.zenbedex.android.identifier.holder;

import android.content.Intent;

import cn.zenbedex.android.remote.RemoteService;

/**
 * The service ServiceHolder hands out while none is connected: not installed, and no values.
 */
public class DefaultRemoteService implements RemoteService {
    @Override
    public String getDescriptor() {
        return "";
    }

    @Override
    public Intent createIntent() {
        return null;
    }

    @Override
    public boolean isInstalled() {
        return false;
    }

    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public String getPackageKeyValue() {
        return null;
    }

    @Override
    public String getVersionKeyValue() {
        return null;
    }

    @Override
    public String getActionKeyValue() {
        return null;
    }
}
