/*
 * Inflates a layout with a horizontal line, a vertical line and a container for the horizontal
 * line into this RelativeLayout, and exposes those views publicly. It also reports the container's
 * centre point in screen coordinates, which is only accurate once the container has been measured
 * and laid out.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.line;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.ar.R;

public class MediaPickEditLineView extends RelativeLayout {

  public View horizontalLine;
  public View verticalLine;
  public RelativeLayout horizontalLineContainer;

  public MediaPickEditLineView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_view_line, this, true);

    horizontalLine = view.findViewById(R.id.view_horizontal_line);
    verticalLine = view.findViewById(R.id.view_vertical_line);
    horizontalLineContainer = view.findViewById(R.id.lyt_horizontal_line);
  }

  /**
   * Adds half the measured width and height to the container's top-left screen position. For a
   * container at (100, 400) measuring 200 by 50, this gives (200, 425). Before measurement both
   * sizes are zero, so the result is just the corner.
   */
  public int[] getCenterLocation() {
    int[] location = new int[2];
    horizontalLineContainer.getLocationOnScreen(location);
    return new int[] {
        location[0] + horizontalLineContainer.getMeasuredWidth() / 2,
        location[1] + horizontalLineContainer.getMeasuredHeight() / 2
    };
  }

}
