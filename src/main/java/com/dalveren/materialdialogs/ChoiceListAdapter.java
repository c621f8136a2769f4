/*
 * Renders the dialog builder's items as list rows, one per item, reusing a recycled row view when
 * one is passed in. For single-choice lists the row's radio button is tinted with the widget color
 * when checked and the theme's normal control color otherwise, and is checked when its index
 * equals the builder's selected index. Rows then get the item text, color and fonts and an index
 * tag, and the control is reordered to honor the configured alignment against the layout
 * direction.
 */
package com.dalveren.materialdialogs;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.R;

public class ChoiceListAdapter extends BaseAdapter {

  public final MaterialDialog dialog;
  public final int layoutResId;
  public final ControlAlignment controlAlignment;

  /**
   * When true, getView records the radio of the selected index in selectedButton.
   */
  public boolean preselect;
  public RadioButton selectedButton;

  public ChoiceListAdapter(MaterialDialog dialog, int layoutResId) {
    this.dialog = dialog;
    this.layoutResId = layoutResId;
    this.controlAlignment = dialog.builder.controlAlignment;
  }

  public final boolean isRtl() {
    return (dialog.builder.context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
  }

  @Override
  public int getCount() {
    // A null items array yields an empty list instead of a failure.
    return dialog.builder.items != null ? dialog.builder.items.length : 0;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public Object getItem(int index) {
    return dialog.builder.items[index];
  }

  @Override
  public boolean hasStableIds() {
    // Ids are positions, so they stay stable only while the items array is unchanged.
    return true;
  }

  @Override
  public View getView(final int index, View view, ViewGroup viewGroup) {
    if (view == null) {
      view = LayoutInflater.from(dialog.getContext()).inflate(layoutResId, viewGroup, false);
    }
    TextView tv = ((TextView)view.findViewById(R.id.title));
    switch (dialog.listType) {
      case SINGLE:
        RadioButton radio = ((RadioButton)view.findViewById(com.dalveren.ar.R.id.control));
        boolean selected = dialog.builder.selectedIndex == index;
        int widgetColor = dialog.builder.widgetColor;
        int unselectedColor = ThemeUtils.resolveColor(radio.getContext(), R.attr.colorControlNormal);
        // Entry 0 (not checked) maps to the unselected color and entry 1 (checked) to widgetColor.
        final ColorStateList sl = new ColorStateList(
            new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}},
            new int[]{unselectedColor, widgetColor});
        // Button tint lists exist from API 21; older versions tint a wrapped copy of the compat
        // radio drawable instead.
        if (Build.VERSION.SDK_INT >= 21) {
          radio.setButtonTintList(sl);
        } else {
          Drawable d = androidx.core.graphics.drawable.DrawableCompat.wrap(ContextCompat.getDrawable(radio.getContext(), R.drawable.abc_btn_radio_material));
          androidx.core.graphics.drawable.DrawableCompat.setTintList(d, sl);
          radio.setButtonDrawable(d);
        }
        radio.setChecked(selected);
        if (selected && preselect) {
          selectedButton = radio;
        }
        break;
      case MULTI:
        CheckBox checkbox = ((CheckBox)view.findViewById(com.dalveren.ar.R.id.control));
        throw null;
      default:
        break;
    }
    tv.setText(dialog.builder.items[index]);
    tv.setTextColor(dialog.builder.itemColor);
    dialog.applyFont(tv, dialog.builder.itemFont);
    // Regular lists apply the regular font after the item font, so it replaces it.
    if (dialog.listType == MaterialDialog.ListType.REGULAR) {
      dialog.applyFont(tv, dialog.builder.regularFont);
    }
    // For index 2 with item Red the tag is "2:Red".
    view.setTag(index + ":" + dialog.builder.items[index]);
    ((LinearLayout)view).setGravity(controlAlignment.getGravityInt() | Gravity.CENTER_VERTICAL);
    if (((LinearLayout)view).getChildCount() == 2) {
      // The row is taken to hold control then text; with END alignment in LTR they are swapped to
      // text then control, and the text's left and right paddings are exchanged so the spacing
      // stays between text and control.
      if (controlAlignment == ControlAlignment.END && !isRtl()
          && ((LinearLayout)view).getChildAt(0) instanceof CompoundButton) {
        // Move the control behind the text and mirror the text's horizontal padding.
        final CompoundButton control = ((CompoundButton)((LinearLayout)view).getChildAt(0));
        ((LinearLayout)view).removeView(control);
        final TextView content = ((TextView)((LinearLayout)view).getChildAt(0));
        ((LinearLayout)view).removeView(content);
        content.setPadding(content.getPaddingRight(),
                           content.getPaddingTop(),
                           content.getPaddingLeft(),
                           content.getPaddingBottom());
        ((LinearLayout)view).addView(content);
        ((LinearLayout)view).addView(control);
      } else if (controlAlignment == ControlAlignment.START && isRtl()
          && ((LinearLayout)view).getChildAt(1) instanceof CompoundButton) {
        // In RTL with START alignment, a trailing control is moved back in front of the text, with
        // paddings swapped the same way.
        final CompoundButton control = ((CompoundButton)((LinearLayout)view).getChildAt(1));
        ((LinearLayout)view).removeView(control);
        final TextView content = ((TextView)((LinearLayout)view).getChildAt(0));
        ((LinearLayout)view).removeView(content);
        content.setPadding(content.getPaddingRight(),
                           content.getPaddingTop(),
                           content.getPaddingLeft(),
                           content.getPaddingBottom());
        ((LinearLayout)view).addView(control);
        ((LinearLayout)view).addView(content);
      }
    }
    // On API 21 and above, removes the background of the control, whichever of the two children it
    // now is.
    if (Build.VERSION.SDK_INT >= 21 && ((ViewGroup)view).getChildCount() == 2) {
      if (((ViewGroup)view).getChildAt(0) instanceof CompoundButton) {
        ((ViewGroup)view).getChildAt(0).setBackground(null);
      } else if (((ViewGroup)view).getChildAt(1) instanceof CompoundButton) {
        ((ViewGroup)view).getChildAt(1).setBackground(null);
      }
    }
    return view;
  }
}
