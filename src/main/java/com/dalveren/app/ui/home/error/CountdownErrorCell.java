/*
 * Error cell whose OK button stays disabled while a countdown runs in its label.
 */
package com.dalveren.app.ui.home.error;

import android.content.Context;
import android.widget.Button;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.ar.R;

public class CountdownErrorCell extends TabCell {
    public Button okButton;
    public int countdownSeconds = 5;

    public CountdownErrorCell(Context context) {
        super(context);
    }

    // Ticks once per second; the OK button is enabled when the count reaches zero
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // With the default of 5, successive ticks read OK (5), OK (4) and so on down to OK
            // (1). The tick that finds 0 sets OK (0) and at once replaces it with plain OK,
            // enabled, so six ticks run in all.
            okButton.setText(AppKitTools.getString(R.string.sp_label_ok) + " (" + countdownSeconds + ") ");
            if (countdownSeconds <= 0) {
                okButton.setText(AppKitTools.getString(R.string.sp_label_ok));
                okButton.setEnabled(true);
                okButton.setTextColor(AppKitTools.getColor(R.color.primary));
            } else {
                countdownSeconds--;
                // Reposting from inside run keeps one tick per second until the count reaches
                // zero. okButton must be bound before the first tick.
                postDelayed(countdownTask, 1000);
                okButton.setEnabled(false);
                okButton.setTextColor(AppKitTools.getColor(R.color.black26));
            }
        }
    };

}
