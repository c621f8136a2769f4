/*
 * Declares the injection entry points for the login, sign-up, password, phone, OTP, captcha and
 * third-party binding screens. It extends ActivityComponent, so it can be used wherever that
 * component type is expected. Many flows list both an activity and its view, such as
 * SetPasswordActivity and SetPasswordView, and each of those needs its own call. Most method names
 * end with the simple name of their parameter type. A few do not, so the parameter type, not the
 * name, decides what a method accepts.
 */
package com.dalveren.app.ui.auth.login;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment;
import com.dalveren.app.ui.auth2.captcha.CaptchaView;
import com.dalveren.app.ui.auth2.login.AvatarLoginView;
import com.dalveren.app.ui.auth2.login.LoginActivity;
import com.dalveren.app.ui.auth2.login.LoginBaseActivity;
import com.dalveren.app.ui.auth2.otp.VerifyOtpBaseActivity;
import com.dalveren.app.ui.auth2.otp.VerifyOtpView;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordView;
import com.dalveren.app.ui.auth2.password.reset.email.ResetPasswordEmailActivity;
import com.dalveren.app.ui.auth2.password.reset.email.ResetPasswordEmailView;
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity;
import com.dalveren.app.ui.auth2.password.set.SetPasswordView;
import com.dalveren.app.ui.auth2.phone.AddPhoneActivity;
import com.dalveren.app.ui.auth2.phone.AddPhoneView;
import com.dalveren.app.ui.auth2.signup.BindAccountView;
import com.dalveren.app.ui.auth2.signup.BindThirdPartyBaseActivity;
import com.dalveren.app.ui.auth2.signup.DelinkPhoneView;
import com.dalveren.app.ui.auth2.signup.ExistingAccountActivity;
import com.dalveren.app.ui.auth2.signup.ExistingAccountLayout;
import com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity;
import com.dalveren.app.ui.auth2.signup.SignUpActivity;
import com.dalveren.app.ui.auth2.signup.SignUpConstants;
import com.dalveren.app.ui.auth2.signup.SignUpView;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpBaseView;
import com.dalveren.app.ui.auth2.signup2.SignUpFragment;
import com.dalveren.app.ui.auth2.signup2.SignupWhatsappView;
import com.dalveren.app.ui.auth2.signup2.phone.PhoneSignUpView;
import com.dalveren.app.ui.auth2.signup2.phone.SignUpPhoneActivity;

/**
 * Injection interface for the auth screens, with one method per concrete type. A screen type with
 * no method here cannot be injected through it. The method a caller picks sets the declared type
 * passed in.
 */
public interface LoginView extends ActivityComponent {
    void injectSetPasswordView(SetPasswordView setPasswordView);

    void injectResetPasswordEmailView(ResetPasswordEmailView resetPasswordEmailView);

    void injectExistingAccountActivity(ExistingAccountActivity existingAccountActivity);

    void injectLoginActivity(LoginActivity loginActivity);

    /**
     * Fragments go through their own methods, here and for CaptchaFragment.
     */
    void injectSignUpFragment(SignUpFragment signUpFragment);

    void injectReclaimPhoneFailureActivity(ReclaimPhoneFailureActivity reclaimPhoneFailureActivity);

    void injectSignUpPhoneActivity(SignUpPhoneActivity signUpPhoneActivity);

    void injectResetPasswordEmailActivity(ResetPasswordEmailActivity resetPasswordEmailActivity);

    void injectSetPasswordActivity(SetPasswordActivity setPasswordActivity);

    void injectExistingAccountLayout(ExistingAccountLayout existingAccountLayout);

    /**
     * The OTP flow exposes its base activity type here, alongside VerifyOtpView further down.
     */
    void injectVerifyOtpBaseActivity(VerifyOtpBaseActivity verifyOtpBaseActivity);

    void injectPhoneSignUpView(PhoneSignUpView phoneSignUpView);

    /**
     * CaptchaView and CaptchaFragment are separate entries, one for the view type and one for the
     * fragment.
     */
    void injectCaptchaView(CaptchaView captchaView);

    void injectCaptchaFragment(CaptchaFragment captchaFragment);

    void injectDelinkPhoneView(DelinkPhoneView delinkPhoneView);

    void injectSignUpView(SignUpView signUpView);

    void injectAvatarLoginView(AvatarLoginView avatarLoginView);

    void injectResetPasswordView(ResetPasswordView resetPasswordView);

    void injectBindAccountView(BindAccountView bindAccountView);

    /**
     * The name says AccountSignupView, but the parameter is ThirdPartySignUpBaseView.
     */
    void injectAccountSignupView(ThirdPartySignUpBaseView thirdPartySignUpBaseView);

    /**
     * Takes the auth2.login LoginView, written fully qualified because it shares its simple name
     * with this interface.
     */
    void injectLoginView(com.dalveren.app.ui.auth2.login.LoginView loginView);

    void injectSignupWhatsappView(SignupWhatsappView signupWhatsappView);

    void injectLoginBaseActivity(LoginBaseActivity loginBaseActivity);

    void injectSignUpActivity(SignUpActivity signUpActivity);

    void injectAddPhoneActivity(AddPhoneActivity addPhoneActivity);

    void injectVerifyOtpView(VerifyOtpView verifyOtpView);

    void injectBindThirdPartyBaseActivity(BindThirdPartyBaseActivity bindThirdPartyBaseActivity);

    /**
     * Named for a base activity but declared to take ResetPasswordActivity.
     */
    void injectResetPasswordBaseActivity(ResetPasswordActivity resetPasswordBaseActivity);

    void injectAddPhoneView(AddPhoneView addPhoneView);

    /**
     * SignUpConstants is injected through this interface as well, like the screens.
     */
    void injectSignUpConstants(SignUpConstants signUpConstants);
}
