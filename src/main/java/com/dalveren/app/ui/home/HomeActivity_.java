package com.dalveren.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.ui.auth2.signup2.config.SignupConfig;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that copies the intent extras into the activity fields, and the builder of the intents
 * that open home. This is the launcher activity.
 */
public final class HomeActivity_ extends HomeActivity implements HasViews {

  public static final String SHOULD_INIT_APP_EXTRA = "shouldInitApp";
  public static final String HOME_TAB_EXTRA = "tabId";
  public static final String PENDING_MESSAGE_EXTRA = "pendingMessage";
  public static final String PENDING_DEEP_LINK_EXTRA = "redirect";
  public static final String SIGNUP_CONFIG_EXTRA = "signupConfig";

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  /**
   * Keys that are missing leave the field values in place.
   */
  public final void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey(SHOULD_INIT_APP_EXTRA)) {
        this.shouldInitApp = extras_.getBoolean(SHOULD_INIT_APP_EXTRA);
      }
      if (extras_.containsKey(HOME_TAB_EXTRA)) {
        this.homeTab = extras_.getString(HOME_TAB_EXTRA);
      }
      if (extras_.containsKey(PENDING_MESSAGE_EXTRA)) {
        this.pendingMessage = extras_.getString(PENDING_MESSAGE_EXTRA);
      }
      if (extras_.containsKey(PENDING_DEEP_LINK_EXTRA)) {
        this.pendingDeepLink = extras_.getString(PENDING_DEEP_LINK_EXTRA);
      }
      if (extras_.containsKey(SIGNUP_CONFIG_EXTRA)) {
        this.signupConfig = (SignupConfig) extras_.getSerializable(SIGNUP_CONFIG_EXTRA);
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so onCreateContent already sees the intent values.
    injectExtras_();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    // A new intent overwrites the fields with its extras.
    injectExtras_();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, HomeActivity_.class);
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

    public IntentBuilder_ shouldInitApp(boolean shouldInitApp) {
      return super.extra(SHOULD_INIT_APP_EXTRA, shouldInitApp);
    }

    public IntentBuilder_ tab(String homeTab) {
      return super.extra(HOME_TAB_EXTRA, homeTab);
    }

    public IntentBuilder_ pendingMessage(String pendingMessage) {
      return super.extra(PENDING_MESSAGE_EXTRA, pendingMessage);
    }

    public IntentBuilder_ navigateTo(String pendingDeepLink) {
      return super.extra(PENDING_DEEP_LINK_EXTRA, pendingDeepLink);
    }

    public IntentBuilder_ signupConfig(SignupConfig signupConfig) {
      return super.extra(SIGNUP_CONFIG_EXTRA, signupConfig);
    }
  }
}
