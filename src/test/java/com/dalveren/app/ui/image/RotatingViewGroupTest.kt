package com.dalveren.app.ui.image

import android.view.View
import android.view.View.MeasureSpec
import com.dalveren.ar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RotatingViewGroupTest {
    @Test
    fun a_quarter_turn_measures_the_child_in_swapped_space_and_lays_it_out_rotated() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.attr_7f0404ca, "90").build()
        val group = RotatingViewGroup(RuntimeEnvironment.getApplication(), attrs)
        val child = View(group.context)
        group.addView(child)

        group.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
        group.layout(0, 0, 100, 200)

        // the child sees the 100x200 group as 200x100 and is turned back over it
        assertEquals(100, group.measuredWidth)
        assertEquals(200, group.measuredHeight)
        assertEquals(200, child.width)
        assertEquals(100, child.height)
        assertEquals(100, child.left)
        assertEquals(90f, child.rotation)
    }
}
