package com.dalveren.app.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.arch.network.servicerouter.NetworkProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sz.common.ussupload.ussupload.UploadExecutor;
import okhttp3.OkHttpClient;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi;
import com.dalveren.luban.module.nonfatal.business.NonFatalModule;
import com.dalveren.xmltransform.x2c.X2C;
import com.google.android.material.card.MaterialCardView;
import androidx.work.WorkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the start sets up for the libraries: the APM's file cache, WorkManager, the upload's network client and the app theme's Material views. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class LibraryStartTest {
    @Test
    public void apmNonFatalModuleHasItsFileCacheAtStart() {
        NonFatalModule nonFatal = (NonFatalModule) ModuleApiRegistry.getModuleApi(NonFatalModuleApi.class);
        assertNotNull(nonFatal.fileCacheDir());
    }

    @Test
    public void workManagerIsReadyAtStart() {
        assertNotNull(WorkManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void uploadsGoOutOnTheAppsNetworkClient() {
        OkHttpClient appClient = ServiceRouter.instance.resolveService(NetworkProvider.class).getNetworkManager().getHttpClient();
        assertSame(appClient, new UploadExecutor(null).httpClient);
    }

    @Test
    public void homeCampaignCardBuildsItsMaterialCardUnderAppTheme() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.dalveren.ar.R.style.AppTheme);
        FrameLayout parent = new FrameLayout(themed);
        android.view.View card = X2C.inflate(themed, com.dalveren.ar.R.layout.fix_native_home_common_card, parent, false);
        assertTrue(card.findViewById(com.dalveren.ar.R.id.logo_image_container) instanceof MaterialCardView);
    }
}
