package com.dalveren.addon.digitalsignature.bridge.web;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.digitalsignature.proto.RiskResponse;

/**
 * Fetches risk data on whatever thread runs this task.
 */
public final class DigitalSignatureTask implements Runnable {
  public final GetRiskBridge bridge;

  final public void run() {
    try {
      RiskResponse response = new RiskResponse(this.bridge.getProvider().getRisk());
      // A risk read is sent as a success with error code 0; a failed one as error 2.
      this.bridge.sendResponse(ApiResponse.withData(response));
    } catch (Exception e) {
      this.bridge.sendResponse(ApiResponse.withError(2, ""));
    }
  }

  public DigitalSignatureTask(GetRiskBridge bridge) {
    this.bridge = bridge;
  }
}
