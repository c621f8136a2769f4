/*
 * Builds a small wallet entry in code. It is a vertical column whose first row shows an image with
 * an optional corner dot, a one-line title and a hidden loading spinner. Below that row come a
 * two-line description and a hidden 24dp image. Three views start GONE, so they take no space
 * until shown, and the row and column size themselves from the visible views only. The title and
 * description text is not set here; views carry ids for lookup from the returned root.
 */
package com.dalveren.xmltransform.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveren.app.ui.home.native_home.cell.SimpleImgView;
import com.dalveren.ar.R;
import com.dalveren.xmltransform.x2c.IViewCreator;

public class X2C127_Layout_Wallet implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        final Resources resources = ctx.getResources();
        LinearLayout LinearLayoutV0 = new LinearLayout(ctx);
        // Unlike the other roots, the intended size stored in these tags is wrapped width and full
        // height.
        LinearLayoutV0.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayoutV0.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayoutV0.setOrientation(LinearLayout.VERTICAL);


        LinearLayout LinearLayoutV1 = new LinearLayout(ctx);
        LinearLayout.LayoutParams lLparamsLinearLayoutV1 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        LinearLayoutV1.setId(R.id.layout_wallet_root);
        LinearLayoutV1.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayoutV1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayoutV1.setLayoutParams(lLparamsLinearLayoutV1);
        LinearLayoutV0.addView(LinearLayoutV1);

        // The FrameLayout lets the red dot be drawn over the image in the same box.
        FrameLayout FrameLayoutV2 = new FrameLayout(ctx);
        LinearLayout.LayoutParams lLparamsFrameLayoutV2 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        FrameLayoutV2.setId(R.id.layout_wallet_img_container);
        FrameLayoutV2.setLayoutParams(lLparamsFrameLayoutV2);
        LinearLayoutV1.addView(FrameLayoutV2);

        // MATCH_PARENT inside a WRAP_CONTENT frame: the frame takes its size from its children, so
        // while the dot is hidden the image's own measured size sets the frame's size. The
        // launcher icon is the initial image.
        SimpleImgView SimpleImgViewV2 = new SimpleImgView(ctx);
        FrameLayout.LayoutParams lLparamssimpleImgViewV0 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        SimpleImgViewV2.setId(R.id.layout_wallet_img);
        SimpleImgViewV2.setImageResource(R.mipmap.ic_launcher);
        SimpleImgViewV2.setLayoutParams(lLparamssimpleImgViewV0);
        FrameLayoutV2.addView(SimpleImgViewV2);

        SimpleImgView SimpleImgViewV3 = new SimpleImgView(ctx);
        FrameLayout.LayoutParams lLparamssimpleImgViewV3 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        SimpleImgViewV3.setVisibility(View.GONE);
        // TOP | END puts the dot in the frame's upper trailing corner, drawn over the image
        // because it is added after it. END follows the layout direction, so in right-to-left
        // layouts the dot sits at the upper left.
        lLparamssimpleImgViewV3.gravity = Gravity.TOP | Gravity.END;
        SimpleImgViewV3.setId(R.id.layout_wallet_red_dot);
        SimpleImgViewV3.setImageResource(R.drawable.ic_red_dot);
        SimpleImgViewV3.setLayoutParams(lLparamssimpleImgViewV3);
        FrameLayoutV2.addView(SimpleImgViewV3);

        TextView TextViewV1 = new TextView(ctx);
        LinearLayout.LayoutParams lLparamstextViewV1 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The title stays on one line and is cut with an ellipsis at its end when the row is too
        // narrow.
        TextViewV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        TextViewV1.setId(R.id.layout_wallet_title);
        TextViewV1.setSingleLine(true);
        TextViewV1.setEllipsize(TextUtils.TruncateAt.END);
        TextViewV1.setLayoutParams(lLparamstextViewV1);
        LinearLayoutV1.addView(TextViewV1);

        ProgressBar ProgressBarV0 = new ProgressBar(ctx);
        // A MATCH_PARENT height makes the spinner as tall as the row, which the image frame and
        // title set; while GONE it adds no width to the row.
        LinearLayout.LayoutParams lLparamsprogressBarV0 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        ProgressBarV0.setVisibility(View.GONE);
        ProgressBarV0.setId(R.id.layout_wallet_loading);
        ProgressBarV0.setLayoutParams(lLparamsprogressBarV0);
        LinearLayoutV1.addView(ProgressBarV0);

        TextView TextViewV2 = new TextView(ctx);
        // The description spans the column's width under the row and is capped at two lines,
        // ending with an ellipsis on the second.
        LinearLayout.LayoutParams lLparamstextViewV2 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        TextViewV2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        TextViewV2.setEllipsize(TextUtils.TruncateAt.END);
        TextViewV2.setId(R.id.layout_wallet_description);
        TextViewV2.setMaxLines(2);
        TextViewV2.setLayoutParams(lLparamstextViewV2);
        LinearLayoutV0.addView(TextViewV2);

        ImageView ImageViewV3 = new ImageView(ctx);
        // 24x24dp, which is 48x48px at density 2.0; it starts GONE and adds no height to the
        // column until shown.
        LinearLayout.LayoutParams lLparamsimageViewV3 = new LinearLayout.LayoutParams(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    24, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    24, resources.getDisplayMetrics())
        );
        ImageViewV3.setVisibility(View.GONE);
        ImageViewV3.setId(R.id.layout_wallet_big_image);
        ImageViewV3.setLayoutParams(lLparamsimageViewV3);
        LinearLayoutV0.addView(ImageViewV3);

        return LinearLayoutV0;
    }
}
