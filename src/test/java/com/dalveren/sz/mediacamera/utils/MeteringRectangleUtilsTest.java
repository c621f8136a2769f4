package com.dalveren.sz.mediacamera.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tap to focus: a touch point becomes the camera's metering square inside the sensor crop. */
@RunWith(RobolectricTestRunner.class)
public class MeteringRectangleUtilsTest {

    @Test
    public void rotatedTouchGivesSquareAroundSensorPoint() {
        MeteringRectangle[] rects = MeteringRectangleUtils.createMeteringRectangles(
                0.25f, 0.1f, 0.2f, new Rect(0, 0, 4000, 3000), 90);
        assertEquals(1, rects.length);
        // (0.25, 0.1) at 90 degrees is (0.1, 0.75): centre (400, 2250), half side 300
        assertEquals(new Rect(100, 1950, 700, 2550), rects[0].getRect());
        assertEquals(122, rects[0].getMeteringWeight());
    }

    @Test
    public void touchAtTheCornerIsClampedToTheCrop() {
        MeteringRectangle[] rects = MeteringRectangleUtils.createMeteringRectangles(
                0f, 0f, 0.2f, new Rect(0, 0, 4000, 3000), 0);
        assertEquals(new Rect(0, 0, 300, 300), rects[0].getRect());
    }
}
