package com.dalveren.app.ui.product.newsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.ar.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The search screen as home opens it: tabs of the search type, and a typed search handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class SearchTabActivityTest {

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void tabTitlesFollowTheTypesAndATypedSearchComesBack() {
        Context app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", Context.MODE_PRIVATE).getPath();
        Intent intent = new Intent(app, SearchTabActivity_.class);
        // type 5: products (bit 0) and hashtags (bit 2)
        intent.putExtra("searchConfig", "{\"searchType\":5}");
        Activity screen = Robolectric.buildActivity(SearchTabActivity_.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        List<String> shown = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("Hashtags") && !shown.contains("Users"));

        EditText search = screen.findViewById(R.id.search_edit);
        search.setText("green hat");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals("green hat", Shadows.shadowOf(screen).getResultIntent().getStringExtra("keyword"));
    }
}
