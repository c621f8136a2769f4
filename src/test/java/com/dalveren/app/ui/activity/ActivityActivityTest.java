package com.dalveren.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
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
import org.robolectric.annotation.Config;

/** The Activities page shows its two tabs, each a page that inflates its list and starts its load. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class ActivityActivityTest {
    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void bothTabsInflateTheirListAndLoad() {
        Context app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", Context.MODE_PRIVATE).getPath();
        Activity page = Robolectric.buildActivity(ActivityActivity_.class).setup().get();

        List<View> lists = new ArrayList<>();
        collect(page.getWindow().getDecorView(), lists);
        assertEquals(2, lists.size());
        for (View list : lists) {
            assertNotNull(((RecyclerView) list).getAdapter());
        }
    }

    private static void collect(View view, List<View> out) {
        if (view.getId() == R.id.activity_list) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
