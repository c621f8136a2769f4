package com.dalveren.sz.player.render;

import static org.junit.Assert.assertArrayEquals;

import android.view.View;
import com.dalveren.sz.player.render.texture.TextureRenderFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's default render view (DefaultPlayerConfig's factory) sizes itself to the video. */
@RunWith(RobolectricTestRunner.class)
public class RenderViewMeasureTest {

    private static int[] layOut(RenderTarget target, int parentWidth, int parentHeight) {
        View view = target.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.EXACTLY));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void landscape_video_fits_a_portrait_screen_fills_it_or_keeps_nine_by_sixteen() {
        RenderTarget target = new TextureRenderFactory().createRenderView(RuntimeEnvironment.getApplication());
        target.setVideoSize(1920, 1080, 0);

        target.setRenderMode(1);
        assertArrayEquals(new int[]{1080, 607}, layOut(target, 1080, 1920));
        target.setRenderMode(0);
        assertArrayEquals(new int[]{3413, 1920}, layOut(target, 1080, 1920));
        target.setRenderMode(3);
        assertArrayEquals(new int[]{1080, 1920}, layOut(target, 1080, 2400));

        // A quarter-turned video is measured against the swapped parent size.
        target.setVideoSize(1920, 1080, 90);
        target.setRenderMode(1);
        assertArrayEquals(new int[]{1920, 1080}, layOut(target, 1080, 1920));
    }
}
