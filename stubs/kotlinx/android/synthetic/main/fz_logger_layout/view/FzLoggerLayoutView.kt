// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout fz_logger_layout (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.fz_logger_layout.view

import android.view.View
import com.dalveren.ar.R

val View.recyclerView: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
