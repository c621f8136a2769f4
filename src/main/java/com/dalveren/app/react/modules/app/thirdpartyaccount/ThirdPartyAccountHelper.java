package com.dalveren.app.react.modules.app.thirdpartyaccount;

import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;

/**
 * The per-screen state of ThirdPartyAccountModule; the module keeps its Facebook link state
 * itself, so the screen holds none.
 */
public class ThirdPartyAccountHelper extends BaseHelper {
}
