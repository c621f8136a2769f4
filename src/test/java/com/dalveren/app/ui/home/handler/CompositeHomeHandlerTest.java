package com.dalveren.app.ui.home.handler;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompositeHomeHandlerTest {

    private static BaseHomeHandler recording(final String name, final List<String> calls) {
        return new BaseHomeHandler() {
            @Override
            public void register() {
                calls.add(name + ":register");
            }

            @Override
            public void unregister() {
                calls.add(name + ":unregister");
            }

            @Override
            public void onDestroy() {
                calls.add(name + ":destroy");
            }
        };
    }

    @Test
    public void home_lifecycle_reaches_its_handlers_in_order_until_destroyed() {
        List<String> calls = new ArrayList<>();
        CompositeHomeHandler home = new CompositeHomeHandler();
        home.add(recording("backPress", calls));
        home.add(recording("search", calls));

        home.onResume();
        home.onPause();
        home.onDestroy();
        home.onResume();

        assertEquals(Arrays.asList("backPress:register", "search:register",
                "backPress:unregister", "search:unregister",
                "backPress:destroy", "search:destroy"), calls);
    }
}
