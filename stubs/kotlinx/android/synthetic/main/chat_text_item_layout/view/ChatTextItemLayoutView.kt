// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout chat_text_item_layout (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.chat_text_item_layout.view

import android.view.View
import com.dalveren.ar.R

val View.chat_text: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.chat_text)!!

val View.bottom_container_translation_status: View
    get() = findViewById<View>(R.id.bottom_container_translation_status)!!

val View.bottom_iv_translation_status: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.bottom_iv_translation_status)!!

val View.bottom_tv_translation_status: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.bottom_tv_translation_status)!!

val View.container_translation_status: View
    get() = findViewById<View>(R.id.container_translation_status)!!

val View.iv_translation_status: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.iv_translation_status)!!

val View.tv_translation_status: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_translation_status)!!

val View.tv_try_again: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_try_again)!!

val View.translation_expand_button: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.translation_expand_button)!!

val View.translation_feedback_btn: View
    get() = findViewById<View>(R.id.translation_feedback_btn)!!

val View.translation_original_text: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.translation_original_text)!!

val View.translation_separator: View
    get() = findViewById<View>(R.id.translation_separator)!!

val View.translation_source: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.translation_source)!!

val View.translation_source_container: View
    get() = findViewById<View>(R.id.translation_source_container)!!
