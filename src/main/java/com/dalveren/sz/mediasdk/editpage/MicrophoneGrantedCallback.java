/*
 * Implements the denied callback, but its onDenied hook starts voice-over on the edit-page actions
 * object it holds.
 */
package com.dalveren.sz.mediasdk.editpage;

import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;

public final class MicrophoneGrantedCallback implements PermissionHelper.DeniedCallback {

  public final MultipleEditPageActions host;

  public MicrophoneGrantedCallback(MultipleEditPageActions host) {
    this.host = host;
  }

  @Override
  public final void onDenied() {
    host.startVoiceOver();
  }

}
