/*
 * Forwards the bridge's progress calls to an injected LoadingOverlay. The constructor fills
 * progressDialog through the host's module registry, so the show and hide calls depend on that
 * injection.
 */
package com.dalveren.app.react.modules.ui.progress;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.protocol.progress.ProgressRequest;

import javax.inject.Inject;

public class ProgressModule extends com.dalveren.react.sdk.bridge.modules.ui.progress.BaseProgressHelper {
  @Inject public LoadingOverlay progressDialog;

  public ProgressModule(ActivityHolder activityHolder) {
    AppUtils.getReactHost(activityHolder.getContext()).getModuleRegistry().injectProgress(this);
  }

  @Override
  public void hideProgress() {
    progressDialog.hide();
  }

  @Override
  public void showProgress() {
    progressDialog.showWithMessage(null);
  }

  @Override
  public void showProgressWithText(ProgressRequest request) {
    // A null request falls through with a null message, so it shows the same overlay as
    // showProgress.
    String text = null;
    if (request != null) {
      text = request.getText();
    }
    progressDialog.showWithMessage(text);
  }
}
