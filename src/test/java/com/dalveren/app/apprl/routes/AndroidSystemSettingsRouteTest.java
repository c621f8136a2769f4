package com.dalveren.app.apprl.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.RouteGroup;
import com.dalveren.navigator.routing.RouteRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidSystemSettingsRouteTest {

    private static Intent open(RouteRegistry registry, String link) {
        ParsedRoute parsed = new ParsedRoute(link);
        ActivityRoute route = registry.find(parsed);
        return route.getLaunchIntent(null, parsed, parsed.params, false);
    }

    @Test
    public void the_settings_link_opens_the_system_screen_its_type_names_in_a_new_task() {
        RouteRegistry registry = new RouteRegistry();
        RouteGroup group = new RouteGroup("native");
        group.routes.add(new AppSettingsRoute());
        group.routes.add(new AndroidSystemSettingsRoute());
        registry.register(ParsedRoute.ROUTE_TYPE_NATIVE, group);

        Intent security = open(registry, "dalveren://home/n/ANDROID_SYSTEM_SETTINGS?type=security");
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, security.getAction());
        assertTrue((security.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // SDK 35 has fingerprint enrolment
        Intent biometric = open(registry, "dalveren://home/n/ANDROID_SYSTEM_SETTINGS?type=biometric");
        assertEquals(Settings.ACTION_FINGERPRINT_ENROLL, biometric.getAction());

        Intent other = open(registry, "dalveren://home/n/ANDROID_SYSTEM_SETTINGS?type=wifi");
        assertEquals(Settings.ACTION_SETTINGS, other.getAction());
    }
}
