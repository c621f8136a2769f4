// Stand-in for Cronet (Chromium's network engine, not served by any registry): no engine is bundled, so there is no version.
package org.chromium.net;

public final class ApiVersion {
    private ApiVersion() {
    }

    public static String getCronetVersion() {
        return "unavailable";
    }
}
