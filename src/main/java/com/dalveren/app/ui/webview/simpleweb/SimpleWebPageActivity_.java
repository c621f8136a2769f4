/*
 * Creates the simple web page from its launch data. loadExtras copies navbar, url, chromeMode,
 * logoutAfterFinish and the push payload into the base fields, then onCreate lets keys in the push
 * payload JSON override navbar, url and logoutAfterFinish before the base onCreate runs. While
 * super.onCreate runs, viewHelper is the current notifier, and each setContentView variant
 * notifies it so listeners can bind views after layout. A result with request code 8772 is passed
 * to the page view's file chooser, with an empty path list when the pick was not OK.
 */
package com.dalveren.app.ui.webview.simpleweb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.WebViewFileChooser;
import com.dalveren.app.web.WebRegister;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public final class SimpleWebPageActivity_ extends SimpleWebBaseActivity
        implements HasViews {

    public static final int DEFAULT_VALUE = 0;
    public final OnViewChangedNotifier viewHelper =
            new OnViewChangedNotifier();

    /**
     * Only keys present in the extras overwrite fields, so a missing key leaves the field as it
     * was; with no extras at all nothing changes.
     */
    public final void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("navbar")) {
                this.navbar = extras.getString("navbar");
            }
            if (extras.containsKey("url")) {
                this.url = extras.getString("url");
            }
            if (extras.containsKey("chromeMode")) {
                this.chromeMode = extras.getBoolean("chromeMode");
            }
            if (extras.containsKey("logoutAfterFinish")) {
                this.logoutAfterFinish = extras.getBoolean("logoutAfterFinish");
            }
            if (extras.containsKey("PUSH_DATA_KEY")) {
                this.pushData = extras.getString("PUSH_DATA_KEY");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's type must match the view with that id, or a
        // ClassCastException occurs at the call site.
        return (T) findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call forwards the result to filePicker first; the image handling below then
        // runs for request code 8772.
        super.onActivityResult(requestCode, resultCode, data);
        // Result of picking images for the page
        if (requestCode == 8772) {
            if (resultCode == Activity.RESULT_OK) {
                // data must be non-null on success, since the picked paths are read from it.
                ArrayList<String> paths =
                        data.getStringArrayListExtra("add_product_image_uri_list");
                SimpleWebBaseView pageView = this.simpleWebBaseView;
                if (pageView != null) {
                    WebViewFileChooser fileChooser = pageView.fileChooser;
                    if (fileChooser != null) {
                        fileChooser.handlePhotoResult(resultCode, paths);
                    }
                }
            } else {
                // A cancel or failure still reaches the chooser, with an empty path list.
                SimpleWebBaseView pageView = this.simpleWebBaseView;
                if (pageView != null) {
                    ArrayList<String> emptyPaths = new ArrayList<>();
                    WebViewFileChooser fileChooser = pageView.fileChooser;
                    if (fileChooser != null) {
                        fileChooser.handlePhotoResult(resultCode, emptyPaths);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current for the whole creation and restores the previous
        // one afterwards, so registrations made during super.onCreate go to this notifier.
        OnViewChangedNotifier previousViewHelper =
                OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        loadExtras();
        try {
            // Payload values win over extras: with extra url A and payload {"url":"B"}, url ends
            // as B. A null or malformed payload throws, the empty catch swallows it, and the
            // extras values stay.
            JsonObject jsonParams = WebRegister.GSON.fromJson(this.pushData, JsonObject.class);
            if (jsonParams.has("navbar")) {
                this.navbar = jsonParams.get("navbar").getAsString();
            }
            if (jsonParams.has("url")) {
                this.url = jsonParams.get("url").getAsString();
            }
            if (jsonParams.has("logoutAfterFinish")) {
                this.logoutAfterFinish = jsonParams.get("logoutAfterFinish").getAsBoolean();
            }
        } catch (Exception e) {
        }
        // Runs after the overrides so the base creation sees the final url, navbar and
        // logoutAfterFinish.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is set, so listeners can find views through
        // internalFindViewById.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Rereads extras from the new intent; fields whose keys are missing keep their values, and
        // the push payload is not parsed again here.
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }
}
