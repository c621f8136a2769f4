// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout chat_history_view_layout (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.chat_history_view_layout

import android.view.View
import com.dalveren.ar.R

val View.chat_list: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.chat_list)!!
