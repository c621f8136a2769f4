// Stand-in for the card-layout engine (Tangram-style, with its list layout and virtual-view templates; the engine is
// not served by any registry). Plain: the cards parsed from JSON are shown as one vertical list of their cells, each
// cell's view made from the registered cell types; a virtual-view cell gets a plain container, as no template
// renderer runs here; a "container-banner" card is one horizontal pager.
package com.dalveren.leego;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.impression.ImpressionTracker;
import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.eventbus.BusSupport;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator;
import com.dalveren.leego.support.BannerSupport;
import com.dalveren.leego.support.CardSupport;
import com.dalveren.leego.support.CellSupport;
import com.dalveren.leego.support.InternalErrorSupport;
import com.dalveren.leego.support.TimerSupport;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.IContainer;
import com.dalveren.leego.view.BannerView;
import com.dalveren.leego.vlayout.Range;
import com.dalveren.leego.vlayout.VirtualLayoutManager;
import com.dalveren.leego.vlayout.extend.PerformanceMonitor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the cards, the services and the list that shows the cards' cells. */
public class BaseTangramEngine implements ServiceManager {

    private static final String TYPE_BANNER = "container-banner";
    private static final String CARD_TYPE_PREFIX = "container-";

    protected final Context mContext;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Map<String, Class<? extends BaseCell>> cellClasses = new HashMap<>();
    private final Map<String, Class<? extends View>> viewClasses = new HashMap<>();
    private final Map<String, ViewHolderCreator<?, ?>> viewCreators = new HashMap<>();
    private final Map<String, byte[]> templates = new HashMap<>();
    private final List<Card> cards = new ArrayList<>();
    /** One row per cell, or one per banner card. */
    private final List<Object> rows = new ArrayList<>();
    private final Map<String, Integer> viewTypes = new HashMap<>();
    private final List<String> viewTypeNames = new ArrayList<>();
    private final GroupBasicAdapter groupBasicAdapter = new GroupBasicAdapter();
    private final VirtualLayoutManager layoutManager;
    private RecyclerView contentView;
    private PerformanceMonitor performanceMonitor;

    public BaseTangramEngine(Context context) {
        mContext = context;
        layoutManager = new VirtualLayoutManager(context);
        register(BusSupport.class, new BusSupport());
        register(TimerSupport.class, new TimerSupport());
        register(VafContext.class, new VafContext(context));
        register(ImpressionTracker.class, new ImpressionTracker());
    }

    @Override
    public <S> void register(Class<S> type, S service) {
        if (type != null && service != null) {
            services.put(type, service);
        }
    }

    @Override
    public <S> S getService(Class<S> type) {
        Object service = services.get(type);
        return service == null ? null : type.cast(service);
    }

    public void setPerformanceMonitor(PerformanceMonitor monitor) {
        this.performanceMonitor = monitor;
    }

    void registerCellView(String type, Class<? extends BaseCell> cellClz, Class<? extends View> viewClz,
                          ViewHolderCreator<?, ?> creator) {
        cellClasses.put(type, cellClz);
        if (viewClz != null) {
            viewClasses.put(type, viewClz);
        }
        if (creator != null) {
            viewCreators.put(type, creator);
        }
    }

    /** Cells of this type are virtual-view cells; the template itself is kept but not rendered here. */
    public void registerVirtualViewTemplate(String type, byte[] template) {
        if (type != null && template != null) {
            templates.put(type, template);
        }
    }

    /** Shows the cards in this list from now on; the list that showed them before lets them go. */
    public void bindView(RecyclerView view) {
        if (contentView != null && contentView != view) {
            contentView.setAdapter(null);
            contentView.setLayoutManager(null);
        }
        contentView = view;
        view.setLayoutManager(layoutManager);
        view.setAdapter(groupBasicAdapter);
        ImpressionTracker tracker = getService(ImpressionTracker.class);
        if (tracker != null) {
            tracker.bindRecyclerView(view);
        }
    }

    public RecyclerView getContentView() {
        return contentView;
    }

    public VirtualLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public GroupBasicAdapter getGroupBasicAdapter() {
        return groupBasicAdapter;
    }

    // ---- data

    public List<Card> parseData(JSONArray data) {
        List<Card> result = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                Card card = parseSingleData(data.optJSONObject(i));
                if (card != null) {
                    result.add(card);
                }
            }
        }
        return result;
    }

    /** A card from its JSON, or null when the JSON is not a card (no "container-" type). */
    public Card parseSingleData(JSONObject data) {
        if (data == null) {
            return null;
        }
        String type = data.optString("type");
        if (!type.startsWith(CARD_TYPE_PREFIX)) {
            report(InternalErrorSupport.ERROR_PARSE_DATA, "not a card type: " + type, null);
            return null;
        }
        Card card = new Card();
        card.id = data.optString("id", null);
        card.stringType = type;
        card.extras = data;
        card.style = new Style();
        card.style.parseWith(data.optJSONObject("style"));
        addCell(card, data.optJSONObject("header"));
        JSONArray items = data.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                addCell(card, items.optJSONObject(i));
            }
        }
        addCell(card, data.optJSONObject("footer"));
        return card;
    }

    private void addCell(Card card, JSONObject data) {
        if (data == null) {
            return;
        }
        String type = data.optString("type");
        BaseCell cell;
        Class<? extends BaseCell> cellClz = cellClasses.get(type);
        try {
            cell = cellClz == null ? new BaseCell() : cellClz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            report(InternalErrorSupport.ERROR_PARSE_DATA, "cannot create cell " + type, e);
            return;
        }
        cell.stringType = type;
        cell.id = data.optString("id", null);
        cell.parentId = card.id;
        cell.parent = card;
        cell.extras = data;
        cell.style = new Style();
        cell.style.parseWith(data.optJSONObject("style"));
        cell.serviceManager = this;
        CellSupport cellSupport = getService(CellSupport.class);
        if (cellSupport == null || cellSupport.isValid(cell)) {
            card.cells.add(cell);
        }
    }

    public void setData(JSONArray data) {
        setData(parseData(data));
    }

    public void setData(List<Card> data) {
        removeCells(cards);
        cards.clear();
        if (data != null) {
            for (Card card : data) {
                if (card != null) {
                    cards.add(card);
                }
            }
        }
        refresh();
    }

    /** Puts data in place of the card at this index (appends when the index is the end). */
    public void replaceData(int index, List<Card> data) {
        if (index < 0 || index > cards.size()) {
            return;
        }
        if (index < cards.size()) {
            removeCells(Collections.singletonList(cards.remove(index)));
        }
        int at = index;
        if (data != null) {
            for (Card card : data) {
                if (card != null) {
                    cards.add(at++, card);
                }
            }
        }
        refresh();
    }

    /** Rebuilds the rows from the cards and redraws the list. */
    public void refresh() {
        rows.clear();
        for (Card card : cards) {
            if (TYPE_BANNER.equals(card.stringType)) {
                if (!card.cells.isEmpty()) {
                    rows.add(card);
                }
                continue;
            }
            for (BaseCell cell : card.cells) {
                cell.pos = rows.size();
                rows.add(cell);
            }
        }
        groupBasicAdapter.notifyDataSetChanged();
    }

    private void removeCells(List<Card> removed) {
        CellSupport cellSupport = getService(CellSupport.class);
        if (cellSupport == null) {
            return;
        }
        for (Card card : removed) {
            for (BaseCell cell : card.cells) {
                cellSupport.onCellRemoved(cell);
            }
        }
    }

    /** The adapter positions the card with this id takes, or null when there is no such card on the list. */
    public Range<Integer> getCardRange(String id) {
        int first = -1;
        int last = -1;
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            String cardId = row instanceof Card ? ((Card) row).id : ((BaseCell) row).parentId;
            if (id != null && id.equals(cardId)) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        return first < 0 ? null : Range.create(first, last + 1);
    }

    public Card getCardById(String id) {
        for (Card card : cards) {
            if (id != null && id.equals(card.id)) {
                return card;
            }
        }
        return null;
    }

    public void destroy() {
        setData((List<Card>) null);
        BusSupport bus = getService(BusSupport.class);
        if (bus != null) {
            bus.destroy();
        }
        TimerSupport timer = getService(TimerSupport.class);
        if (timer != null) {
            timer.clear();
        }
        VafContext vafContext = getService(VafContext.class);
        if (vafContext != null) {
            vafContext.onDestroy();
        }
        if (contentView != null) {
            contentView.setAdapter(null);
            contentView = null;
        }
    }

    // ---- views

    private int viewTypeOf(String name) {
        Integer type = viewTypes.get(name);
        if (type == null) {
            type = viewTypeNames.size();
            viewTypes.put(name, type);
            viewTypeNames.add(name);
        }
        return type;
    }

    /** The view of a cell type: from its creator, its view class, a virtual-view container, else an empty view. */
    View createCellView(String type, ViewGroup parent) {
        long start = performanceMonitor != null ? performanceMonitor.recordStart("create", type) : 0;
        Context context = parent.getContext();
        View view = null;
        try {
            ViewHolderCreator<?, ?> creator = viewCreators.get(type);
            Class<? extends View> viewClz = viewClasses.get(type);
            if (creator != null) {
                view = creator.create(context, parent);
            } else if (viewClz != null) {
                Constructor<? extends View> constructor = viewClz.getConstructor(Context.class);
                view = constructor.newInstance(context);
            } else if (templates.containsKey(type)) {
                view = getService(VafContext.class).getContainerService().getContainer(type);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            report(InternalErrorSupport.ERROR_CREATE_VIEW, "cannot create view of " + type, e);
        }
        if (view == null) {
            view = new View(context);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (performanceMonitor != null) {
            performanceMonitor.recordEnd("create", type, start);
        }
        return view;
    }

    void bindCell(BaseCell cell, View view) {
        long start = performanceMonitor != null ? performanceMonitor.recordStart("bind", cell.stringType) : 0;
        CellSupport cellSupport = getService(CellSupport.class);
        try {
            if (view instanceof IContainer && ((IContainer) view).getVirtualView() != null) {
                ((IContainer) view).getVirtualView().setVData(cell.extras);
            }
            if (cellSupport != null) {
                cellSupport.bindView(cell, view);
            }
            if (view instanceof ITangramViewLifeCycle) {
                ((ITangramViewLifeCycle) view).cellInited(cell);
                ((ITangramViewLifeCycle) view).postBindView(cell);
            }
            if (cellSupport != null) {
                cellSupport.postBindView(cell, view);
            }
            cell.mIsActivated = true;
        } catch (Exception e) {
            if (cellSupport != null) {
                cellSupport.onBindViewException(cell, view, e);
            }
            report(InternalErrorSupport.ERROR_BIND_VIEW, "cannot bind " + cell.stringType, e);
        }
        if (performanceMonitor != null) {
            performanceMonitor.recordEnd("bind", cell.stringType, start);
        }
    }

    void unbindCell(BaseCell cell, View view) {
        cell.mIsActivated = false;
        if (view instanceof ITangramViewLifeCycle) {
            ((ITangramViewLifeCycle) view).postUnBindView(cell);
        }
        CellSupport cellSupport = getService(CellSupport.class);
        if (cellSupport != null) {
            cellSupport.unBindView(cell, view);
        }
    }

    private void report(int code, String message, Throwable cause) {
        InternalErrorSupport errorSupport = getService(InternalErrorSupport.class);
        if (errorSupport != null) {
            errorSupport.onError(code, message, cause);
        }
    }

    /** A row of the list and the cell it shows. */
    final class CellViewHolder extends RecyclerView.ViewHolder {
        BaseCell cell;

        CellViewHolder(View itemView) {
            super(itemView);
        }

        void unbind() {
            if (cell != null) {
                unbindCell(cell, itemView);
                cell = null;
            }
        }
    }

    /** The list's adapter: one row per cell, a banner card's cells in one pager row. */
    public final class GroupBasicAdapter extends RecyclerView.Adapter<CellViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object row = rows.get(position);
            return viewTypeOf(row instanceof Card ? TYPE_BANNER : ((BaseCell) row).stringType);
        }

        @Override
        public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            String type = viewTypeNames.get(viewType);
            if (TYPE_BANNER.equals(type)) {
                BannerView banner = new BannerView(parent.getContext());
                banner.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CellViewHolder(banner);
            }
            return new CellViewHolder(createCellView(type, parent));
        }

        @Override
        public void onBindViewHolder(CellViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof Card) {
                bindBanner((Card) row, (BannerView) holder.itemView);
                return;
            }
            holder.cell = (BaseCell) row;
            bindCell(holder.cell, holder.itemView);
        }

        @Override
        public void onViewRecycled(CellViewHolder holder) {
            holder.unbind();
        }

        public Card getCardById(String id) {
            return BaseTangramEngine.this.getCardById(id);
        }
    }

    private void bindBanner(final Card card, BannerView banner) {
        banner.setAdapter(new BannerAdapter(card.cells));
        banner.setOnPageSelectedListener(position -> {
            // The shown page is kept on the card's first cell, where the app reads it back.
            try {
                card.cells.get(0).extras.put("__current_pos__", position);
            } catch (org.json.JSONException e) {
                report(InternalErrorSupport.ERROR_BIND_VIEW, "cannot keep banner position", e);
            }
            BannerSupport bannerSupport = getService(BannerSupport.class);
            if (bannerSupport != null) {
                bannerSupport.onSelected(card.id, position);
            }
        });
        banner.selectPage(0);
        String autoScroll = card.style != null && card.style.extras != null ? card.style.extras.optString("autoScroll") : "";
        try {
            banner.setAutoScroll(autoScroll.isEmpty() ? 0 : Long.parseLong(autoScroll));
        } catch (NumberFormatException e) {
            banner.setAutoScroll(0);
        }
    }

    /** The pages of one banner card. */
    private final class BannerAdapter extends RecyclerView.Adapter<CellViewHolder> {
        private final List<BaseCell> cells;

        BannerAdapter(List<BaseCell> cells) {
            this.cells = cells;
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }

        @Override
        public int getItemViewType(int position) {
            return viewTypeOf(cells.get(position).stringType);
        }

        @Override
        public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = createCellView(viewTypeNames.get(viewType), parent);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CellViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CellViewHolder holder, int position) {
            holder.cell = cells.get(position);
            holder.cell.pos = position;
            bindCell(holder.cell, holder.itemView);
        }

        @Override
        public void onViewRecycled(CellViewHolder holder) {
            holder.unbind();
        }
    }
}
