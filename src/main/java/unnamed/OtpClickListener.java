package unnamed;

import android.view.View;

import com.dalveren.app.ui.auth2.otp.VerifyOtpView;

public final class OtpClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public OtpClickListener(int n, Object object) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 resends the OTP and returns. Mode 1 falls through to the change of OTP method. Other
        // modes throw NullPointerException.
        switch (this.mode) {
            default: {
                throw null;
            }
            case 0: {
                ((VerifyOtpView)this.target).resendOtp();
                return;
            }
            case 1: 
        }
        ((VerifyOtpView)this.target).onChangeOtpMethodClicked();
    }
}
