/*
 * Stand-in for the Android Gradle plugin's Jetifier: expandablerecyclerview 3.0.0-RC1 (a served library, built before
 * AndroidX) extends the support library's RecyclerView.Adapter and RecyclerView.ViewHolder, which AndroidX renamed.
 * These keep the old names and are the AndroidX classes. The adapter hands the AndroidX list's calls on under the old
 * signatures (javac's bridges for the holder methods, by hand for attach and detach), giving the library a view of the
 * AndroidX list it is attached to.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.IdentityHashMap;
import java.util.Map;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    /** The AndroidX list this one stands for; null for a list of its own. */
    private final androidx.recyclerview.widget.RecyclerView list;

    public RecyclerView(Context context) {
        super(context);
        list = null;
    }

    RecyclerView(androidx.recyclerview.widget.RecyclerView list) {
        super(list.getContext());
        this.list = list;
    }

    @Override
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list != null
                ? list.findViewHolderForAdapterPosition(position) : super.findViewHolderForAdapterPosition(position);
        return holder instanceof ViewHolder ? (ViewHolder) holder : null;
    }

    public abstract static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {

        private final Map<androidx.recyclerview.widget.RecyclerView, RecyclerView> lists = new IdentityHashMap<>();

        @Override
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        @Override
        public abstract void onBindViewHolder(VH holder, int position);

        @Override
        public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
            if (recyclerView instanceof RecyclerView) {
                onAttachedToRecyclerView((RecyclerView) recyclerView);
                return;
            }
            RecyclerView view = new RecyclerView(recyclerView);
            lists.put(recyclerView, view);
            onAttachedToRecyclerView(view);
        }

        @Override
        public void onDetachedFromRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
            if (recyclerView instanceof RecyclerView) {
                onDetachedFromRecyclerView((RecyclerView) recyclerView);
                return;
            }
            RecyclerView view = lists.remove(recyclerView);
            if (view != null) {
                onDetachedFromRecyclerView(view);
            }
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }
    }
}
