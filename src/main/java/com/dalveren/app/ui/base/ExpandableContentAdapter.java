/*
 * Adapts the expandable-list library to a list of ActionContentInfo items framed by optional
 * header and footer rows. Header and footer are entries in the parent list, recognised by ids -99
 * and -98 and given their own view types. Their rows show the supplied header or footer view,
 * while items show a view the subclass builds. Child rows bypass the library and go to
 * createChildViewHolder and bindChildView. Taps and long presses on item rows go to the
 * itemActionListener, cast to ActionBoxView.
 */
package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxView;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableContentAdapter<P extends Parent<C>, C> extends ExpandableRecyclerAdapter<P, C, ParentViewHolder, ChildViewHolder> implements FooterSetter {
    public HolderCallback<P> holderCallback;
    /**
     * Must be an ActionBoxView when set, since the click handlers cast it; when null at bind time,
     * no click handlers are installed.
     */
    public ItemActionListener<P, C> itemActionListener;
    /**
     * Supplies the view for the row whose id is -98; hasFooter and isEmptyList only test whether
     * it is set.
     */
    public HeaderFooterAdapter2.ViewSupplier footer;
    public HeaderFooterAdapter2.ViewSupplier header;

    public ExpandableContentAdapter() {
        // The adapter starts with no rows.
        super(new ArrayList<>());
    }

    /** The rows as shown: each wraps a parent or, under an expanded parent, one of its children. */
    public List<ExpandableWrapper<P, C>> getFlatItems() {
        return mFlatItemList;
    }

    @Override
    public void setFooter(HeaderFooterAdapter2.ViewSupplier footer2) {
        this.footer = footer2;
    }

    /**
     * Counts one row for each header or footer supplier that is set and reports empty when those
     * are the only rows. With both set, getItemCount() 2 gives true and 3 gives false.
     */
    public boolean isEmptyList() {
        int offset;
        int count = 0;
        if (hasFooter()) {
            offset = 1;
        } else {
            offset = 0;
        }
        if (hasHeader()) {
            count = offset + 1;
        } else {
            count = offset;
        }
        return getItemCount() - count == 0;
    }

    /**
     * Parent rows go through the library; child rows are the holders that createChildViewHolder
     * builds, which expand themselves, so the library's child holder is never made.
     */
    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isParentViewType(viewType)) {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
        return createChildViewHolder(viewGroup, holderCallback);
    }

    /** Binds a parent row through the library, a child row through bindChildView. */
    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int flatPosition) {
        ExpandableWrapper<P, C> item = mFlatItemList.get(flatPosition);
        if (item.isParent()) {
            super.onBindViewHolder(holder, flatPosition);
        } else {
            bindChildView((ParentViewHolder) holder, (P) item.getChild());
        }
    }

    /** The rows of the header and footer placeholders (ids -99 and -98) that ActionBoxView puts around the items. */
    public static final int TYPE_HEADER = TYPE_FIRST_USER;
    public static final int TYPE_FOOTER = TYPE_FIRST_USER + 1;

    @Override
    public int getParentViewType(int parentPosition) {
        // Casts the parent to ActionContentInfo, so every parent in the list must be one.
        long id = ((ActionContentInfo) getParentList().get(parentPosition)).getId();
        return id == -99L ? TYPE_HEADER : id == -98L ? TYPE_FOOTER : TYPE_PARENT;
    }

    @Override
    public boolean isParentViewType(int viewType) {
        // Header and footer types count as parent types, so they take the library's parent path
        // into onCreateParentViewHolder.
        return viewType != TYPE_CHILD;
    }

    /** A placeholder's row shows the header's or the footer's view; an item's row, its item. */
    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = (viewType == TYPE_HEADER ? header : footer).get();
            // A View can have only one parent, so detaching the supplied view lets a new holder
            // reuse the same header or footer view.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new ParentItemViewHolder(this, view);
        }
        return new ParentItemViewHolder(this, createParentView(parentViewGroup));
    }

    /** Not reached: onCreateViewHolder builds the child rows. */
    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        throw new UnsupportedOperationException("child rows come from createChildViewHolder");
    }

    /** A parent row shows its item (a row view that binds itself) and takes the item's read and delete actions. */
    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int parentPosition, P parent) {
        // Header and footer rows stop here, so their views are neither bound nor made clickable.
        if (getParentViewType(parentPosition) != TYPE_PARENT) {
            return;
        }
        if (parentViewHolder.itemView instanceof Bindable) {
            ((Bindable) parentViewHolder.itemView).bind(parent);
        }
        bindItemClicks(parentViewHolder, parent, parentPosition);
    }

    /** Not reached: onBindViewHolder binds the child rows through bindChildView. */
    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int parentPosition, int childPosition, C child) {
    }

    public abstract void bindChildView(ParentViewHolder viewHolder, P item);

    public abstract ParentViewHolder createChildViewHolder(ViewGroup viewGroup, HolderCallback<P> holderCallback2);

    public abstract View createParentView(ViewGroup viewGroup);

    /**
     * The tap handler passes the position captured at bind time and the holder's adapter position
     * at the moment of the tap. The listener field is read again on each event, so clearing it
     * turns both handlers off.
     */
    public final void bindItemClicks(final RecyclerView.ViewHolder holder, final P item, final int position) {
        if (this.itemActionListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemActionListener<P, C> l = ExpandableContentAdapter.this.itemActionListener;
                    if (l != null) {
                        View view2 = holder.itemView;
                        Parent parent = item;
                        ((ActionBoxView) l).onActionRead((ActionContentInfo) parent, position, holder.getAdapterPosition());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ItemActionListener<P, C> l = ExpandableContentAdapter.this.itemActionListener;
                    if (l != null) {
                        View view2 = holder.itemView;
                        Parent parent = item;
                        ((ActionBoxView) l).showDeleteDialog((ActionContentInfo) parent);
                    }
                    // Returning true consumes the long press, so no tap follows it.
                    return true;
                }
            });
        }
    }

    public boolean hasHeader() {
        return this.header != null;
    }

    public boolean hasFooter() {
        return this.footer != null;
    }

    public interface ItemActionListener<P, C> {
    }

    public interface HolderCallback<P> {
    }
}
