/*
 * Handles the confirm click of a LocationPickerView. With no location yet, it shows a toast asking
 * the user to locate a position. With a location whose address is non-empty, it returns that
 * location as RESULT_OK under the "location" extra and finishes the activity.
 */
package com.dalveren.app.ui.maps;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.location.LocationService.LocationInfo2;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;

public class PickerConfirmClickListener implements View.OnClickListener {
  public final LocationPickerView picker;

  @Override
  public void onClick(View view) {
    LocationPickerView picker = this.picker;
    LocationInfo2 location = picker.location;
    if (location == null) {
      ToastManager.instance.showPlainToastRes(R.string.sp_label_locate_position);
    } else {
      // A location whose address is still empty is neither returned nor reported; the click does
      // nothing.
      if (!TextUtils.isEmpty(location.address)) {
        Intent intent = new Intent();
        intent.putExtra("location", picker.location.toIntentExtra());
        picker.getHostActivity().setResult(-1, intent);
        picker.finishActivity();
      }

    }
  }

  public PickerConfirmClickListener(LocationPickerView picker) {
    this.picker = picker;
  }
}
