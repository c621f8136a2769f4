package cn.zenbedex.android.remote;

import android.content.Intent;

/**
 * A vendor identifier service the app binds to, and the values it gives out.
 */
public interface RemoteService {
    String getDescriptor();

    Intent createIntent();

    boolean isInstalled();

    String getServiceName();

    String getPackageKeyValue();

    String getVersionKeyValue();

    String getActionKeyValue();
}
