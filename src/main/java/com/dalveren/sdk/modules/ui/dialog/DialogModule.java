package com.dalveren.sdk.modules.ui.dialog;

/** The SDK's dialog module; the host app registers it as it is. */
public class DialogModule {
}
