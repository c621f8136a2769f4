/*
 * Abstract base for the map location pickers. The constructor inflates the subclass's layout into
 * this frame and keeps the host activity through a weak reference. The rest is shared helpers and
 * empty hooks for subclasses. setLocation geocodes a place name and passes the first match to
 * onLocationFound, which subclasses override. The setter methods configure title-bar widgets found
 * in the inflated layout, so they only work after construction has added that layout.
 */
package com.dalveren.app.ui.maps;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.ui.base.BaseFrameView;
import com.dalveren.ar.R;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseMapLocationView extends BaseFrameView {
  /**
   * Weak, so this view does not keep the activity alive; getHostActivity returns null once the
   * activity is collected.
   */
  public WeakReference<FragmentActivity> activityRef;
  public View contentView;
  /**
   * Set by onLocationFound and never cleared in this class.
   */
  public boolean locationChanged = false;
  /** Set once the user picks a point; device fixes then no longer move the map. */
  public boolean manualSelection = false;

  public abstract int getLayoutResId();

  public void finishActivity() {
    this.getHostActivity().finish();
  }

  public Activity getActivity() {
    return this.getHostActivity();
  }

  public LayoutInflater getInflater() {
    return LayoutInflater.from(this.getHostActivity());
  }

  /**
   * The base only records that a location arrived; subclasses override it to act on the
   * coordinates.
   */
  public void onLocationFound(float latitude, float longitude) {
    this.locationChanged = true;
  }

  public void onLocationSelected(float latitude, float longitude, String name, String address) {
  }

  public void setLocation(String location) {
    // Empty or null text, or a device without a geocoder backend, returns without a lookup.
    if (!TextUtils.isEmpty(location)) {
      if (Geocoder.isPresent()) {
        Geocoder geocoder = new Geocoder(this.getContext());

        try {
          // At most one match is requested; its coordinates are narrowed from double to float
          // before being passed on.
          List results = geocoder.getFromLocationName(location, 1);
          if (results != null && results.size() > 0) {
            Address address = (Address) results.get(0);
            this.onLocationFound((float) address.getLatitude(), (float) address.getLongitude());
          }
        } catch (Exception e) {
          // A failed lookup leaves the location unchanged.
        }
      }
    }
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onAttach() {
  }

  @Override
  public void onDetach() {
  }

  /** Called when the host activity resumes; nothing by default. */
  public void onResume() {
  }

  /** Tells the user when there is no network; nothing by default. */
  public void checkNetwork() {
  }

  public void setHomeAction(int drawableRes) {
    // -1 keeps the icon from the layout.
    if (drawableRes != -1) {
      ((ImageButton) this.findViewById(R.id.location_close_window)).setImageDrawable(
          AppKitTools.getDrawable(drawableRes));
    }
  }

  public void setSendAction(boolean hideSend) {
    if (hideSend) {
      // 8 is View.GONE, so the hidden send button also takes no space; false leaves it as it is.
      this.findViewById(R.id.send_location).setVisibility(8);
    }
  }

  public void setTitle(String title) {
    ((TextView) this.findViewById(R.id.map_view_title)).setText(title);
  }

  /**
   * getLayoutResId is called from this superclass constructor, before a subclass's own fields are
   * set, so it must not rely on them. A value of 0 skips inflation and leaves contentView null.
   * The context is cast to FragmentActivity, so any other context throws ClassCastException.
   */
  public BaseMapLocationView(Context context) {
    super(context);
    this.activityRef = new WeakReference<>((FragmentActivity) context);
    int layoutResId = this.getLayoutResId();
    View view = null;
    if (layoutResId != 0) {
      view = LayoutInflater.from(context).inflate(layoutResId, null);
    }

    if (view != null) {
      // -1 is MATCH_PARENT in both directions, so the layout fills this frame.
      this.addView(view, new LinearLayout.LayoutParams(-1, -1));
      this.contentView = view;
    }
  }

  public FragmentActivity getHostActivity() {
    return this.activityRef.get();
  }
}
