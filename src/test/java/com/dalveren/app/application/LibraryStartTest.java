package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import com.dalveren.app.apm.cls.ClsDownloadListener;
import com.dalveren.app.apm.cls.ClsModule;
import com.dalveren.app.apm.lcp.LcpDownloadListener;
import com.dalveren.app.apm.lcp.LcpModule2;
import com.dalveren.app.apm.page.PageChangeHandler;
import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.app.util.datapoint.DataPointService;
import com.dalveren.arch.network.servicerouter.NetworkProvider;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.core.imageloader.ImageTarget;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sz.common.ussupload.ussupload.UploadExecutor;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Future;
import okhttp3.OkHttpClient;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.luban.api.cls.ClsModuleApi;
import com.dalveren.luban.api.lcp.LcpModuleApi;
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;
import com.dalveren.luban.common.utils.page.PageUtils;
import com.dalveren.luban.module.nonfatal.business.NonFatalModule;
import com.dalveren.xmltransform.x2c.X2C;
import com.google.android.material.card.MaterialCardView;
import androidx.work.WorkManager;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void anImageLoadStartReachesTheImageMonitorsAsAStart() {
        List<String> calls = new ArrayList<>();
        InvocationHandler record = (proxy, method, args) -> { calls.add(method.getName()); return null; };
        LcpModuleApi lcp = (LcpModuleApi) Proxy.newProxyInstance(LcpModuleApi.class.getClassLoader(), new Class<?>[]{LcpModuleApi.class}, record);
        ClsModuleApi cls = (ClsModuleApi) Proxy.newProxyInstance(ClsModuleApi.class.getClassLoader(), new Class<?>[]{ClsModuleApi.class}, record);
        ImageTarget target = new ImageTarget(new ComponentContext("app", "app", new HashMap<>()), "img", new ImageView(RuntimeEnvironment.getApplication()));
        new LcpDownloadListener(new LcpModule2(lcp, 0)).onStart(target);
        new ClsDownloadListener(new ClsModule(cls, 0)).onStart(target);
        assertEquals(Arrays.asList("onDownloadStarted", "onDownloadStarted"), calls);
    }

    @Test
    public void aPageChangeKeepsThePageItLeftAsTheLastPage() {
        PageChangeHandler handler = new PageChangeHandler();
        handler.onPageChanged(() -> new PageTrackingInfo("home", false));
        handler.onPageChanged(() -> new PageTrackingInfo("cart", false));
        assertEquals("cart", PageUtils.INSTANCE.getCurrentPage());
        assertEquals("home", PageUtils.INSTANCE.getLastPage());
    }

    /** The data point worker runs its syncs and ends, so WorkManager is not left waiting on it. */
    @Test
    public void theDataPointWorkerEnds() throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        Future<ListenableWorker.Result> work = new DataPointService(RuntimeEnvironment.getApplication(), params).startWork();
        for (int i = 0; i < 100 && !work.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(work.isDone());
    }
}
