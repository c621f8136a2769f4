/*
 * Adds AndroidAnnotations view injection to the edit-profile activity and routes results from
 * child screens back into its profile view. onCreate installs this instance's
 * OnViewChangedNotifier while the parent's onCreate runs. Each setContentView override then
 * notifies it, so injected views bind once the layout exists. onActivityResult dispatches on
 * request code. Text data, username changes, nickname push data and an email-update payload each
 * update the profile view, but only when the result code is -1 (RESULT_OK).
 */
package com.dalveren.app.ui.home.me.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditNicknamePresenter;
import com.dalveren.app.web.WebRegister;
import com.dalveren.navigator.JsonConfig;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class EditProfileActivity_ extends EditProfileActivity implements HasViews {
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The parent's result handling runs first, before the request-code dispatch below.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 1021) {
            if (requestCode != 2292) {
                if (requestCode != 2291) {
                    if (requestCode == 2293) {
                        // A missing intent or missing extras falls back to an empty Bundle, so the
                        // string becomes null instead of throwing.
                        String string = (intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras()).getString("TEXT_DATA");
                        if (resultCode == -1) {
                            this.profileView.updateUsername(string);
                            this.profileView.refresh();
                        }
                    } else if (requestCode == 3137) {
                        String newUsername = (intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras()).getString("new_username");
                        if (resultCode == -1) {
                            this.profileView.updateUsername(newUsername);
                            this.profileView.refresh();
                            // Only the 3137 path shows a success toast after it updates and
                            // refreshes the username.
                            ToastManager.instance.showIconToast(getResources().getString(com.dalveren.ar.R.string.sp_label_update_successfully), com.dalveren.ar.R.drawable.ic_notice_successful);
                        }
                    }
                } else if (resultCode == -1) {
                    String pushData = (intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras()).getString("PUSH_DATA_KEY");
                    Class<EditNicknamePresenter.NicknameEventData> eventClass = EditNicknamePresenter.NicknameEventData.class;
                    // Gson parses the PUSH_DATA_KEY JSON into NicknameEventData. Primitives.wrap
                    // leaves this non-primitive class unchanged, so the cast is a plain type
                    // check. A null string parses to null.
                    EditNicknamePresenter.NicknameEventData nicknameEventData = (EditNicknamePresenter.NicknameEventData) com.google.gson.internal.Primitives.wrap(eventClass).cast(WebRegister.GSON.fromJson(pushData, eventClass));
                    // Only a NICKNAME_CHANGED event from the n/EDIT_PROFILE_NICKNAME page updates
                    // the nickname; any other event is dropped.
                    if (nicknameEventData != null && "n/EDIT_PROFILE_NICKNAME".equals(nicknameEventData.getPage()) && "NICKNAME_CHANGED".equals(nicknameEventData.getStatus())) {
                        this.profileView.updateNickname(nicknameEventData.getNewNickname());
                        return;
                    }
                    return;
                }
            } else if (resultCode == -1) {
                String text = (intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras()).getString("TEXT_DATA");
                // Request code 2292 passes the returned TEXT_DATA to the profile view without
                // checking it for null.
                this.profileView.applyTextData(text);
            }
        } else if (resultCode == -1) {
            Bundle bundle;
            if (intent == null || intent.getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = intent.getExtras();
            }
            String popData = bundle.getString("popData");
            String payload = null;
            try {
                Class<PopData> popDataClass = PopData.class;
                // Any failure here is swallowed by the catch below and leaves payload null. This
                // covers malformed popData and a null parse result, whose getData call would
                // throw.
                payload = ((PopData) com.google.gson.internal.Primitives.wrap(popDataClass).cast(JsonConfig.gson.fromJson(popData, popDataClass))).getData();
            } catch (Throwable ignored) {
            }
            // A null or empty payload skips the JSON check entirely.
            if (payload != null && !payload.isEmpty()) {
                try {
                    // A payload that is not a JSON object throws JSONException, which is caught
                    // and ignored.
                    JSONObject jsonObject = new JSONObject(payload);
                    // optString and optBoolean return defaults for absent keys. Only the
                    // UPDATE_EMAIL page with isEmailChanged true triggers onEmailChanged.
                    if ("@shopee-rn/email/UPDATE_EMAIL".equals(jsonObject.optString("page")) && jsonObject.optBoolean("isEmailChanged")) {
                        this.profileView.onEmailChanged();
                    }
                } catch (JSONException ignored) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier notifier = this.viewInjector;
        // replaceNotifier returns the notifier it displaces. Views injected during super.onCreate
        // register with this instance's notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * All three setContentView overloads notify, so injection runs whichever form the parent
     * calls.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notifying after the layout is set lets listeners find the newly inflated views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }
}
