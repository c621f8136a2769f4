// Stand-in for a member of the app's React Native fork (no release has it): told the first time JS uses a native
// module or a view manager, by name (set in com.facebook.react.util.Constants.NATIVE_MODULE_LISTENER).
package com.facebook.react.bridge;

public interface NativeModuleListener {
    void onModuleFirstUse(String moduleName);

    void onViewFirstUse(String viewManagerName);
}
