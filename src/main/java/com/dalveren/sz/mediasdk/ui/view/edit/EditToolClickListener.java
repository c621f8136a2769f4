/*
 * Click handler that first notifies the tool view's close callback, if one is set. It then posts a
 * BackPressedEvent on the default EventBus whether or not a callback exists, so subscribers handle
 * back navigation either way.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.view.View;

import com.dalveren.sz.mediasdk.event.BackPressedEvent;

public class EditToolClickListener implements View.OnClickListener {
  
  public final MediaPickEditToolView toolView;

  public EditToolClickListener(MediaPickEditToolView toolView) {
    this.toolView = toolView;
  }

  @Override
  public void onClick(View v) {
    MediaPickEditToolView.EditToolCallback callback = toolView.editToolCallback;
    if (callback != null) {
      callback.onClose();
    }
    org.greenrobot.eventbus.EventBus.getDefault().post(new BackPressedEvent());
  }
}
