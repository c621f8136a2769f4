/*
 * View for the page shown after a reset email is sent. It inflates its layout once, wires the
 * continue button to the delegate and writes a message containing the email into
 * tvEmailSentMessage. The constructor registers the view with its own notifier, and
 * onFinishInflate fires it after inflating, which runs onViewChanged. The email is masked before
 * display only when the delegate is an EmailResetPasswordFlow whose getFromProfile is true.
 */
package com.dalveren.app.ui.auth2.password.reset.email;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textie.e;
import com.amulyakhare.textie.f;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.ui.auth2.flow.EmailResetPasswordFlow;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class EmailPasswordSentView extends ResetPasswordEmailView implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public EmailPasswordSentView(Context context, String email, EmailPasswordSentDelegate delegate) {
        super(context, email, delegate);
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }



    @Override
    public void onFinishInflate() {
        // The flag stops a repeated onFinishInflate from adding the layout a second time and
        // rebinding the listeners.
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.reset_password_email_sent_page_view, this);
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View button_message = hasViews.internalFindViewById(R.id.btnNext);
        // A layout without btnNext simply gets no click handler instead of failing.
        if (button_message != null) {
            button_message.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The delegate is fetched when the click happens rather than captured during
                    // binding.
                    getDelegate().onResetContinue();
                }

            }
            );
        }

        f textBuilder = f.h(
                getContext(),
                R.string.sp_email_hint);
        EmailPasswordSentDelegate delegate = getDelegate();
        // Any other delegate type, or a null delegate, gives null here and leaves the email
        // unmasked.
        EmailResetPasswordFlow resetPasswordFlow = delegate instanceof EmailResetPasswordFlow ? (EmailResetPasswordFlow) delegate : null;
        // From the profile, every character before '@' except the first two is masked
        String email = (resetPasswordFlow != null) && resetPasswordFlow.getFromProfile() ? getEmail().replaceAll("(^[^@]{2}|(?!^)\\G)[^@]", "$1*") : getEmail();
        e emailSpan = textBuilder.d(email).b();
        emailSpan.c = AppKitTools.getColor(R.color.primary);
        ((com.amulyakhare.textie.d.b) emailSpan.a).a();

        // The cache map is created lazily, the first time it is needed.
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View tv_email_sent_messager = (View) cachedViews.get(R.id.tvEmailSentMessage);
        // A null entry counts as not cached, so a view missing from the layout is searched for
        // again on the next call.
        if (tv_email_sent_messager == null) {
            tv_email_sent_messager = findViewById(R.id.tvEmailSentMessage);
            cachedViews.put(R.id.tvEmailSentMessage, tv_email_sent_messager);
        }
        textBuilder.g((TextView) tv_email_sent_messager);
    }

}
