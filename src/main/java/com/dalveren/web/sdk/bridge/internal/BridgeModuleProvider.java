package com.dalveren.web.sdk.bridge.internal;

import java.util.List;

/**
 * A package of web bridge modules; a bridge registers each module under its module name.
 */
public abstract class BridgeModuleProvider {
    public abstract List<BridgeModule<?, ?>> getModules();
}
