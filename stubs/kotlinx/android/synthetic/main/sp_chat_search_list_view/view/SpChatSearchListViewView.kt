// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout sp_chat_search_list_view (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.sp_chat_search_list_view.view

import android.view.View
import com.dalveren.ar.R

val View.listView: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listView)!!

val View.emptyView: View
    get() = findViewById<View>(R.id.emptyView)!!

val View.errorView: View
    get() = findViewById<View>(R.id.errorView)!!
