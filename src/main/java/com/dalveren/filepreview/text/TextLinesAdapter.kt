/*
 * Shows a list of text lines in a RecyclerView, one inflated row per line, with a single view
 * type.
 */
package com.dalveren.filepreview.text

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.filepreview.databinding.ItemTextLineBinding

class TextLinesAdapter(private val lines: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class LineViewHolder(val binding: ItemTextLineBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = lines.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns LineViewHolder.
        val lineHolder = holder as LineViewHolder
        val line = lines[position]
        lineHolder.binding.textLine.text = line
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val binding = ItemTextLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LineViewHolder(binding)
    }

}
