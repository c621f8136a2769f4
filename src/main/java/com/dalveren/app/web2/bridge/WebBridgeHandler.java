/*
 * Declares three handlers for bridge tasks: navigate takes an app-path task, replace takes a
 * navigate task, and action takes a jump task.
 */
package com.dalveren.app.web2.bridge;

import com.dalveren.app.web2.bridge.navigate.JumpBridge;
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathBridge;
import com.dalveren.app.web2.bridge.navigate.NavigateBridge;

public interface WebBridgeHandler {
  void handleNavigate(NavigateAppPathBridge task);

  void handleReplace(NavigateBridge task);

  void handleAction(JumpBridge task);
}
