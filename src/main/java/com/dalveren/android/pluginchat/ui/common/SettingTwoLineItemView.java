/*
 * Settings row with a primary text, a secondary text, an optional switch and an optional action
 * text, configured from styled XML attributes. The constructor reads the attributes into fields,
 * inflates its layout, looks up each child view, and then applies text, visibility and enabled
 * state from those fields. setOnClickListener sends every row click through this view's onClick.
 * That method passes the click to the caller or toggles the switch.
 */
package com.dalveren.android.pluginchat.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dalveren.android.pluginchat.StyleableIds;
import com.dalveren.ar.R;

public class SettingTwoLineItemView extends FrameLayout implements View.OnClickListener {

  public CompoundButton checkBox;
  public TextView primaryText;
  public TextView secondaryText;
  public TextView actionText;
  public View bottomDivider;
  public View.OnClickListener clickListener;
  public boolean checkboxVisible;
  /**
   * Stays false unless the attribute is present, so the secondary text is hidden unless the XML
   * turns it on.
   */
  public boolean secondaryVisible;
  public String actionTextValue;
  public String primaryTextValue;
  public String secondaryTextValue;
  public int primaryColor = com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.black87);
  public int secondaryColor = com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.black65);
  public int disabledColor = com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.black26);

  public boolean enabled = true;

  public SettingTwoLineItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, StyleableIds.attrIds);
    int indexCnt = typedArray.getIndexCount();
    // The loop visits only attributes actually set in XML, so the getBoolean defaults below are
    // never used; each compared value is an index into the styleable id array.
    for (int i = 0; i < indexCnt; i++) {
      int attr = typedArray.getIndex(i);
      if (attr == 3) {
        primaryTextValue = typedArray.getString(attr);
      } else if (attr == 4) {
        secondaryTextValue = typedArray.getString(attr);
      } else if (attr == 6) {
        secondaryVisible = typedArray.getBoolean(attr, true);
      } else if (attr == 5) {
        checkboxVisible = typedArray.getBoolean(attr, false);
      } else if (attr == 2) {
        enabled = typedArray.getBoolean(attr, true);
      } else if (attr == 1) {
        actionTextValue = typedArray.getString(attr);
      }
    }
    // Recycled before any view work, since a TypedArray must not be read after recycling.
    typedArray.recycle();

    setBackgroundResource(R.drawable.cpl_read_bg_with_highlight_new);

    LayoutInflater.from(context).inflate(R.layout.cpl_setting_two_line_item_layout, this);
    // Every view of the layout is required, including the unused third and forth texts
    actionText = (TextView) requireView(R.id.action_text);
    bottomDivider = requireView(R.id.bottom_divider);
    checkBox = (SwitchCompat) requireView(R.id.checkbox);
    requireView(R.id.forth_text);
    primaryText = (TextView) requireView(R.id.primary_text);
    secondaryText = (TextView) requireView(R.id.secondary_text);
    requireView(R.id.third_text);
    checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

    // Runs after the views are looked up, because the setters write straight to the child views.
    setTextPrimary(primaryTextValue);
    setTextSecondary(secondaryTextValue);

    secondaryText.setVisibility(secondaryVisible ? View.VISIBLE : View.GONE);
    checkBox.setVisibility(checkboxVisible ? View.VISIBLE : View.GONE);
    // The action text is shown only when a non-empty value came from the attributes.
    actionText.setVisibility(TextUtils.isEmpty(actionTextValue) ? View.GONE : View.VISIBLE);
    actionText.setText(actionTextValue);
    setViewEnabled(enabled);
  }

  /**
   * Returns the child with the given id, or throws with the resource name, so a layout missing any
   * expected child fails during construction.
   */
  private View requireView(int id) {
    View view = findViewById(id);
    if (view == null) {
      String resourceName = getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return view;
  }

  public boolean isChecked() {
    return checkBox.isChecked();
  }

  @Override
  public void onClick(View v) {
    // The caller gets the click only if a listener exists and the switch is hidden; otherwise the
    // switch toggles, even when it is hidden and no listener was set.
    if (clickListener != null && !checkboxVisible) {
      clickListener.onClick(v);
    } else {
      checkBox.toggle();
    }
  }

  public void setCheckboxClickable(boolean clickable) {
    checkBox.setClickable(clickable);
  }

  public void setCheckboxOnClickListener(OnClickListener listener) {
    checkBox.setOnClickListener(listener);
  }

  public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
  }

  @Override
  public void setOnClickListener(View.OnClickListener listener) {
    this.clickListener = listener;
    super.setOnClickListener(this);
  }

  public void setTextPrimary(String text) {
    this.primaryText.setText(text);
  }

  public void setTextPrimaryColor(int color) {
    this.primaryText.setTextColor(color);
  }

  public void setTextSecondary(String text) {
    this.secondaryText.setText(text);
  }

  /**
   * Sets the stored flag, this view's enabled state, the primary text colour and the switch; the
   * secondary text colour is left unchanged.
   */
  public void setViewEnabled(boolean enabled) {
    this.enabled = enabled;
    setEnabled(enabled);
    primaryText.setTextColor(enabled ? primaryColor : disabledColor);
    checkBox.setEnabled(isEnabled());
  }

  /**
   * Changes only the text colours; the switch follows the view's current enabled state, not the
   * argument.
   */
  public void setViewVisualEnabled(boolean enabled) {
    primaryText.setTextColor(enabled ? primaryColor : disabledColor);
    secondaryText.setTextColor(enabled ? secondaryColor : disabledColor);
    checkBox.setEnabled(isEnabled());
  }
}
