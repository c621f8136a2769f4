package cn.zenbedex.android.device.identifier;

/**
 * How a device-identifier provider reads its ids.
 */
public enum ProviderType {
    REFLECTION,
    CONTENT_PROVIDER,
    SERVICE
}
