package com.dalveren.sdk.modules.ui.navigator.interfaces;

/** A page that names itself to the navigator, e.g. in navigation events and page stacks. */
public interface ClassNameProvider {
    String getClassName();
}
