package com.dalveren.app.util.mediabrowser;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.dalveren.addon.mediabrowser.proto.Media;
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.ImageBrowserView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MediaBrowserLauncherTest {

    @Test
    public void aVideoWithItsThumbnailOpensTheBrowser() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaBrowserRequest request = new MediaBrowserRequest(Arrays.asList(
                new Media("file:///a.jpg", null, 0, 0.0, null),
                new Media("file:///v.jpg", "file:///v.mp4", 1, 0.0, null)), 1, true);

        new MediaBrowserLauncher().open(caller, request, null);

        assertEquals(ImageBrowserActivity_.class.getName(),
                Shadows.shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ImageBrowserView.mediaList.size());
    }
}
