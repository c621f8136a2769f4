/*
 * Adds AndroidAnnotations-style extra injection and view-change notification to the login base
 * activity. On creation, and again whenever a new intent is set, the username, phone, avatar id
 * and source extras are copied into base-class fields. Each setContentView variant then tells the
 * notifier that views are ready. The nested builder writes intents with the same extra keys that
 * injectExtras_ reads.
 */
package com.dalveren.app.ui.auth2.login;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginAccountActivity_ extends LoginBaseActivity implements HasViews {
  public static final int ACTIVITY_VERSION = 0;
  /**
   * Collects the view listeners registered while this activity is created, and is notified after
   * every setContentView call.
   */
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // The global notifier is swapped for this activity's own during onCreate, so listeners
    // registered by the base class attach here. The previous notifier is restored afterwards so
    // other screens keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Extras are injected before super.onCreate so the base class already sees the account, phone,
    // token and source values.
    injectExtras_();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public final void injectExtras_() {
    // With no extras bundle no field is touched. Each key is read only when present, so a missing
    // key keeps the field's earlier value.
    android.os.Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("username")) {
        savedAccount = extras_.getString("username");
      }
      if (extras_.containsKey("phoneNumber")) {
        savedPhone = extras_.getString("phoneNumber");
      }
      if (extras_.containsKey("avatarId")) {
        // The avatarId extra fills savedToken, not a field of the same name.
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
    // Re-reading the extras lets a later intent overwrite fields for the keys it carries; keys it
    // lacks leave the old values in place.
    injectExtras_();
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  /** Builds the intent that opens this screen, with the extras injectExtras_ reads. */
  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, LoginAccountActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (context instanceof android.app.Activity) {
        ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    /**
     * These key strings must match the ones read in injectExtras_; renaming only one side silently
     * loses the value.
     */
    public IntentBuilder_ username(String username) {
      return super.extra("username", username);
    }

    public IntentBuilder_ phoneNumber(String phoneNumber) {
      return super.extra("phoneNumber", phoneNumber);
    }

    public IntentBuilder_ avatarId(String avatarId) {
      return super.extra("avatarId", avatarId);
    }

    public IntentBuilder_ fromSource(String fromSource) {
      return super.extra("fromSource", fromSource);
    }
  }
}
