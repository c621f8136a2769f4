package com.dalveren.app.ui.auth2.login;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginAccountActivity_ extends LoginBaseActivity implements HasViews {
  public static final int ACTIVITY_VERSION = 0;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // The notifier is swapped in during onCreate so views bound while super.onCreate sets content
    // notify this activity; the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Extras are read before super.onCreate so the fields are already set when the base class
    // runs.
    injectExtras_();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public final void injectExtras_() {
    // With no extras nothing changes; a missing key leaves that field at its earlier value.
    android.os.Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("username")) {
        savedAccount = extras_.getString("username");
      }
      if (extras_.containsKey("phoneNumber")) {
        savedPhone = extras_.getString("phoneNumber");
      }
      if (extras_.containsKey("avatarId")) {
        savedToken = extras_.getString("avatarId");
      }
      if (extras_.containsKey("fromSource")) {
        fromSource = extras_.getString("fromSource");
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the layout is set lets view-bound fields be filled.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(android.view.View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(android.content.Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent re-reads extras, overwriting only the keys it contains.
    injectExtras_();
  }
}
