package cn.zenbedex.android.remote;

/**
 * Hands out the connected remote service.
 */
public interface ServiceProvider {
    boolean isConnected();

    RemoteService getService();
}
