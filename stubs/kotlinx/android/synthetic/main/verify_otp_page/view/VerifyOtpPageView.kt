// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout verify_otp_page (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.verify_otp_page.view

import android.view.View
import com.dalveren.ar.R

val View.btnContinue: View
    get() = findViewById<View>(R.id.btnContinue)!!

val View.layoutContent: View
    get() = findViewById<View>(R.id.layoutContent)!!

val View.otpVerificationCode: com.dalveren.design.otpedittext.OTPRobotoEditText
    get() = findViewById<com.dalveren.design.otpedittext.OTPRobotoEditText>(R.id.otpVerificationCode)!!

val View.tvPhoneNumber: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvPhoneNumber)!!

val View.tvResendAction: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvResendAction)!!

val View.tvResendCountdown: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvResendCountdown)!!
