/*
 * Supplies a horizontal list of nine voice effects to a RecyclerView and tracks which one is
 * selected through selectedIndex. The constructor fills the list with types 0 to 8 in display
 * order. A click on an icon reads the position stored in the icon's tag and routes through
 * selectItem. selectItem moves the selection flag, rebinds the old and new rows, and may notify
 * the listener. onBindViewHolder then styles each row from its entity's selected flag.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class VoiceEffectAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public final Context context;
    /**
     * Built once in the constructor, and a row's position is its index here. VoiceEffectView sizes
     * its item state array from this list's length.
     */
    public final List<SSZMediaVoiceEffectEntity> effects;
    public VoiceEffectSelectListener selectListener;
    /**
     * Index into effects of the current selection. It starts at 0, the entry built from the
     * effect_none string, until selectItem changes it.
     */
    public int selectedIndex;

    public VoiceEffectAdapter(Context context) {
        this.context = context;
        effects = new ArrayList<>();
        // Each type also equals its list position. setSelectedVoiceEffect looks entries up by
        // type, not position, so it still works if the order changes.
        effects.add(new SSZMediaVoiceEffectEntity(0,
                R.drawable.media_sdk_voice_effects_unselect,
                context.getString(R.string.media_sdk_voiceeffect_effect_none),
                true));
        effects.add(new SSZMediaVoiceEffectEntity(1, R.drawable.media_sdk_voice_effects_vibrator,
                context.getString(R.string.media_sdk_voiceeffect_effect_vibrator)));
        effects.add(new SSZMediaVoiceEffectEntity(2, R.drawable.media_sdk_voice_effects_megaphone,
                context.getString(R.string.media_sdk_voiceeffect_effect_megaphone)));
        effects.add(new SSZMediaVoiceEffectEntity(3, R.drawable.media_sdk_voice_effects_babyvoice,
                context.getString(R.string.media_sdk_voiceeffect_effect_babyvoice)));
        effects.add(new SSZMediaVoiceEffectEntity(4, R.drawable.media_sdk_voice_effects_mic,
                context.getString(R.string.media_sdk_voiceeffect_effect_mic)));
        effects.add(new SSZMediaVoiceEffectEntity(5,
                R.drawable.media_sdk_voice_effects_chipmunk,
                context.getString(R.string.media_sdk_voiceeffect_effect_chipmunk)));
        effects.add(new SSZMediaVoiceEffectEntity(6,
                R.drawable.media_sdk_voice_effects_uncle,
                context.getString(R.string.media_sdk_voiceeffect_effect_uncle)));
        effects.add(new SSZMediaVoiceEffectEntity(7,
                R.drawable.media_sdk_voice_effects_heavy_metal,
                context.getString(R.string.media_sdk_voiceeffect_effect_heavymetal)));
        effects.add(new SSZMediaVoiceEffectEntity(8,
                R.drawable.media_sdk_voice_effects_echo,
                context.getString(R.string.media_sdk_voiceeffect_effect_echo)));
    }

    /**
     * Moves the selection from selectedIndex to index: it clears the old entity's flag, sets the
     * new one, and asks the RecyclerView to rebind both rows. Reselecting the current index does
     * nothing and fires no callback. The listener is called only when needAnim is true, which
     * onClick passes and setSelectedVoiceEffect does not, so a programmatic selection never
     * reaches the listener. An index outside 0..size-1 throws IndexOutOfBoundsException from
     * effects.get.
     */
    public final void selectItem(int index, boolean needAnim) {
        if (selectedIndex == index) {
            return;
        }
        effects.get(selectedIndex).setSelect(false);
        effects.get(index).setSelect(true);
        // Both rows must be rebound so the old row loses its highlight and the new one gains it.
        // VoiceEffectView removes the item animator, so these changes redraw without a change
        // animation.
        notifyItemChanged(selectedIndex);
        notifyItemChanged(index);
        selectedIndex = index;
        if (selectListener != null && needAnim) {
            selectListener.onEffectSelected(effects.get(index));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceEffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_item_voice_effect, parent, false));
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only VoiceEffectViewHolder.
        VoiceEffectViewHolder viewHolder = (VoiceEffectViewHolder) holder;
        viewHolder.iconView.setImageResource(effects.get(position).getIconRes());
        viewHolder.nameView.setText(effects.get(position).getName());
        // onClick reads this position back from the tag. It is rewritten on every bind, so a
        // recycled view always carries its current position.
        viewHolder.iconView.setTag(position);
        // A selected row gets the marquee, a visible background and white text. An unselected row
        // drops the marquee and uses fading edges. It also hides the background with INVISIBLE,
        // which keeps its layout size, and takes the translucent text color.
        if (effects.get(position).isSelect()) {
            // start the text view marquee when selected
            viewHolder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            viewHolder.nameView.setHorizontalFadingEdgeEnabled(false);
            viewHolder.bgView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewHolder.nameView.setEllipsize(null);
            viewHolder.nameView.setHorizontalFadingEdgeEnabled(true);
            viewHolder.bgView.setVisibility(View.INVISIBLE);
            viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.media_sdk_A6FFFFFF));
        }
        // A single adapter instance is the click listener for every icon.
        viewHolder.iconView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A user tap always passes needAnim true, so it notifies the listener.
        selectItem((int) v.getTag(), true);
    }

    /**
     * Caches the icon, name and background views of one row, looked up once by id when the row is
     * inflated.
     */
    public static class VoiceEffectViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public SSZMarqueeTextView nameView;
        public View bgView;

        public VoiceEffectViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_voice_effect_icon);
            nameView = itemView.findViewById(R.id.tv_voice_effect_name);
            bgView = itemView.findViewById(R.id.view_voice_effect_bg);
        }
    }
}
