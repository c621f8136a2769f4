// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout sa_order_selection_list_layout (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.sa_order_selection_list_layout.view

import android.view.View
import com.dalveren.ar.R

val View.listView: android.widget.ListView
    get() = findViewById<android.widget.ListView>(R.id.listView)!!
