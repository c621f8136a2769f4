package com.dalveren.appdirstat

import android.app.Activity
import android.os.Bundle
import android.text.format.Formatter
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dalveren.appdirstat.data.DirStackState
import java.io.File
import java.util.ArrayDeque

/**
 * Debug page of the app's storage: lists the current folder's entries, largest first, with their
 * sizes. Tapping a folder opens it, back returns to its parent. It starts at the folder the
 * "search-result-key" extra names (with its parents beneath it), else at the app's data folder.
 */
class AppDirStatActivity : Activity() {
    private lateinit var listView: ListView
    private var stack = ArrayDeque<String>()
    private var entries: List<File> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state = savedInstanceState?.getParcelable<DirStackState>(KEY_STATE)
            ?: intent.getParcelableExtra<DirStackState>(KEY_STATE)
        stack = state?.stack?.let { ArrayDeque(it) } ?: ArrayDeque<String>().apply {
            push(filesDir.parent ?: filesDir.path)
        }
        listView = ListView(this)
        listView.setOnItemClickListener { _, _, position, _ ->
            val file = entries.getOrNull(position) ?: return@setOnItemClickListener
            if (file.isDirectory) {
                stack.push(file.path)
                showTop()
            }
        }
        setContentView(listView)
        showTop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_STATE, DirStackState(stack, stack.peek() ?: "", false))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (stack.size > 1) {
            stack.pop()
            showTop()
        } else {
            super.onBackPressed()
        }
    }

    private fun showTop() {
        val dir = File(stack.peek() ?: return)
        title = dir.path
        val sized = (dir.listFiles() ?: emptyArray()).map { it to sizeOf(it) }.sortedByDescending { it.second }
        entries = sized.map { it.first }
        val lines = sized.map { (file, size) ->
            (if (file.isDirectory) "${file.name}/" else file.name) + "  " + Formatter.formatFileSize(this, size)
        }
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, lines)
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.walkTopDown().filter { it.isFile }.sumOf { it.length() } else file.length()

    companion object {
        const val KEY_STATE = "search-result-key"
    }
}
