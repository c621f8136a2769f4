package com.dalveren.android.pluginchat.ui.common;

import android.widget.CompoundButton;

/**
 * Reports each change of the row's switch (a tap on it, or on the row, which toggles it) to the
 * row's click listener; callers that set the state from code clear the listener first.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final SettingTwoLineItemView view;

  public CheckedChangeListener(SettingTwoLineItemView view) {
    this.view = view;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (view.clickListener != null) {
      view.clickListener.onClick(view);
    }
  }
}
