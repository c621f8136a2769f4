package com.dalveren.app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static class Row extends TextView implements Bindable<String> {
        Row(Context context) { super(context); }
        @Override public void bind(String data) { setText(data); }
    }

    private HeaderFooterAdapter<String> adapter(boolean header) {
        HeaderFooterAdapter<String> adapter = new HeaderFooterAdapter<>(new ViewTypeAdapter<String>() {
            @Override public int getViewType(String data, int position) { return 1; }
            @Override public View createView(Context context, int viewType) { return new Row(context); }
            @Override public int getCount() { return 1; }
        });
        if (header) {
            TextView top = new TextView(activity);
            top.setText("header");
            adapter.headerView = () -> top;
        }
        TextView bottom = new TextView(activity);
        bottom.setText("footer");
        adapter.setFooter(() -> bottom);
        adapter.items = new ArrayList<>(Arrays.asList("shoes", "bag"));
        return adapter;
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void a_list_shows_its_header_then_the_bound_items_then_its_footer() {
        RecyclerView list = show(adapter(true));
        assertEquals(Arrays.asList("header", "shoes", "bag", "footer"), texts(list));
    }

    @Test
    public void a_tapped_row_reports_its_item_and_position_after_the_header() {
        HeaderFooterAdapter<String> adapter = adapter(true);
        List<String> taps = new ArrayList<>();
        adapter.itemClickListener = (view, item, position) -> taps.add(item + "@" + position);
        RecyclerView list = show(adapter);
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("bag@1"), taps);
        assertNull(adapter.getItemAt(3));
        assertEquals("bag", adapter.getItemAt(2));
    }

    @Test
    public void a_list_with_only_header_and_footer_is_empty() {
        HeaderFooterAdapter<String> adapter = adapter(true);
        assertFalse(adapter.isEmpty());
        adapter.items.clear();
        assertTrue(adapter.isEmpty());
        assertEquals(2, adapter.getItemCount());
    }
}
