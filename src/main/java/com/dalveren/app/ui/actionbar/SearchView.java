package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The search field of the action bar. Every change of the query goes out on the UI bus as
 * SEARCH_TEXT_CHANGED, the keyboard's search action as SEARCH_TEXT_DONE; SearchView_ binds the
 * views and the clear button.
 */
public class SearchView extends FrameLayout implements TextWatcher, TextView.OnEditorActionListener {

    public ImageButton crossBtn;
    public EditText searchEdit;
    public ProgressBar progress;
    /** The query as last posted. */
    public String searchText = "";

    public final KeyboardHelper keyboardHelper = new KeyboardHelper(this);
    public final KeyboardListener keyboardListener = new KeyboardListener();

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString();
        if (text.equals(searchText)) {
            return;
        }
        searchText = text;
        EventBus.post("SEARCH_TEXT_CHANGED", new BusEvent(text), EventBus.BusType.UI_BUS);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        searchText = v.getText() == null ? "" : v.getText().toString();
        EventBus.post("SEARCH_TEXT_DONE", new BusEvent(searchText), EventBus.BusType.UI_BUS);
        hideKeyboard();
        return true;
    }

    /** Shows or hides the busy indicator while results load. */
    public void setLoading(boolean loading) {
        if (progress != null) {
            progress.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    /** Leaves the search: the field loses focus and the keyboard goes away. */
    public void cancelSearch() {
        setLoading(false);
        if (searchEdit != null) {
            searchEdit.clearFocus();
        }
        hideKeyboard();
    }

    public void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** Told when the soft keyboard comes up or goes away. */
    public static class KeyboardListener {
        public SearchView view;

        public void onKeyboardChanged(boolean shown) {
            // A query field without focus has no keyboard to serve; one that loses the keyboard
            // keeps its text but lets go of the focus.
            if (!shown && view != null && view.searchEdit != null) {
                view.searchEdit.clearFocus();
            }
        }
    }

    /**
     * Watches the window's visible height while the view is attached: the keyboard counts as
     * shown when it covers more than a quarter of the root view.
     */
    public static class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener,
            View.OnAttachStateChangeListener {
        private final View view;
        private final List<KeyboardListener> listeners = new ArrayList<>();
        private boolean shown;

        public KeyboardHelper(View view) {
            this.view = view;
            view.addOnAttachStateChangeListener(this);
        }

        public void addListener(KeyboardListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            v.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            View root = view.getRootView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight();
            boolean nowShown = height > 0 && height - visible.bottom > height / 4;
            if (nowShown != shown) {
                shown = nowShown;
                for (KeyboardListener listener : new ArrayList<>(listeners)) {
                    listener.onKeyboardChanged(shown);
                }
            }
        }
    }
}
