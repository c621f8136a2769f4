// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout verify_captcha_page_view (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.verify_captcha_page_view.view

import android.view.View
import com.dalveren.ar.R

val View.btnCancel: View
    get() = findViewById<View>(R.id.btnCancel)!!

val View.btnClickToRefresh: View
    get() = findViewById<View>(R.id.btnClickToRefresh)!!

val View.btnOK: View
    get() = findViewById<View>(R.id.btnOK)!!

val View.etCaptcha: com.dalveren.design.edittext.CustomRobotoEditText
    get() = findViewById<com.dalveren.design.edittext.CustomRobotoEditText>(R.id.etCaptcha)!!

val View.ivCaptcha: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.ivCaptcha)!!

val View.ivCaptchaLoading: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.ivCaptchaLoading)!!

val View.layoutContainer: View
    get() = findViewById<View>(R.id.layoutContainer)!!
