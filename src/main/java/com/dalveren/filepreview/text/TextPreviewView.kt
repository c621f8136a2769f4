/*
 * Previews a text file as a scrolling list of lines. Construction inflates the layout, shows the
 * progress bar and starts a background thread that reads the whole file. The lines are then posted
 * to the UI thread, where the bar is hidden and a TextLinesAdapter is set. A lifecycle observer
 * clears active on ON_DESTROY, and the reader checks it once after reading, so a destroyed screen
 * gets no lines.
 */
package com.dalveren.filepreview.text

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalveren.ar.R
import com.dalveren.filepreview.databinding.TextPreviewBinding
import java.io.File

class TextPreviewView(context: Context, lifecycle: Lifecycle, file: File) : FrameLayout(context) {

    private class LoadTask(
        private val owner: TextPreviewView,
        private val file: File,
        private val binding: TextPreviewBinding
    ) : Runnable {
        override fun run() {
            try {
                // Reads the entire file into memory as UTF-8 before anything is shown.
                val lines = file.readLines()
                if (owner.active) {
                    if (owner.isAttachedToWindow) {
                        owner.post { showLines(lines) }
                    } else {
                        // If the view is not yet attached, a one-shot listener waits for
                        // attachment and removes itself before posting.
                        owner.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(view: View) {
                                view.removeOnAttachStateChangeListener(this)
                                owner.post { showLines(lines) }
                            }

                            override fun onViewDetachedFromWindow(view: View) {}
                        })
                    }
                }
            } catch (e: Exception) {
                // An unreadable file leaves the preview in its loading state
            }
        }

        // Runs on the UI thread once the file has been read
        private fun showLines(lines: List<String>) {
            binding.progressBar.visibility = View.GONE
            binding.textList.adapter = TextLinesAdapter(lines)
        }
    }

    /**
     * Written on the UI thread by the lifecycle observer and read on the loader thread.
     */
    private var active: Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.text_preview, this)

        val binding = TextPreviewBinding.bind(this)

        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                active = false
            }
        })
        binding.textList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.textList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.progressBar.visibility = View.VISIBLE
        // Started last, after the list is configured, so showLines can set the adapter whenever
        // the read finishes.
        Thread(LoadTask(this, file, binding)).start()
    }

}
