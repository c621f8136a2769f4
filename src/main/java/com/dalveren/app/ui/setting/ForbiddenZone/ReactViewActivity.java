/*
 * Plain Activity that hosts one React tab and hands its host duties to a ReactPageHost. onCreate
 * takes the ReactTabFactory from the module registry and creates the ReactPageHost as
 * reactDelegate. It then asks the factory for a tab with an empty JSON parameter object and sets
 * that tab's view as content. The ActivityHolder and permission-bridge methods forward to
 * reactDelegate. Lifecycle, activity-result and permission-result calls go to the superclass first
 * and then to reactDelegate; resume, pause and destroy also reach reactView. Both fields are set
 * only in onCreate, so every forwarding method depends on onCreate having run.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.bridge.react.PermissionsReactBridge;
import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.app.sdk.modules.ReactTabFactory;
import com.dalveren.sdk.modules.ui.react.ReactController;
import com.dalveren.sdk.modules.ui.react.ReactUiBridge;

import java.util.Objects;

public class ReactViewActivity extends Activity implements ActivityHolder, PermissionsReactBridge {
    /**
     * Declared as ReactUiBridge but assigned only the ReactPageHost built in onCreate, which is
     * why createReactTab can cast it back.
     */
    public ReactUiBridge reactDelegate;
    /**
     * The tab returned by the factory; its view becomes the activity's content.
     */
    public ReactController reactView;

    @Override
    public Activity getContext() {
        return this.reactDelegate.getContext();
    }

    @Override
    public BaseHelper getHelper(String helperName) {
        // Casts the delegate's helper to BaseHelper; a helper of any other type throws
        // ClassCastException.
        return (BaseHelper) this.reactDelegate.getHelper(helperName);
    }

    @Override
    public int getReactTag() {
        return this.reactDelegate.getReactTag();
    }

    @Override
    public Object getShopeeHost() {
        return this.reactDelegate.getShopeeHost();
    }

    @Override
    public void requestPermission(PermissionRequest3 permissions, PermissionsService.PermissionResultCallback callback) {
        ReactUiBridge reactUiBridge = this.reactDelegate;
        // Unpacks the request into its permission list and popup text and passes the callback
        // through to the delegate unchanged.
        reactUiBridge.requestPermissions(permissions.getPermissionList(), permissions.getPopupText(), callback);
    }

    @Override
    public void putHelper(String key, BaseHelper helper) {
        this.reactDelegate.putHelper(key, helper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactTabFactory factory = (ReactTabFactory) SdkUtilsKt.moduleRegistry.reactTabFactory;
        // The factory must be a ReactTabFactory: null throws NullPointerException and any
        // other type throws ClassCastException.
        Objects.requireNonNull(factory);
        this.reactDelegate = new ReactPageHost(this);
        JsonObject param = new JsonObject();
        // The cast back to ReactPageHost holds because reactDelegate was assigned a ReactPageHost
        // just above.
        this.reactView = factory.createReactTab(this, (ReactPageHost) this.reactDelegate,
                "@shopee-rn/feed/HOME", param);
        setContentView(this.reactView.getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.reactDelegate.onResume();
        // The order is superclass, then delegate, then tab, and onPause and onDestroy keep the
        // same order.
        this.reactView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.reactDelegate.onPause();
        this.reactView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.reactDelegate.onDestroy();
        this.reactView.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.reactDelegate.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
