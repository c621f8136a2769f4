package com.dalveren.app;

import android.app.Application;
import android.content.Context;
import com.google.firebase.provider.FirebaseInitProvider;
import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * Robolectric's stand-in for the device's install of the app: a device unpacks the app's native libraries into
 * {@code nativeLibraryDir} before the application starts, Robolectric's ApplicationInfo has none. The folder is given
 * when the application's onCreate reaches {@link Application#onCreate}, before its launch graph (SoLoader) runs.
 * A device also has its system fonts folder, which the app's device profile lists; the host gets one (empty) where it
 * lacks it. And a device starts the manifest's content providers before that, among them Firebase's start, which
 * Robolectric leaves out: the host starts that one. Set for every test and the start program in {@code robolectric.properties}.
 */
@Implements(Application.class)
public class ShadowHostApplication extends ShadowApplication {
    @RealObject
    private Application realApplication;

    @Implementation
    protected void onCreate() {
        realApplication.getApplicationInfo().nativeLibraryDir =
                realApplication.getDir("lib", Context.MODE_PRIVATE).getPath();
        new File("/system/fonts").mkdirs();
        // the manifest's Firebase start, which a device runs before onCreate and Robolectric does not
        Robolectric.setupContentProvider(FirebaseInitProvider.class, realApplication.getPackageName() + ".firebaseinitprovider");
    }
}
