// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout about_view (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.about_view.view

import android.view.View
import com.dalveren.ar.R

val View.appVersionTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.appVersionTextView)!!
