package cn.zenbedex.android.device.identifier;

/**
 * Names the identifier service a connection binds to.
 */
public final class ServiceDescriptor {
    private final String serviceName;

    public ServiceDescriptor(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
