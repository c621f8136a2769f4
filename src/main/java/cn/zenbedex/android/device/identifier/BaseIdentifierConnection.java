package cn.zenbedex.android.device.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import cn.zenbedex.android.identifier.holder.ServiceHolder;
import cn.zenbedex.android.remote.RemoteService;

/**
 * Binds to a vendor identifier service; once connected the subclass puts itself in serviceHolder.
 */
public abstract class BaseIdentifierConnection implements RemoteService, ServiceConnection {
    protected final Context mContext;
    protected final ServiceDescriptor serviceDescriptor;
    protected final ServiceHolder serviceHolder = new ServiceHolder();

    public BaseIdentifierConnection(Context context, ServiceDescriptor serviceDescriptor) {
        this.mContext = context;
        this.serviceDescriptor = serviceDescriptor;
        if (serviceDescriptor != null) {
            serviceHolder.setServiceName(serviceDescriptor.getServiceName());
        }
    }

    public ServiceHolder getServiceHolder() {
        return serviceHolder;
    }

    /** Binds when the vendor service is installed; false when it is not or binding fails. */
    public boolean bind() {
        if (!isInstalled()) {
            return false;
        }
        Intent intent = createIntent();
        try {
            return intent != null && mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Throwable t) {
            return false;
        }
    }

    public void unbind() {
        try {
            mContext.unbindService(this);
        } catch (Throwable ignored) {
        }
        serviceHolder.setService(null);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        serviceHolder.setService(null);
    }
}
