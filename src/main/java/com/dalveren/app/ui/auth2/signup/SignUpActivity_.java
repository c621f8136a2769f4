/*
 * Sign-up activity subclass that reads entry flags from its intent, passes content changes on to
 * registered view listeners, and routes results from other screens to its sign-up view. Results
 * for request codes 31, 30 and 32 go to handleGoogleSignInResult, handleLineLoginResult and,
 * through AppleResultParser, handleLoginResult. Any other code is left to the parent alone. Extras
 * are copied before the parent's onCreate and again on setIntent.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.apple.AppleAuthData;
import com.dalveren.app.ui.auth2.apple.AppleResultParser;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpActivity_ extends SignUpActivity implements HasViews {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.injectExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.injectExtras();
    }

    /**
     * Copies the extras of the current intent into the activity's fields.
     */
    public final void injectExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("isFromSignInPage")) {
                // The isFromSignInPage extra is stored as hasWallet, and acquisitionSource is
                // stored as sessionSource.
                this.hasWallet = extras_.getBoolean("isFromSignInPage");
            }
            if (extras_.containsKey("acquisitionSource")) {
                this.sessionSource = extras_.getString("acquisitionSource");
            }
            if (extras_.containsKey("fromSource")) {
                this.fromSource = extras_.getString("fromSource");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first, including the three codes handled below.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 31:
                // For all three codes, a result that arrives while signUpView is null is dropped.
                if (signUpView != null) {
                    // Only the data intent is passed on; the result code is not forwarded in this
                    // case.
                    signUpView.handleGoogleSignInResult(data);
                }
                break;
            case 30:
                if (signUpView != null) {
                    // Unlike the case above, the result code is passed along with the data.
                    signUpView.handleLineLoginResult(resultCode, data);
                }
                break;
            case 32:
                if (signUpView != null) {
                    AppleAuthData loginResult = AppleResultParser.parseResult(resultCode, data);

                    // When parseResult returns null, handling ends and nothing reaches the view.
                    if (loginResult == null) {
                        break;
                    }

                    signUpView.handleLoginResult(loginResult);
                }
                break;
        }
    }
}
