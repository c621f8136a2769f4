/*
 * Search box for the action bar that inflates its layout into itself once and then binds the cross
 * button, text field and progress bar through the AndroidAnnotations notifier. The constructor
 * registers with a private notifier, onFinishInflate inflates the layout and fires it, and
 * onViewChanged wires the listeners. The cross button clears the query or cancels the search, and
 * the field reports text changes and editor actions back to this view.
 */
package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchView_ extends SearchView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated;
    public final OnViewChangedNotifier viewNotifier;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public SearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alreadyInflated = false;
        this.viewNotifier = new OnViewChangedNotifier();
        // A temporary swap makes the registration land on this view's notifier, and the earlier
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Inflating only once keeps a repeated onFinishInflate from adding duplicate children.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            inflate(getContext(), R.layout.action_bar_search_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.crossBtn = (ImageButton) hasViews.internalFindViewById(R.id.cross_btn);
        this.searchEdit = (EditText) hasViews.internalFindViewById(R.id.search_edit);
        this.progress = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
        // The cross button may be absent from the layout, so its listener is attached only when
        // the button is found.
        if (this.crossBtn != null) {
            this.crossBtn.setOnClickListener(new OnClickListener() {
                // Clears the query; tapping again on an empty field cancels the search.
                @Override
                public void onClick(View view) {
                    SearchView searchView = SearchView_.this;
                    // Emptiness is read before the field is cleared, because after clearing every
                    // tap would look empty.
                    boolean empty = TextUtils.isEmpty(searchView.searchEdit.getText());
                    searchView.searchText = "";
                    searchView.searchEdit.setText(null);
                    if (empty) {
                        searchView.cancelSearch();
                        EventBus.post("SEARCH_TEXT_CANCELLED", new BusEvent(), EventBus.BusType.UI_BUS);
                    } else {
                        EventBus.post("SEARCH_TEXT_CHANGED", new BusEvent(""), EventBus.BusType.UI_BUS);
                    }
                }
            });
        }
        // The keyboard listener gets this view as its target, and the text field sends text
        // changes and editor actions to this view's own handlers.
        this.keyboardHelper.addListener(this.keyboardListener);
        this.keyboardListener.view = this;
        this.searchEdit.addTextChangedListener(this);
        this.searchEdit.setOnEditorActionListener(this);
    }
}
