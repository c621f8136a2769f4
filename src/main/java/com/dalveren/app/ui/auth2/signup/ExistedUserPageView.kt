/*
 * Shows an account that already owns the phone number: username, phone, avatar, a styled message
 * with a contact-us link, and login and reclaim buttons. Views are wired through the
 * androidannotations notifier pattern. The constructor registers this object with its own
 * OnViewChangedNotifier, onFinishInflate inflates the layout once and fires that notifier, and
 * onViewChanged then binds data and listeners. onFinishInflate must run before any view is read,
 * and fromLogin picks which message views are visible.
 */
package com.dalveren.app.ui.auth2.signup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.util.DisplayUtils
import com.dalveren.app.util.ImageLoadHelper2
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier
import unnamed.SignUpActionClickListener
import java.util.Locale

/**
 * userData and reclaimStateListener are declared nullable but passed with !!, so a null for either
 * throws NullPointerException before the superclass is built.
 */
class ExistedUserPageView(
  context: Context,
  userData: UserData?,
  fromLogin: Boolean,
  reclaimStateListener: ReclaimStateListener?
) : ExistingAccountLayout(context, userData!!, fromLogin, reclaimStateListener!!), HasViews, OnViewChangedListener {
  /**
   * Makes sure the layout is inflated only once, so a repeat call to onFinishInflate only reaches
   * super.
   */
  var inflated = false

  val viewChangedNotifier: OnViewChangedNotifier = OnViewChangedNotifier()

  init {
    // Register this view with its own notifier, then restore the previous one
    val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier)
    OnViewChangedNotifier.registerOnViewChangedListener(this)
    OnViewChangedNotifier.replaceNotifier(previousNotifier)
  }

  public override fun onFinishInflate() {
    if (!inflated) {
      inflated = true
      inflate(context, R.layout.existed_user_page_view, this)
      viewChangedNotifier.notifyViewChanged(this)
    }
    super.onFinishInflate()
  }

  override fun onViewChanged(hasViews: HasViews) {
    // The presenter is registered with scope and pointed back at this page before any view is
    // bound.
    scope.register(presenter)
    presenter.data = this

    val tvUsername = findViewById<TextView>(R.id.tvUsername)
    tvUsername.text = userData.userName

    val tvPhoneNumber = findViewById<TextView>(R.id.tvPhoneNumber)
    tvPhoneNumber.text = userData.phoneNumber

    val styleBuilder = com.amulyakhare.textie.f.h(context, R.string.sp_existed_account_msg)
    val notYourAccountFormat = styleBuilder.c(R.string.sp_existed_account_not_your_account).b()
    notYourAccountFormat.c = AppKitTools.getColor(R.color.black50)
    (notYourAccountFormat.a as com.amulyakhare.textie.d.b).a()

    // The contact-us text is lowercased with the device's default locale.
    val contactUsFormat = styleBuilder.d(context.getString(R.string.sp_contact_us).lowercase(Locale.getDefault())).b()
    contactUsFormat.c = AppKitTools.getColor(R.color.component_blue2)
    val contactUsSpan = contactUsFormat.a as com.amulyakhare.textie.d.b
    // SignUpActionClickListener gets code 0 for contact-us, 1 for login and 2 for reclaim, each
    // with this page as target.
    contactUsSpan.d = SignUpActionClickListener(0, this@ExistedUserPageView)
    contactUsSpan.a()

    styleBuilder.g(findViewById(R.id.tvExistedMsg))

    val imageHelper = ImageLoadHelper2(context)
    imageHelper.imageKey = userData.portrait
    imageHelper.loadImage(findViewById<ImageView>(R.id.ivProfileAvatar))

    DisplayUtils.setDelayedClickListener(findViewById(R.id.btnLogin),
      SignUpActionClickListener(1, this@ExistedUserPageView))
    DisplayUtils.setDelayedClickListener(findViewById(R.id.btnReclaimPhoneNumber),
      SignUpActionClickListener(2, this@ExistedUserPageView))

    // Coming from sign-up (fromLogin false) shows the reclaim button and its two labels and hides
    // tvExistedMsg; coming from login does the reverse.
    if (!fromLogin) {
      findViewById<TextView>(R.id.btnReclaimPhoneNumber).visibility = View.VISIBLE
      findViewById<TextView>(R.id.existed_message_sub_label).visibility = View.VISIBLE
      findViewById<TextView>(R.id.existed_message_label).visibility = View.VISIBLE
      findViewById<TextView>(R.id.tvExistedMsg).visibility = View.GONE
    } else {
      findViewById<TextView>(R.id.tvExistedMsg).visibility = View.VISIBLE
      findViewById<TextView>(R.id.btnReclaimPhoneNumber).visibility = View.GONE
      findViewById<TextView>(R.id.existed_message_sub_label).visibility = View.GONE
      findViewById<TextView>(R.id.existed_message_label).visibility = View.GONE
    }
  }

  /**
   * Lookups made through HasViews resolve against this layout. T is not checked, so a wrong type
   * fails only where the result is used.
   */
  override fun <T : View> internalFindViewById(i: Int): T {
    return findViewById(i)
  }
}
