package cn.zenbedex.android.device.identifier.impl;

/**
 * Names of the vendor identifier service. The vendor service is part of the device and is not
 * rebuilt here: this stand-in names none, so the service counts as not installed and nothing binds.
 */
public final class IdentifierConstants {
    public static final String targetPackage = "";
    public static final String targetClass = "";
    public static final String bindAction = "";
    public static final String packageKey = "";
    public static final String versionKey = "";
    public static final String actionKey = "";
    public static final String serviceNameKey = "";

    private IdentifierConstants() {
    }
}
