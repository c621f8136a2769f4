/*
 * Holds the remote service a connection registers, reporting connected only once a non-null
 * service has been set.
 */
package cn.zenbedex.android.identifier.holder;

import cn.zenbedex.android.remote.RemoteService;
import cn.zenbedex.android.remote.ServiceProvider;

/**
 * A class which is used to hold remote connection.
 *
 */
public class ServiceHolder implements ServiceProvider {

    private RemoteService remoteService;

    private String serviceName;


    @Override
    public boolean isConnected() {
        return remoteService != null;
    }

    @Override
    public RemoteService getService() {
        if (remoteService != null) {
            return remoteService;
        }
        // With nothing set, a new DefaultRemoteService is built on each call, so callers never
        // receive null.
        return new DefaultRemoteService();
    }

    public void setService(RemoteService remoteService) {
        this.remoteService = remoteService;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
