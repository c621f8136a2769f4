/*
 * Supplies the web bridge modules for digital signature features: fingerprint, soft-token init,
 * seed planting, soft-token read and risk. Each bridge is built from the same context and the
 * config's provider.
 */
package com.dalveren.addon.digitalsignature;

import android.content.Context;

import com.dalveren.addon.digitalsignature.bridge.web.GetFingerprintBridge;
import com.dalveren.addon.digitalsignature.bridge.web.GetRiskBridge;
import com.dalveren.addon.digitalsignature.bridge.web.GetSoftTokenBridge;
import com.dalveren.addon.digitalsignature.bridge.web.InitSoftTokenBridge;
import com.dalveren.addon.digitalsignature.bridge.web.PlantSeedBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DigitalSignatureModule extends BridgeModuleProvider {

  /**
   * The config's provider is passed to every bridge, so all five share it.
   */
  public final DigitalSignatureComponent config;
  public final Context context;


  public DigitalSignatureModule(DigitalSignatureComponent config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    // A new list of new instances is built on each call, in the order fingerprint, init soft
    // token, plant seed, get soft token, risk.
    return CollectionsKt.listOf(new BridgeModule[]{
      (BridgeModule)(new GetFingerprintBridge(context, config.provider)),
      (BridgeModule)(new InitSoftTokenBridge(context, config.provider)),
      (BridgeModule)(new PlantSeedBridge(context, config.provider)),
      (BridgeModule)(new GetSoftTokenBridge(context, config.provider)),
      (BridgeModule)(new GetRiskBridge(context, config.provider))
    });
  }

}
