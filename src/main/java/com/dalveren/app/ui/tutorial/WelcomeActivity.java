/*
 * Hosts the full-screen welcome tutorial. initComponent builds the TutorialComponent and injects
 * this activity. get() exposes that component, so views created with this activity as context,
 * such as LanguageSelectionView, can inject themselves. onCreate logs a page view and takes the
 * data store from the app component. onCreateContent builds the pager, triggers its inflation by
 * hand and installs it with the action bar hidden. Gaining window focus switches to immersive full
 * screen, and pressing back marks the welcome as shown.
 */
package com.dalveren.app.ui.tutorial;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.tracking.trackingv3.model.ViewCommon;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.util.theme.StatusBarColorUtil;
import com.dalveren.app.util.theme.ThemeManager;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Objects;

public class WelcomeActivity extends BaseActivity2 implements ValueProvider {

    public HomeDeviceHelper homeDeviceHelper;

    public DataStore sessionStore;

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
    }

    @Override
    public void onBackPressed() {
        // sessionStore is assigned in onCreate, so it is set by the time back can be pressed.
        super.onBackPressed();
        sessionStore.markWelcomeShown();
    }

    public TutorialComponent tutorialComponent;

    @Override
    public Object get() {
        return tutorialComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        // Fails fast with NullPointerException on a null user component.
        Objects.requireNonNull(userComponent);
        ActivityModule activityModule = new ActivityModule(this);
        MediaHelper.checkBuilderRequirement(activityModule, ActivityModule.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        TutorialComponentImpl component = new TutorialComponentImpl(activityModule, userComponent, null);
        // Assigned before injection so get() already returns the component while injection runs.
        tutorialComponent = component;
        component.injectTutorialActivity(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        TutorialPagerView pager = new TutorialPagerView(this, false);
        // The pager is created in code rather than inflated from XML, so onFinishInflate is called
        // here to inflate its layout and run setupPager; without it the pager stays empty.
        pager.onFinishInflate();
        setContentLayout(pager);

        getActionBarView().setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.getInstance().statusBarColor = StatusBarColorUtil.getStatusBarColor(this);
        Info.InfoBuilder trackingData = Info.InfoBuilder.Companion.builder().withPageType("welcome_screen");
        TrackingEvent event = new TrackingEvent(Info.Companion.view(trackingData, new ViewCommon(false, false, "", ""), null));
        UserActionV3.Companion.create(event).log();
        HashMap<String, SimpleDateFormat> dateFormats = TimeHelper.dateFormats;
        System.currentTimeMillis();
        // Assigned after super.onCreate; onBackPressed depends on this field.
        sessionStore = ShopeeApplication.get().appComponent.dataStore();
    }

    @Override
    public void onWindowFocusChanged(boolean fc){
        super.onWindowFocusChanged(fc);
        // The flags are applied again each time the window regains focus.
        if(fc){
            // layoutInDisplayCutoutMode is available from API 28; SHORT_EDGES lets content extend
            // into a cutout on the screen's short edges.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }

            // Immersive sticky hides the status and navigation bars, which reappear only briefly
            // on swipe; the LAYOUT flags lay content out as if the bars were absent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
