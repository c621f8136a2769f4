/*
 * Shows logged lines in a small floating list drawn through the WindowManager, gated by a feature
 * toggle and by isDebuggable. show must run first: it builds the RecyclerView with a LogAdapter
 * and adds it to the window, and these two fields are the shared state that addLine reads to push
 * each new line to the top. getInstance lazily creates one shared manager.
 */
package com.dalveren.sz.log.displayboard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;
import com.dalveren.sz.log.Logger2;

public class DisplayBoardManager {

    public WindowManager windowManager;
    public RecyclerView recyclerView;

    public static DisplayBoardManager instance = null;

    /**
     * Converts dp to pixels by scaling with the screen density, adding 0.5 and rounding; at
     * density 2.0, 300 dp gives 600.5, which rounds to 601.
     */
    public static int dpToPx(Context context, float f) {
        return Math.round((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }


    public static DisplayBoardManager getInstance() {
        if (instance == null) {
            instance = new DisplayBoardManager();
        }
        return instance;
    }


    /**
     * 是否打开显示板的功能
     */
    public final boolean isFeatureOn() {
        // A missing toggle module counts as off.
        FeatureToggleModule featureToggleModule = SdkUtilsKt.moduleRegistry.featureToggleModule;
        return featureToggleModule != null
                && featureToggleModule.isFeatureOn("a4653ea49e0f3c4dcfd1b469f720b94b2c6e9080d990f3a6cf6ffd20497b9b99");
    }


    public void addLine(String line) {
        if (!isFeatureOn()) {
            return;
        }
        // Lines arriving before show succeeds, or after it fails, are dropped rather than queued.
        if (recyclerView != null && isShowing() && windowManager != null) {
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof LogAdapter) {
                LogAdapter adapter = (LogAdapter) recyclerView.getAdapter();
                // Index 0 keeps the newest line on top and the scroll keeps it visible; with the
                // item animator cleared in show, the insert is not animated.
                adapter.items.add(0, line);
                adapter.notifyItemInserted(0);
                recyclerView.scrollToPosition(0);
            }
        }

    }

    public void show(Context applicationContext) {
        if (!isFeatureOn()) {
            return;
        }
        if (!isDebuggable(applicationContext)) {
            return;
        }
        // Each successful call adds another view, but only the newest one is kept in recyclerView
        // and receives lines.
        try {
            windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = dpToPx(applicationContext, 300);
            layoutParams.height = dpToPx(applicationContext, 200);
            layoutParams.y = dpToPx(applicationContext, 60);
            layoutParams.gravity = Gravity.TOP|Gravity.START;
            layoutParams.flags = 40;
            layoutParams.type = 1000;

            recyclerView = new RecyclerView(applicationContext);
            recyclerView.setBackground(new ColorDrawable(Color.WHITE));
            recyclerView.setAdapter(new LogAdapter());
            recyclerView.setLayoutManager(new LinearLayoutManager(applicationContext));
            recyclerView.setItemAnimator(null);

            windowManager.addView(recyclerView, layoutParams);
        } catch (Throwable throwable) {
            // Clearing recyclerView after any failure makes isShowing false, so addLine stops;
            // windowManager keeps its value.
            recyclerView = null;
            Logger2.error(throwable.getMessage());
        }
    }

    public boolean isShowing() {
        if (recyclerView != null) {
            if(recyclerView.getContext() != null){
                // Does not query the window: this is true whenever a RecyclerView exists and its
                // context passes isDebuggable.
                return isDebuggable(recyclerView.getContext());
            }
        }

        return false;
    }

    public boolean isDebuggable(Context context) {
        boolean isIntPackage = context.getPackageName().endsWith(".int");
        boolean isDebuggable = false;
        try {
            /**
             * 判断当前是否为 TEST 包
             */
            ApplicationInfo appInfo = context.getApplicationInfo();
            isDebuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            // If reading the flags fails, the error is logged and only the package-name test
            // decides.
            Logger.e((Throwable) null, "DisplayBoardManager", "isLoggable: ", e);
        }

        return isIntPackage || isDebuggable;
    }
}
