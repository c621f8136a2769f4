/*
 * Supplies the web bridge modules for contact picking: a list holding one PickSystemContactBridge,
 * built from the stored context and the config's provider.
 */
package com.dalveren.addon.contactpicker;

import android.content.Context;

import com.dalveren.addon.contactpicker.bridge.web.PickSystemContactBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class ContactPickerModule extends BridgeModuleProvider {
  public final ContactPickerModule2 config;
  public final Context context;

  public ContactPickerModule(ContactPickerModule2 config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    // A new bridge is built on each call, so repeated calls return distinct instances.
    return kotlin.collections.CollectionsKt.listOf(new PickSystemContactBridge(this.context, this.config.provider));
  }
}
