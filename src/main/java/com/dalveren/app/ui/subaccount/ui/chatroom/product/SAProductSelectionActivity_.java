/*
 * Activity on top of ChatProductFragment that fills shopId and region from the launching intent
 * and tells listeners once content is set. During onCreate its own notifier is made current, so
 * listeners registered by super.onCreate attach to it. Each setContentView overload then fires
 * that notifier so those listeners can look up views.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAProductSelectionActivity_
    extends ChatProductFragment
    implements HasViews {

  public static final int DEFAULT_ID = 0;
  public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle bundle) {
    OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(viewRegistry);
    // Extras are injected before super.onCreate so shopId and region are already set when the
    // parent's setup runs.
    injectExtras_();
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousRegistry);
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    viewRegistry.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent replaces the old one, so extras are read again; keys absent from it leave the
    // earlier values in place.
    injectExtras_();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewRegistry.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewRegistry.notifyViewChanged(this);
  }

  public final void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    // Without extras, or without a given key, the matching field keeps its current value.
    if (extras_ != null) {
      if (extras_.containsKey("shopId")) {
        this.shopId = extras_.getLong("shopId");
      }
      if (extras_.containsKey("region")) {
        this.region = extras_.getString("region");
      }
    }
  }
}
