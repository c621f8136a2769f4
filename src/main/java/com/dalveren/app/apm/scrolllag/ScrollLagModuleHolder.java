/*
 * Holds a ScrollLagModuleApi, either the one passed in or, when bit 0 of the mask is set, the one
 * found in ModuleApiRegistry. In debug builds a missing registration throws at construction, while
 * other builds swallow any lookup failure and may leave the field null.
 */
package com.dalveren.app.apm.scrolllag;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.scroll_lag.ScrollLagModuleApi;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public final class ScrollLagModuleHolder {

  public final ScrollLagModuleApi scrollLagApi;

  public ScrollLagModuleHolder() {
    // The no-argument form passes mask 1, so it always replaces the null api with a registry
    // lookup.
    this(null, 1);
  }

  public ScrollLagModuleHolder(ScrollLagModuleApi scrollLagApi, int i) {
    ScrollLagModuleApi defaultProvider = scrollLagApi;
    // Bit 0 of the mask: no api was passed, so it is looked up in the registry
    int i2 = (i & 1) != 0 ? 1 : 0;
    Object moduleApi = null;
    if (i2 != 0) {
      if (AppContextHolder.isDebug) {
        moduleApi = ModuleApiRegistry.getModuleApi(ScrollLagModuleApi.class);
        if (moduleApi == null) {
          StringBuilder message = new StringBuilder("get ");
          message.append(ScrollLagModuleApi.class);
          message.append(" before init, ");
          message.append("please check your init logic, and ensure deploy by reflect in SpearCollector");
          throw new RuntimeException(message.toString());
        }
      } else {
        try {
          moduleApi = ModuleApiRegistry.getModuleApi(ScrollLagModuleApi.class);
        } catch (Throwable th) {
        }
      }
      defaultProvider = (ScrollLagModuleApi) moduleApi;
    }
    // When bit 0 is clear the passed api is kept as it is, even if it is null.
    this.scrollLagApi = defaultProvider;
  }
}
