/*
 * When run, finishes the current edit through the presenter, then sets touchLocked and disables
 * the view so it stops taking input.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public class PostDisplayRunnable implements Runnable {
  
  public final MediaPickMediaEditView view;

  public PostDisplayRunnable(MediaPickMediaEditView mediaPickMediaEditView) {
    this.view = mediaPickMediaEditView;
  }

  @Override
  public void run() {
    view.editPresenter.finishCurrentEdit();
    view.touchLocked = true;
    view.setEnabled(false);
  }
}
