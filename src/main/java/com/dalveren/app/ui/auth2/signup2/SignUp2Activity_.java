/*
 * Extends SignUpFragment as an activity that copies three intent extras into inherited fields,
 * drives view-change notification, and routes returning login results to signUpView. onCreate
 * makes viewNotifier current, loads the extras, and then runs the superclass setup. It restores
 * the previous notifier afterwards. Each setContentView overload notifies listeners once the
 * content is in place. onActivityResult maps request codes 30, 31 and 32 to the Line, Google and
 * Apple handlers on signUpView.
 */
package com.dalveren.app.ui.auth2.signup2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.apple.AppleAuthData;
import com.dalveren.app.ui.auth2.apple.AppleResultParser;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUp2Activity_ extends SignUpFragment implements HasViews {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Each extra is copied only when its key is present, so an absent key leaves the field as it
     * was, and a null bundle changes nothing. Because setIntent calls this again, a new intent
     * without a key keeps the value from the earlier intent.
     */
    public final void loadIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("isFromSignInPage")) {
                // The "isFromSignInPage" boolean lands in isRegisterFlow, so a sender must put the
                // register-flow flag under that key.
                isRegisterFlow = extras_.getBoolean("isFromSignInPage");
            }
            if (extras_.containsKey("acquisitionSource")) {
                phoneNumberSource = extras_.getString("acquisitionSource");
            }
            if (extras_.containsKey("fromSource")) {
                fromSource = extras_.getString("fromSource");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass sees every result first. Any other request code is ignored here, and a
        // null signUpView drops the result for all three codes.
        switch (requestCode) {
        case 30:
            if (signUpView != null) {
                signUpView.handleLineLoginResult(resultCode, data);
            }
            break;
        case 31:
            if (signUpView != null) {
                signUpView.handleGoogleSignInResult(data);
            }
            break;
        case 32:
            if (signUpView != null) {
                // A null parse result means nothing is forwarded to signUpView.
                AppleAuthData result = AppleResultParser.parseResult(resultCode, data);
                if (result != null) {
                    signUpView.handleLoginResult(result);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the views are being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Extras are loaded before super.onCreate so the superclass setup already sees
        // isRegisterFlow, phoneNumberSource and fromSource.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps listeners registered later from attaching to this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners registered during onCreate are told only after the content exists, so their
        // view lookups through internalFindViewById can succeed.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.loadIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }
}
