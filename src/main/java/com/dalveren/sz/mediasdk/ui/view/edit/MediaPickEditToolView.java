/*
 * Inflates the edit tools layout into this view and attaches click listeners holding this view to
 * the close icon and to its surrounding close area. A host registers an EditToolCallback to
 * receive onClose.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.ar.R;

import java.util.ArrayList;

public class MediaPickEditToolView extends RelativeLayout {

  public View root;
  public ImageView closeButton;
  public EditToolCallback editToolCallback;

  public MediaPickEditToolView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    new ArrayList<>(8);
    initViews();
  }

  public void initViews() {
    // Inflating with this view as root attaches the layout to it, so root is this view itself and
    // the lookups search the inflated children.
    this.root = inflate(getContext(), R.layout.media_sdk_layout_edit_tools, this);
    this.closeButton = root.findViewById(R.id.iv_close);
    LinearLayout rightIconPanel = root.findViewById(R.id.right_icon_panel);
    closeButton.setOnClickListener(new CloseButtonClickListener(this));
    root.findViewById(R.id.lyt_close).setOnClickListener(new EditToolClickListener(this));
  }

  public void setOnEditToolCallback(EditToolCallback callback) {
    this.editToolCallback = callback;
  }

  public interface EditToolCallback {

    void onClose();
  }
}
