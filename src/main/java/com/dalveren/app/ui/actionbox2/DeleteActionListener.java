/*
 * Dialog callback from ActionBoxView.showDeleteDialog. Any selection deletes the captured action
 * by its id and group id through the view's current presenter; which is ignored because the dialog
 * has one entry.
 */
package com.dalveren.app.ui.actionbox2;

import android.view.View;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.dialog.ItemSelectedCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public class DeleteActionListener implements ItemSelectedCallback {

  public final ActionBoxView actionBoxView;
  public final ActionContentInfo actionInfo;

  public DeleteActionListener(ActionBoxView actionBoxView, ActionContentInfo actionInfo) {
    this.actionBoxView = actionBoxView;
    this.actionInfo = actionInfo;
  }

  @Override
  public void onItemSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    actionBoxView.presenter.deleteAction(actionInfo.getId(), actionInfo.getGroupId());
  }
}
