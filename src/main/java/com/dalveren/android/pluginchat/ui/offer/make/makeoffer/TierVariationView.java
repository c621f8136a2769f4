package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.plugins.chatinterface.offer.model.VMOffer;
import com.dalveren.plugins.chatinterface.product.TierVariationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The variant picker of the make-offer sheet: one row a tier (its name and its options). Picking
 * one option in every tier selects the model with those tier indexes and tells tierListener;
 * taking an option back clears the selection.
 */
public class TierVariationView extends RecyclerView {

    /** One option of one tier with its view. */
    public static final class OptionItem {
        public final int tier;
        public final int index;
        public final TextView view;
        private boolean active;

        public OptionItem(int tier, int index, TextView view) {
            this.tier = tier;
            this.index = index;
            this.view = view;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
            view.setSelected(active);
        }
    }

    public OfferProduct offerProduct;
    public VMOffer offer;
    public List<OfferModelData> models;
    public OfferModelData selectedModel;
    public TierSelectionListener tierListener;
    public OfferFieldListener sizeChartListener;
    public final ArrayList<TierVariationRecord> tierVariations = new ArrayList<>();
    /** The option items of each bound tier row, by tier index. */
    public final SparseArray<ArrayList<OptionItem>> activeSets = new SparseArray<>();
    public final RecyclerView.Adapter<TierHolder> variationAdapter = new TierAdapter();

    public TierVariationView(Context context) {
        this(context, null);
    }

    public TierVariationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(variationAdapter);
    }

    public void setOnVariantSelectedCallback(TierSelectionListener listener) {
        this.tierListener = listener;
    }

    void onOptionClicked(OptionItem item) {
        boolean picked = !item.isActive();
        ArrayList<OptionItem> row = activeSets.get(item.tier);
        if (row != null) {
            for (OptionItem other : row) {
                other.setActive(false);
            }
        }
        item.setActive(picked);
        OfferModelData model = picked ? findModel() : null;
        if (model != null) {
            selectedModel = model;
            if (tierListener != null) {
                // The offer's own quantity and price apply only to the model the offer was made on.
                tierListener.onTierSelected(model, offer != null && model.getShopId() == offer.getModelId());
            }
        } else if (selectedModel != null) {
            selectedModel = null;
            if (tierListener != null) {
                tierListener.onClear();
            }
        }
    }

    /** The model whose tier indexes are the active option of every tier, or null. */
    private OfferModelData findModel() {
        if (models == null) {
            return null;
        }
        ArrayList<Integer> chosen = new ArrayList<>();
        for (int tier = 0; tier < tierVariations.size(); tier++) {
            ArrayList<OptionItem> row = activeSets.get(tier);
            int index = -1;
            if (row != null) {
                for (OptionItem option : row) {
                    if (option.isActive()) {
                        index = option.index;
                    }
                }
            }
            if (index < 0) {
                return null;
            }
            chosen.add(index);
        }
        for (OfferModelData model : models) {
            if (chosen.equals(model.getTierIndexes())) {
                return model;
            }
        }
        return null;
    }

    static final class TierHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView sizeChart;
        final LinearLayout options;

        TierHolder(LinearLayout row, TextView name, TextView sizeChart, LinearLayout options) {
            super(row);
            this.name = name;
            this.sizeChart = sizeChart;
            this.options = options;
        }
    }

    final class TierAdapter extends RecyclerView.Adapter<TierHolder> {
        @NonNull
        @Override
        public TierHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            TextView sizeChart = new TextView(context);
            LinearLayout options = new LinearLayout(context);
            options.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(name);
            row.addView(sizeChart);
            row.addView(options);
            return new TierHolder(row, name, sizeChart, options);
        }

        @Override
        public void onBindViewHolder(@NonNull TierHolder holder, int position) {
            TierVariationRecord record = tierVariations.get(position);
            holder.name.setText(record.getName());
            holder.options.removeAllViews();
            ArrayList<OptionItem> items = new ArrayList<>();
            List<String> names = record.getOptions();
            if (names != null) {
                for (int i = 0; i < names.size(); i++) {
                    TextView optionView = new TextView(holder.options.getContext());
                    optionView.setText(names.get(i));
                    OptionItem item = new OptionItem(position, i, optionView);
                    item.setActive(selectedModel != null && selectedModel.getTierIndexes().size() > position
                            && selectedModel.getTierIndexes().get(position) == i);
                    optionView.setOnClickListener(v -> onOptionClicked(item));
                    holder.options.addView(optionView);
                    items.add(item);
                }
            }
            activeSets.put(position, items);
            // The size chart link sits under the first tier, only when the product has a chart.
            boolean withChart = position == 0 && offerProduct != null
                    && !TextUtils.isEmpty(offerProduct.getSizeChart());
            holder.sizeChart.setVisibility(View.GONE);
            if (sizeChartListener != null) {
                sizeChartListener.onFocusChanged(holder.sizeChart, withChart);
                holder.sizeChart.setOnClickListener(withChart ? v -> sizeChartListener.onClick() : null);
            }
        }

        @Override
        public int getItemCount() {
            return tierVariations.size();
        }
    }
}
