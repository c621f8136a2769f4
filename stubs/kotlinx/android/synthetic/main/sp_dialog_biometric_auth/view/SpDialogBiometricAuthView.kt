// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout sp_dialog_biometric_auth (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.sp_dialog_biometric_auth.view

import android.view.View
import com.dalveren.ar.R

val View.cancelIb: View
    get() = findViewById<View>(R.id.cancelIb)!!

val View.descriptionTv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.descriptionTv)!!

val View.fallbackBtnTv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.fallbackBtnTv)!!

val View.iconIv: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.iconIv)!!

val View.promptTv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.promptTv)!!

val View.titleTv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.titleTv)!!
