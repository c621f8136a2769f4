package com.dalveren.sz.mmsplayer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.prefetch.MmsPlayerPrefetchModule;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsAudioManagerModule;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewModule;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The MMS player's React package that MMSFeatureProvider registers: the audio-focus, prefetch and
 * player control modules and the player view manager.
 */
public class ActionBoxRoute implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RnMmsAudioManagerModule(reactContext));
        modules.add(new MmsPlayerPrefetchModule(reactContext));
        modules.add(new RnMmsPlayerViewModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new RnMmsPlayerViewManager());
        return managers;
    }
}
