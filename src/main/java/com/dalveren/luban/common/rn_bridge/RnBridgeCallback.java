/*
 * Callback that receives a named message with an arbitrary data payload.
 */
package com.dalveren.luban.common.rn_bridge;

public interface RnBridgeCallback {

  void onMessage(String name, Object data);
}
