package com.dalveren.sz.bizcommon;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.bizcommon.rn.intersection.IntersectionObserverModule;
import com.dalveren.sz.bizcommon.rn.log.SszRnLogModule;
import com.dalveren.sz.bizcommon.rn.mediasdk.MediaSDKModule;
import com.dalveren.sz.bizcommon.rn.panel.PanelViewManager;
import com.dalveren.sz.bizcommon.rn.spannableText.RctFeedsTextViewManager;
import com.dalveren.sz.bizcommon.rn.vibration.VibrationHelperModule;
import com.dalveren.sz.bizcommon.rn.view.progressview.SeekBarViewManager;
import com.dalveren.sz.bizcommon.rn.viewpage2.VertViewPagerViewManager;
import com.dalveren.sz.ssztracking.rn.SSZRNTrackingEventModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the bizcommon React Native modules (log, vibration, media SDK, intersection observer,
 * tracking events) and view managers (vertical view pager, seek bar, bottom panel, feeds text).
 */
public class BizCommonPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new SszRnLogModule(reactContext));
        modules.add(new VibrationHelperModule(reactContext));
        modules.add(new MediaSDKModule());
        modules.add(new IntersectionObserverModule(reactContext));
        modules.add(new SSZRNTrackingEventModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new VertViewPagerViewManager());
        managers.add(new SeekBarViewManager());
        managers.add(new PanelViewManager());
        managers.add(new RctFeedsTextViewManager());
        return managers;
    }
}
