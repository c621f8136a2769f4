// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout signup_with_phone (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.signup_with_phone.view

import android.view.View
import com.dalveren.ar.R

val View.btnContinue: View
    get() = findViewById<View>(R.id.btnContinue)!!
