package com.dalveren.app.ui.home.native_home.cell.nested_recycle

import android.content.Context
import android.view.View
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator

/** Holds the RN container view that [NestedRecyclerViewHolderCreator] creates. */
class NestedRecyclerViewHolder(context: Context) : ViewHolderCreator.ViewHolder(context) {
    private var rootView: View? = null

    override fun onRootViewCreated(view: View?) {
        rootView = view
    }
}
