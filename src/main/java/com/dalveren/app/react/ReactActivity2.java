package com.dalveren.app.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.react.dagger2.ComponentScopeFactory;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.react.dagger2.ReactComponent;
import com.dalveren.app.react.lifecycle.ReactPageLifecycle;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.react.modules.base.ReactModuleRegistry;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.web.WebRegister;
import com.dalveren.luban.common.utils.page.PageTracking;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;
import com.dalveren.luban.common.utils.page.PageTrackingProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen that shows one React page: the module named by the "moduleName" extra (for example
 * "@shopee-rn/friends/FRIENDS_LIST", whose last part is the page name), opened with the props of
 * the "pushData" extra. The page's bundles are made ready first behind the loading view; the page
 * then runs in a React root view of the app's React instance, and the loading view goes when the
 * page reports it has mounted.
 */
public class ReactActivity2 extends AppCompatActivity implements ReactHost, PageTrackingProvider {

    public String moduleName;
    public String pageName;
    public String bundleName;
    public String propsEvent;
    /** The page's PushData as Gson JSON. */
    public String pushData;
    public boolean secure;
    /** Which loading view the page shows while it loads (see ReactLoadingFrameView). */
    public int processingIndicator;
    /** 3 opens the page over the one below (ReactTransparentActivity). */
    public int enterType;

    public ReactInstanceManager reactInstanceManager;
    public ReactRootView reactRootView;
    public ReactLoadingFrameView loadingProgress;
    public ReactPageLifecycle pageLifecycle;
    public ReactLoader reactLoader;
    public final ReactPageMountRegistrar mountRegistrar = new ReactPageMountRegistrar(this);
    public final Map<String, ReactBaseLifecycleHelper> modules = new HashMap<>();
    public ReactModuleRegistry moduleRegistry;

    public PageTracking pageTracking = new PageTracking() {
        @Override
        public PageTrackingInfo getPageInfo() {
            return new PageTrackingInfo(moduleName, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        configureWindow();
        super.onCreate(savedInstanceState);
        if (secure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (moduleName == null) {
            moduleName = "";
        }
        pageName = moduleName.substring(moduleName.lastIndexOf('/') + 1);

        ReactApplication reactApplication = ReactApplication.get();
        reactApplication.activeScreenCount++;
        ReactAppComponent component = reactApplication.component;
        reactInstanceManager = component.getReactInstanceManager();
        loadingProgress = new ReactLoadingFrameView(this, reactInstanceManager, component.getReactConfig());
        setContentView(loadingProgress);
        loadingProgress.setProcessingIndicator(processingIndicator);
        pageLifecycle = new ReactPageLifecycle(this, false, reactInstanceManager);
        mountRegistrar.register();

        reactLoader = new ReactLoader(component.getReactPushManager(), component.getDownloadManager());
        reactLoader.load(new ReactActivity2Listener(this), false, moduleName);
    }

    /** Window settings made before the content is set; a plain page keeps the theme's. */
    public void configureWindow() {
    }

    /** Starts the page in a new React root view once its bundles are loaded. */
    public void startReactPage() {
        if (isFinishing() || reactRootView != null) {
            return;
        }
        Bundle props = new Bundle();
        if (pushData != null) {
            PushData data = WebRegister.GSON.fromJson(pushData, PushData.class);
            if (data != null) {
                props.putString("propsString", data.getPropsString());
            }
        }
        props.putString("propsEvent", propsEvent == null ? "" : propsEvent);
        reactRootView = new ReactRootView(this);
        loadingProgress.setContentView(reactRootView);
        reactRootView.startReactApplication(reactInstanceManager, moduleName, props);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        ReactApplication reactApplication = ReactApplication.get();
        if (reactApplication.activeScreenCount > 0) {
            reactApplication.activeScreenCount--;
        }
        mountRegistrar.unregister();
        if (reactLoader != null) {
            reactLoader.cancel();
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null && reactRootView != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** Called by React when the page does not handle the back press itself. */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void addModule(String name, ReactBaseLifecycleHelper reactBaseLifecycleHelper) {
        modules.put(name, reactBaseLifecycleHelper);
    }

    @Override
    public ReactBaseLifecycleHelper findModule(String name) {
        return modules.get(name);
    }

    @Override
    public ReactActivity2 getContext() {
        return this;
    }

    /** The page graph, made on first use, which injects the helpers of the React modules. */
    @Override
    public ReactModuleRegistry getModuleRegistry() {
        if (moduleRegistry == null) {
            moduleRegistry = new ReactComponent(new ActivityHolder(this), ReactApplication.get().component,
                    new ComponentScopeFactory());
        }
        return moduleRegistry;
    }

    /** The tag of the page's root view; 0 before the page starts. */
    @Override
    public int getReactTag() {
        return reactRootView == null ? 0 : reactRootView.getRootViewTag();
    }

    @Override
    public PageTracking getPageTracking() {
        return pageTracking;
    }
}
