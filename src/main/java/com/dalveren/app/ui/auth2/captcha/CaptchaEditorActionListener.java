/*
 * Closes the soft keyboard when the user presses the done action in the captcha field, and reports
 * only that action as consumed. Every other action returns false, so the text view keeps its
 * default handling for them.
 */
package com.dalveren.app.ui.auth2.captcha;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.design.edittext.CustomRobotoEditText;

public final class CaptchaEditorActionListener implements TextView.OnEditorActionListener {
  public final CaptchaView screen;

  public CaptchaEditorActionListener(CaptchaView captchaView) {
    this.screen = captchaView;
  }
  
  @Override public final boolean onEditorAction(TextView view, int action, KeyEvent event) {
    boolean handled = false;
    // 6 is EditorInfo.IME_ACTION_DONE
    if (action == 6) {
      // The field is looked up on each press, so the captcha layout containing etCaptcha must
      // already be inflated when this runs.
      AppUtils.hideKeyboard((CustomRobotoEditText) screen.findViewById(R.id.etCaptcha));
      handled = true;
    }
    return handled;
  }
}
