package com.dalveren.sz.mediasdk.vioceeffect;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Spaces the horizontal voice-effect list of a VoiceEffectView: an edge gap before the first and
 * after the last item, and an item gap between the others.
 */
public class VoiceEffectItemDecoration extends RecyclerView.ItemDecoration {

    public final VoiceEffectView view;

    public VoiceEffectItemDecoration(VoiceEffectView view) {
        this.view = view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int edge = MediaUtils.dpToPx(view.getContext(), 16);
        int gap = MediaUtils.dpToPx(view.getContext(), 12);
        int left = position == 0 ? edge : gap;
        int right = position == state.getItemCount() - 1 ? edge : 0;
        outRect.set(left, 0, right, 0);
    }
}
