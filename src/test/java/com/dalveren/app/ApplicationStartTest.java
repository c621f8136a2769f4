package com.dalveren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.home.HomeActivity_;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The program starts: the manifest's application runs its onCreate, and the launcher opens with its bottom tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class ApplicationStartTest {
    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void applicationStartsAndLauncherShowsItsTabs() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ShopeeApplication_);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity_.class.getName(), launch.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(HomeActivity_.class, launch).setup().get();

        ViewGroup tabs = home.findViewById(com.dalveren.ar.R.id.sp_bottom_navigation_layout);
        assertEquals(4, tabs.getChildCount());
    }
}
