/*
 * Stand-in for the Android Gradle plugin's Jetifier: MaterialEditText 2.1.4 (a served library, built before AndroidX)
 * extends the support library's android.support.v7.widget.AppCompatEditText, which AndroidX renamed. This class
 * keeps the old name and is the AndroidX widget.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
