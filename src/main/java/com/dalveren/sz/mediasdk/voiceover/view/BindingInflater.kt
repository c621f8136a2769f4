/*
 * Inflates the voiceover tool panel layout into the panel itself and assembles the generated
 * binding from its child views. It is a function object, so the panel can call invoke() from a
 * lazy initializer. Views are found one after another. The binding is returned only when all six
 * are present; otherwise it throws, naming the first view that was not found.
 */
package com.dalveren.sz.mediasdk.voiceover.view

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.databinding.MediaSdkVoiceOverToolPanelBinding
import com.dalveren.sz.mediasdk.ui.view.voiceover.VoicePointView
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView

class BindingInflater(
    private val panel: SSZVoiceOverToolPanel,
    private val context: Context
) : () -> MediaSdkVoiceOverToolPanelBinding {
    override fun invoke(): MediaSdkVoiceOverToolPanelBinding {
        // Passing the panel as root attaches the inflated children to it, which is why the lookups
        // below search the panel.
        LayoutInflater.from(context).inflate(
            R.layout.media_sdk_voice_over_tool_panel,
            panel
        )
        val renderView = panel
        // id is updated just before each lookup, so when a lookup fails it still holds the ID of
        // the view that was not found.
        var id = R.id.keep_video_btn
        renderView.findViewById<AppCompatCheckBox>(R.id.keep_video_btn)?.let { keepVideoBtn ->
            id = R.id.record_btn
            renderView.findViewById<TrackableImageView>(R.id.record_btn)?.let { recordBtn ->
                id = R.id.record_tip_tv
                renderView.findViewById<AppCompatTextView>(R.id.record_tip_tv)?.let { recordTipTv ->
                    id = R.id.record_wave_view
                    renderView.findViewById<VoicePointView>(R.id.record_wave_view)?.let { recordWaveView ->
                        id = R.id.undo_iv
                        renderView.findViewById<AppCompatImageView>(R.id.undo_iv)?.let { undoIv ->
                            id = R.id.voiceover_frame_view
                            renderView.findViewById<SSZVoiceoverMediaFrameView>(R.id.voiceover_frame_view)?.let { voiceoverFrameView ->
                                return MediaSdkVoiceOverToolPanelBinding(
                                    renderView,
                                    keepVideoBtn,
                                    recordBtn,
                                    recordTipTv,
                                    recordWaveView,
                                    undoIv,
                                    voiceoverFrameView
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some findViewById returned null; the resource name makes the message
        // readable.
        val name = renderView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
