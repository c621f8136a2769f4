/*
 * Builds one grid cell in code: a vertical column, centred horizontally, with a 40dp icon above a
 * small caption. No image or text is set here; both views carry ids so they can be found from the
 * returned root.
 */
package com.dalveren.xmltransform.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.xmltransform.x2c.IViewCreator;

public class X2C127_Home_Square_Itemview implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        final Resources resources = ctx.getResources();
        LinearLayout linearLayoutV0 = new LinearLayout(ctx);
        // The intended size is wrapped in both directions and stored as tags, since the root has
        // no LayoutParams.
        linearLayoutV0.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutV0.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutV0.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutV0.setOrientation(LinearLayout.VERTICAL);
        // 2dp of padding on each side; at density 2.0 each side is 4px.
        linearLayoutV0.setPadding(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, resources.getDisplayMetrics())
        );

        ImageView imageViewV0 = new ImageView(ctx);
        LinearLayout.LayoutParams lLparamsimageViewV0 = new LinearLayout.LayoutParams(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, resources.getDisplayMetrics())
        );
        imageViewV0.setId(com.facebook.R.id.icon);
        // Worked minimum height: 2dp padding + 12dp margin + 40dp icon + 24dp caption minimum +
        // 2dp padding = 80dp, which is 160px at density 2.0.
        lLparamsimageViewV0.topMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 12, resources.getDisplayMetrics()));
        imageViewV0.setLayoutParams(lLparamsimageViewV0);
        linearLayoutV0.addView(imageViewV0);

        TextView textViewV0 = new TextView(ctx);
        // A MATCH_PARENT width makes the caption as wide as the column, so the CENTER_HORIZONTAL
        // text gravity centres it across the full cell.
        LinearLayout.LayoutParams lLparamstextViewV0 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textViewV0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        textViewV0.setId(com.facebook.R.id.title);
        textViewV0.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, resources.getDisplayMetrics()));
        textViewV0.setEllipsize(TextUtils.TruncateAt.END);
        textViewV0.setGravity(Gravity.CENTER_HORIZONTAL);
        // Adds 0px of extra spacing with a multiplier of 1, which leaves the font's own line
        // height unchanged.
        textViewV0.setLineSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            0, resources.getDisplayMetrics()), 1f);
        textViewV0.setTextColor(resources.getColor(R.color.black87));
        textViewV0.setLayoutParams(lLparamstextViewV0);
        linearLayoutV0.addView(textViewV0);

        return linearLayoutV0;
    }
}
