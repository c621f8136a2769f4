package com.dalveren.sz.mediasdk;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The media SDK's foreground/background hook, attached as MediaSDKSupportApplication attaches it. */
@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleHookTest {

    @Test
    public void resume_and_pause_reach_each_listener_once_until_it_is_removed() {
        MediaSDKProcessLifecycleObserver observer = new MediaSDKProcessLifecycleObserver();
        observer.listeners = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        MediaSDKProcessLifecycleObserver.ProcessLifecycleListener listener =
                new MediaSDKProcessLifecycleObserver.ProcessLifecycleListener() {
                    @Override
                    public void onForeground2() {
                        events.add("foreground");
                    }

                    @Override
                    public void onBackground2() {
                        events.add("background");
                    }
                };
        observer.addListener(listener);
        observer.addListener(listener);

        final LifecycleRegistry[] process = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> process[0];
        process[0] = new LifecycleRegistry(owner);
        process[0].addObserver(observer);

        process[0].handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        process[0].handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        observer.removeListener(listener);
        process[0].handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        assertEquals(Arrays.asList("foreground", "background"), events);
    }
}
