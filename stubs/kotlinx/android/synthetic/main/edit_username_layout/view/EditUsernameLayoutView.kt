// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout edit_username_layout (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.edit_username_layout.view

import android.view.View
import com.dalveren.ar.R

val View.hint: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.hint)!!

val View.text: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.text)!!
