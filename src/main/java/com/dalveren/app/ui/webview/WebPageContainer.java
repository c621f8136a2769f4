package com.dalveren.app.ui.webview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.dalveren.addon.filepicker.FilePickerBase;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.ar.R;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.Objects;

/**
 * The screen of a classic in-app web page: one {@link WebPageView} of {@link #url} under an action
 * bar titled {@link #title}; its component injects the page and its bridge modules.
 */
public class WebPageContainer extends BaseActivity2 implements ValueProvider<WebPageComponent> {

    public String url;
    public String title;
    public WebPageComponent component;
    public WebPageView webPageView;

    // Set by WebPageComponent.injectWebPresenter.
    public WebBridge webBridge;
    public BiTracker pageBiTracker;
    public FilePickerBase filePicker;

    /** The action bar shows the page's title. */
    public boolean titleVisible = true;
    /** The page slides out to the bottom when it closes. */
    public boolean animationEnabled;
    /** The page stays open while a system screen (e.g. the location settings dialog) covers it. */
    public boolean stay;

    @Override
    public WebPageComponent get() {
        return component;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        WebViewComponentImpl.Builder builder = WebViewComponentImpl.builder();
        Objects.requireNonNull(userComponent);
        builder.appUserComponent = userComponent;
        builder.activityComponent = new ActivityHolder(this);
        component = builder.build();
        component.injectWebPresenter(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        webPageView = WebPageView_.build(this, url, title, null);
        setContentLayout(webPageView);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
        builder.style = 0;
        builder.setTitle(title);
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        ActionBar bar = getActionBarView();
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** A transparent page shows the screen below it where the page draws nothing. */
    public void setTransparent(boolean transparent) {
        if (transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setTitleVisible(false);
        }
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void rn_bridge_isStay(boolean stay) {
        this.stay = stay;
    }

    @Override
    public void onResume() {
        super.onResume();
        stay = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing() && animationEnabled) {
            overridePendingTransition(R.anim.not_move_ani, R.anim.slide_out_from_bottom_fast);
        }
    }

    /** The system's answer to a permission request goes to the page's bridge modules, which asked for it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (BridgeModule module : webBridge.modules.values()) {
            module.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
