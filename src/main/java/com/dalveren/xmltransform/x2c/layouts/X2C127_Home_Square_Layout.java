/*
 * Builds a FrameLayout in code that holds a grid list and a thin strip with a centred custom
 * scroll indicator. FrameLayout draws later children on top, so the strip, added second and pinned
 * to the bottom, overlays the list's lower edge. The list gets top and bottom padding with
 * clip-to-padding turned off. No adapter or layout manager is set here.
 */
package com.dalveren.xmltransform.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.home.native_home.view.HomeSquareScrollBar;
import com.dalveren.ar.R;
import com.dalveren.xmltransform.x2c.IViewCreator;

public class X2C127_Home_Square_Layout implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        final Resources resources = ctx.getResources();
        FrameLayout frameLayoutV0 = new FrameLayout(ctx);
        frameLayoutV0.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutV0.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutV0.setId(R.id.home_square_root);
        // The bottom padding is 0dp, which converts to 0px, so the root adds no space around its
        // children.
        frameLayoutV0.setPadding(
            0,
            0,
            0,
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) 0, resources.getDisplayMetrics())
        );

        RecyclerView RecyclerViewV1 = new RecyclerView(ctx);
        // With clipping off, items still draw inside the list's padding; the padding only sets
        // where the first and last rows come to rest.
        RecyclerViewV1.setClipToPadding(false);
        FrameLayout.LayoutParams lLparamsrecyclerViewV1 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        RecyclerViewV1.setId(R.id.home_square_grid);
        RecyclerViewV1.setLayoutParams(lLparamsrecyclerViewV1);
        frameLayoutV0.addView(RecyclerViewV1);

        // 4dp above the first row and dp16 below the last. While scrolling, content passes through
        // both gaps instead of being cut off at the padding edge.
        RecyclerViewV1.setPadding(0,
            (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, resources.getDisplayMetrics())),
            0,
            (int)resources.getDimension(R.dimen.dp16)
        );

        LinearLayout LinearLayoutV2 = new LinearLayout(ctx);
        // The strip is dp12 tall and its gravity pins it to the frame's bottom. Its own
        // CENTER_HORIZONTAL gravity centres the scrollbar within the full width.
        FrameLayout.LayoutParams lLparamsLinearLayoutV2 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (int) (0 + resources.getDimension(R.dimen.dp12))
        );
        LinearLayoutV2.setId(R.id.scrollbar_container);
        LinearLayoutV2.setGravity(Gravity.CENTER_HORIZONTAL);
        lLparamsLinearLayoutV2.gravity = Gravity.BOTTOM;
        LinearLayoutV2.setLayoutParams(lLparamsLinearLayoutV2);
        frameLayoutV0.addView(LinearLayoutV2);

        // Built with a null AttributeSet, so all its sizing comes from the params below: 28x4dp,
        // which is 56x8px at density 2.0.
        HomeSquareScrollBar HomeSquareScrollBarV2 = new HomeSquareScrollBar(ctx,null);
        LinearLayout.LayoutParams llhomeSquareScrollbar = new LinearLayout.LayoutParams(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                28, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, resources.getDisplayMetrics()));
        HomeSquareScrollBarV2.setId(R.id.scrollbar);
        HomeSquareScrollBarV2.setLayoutParams(llhomeSquareScrollbar);
        LinearLayoutV2.addView(HomeSquareScrollBarV2);

        return frameLayoutV0;
    }
}
