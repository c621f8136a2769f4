/*
 * Implements press-back-twice-to-exit: the first press shows a toast and arms a flag, and a second
 * press while the flag is armed is not consumed.
 */
package com.dalveren.app.ui.home.handler;

import android.widget.RelativeLayout;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.ar.R;

public class HomeBackPressHandler extends BaseHomeHandler {
    public boolean exitPending = false;
    public final HomeActivity home;

    public HomeBackPressHandler(HomeActivity home) {
        this.home = home;
    }

    public boolean handleBackPress() {
        RelativeLayout homeViewController = home.homeViewController;

        // Confirm before exit
        if (exitPending) {
            // Returning false reports the press as not consumed.
            return false;
        } else {
            exitPending = true;
            ToastManager.instance.showPlainToastRes(R.string.sp_label_press_again_to_exit);

            if (homeViewController != null) {
                // Clears the flag after 2000 ms; with no controller view nothing is posted, so the
                // flag stays armed and the next press is not consumed.
                homeViewController.postDelayed(new ExitFlagResetter(this), 2000);
            }

            return true;
        }
    }

}
