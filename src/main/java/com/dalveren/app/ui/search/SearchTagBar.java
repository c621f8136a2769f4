/*
 * A search bar that shows either one line of text or a row of removable tags. setTitle and
 * setSearchText show the text and hide the tag strip, using different colours; setTags does the
 * reverse. setTags keeps its own copy of the list, and renderTags turns that list into item views.
 * A tap on an item's cross removes that tag, rebuilds the query string from the tags that remain,
 * posts it on the UI event bus, and redraws the row. A subclass must fill the view fields first,
 * because every setter uses them.
 */
package com.dalveren.app.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.ui.common.TintedImageView;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchTagBar extends FrameLayout implements View.OnClickListener {
    public TintedImageView searchIcon;
    public View searchContainer;
    public HorizontalScrollView scrollView;
    /**
     * Starts at 0; setStyle only acts on a change to 1, so nothing here switches back.
     */
    public int style = 0;
    public List<String> tags;
    public LinearLayout tagContainer;
    public TextView titleText;
    /**
     * A single tap clicks the whole bar; SearchBarDisplayView sends the scroll strip's touches
     * here.
     */
    public final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            SearchTagBar.this.performClick();
            return true;
        }
    });

    public SearchTagBar(Context context) {
        super(context);
    }

    /**
     * Needs tags and tagContainer to be non-null. It clears the container first, so repeated calls
     * never duplicate items.
     */
    public final void renderTags() {
        this.tagContainer.removeAllViews();
        for (String str : this.tags) {
            SearchTagItemView tagView = new SearchTagItemView(getContext());
            // Items built in code are not inflated from XML, so the item's layout has to be loaded
            // by hand before setText.
            tagView.onFinishInflate();
            tagView.setText(str);
            // The tag text is stored on the item so onClick can tell which tag to remove.
            tagView.setTag(str);
            tagView.setCrossClickListener(this);
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.rightMargin = ScreenSize.tagSpacing;
            this.tagContainer.addView(tagView, layoutParams);
        }
        // An empty spacer of ScreenSize.trailingSpace width and MATCH_PARENT height sits after the
        // last tag.
        this.tagContainer.addView(new View(getContext()), new LinearLayout.LayoutParams(ScreenSize.trailingSpace, -1));
    }

    @Override
    public void onClick(View view) {
        // Relies on the clicked view's tag holding the tag string. remove drops only the first
        // matching entry.
        String str = (String) view.getTag();
        this.tags.remove(str);
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = this.tags.iterator();
        while (it.hasNext()) {
            String tag = it.next();
            // Tags containing spaces are wrapped in quotes
            if (tag.trim().contains(" ")) {
                sb.append("\"");
                sb.append(tag);
                sb.append("\"");
                sb.append(" ");
            } else {
                sb.append(tag);
                sb.append(" ");
            }
        }
        EventBus.post("SEARCH_TAG_REMOVED", new BusEvent(sb.toString().trim()), EventBus.BusType.UI_BUS);
        renderTags();
    }

    public void setSearchText(String str) {
        // 0 is VISIBLE and 8 is GONE, the same here as in the other setters.
        this.titleText.setVisibility(0);
        this.titleText.setTextColor(AppKitTools.getColor(R.color.black87));
        this.scrollView.setVisibility(8);
        this.titleText.setText(str);
    }

    public void setStyle(int i) {
        if (this.style != i && i == 1) {
            this.style = i;
            this.titleText.setTextColor(AppKitTools.getColor(R.color.white));
            this.searchContainer.setBackgroundResource(R.drawable.search_box_secondary_dark);
            this.searchIcon.setColor(AppKitTools.getColor(R.color.white));
        }
    }

    public void setTags(List<String> list) {
        // Copies the list, so removing tags on click never changes the caller's list.
        this.tags = new ArrayList<>(list);
        this.titleText.setVisibility(8);
        this.scrollView.setVisibility(0);
        renderTags();
    }

    public void setTitle(String str) {
        this.titleText.setVisibility(0);
        this.titleText.setTextColor(AppKitTools.getColor(R.color.primary));
        this.scrollView.setVisibility(8);
        this.titleText.setText(str);
    }

    public void setTitleColor(String str) {
        // Empty or null strings are ignored. parseColor throws on strings it cannot read, and the
        // exception is swallowed, so the current colour stays.
        if (!TextUtils.isEmpty(str)) {
            try {
                this.titleText.setTextColor(Color.parseColor(str));
            } catch (Exception unused) {
            }
        }
    }
}
