/*
 * Stand-in for the Android Gradle plugin's Jetifier: MaterialEditText 2.1.4 (a served library, built before AndroidX)
 * extends the support library's android.support.v7.widget.AppCompatMultiAutoCompleteTextView, which AndroidX renamed. This class
 * keeps the old name and is the AndroidX widget.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatMultiAutoCompleteTextView extends androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView {
    public AppCompatMultiAutoCompleteTextView(Context context) {
        super(context);
    }

    public AppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
