/*
 * An image view that sets the bg_bottom_corner drawable as its background in each of its three
 * constructors. When init runs, it also switches the scale type to FIT_CENTER after the parent's
 * setup.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.dalveren.ar.R

class BottomCorSimpleImgView : SimpleImgView {
    companion object {
        const val TAG = "11"
    }

    /**
     * Each constructor sets the same background after its super call, so the view gets it whether
     * it is built in code or inflated from XML.
     */
    constructor(context: Context?) : super(context) {
        ViewCompat.setBackground(this, ResourcesCompat.getDrawable(
            resources,
            R.drawable.bg_bottom_corner,
            null
        ))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        ViewCompat.setBackground(this, ResourcesCompat.getDrawable(
            resources,
            R.drawable.bg_bottom_corner,
            null
        ))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        ViewCompat.setBackground(this, ResourcesCompat.getDrawable(
            resources,
            R.drawable.bg_bottom_corner,
            null
        ))
    }
    public override fun init() {
        // Calling super first means the FIT_CENTER assignment below comes last and replaces any
        // scale type the parent's init applies.
        super.init()
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
}
